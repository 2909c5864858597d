/*
 * Shows the user's yearly bonuses in a grid and opens a detail screen when a row is tapped.
 * onCreate wires the views and starts a fetch through loadBonuses, which queues a background job.
 * The job's outcome comes back as bus events handled on the main thread, which fill or empty the
 * adapter and close the loading dialog and the pull-to-refresh indicator. A pull to refresh clears
 * the rows and repeats the same fetch.
 */
package my.com.callanex.myzhulian.sales;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.Util;
import com.norrolor.widget.GridSpacing;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetBonusListEvent;
import my.com.callanex.myzhulian.job.GetYearlyBonusJob;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class YearlyBonusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_layout)
    SwipeRefreshLayout ptrLayout;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    @Bind(R.id.progress_container)
    FrameLayout mProgressContainer;

    private GridLayoutManager layoutManager;
    private YearlyBonusAdapter adapter;
    /**
     * Shown once in onCreate and dismissed by whichever handler finishes first. A refresh does not
     * show it again and relies on the swipe indicator alone.
     */
    private ProgressDialog progressDialog;

    /**
     * Returns an explicit intent with no extras, because this screen fetches its own data.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, YearlyBonusActivity.class);
    }

    /**
     * Queues the fetch only when a network is available. Offline, the loading dialog and the
     * refresh indicator are closed here, because no success or failure event will come to close
     * them.
     */
    private void loadBonuses() {
        if (Util.isNetworkAvailable(this)){
            MyApplication.addJob(new GetYearlyBonusJob());
        } else {
            progressDialog.dismiss();
            ptrLayout.setRefreshing(false);
            Util.showNoNetworkDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yearly_bonus);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.txt_previous));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The listener field is set by the field initializers during construction, so it is
        // already non-null when handed to the adapter here.
        adapter = new YearlyBonusAdapter();
        adapter.listener = listener;
        ptrLayout.setOnRefreshListener(this);
        // The same span count goes to the layout manager and to GridSpacing, so the spacing
        // matches the number of columns. For example, a span of 2 puts two bonuses in each row.
        layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.grid_span));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new GridSpacing(getResources().getInteger(R.integer.grid_span)));
        // The dialog must exist before loading, as loading dismisses it when offline
        progressDialog = ProgressDialog.show(this,
                "", getString(R.string.txt_loading), true, false);
        loadBonuses();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnGetYearlyBonusSuccess event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (ptrLayout.isRefreshing()) {
            adapter.clearBonuses();
        }
        if (event.yearlyBonuses.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
        adapter.bonuses.addAll(event.yearlyBonuses);
        adapter.notifyDataSetChanged();
        ptrLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnGetYearlyBonusFailed event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        String errorMessage = event.getThrowable().getMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        mEmpty.setVisibility(View.VISIBLE);
        ptrLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (event.getException() != null) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(this,
                        event.getException().getErrorMessagerReturned(),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, getString(R.string.txt_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
        mEmpty.setVisibility(View.VISIBLE);
        ptrLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Rows are cleared before fetching, so the list is empty while the new request runs. When
        // offline, loadBonuses stops the indicator itself.
        adapter.clearBonuses();
        loadBonuses();
    }

    /**
     * Handed to each row holder through the adapter. It serializes the chosen bonus into the
     * detail screen's intent.
     */
    private YearlyStatementHolder.YearlyStatementListener listener = new YearlyStatementHolder.YearlyStatementListener() {
        @Override
        public void onBonusSelected(YearlyBonus bonus) {
            startActivity(YearlyBonusDetailActivity.newIntent(YearlyBonusActivity.this, bonus));
        }


    };
}
