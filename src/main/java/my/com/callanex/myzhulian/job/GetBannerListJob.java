/*
 * Fetches the home screen banners with the same blocking request pattern as the agent job, but
 * keyed by the plain user token and the numeric country id, with error bodies read by
 * MyException.parse. Success posts GetBannerListSuccess with the parsed banners; a non-200 status
 * posts an ExceptionEvent and throws, after which shouldReRunOnThrowable posts GetBannerListFail
 * and cancels.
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
import my.com.callanex.myzhulian.event.GetBannerEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Banner;

/**
 * Fetches the home screen's banners for the session's country.
 */
public class GetBannerListJob extends Job {

    public GetBannerListJob() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        // getToken here, unlike the getCallanexToken of the agent, bonus and country jobs, and the
        // country comes from getCountryId, not the "country_form" string.
        String url = UrlConstant.buildBannerUrl(AgmoUser.with(context).getToken(), PrefUtil.getCountryId(context));
        Response<String> response = Ion.with(context).load(url)
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(json);
            EventBus.getDefault().post(new ExceptionEvent(e));
            // The ExceptionEvent goes out before the throw, so subscribers see the server's error
            // before the fail event that shouldReRunOnThrowable posts.
            throw e;
        }
        EventBus.getDefault().post(new GetBannerEvent.GetBannerListSuccess(Banner.toList(json)));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new GetBannerEvent.GetBannerListFail(throwable));
        // No retry: one failure ends the job.
        return RetryConstraint.CANCEL;
    }
}
