/*
 * Sets the host activity's toolbar to this screen's toolbar with the About title and a home icon.
 * It then fills a ViewPager from AboutAdapter, with a dot indicator showing the current page.
 */
package my.com.callanex.myzhulian.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.home.HomeActivity;

/**
 * The About pages: what each part of the app is for, one page each.
 */
public class AboutFragment extends Fragment {

    public static Fragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The host must be a BaseActivity for this cast to work; the toolbar calls need an
        // AppCompat activity.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(getString(R.string.txt_about));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow is replaced by the home icon, which opens the drawer instead of going back.
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only HomeActivity has the drawer, so in any other host a tap on the icon does
                // nothing.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });
        ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
        // The indicator is attached after the adapter is set, since it reads the page count from
        // the pager.
        pager.setAdapter(new AboutAdapter());
        ((CirclePageIndicator) view.findViewById(R.id.indicator)).setViewPager(pager);
        return view;
    }
}
