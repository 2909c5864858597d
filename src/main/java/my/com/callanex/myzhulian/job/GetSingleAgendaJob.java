/*
 * Loads one agenda on a job-queue thread and reports it over EventBus. onRun builds the event URL
 * from the user token and agendaId, blocks on the request, and on status 200 parses the body with
 * Agenda.fromJson. Any other status turns the body into a MyException with parse, the same method
 * GetRSVPJob uses. It posts that in an ExceptionEvent and throws, after which
 * shouldReRunOnThrowable posts GetSingleAgendaFail and cancels the job without retrying.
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
import my.com.callanex.myzhulian.event.GetAgendaListEvent;
import my.com.callanex.myzhulian.model.Agenda;
import my.com.callanex.myzhulian.model.AgmoUser;

/**
 * Fetches one agenda by agendaId with the user's token, not the Callanex token, and posts it as
 * GetSingleAgendaSuccess.
 */
public class GetSingleAgendaJob extends Job {
  private String agendaId;

  public GetSingleAgendaJob(String agendaId) {
    super(new Params(1));
    this.agendaId = agendaId;
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {
    Context context = getApplicationContext();
    AgmoUser user = AgmoUser.with(context);
    String getUrl = UrlConstant.buildGetEventUrl(user.getToken(), agendaId);
    Response<String> response = Ion.with(context).load(getUrl)
        .setHeader("Content-Type", "application/json")
        .asString()
        .withResponse()
        .get();
    String json = response.getResult();
    int statusCode = response.getHeaders().code();
    if (statusCode != 200) {
      MyException e = MyException.parse(json);
      EventBus.getDefault().post(new ExceptionEvent(e));
      throw e;
    }
    // Parses a single object, whereas the other jobs parse lists with toList.
    Agenda agenda = Agenda.fromJson(json);
    EventBus.getDefault().post(new GetAgendaListEvent.GetSingleAgendaSuccess(agenda));
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    EventBus.getDefault().post(new GetAgendaListEvent.GetSingleAgendaFail(throwable));
    return RetryConstraint.CANCEL;
  }
}
