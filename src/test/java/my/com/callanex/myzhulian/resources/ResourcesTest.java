/*
 * Robolectric tests for the resources section: paging through a category grid, downloading a file
 * onto the shelf, viewing and deleting it there, and opening PDFs. setUp logs in against a fresh
 * stub server. open fires a navigation drawer item, list lays out a RecyclerView so its rows
 * exist, and catalogue opens the catalogue grid and waits for its first page. Downloads are
 * checked through DBAdapter.ResourceDB and through files under getFilesDir()/docs/<type>.
 */
package my.com.callanex.myzhulian.resources;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.myshelf.ViewAllShelfActivity;
import my.com.callanex.myzhulian.pdf.PdfViewerActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Screens.freshApp();
        home = (HomeActivity) Screens.login(0, "12345", "secret1");
    }

    private void open(int item) {
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Measuring and laying out at a fixed 720x1200 makes the RecyclerView create its visible rows,
     * which getChildAt and findViewHolderForAdapterPosition need. It is repeated on every call so
     * the rows reflect the adapter's current data.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(720, 1200);
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private Activity catalogue() throws Exception {
        open(R.id.nav_resources);
        home.findViewById(R.id.catalogue_layout).performClick();
        final Activity grid = Screens.next(home);
        // The grid is ready once 15 items have arrived, the first page the stub server is expected
        // to send.
        Screens.waitFor(() -> list(grid).getAdapter().getItemCount() == 15);
        return grid;
    }

    @Test
    public void categoryGridLoadsItsSecondPageAtTheEnd() throws Exception {
        final Activity grid = catalogue();
        assertEquals("CATALOGUE", ((CommonResourceActivity) grid).getSupportActionBar().getTitle());
        // Scrolling far past the end reaches the last row, which must trigger the next page; the
        // count going from 15 to 17 shows two more items were appended.
        list(grid).scrollBy(0, 100000);
        Screens.waitFor(() -> list(grid).getAdapter().getItemCount() == 17);
    }

    @Test
    public void downloadIsKeptOnShelfWhereViewAllAndDeleteWork() throws Exception {
        Activity grid = catalogue();
        RecyclerView list = list(grid);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.corner_img).performClick();
        // A separate ResourceDB opened on the same context reads what the download recorded; the
        // wait ends once exactly one Catalogue row exists.
        final DBAdapter.ResourceDB db = new DBAdapter.ResourceDB().initDbManager(grid);
        Screens.waitFor(() -> db.getDownloadedByType("Catalogue").size() == 1);
        File file = new File(grid.getFilesDir(), "docs/Catalogue/catalogue-01.pdf");
        assertTrue(file.exists());

        open(R.id.nav_myshelf);
        RecyclerView shelf = list(home);
        // The shelf shows a section header plus one file row, hence two adapter items, with the
        // header at position 0 and the file at position 1.
        assertEquals(2, shelf.getAdapter().getItemCount());
        assertEquals("Catalogue", ((TextView) shelf.getChildAt(0).findViewById(R.id.section_title)).getText().toString());
        assertEquals("Catalogue 01", ((TextView) shelf.getChildAt(1).findViewById(R.id.file_name)).getText().toString());

        shelf.getChildAt(1).findViewById(R.id.main_img).performClick();
        Intent pdf = shadowOf(home).getNextStartedActivity();
        // Tapping the file row must launch the viewer with the downloaded file's absolute path in
        // the "pdf" extra.
        assertEquals(file.getAbsolutePath(), pdf.getStringExtra("pdf"));

        shelf.getChildAt(0).findViewById(R.id.txt_view_all).performClick();
        Activity all = Screens.next(home);
        assertTrue(all instanceof ViewAllShelfActivity);
        RecyclerView items = list(all);
        assertEquals(1, items.getAdapter().getItemCount());
        // The corner image on the view-all row asks for confirmation. Pressing the positive button
        // and idling the looper must remove the database row and empty the list.
        items.getChildAt(0).findViewById(R.id.corner_img).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.getDownloadedByType("Catalogue").size());
        assertEquals(0, list(all).getAdapter().getItemCount());
    }

    @Test
    public void downloadingAChangedItemAgainKeepsOneRecord() throws Exception {
        list(catalogue()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.corner_img).performClick();
        final DBAdapter.ResourceDB db = new DBAdapter.ResourceDB().initDbManager(home);
        Screens.waitFor(() -> db.getDownloadedByType("Catalogue").size() == 1);
        // server.edit renames the first resource on the stub server so the second download returns
        // changed data for the same item. The test then expects that one record to be replaced in
        // place, holding "2nd ed.".
        server.edit("resources").get(0).getAsJsonObject().addProperty("ResourceName", "Catalogue 01 (2nd ed.)");
        list(catalogue()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.corner_img).performClick();
        Screens.waitFor(() -> db.getDownloadedByType("Catalogue").toString().contains("2nd ed."));
        assertEquals(1, db.getDownloadedByType("Catalogue").size());
    }

    @Test
    public void resourceWithoutLinkOpensItsDetail() {
        // The resource is built from JSON with no PDF URL field; the detail activity must stay
        // open rather than finish.
        Activity detail = Screens.start(ResourceDetailActivity.createIntent(home, "Others",
                my.com.callanex.myzhulian.model.Resource.fromJson("{\"ResourceId\": 99, \"ResourceType\": \"Others\", \"ResourceName\": \"Price list\"}")));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void pdfViewerOpensLocalAndServerFilesAndRefusesOthers() throws Exception {
        File local = new File(home.getCacheDir(), "local.pdf");
        try (FileOutputStream out = new FileOutputStream(local)) {
            // This file starts with PDF header text, while notes.pdf below holds plain text under
            // a .pdf name, so the viewer must judge files by content and not by name.
            out.write("%PDF-1.4 test".getBytes());
        }
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent(home, PdfViewerActivity.class).putExtra("pdf", local.getAbsolutePath())).setup().get();
        assertNotNull(((com.github.barteksc.pdfviewer.PDFView) viewer.findViewById(R.id.pdfview)).getLoadedFile());

        final PdfViewerActivity remote = Robolectric.buildActivity(PdfViewerActivity.class, new Intent(home, PdfViewerActivity.class)
                .putExtra("pdf", server.table("resources").get(0).getAsJsonObject().get("ResourcePdfUrl").getAsString().replace("files/", "http://127.0.0.1:18080/files/"))).setup().get();
        Screens.waitFor(() -> ((com.github.barteksc.pdfviewer.PDFView) remote.findViewById(R.id.pdfview)).getLoadedFile() != null);

        File text = new File(home.getCacheDir(), "notes.pdf");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("plain text".getBytes());
        }
        String second = server.table("resources").get(1).getAsJsonObject().get("ResourcePdfUrl").getAsString();
        // This viewer is destroyed right after setup while its download may still be running. The
        // test waits for the file to appear in the external cache under the URL's last path
        // segment, then sleeps and idles the looper so late callbacks run before the next viewer
        // starts.
        Robolectric.buildActivity(PdfViewerActivity.class, new Intent(home, PdfViewerActivity.class)
                .putExtra("pdf", "http://127.0.0.1:18080/" + second)).setup().pause().stop().destroy();
        final File cached = new File(home.getExternalCacheDir(), new File(second).getName());
        Screens.waitFor(() -> cached.length() > 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        PdfViewerActivity refused = Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent(home, PdfViewerActivity.class).putExtra("pdf", text.getAbsolutePath())).setup().get();
        // The plain-text file must make the viewer finish at once, with a toast that names the
        // file.
        assertTrue(refused.isFinishing());
        assertEquals("File is not a PDF: notes.pdf", ShadowToast.getTextOfLatestToast());
    }
}
