/*
 * Loads the region list for the stored country form and publishes it over EventBus. onRun reads
 * the country_form preference and the Callanex token, builds the region URL, and blocks until the
 * response arrives. A 200 body is parsed into Region objects and posted as GetRegionListSuccess.
 * Any other status posts an ExceptionEvent and throws, which leads to GetRegionListFail and
 * cancellation with no retry.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;
import android.text.TextUtils;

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
import my.com.callanex.myzhulian.event.StateEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Region;

public class GetRegionListJob extends Job {

    public GetRegionListJob() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        Context context = getApplicationContext();
        // Defaults to an empty string, while the resource, sales, service and bonus jobs default
        // this preference to null.
        String countryForm = PrefUtil.getString(context, "country_form", "");
        String callanexToken = AgmoUser.with(context).getCallanexToken();
        // Fall back to a default token when the user has none
        if (TextUtils.isEmpty(callanexToken))
            callanexToken = "YOUR_DEFAULT_TOKEN";
        String url = UrlConstant.buildRegionUrl(callanexToken, countryForm);

        Response<String> response = Ion.with(context).load(url)
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        int statusCode = response.getHeaders().code();

        if (statusCode != 200) {
            MyException e = MyException.convert(json);
            // This ExceptionEvent is built with no arguments, so subscribers get no MyException
            // from it. The exception still reaches shouldReRunOnThrowable through the throw.
            EventBus.getDefault().post(new ExceptionEvent());
            throw e;
        }
        List<Region> regionList = Region.toList(json);
        EventBus.getDefault().post(new StateEvent.GetRegionListSuccess(regionList));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Runs when onRun throws, whether from a non-200 status, a failed request in get() or a
        // parse error in Region.toList. In the last two cases no ExceptionEvent is posted before
        // this.
        EventBus.getDefault().post(new StateEvent.GetRegionListFail(throwable));
        return RetryConstraint.CANCEL;
    }
}
