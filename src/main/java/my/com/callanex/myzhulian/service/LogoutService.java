package my.com.callanex.myzhulian.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.norrolor.util.PrefUtil;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import my.com.callanex.myzhulian.SplashScreenActivity;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.job.UrlConstant;
import my.com.callanex.myzhulian.model.AgmoUser;

/**
 * Logs the user out locally, then tells the server; when the reply or failure comes, the splash
 * screen replaces the activity that started the logout.
 */
public class LogoutService extends IntentService {
    private static Activity currentActivity;

    public LogoutService() {
        super("Logout service");
    }


    public static void startLogout(Activity activity) {
        Intent intent = new Intent(activity, LogoutService.class);
        activity.startService(intent);
        // Kept for the async callback; each call overwrites the previous activity.
        currentActivity = activity;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Read before "accessToken" is blanked and logout() runs, so the URL uses the token held
        // at the start.
        String token = AgmoUser.with(this.getApplicationContext()).getToken();
        PrefUtil.setString(getApplicationContext(), "accessToken", "");

        String url = UrlConstant.buildLogOutUrl(token);
        // Local logout happens before the request, so the user stays logged out even if the server
        // call fails.
        AgmoUser.with(getApplicationContext()).logout();

        Future<Response<String>> responseFuture = Ion.with(getApplicationContext())
                .load(url)
                .setLogging("MyLogs", Log.DEBUG)
                .setStringBody("")
                .asString().withResponse();

        FutureCallback callback = new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                // A non-200 reply with no exception has its body parsed into a MyException; either
                // way the error is only printed. The local session is gone already, so the splash
                // screen follows in both cases.
                if (e != null || result.getHeaders().code() != 200) {
                    if (e == null) {
                        e = MyException.parse(result.getResult());
                    }

                    e.printStackTrace();

                }
                Intent i = new Intent(currentActivity, SplashScreenActivity.class);
                currentActivity.startActivity(i);
                currentActivity.finish();
            }
        };
        responseFuture.setCallback(callback);
    }
}
