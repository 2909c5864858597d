/*
 * Fetches the yearly bonus list for the stored DRN and country and posts it over EventBus. The job
 * takes no arguments. onRun reads the Callanex token from AgmoUser and the country code and DRN
 * from PrefUtil, builds the bonus URL and blocks on the request. A 200 body becomes a YearlyBonus
 * list posted as OnGetYearlyBonusSuccess. Any other status posts an ExceptionEvent with the
 * MyException and throws, and shouldReRunOnThrowable then posts OnGetYearlyBonusFailed and
 * cancels.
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
import my.com.callanex.myzhulian.event.GetBonusListEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class GetYearlyBonusJob extends Job {
  public GetYearlyBonusJob() {
    super(new Params(1));
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {
    Context context = getApplicationContext();
    String token = AgmoUser.with(context).getCallanexToken();
    String countryCode = PrefUtil.getString(context, "country_form", null);
    // Read from PrefUtil, as in GetSalesJob, while LogoutJob takes the DRN from AgmoUser instead.
    String drn = PrefUtil.getDrnValue(context);
    String url = UrlConstant.buildBnsYearUrl(token, drn, countryCode);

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
    EventBus.getDefault().post(new GetBonusListEvent.OnGetYearlyBonusSuccess(YearlyBonus.toList(json)));
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    EventBus.getDefault().post(new GetBonusListEvent.OnGetYearlyBonusFailed(throwable));
    return RetryConstraint.CANCEL;
  }
}
