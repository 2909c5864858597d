/*
 * Tests the login flow, starting each test from a SplashScreenActivity that, with no session,
 * moves on to LoginActivity. type fills the two fields and taps login. waitForHome expects the
 * login activity to finish and start HomeActivity. The tests cover member and guest logins and the
 * values they store, server error messages shown as toasts, a local check on an empty password,
 * the raw text kept from a non-JSON error body, and the forgot-password screen.
 */
package my.com.callanex.myzhulian.login;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.SplashScreenActivity;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.AgmoUser;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        // setup runs the splash screen through its whole lifecycle, so its next started activity
        // exists for Screens.next to open.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        login = (LoginActivity) Screens.next(splash);
    }

    @Test
    public void launcherWithoutSessionShowsLoginWithCountries() {
        Spinner spinner = login.findViewById(R.id.spinner);
        // Three countries are listed, with Thailand at index 1, which is the index Screens.login
        // is given for Thailand elsewhere.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Thailand", spinner.getAdapter().getItem(1));
    }

    private void type(String drn, String password) {
        ((EditText) login.findViewById(R.id.et_distributor)).setText(drn);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * A successful login finishes the activity, so isFinishing is the sign that the request has
     * completed.
     */
    private Intent waitForHome() throws Exception {
        Screens.waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void memberLoginStoresUserAndSessionThenOpensHome() throws Exception {
        type("12345", "secret1");
        waitForHome();
        // The distributor number is stored padded to ten digits: "12345" gains five leading zeros.
        assertEquals("0000012345", PrefUtilView.drn());
        assertEquals("Tan Mei Ling", AgmoUser.with(login).getCurrentUser().getUserName());
        assertFalse(AgmoUser.with(login).getCallanexToken().isEmpty());
        assertTrue(AgmoUser.with(login).isLoggedIn());
        // Member login stores login_id 1 and guest login stores 2; the default of -1 would show
        // that nothing was stored.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(login).getInt("login_id", -1));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        type("12345", "nope");
        Screens.waitFor(() -> "Invalid distributor number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AgmoUser.with(login).isLoggedIn());
    }

    @Test
    public void errorPageThatIsNotJsonGivesItsText() {
        // A body that is not JSON is kept whole as the error message.
        my.com.callanex.myzhulian.error.MyException e = my.com.callanex.myzhulian.error.MyException.convert("<html>502 Bad Gateway</html>");
        assertEquals("<html>502 Bad Gateway</html>", e.getErrorMessagerReturned());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        // An empty password sets the empty_msg error on its field. No dialog appears and the
        // screen stays open, so no request is sent.
        type("12345", "");
        EditText password = login.findViewById(R.id.et_password);
        assertEquals(login.getString(R.string.empty_msg), password.getError().toString());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestLoginRegistersDeviceAndOpensHome() throws Exception {
        login.findViewById(R.id.btn_guest).performClick();
        waitForHome();
        assertTrue(AgmoUser.with(login).isLoggedIn());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(login).getInt("login_id", -1));
    }

    @Test
    public void forgotPasswordSendsDetailsAndShowsAnswer() throws Exception {
        login.findViewById(R.id.txt_forgot).performClick();
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) Screens.next(login);
        ((EditText) forgot.findViewById(R.id.ed_drn)).setText("12345");
        ((EditText) forgot.findViewById(R.id.ed_name)).setText("Tan Mei Ling");
        ((EditText) forgot.findViewById(R.id.ed_email)).setText("wrong@example.com");
        // First try with a wrong email: the server's message comes back as a toast.
        forgot.findViewById(R.id.btn_register).performClick();
        Screens.waitFor(() -> "No member matches these details".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) forgot.findViewById(R.id.ed_email)).setText("meiling@example.com");
        forgot.findViewById(R.id.btn_register).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(forgot.getString(R.string.txt_forgot_password_msg), message.getText().toString());
    }

    /** Reads what the login screen stored. */
    static class PrefUtilView {
        /**
         * Reads the stored distributor number through PrefUtil with the application context, so no
         * activity is needed.
         */
        static String drn() {
            return com.norrolor.util.PrefUtil.getDrnValue(RuntimeEnvironment.getApplication());
        }
    }
}
