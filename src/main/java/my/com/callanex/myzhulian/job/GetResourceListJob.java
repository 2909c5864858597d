/*
 * Fetches one page of resources matching a keyword and posts the list over EventBus. The
 * constructor fixes the page size at 15. onRun combines it with the page index, keyword, Callanex
 * token and stored country form into one URL. On status 200 the body becomes a Resource list
 * posted as GetResourceListSuccess. Otherwise an ExceptionEvent carrying the MyException is posted
 * and the exception thrown, so shouldReRunOnThrowable posts GetResourceListFailed and cancels.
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
import my.com.callanex.myzhulian.event.GetResourceEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Resource;

public class GetResourceListJob extends Job {
  private String keyword;
  /**
   * Passed unchanged to the URL builder. The job never pages forward itself, so each page needs a
   * new job.
   */
  private int pageIndex;
  private int pageSize;

  public GetResourceListJob(String keyword, int pageIndex) {
    super(new Params(1));
    this.keyword = keyword;
    this.pageIndex = pageIndex;
    // Fixed at 15, and no constructor lets a caller change it.
    pageSize = 15;
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {

    Context context = getApplicationContext();
    String callanexToken = AgmoUser.with(context).getCallanexToken();
    // With a null default, null is passed on to the URL builder when no country has been stored.
    String countryForm = PrefUtil.getString(context, "country_form", null);
    String url = UrlConstant.buildResourceUrl(callanexToken, pageIndex, pageSize, countryForm, keyword);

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
    List<Resource> resourceList = Resource.toList(json);
    EventBus.getDefault().post(new GetResourceEvent.GetResourceListSuccess(resourceList));
  }

  @Override protected void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    EventBus.getDefault().post(new GetResourceEvent.GetResourceListFailed(throwable));
    return RetryConstraint.CANCEL;
  }
}
