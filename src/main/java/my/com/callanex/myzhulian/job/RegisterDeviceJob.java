/*
 * Queued job that sends the caller's parameter map as a JSON body to the device-register path,
 * whose URL carries no token. A 200 reply is parsed into a Token and posted as the success event.
 * Any other status is parsed into a MyException, posted as an ExceptionEvent and thrown.
 * shouldReRunOnThrowable then posts the failure event and cancels.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.norrolor.util.Util;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.RegisterDeviceEvent;
import my.com.callanex.myzhulian.model.Token;

/**
 * Registers this device with the server and posts the session token that the reply carries.
 */
public class RegisterDeviceJob extends Job {
    /**
     * Serialized with Gson when the job runs, not when it is built, so changes made to this same
     * map before onRun appear in the request.
     */
    private HashMap<String, Object> params;

    public RegisterDeviceJob(HashMap<String, Object> params) {
        super(new Params(1));
        this.params = params;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        Response<String> response = Ion.with(context)
                .load(UrlConstant.buildRegisterUrl())
                .setHeader("Content-Type", "application/json")
                .setStringBody(Util.getGson().toJson(params))
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(json);
            EventBus.getDefault().post(new ExceptionEvent(e));
            throw e;
        }
        EventBus.getDefault().post(new RegisterDeviceEvent.RegisterDeviceSuccess(Token.fromJson(json)));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new RegisterDeviceEvent.RegisterDeviceFail(throwable));
        return RetryConstraint.CANCEL;
    }
}
