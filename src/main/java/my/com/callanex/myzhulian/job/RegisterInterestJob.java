/*
 * Queued job that sends a guest's form to the interest path with the access token, using the JSON
 * the Guest produces itself. Both outcomes go out as sticky events on EventBus, so a screen that
 * registers after the job ends still receives a result. A non-200 reply also posts an ordinary
 * ExceptionEvent before the throw that leads to the failure event.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.LoginEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Guest;

/**
 * Sends a guest's register-interest form.
 */
public class RegisterInterestJob extends Job {
    private Guest guest;

    public RegisterInterestJob(Guest guest) {
        super(new Params(1));
        this.guest = guest;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        Response<String> response = Ion.with(context)
                .load(UrlConstant.buildRegisterInterestUrl(AgmoUser.with(context).getToken()))
                .setHeader("Content-Type", "application/json")
                .setStringBody(guest.toJson())
                .asString()
                .withResponse()
                .get();
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.convert(response.getResult());
            EventBus.getDefault().post(new ExceptionEvent(e));
            throw e;
        }
        EventBus.getDefault().postSticky(new LoginEvent.RegisterInterestSuccess());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // EventBus keeps the last sticky event of each type, so a result from an earlier run can
        // reach a newly registered subscriber unless it is removed.
        EventBus.getDefault().postSticky(new LoginEvent.RegisterInterestFailed(throwable));
        return RetryConstraint.CANCEL;
    }
}
