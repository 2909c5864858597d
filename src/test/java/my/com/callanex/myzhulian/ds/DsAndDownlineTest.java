/*
 * Covers the DS screen and the downline list against the stub server. DS tests page the
 * RecyclerView from 15 to 17 rows and check that the header totals and the footer row equal the
 * sums over every loaded row. They also check the month picker's half-month label for the Thailand
 * login, zero totals for an empty month and the toast shown when the request fails. The downline
 * test pages a ListView the same way, then checks that the email row starts a mail intent and that
 * the phone row asks for CALL_PHONE before it dials. The field home holds the one logged-in
 * activity that open and rows both use.
 */
package my.com.callanex.myzhulian.ds;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.DSGroupDetail;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DsAndDownlineTest {
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Screens.freshApp();
    }

    /**
     * Logs in only when home is still null. Tests that need another account, or a login before
     * server.reset, assign home first, and open then reuses that activity.
     */
    private void open(int item) throws Exception {
        if (home == null) home = (HomeActivity) Screens.login(0, "12345", "secret1");
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Robolectric runs no drawing pass, so the explicit 720x800 measure and layout make the
     * RecyclerView bind its rows. Each call lays the list out again, which is why it is called
     * again after scrolling.
     */
    private RecyclerView rows() {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        list.measure(720, 800);
        list.layout(0, 0, 720, 800);
        return list;
    }

    @Test
    public void dsShowsTheMonthPagedWithFooterSumsMatchingTheHeader() throws Exception {
        open(R.id.nav_ds);
        final DsAdapter adapter = (DsAdapter) rows().getAdapter();
        // The first page holds 15 rows; the large scroll reaches the end of the list and loads the
        // remaining 2, for 17.
        Screens.waitFor(() -> adapter.items.size() == 15);
        rows().scrollBy(0, 100000);
        Screens.waitFor(() -> adapter.items.size() == 17);

        // Sums over all 17 rows, so the header is expected to show the whole month's totals and
        // not just the first page's.
        double personal = 0, group = 0;
        for (DSGroupDetail row : adapter.items) {
            personal += row.getPersonal();
            group += row.getDsGroup();
        }
        String header = ((TextView) home.findViewById(R.id.tv_personal)).getText().toString();
        assertTrue(header, header.endsWith(com.norrolor.util.Util.formatAmount(personal)));
        assertTrue(((TextView) home.findViewById(R.id.tv_ds)).getText().toString().endsWith(com.norrolor.util.Util.formatAmount(group)));
        // Position 17 is one past the last data row, which is the footer. The scroll has to be
        // followed by another layout before findViewHolderForAdapterPosition can return that row.
        RecyclerView list = rows();
        list.scrollToPosition(17);
        list.measure(720, 800);
        list.layout(0, 0, 720, 800);
        TextView footerDs = list.findViewHolderForAdapterPosition(17).itemView.findViewById(R.id.val_ds);
        assertEquals("RM " + com.norrolor.util.Util.formatAmount(group), footerDs.getText().toString());
    }

    @Test
    public void monthPickerGivesThailandTheHalfMonthPeriod() throws Exception {
        home = (HomeActivity) Screens.login(1, "20002", "thai2024");
        open(R.id.nav_ds);
        final android.widget.Button month = home.findViewById(R.id.month_picker_btn);
        month.performClick();
        ShadowLooper.idleMainLooper();
        com.norrolor.widget.SimpleDatePickerDialog picker = (com.norrolor.widget.SimpleDatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the half of the month other than today's, which the screen starts with
        int period = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) > 15 ? 1 : 2;
        // Selecting index 0 is expected to pick the earliest month the picker offers, which the
        // label check below puts five months before the current one.
        picker.select(0, period);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        java.util.Calendar first = java.util.Calendar.getInstance();
        // Calendar.add carries across year ends, so from March this lands on October of the
        // previous year.
        first.add(java.util.Calendar.MONTH, -5);
        String label = new java.text.SimpleDateFormat("MMM", java.util.Locale.getDefault()).format(first.getTime());
        // Label form is the month abbreviation, " C", the period and a space. For example, on the
        // 20th the period is 1 and the label starts "<month> C1 ".
        assertTrue(month.getText().toString(), month.getText().toString().startsWith(label + " C" + period + " "));
    }

    @Test
    public void monthWithoutRowsShowsZeroTotals() throws Exception {
        open(R.id.nav_ds);
        final DsAdapter adapter = (DsAdapter) rows().getAdapter();
        Screens.waitFor(() -> adapter.items.size() == 15);
        home.findViewById(R.id.month_picker_btn).performClick();
        ShadowLooper.idleMainLooper();
        com.norrolor.widget.SimpleDatePickerDialog picker = (com.norrolor.widget.SimpleDatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The test expects this earliest full-month choice to have no rows, so the header total
        // must come out as 0.00.
        picker.select(0, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the list to become visible again, which marks the end of the reload for the
        // chosen month.
        Screens.waitFor(() -> home.findViewById(R.id.recyclerview).getVisibility() == android.view.View.VISIBLE);
        String header = ((TextView) home.findViewById(R.id.tv_personal)).getText().toString();
        assertTrue(header, header.endsWith(" 0.00"));
    }

    @Test
    public void dsErrorShowsServerMessage() throws Exception {
        home = (HomeActivity) Screens.login(0, "12345", "secret1");
        // The reset comes after login has finished, so only the DS request meets the reset stub;
        // the toast text is the message that request brings back.
        server.reset();
        open(R.id.nav_ds);
        Screens.waitFor(() -> "Please log in again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downlinePagesAndContactsStartMailAndDialer() throws Exception {
        open(R.id.nav_downline);
        final ListView list = home.findViewById(android.R.id.list);
        // The downline list also loads 15 rows first. Selecting row 14 and laying out again brings
        // the list end into view, which loads 2 more for 17.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        list.measure(720, 800);
        list.layout(0, 0, 720, 800);
        // setSelection only takes effect on the next layout, hence the measure and layout right
        // after it.
        list.setSelection(14);
        list.measure(720, 800);
        list.layout(0, 0, 720, 800);
        Screens.waitFor(() -> list.getAdapter().getCount() == 17);

        list.setSelection(0);
        list.measure(720, 800);
        list.layout(0, 0, 720, 800);
        // Child index 1 is the row whose email and phone values the assertions below expect.
        android.view.View first = list.getChildAt(1);
        first.findViewById(R.id.tv_email).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("siti@example.com", mail.getData().getSchemeSpecificPart());

        // The phone tap asks for CALL_PHONE with request code 132 instead of dialing. The test
        // grants the permission in the shadow application and calls onRequestPermissionsResult
        // itself, because Robolectric delivers no result on its own; only then is the dial intent
        // started.
        first.findViewById(R.id.tv_phone).performClick();
        assertEquals(132, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(132, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0120001111", dial.getDataString());
    }
}
