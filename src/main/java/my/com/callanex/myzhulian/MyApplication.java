/*
 * Keeps the app object and one JobManager in static fields set in onCreate, so any screen can
 * queue work through addJob. It also gives the shared image loader its default cache options.
 */
package my.com.callanex.myzhulian;

import android.app.Application;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the one job queue that every screen adds its jobs to, and sets up the image loader.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Null until onCreate runs. Application.onCreate runs before any activity, so screens can call
     * addJob.
     */
    private static JobManager jobManager;

    public static MyApplication getInstance() {
        return instance;
    }

    public static void addJob(Job job) {
        // Returns at once; the job is added to the queue off the caller's thread.
        jobManager.addJobInBackground(job);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        jobManager = new JobManager(new Configuration.Builder(this).build());
        // These defaults cache every image in memory and on disk unless a display call passes its
        // own options.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());
    }
}
