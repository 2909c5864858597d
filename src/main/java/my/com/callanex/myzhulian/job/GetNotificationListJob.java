/*
 * Queued job that loads all notifications and posts them in a success event. It uses the access
 * token, not the callanex token that the member-data jobs send. A non-200 reply is thrown as a
 * parsed MyException without any ExceptionEvent, so the only notice of that failure is the event
 * from shouldReRunOnThrowable, which then cancels the job.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.NotificationEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Notification;

/**
 * Fetches the whole notification list; the list replaces what is shown.
 */
public class GetNotificationListJob extends Job {

    public GetNotificationListJob() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        // get() blocks the job thread until the reply arrives; if the request itself fails, it
        // throws straight into shouldReRunOnThrowable.
        Response<String> response = Ion.with(context)
                .load(UrlConstant.buildNotificationListUrl(AgmoUser.with(context).getToken()))
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        if (response.getHeaders().code() != 200) {
            throw MyException.parse(json);
        }
        EventBus.getDefault().post(new NotificationEvent.OnGetNotificationListSuccess(Notification.toList(json), true));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Wraps any non-MyException throwable so the failure event always holds a MyException;
        // only the message is kept.
        MyException e = throwable instanceof MyException ? (MyException) throwable : new MyException(throwable.getMessage());
        EventBus.getDefault().post(new NotificationEvent.OnGetNotificationListFailed(e));
        return RetryConstraint.CANCEL;
    }
}
