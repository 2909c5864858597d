/*
 * Queued job that fetches one page of history of a given type, filtered by date and optionally by
 * half-month. onRun builds the URL from stored session values and the job's fields, then blocks on
 * the call. On success it posts the parsed list with a more-pages flag. On a non-200 reply it
 * posts an ExceptionEvent tagged with requestId and throws, and shouldReRunOnThrowable turns every
 * throw into the list-failure event and cancels the job.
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
import my.com.callanex.myzhulian.event.GetHistoryEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.History;

import java.util.List;

/**
 * Fetches one page of 15 of the member's bills or items from a month, or from half of it.
 */
public class GetHistoryJob extends Job {
    private int type;
    private int offset;
    private String filterDate;
    /**
     * Only the ExceptionEvent carries this id; the success and failure events do not.
     */
    private int requestId;
    /**
     * Half-month 1 or 2, or 0 for the whole month; the four-argument constructor passes 0.
     */
    private int periodType;

    public GetHistoryJob(int type, int offset, String filterDate, int requestId) {
        this(type, offset, filterDate, requestId, 0);
    }

    public GetHistoryJob(int type, int offset, String filterDate, int requestId, int periodType) {
        super(new Params(1));
        this.type = type;
        this.offset = offset;
        this.filterDate = filterDate;
        this.requestId = requestId;
        this.periodType = periodType;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        String url = UrlConstant.buildHistoryUrl(AgmoUser.with(context).getCallanexToken(), PrefUtil.getDrnValue(context),
                PrefUtil.getString(context, "country_form", ""), type, offset, filterDate, periodType);
        Response<String> response = Ion.with(context).load(url)
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.convert(json);
            EventBus.getDefault().post(new ExceptionEvent(e, requestId));
            throw e;
        }
        List<History> histories = History.toList(json);
        // 15 matches the fixed page size in buildHistoryUrl: a full page of 15 reports more to
        // load, and 14 or fewer reports the end.
        EventBus.getDefault().post(new GetHistoryEvent.GetHistoryListSuccess(histories, histories.size() >= 15));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new GetHistoryEvent.GetHistoryListFail(throwable));
        return RetryConstraint.CANCEL;
    }
}
