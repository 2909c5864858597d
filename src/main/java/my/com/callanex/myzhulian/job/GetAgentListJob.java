/*
 * A background job that builds the agent URL from the user's Callanex token, the "country_form"
 * preference (empty if unset) and the region type, fetches it with a blocking Ion call and posts
 * the parsed agents. A non-200 status posts an ExceptionEvent and then throws; the job queue then
 * calls shouldReRunOnThrowable, which posts the fail event and cancels. As a result errors are
 * never retried, and a failed status produces both events.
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
import my.com.callanex.myzhulian.event.GetAgentListEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Agent;

/**
 * Fetches the agents of one region of the session's country.
 */
public class GetAgentListJob extends Job {
    private int regionType;

    public GetAgentListJob(int regionType) {
        // Priority 1 with no network requirement or persistence set, so the queue runs it as soon
        // as it gets to it.
        super(new Params(1));
        this.regionType = regionType;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        String url = UrlConstant.buildAgentUrl(AgmoUser.with(context).getCallanexToken(),
                PrefUtil.getString(context, "country_form", ""), regionType);
        // get() blocks the job's worker thread until a response or an exception; a network error
        // thrown here goes straight to shouldReRunOnThrowable with no ExceptionEvent.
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
        EventBus.getDefault().post(new GetAgentListEvent.GetAgentListSuccess(Agent.toList(json)));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Runs for any throwable from onRun, whether a status error or a parse error, and CANCEL
        // ends the job after this one run.
        EventBus.getDefault().post(new GetAgentListEvent.GetAgentListFail(throwable));
        return RetryConstraint.CANCEL;
    }
}
