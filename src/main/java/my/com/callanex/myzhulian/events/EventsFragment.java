/*
 * A screen fragment that installs its own toolbar on the host activity, with a nav icon that opens
 * the home drawer, and a two-page pager of the agenda list and the calendar joined to sliding
 * tabs. Its menu does not talk to the pages directly: the all-events item and the region picked in
 * a filter dialog go out as local broadcasts, and whichever receivers are registered for those
 * actions react. The host must be a BaseActivity, since onCreateView casts to it.
 */
package my.com.callanex.myzhulian.events;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norrolor.widget.PagerSlidingTabs;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.home.HomeActivity;

/**
 * The events screen: the month's list and the calendar as tabs, with an "all events" choice and a
 * region filter.
 */
public class EventsFragment extends Fragment {

    public static Fragment newInstance() {
        return new EventsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        // Without this the fragment's onCreateOptionsMenu is never called and the all-events and
        // region items never appear.
        setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The cast throws ClassCastException under any activity that is not a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(getString(R.string.txt_events));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only HomeActivity has a drawer; under any other host the icon does nothing.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });
        ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages live inside this fragment;
        // FragmentPagerAdapter keeps created pages and calls getItem only the first time a
        // position is needed.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the list; any other position, which given getCount can only be 1,
                // is the calendar.
                return position == 0 ? AgendaListFragment.newInstance() : CalendarFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.txt_month_list : R.string.txt_calendar);
            }
        });
        ((PagerSlidingTabs) view.findViewById(R.id.tabs)).setViewPager(pager);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_events, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(getActivity());
        if (item.getItemId() == R.id.menu_all_events) {
            // Action, extra key and extra value are all "all".
            broadcasts.sendBroadcast(new Intent("all").putExtra("all", "all"));
            return true;
        } else if (item.getItemId() == R.id.menu_region) {
            final FilterDialogFragment dialog = new FilterDialogFragment();
            // The listener is assigned before show, so it is in place when a region is picked; it
            // dismisses the dialog first, then sends the id as a string, e.g. 3 becomes "3", under
            // the action and key "region search".
            dialog.regionSelectListener = new FilterDialogFragment.RegionSelectLister() {
                @Override
                public void onRegionSelected(int regionId) {
                    dialog.dismiss();
                    broadcasts.sendBroadcast(new Intent("region search").putExtra("region search", String.valueOf(regionId)));
                }
            };
            dialog.show(getChildFragmentManager(), "region");
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
