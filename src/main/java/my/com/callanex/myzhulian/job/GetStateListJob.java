/*
 * Fetches the states for a given country code and posts them over EventBus. Unlike the region job,
 * the country comes from the constructor rather than the country_form preference, and no fallback
 * token is used. onRun builds the state URL, blocks on the request, and on status 200 posts a
 * State list as GetStateListSuccess. Otherwise it posts an argument-less ExceptionEvent and
 * throws, so shouldReRunOnThrowable posts GetStateListFail and cancels.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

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
import my.com.callanex.myzhulian.model.State;

public class GetStateListJob extends Job {

    private String countryCode;

    public GetStateListJob(String countryCode) {
        super(new Params(1));
        this.countryCode = countryCode;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        Context context = getApplicationContext();
        // Used as is, even when empty; of these jobs only GetRegionListJob substitutes a default
        // token.
        String callanexToken = AgmoUser.with(context).getCallanexToken();
        // countryCode comes before the token here, the reverse of the order the other URL builders
        // in these jobs take.
        String url = UrlConstant.buildStateUrl(countryCode, callanexToken);

        Response<String> response = Ion.with(context).load(url)
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        int statusCode = response.getHeaders().code();

        if (statusCode != 200) {
            MyException e = MyException.convert(json);
            EventBus.getDefault().post(new ExceptionEvent());
            throw e;
        }
        List<State> stateList = State.toList(json);
        EventBus.getDefault().post(new StateEvent.GetStateListSuccess(stateList));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new StateEvent.GetStateListFail(throwable));
        return RetryConstraint.CANCEL;
    }
}
