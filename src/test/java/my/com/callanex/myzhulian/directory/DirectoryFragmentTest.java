/*
 * Drives the directory screen against the stub server returned by Screens.freshApp. After a member
 * login it opens the directory from the navigation drawer and picks a region from the child dialog
 * tagged "regions". It then taps agents in the list, and each tap is expected to raise a child
 * dialog tagged "agent". That dialog's phone and address rows are expected to start the dialer and
 * a map view. The stub's agent data is edited before login so that one agent has no usable second
 * number.
 */
package my.com.callanex.myzhulian.directory;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectoryFragmentTest {
    private stubserver.StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.freshApp();
    }

    @Test
    public void regionAgentsAndAgentDetailsStartMapAndDialer() throws Exception {
        // Gives the agent at index 1 a phone value that ends in "/" with nothing after it; the
        // later tap on list position 1 expects that agent's second-phone row to be GONE.
        server.edit("agents").get(1).getAsJsonObject().addProperty("AgentPhone", "03-21450000/");
        final HomeActivity home = (HomeActivity) Screens.login(0, "12345", "secret1");
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_directory, 0);
        // Runs the fragment transaction posted by the menu action, so the container holds the
        // DirectoryFragment before it is read.
        ShadowLooper.idleMainLooper();
        final DirectoryFragment directory = (DirectoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The region dialog is added to the child fragment manager later, so the test waits for
        // the tag before casting the fragment.
        Screens.waitFor(() -> directory.getChildFragmentManager().findFragmentByTag("regions") != null);
        RegionDialogFragment regions = (RegionDialogFragment) directory.getChildFragmentManager().findFragmentByTag("regions");
        // The stub offers three regions; tapping position 0 picks the one whose label the region
        // button must then show as "Central".
        assertEquals(3, regions.regionLV.getCount());
        regions.regionLV.performItemClick(null, 0, 0);

        final ListView agents = home.findViewById(R.id.agent_list);
        Screens.waitFor(() -> agents.getCount() == 2);
        assertEquals("Zhulian Centre Petaling Jaya", agents.getItemAtPosition(0));
        assertEquals("Central", ((TextView) home.findViewById(R.id.btn_region)).getText().toString());

        agents.performItemClick(null, 0, 0);
        // Lets the commit of the agent dialog run before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        MarkerDialogFragment marker = (MarkerDialogFragment) directory.getChildFragmentManager().findFragmentByTag("agent");
        assertEquals("Zhulian Centre Petaling Jaya (A101)", marker.agentName.getText().toString());
        assertEquals("03-78765678", marker.agentSecondPhone.getText().toString());
        marker.layoutSecondPhone.performClick();
        // getNextStartedActivity consumes the intent, so the later read after the address tap sees
        // only the map intent.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03-78765678", dial.getDataString());

        agents.performItemClick(null, 1, 1);
        // The second tap replaces the "agent" dialog, so the fragment is looked up again instead
        // of reusing the first one.
        ShadowLooper.idleMainLooper();
        marker = (MarkerDialogFragment) directory.getChildFragmentManager().findFragmentByTag("agent");
        assertEquals(android.view.View.GONE, marker.layoutSecondPhone.getVisibility());
        marker.layoutAddress.performClick();
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries latitude and longitude, then the address as a URL-encoded query:
        // spaces become %20 and the comma becomes %2C.
        assertEquals("geo:3.1614,101.719?q=21%20Jalan%20Tun%20Razak%2C%20Kuala%20Lumpur", map.getDataString());
    }
}
