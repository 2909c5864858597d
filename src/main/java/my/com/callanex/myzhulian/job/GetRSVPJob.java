/*
 * Sends the user's RSVP choice for one agenda to the server on a job-queue thread and reports the
 * outcome over EventBus. onRun builds the URL from the user token, agendaId and choice, then
 * blocks on the request. Status 200 posts RSVPSuccess. Any other status posts an ExceptionEvent
 * and throws, and the throw reaches shouldReRunOnThrowable, which posts RSVPFail and cancels
 * instead of retrying.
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
import my.com.callanex.myzhulian.event.RSVPEvent;
import my.com.callanex.myzhulian.model.AgmoUser;

public class GetRSVPJob extends Job {
  private String agendaId;
  private int choice;

  public GetRSVPJob(String agendaId, int choice) {
    // Priority 1; Params sets no other constraint here.
    super(new Params(1));
    this.agendaId = agendaId;
    this.choice = choice;
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {
    Context context = getApplicationContext();
    AgmoUser user = AgmoUser.with(context);
    String url = UrlConstant.buildEventResponseUrl(user.getToken(), agendaId, choice);
    Response<String> response = Ion.with(context).load(url)
        .setHeader("Content-Type", "application/json")
        .asString()
        .withResponse()
        .get();
    String json = response.getResult();
    int statusCode = response.getHeaders().code();

    // Only exactly 200 counts as success, so a 201 or 204 still goes down the error path.
    if (statusCode != 200) {
      MyException e = MyException.parse(json);
      EventBus.getDefault().post(new ExceptionEvent(e));
      throw e;
    }

    EventBus.getDefault().post(new RSVPEvent.RSVPSuccess());
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    // Also reached when get() or the URL building throws, and in that case no ExceptionEvent is
    // posted first.
    EventBus.getDefault().post(new RSVPEvent.RSVPFail(throwable));
    return RetryConstraint.CANCEL;
  }
}
