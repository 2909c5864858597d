/*
 * Fetches the list of services of one type and posts it over EventBus. The constructor stores an
 * int type. onRun matches it against the EMAIL, FEEDBACK and CALL values of AgmoEnum.ServiceType
 * to pick one of three URL builders, each given the Callanex token and stored country form. A 200
 * body is parsed into ServiceModel objects and posted as OnGetServiceSuccess. Other statuses post
 * an ExceptionEvent and throw, and shouldReRunOnThrowable then posts OnGetServiceFailed and
 * cancels.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.norrolor.constant.AgmoEnum;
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
import my.com.callanex.myzhulian.event.GetServiceEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.ServiceModel;

public class GetServiceListJob extends Job {
  private int serviceType;

  public GetServiceListJob(int type) {
    super(new Params(1));
    serviceType = type;
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {

    Context context = getApplicationContext();
    String callanexToken = AgmoUser.with(context).getCallanexToken();
    String countryForm = PrefUtil.getString(context, "country_form", null);
    // url stays empty when serviceType matches none of the three values, and the request below is
    // still attempted with it.
    String url = "";
    // The comparison is on int values, so the constructor accepts any int, not only these enum
    // values.
    if (serviceType == AgmoEnum.ServiceType.EMAIL.value) {
      url = UrlConstant.buildEmailUrl(callanexToken, countryForm);
    } else if (serviceType == AgmoEnum.ServiceType.FEEDBACK.value) {
      url = UrlConstant.buildFeedbackUrl(callanexToken, countryForm);
    } else if (serviceType == AgmoEnum.ServiceType.CALL.value) {
      url = UrlConstant.buildCallUrl(callanexToken, countryForm);
    }

    Response<String> response = Ion.with(context).load(url)
        .setHeader("Content-Type", "application/json")
        .asString()
        .withResponse()
        .get();
    String json = response.getResult();
    int statusCode = response.getHeaders().code();

    if (statusCode != 200) {
      MyException e = MyException.convert(json);
      EventBus.getDefault().post(new ExceptionEvent(e));
      throw e;
    }
    List<ServiceModel> services = ServiceModel.toList(json);
    EventBus.getDefault().post(new GetServiceEvent.OnGetServiceSuccess(services));
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    EventBus.getDefault().post(new GetServiceEvent.OnGetServiceFailed(throwable));
    return RetryConstraint.CANCEL;
  }
}
