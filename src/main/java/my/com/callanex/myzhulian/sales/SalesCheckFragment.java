/*
 * Hosts a three-tab sales screen: check sales, sales history and sales statement, each a child
 * fragment in a `ViewPager`. It also shows a header with the current user's name, DRN, rank, join
 * date and photo. `onCreateView` binds the views and sets up the toolbar as the action bar.
 * `onViewCreated` then builds the pager, attaches a page listener and fills the header. The
 * previous button, which opens the yearly bonus screen, appears only while the third page is
 * selected. `onDestroyView` unbinds the views.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.widget.BottomNavBehavior;
import com.norrolor.widget.CircularImageView;
import com.norrolor.widget.PagerSlidingTabs;
import com.nostra13.universalimageloader.core.ImageLoader;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.User;

public class SalesCheckFragment extends Fragment {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.profile_image)
    CircularImageView profileImage;
    @Bind(R.id.tv_drn)
    TextView tvDrn;
    @Bind(R.id.tv_rcm)
    TextView tvRcm;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_since)
    TextView tvSince;
    @Bind(R.id.tabs)
    PagerSlidingTabs tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.btn_previous)
    Button btnPrevious;

    private PageAdapter pageAdapter;
    /**
     * Loaded from `AgmoUser` in `onViewCreated`, and read only there to fill the header.
     */
    private User user;

    public static Fragment newInstance() {
        return new SalesCheckFragment();
    }

    /**
     * The button's `CoordinatorLayout` behavior is added only when showing and removed when
     * hiding. `setLayoutParams` is called only when the behavior changes, so the layout picks up
     * the new params. A fresh click listener replaces the old one on each show.
     */
    private void showPreviousButton(boolean show) {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) btnPrevious.getLayoutParams();
        if (show) {
            btnPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(YearlyBonusActivity.newIntent(getActivity()));
                }
            });
            btnPrevious.setVisibility(View.VISIBLE);
            if (p.getBehavior() == null) {
                p.setBehavior(new BottomNavBehavior());
                btnPrevious.setLayoutParams(p);
            }
        } else {
            btnPrevious.setVisibility(View.GONE);
            if (p.getBehavior() != null) {
                p.setBehavior(null);
                btnPrevious.setLayoutParams(p);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salescheck, container, false);
        // Binding must precede any use of the toolbar or other bound fields below.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside `HomeActivity` the navigation icon does nothing.
                if(getActivity() instanceof HomeActivity){
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With three pages, a limit of 3 keeps every page's fragment alive while the user swipes
        // between tabs.
        viewpager.setOffscreenPageLimit(3);
        pageAdapter = new PageAdapter(getActivity(), getChildFragmentManager());
        viewpager.setAdapter(pageAdapter);
        // The tabs read their titles from the pager's adapter, so the adapter must be set first.
        tabs.setViewPager(viewpager);
        user = AgmoUser.with(getActivity()).getCurrentUser();
        viewpager.setCurrentItem(0);
        // The listener is attached after `setCurrentItem(0)` and so does not fire for the first
        // page. The button is therefore hidden directly here.
        btnPrevious.setVisibility(View.GONE);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only the statement page offers the yearly bonus button
            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 2 leave the button unchanged; the adapter only has three
                // pages.
                if (position == 0){
                    showPreviousButton(false);
                }else if (position == 1){
                    showPreviousButton(false);
                }else if (position == 2){
                    showPreviousButton(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvName.setText(user.getUserName());
        tvDrn.setText(PrefUtil.getDrnValue(getActivity()));
        // An empty rank hides the rank view rather than showing a blank line.
        if (!TextUtils.isEmpty(user.getRank())) {
            tvRcm.setVisibility(View.VISIBLE);
            tvRcm.setText(user.getRank());
        } else {
            tvRcm.setVisibility(View.GONE);
        }
        // The `txt_since` string is formatted with the join date, for example as "since" plus day,
        // month name and year.
        String since = TimeUtil.formatDayMonthNameYear(user.getJoinDate());
        tvSince.setText(getString(R.string.txt_since, since));
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            // Both caches of the shared `ImageLoader` are emptied, so every cached image in the
            // app is fetched again, not just this photo.
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().displayImage(user.getPhotoUrl(), profileImage);
        } else {
            profileImage.setImageResource(R.drawable.default_profile);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Supplies the three tab fragments by position and their titles.
     */
    class PageAdapter extends FragmentStatePagerAdapter {
        /**
         * Built when the adapter is constructed, which needs the fragment to be attached for its
         * resources. The order must match the cases in `getItem`.
         */
        private String[] titles = {getResources().getString(R.string.txt_sales_check), getString(R.string.txt_sales_history), getString(R.string.txt_sales_statement)};
        private Context context;
        private FragmentManager fragmentManager;
        public PageAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            this.fragmentManager = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any index inside the three titles.
            return titles[position % titles.length];
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment. A position outside 0 to 2 returns null, but
            // `getCount` limits positions to three.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = CheckSalesFragment.newInstance();
                    break;

                case 1:
                    f = SalesHistoryFragment.newInstance();
                    break;

                case 2:
                    f = SalesStatementFragment.newInstance();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so adding a tab means adding both a title
            // and a case in `getItem`.
            return titles.length;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
