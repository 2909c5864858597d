/*
 * Sends a change-password request for the current user in the background and reports the outcome
 * over EventBus. onRun builds the URL from the stored country form and the user's token, then
 * posts JSON holding the DRN number and both passwords, and blocks until the response arrives. A
 * 200 status posts ChangePasswordSuccess. Any other status posts an ExceptionEvent and throws.
 * shouldReRunOnThrowable then posts ChangePasswordFailed and always cancels, so the job is never
 * retried.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.norrolor.util.PrefUtil;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.UserEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.User;

import org.json.JSONObject;

public class ChangePasswordJob extends Job {

    private String oldPassword;
    private String currentPassword;

    public ChangePasswordJob(String oldPass, String newPass){
        // Priority 1; no other Params options are set.
        super(new Params(1));
        this.oldPassword        = oldPass;
        this.currentPassword    = newPass;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        // Defaults to an empty string when no country form is stored, and is passed to the URL
        // builder unchanged.
        String callanexForm = PrefUtil.getString(context, "country_form", "");
        User currentUser = AgmoUser.with(context).getCurrentUser();
        String url = UrlConstant.buildChangePasswordUrl(callanexForm, AgmoUser.with(context).getCallanexToken());
        JSONObject json = new JSONObject();
        json.put("DrnNumber", currentUser.getDrnNumber());
        json.put("OldPassword", oldPassword);
        json.put("CurrentPassword", currentPassword);

        Response<String> recvResponse =
                Ion.with(context)
                        .load(url)
                        .setHeader("Content-Type", "application/json")
                        .setStringBody(json.toString())
                        .asString()
                        .withResponse()
                        .get();
        // Read before the status check so a failure body can be turned into a MyException.
        String result = recvResponse.getResult();

        if (recvResponse.getHeaders().code() == 200) {

            EventBus.getDefault().post(new UserEvent.ChangePasswordSuccess());

        } else {

            final MyException e = MyException.convert(result);
            EventBus.getDefault().post(new ExceptionEvent(e));
            // Throwing sends control into shouldReRunOnThrowable, so a non-200 status produces
            // both ExceptionEvent and ChangePasswordFailed. Errors thrown earlier, from JSON or
            // get(), produce only ChangePasswordFailed.
            throw e;
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Posts ChangePasswordFailed carrying the throwable before returning RetryConstraint.CANCEL.
        EventBus.getDefault().post(new UserEvent.ChangePasswordFailed(throwable));
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }


}
