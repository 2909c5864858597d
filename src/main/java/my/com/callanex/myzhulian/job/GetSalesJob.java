/*
 * Fetches sales records for a month and year, optionally narrowed by a period, and posts them over
 * EventBus. onRun gathers the Callanex token, stored country code and DRN. It then picks the cycle
 * URL or the plain monthly URL depending on whether period still holds -1. A 200 body becomes a
 * Sales list posted as GetSalesSuccess. Any other status posts an ExceptionEvent tagged with
 * requestTag and throws, which leads shouldReRunOnThrowable to post GetSalesFailed and cancel.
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
import my.com.callanex.myzhulian.event.GetSalesEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Sales;

/**
 * Fetches one month's sales for the stored DRN and country, and can limit them to one half-month
 * period.
 */
public class GetSalesJob extends Job {
  private int year;
  private int month;
  /**
   * -1 is the no-period value. Only the four-argument constructor overrides it.
   */
  private int period = -1;
  /**
   * Copied into the ExceptionEvent on a non-200 status so a subscriber can match the failure to
   * its request. The success event and GetSalesFailed do not carry it.
   */
  private int requestTag;

  /**
   * month comes before year. Both are int, so swapping them still compiles.
   */
  public GetSalesJob(int month, int year, int tag) {
    super(new Params(1));
    this.year = year;
    this.month = month;
    requestTag = tag;
  }

  /**
   * Passing -1 as period gives the same request as the three-argument constructor, because onRun
   * checks only the value.
   */
  public GetSalesJob(int month, int year, int period, int tag) {
    super(new Params(1));
    this.year = year;
    this.month = month;
    this.period = period;
    requestTag = tag;
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {
    Context context = getApplicationContext();
    String token = AgmoUser.with(context).getCallanexToken();
    String countryCode = PrefUtil.getString(context, "country_form", null);
    String drn = PrefUtil.getDrnValue(context);
    String url;
    // A period of -1 means no period was given
    if (period != -1) {
      // Any period other than -1, including 0 or negative values, takes this branch and is passed
      // on unchecked.
      url =
          UrlConstant.buildSalesCheckCycleUrl(token, drn, countryCode, year, month, period);
    } else {
      url = UrlConstant.buildSalesCheckUrl(token, drn, countryCode, year, month);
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
      EventBus.getDefault().post(new ExceptionEvent(e, requestTag));
      throw e;
    }
    EventBus.getDefault().post(new GetSalesEvent.GetSalesSuccess(Sales.toList(json)));
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    EventBus.getDefault().post(new GetSalesEvent.GetSalesFailed(throwable));
    return RetryConstraint.CANCEL;
  }
}
