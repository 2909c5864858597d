/*
 * Robolectric tests for the sales screen, a ViewPager holding the monthly check, history and
 * statement fragments, plus the bonus detail and yearly bonus activities reached from it. setUp
 * only resets the stub server. openSales logs in if no test has done so yet and opens the sales
 * drawer item, and tab finds a shown child fragment by class. Tests read adapter fields directly,
 * wait for server data, and check downloads through DBAdapter.ResourceDB and files under
 * getFilesDir()/docs.
 */
package my.com.callanex.myzhulian.sales;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.home.HomeActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Screens.freshApp();
    }

    private void openSales() throws Exception {
        // Logging in only when home is null lets a test log in as another member first, as the
        // Thailand test does with member 1, and have openSales reuse that session.
        if (home == null) home = (HomeActivity) Screens.login(0, "12345", "secret1");
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_sales, 0);
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Class<T> type) {
        Fragment sales = home.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : sales.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Measuring and laying out at 720x800 makes the RecyclerView create its visible rows before
     * findViewHolderForAdapterPosition or scrollBy is used.
     */
    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        list.measure(720, 800);
        list.layout(0, 0, 720, 800);
        return list;
    }

    /**
     * Opens a new ResourceDB on the given activity on every call, so each check reads the current
     * download records.
     */
    private static DBAdapter.ResourceDB db(Activity a) {
        return new DBAdapter.ResourceDB().initDbManager(a);
    }

    @Test
    public void monthCardsComeFromServerAndDownloadIsKept() throws Exception {
        openSales();
        final CheckSalesFragment check = tab(CheckSalesFragment.class);
        final SalesAdapter adapter = (SalesAdapter) list(check.getView()).getAdapter();
        // Two month cards are expected from the stub server, the first card's first display line
        // being named "Personal BV".
        Screens.waitFor(() -> adapter.salesList.size() == 2);
        assertEquals("Personal BV", adapter.salesList.get(0).getSalesDisplays().get(0).getDisplayName());
        list(check.getView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dl_btn).performClick();
        Screens.waitFor(() -> db(home).getDownloadedByType("Sales").size() == 1);
        int id = adapter.salesList.get(0).getSalesCheckId();
        // The downloaded file's name is built from the card's sales check id; for example, id 7
        // gives docs/Sales/salescheck-7.pdf under the files directory.
        assertTrue(new File(home.getFilesDir(), "docs/Sales/salescheck-" + id + ".pdf").exists());
    }

    @Test
    public void historyPagesAndSwitchesBetweenBillsAndItems() throws Exception {
        final SalesHistoryFragment history = billHistory();
        final HistoryAdapter adapter = (HistoryAdapter) list(history.getView()).getAdapter();
        // The bill list first shows 15 rows. Scrolling to the end must load 3 more for 18, with
        // bill B07000 staying first.
        Screens.waitFor(() -> adapter.items.size() == 15);
        list(history.getView()).scrollBy(0, 100000);
        Screens.waitFor(() -> adapter.items.size() == 18);
        assertEquals("B07000", adapter.items.get(0).getBillNumber());

        // Choosing entry 1 in the selection dialog switches to item view. The wait requires four
        // rows and a product code on the first, so the bills have really been replaced by product
        // rows.
        history.getView().findViewById(R.id.item_selection).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Screens.waitFor(() -> adapter.items.size() == 4 && adapter.items.get(0).getProductCode() != null);
        int quantity = 0;
        for (my.com.callanex.myzhulian.model.History item : adapter.items) quantity += item.getTotalProductQty();
        // The expected quantity is summed from the stub server's own bills, counting only those
        // with MonthsAgo 0 and Country "ZMY" and adding each line's Qty. For example, matching
        // lines of 2, 3 and 5 give 10, which must equal the sum of getTotalProductQty over the
        // shown items.
        int billed = 0;
        for (com.google.gson.JsonElement bill : server.table("bills")) {
            if (bill.getAsJsonObject().get("MonthsAgo").getAsInt() == 0 && bill.getAsJsonObject().get("Country").getAsString().equals("ZMY")) {
                for (com.google.gson.JsonElement line : bill.getAsJsonObject().getAsJsonArray("Lines")) billed += line.getAsJsonObject().get("Qty").getAsInt();
            }
        }
        assertEquals(billed, quantity);
    }

    /**
     * Opens sales, moves the pager to page 1 and picks entry 0 in the selection dialog, which the
     * other tests treat as the bill view.
     */
    private SalesHistoryFragment billHistory() throws Exception {
        openSales();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        SalesHistoryFragment history = tab(SalesHistoryFragment.class);
        history.getView().findViewById(R.id.item_selection).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        return history;
    }

    @Test
    public void refreshWithoutNetworkStopsHistoryStatementsAndYearlyBonus() throws Exception {
        SalesHistoryFragment history = billHistory();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        SalesStatementFragment statements = tab(SalesStatementFragment.class);
        home.findViewById(R.id.btn_previous).performClick();
        YearlyBonusActivity yearly = (YearlyBonusActivity) Screens.next(home);
        // All three screens are opened while online, then Screens.offline is called. After that,
        // Screens.refreshStillSpins must report that none of their refresh indicators is left
        // spinning.
        Screens.offline();
        assertFalse(Screens.refreshStillSpins(history.getView(), history));
        assertFalse(Screens.refreshStillSpins(statements.getView(), statements));
        assertFalse(Screens.refreshStillSpins(yearly.getWindow().getDecorView(), yearly));
    }

    @Test
    public void pagesLeaveWithTheSalesScreen() throws Exception {
        openSales();
        tab(CheckSalesFragment.class);
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        ShadowLooper.idleMainLooper();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            assertFalse(f.toString(), f instanceof CheckSalesFragment || f instanceof SalesHistoryFragment || f instanceof SalesStatementFragment);
        }
    }

    @Test
    public void amountsKeepTheirDotInACommaLocale() {
        java.util.Locale before = java.util.Locale.getDefault();
        // GERMANY uses a comma as its decimal separator, so expecting "1,234,567.89" shows
        // formatAmount keeps a dot and comma grouping whatever the default locale, rounding
        // 1234567.891 to two places. The finally block restores the previous default so later
        // tests are unaffected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals("1,234,567.89", com.norrolor.util.Util.formatAmount(1234567.891));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void thailandHistoryShowsThePvOfItsBills() throws Exception {
        // This member logs in before billHistory runs, so openSales keeps the session. The single
        // bill row must label its value PV and show 380.00.
        home = (HomeActivity) Screens.login(1, "20002", "thai2024");
        final SalesHistoryFragment history = billHistory();
        final HistoryAdapter adapter = (HistoryAdapter) list(history.getView()).getAdapter();
        Screens.waitFor(() -> adapter.items.size() == 1);
        View row = list(history.getView()).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("PV", ((TextView) row.findViewById(R.id.txt_bv)).getText().toString());
        assertEquals("380.00", ((TextView) row.findViewById(R.id.val_bv)).getText().toString());
    }

    @Test
    public void failedRequestShowsServerMessage() throws Exception {
        home = (HomeActivity) Screens.login(0, "12345", "secret1");
        // Resetting the stub server after login is expected to make the sales requests fail; the
        // toast must then carry the server's message text.
        server.reset();
        openSales();
        Screens.waitFor(() -> "Please log in again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void statementsDetailDownloadAndYearlyBonus() throws Exception {
        openSales();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        final SalesStatementFragment statements = tab(SalesStatementFragment.class);
        final StatementAdapter adapter = (StatementAdapter) list(statements.getView()).getAdapter();
        Screens.waitFor(() -> adapter.items.size() == 4);

        list(statements.getView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl).performClick();
        final BonusDetailActivity detail = (BonusDetailActivity) Screens.next(home);
        final BonusDetailAdapter lines = (BonusDetailAdapter) list(detail.getWindow().getDecorView()).getAdapter();
        Screens.waitFor(() -> lines.displayItems.size() == 4);
        assertEquals("Total Bonus", lines.displayItems.get(3).getDisplayName());
        // The fourth detail line is the total, and its value must equal the statement's total
        // bonus formatted with grouping and two decimals. For example, 1234.5 gives "1,234.50" in
        // an English default locale.
        assertEquals(String.format("%,.2f", adapter.items.get(0).getTotalBonus()), lines.displayItems.get(3).getDisplayValue());
        detail.findViewById(R.id.btn_dl).performClick();
        Screens.waitFor(() -> db(detail).getDownloadedByType("Bonus").size() == 1);

        // btn_previous on the home screen opens the yearly bonus list. Its first row opens a
        // detail screen whose PDF view must end up with a loaded file.
        home.findViewById(R.id.btn_previous).performClick();
        YearlyBonusActivity yearly = (YearlyBonusActivity) Screens.next(home);
        final RecyclerView years = list(yearly.getWindow().getDecorView());
        Screens.waitFor(() -> years.getAdapter().getItemCount() > 0);
        list(yearly.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl).performClick();
        final YearlyBonusDetailActivity year = (YearlyBonusDetailActivity) Screens.next(yearly);
        final com.github.barteksc.pdfviewer.PDFView pdf = year.findViewById(R.id.pdfview);
        Screens.waitFor(() -> pdf.getLoadedFile() != null);
        assertNotNull(pdf.getLoadedFile());
    }
}
