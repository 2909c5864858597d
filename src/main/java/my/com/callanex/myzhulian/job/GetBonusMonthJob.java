/*
 * Fetches one month of bonus lines for the member's DRN value and "country_form" country, passing
 * date and cycle into the URL, and posts them as OnGetBonusMonthSuccess. Errors follow the same
 * path as in the other jobs: ExceptionEvent and throw on a non-200 status, then
 * OnGetBonusMonthFailed and cancel.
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
import my.com.callanex.myzhulian.event.GetBonusListEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.BonusMonth;

/**
 * Fetches one month's bonus lines (date "dd/MM/yyyy"), of one cycle where the country has cycles.
 */
public class GetBonusMonthJob extends Job {
    /**
     * Passed unchanged to the URL builder; the job doesn't check its format.
     */
    private String date;
    private int cycle;

    public GetBonusMonthJob(String date) {
        // The one-argument form passes cycle 0 to buildBonusMonthUrl, which decides what 0 means
        // in the URL.
        this(date, 0);
    }

    public GetBonusMonthJob(String date, int cycle) {
        super(new Params(1));
        this.date = date;
        this.cycle = cycle;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        String url = UrlConstant.buildBonusMonthUrl(AgmoUser.with(context).getCallanexToken(), PrefUtil.getDrnValue(context),
                PrefUtil.getString(context, "country_form", ""), date, cycle);
        // Blocking call on the job's thread; a network failure throws here and goes to
        // shouldReRunOnThrowable without an ExceptionEvent.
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
        EventBus.getDefault().post(new GetBonusListEvent.OnGetBonusMonthSuccess(BonusMonth.toList(json)));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new GetBonusListEvent.OnGetBonusMonthFailed(throwable));
        // One failure ends the job; nothing is retried.
        return RetryConstraint.CANCEL;
    }
}
