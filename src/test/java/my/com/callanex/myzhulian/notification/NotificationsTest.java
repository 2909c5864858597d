/*
 * Tests notifications for a guest login made in setUp. openList opens the list from the drawer and
 * waits for its 3 stub entries. storedCount reads the unread count kept in default shared
 * preferences, and drawerTitle reads the drawer item that shows that count. The tests cover the
 * offline state, marking one entry read, the read-all toolbar action, and a push broadcast that
 * fetches the count again.
 */
package my.com.callanex.myzhulian.notification;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        home = (HomeActivity) Screens.login(0, null, null);
    }

    private int storedCount() {
        // The default of -1 tells a count that was never stored apart from a stored zero.
        return PreferenceManager.getDefaultSharedPreferences(home).getInt("noti_count", -1);
    }

    private ListView openList() throws Exception {
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        ShadowLooper.idleMainLooper();
        final ListView list = home.findViewById(android.R.id.list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void withoutNetworkTheListAndRefreshStopLoading() throws Exception {
        // Network is off before the section opens, so both the progress view and the
        // pull-to-refresh spinner must end stopped.
        Screens.offline();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.GONE, home.findViewById(R.id.progress_container).getVisibility());
        NotificationListFragment list = (NotificationListFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertFalse(Screens.refreshStillSpins(list.getView(), list));
    }

    @Test
    public void listComesFromServerAndOpeningOneMarksItRead() throws Exception {
        ListView list = openList();
        assertEquals("December promotion", ((Notification) list.getAdapter().getItem(0)).getTitle());
        list.performItemClick(null, 0, 0);
        NotificationActivity detail = (NotificationActivity) Screens.next(home);
        assertEquals("December promotion", detail.getSupportActionBar().getTitle());
        Screens.runServices(detail);
        // Opening one of the 3 unread notifications must bring the stored count down to 2.
        Screens.waitFor(() -> storedCount() == 2);
    }

    private String drawerTitle() {
        return ((NavigationView) home.findViewById(R.id.navigation)).getMenu().findItem(R.id.nav_notifications).getTitle().toString();
    }

    @Test
    public void countShowsAfterLoginAndReadAllActionClearsIt() throws Exception {
        // The drawer title shows the unread count in parentheses and drops it entirely when the
        // count is zero.
        Screens.waitFor(() -> "Notifications (3)".equals(drawerTitle()));
        final ListView list = openList();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_read_all, 0);
        Screens.runServices(home);
        // All the updates arrive on their own schedules, so they are awaited together; item 2 is
        // checked last before the loop confirms all three are read.
        Screens.waitFor(() -> "Notifications".equals(drawerTitle()) && storedCount() == 0
                && list.getAdapter().getCount() == 3 && ((Notification) list.getAdapter().getItem(2)).isIsRead());
        for (int i = 0; i < 3; i++) assertTrue(((Notification) list.getAdapter().getItem(i)).isIsRead());
    }

    @Test
    public void pushBroadcastFetchesUnreadCountAgain() throws Exception {
        Screens.waitFor(() -> "Notifications (3)".equals(drawerTitle()));
        // 7 is a count the stub never returns, so a stored 3 afterwards proves that the push made
        // the app fetch the count again.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("noti_count", 7).commit();
        // A C2DM receive intent with the app's package as category and a title and NotificationId
        // extra stands for an incoming push.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("my.com.callanex.myzhulian")
                .putExtra("Title", "December promotion")
                .putExtra("NotificationId", "N1"));
        ShadowLooper.idleMainLooper();
        Screens.runServices(home);
        Screens.waitFor(() -> storedCount() == 3);
        assertEquals("Notifications (3)", drawerTitle());
    }
}
