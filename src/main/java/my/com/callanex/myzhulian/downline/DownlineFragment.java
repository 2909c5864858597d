/*
 * Shows a paged list of downline users, with pull-to-refresh and endless scrolling. Loading is
 * asynchronous: loadDownline queues a GetDownlineJob with an offset, and the main-thread EventBus
 * handlers append or replace adapter rows and end the spinner, refresh and load-more states. The
 * fragment subscribes only between onStart and onStop. Row taps reach clickListener through the
 * adapter and open a mail composer or the dialer. The dialer needs CALL_PHONE first, and
 * onRequestPermissionsResult resumes the dial using selectedUser.
 */
package my.com.callanex.myzhulian.downline;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.PackageUtil;
import com.norrolor.util.PermissionUtils;
import com.norrolor.util.Util;
import com.norrolor.widget.EndlessListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetDownlineEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.job.GetDownlineJob;
import my.com.callanex.myzhulian.model.User;

public class DownlineFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, EndlessListView.OnLoadMoreListener {

    // Views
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

    // Adapter
    private DownlineAdapter adapter;
    /**
     * Kept by onPhoneClick so onRequestPermissionsResult can dial the same user's number once the
     * CALL_PHONE prompt returns.
     */
    private User selectedUser;
    /**
     * Given to the adapter in onViewCreated, which hands it to every row holder, so taps on a
     * row's email or phone land here.
     */
    private DownlineHolder.DownlineInfoClickListener clickListener = new DownlineHolder.DownlineInfoClickListener() {
        @Override
        public void onEmailClick(User user) {
            // Send to email
            if (!TextUtils.isEmpty(user.getEmail())) {
                boolean isGmailInstalled = PackageUtil.isPackageInstalled(
                        getActivity(), "com.google.android.gm");
                // When the package checked above is installed, the mailto intent is pinned to it;
                // otherwise the system picks any app that handles mailto. A user with no email
                // makes the tap do nothing.
                if (isGmailInstalled) {
                    final Intent emailIntent = new Intent(
                            android.content.Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", user.getEmail(), null));
                    emailIntent.setPackage("com.google.android.gm");
                    startActivity(emailIntent);
                } else {
                    final Intent emailIntent = new Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", user.getEmail(), null));
                    startActivity(emailIntent);
                }
            }
        }

        @Override
        public void onPhoneClick(User user) {
            // Dial number
            selectedUser = user;
            if (!TextUtils.isEmpty(user.getMobileNumber())) {
                if (PermissionUtils.hasPermission(getActivity(),
                        android.Manifest.permission.CALL_PHONE)) {
                    String packageName;
                    // The dial intent first targets a package chosen by API level: the telecom one
                    // from Lollipop on, and the older phone package before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        packageName = "com.android.server.telecom";
                    } else {
                        packageName = "com.android.phone";
                    }
                    // If no activity in the pinned package accepts the intent, startActivity
                    // throws, and the catch repeats the same dial without a package so any dialer
                    // can take it.
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_DIAL);
                        myIntent.setPackage(packageName);
                        // Uri.encode escapes the number, so "+60 12" becomes "%2B60%2012" and a
                        // '#' cannot end the tel URI early.
                        myIntent.setData(Uri.parse("tel:"
                                + Uri.encode(user.getMobileNumber())));
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myIntent);
                    } catch (Exception ex) {
                        Intent myIntent = new Intent(Intent.ACTION_DIAL);
                        myIntent.setData(Uri.parse("tel:"
                                + Uri.encode(user.getMobileNumber())));
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myIntent);
                    }
                } else {
                    // Without the permission nothing is dialed now; request code 132 is the one
                    // onRequestPermissionsResult checks to finish the call.
                    PermissionUtils.requestPermissions(getActivity(),
                            new String[]{ android.Manifest.permission.CALL_PHONE }, 132);
                }
            }
        }
    };

    public static Fragment newInstance() {
        return new DownlineFragment();
    }

    /**
     * Called with false before the first load, and with true whenever a load ends by success,
     * failure or lack of network.
     */
    private void setContentShown(boolean shown, boolean animate) {
        Util.crossFadeViews(mListContainer, mProgressContainer, shown, animate);
    }

    /**
     * Offset 0 reloads from the start. With no network, the content is shown instead of the
     * spinner and the refresh indicator, and the list or empty view appears with a dialog.
     */
    private void loadDownline(int offset) {
        if (Util.isNetworkAvailable(getActivity())) {
            // The offset is how many users the list already holds; no result comes back here, and
            // the outcome reaches the fragment only through the event handlers below.
            MyApplication.addJob(new GetDownlineJob(offset));
        } else {
            setContentShown(true, true);
            mPullToRefreshLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downline, container,
                false);
        ButterKnife.bind(this, rootView);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a HomeActivity host gets its drawer opened; under any other activity the
                // navigation icon does nothing.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DownlineAdapter(getActivity());
        adapter.infoClickListener = clickListener;
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setEmptyView(mEmpty);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mEmpty.setText(getString(R.string.No_data));
        // The spinner shows first and loadDownline(0) starts the first page. Without network,
        // loadDownline switches straight back to the content, and the still-empty list then shows
        // mEmpty.
        setContentShown(false, true);
        loadDownline(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields become null here; the event handlers that use them stop receiving
        // events at onStop, which runs before onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetDownlineEvent.OnGetDownlineListSuccess event) {
        // While the pull-to-refresh indicator is on, the batch replaces the list; otherwise it is
        // appended as the next page.
        if (mPullToRefreshLayout.isRefreshing()) {
            adapter.clear();
        }
        adapter.addAll(event.users);
        mPullToRefreshLayout.setRefreshing(false);
        mListView.onLoadMoreComplete();
        // A batch of 15 or more users sets hasMoreItems to true; a batch of 12 sets it to false.
        mListView.hasMoreItems = event.users.size() >= 15;

        setContentShown(true, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetDownlineEvent.OnGetDownlineListFailed event) {
        // The throwable's message is shown when it is non-empty; a null or empty message falls
        // back to the generic error string.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
        // All three loading states are ended, so neither the spinner, the refresh indicator nor
        // the list's load-more state stays on after a failure.
        setContentShown(true, true);
        mPullToRefreshLayout.setRefreshing(false);
        mListView.onLoadMoreComplete();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent exceptionEvent) {
        // A null exception is ignored; otherwise the returned error message is shown, or the
        // generic string if that message is empty.
        if (exceptionEvent.getException() != null) {
            if (!TextUtils.isEmpty(exceptionEvent.getException().getErrorMessagerReturned())) {
                Toast.makeText(getActivity(), exceptionEvent.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onLoadMore() {
        if (Util.isNetworkAvailable(getActivity())) {
            // An empty adapter has no page to continue from, so nothing is requested; with 30
            // users listed, the next request uses offset 30.
            if (adapter.getCount() != 0) {
                loadDownline(adapter.getCount());
            }
        } else {
            // Without network, the progress container is hidden outright, the content is shown
            // without animation, and the list's load-more state is ended.
            mProgressContainer.setVisibility(View.GONE);
            setContentShown(true, false);
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh started while a page is still loading is dropped: the indicator is turned off
        // and no request is made.
        if (mListView.isLoadingMore) {
            mPullToRefreshLayout.setRefreshing(false);
        } else {
            // The list is emptied before reloading from offset 0. The success handler also clears,
            // since the indicator is still refreshing when the results arrive.
            adapter.clear();
            loadDownline(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 132 matches the request made in onPhoneClick. A denied or empty result does nothing,
        // while a grant repeats the same pinned-package dial, with its fallback, for selectedUser.
        if (requestCode == 132) { // Call phone
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String packageName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    packageName = "com.android.server.telecom";
                } else {
                    packageName = "com.android.phone";
                }
                try {
                    Intent myIntent = new Intent(Intent.ACTION_DIAL);
                    myIntent.setPackage(packageName);
                    myIntent.setData(Uri.parse("tel:"
                            + Uri.encode(selectedUser.getMobileNumber())));
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                } catch (Exception ex) {
                    Intent myIntent = new Intent(Intent.ACTION_DIAL);
                    myIntent.setData(Uri.parse("tel:"
                            + Uri.encode(selectedUser.getMobileNumber())));
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                }
            }
        }
    }
}
