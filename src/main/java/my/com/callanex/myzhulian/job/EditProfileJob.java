/*
 * Sends the edited profile as a JSON string body to a country-specific profile URL. A 200 reply is
 * parsed into a user list and posted as EditProfileSuccess. Any other status is converted into a
 * MyException, which is posted as a bare ExceptionEvent and then thrown. shouldReRunOnThrowable
 * then posts EditProfileFailed and cancels the job without retry.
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
import my.com.callanex.myzhulian.event.UserEvent;
import my.com.callanex.myzhulian.model.EditProfile;
import my.com.callanex.myzhulian.model.User;

public class EditProfileJob extends Job {

    private EditProfile editProfile;

    public EditProfileJob(EditProfile editProfile) {
        super(new Params(1));
        this.editProfile = editProfile;
    }

    @Override
    protected final void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public void onAdded() {
    }

    // Sends the edited profile; errors propagate to the job queue
    @Override
    public final void onRun() throws Exception {
        Context context = getApplicationContext();
        // The country comes from the "country_form" preference, and "" is passed when it is unset.
        String url = UrlConstant.buildProfileUrl(PrefUtil.getString(context, "country_form", ""));
        Response<String> response = Ion.with(context)
                .load(url)
                .setHeader("Content-Type", "application/json")
                .setStringBody(editProfile.toJson())
                .asString()
                .withResponse()
                .get();
        String json = response.getResult();

        if (response.getHeaders().code() == 200) {
            List<User> userList = User.toList(json);
            EventBus.getDefault().post(new UserEvent.EditProfileSuccess(userList));

        } else {
            // The posted ExceptionEvent is built without the converted exception; only the thrown
            // one carries it.
            MyException exception = MyException.convert(json);
            EventBus.getDefault().post(new ExceptionEvent());
            // The throw reaches shouldReRunOnThrowable, so a rejected edit posts both
            // ExceptionEvent and EditProfileFailed.
            throw exception;
        }
    }

    @Override
    protected final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new UserEvent.EditProfileFailed(throwable));
        return RetryConstraint.CANCEL;
    }
}
