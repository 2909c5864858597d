/*
 * Shows one bonus period's breakdown in a list, with a toolbar titled by month and optional cycle,
 * and a button for downloading the statement. The period arrives as JSON in the launching intent.
 * onCreate compares it with any copy saved in the resource database to decide whether the download
 * button is shown. It then queues a GetBonusMonthJob when the network is up. Results and download
 * outcomes come back as EventBus events, handled on the main thread, which fill the adapter,
 * toggle the empty view and re-show or hide the button. Going back posts a sticky status event
 * carrying the same period.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.DownloadUtil;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetBonusListEvent;
import my.com.callanex.myzhulian.job.GetBonusMonthJob;
import my.com.callanex.myzhulian.model.BonusList;
import my.com.callanex.myzhulian.model.BonusMonth;

public class BonusDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_dl)
    Button btnDl;
    @Bind(R.id.progress_container)
    View progressContainer;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    /**
     * The period being shown, rebuilt from the intent extra in onCreate.
     */
    private BonusList bonusList;
    /**
     * Copy previously stored in the resource database for the same period; stays null when nothing
     * matching was stored.
     */
    private BonusList savedBonusList;
    private BonusDetailAdapter bonusAdapter;
    private DBAdapter.ResourceDB resourceDb;
    private LinearLayoutManager layoutManager;
    /**
     * First month from the latest successful result, or null when that result was empty.
     */
    private BonusMonth bonusMonth;
    private boolean downloadRequested;

    /**
     * Serializes the period under the "bonus" extra key, which onCreate reads back with
     * BonusList.fromJson, so the two keys must stay the same.
     */
    public static Intent createIntent(Context context, BonusList bonusList) {
        Intent intent = new Intent(context, BonusDetailActivity.class);
        intent.putExtra("bonus", bonusList.toJson());

        return intent;
    }

    private void setLoadingState() {
        Util.crossFadeViews(recyclerview, progressContainer, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_detail);
        ButterKnife.bind(this);
        resourceDb = new DBAdapter.ResourceDB().initDbManager(this);
        bonusList = BonusList.fromJson(getIntent().getStringExtra("bonus"));
        String title;
        // A non-zero cycle is added to the title, for example cycle 2 gives "<month year> (C2)",
        // which is then upper-cased.
        if (bonusList.getBonusCycle() != 0) {
            title = getString(R.string.txt_title, TimeUtil.formatMonthYear(bonusList.getBonusMonth()) + " (C" + String.valueOf(bonusList.getBonusCycle()) + ")");
        } else {
            title = getString(R.string.txt_title, TimeUtil.formatMonthYear(bonusList.getBonusMonth()));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title.toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bonusAdapter = new BonusDetailAdapter();
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(bonusAdapter);
        btnDl.setOnClickListener(downloadClickListener);
        boolean alreadyDownloaded = false;
        // The saved-copy lookup runs only when the resource table has rows; with an empty table
        // the button is always shown.
        if (resourceDb.countResources() != 0) {
            String saveString;
            if (bonusList.getBonusCycle() != 0) {
                // Cycled periods are stored under month + "C" + cycle, for example month value M
                // with cycle 1 becomes "MC1", while plain periods use the month alone.
                String id = bonusList.getBonusMonth() + "C" + String.valueOf(bonusList.getBonusCycle());
                saveString = resourceDb.getDownloaded(id, "Bonus");
            } else {
                saveString = resourceDb.getDownloaded(String.valueOf(bonusList.getBonusMonth()), "Bonus");
            }
            // Only text containing "BonusMonth" is treated as a stored BonusList; any other result
            // leaves savedBonusList null.
            if (saveString.contains("BonusMonth")) {
                savedBonusList = BonusList.fromJson(saveString);
            }

            // Counts as downloaded only when the stored JSON matches the current period's JSON
            // exactly, so any changed field brings the button back.
            alreadyDownloaded = savedBonusList != null && TextUtils.equals(savedBonusList.toJson(), bonusList.toJson());
        }
        if (!alreadyDownloaded) {//if file is not downloaded allow it to be download.
            btnDl.setVisibility(View.VISIBLE);
        } else {
            btnDl.setVisibility(View.GONE);
        }
        setLoadingState();
        if (Util.isNetworkAvailable(this)) {
            // Myanmar and Thailand requests also send the bonus cycle; other countries send only
            // the slashed date.
            if (PrefUtil.getCountryId(this) == AgmoEnum.CountryEnum.MYANMAR.id || PrefUtil.getCountryId(this) == AgmoEnum.CountryEnum.THAILAND.id) {
                MyApplication.addJob(new GetBonusMonthJob(TimeUtil.formatDayMonthYearSlashed(bonusList.getBonusMonth()), bonusList.getBonusCycle()));
            } else {
                MyApplication.addJob(new GetBonusMonthJob(TimeUtil.formatDayMonthYearSlashed(bonusList.getBonusMonth())));
            }

        } else {
            setLoadingState();
            Util.showNoNetworkDialog(this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The outcome arrives later through the OnDownload events below, which hide the button on
     * success and show it again on failure.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            downloadRequested = true;
            DownloadUtil.getDestinationFile(BonusDetailActivity.this, "Bonus", bonusList);
            DownloadUtil.enqueueDownload("Bonus", bonusList);
        }
    };

    @Override
    public void onBackPressed() {
        // A sticky post keeps the event on the bus for subscribers that register after this screen
        // closes.
        EventBus.getDefault().postSticky(new GetBonusListEvent.UpdateStatementStatus(bonusList));
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadBonusListsuccess event) {

        btnDl.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadFailed event) {
        Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        btnDl.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadBonusListFailed event) {
        Toast.makeText(this, "Download Failed", Toast.LENGTH_SHORT).show();
        btnDl.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnGetBonusMonthSuccess event) {
        progressContainer.setVisibility(View.GONE);
        // Only the first returned month is displayed, and any further months are ignored.
        bonusMonth = event.bonusMonths.isEmpty() ? null : event.bonusMonths.get(0);
        if (event.bonusMonths.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
        // The list is emptied before refilling, so an empty result clears rows left by an earlier
        // result.
        if (bonusAdapter != null) {
            bonusAdapter.displayItems.clear();
            bonusAdapter.notifyDataSetChanged();
        }
        if (bonusMonth != null) {
            bonusAdapter.displayItems.addAll(bonusMonth.getBonusDisplays());
            bonusAdapter.notifyDataSetChanged();
        }
        setLoadingState();


    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnGetBonusMonthFailed event) {
        setLoadingState();
        mEmpty.setVisibility(View.VISIBLE);
        // The toast is skipped when the failure carries no message, leaving only the empty view.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        setLoadingState();
        // A null exception shows no toast; otherwise the server's message is preferred over the
        // generic error text.
        if (event.getException() != null) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(this, event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
