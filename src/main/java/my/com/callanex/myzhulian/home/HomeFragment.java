/*
 * Shows the home screen: a toolbar whose navigation button opens the HomeActivity drawer, and an
 * auto-scrolling banner pager with a circle indicator. When the view is created, it shows a
 * progress indicator and queues GetBannerListJob if the network is up, or shows a no-network
 * dialog. Results arrive over EventBus on the main thread. Success fills the adapter or shows the
 * empty view. Failure or an ExceptionEvent hides the progress and shows the empty view, and an
 * exception also raises a toast. ButterKnife fills the views in onCreateView and releases them in
 * onDestroyView.
 */
package my.com.callanex.myzhulian.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.norrolor.util.Util;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetBannerEvent;
import my.com.callanex.myzhulian.job.GetBannerListJob;
import my.com.callanex.myzhulian.model.Banner;

public class HomeFragment extends Fragment{

	
	@Bind(R.id.toolbar) Toolbar toolbar;
	@Bind(R.id.view_pager) AutoScrollViewPager viewPager;
	@Bind(R.id.indicator) CirclePageIndicator indicator;
	
	//progress bar
	@Bind(R.id.progress_container) View mProgressContainer;
	 @Bind(R.id.empty_view) TextView mEmpty;
	/**
	 * Holds the list from the latest success event; only that handler reads it.
	 */
	private List<Banner> banners;
	
	public static Fragment newInstance(){
		return new HomeFragment();
	}
	
	private BannerAdapter adapter;
	/**
	 * Opens BannerDetailActivity for a tapped banner; it is handed to the adapter in
	 * onViewCreated.
	 */
	private BannerHolder.BannerHolderListener bannerListener = new BannerHolder.BannerHolderListener() {

		@Override
		public void onBannerClick(Banner banner) {
			getActivity().startActivity(BannerDetailActivity.newIntent(getActivity(), banner));
		}
	};
	
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		// Must come before any use of toolbar, because bind is what fills the @Bind fields from
		// the inflated view.
		ButterKnife.bind(this, view);
		
		// The casts below assume the host is a BaseActivity and throw ClassCastException
		// otherwise.
		setHasOptionsMenu(true);
		((BaseActivity) getActivity()).setSupportActionBar(toolbar);


		((BaseActivity) getActivity()).getSupportActionBar().setTitle(
				getString(R.string.title));
		((BaseActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);

		((BaseActivity) getActivity()).getSupportActionBar()
				.setHomeAsUpIndicator(R.drawable.home_btn);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer opens only under HomeActivity; in any other host the tap does
				// nothing.
				if(getActivity() instanceof HomeActivity){
					((HomeActivity) getActivity()).openDrawer();
				}
			}
		});
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		adapter = new BannerAdapter(getActivity());
		adapter.listener = bannerListener;
		viewPager.setAdapter(adapter);
		// Scrolls every 5000 ms and pauses while the user touches the pager.
		viewPager.setSlideBorderMode(2);
		viewPager.setStopScrollWhenTouch(true);
		viewPager.setInterval(5000);
		viewPager.startAutoScroll();
		indicator.setViewPager(viewPager);
		
		// Starts the pager empty; the success handler later appends to this list with addAll.
		if(adapter != null){
			adapter.banners.clear();
			adapter.notifyDataSetChanged();
		}
		
		// Progress stays visible until one of the three event handlers hides it, or until the
		// offline branch hides it at once.
		mProgressContainer.setVisibility(View.VISIBLE);
		if (Util.isNetworkAvailable(getActivity())) {
			MyApplication.addJob(new GetBannerListJob());
		} else {
			mProgressContainer.setVisibility(View.GONE);
			Util.showNoNetworkDialog(getActivity());
		}
		
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The handlers below only receive events posted between onStart and onStop.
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
	

	

	// banner list responses
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final GetBannerEvent.GetBannerListSuccess event) {
    	// An empty list shows the empty view and leaves the adapter untouched; otherwise banners
    	// are appended to what the adapter already holds.
    	banners = event.banners;
        if (banners.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
            adapter.banners.addAll(banners);
            adapter.notifyDataSetChanged();
            
        }
        mProgressContainer.setVisibility(View.GONE);
    }
    
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final GetBannerEvent.GetBannerListFail event) {
    	mProgressContainer.setVisibility(View.GONE);
    	mEmpty.setVisibility(View.VISIBLE);
	}
    
    // exception (failed msg)
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        mProgressContainer.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
        if(event.getException() != null){
        	if(!TextUtils.isEmpty(event.getException().getErrorMessage())){
        		Toast.makeText(getActivity(), event.getException().getErrorMessage(), Toast.LENGTH_SHORT).show();
        	}else{
        		Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        	}
        }
    }

}
