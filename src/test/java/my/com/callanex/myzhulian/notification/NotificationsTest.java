package my.com.callanex.myzhulian.notification;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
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
import my.com.callanex.myzhulian.service.ReadAllNotificationService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        home = (HomeActivity) Screens.login(0, null, null);
    }

    private int storedCount() {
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
    public void listComesFromServerAndOpeningOneMarksItRead() throws Exception {
        ListView list = openList();
        assertEquals("December promotion", ((Notification) list.getAdapter().getItem(0)).getTitle());
        list.performItemClick(null, 0, 0);
        NotificationActivity detail = (NotificationActivity) Screens.next(home);
        assertEquals("December promotion", detail.getSupportActionBar().getTitle());
        Screens.runServices(detail);
        Screens.waitFor(() -> storedCount() == 2);
    }

    @Test
    public void readAllBringsCountToZero() throws Exception {
        openList();
        ReadAllNotificationService.startReadAll(home);
        Screens.runServices(home);
        Screens.waitFor(() -> storedCount() == 0);
        home.sendBroadcast(push());
        Screens.runServices(home);
        Screens.waitFor(() -> storedCount() == 0);
    }

    private static Intent push() {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("my.com.callanex.myzhulian")
                .putExtra("Title", "December promotion")
                .putExtra("NotificationId", "N1");
    }

    @Test
    public void pushBroadcastUpdatesUnreadCount() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(push());
        ShadowLooper.idleMainLooper();
        Screens.runServices(home);
        final NavigationView navigation = home.findViewById(R.id.navigation);
        Screens.waitFor(() -> "Notifications (3)".equals(navigation.getMenu().findItem(R.id.nav_notifications).getTitle().toString()));
        assertEquals(3, storedCount());
    }
}
