/*
 * Chooses the first real screen from the stored login state, then closes itself.
 */
package my.com.callanex.myzhulian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.login.LoginActivity;
import my.com.callanex.myzhulian.model.AgmoUser;

/**
 * The launcher: opens home when a session is stored, else the login screen.
 */
public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AgmoUser.with(this).isLoggedIn()) {
            startActivity(HomeActivity.createIntent(this));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Closing the splash means Back from home or login leaves the app instead of coming back
        // here.
        finish();
    }
}
