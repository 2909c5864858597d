/*
 * Calls the logout URL for the current user's DRN and Callanex token and posts the outcome over
 * EventBus. onRun reads both values from AgmoUser and the country form from preferences, with an
 * empty string when it is unset. It builds the URL and blocks on the request. Status 200 posts
 * LogoutSuccess. Anything else posts an ExceptionEvent and throws, so shouldReRunOnThrowable posts
 * LogoutFailed and cancels.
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

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.LogoutEvent;
import my.com.callanex.myzhulian.model.AgmoUser;

public class LogoutJob extends Job {
  public LogoutJob() {
    super(new Params(1));
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {
    Context context = getApplicationContext();
    String drn = AgmoUser.with(context).getDrn();
    String url =
        UrlConstant.buildLogoutUrl(AgmoUser.with(context).getCallanexToken(), drn, PrefUtil.getString(context, "country_form", ""));
    Response<String> response = Ion.with(context).load(url)
        .setHeader("Content-Type", "application/json")
        .asString()
        .withResponse()
        .get();
    String res = response.getResult();
    int status = response.getHeaders().code();
    if (status != 200){
      MyException e = MyException.convert(res);
      EventBus.getDefault().post(new ExceptionEvent(e));
      throw e;
    }
    // This job clears no stored user data itself; its only result is posting LogoutSuccess.
    EventBus.getDefault().post(new LogoutEvent.LogoutSuccess());
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    EventBus.getDefault().post(new LogoutEvent.LogoutFailed(throwable));
    return RetryConstraint.CANCEL;
  }
}
