/*
 * Requests a password reset by sending the DRN number, user name and email as a JSON object to a
 * country-specific URL. A 200 reply posts RequestForgotPasswordSuccess, and the body is not read.
 * Any other status is converted into a MyException, which is posted inside an ExceptionEvent and
 * thrown. Every thrown error, including network failures from get(), ends in
 * shouldReRunOnThrowable, which posts RequestForgotPasswordFailed and cancels without retry.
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

import org.json.JSONObject;

public class ForgotPasswordJob extends Job {

    private String email;
    private String drnNumber;
    private String userName;

    /**
     * The arguments come in the order DRN number, user name, email, which differs from the field
     * order above.
     */
    public ForgotPasswordJob(String drnNumber, String userName, String email) {
        super(new Params(1));
        this.email = email;
        this.drnNumber = drnNumber;
        this.userName = userName;
    }

    @Override
    protected final void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public void onAdded() {
    }

    // Requests a password reset; errors propagate to the job queue
    @Override
    public final void onRun() throws Exception {
        Context context = getApplicationContext();
        // The country is read from the "country_form" preference, with "" when it is unset.
        String url = UrlConstant.buildForgotUrl(PrefUtil.getString(context, "country_form", ""));

        // The request body has the keys "DrnNumber", "UserName" and "Email".
        JSONObject object = new JSONObject();
        object.put("DrnNumber", drnNumber);
        object.put("UserName", userName);
        object.put("Email", email);

        Response<String> response = Ion.with(context)
                .load(url)
                .setHeader("Content-Type", "application/json")
                .setStringBody(object.toString())
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();

        if (response.getHeaders().code() == 200) {
            EventBus.getDefault().post(new UserEvent.RequestForgotPasswordSuccess());

        } else {
            MyException exception = MyException.convert(json);
            EventBus.getDefault().post(new ExceptionEvent(exception));
            // Throwing makes the job queue call shouldReRunOnThrowable, so a rejected request
            // posts both the exception event and the failure event.
            throw exception;
        }
    }

    @Override
    protected final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new UserEvent.RequestForgotPasswordFailed(throwable));
        return RetryConstraint.CANCEL;
    }
}
