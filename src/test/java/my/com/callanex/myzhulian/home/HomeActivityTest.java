/*
 * Tests the home screen and its drawer. Member and guest logins are expected to get different
 * drawer items and different banner counts, where the first argument of Screens.login is the
 * country index (1 is Thailand in the login spinner). A banner tap opens BannerDetailActivity,
 * whose download action stores one "Banner" entry in ResourceDB. Other tests open every drawer
 * section, open the drawer from the toolbar icon, show the five-page about screen and follow
 * logout through the splash screen back to login.
 */
package my.com.callanex.myzhulian.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.SplashScreenActivity;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.login.LoginActivity;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.profile.EditDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    /**
     * Banners arrive after the activity starts, so the pager is returned only once its adapter has
     * at least one page.
     */
    private static ViewPager banners(Activity home) throws Exception {
        final ViewPager pager = home.findViewById(R.id.view_pager);
        Screens.waitFor(() -> pager.getAdapter().getCount() > 0);
        return pager;
    }

    @Test
    public void memberSeesCountryBannersAndTapOpensDetailThatDownloadsToShelf() throws Exception {
        final HomeActivity home = (HomeActivity) Screens.login(0, "12345", "secret1");
        ViewPager pager = banners(home);
        assertEquals(2, pager.getAdapter().getCount());
        // Measure and layout make the pager create its page views; without them findViewById finds
        // no banner_img to click.
        pager.measure(720, 480);
        pager.layout(0, 0, 720, 480);
        pager.findViewById(R.id.banner_img).performClick();
        final BannerDetailActivity detail = (BannerDetailActivity) Screens.next(home);
        assertEquals("Year-end promotion", detail.getSupportActionBar().getTitle());

        shadowOf(detail).clickMenuItem(R.id.menu_dl);
        // The download is done once the saved-to-shelf toast appears, and only then is ResourceDB
        // checked.
        Screens.waitFor(() -> detail.getString(R.string.txt_saved_to_shelf).equals(ShadowToast.getTextOfLatestToast()));
        DBAdapter.ResourceDB db = new DBAdapter.ResourceDB().initDbManager(detail);
        assertEquals(1, db.getDownloadedByType("Banner").size());
    }

    @Test
    public void guestHasNoMemberItemsAndThailandBanners() throws Exception {
        // Null distributor number and password log in as a guest for country 1.
        HomeActivity home = (HomeActivity) Screens.login(1, null, null);
        NavigationView navigation = home.findViewById(R.id.navigation);
        assertFalse(navigation.getMenu().findItem(R.id.nav_profile).isVisible());
        assertTrue(navigation.getMenu().findItem(R.id.nav_about).isVisible());
        assertEquals(1, banners(home).getAdapter().getCount());
    }

    @Test
    public void drawerOpensEverySection() throws Exception {
        HomeActivity home = (HomeActivity) Screens.login(0, "12345", "secret1");
        NavigationView navigation = home.findViewById(R.id.navigation);
        java.util.Set<Class<?>> shown = new java.util.HashSet<>();
        int sections = 0;
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            android.view.MenuItem item = navigation.getMenu().getItem(i);
            // Profile is skipped because it opens the "profile" dialog instead of replacing the
            // container fragment.
            if (item.getItemId() == R.id.nav_profile) continue;
            sections++;
            navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
            ShadowLooper.idleMainLooper();
            shown.add(home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
        assertEquals(12, sections);
        // Each of the 12 sections must put a different fragment class in the container; a repeated
        // class would leave the set smaller than the count.
        assertEquals(sections, shown.size());
    }

    @Test
    public void toolbarIconOpensDrawerAndAboutShowsFivePages() throws Exception {
        HomeActivity home = (HomeActivity) Screens.login(0, null, null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        android.support.v7.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton child is its navigation icon; clicking it starts the
            // drawer opening.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        // 60 frames of 16 ms give about 960 ms of looper time, and computeScroll moves the drawer
        // one step per frame.
        for (int frame = 0; frame < 60; frame++) {
            // no drawing here: run the drawer's animation frames by hand
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(R.id.nav_about, 0);
        ShadowLooper.idleMainLooper();
        ViewPager about = home.findViewById(R.id.view_pager);
        assertEquals(5, about.getAdapter().getCount());
    }

    @Test
    public void logoutClearsSessionAndReturnsToLogin() throws Exception {
        final HomeActivity home = (HomeActivity) Screens.login(0, "12345", "secret1");
        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        ShadowLooper.idleMainLooper();
        EditDialogFragment dialog = (EditDialogFragment) home.getSupportFragmentManager().findFragmentByTag("profile");
        dialog.getView().findViewById(R.id.logout_btn).performClick();
        // Logout finishes the home activity at once, before any session state is checked.
        assertTrue(home.isFinishing());
        Screens.runServices(home);
        // isLoggedIn is checked only after Screens.runServices(home) has been called.
        assertFalse(AgmoUser.with(home).isLoggedIn());
        Screens.waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued, so Screens.next(home) can still
            // start the splash screen from it.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SplashScreenActivity.class.getName());
        });
        Activity splash = Screens.next(home);
        // With the session gone, the splash screen is expected to lead to LoginActivity.
        assertTrue(Screens.next(splash) instanceof LoginActivity);
    }
}
