/*
 * Logs in by sending a DRN number and password as a JSON string body to the user URL for the
 * stored country, then reports the result over EventBus. onRun builds a JSONObject with the two
 * credentials, attaches it to the request and blocks for the response. A 200 body is parsed with
 * User.toList and posted in LoginSuccess. Other statuses post an ExceptionEvent and throw, which
 * leads shouldReRunOnThrowable to post LoginFailed and cancel.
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
import my.com.callanex.myzhulian.event.LoginEvent;
import my.com.callanex.myzhulian.model.User;

import org.json.JSONObject;

public class LoginJob extends Job {
  private String drnNumber;
  private String password;

  public LoginJob(String drnNumber, String password) {
    super(new Params(1));
    this.drnNumber = drnNumber;
    this.password = password;
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {
    Context context = getApplicationContext();
    String countryForm = PrefUtil.getString(context, "country_form", null);
    // Unlike the other jobs, no token goes into this URL; only the stored country form does.
    String url = UrlConstant.buildUserByCountryUrl(countryForm);
    JSONObject json = new JSONObject();
    // The key names are sent verbatim in the body, so they must match the field names the server
    // reads.
    json.put("DrnNumber", drnNumber);
    json.put("Password", password);
    Response<String> response = Ion.with(context).load(url)
        .setHeader("Content-Type", "application/json")
        .setStringBody(json.toString())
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
    EventBus.getDefault().post(new LoginEvent.LoginSuccess(User.toList(res)));
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    EventBus.getDefault().post(new LoginEvent.LoginFailed(throwable));
    return RetryConstraint.CANCEL;
  }
}
