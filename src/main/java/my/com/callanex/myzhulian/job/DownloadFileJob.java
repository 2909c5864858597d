/*
 * Downloads the file linked from one item (a resource, banner, event, bonus list, sales record or
 * yearly bonus, whichever constructor was used) as a queued background job. The file is written to
 * a ".dlincomplete" temp file beside its destination and renamed on success. In any mode other
 * than "details" it shows a progress notification and then a completion notification that opens
 * the file, stores the item's JSON in the local resource table by id and type, and posts a
 * type-specific success event. In "details" mode it downloads silently and posts only the
 * MainEvent cache events. onRun sets tempFile, notificationManager and notificationId, which
 * cleanupFailedDownload reads; a non-200 reply, a cancel or a thrown error all end in failure
 * events.
 */
package my.com.callanex.myzhulian.job;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.norrolor.util.DownloadUtil;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.event.GetAgendaListEvent;
import my.com.callanex.myzhulian.event.GetBannerEvent;
import my.com.callanex.myzhulian.event.GetBonusListEvent;
import my.com.callanex.myzhulian.event.GetResourceEvent;
import my.com.callanex.myzhulian.event.GetSalesEvent;
import my.com.callanex.myzhulian.event.MainEvent;
import my.com.callanex.myzhulian.model.Agenda;
import my.com.callanex.myzhulian.model.Banner;
import my.com.callanex.myzhulian.model.BonusList;
import my.com.callanex.myzhulian.model.Resource;
import my.com.callanex.myzhulian.model.Sales;
import my.com.callanex.myzhulian.model.YearlyBonus;
import my.com.callanex.myzhulian.resources.ResourceDetailActivity;

public class DownloadFileJob extends Job {

    /**
     * Partial download path, the destination path plus ".dlincomplete"; Ion writes here, and
     * cleanupFailedDownload deletes it on failure.
     */
    private File tempFile;
    /**
     * Helper over the table of downloaded items, opened anew at the start of each run; rows are
     * keyed by an id string and a type string.
     */
    private DBAdapter.ResourceDB resourceDb;
    /**
     * Each constructor sets just one of the six item fields, so the if-else chains below pick the
     * same item whatever order they test in.
     */
    private Resource resource;
    private Banner banner;
    private Agenda agenda;
    private BonusList bonusList;
    private YearlyBonus yearlyBonus;
    private Sales sales;
    /**
     * "details" in any letter case means a silent cache download; any other value means a
     * user-facing download with notifications, database rows and per-type events. It is also
     * passed to DownloadUtil.getDestinationFile.
     */
    private String downloadMode;

    /**
     * Final location from DownloadUtil, chosen by item type and mode; the temp file is renamed to
     * it once the download succeeds.
     */
    private File targetFile;

    /**
     * Each constructor gives the job priority 1 and stores the mode and one item; the other item
     * fields stay null.
     */
    public DownloadFileJob(String downloadMode, Resource resource) {
        super(new Params(1));
        this.resource = resource;
        this.downloadMode = downloadMode;
    }

    public DownloadFileJob(String downloadMode, Banner banner) {
        super(new Params(1));
        this.banner = banner;
        this.downloadMode = downloadMode;
    }

    public DownloadFileJob(String downloadMode, Agenda agenda) {
        super(new Params(1));
        this.agenda = agenda;
        this.downloadMode = downloadMode;
    }

    public DownloadFileJob(String downloadMode, BonusList bonusList) {
        super(new Params(1));
        this.bonusList = bonusList;
        this.downloadMode = downloadMode;
    }

    public DownloadFileJob(String downloadMode, Sales sales) {
        super(new Params(1));
        this.sales = sales;
        this.downloadMode = downloadMode;
    }

    public DownloadFileJob(String downloadMode, YearlyBonus yearlyBonus) {
        super(new Params(1));
        this.yearlyBonus = yearlyBonus;
        this.downloadMode = downloadMode;
    }

    /**
     * Id of the progress notification, drawn in onRun from 10000 to 19999. Cleanup and the end of
     * onRun cancel it by this id.
     */
    int notificationId;
    /**
     * Set in onRun and reused by cleanupFailedDownload for its failure notice and the progress
     * cancel.
     */
    NotificationManagerCompat notificationManager;

    // Cleans up and reports the download as failed
    @Override
    protected final void onCancel(int cancelReason, Throwable throwable) {
        cleanupFailedDownload();

        // In "details" mode only the generic cache failure is posted; otherwise the failure event
        // that matches the item's type.
        if (!downloadMode.equalsIgnoreCase("details")) {
            if (null != banner) {
                EventBus.getDefault().post(new GetBannerEvent.OnDownloadBannerFailed());
            } else if (null != resource) {
                EventBus.getDefault().post(new GetResourceEvent.OnDownloadResourceFail());
            } else if (null != agenda) {
                EventBus.getDefault().post(new GetAgendaListEvent.OnDownloadFail());
            } else if (null != bonusList) {
                EventBus.getDefault().post(new GetBonusListEvent.OnDownloadBonusListFailed());
            } else if (null != sales) {
                EventBus.getDefault().post(new GetSalesEvent.OnDownloadSalesFailed());
            } else if (null != yearlyBonus) {
                EventBus.getDefault().post(new GetBonusListEvent.OnDownloadBonusYearFailed());
            }
        } else {
            EventBus.getDefault().post(new MainEvent.CacheFileFailed());
        }
    }

    @Override
    public void onAdded() {
    }

    // Downloads the file and records it in the local database
    @Override
    public final void onRun() throws InterruptedException, ExecutionException {
        // Math.random() gives a value in [0, 1), so the id lies in 10000..19999; for example 0.25
        // gives 12500.
        notificationId = (int) (10000 + (Math.random() * 10000));
        Context context = getApplicationContext();

        resourceDb = new DBAdapter.ResourceDB().initDbManager(context);

        // The destination depends on both the item and the mode, so the same item may be stored in
        // different places for "details" and other modes.
        if (null != banner) {
            targetFile = DownloadUtil.getDestinationFile(context, downloadMode, banner);
        } else if (null != resource) {
            targetFile = DownloadUtil.getDestinationFile(context, downloadMode, resource);
        } else if (null != agenda) {
            targetFile = DownloadUtil.getDestinationFile(context, downloadMode, agenda);
        } else if (null != bonusList) {
            targetFile = DownloadUtil.getDestinationFile(context, downloadMode, bonusList);
        } else if (null != sales) {
            targetFile = DownloadUtil.getDestinationFile(context, downloadMode, sales);
        } else if (null != yearlyBonus) {
            targetFile = DownloadUtil.getDestinationFile(context, downloadMode, yearlyBonus);
        }

        // For a destination ".../report.pdf" the download goes to ".../report.pdf.dlincomplete",
        // so a half-written file never sits under the final name.
        tempFile = new File(targetFile.getAbsolutePath() + ".dlincomplete");
        notificationManager = NotificationManagerCompat.from(context);

        // Each space in the stored link is encoded as %20 before loading, so "a b.pdf" becomes
        // "a%20b.pdf"; other characters are passed unchanged.
        String url = "";
        if (resource != null) {
            if (resource.getResourcePdfUrl().contains(" ")) {
                url = resource.getResourcePdfUrl().replace(" ", "%20");
            } else {
                url = resource.getResourcePdfUrl();
            }
        } else if (banner != null) {
            if (banner.getBannerLink().contains(" ")) {
                url = banner.getBannerLink().replace(" ", "%20");
            } else {
                url = banner.getBannerLink();
            }
        } else if (agenda != null) {
            if (agenda.getEventLink().contains(" ")) {
                url = agenda.getEventLink().replace(" ", "%20");
            } else {
                url = agenda.getEventLink();
            }
        } else if (bonusList != null) {
            if (bonusList.getPDFLink().contains(" ")) {
                url = bonusList.getPDFLink().replace(" ", "%20");
            } else {
                url = bonusList.getPDFLink();
            }
        } else if (null != sales) {
            if (sales.getPDFUrl().contains(" ")) {
                url = sales.getPDFUrl().replace(" ", "%20");
            } else {
                url = sales.getPDFUrl();
            }
        } else if (null != yearlyBonus) {
            if (yearlyBonus.getPDFLink().contains(" ")) {
                url = yearlyBonus.getPDFLink().replace(" ", "%20");
            } else {
                url = yearlyBonus.getPDFLink();
            }
        }

        // Stays null unless the server answers 200, which sends the run to the failure branch
        // below.
        File newFile = null;
        if (!downloadMode.equalsIgnoreCase("details")) {
            // The ticker and title show the temp file's name, including its ".dlincomplete"
            // suffix.
            String tickerText = tempFile.getName();
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setTicker(tickerText)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(tickerText)
                    .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true);
            // The bar is indeterminate until a progress callback arrives with a known total size.
            builder.setProgress(0, 0, true);
            notificationManager.notify(notificationId, builder.build());

            // get() blocks the job thread until the download ends. An ExecutionException from a
            // failed request leaves onRun and reaches shouldReRunOnThrowable.
            Response<File> response = Ion.with(context)
                    .load(url)
                    .progress(new ProgressCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                            // A known total gives a percentage: 512000 of 2048000 bytes is 0.25 *
                            // 100, so 25. An unknown total (0 or less) or a downloaded count of -1
                            // keeps the bar indeterminate.
                            if (total > 0 && -1 != downloaded) {
                                builder.setProgress(100, (int) ((float) downloaded / total * 100), false);
                            } else {
                                builder.setProgress(0, 0, true);
                            }
                            // Sizes are converted to KB first, then to MB
                            builder.setContentText((total / 1024 == 0) ? "" :
                                    String.format(Locale.US, "%.2fMB / %.2fMB", (float) (downloaded / 1024) / 1024, (float) (total / 1024) / 1024));
                            // The text stays empty while total is under 1024 bytes. Otherwise
                            // 1572864 of 3145728 bytes becomes 1536 and 3072 KB, shown as "1.50MB
                            // / 3.00MB". Each notify reuses notificationId, so one notification is
                            // updated in place.
                            notificationManager.notify(notificationId, builder.build());

                        }
                    })
                    .write(tempFile)
                    .withResponse()
                    .get();

            // Only status 200 counts as success; any other code leaves newFile null.
            if (response.getHeaders().code() == 200) {
                newFile = response.getResult();
            }
        } else {
            // Same request for "details" mode, but with an empty progress callback and no
            // notification.
            Response<File> response = Ion.with(context)
                    .load(url)
                    .progress(new ProgressCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                        }
                    })
                    .write(tempFile)
                    .withResponse()
                    .get();

            if (response.getHeaders().code() == 200) {
                newFile = response.getResult();
            }
        }

        if (null != newFile && newFile.exists()) {
            // When the rename fails, newFile keeps pointing at the temp file, and that file is
            // what the chooser opens.
            if (newFile.renameTo(targetFile)) {
                newFile = targetFile;
            }

            if (!downloadMode.equalsIgnoreCase("details")) {
                // createOpenChooser may return null, and then the notification opens
                // ResourceDetailActivity instead.
                Intent viewIntent = DownloadUtil.createOpenChooser(context, newFile);

                if (null == viewIntent) {
                    viewIntent = new Intent(context, ResourceDetailActivity.class);
                }

                // The activity is started from a notification, outside any activity context, so it
                // needs a new task.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, viewIntent, 0);

                Notification downloadNotification =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                .setContentTitle(tempFile.getName())
                                .setContentText("Download complete")
                                .setTicker("Download complete")
                                .setCategory(NotificationCompat.CATEGORY_STATUS)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();
                // The completion notice gets its own random id in 0..9999. It can't match the
                // progress id (10000..19999), so the cancel at the end of onRun leaves it showing.
                notificationManager.notify((int) (10000 * Math.random()), downloadNotification);

                // For each type, the stored JSON for the same id and type is looked up. If there
                // is one, that row is updated with the current item's JSON, otherwise a new row is
                // inserted.
                if (null != banner) {
                    String json;

                    Banner temp = new Banner();
                    boolean check = false;

                    // The lookup runs only when the table has rows. With an empty table, check
                    // stays false and a new row is inserted.
                    if (resourceDb.countResources() != 0) {
                        json = resourceDb.getDownloaded(String.valueOf(banner.getBannerId()), "Banner");
                        // The JSON is parsed only when it holds the type's key field. Otherwise
                        // temp stays a blank Banner.
                        if (json.contains("BannerName"))
                            temp = Banner.fromJson(json);

                        // Any non-empty stored JSON, with or without the key field, marks an
                        // existing row, so it is updated and not duplicated.
                        if (!TextUtils.isEmpty(json)) {
                            check = true;
                        }
                    }

                    if (check) {
                        // Both update and insert take the JSON, then the type, then the id.
                        resourceDb.updateDownloaded(banner.toJson(), "Banner", String.valueOf(banner.getBannerId()));
                    } else {
                        resourceDb.insertResource(banner.toJson(), "Banner", String.valueOf(banner.getBannerId()));
                    }

                    EventBus.getDefault().post(new GetBannerEvent.OnDownloadBannersuccess(banner));
                } else if (null != resource) {
                    String json;

                    Resource temp = new Resource();
                    boolean check = false;

                    if (resourceDb.countResources() != 0) {
                        // Resource rows use the resource's own type string as the type key, not a
                        // fixed name as the other item types do.
                        json = resourceDb.getDownloaded(String.valueOf(resource.getResourceId()), resource.getResourceType());
                        if (json.contains("ResourceName"))
                            temp = Resource.fromJson(json);

                        if (!TextUtils.isEmpty(json)) {
                            check = true;
                        }
                    }

                    if (check) {
                        resourceDb.updateDownloaded(resource.toJson(), resource.getResourceType(), String.valueOf(resource.getResourceId()));
                    } else {
                        resourceDb.insertResource(resource.toJson(), resource.getResourceType(), String.valueOf(resource.getResourceId()));
                    }
                    EventBus.getDefault().post(new GetResourceEvent.OnDownloadFileSuccess(resource));
                } else if (null != agenda) {
                    String json;

                    Agenda temp = new Agenda();
                    boolean check = false;

                    if (resourceDb.countResources() != 0) {
                        // Events are keyed by their event id under the type "Event".
                        json = resourceDb.getDownloaded(agenda.getEventId(), "Event");
                        if (json.contains("EventId"))
                            temp = Agenda.fromJson(json);

                        if (!TextUtils.isEmpty(json)) {
                            check = true;
                        }
                    }

                    if (check) {
                        resourceDb.updateDownloaded(agenda.toJson(), "Event", agenda.getEventId());
                    } else {
                        resourceDb.insertResource(agenda.toJson(), "Event", agenda.getEventId());
                    }

                    EventBus.getDefault().post(new GetAgendaListEvent.OnDownloadEventSuccess(agenda));
                } else if (null != bonusList) {
                    String json;

                    BonusList temp = new BonusList();
                    boolean check = false;

                    if (resourceDb.countResources() != 0) {
                        // A nonzero cycle gives the key month + "C" + cycle, so month 3 and cycle
                        // 2 give "3C2"; a cycle of 0 gives the month alone, "3". The update and
                        // insert below build the same key.
                        if (bonusList.getBonusCycle() != 0) {
                            json = resourceDb.getDownloaded(bonusList.getBonusMonth() + "C" + String.valueOf(bonusList.getBonusCycle()), "Bonus");
                        } else {
                            json = resourceDb.getDownloaded(String.valueOf(bonusList.getBonusMonth()), "Bonus");
                        }

                        if (json.contains("BonusMonth"))
                            temp = BonusList.fromJson(json);

                        if (!TextUtils.isEmpty(json)) {
                            check = true;
                        }
                    }

                    if (check) {
                        if (bonusList.getBonusCycle() != 0) {
                            resourceDb.updateDownloaded(bonusList.toJson(), "Bonus", bonusList.getBonusMonth() + "C" + String.valueOf(bonusList.getBonusCycle()));
                        } else {
                            resourceDb.updateDownloaded(bonusList.toJson(), "Bonus", String.valueOf(bonusList.getBonusMonth()));
                        }
                    } else {
                        if (bonusList.getBonusCycle() != 0) {
                            resourceDb.insertResource(bonusList.toJson(), "Bonus", bonusList.getBonusMonth() + "C" + String.valueOf(bonusList.getBonusCycle()));
                        } else {
                            resourceDb.insertResource(bonusList.toJson(), "Bonus", String.valueOf(bonusList.getBonusMonth()));
                        }
                    }

                    EventBus.getDefault().post(new GetBonusListEvent.OnDownloadBonusListsuccess(bonusList));
                } else if (null != sales) {
                    // Sales rows are keyed by the URL's file name up to its first dot, so
                    // "a/b/SC123.pdf" gives "SC123" and "a/b/x.y.pdf" gives "x".
                    String[] urlParts = sales.getPDFUrl().split("/");
                    String fileName = urlParts[urlParts.length - 1].split("\\.")[0];

                    String json;

                    Sales temp = new Sales();
                    boolean check = false;

                    if (resourceDb.countResources() != 0) {
                        json = resourceDb.getDownloaded(fileName, "Sales");

                        if (json.contains("SalesCheckId"))
                            temp = Sales.fromJson(json);

                        if (!TextUtils.isEmpty(json)) {
                            check = true;
                        }
                    }

                    if (check) {
                        resourceDb.updateDownloaded(sales.toJson(), "Sales", fileName);
                        // The same success event is posted whether the row was updated or
                        // inserted.
                        EventBus.getDefault().post(new GetSalesEvent.OnDownloadSaleSuccess(sales));
                    } else {
                        resourceDb.insertResource(sales.toJson(), "Sales", fileName);
                        EventBus.getDefault().post(new GetSalesEvent.OnDownloadSaleSuccess(sales));
                    }
                } else if (null != yearlyBonus) {
                    String json;

                    YearlyBonus temp = new YearlyBonus();
                    boolean check = false;

                    if (resourceDb.countResources() != 0) {
                        // Yearly bonuses share the "Bonus" type with bonus lists, keyed by the
                        // bonus year.
                        json = resourceDb.getDownloaded(String.valueOf(yearlyBonus.getBonusYear()), "Bonus");
                        if (json.contains("BonusYear"))
                            temp = YearlyBonus.fromJson(json);

                        if (!TextUtils.isEmpty(json)) {
                            check = true;
                        }
                    }

                    if (check) {
                        resourceDb.updateDownloaded(yearlyBonus.toJson(), "Bonus", yearlyBonus.getBonusYear());
                    } else {
                        resourceDb.insertResource(yearlyBonus.toJson(), "Bonus", yearlyBonus.getBonusYear());
                    }

                    EventBus.getDefault().post(new GetBonusListEvent.OnDownloadBonusYearsuccess(yearlyBonus));
                }
            } else {
                // "details" downloads write no database row and post only the cache success.
                EventBus.getDefault().post(new MainEvent.CacheFileSuccess());
            }
        } else {
            // A null result, a non-200 status or a missing file all post the same failure events
            // that the onCancel override posts.
            cleanupFailedDownload();

            if (!downloadMode.equalsIgnoreCase("details")) {
                if (null != banner) {
                    EventBus.getDefault().post(new GetBannerEvent.OnDownloadBannerFailed());
                } else if (null != resource) {
                    EventBus.getDefault().post(new GetResourceEvent.OnDownloadResourceFail());
                } else if (null != agenda) {
                    EventBus.getDefault().post(new GetAgendaListEvent.OnDownloadFail());
                } else if (null != bonusList) {
                    EventBus.getDefault().post(new GetBonusListEvent.OnDownloadBonusListFailed());
                } else if (null != sales) {
                    EventBus.getDefault().post(new GetSalesEvent.OnDownloadSalesFailed());
                } else if (null != yearlyBonus) {
                    EventBus.getDefault().post(new GetBonusListEvent.OnDownloadBonusYearFailed());
                }
            } else {
                EventBus.getDefault().post(new MainEvent.CacheFileFailed());
            }
        }
        // Removes the progress notification once onRun returns normally; the completion or failure
        // notice, posted under other ids, stays.
        notificationManager.cancel(notificationId);
    }

    // Reports the error and gives up on the job
    @Override
    protected final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        throwable.printStackTrace();

        // These events carry the throwable, unlike the no-argument failure events posted by
        // onCancel.
        if (!downloadMode.equalsIgnoreCase("details")) {
            if (null != banner) {
                EventBus.getDefault().post(new GetBannerEvent.OnDownloadFailed(throwable));
            } else if (null != resource) {
                EventBus.getDefault().post(new GetResourceEvent.OnDownloadFileFailed(throwable));
            } else if (null != agenda) {
                EventBus.getDefault().post(new GetAgendaListEvent.OnDownloadEventFailed(throwable));
            } else if (null != bonusList) {
                EventBus.getDefault().post(new GetBonusListEvent.OnDownloadFailed(throwable));
            } else if (null != sales) {
                EventBus.getDefault().post(new GetSalesEvent.OnDownloadFailed(throwable));
            } else if (null != yearlyBonus) {
                EventBus.getDefault().post(new GetBonusListEvent.OnDownloadYearBonusFailed(throwable));
            }
        } else {
            EventBus.getDefault().post(new MainEvent.OnCacheFailed(throwable));
        }

        // CANCEL stops any retry. The queue then calls onCancel, which cleans up and posts the
        // no-argument failure event as well.
        return RetryConstraint.CANCEL;
    }

    /**
     * The failure notice is shown, and the partial file deleted, only when tempFile is set and on
     * disk; the notice never in "details" mode. The progress notification is cancelled in every
     * case.
     */
    private void cleanupFailedDownload() {
        if (null != tempFile && tempFile.exists()) {
            if (!downloadMode.equalsIgnoreCase("details")) {
                Context context = getApplicationContext();
                Notification cleanupInfoNotification =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                .setContentTitle(tempFile.getName())
                                .setContentText("Download failed")
                                .setTicker("Download failed")
                                .setCategory(NotificationCompat.CATEGORY_ERROR)
                                .setAutoCancel(true)
                                .build();
                // The random id lies in 0..9999, apart from the progress id, so the progress
                // cancel below leaves this notice showing.
                notificationManager.notify((int) (10000 * Math.random()), cleanupInfoNotification);
            }

            tempFile.delete();
        }
        notificationManager.cancel(notificationId);
    }
}
