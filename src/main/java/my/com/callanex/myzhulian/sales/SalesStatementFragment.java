/*
 * Shows bonus statements in a grid, loaded by a background job, and records which statements have
 * been downloaded. onCreate prepares the adapter, the resource database and a hash that tags this
 * fragment's requests, and onViewCreated wires up the grid, pull-to-refresh and the button that
 * opens YearlyBonusActivity. Each resume or pull queues GetBonusListJob. Its results arrive as
 * EventBus events, handled on the main thread only while the fragment is between onStart and
 * onStop. Download results are written to the resource database, and the adapter is then refreshed
 * so each row re-reads its downloaded state.
 */
package my.com.callanex.myzhulian.sales;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.DownloadUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.GridSpacing;
import com.norrolor.widget.RecyclerViewListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetBonusListEvent;
import my.com.callanex.myzhulian.job.GetBonusListJob;
import my.com.callanex.myzhulian.model.BonusList;

public class SalesStatementFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_layout)
    SwipeRefreshLayout ptrLayout;

    @Bind(R.id.listContainer)
    View mListContainer;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.progress_container)
    View mProgressContainer;
    @Bind(R.id.btn_previous)
    Button btnPrevious;

    /**
     * Created once in onCreate and kept when the view is recreated; its click listener is attached
     * later, in onViewCreated.
     */
    private StatementAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Identity of this instance, given to GetBonusListJob and compared with ExceptionEvent hashes,
     * so exception events that carry any other value are ignored.
     */
    private int fragmentHash;
    private DBAdapter.ResourceDB resourceDb;

    public static Fragment newInstance() {
        return new SalesStatementFragment();
    }


    /**
     * Passes the flag to Util.crossFadeViews with the grid and the progress container. It is false
     * when the view is created and true once a load ends in success, failure, error or the
     * no-network path.
     */
    private void setContentVisible(boolean visible) {

        Util.crossFadeViews(mRecyclerView, mProgressContainer, visible, true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sales_statement, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new StatementAdapter();
        resourceDb = new DBAdapter.ResourceDB().initDbManager(getActivity());
        // Taken once here, so every job and every error check during this instance's life uses the
        // same value.
        fragmentHash = this.hashCode();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrLayout.setOnRefreshListener(this);
        // This must be set before rows are bound, because onBindViewHolder copies the listener
        // into each holder.
        adapter.clickListener = clickListener;
        // The span count comes from an integer resource, and GridSpacing gets the same value so
        // the spacing matches the columns.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_span));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new GridSpacing(getResources().getInteger(R.integer.grid_span)));
        mRecyclerView.addOnScrollListener(scrollListener);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(YearlyBonusActivity.newIntent(getActivity()));
            }
        });

        // Emptying the list and hiding the content means a recreated view starts blank and waits
        // for the load that onResume starts.
        if (adapter!=null){
            adapter.clearItems();
        }
        setContentVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the detail and yearly activities.
        loadBonusList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted after onStop and before the next onStart are not delivered; the sticky
        // status event is the exception, because it is handed over on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnGetBonusListSuccess event) {
        // Replaces the list with the job's result. The list is emptied whatever the refresh state,
        // mEmpty is shown only for an empty result, and the loading flag and refresh spinner are
        // reset before the content is revealed.
        if (ptrLayout.isRefreshing())
            adapter.clearItems();

        adapter.clearItems();
        if (event.bonusLists.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
        scrollListener.isLoading = false;
        adapter.items.addAll(event.bonusLists);
        adapter.notifyDataSetChanged();
        ptrLayout.setRefreshing(false);
        setContentVisible(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnGetBonusListFailed event) {
        setContentVisible(true);
        mEmpty.setVisibility(View.VISIBLE);
        ptrLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final ExceptionEvent event) {
        // Only exceptions tagged with this fragment's hash are handled here. The returned message
        // is shown when it is non-empty; otherwise the generic txt_error string is used.
        if (event.getHashCode() == fragmentHash) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
            setContentVisible(true);
            mEmpty.setVisibility(View.VISIBLE);
            ptrLayout.setRefreshing(false);

        }
    }

    @Override
    public void onRefresh() {
        // Clearing first leaves the grid empty while the job runs; the success handler fills it
        // again.
        adapter.clearItems();
        loadBonusList();


    }

    private void loadBonusList() {
        // The job is queued only when a network is available. Otherwise the content area is
        // revealed, the refresh indicator stopped and the no-network dialog is shown.
        if (Util.isNetworkAvailable(getActivity())) {
            MyApplication.addJob(new GetBonusListJob(fragmentHash));
        } else {
            setContentVisible(true);
            ptrLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
        }

    }

    /**
     * A row tap opens BonusDetailActivity for that item. A download tap hands the item to
     * DownloadUtil under the "Bonus" category, the same type string used for the database rows.
     */
    private StatementHolder.StatementClickListener clickListener = new StatementHolder.StatementClickListener() {
        @Override
        public void onItemClick(BonusList item) {
            getActivity().startActivity(BonusDetailActivity.createIntent(getActivity(), item));
        }

        @Override
        public void onDownloadClick(final BonusList item) {
            DownloadUtil.getDestinationFile(getActivity(), "Bonus", item);
            DownloadUtil.enqueueDownload("Bonus", item);
        }
    };

    /**
     * Its isLoading flag is cleared in the success handler each time a list arrives.
     */
    RecyclerViewListener scrollListener = new RecyclerViewListener(layoutManager, new RecyclerViewListener.OnLoadListener() {
        @Override
        public void onLoadMore() {

        }
    });

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadBonusListsuccess event) {
        BonusList bonus = event.bonusList;
        Boolean isDownloaded = false;
        BonusList savedBonusList = new BonusList();
        // With no stored rows at all, the lookup is skipped, isDownloaded stays false and the item
        // is inserted.
        if (resourceDb.countResources() != 0) {
            String savedBonusListString;
            // Stored entries are keyed by month, with "C" and the cycle appended when there is one.
            if(bonus.getBonusCycle()!=0){
                String searchCycleKey = bonus.getBonusMonth() + "C" + String.valueOf(bonus.getBonusCycle());
                savedBonusListString = resourceDb.getDownloaded(searchCycleKey, "Bonus");

            }else
                savedBonusListString = resourceDb.getDownloaded(String.valueOf(bonus.getBonusMonth()), "Bonus");


            // Only a stored string that contains the BonusMonth key is parsed; otherwise
            // savedBonusList stays an empty BonusList.
            if (savedBonusListString.contains("BonusMonth")) {
                savedBonusList = BonusList.fromJson(savedBonusListString);
            }
            // Counts as already downloaded only when the stored JSON equals the event item's JSON
            // exactly.
            if (savedBonusList != null && TextUtils.equals(savedBonusList.toJson(), event.bonusList.toJson())) {
                isDownloaded = true;
            }
        }
        // An exact match updates the row under the same key. Anything else, including a stored
        // copy that differs, inserts a new row.
        if (isDownloaded)
            if(event.bonusList.getBonusCycle()!=0){
                String searchCycleKey = event.bonusList.getBonusMonth() + "C" + String.valueOf(event.bonusList.getBonusCycle());
                resourceDb.updateDownloaded(event.bonusList.toJson(), "Bonus", searchCycleKey);

            }else{
                resourceDb.updateDownloaded(event.bonusList.toJson(), "Bonus", String.valueOf(event.bonusList.getBonusMonth()));
            }

        else
        if(event.bonusList.getBonusCycle()!=0){
            String searchCycleKey = event.bonusList.getBonusMonth() + "C" + String.valueOf(event.bonusList.getBonusCycle());
            resourceDb.insertResource(event.bonusList.toJson(), "Bonus", searchCycleKey);
        }else
            resourceDb.insertResource(event.bonusList.toJson(), "Bonus", String.valueOf(event.bonusList.getBonusMonth()));

        // Rebinding makes each row query the database again, so the downloaded item shows its done
        // icon.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadFailed event) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadBonusListFailed event) {
        // Rebinding resets the icon the holder switched to done on click, because each row takes
        // its state from the database again.
        Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.UpdateStatementStatus event) {
        adapter.notifyDataSetChanged();
        EventBus.getDefault().removeStickyEvent(event);

    }


}
