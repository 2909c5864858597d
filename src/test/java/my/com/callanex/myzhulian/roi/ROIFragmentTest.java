/*
 * Robolectric tests for the registration-of-interest form, opened from the navigation drawer by a
 * guest who logs in with null credentials. setUp grants location permissions, enables the GPS
 * provider and feeds a fixed fix of 3.139, 101.687, so stored submissions can be checked for those
 * coordinates. Tests fill the form through the type helper, pick a country, press register and
 * look for the result in the stub server's "interests" table.
 */
package my.com.callanex.myzhulian.roi;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.home.HomeFragment;
import my.com.callanex.myzhulian.model.Country;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ROIFragmentTest {
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Screens.freshApp();
        // Permissions and the simulated GPS fix are set before the form opens, so the fragment can
        // get a location as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(3.139);
        here.setLongitude(101.687);
        shadowOf(locations).simulateLocation(here);
        home = (HomeActivity) Screens.login(0, null, null);
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_roi, 0);
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    @Test
    public void secondVisitFormReachesServerWithLocationAndReturnsHome() throws Exception {
        final Spinner first = home.findViewById(R.id.ed_country);
        // More than five spinner entries means the country list from the server has arrived.
        Screens.waitFor(() -> first.getAdapter().getCount() > 5);
        int countries = first.getAdapter().getCount();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_roi, 0);
        ShadowLooper.idleMainLooper();
        final Spinner country = home.findViewById(R.id.ed_country);
        assertEquals(countries, country.getAdapter().getCount());
        assertEquals("Select a country", ((Country) country.getAdapter().getItem(0)).getCountryName());
        type(R.id.ed_name, "Ahmad Ali");
        type(R.id.ed_email, "ahmad@example.com");
        type(R.id.ed_contact, "0123334444");
        type(R.id.ed_city, "Ipoh");
        // Position 1 is the first real country after the placeholder, and the server row must
        // store it as "MYS". The state spinner only becomes visible with entries after a country
        // is chosen, so the test waits for both before registering.
        country.setSelection(1);
        ShadowLooper.idleMainLooper();
        Screens.waitFor(() -> home.findViewById(R.id.ed_state).getVisibility() == android.view.View.VISIBLE
                && ((Spinner) home.findViewById(R.id.ed_state)).getAdapter().getCount() > 0);
        home.findViewById(R.id.btn_register).performClick();
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        JsonObject guest = server.table("interests").get(0).getAsJsonObject();
        assertEquals("Ahmad Ali", guest.get("wdsname").getAsString());
        assertEquals("MYS", guest.get("wdsctycode").getAsString());
        assertEquals("Ipoh", guest.get("wdscity").getAsString());
        // The stored coordinates must match the simulated fix within 1e-6, which shows the
        // submission carried the device location.
        assertEquals(3.139, guest.get("wdslatitude").getAsDouble(), 1e-6);
        assertEquals(101.687, guest.get("wdslongitude").getAsDouble(), 1e-6);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // No location listener may still be registered once the form has been submitted and left.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void resultThatArrivesWhileStoppedIsShownOnReturn() throws Exception {
        final Spinner country = home.findViewById(R.id.ed_country);
        Screens.waitFor(() -> country.getAdapter().getCount() > 5);
        type(R.id.ed_name, "Ahmad Ali");
        type(R.id.ed_email, "ahmad@example.com");
        type(R.id.ed_contact, "0123334444");
        // Position 4 in the country list must be stored on the server as "SIN", as the last
        // assertion checks.
        country.setSelection(4);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_register).performClick();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Stopping the activity right after register means the success event arrives while it is
        // stopped. The test waits until EventBus holds it as a sticky event and then restarts the
        // activity. The activity must still move to the home fragment and leave no dialog showing.
        instrumentation.callActivityOnStop(home);
        Screens.waitFor(() -> de.greenrobot.event.EventBus.getDefault().getStickyEvent(my.com.callanex.myzhulian.event.LoginEvent.RegisterInterestSuccess.class) != null);
        instrumentation.callActivityOnStart(home);
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("SIN", server.table("interests").get(0).getAsJsonObject().get("wdsctycode").getAsString());
    }

    @Test
    public void emptyFieldIsRefused() {
        // Only the name is filled in, so validation must stop at the email field with empty_msg as
        // its error and leave the form fragment in the container.
        type(R.id.ed_name, "Ahmad Ali");
        home.findViewById(R.id.btn_register).performClick();
        EditText email = home.findViewById(R.id.ed_email);
        assertEquals(home.getString(R.string.empty_msg), email.getError().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ROIFragment);
    }
}
