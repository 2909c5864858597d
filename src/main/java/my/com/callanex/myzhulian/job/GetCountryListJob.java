/*
 * Fetches the country list with the Callanex token, saves it to preferences and then posts it. The
 * save comes before the success post, so a subscriber that reads "CountryList" while handling
 * GetCountryListSuccess already sees the new list. A non-200 reply posts an ExceptionEvent and
 * throws, and shouldReRunOnThrowable then posts GetCountryListFail and cancels without retry.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.norrolor.util.PrefUtil;

import org.json.JSONArray;

import java.util.List;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.StateEvent;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Country;

/**
 * Fetches the country list, keeps it under "CountryList" (a JSON array of country JSON strings)
 * and posts it.
 */
public class GetCountryListJob extends Job {

    public GetCountryListJob() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        String url = UrlConstant.buildCountryUrl(AgmoUser.with(context).getCallanexToken());
        Response<String> response = Ion.with(context).load(url)
                .setHeader("Content-Type", "application/json")
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.convert(json);
            EventBus.getDefault().post(new ExceptionEvent(e));
            throw e;
        }
        List<Country> countries = Country.toList(json);
        // Each country's toJson result becomes one element, and an empty reply stores "[]".
        JSONArray stored = new JSONArray();
        for (Country country : countries) {
            stored.put(country.toJson());
        }
        // Overwrites any earlier list in full; on a failed status the stored list stays as it was,
        // because the throw happens before this line.
        PrefUtil.setString(context, "CountryList", stored.toString());
        EventBus.getDefault().post(new StateEvent.GetCountryListSuccess(countries));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new StateEvent.GetCountryListFail(throwable));
        // CANCEL stops after the first failure.
        return RetryConstraint.CANCEL;
    }
}
