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
 * Fetches a page of sales for the stored DRN and country, and can limit it to one month.
 */
public class GetSalesJob extends Job {
  private int pageIndex;
  private int pageSize;
  /**
   * -1 is the no-month value. Only the four-argument constructor overrides it.
   */
  private int month = -1;
  private int requestTag;

  /**
   * pageSize comes before pageIndex. Both are int, so swapping them still compiles.
   */
  public GetSalesJob(int pageSize, int pageIndex, int tag) {
    super(new Params(1));
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    requestTag = tag;
  }

  public GetSalesJob(int pageSize, int pageIndex, int month, int tag) {
    super(new Params(1));
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.month = month;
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
    // A month of -1 means no month was given
    if (month != -1) {
      url =
          UrlConstant.buildSalesCheckCycleUrl(token, drn, countryCode, pageIndex, pageSize, month);
    } else {
      url = UrlConstant.buildSalesCheckUrl(token, drn, countryCode, pageIndex, pageSize);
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
      // The tag rides on the ExceptionEvent so a subscriber can match the error to its request.
      // The success and fail events carry no tag.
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
