/*
 * Shows the user's notifications in a pull-to-refresh list. onViewCreated binds the views, shows
 * the progress container and calls fetchNotifications. When the network is available, that queues
 * a GetNotificationListJob on MyApplication. The job's outcome comes back as EventBus events,
 * which are handled on the main thread only between onStart and onStop, when the fragment is
 * registered. A success event fills the adapter and reveals the list, and a failure event shows a
 * toast. The read-all menu item starts ReadAllNotificationService, and its success event triggers
 * the same refresh that a pull does.
 */
package my.com.callanex.myzhulian.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.Util;
import com.norrolor.widget.EndlessListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.event.NotificationEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.job.GetNotificationListJob;
import my.com.callanex.myzhulian.model.Notification;
import my.com.callanex.myzhulian.service.ReadAllNotificationService;

public class NotificationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, EndlessListView.OnLoadMoreListener {
    public static NotificationListFragment newInstance() {
        Bundle args = new Bundle();

        NotificationListFragment fragment = new NotificationListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(android.R.id.list)
    EndlessListView mListView;

    @Bind(R.id.empty)
    TextView mEmpty;

    @Bind(R.id.list_container)
    View mListContainer;

    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    @Bind(R.id.progress_container)
    View mProgressContainer;

    @Bind(R.id.ptr_layout)
    SwipeRefreshLayout mPullToRefreshLayout;

    /**
     * Created once in onCreate, the adapter outlives the bound views, which are cleared in
     * onDestroyView.
     */
    private NotificationAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new NotificationAdapter(getActivity());
        // Without this call onCreateOptionsMenu is never invoked and the read-all item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notifications, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Nothing changes locally here. The list reloads when NotificationEvent.OnReadAllSuccess
        // arrives.
        if (item.getItemId() == R.id.menu_read_all) {
            ReadAllNotificationService.startReadAll(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain all seven ids that the binder requires.
        return inflater.inflate(R.layout.fragment_downline, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because every line below uses the bound fields.
        ButterKnife.bind(this, view);

        ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.title));
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens only inside HomeActivity. Under any other host, tapping the
                // icon does nothing.
                if(getActivity() instanceof HomeActivity) {
                    ((HomeActivity)getActivity()).openDrawer();
                }
            }
        });

        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setEmptyView(mEmpty);

        mPullToRefreshLayout.setOnRefreshListener(this);

        // Only URL-type notifications open a detail screen. Their getText value is passed on as
        // the url for NotificationActivity.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notification item = adapter.getItem(position);
                if(item.getNotificationType() == AgmoEnum.NotificationType.URL.value) {
                    Intent i = NotificationActivity.newIntent(getActivity(), item.getText(), item.getNotificationId(), item.getTitle());
                    getActivity().startActivity(i);
                }
            }
        });

        // The progress container stays up until a success event, a failure event or the offline
        // branch reveals the list.
        setContentShown(false);
        fetchNotifications();
    }

    /**
     * Every path that ends loading calls this with true: the offline branch, the success handler
     * and the failure handler.
     */
    private void setContentShown(boolean visible) {
        Util.crossFadeViews(mListContainer, mProgressContainer, visible, true);
    }

    private void fetchNotifications() {
        if(!Util.isNetworkAvailable(getActivity())) {
            // No request goes out, so nothing else ends the loading state.
            setContentShown(true);
            mPullToRefreshLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
        } else {
            // The job runs outside this fragment and reports back through
            // OnGetNotificationListSuccess or OnGetNotificationListFailed.
            MyApplication.addJob(new GetNotificationListJob());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps event delivery within the
        // period when the views are bound.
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

    @Override
    public void onRefresh() {
        // While a load-more is in progress, the pull is dropped and its spinner stopped instead of
        // starting a second fetch.
        if(mListView.isLoadingMore) {
            mPullToRefreshLayout.setRefreshing(false);
        } else {
            // Clearing first lets the fresh result replace the old rows rather than append to
            // them.
            adapter.clear();
            fetchNotifications();
        }
    }

    @Override
    public final void onLoadMore() {
        // Intentionally empty: the whole list is fetched in one request
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(NotificationEvent.OnGetNotificationListSuccess event) {
        // The existing rows are dropped only when event.hasMore is set. Otherwise the new
        // notifications are appended.
        if(event.hasMore) {
            adapter.clear();
        }

        adapter.addAll(event.notifications);

        mPullToRefreshLayout.setRefreshing(false);

        mListView.onLoadMoreComplete();
        // A page of 15 or more sets hasMoreItems to true, while 14 or fewer marks the end. For
        // example, 20 items means more, and 3 items means the end.
        mListView.hasMoreItems = event.notifications.size() >= 15;

        setContentShown(true);
    }

    /**
     * A successful read-all reuses onRefresh, so it clears and refetches unless a load-more is
     * running.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(NotificationEvent.OnReadAllSuccess event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(NotificationEvent.OnGetNotificationListFailed event) {
        // The error message from the failure is preferred, with the generic txt_error string as
        // the fallback when it is null or empty.
        if(!TextUtils.isEmpty(event.exception.getErrorMessage())) {
            Toast.makeText(getActivity(), event.exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }

        setContentShown(true);

        mPullToRefreshLayout.setRefreshing(false);
        // The load-more state is reset as well, so the list can request again after a failure.
        mListView.onLoadMoreComplete();
    }

}
