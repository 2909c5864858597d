/*
 * Runs on the job queue to fetch one page of the member's downline. onRun builds the URL from the
 * stored session token, DRN and country, blocks on the HTTP call, and posts a success event with
 * the parsed users. On a non-200 reply it posts an ExceptionEvent and then throws. Any throw from
 * onRun reaches shouldReRunOnThrowable, which posts the failure event and cancels, so the job is
 * never retried.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.norrolor.util.PrefUtil;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.GetDownlineEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.User;

import java.util.List;

/**
 * Fetches one page of 15 of the member's downline, from the given offset.
 */
public class GetDownlineJob extends Job {
    /**
     * Item offset, sent as the "offset" query value; the page size is fixed at 15 by the URL
     * builder.
     */
    private int offset;

    public GetDownlineJob(int offset) {
        super(new Params(1));
        this.offset = offset;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        String url = UrlConstant.buildDownlineUrl(AgmoUser.with(context).getCallanexToken(), PrefUtil.getDrnValue(context),
                PrefUtil.getString(context, "country_form", ""), offset);
        Response<String> response = Ion.with(context).load(url)
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.convert(json);
            EventBus.getDefault().post(new ExceptionEvent(e));
            throw e;
        }
        List<User> users = User.toList(json);
        // The more-pages flag is true when a full page came back: 15 users gives true and 9 gives
        // false, matching the size of 15 that buildDownlineUrl requests.
        EventBus.getDefault().post(new GetDownlineEvent.OnGetDownlineListSuccess(users, users.size() >= 15));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new GetDownlineEvent.OnGetDownlineListFailed(throwable));
        return RetryConstraint.CANCEL;
    }
}
