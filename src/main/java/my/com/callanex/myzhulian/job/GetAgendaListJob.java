/*
 * Fetches one page of events for the signed-in user's country between a start and an end date. The
 * token, country id, paging, date range and sort order are all built into the request URL. A 200
 * reply is parsed into Agenda objects and posted with the caller's tag, the loaded flag and
 * whether this is the first page. Any other status is parsed into a MyException, which is posted
 * and thrown, and shouldReRunOnThrowable then posts GetAgendaListFail and cancels without retry.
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

import java.util.List;

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.GetAgendaListEvent;
import my.com.callanex.myzhulian.model.Agenda;
import my.com.callanex.myzhulian.model.AgmoUser;

public class GetAgendaListJob extends Job {

    private int page;
    private int pageSize;
    private String endDate;
    private String startDate;
    private String sortOrder;
    /**
     * Set to false in the constructor and passed unchanged in the success event.
     */
    private boolean hasLoaded;

    /**
     * Echoed back in the success event so that receivers can match a reply to the request that
     * made it.
     */
    private int requestTag;

    public GetAgendaListJob(int page, int pageSize, String sortOrder, String startDate, String endDate, int tag) {
        super(new Params(1));
        this.page = page;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.startDate = startDate;
        this.endDate = endDate;
        this.requestTag = tag;
        this.hasLoaded = false;
    }

    @Override
    protected final void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public void onAdded() {
    }

    // Loads the event list; errors propagate to the job queue
    @Override
    public final void onRun() throws Exception {
        Context context = getApplicationContext();
        // The user's token and country id are read on the job thread at run time, not when the job
        // is created.
        String token = AgmoUser.with(context).getToken();
        int countryId = PrefUtil.getCountryId(context);

        String url = UrlConstant.buildEventListUrl(token, page, pageSize, startDate, endDate, countryId, sortOrder);

        Response<String> response = Ion.with(context)
                .load(url)
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();

        if (response.getHeaders().code() == 200) {
            List<Agenda> agendaList = Agenda.toList(json);

            // The last flag is true only for page 0, so receivers can tell a first page from a
            // later one.
            EventBus.getDefault().post(new GetAgendaListEvent.GetAgendaListSuccess(agendaList, requestTag, this.hasLoaded, this.page == 0));
        } else {
            // Non-200 bodies go through MyException.parse here, where the profile and password
            // jobs use convert.
            MyException exception = MyException.parse(json);
            EventBus.getDefault().post(new ExceptionEvent(exception));
            throw exception;
        }
    }

    @Override
    protected final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new GetAgendaListEvent.GetAgendaListFail(throwable));

        // CANCEL ends the job after the first failure; the list is never fetched again
        // automatically.
        return RetryConstraint.CANCEL;
    }
}
