/*
 * Queued job that uploads the image at filePath to the profile-photo path, with the session token,
 * DRN and country in the query. onRun blocks on the multipart request and posts a plain success
 * event on 200. Otherwise it posts an ExceptionEvent and throws, and shouldReRunOnThrowable posts
 * the failure event and cancels.
 */
package my.com.callanex.myzhulian.job;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.norrolor.util.PrefUtil;

import java.io.File;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.event.UserEvent;
import my.com.callanex.myzhulian.model.AgmoUser;

/**
 * Uploads the member's new profile photo as a multipart form.
 */
public class UploadPhotoJob extends Job {
    /**
     * Read only when the job runs, so the file must still exist at that point.
     */
    private String filePath;

    public UploadPhotoJob(String filePath) {
        super(new Params(1));
        this.filePath = filePath;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        String url = UrlConstant.buildUploadPhotoUrl(AgmoUser.with(context).getCallanexToken(),
                PrefUtil.getDrnValue(context), PrefUtil.getString(context, "country_form", ""));
        Response<String> response = Ion.with(context).load(url)
                .setMultipartFile("photo", "image/jpeg", new File(filePath))
                .asString()
                .withResponse()
                .get();
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.convert(response.getResult());
            EventBus.getDefault().post(new ExceptionEvent(e));
            throw e;
        }
        EventBus.getDefault().post(new UserEvent.UploadProfileSuccess());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new UserEvent.UploadProfileFailed(throwable));
        return RetryConstraint.CANCEL;
    }
}
