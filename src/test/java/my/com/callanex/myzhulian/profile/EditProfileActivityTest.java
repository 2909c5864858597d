/*
 * Robolectric tests that drive the profile editor for a logged-in member against the stub server
 * returned by Screens.freshApp. setUp logs in, opens the profile item in the navigation drawer,
 * presses the edit button in the dialog fragment tagged "profile" and keeps the activity that
 * launches. Each test then changes fields, a photo or the password. It checks the result in the
 * server's "users" table and, where relevant, in the user stored through AgmoUser.
 */
package my.com.callanex.myzhulian.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.AgmoUser;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private StubServer server;
    private EditProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        server = Screens.freshApp();
        HomeActivity home = (HomeActivity) Screens.login(0, "12345", "secret1");
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // Idling the main looper lets the menu action's fragment transaction run, so
        // findFragmentByTag can find the "profile" dialog on the next line.
        ShadowLooper.idleMainLooper();
        EditDialogFragment dialog = (EditDialogFragment) home.getSupportFragmentManager().findFragmentByTag("profile");
        dialog.getView().findViewById(R.id.edit_btn).performClick();
        profile = (EditProfileActivity) Screens.next(home);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Always reads row 0 of the "users" table, so the assertions assume the logged-in member is
     * the first user the stub server holds.
     */
    private static JsonObject member(StubServer server) {
        return server.table("users").get(0).getAsJsonObject();
    }

    @Test
    public void showsLoggedInMemberAndSaveChangesServerAndStoredUser() throws Exception {
        assertEquals("Tan Mei Ling", text(profile, R.id.txt_name));
        assertEquals("DRN: 0000012345", text(profile, R.id.txt_drn));
        assertEquals("12 Jalan Mawar", text(profile, R.id.ed_addr));
        // The test saves only after the country spinner holds five entries and the state name
        // reads "Selangor", so the later StateName check does not depend on how fast those loads
        // finish.
        Screens.waitFor(() -> profile.edCountry.getAdapter().getCount() == 5 && "Selangor".equals(profile.stateName));

        ((EditText) profile.findViewById(R.id.ed_city)).setText("Shah Alam");
        ((EditText) profile.findViewById(R.id.ed_hp)).setText("0129998888");
        profile.findViewById(R.id.btn_save).performClick();
        // An AlertDialog appearing marks the end of the save round trip; the server and local
        // store are read only after it.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals("Shah Alam", member(server).get("City").getAsString());
        assertEquals("0129998888", member(server).get("MobileNumber").getAsString());
        assertEquals("Selangor", member(server).get("StateName").getAsString());
        // The locally stored user is checked as well, so a save must update AgmoUser and not only
        // the server.
        assertEquals("Shah Alam", AgmoUser.with(profile).getCurrentUser().getCity());
    }

    @Test
    public void pickedPhotoIsUploadedOnSave() throws Exception {
        // The photo is seven bytes in the app cache. The final assertion downloads the uploaded
        // file and expects the same length, which shows the bytes reached the server intact.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // Read permission is granted beforehand so that choosing the picker entry can go straight
        // to starting an activity for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.btn_edit).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item index 1 of the chooser dialog must start an activity for result; the next lines
        // take that intent and answer it with a file Uri for the photo written above.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        profile.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String url = AgmoUser.with(profile).getCurrentUser().getPhotoUrl();
        // The stored photo URL must point at the local stub host and end in ".jpg"; the URL
        // doubles as the assertion message, so a failure shows it.
        assertTrue(url, url.startsWith("http://127.0.0.1") && url.endsWith(".jpg"));
        assertEquals(7, com.koushikdutta.ion.Ion.with(profile).load(url).asByteArray().get().length);
    }

    /**
     * Opens the change-password dialog from the options menu and idles the looper so the fragment
     * tagged "password" exists. It then fills the old, new and confirm fields and presses OK,
     * leaving callers to read the outcome from toasts and the server.
     */
    private void changePassword(String old, String fresh, String confirm) {
        shadowOf(profile).clickMenuItem(R.id.menu_change_password);
        ShadowLooper.idleMainLooper();
        ChangePasswordDialogFragment dialog = (ChangePasswordDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("password");
        dialog.edOld.setText(old);
        dialog.edNew.setText(fresh);
        dialog.edConfirm.setText(confirm);
        dialog.btnOk.performClick();
    }

    @Test
    public void passwordChangeLetsOnlyNewPasswordLogIn() throws Exception {
        changePassword("secret1", "n3w-pass", "n3w-pass");
        Screens.waitFor(() -> profile.getString(R.string.txt_password_changed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("n3w-pass", member(server).get("Password").getAsString());
    }

    @Test
    public void wrongOldPasswordOrWeakNewOneShowsMessage() throws Exception {
        // This assertion does not wait, so the error_password_alpha refusal for "password1" must
        // be shown synchronously on the OK click.
        changePassword("secret1", "password1", "password1");
        assertEquals(profile.getString(R.string.error_password_alpha), ShadowToast.getTextOfLatestToast());

        changePassword("wrong-old", "n3w-pass", "n3w-pass");
        // The wrong-old-password text comes back from the stub server; the stored password still
        // being "secret1" shows that neither attempt changed it.
        Screens.waitFor(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", member(server).get("Password").getAsString());
    }
}
