/*
 * Queued job that fetches one page of DS group figures for the given year, month and period. onRun
 * reads the session token, DRN and country from stored preferences and blocks on the request. On
 * success it posts an event whose second argument marks the first page. On a non-200 reply it
 * posts an ExceptionEvent and throws, after which shouldReRunOnThrowable posts the failure event
 * and cancels without retry.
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
import my.com.callanex.myzhulian.event.GetDSGroupEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.DSSales;

/**
 * Fetches one page of the member's DS group figures for a month and period.
 */
public class GetDsListJob extends Job {
    /**
     * Sent to the server as the "offset" query value, alongside a fixed size of 15; 0 is the value
     * the success event treats as the first page.
     */
    private int page;
    private int month;
    private int period;
    private int year;

    public GetDsListJob(int page, int month, int period, int year) {
        super(new Params(1));
        this.page = page;
        this.month = month;
        this.period = period;
        this.year = year;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        String url = UrlConstant.buildDsUrl(AgmoUser.with(context).getCallanexToken(), PrefUtil.getDrnValue(context),
                PrefUtil.getString(context, "country_form", ""), page, month, period, year);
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
        // The first page replaces what the list holds.
        EventBus.getDefault().post(new GetDSGroupEvent.OnGetDSGroupLisSuccess(DSSales.toList(json), page == 0));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Failure subscribers always receive a MyException: any other throwable is wrapped,
        // keeping only its message.
        MyException e = throwable instanceof MyException ? (MyException) throwable : new MyException(throwable.getMessage());
        EventBus.getDefault().post(new GetDSGroupEvent.OnGetDSGroupListFailed(e));
        return RetryConstraint.CANCEL;
    }
}
