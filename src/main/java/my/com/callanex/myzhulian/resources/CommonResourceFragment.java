/*
 * Shows a paged grid of resources of one type, fetched by queued jobs and refreshed by
 * pull-to-refresh, and records finished file downloads in a local resource table. onViewCreated
 * wires the grid and starts the first load at offset 0. loadResources queues a GetResourceListJob,
 * and the results come back as EventBus events that the onEventMainThread handlers apply to the
 * adapter and the loading views. Scrolling asks for the next page at an offset equal to the
 * current item count, while refreshing clears the list and starts again from offset 0. Events
 * reach the handlers only between onStart and onStop, while the fragment is registered.
 */
package my.com.callanex.myzhulian.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.DownloadUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.GridSpacing;
import com.norrolor.widget.RecyclerViewListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetResourceEvent;
import my.com.callanex.myzhulian.event.MainEvent;
import my.com.callanex.myzhulian.job.GetResourceListJob;
import my.com.callanex.myzhulian.model.Resource;

public class CommonResourceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled in onDestroyView, so
     * they are null outside that window.
     */
    @Bind(R.id.recyclerview) RecyclerView mRecyclerView;
    @Bind(R.id.empty) RelativeLayout mEmpty;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.t_toolbar) RelativeLayout tToolbar;
    @Bind(R.id.progressbar) ProgressBar progressbar;
    @Bind(R.id.progress_container) View mProgressContainer;
    @Bind(R.id.ptr_layout) SwipeRefreshLayout ptrLayout;

    /**
     * Created in onCreate, so the list and its items outlive view recreation. The holders'
     * callbacks are attached in onViewCreated.
     */
    private ResourcesAdapter adapter;
    /**
     * Table of downloaded resources, addressed by resource ID and type, read and written when a
     * download finishes.
     */
    private DBAdapter.ResourceDB resourceDB;

    private LinearLayoutManager layoutManager;

    /**
     * After each page, the list-success handler clears isLoading and sets hasMorePage on this
     * listener.
     */
    RecyclerViewListener loadMoreListener = new RecyclerViewListener(layoutManager, new RecyclerViewListener.OnLoadListener() {
        @Override
        public void onLoadMore() {
            // The item count is the next offset: with 15 items loaded, the next request asks for
            // offset 15.
            loadResources(adapter.getItemCount());
        }
    });

    /**
     * Starts as the folder name from the arguments. onCreateView replaces it with the readable
     * type title, which is used for the toolbar and passed to the detail screen.
     */
    private String resourceType;
    /**
     * API form of the type, derived from the folder name before resourceType is overwritten, and
     * sent with every list request.
     */
    private String apiResourceType;

    /**
     * Kept in the arguments bundle so the type is still there when the system recreates the
     * fragment.
     */
    public static Fragment newInstance(String resourceType) {
        CommonResourceFragment fragment = new CommonResourceFragment();
        Bundle args = new Bundle();
        args.putString("resource type", resourceType);
        fragment.setArguments(args);
        return fragment;
    }

    private void setLoading(boolean b) {
        // Called with false before the first load, and with true once a list result, a failure or
        // the offline case ends the load.
        Util.crossFadeViews(mRecyclerView, mProgressContainer, b, true);
    }

    /**
     * Results arrive through the GetResourceEvent handlers below. When offline, no job is queued;
     * the loading state and the refresh indicator end and the empty view is shown instead.
     */
    private void loadResources(int offset) {
        if (Util.isNetworkAvailable(getActivity())) {
            MyApplication.addJob(new GetResourceListJob(this.apiResourceType, offset));
        } else {
            setLoading(true);
            ptrLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item callbacks handed to the adapter in onViewCreated.
     */
    private ResourcesHolder.ResourceHolderListener holderListener = new ResourcesHolder.ResourceHolderListener() {

        @Override
        public void onItemSelected(Resource resource) {
            // resourceType is, by this point, the readable title set in onCreateView, and it
            // becomes the detail screen's toolbar title.
            getActivity().startActivity(ResourceDetailActivity.createIntent(getActivity(),resourceType
                    ,resource));
        }

        @Override
        public void onDownloadRequested(Resource resource) {
            // Only resources with a non-empty PDF URL are downloaded, and the download is filed
            // under the resource's own type.
            if (resource != null && resource.getResourcePdfUrl() != null && !TextUtils.isEmpty(resource.getResourcePdfUrl())) {
                DownloadUtil.getDestinationFile(getActivity(), resource.getResourceType(), resource);
                DownloadUtil.enqueueDownload(resource.getResourceType(), resource);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_resource, container, false);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);


        if (getArguments() != null) {
            resourceType = getArguments().getString("resource type");
        }

        // fromFolder is given the folder value as received. After the mapping below, resourceType
        // holds a title instead, and a value matching no folder is kept as given.
        apiResourceType = AgmoEnum.ResourceType.fromFolder(resourceType);

        // Turn the folder name into the readable title of the resource type
        if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.CATALOGUE.folder)){
            resourceType = AgmoEnum.ResourceType.CATALOGUE.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.MAGAZINE.folder)){
            resourceType = AgmoEnum.ResourceType.MAGAZINE.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.FORM.folder)){
            resourceType = AgmoEnum.ResourceType.FORM.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.OTHER.folder)){
            resourceType = AgmoEnum.ResourceType.OTHER.toString();
        }
        ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(resourceType.toUpperCase());
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);

        // The toolbar's up arrow closes the hosting activity rather than popping a back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ResourcesAdapter();

        // One database helper per fragment instance, opened with the activity as context.
        resourceDB = new DBAdapter.ResourceDB().initDbManager(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrLayout.setOnRefreshListener(this);

        adapter.listener = holderListener;
        // The span count comes from an integer resource, so it can differ by screen configuration.
        // The same span sizes the grid spacing.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_span));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(
                new GridSpacing(getResources().getInteger(R.integer.grid_span)));
        mRecyclerView.addOnScrollListener(loadMoreListener);

            setLoading(false);
            // Requests the first page each time the view is created.
            loadResources(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering also delivers the latest sticky OnUpdateFileSuccess, which is how returning
        // from the detail screen rebinds the items.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, non-sticky events posted while the screen is in the background are not
        // seen by this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The event handlers use them, and they can no longer run
        // here because onStop has already unregistered the fragment.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.GetResourceListSuccess event) {

        // A pull-to-refresh response replaces the list instead of appending to it.
        if (ptrLayout.isRefreshing()){
            adapter.clearResources();
        }
        // An empty page shows the empty view but still goes through the append and paging steps
        // below.
        if (event.resources.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        }

        // Clearing isLoading lets the scroll listener ask for the next page again.
        loadMoreListener.isLoading = false;
        adapter.resources.addAll(event.resources);
        adapter.notifyDataSetChanged();

        // Load-more stays enabled while full pages of 15 arrive.
        if (event.resources.size() >= 15) {
            loadMoreListener.hasMorePage = true;
        } else {
            // For example, a page of 9 sets hasMorePage to false, so scrolling stops requesting. A
            // later refresh that returns 15 turns it back on.
            loadMoreListener.hasMorePage = false;
        }

        ptrLayout.setRefreshing(false);
        setLoading(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.GetResourceListFailed event) {
        // A failed list request leaves the current items in place and only ends the loading and
        // refresh indicators.
        setLoading(true);
        ptrLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        // The message comes from the exception carried by the event. The empty view is shown even
        // when items are already listed.
        Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
        setLoading(true);
        mEmpty.setVisibility(View.VISIBLE);
        ptrLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.OnDownloadFileSuccess event) {
        // Chooses between updating and inserting the downloaded resource's row. With no rows,
        // countResources is 0 and the resource is inserted. Otherwise the stored JSON for this ID
        // and type is parsed only if it contains "ResourceName". If the parsed copy serializes to
        // exactly the event resource's JSON, the row is updated; otherwise a row is inserted. A
        // stored value that fails the "ResourceName" check is compared as a blank Resource.
        boolean isCached = false;
        Resource resource = event.resource;
        Resource fileResource = new Resource();
        if (resourceDB.countResources() != 0) {
            String savedJson = resourceDB.getDownloaded(String.valueOf(resource.getResourceId()), resource.getResourceType());
            if (savedJson.contains("ResourceName")) {
                fileResource = Resource.fromJson(savedJson);
            }
            if (fileResource != null) {
                isCached = TextUtils.equals(fileResource.toJson(), resource.toJson());
            }
        }
        if (isCached) {

            resourceDB.updateDownloaded(event.resource.toJson(), event.resource.getResourceType(), String.valueOf(event.resource.getResourceId()));
        } else {
            resourceDB.insertResource(event.resource.toJson(), event.resource.getResourceType(), String.valueOf(event.resource.getResourceId()));
        }

        // Rebinds every item after the table change.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.OnDownloadFileFailed event) {
        Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.OnDownloadResourceFail event) {
        Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }




    /**
     * The event is not removed from the bus here, so each later onStart delivers it again and
     * rebinds the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.OnUpdateFileSuccess event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Clears immediately, so the list is empty while the refresh is in flight. The success
        // handler clears again because the refresh indicator is still on.
        adapter.clearResources();
        loadResources(0);
    }
}
