/*
 * The main activity: it swaps top-level fragments into R.id.container as drawer items are picked,
 * starting with the home screen on first creation. It also keeps the notifications item's title in
 * step with an unread count held in default shared preferences under "noti_count", redrawing it on
 * resume, after a server fetch, after a push and after read-all. Permission results are forwarded
 * to the fragment in the container, and child screens reach the drawer through openDrawer.
 */
package my.com.callanex.myzhulian.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.norrolor.util.NetworkCallback;
import com.norrolor.util.NotificationUtil;
import com.norrolor.util.PrefUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.about.AboutFragment;
import my.com.callanex.myzhulian.directory.DirectoryFragment;
import my.com.callanex.myzhulian.downline.DownlineFragment;
import my.com.callanex.myzhulian.ds.DSFragment;
import my.com.callanex.myzhulian.event.MainEvent;
import my.com.callanex.myzhulian.event.NotificationEvent;
import my.com.callanex.myzhulian.events.EventsFragment;
import my.com.callanex.myzhulian.myshelf.MyShelfFragment;
import my.com.callanex.myzhulian.notification.NotificationListFragment;
import my.com.callanex.myzhulian.profile.EditDialogFragment;
import my.com.callanex.myzhulian.resources.ResourcesFragment;
import my.com.callanex.myzhulian.roi.ROIFragment;
import my.com.callanex.myzhulian.sales.SalesCheckFragment;
import my.com.callanex.myzhulian.servicedesk.ServiceDeskFragment;

/**
 * Hosts the top-level screens in R.id.container behind a navigation drawer. A guest (login_id 2)
 * sees no member-only sections.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private NavigationView navigation;

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigation = (NavigationView) findViewById(R.id.navigation);
        navigation.setNavigationItemSelectedListener(this);
        // Only the group_member menu group is hidden; its items stay in the menu but can't be
        // picked from the drawer.
        if (PrefUtil.getLoginId(this) == 2) {
            Menu menu = navigation.getMenu();
            menu.setGroupVisible(R.id.group_member, false);
        }
        // On recreation the fragment manager restores the container's fragment, so adding
        // HomeFragment again would replace the screen the user had open.
        if (savedInstanceState == null) {
            show(HomeFragment.newInstance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored count shows at once, and the fetch updates it when the answer arrives.
        showUnreadCount();
        fetchUnreadCount();
    }

    /** Fetches the unread count from the server and shows it when it comes back. */
    private void fetchUnreadCount() {
        NotificationUtil.fetchUnreadCount(this, new NetworkCallback() {
            @Override
            public void onResult(Exception e, Object count) {
                // Both e and count are ignored; the title is redrawn from "noti_count" as it
                // stands when the fetch finishes, even after a failure.
                showUnreadCount();
            }
        });
    }

    /** The unread count that was last stored, on the drawer's notifications item. */
    private void showUnreadCount() {
        int count = PreferenceManager.getDefaultSharedPreferences(this).getInt("noti_count", 0);
        // For example, a count of 5 uses the txt_notifications_count format with 5; 0 or a missing
        // key gives the plain title.
        navigation.getMenu().findItem(R.id.nav_notifications).setTitle(count > 0
                ? getString(R.string.txt_notifications_count, count) : getString(R.string.txt_notifications));
    }

    /**
     * A push arrived: fetch the unread count again and show it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.ReceivedNotificationSuccess event) {
        // Sticky events are delivered again to each new registration, so marking it consumed and
        // removing it keeps one push from triggering repeated fetches.
        event.consumed = true;
        EventBus.getDefault().removeStickyEvent(event);
        fetchUnreadCount();
    }

    /** Read all is done: the stored count is 0 now. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(NotificationEvent.OnReadAllSuccess event) {
        showUnreadCount();
    }

    /**
     * The screens ask for permissions through this activity, so their answers are handed on to
     * the screen shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment in the container gets the result, so a screen that asks for a
        // permission must still be the one shown when the answer comes back.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current != null) {
            current.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void show(Fragment fragment) {
        // replace drops the previous screen, and with no addToBackStack, Back leaves the activity
        // instead of returning to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** The toolbar's home icon of every top-level screen. */
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every choice, including profile and unknown ids.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_home:
                show(HomeFragment.newInstance());
                return true;
            case R.id.nav_myshelf:
                show(MyShelfFragment.newInstance());
                return true;
            case R.id.nav_resources:
                show(ResourcesFragment.newInstance());
                return true;
            case R.id.nav_events:
                show(EventsFragment.newInstance());
                return true;
            case R.id.nav_notifications:
                show(NotificationListFragment.newInstance());
                return true;
            case R.id.nav_servicedesk:
                show(ServiceDeskFragment.newInstance());
                return true;
            case R.id.nav_roi:
                show(ROIFragment.newInstance());
                return true;
            case R.id.nav_directory:
                show(DirectoryFragment.newInstance());
                return true;
            case R.id.nav_sales:
                show(SalesCheckFragment.newInstance());
                return true;
            case R.id.nav_ds:
                show(DSFragment.newInstance());
                return true;
            case R.id.nav_downline:
                show(DownlineFragment.newInstance());
                return true;
            case R.id.nav_about:
                show(AboutFragment.newInstance());
                return true;
            case R.id.nav_profile:
                new EditDialogFragment().show(getSupportFragmentManager(), "profile");
                // Profile opens as a dialog over the current screen and returns false, so the
                // drawer doesn't mark it as the selected item.
                return false;
            default:
                return false;
        }
    }
}
