/*
 * Decides where downloaded PDFs are stored and how they are opened. enqueueDownload hands a model
 * object of one of six known types to a DownloadFileJob through MyApplication.addJob, and drops
 * null or any other type without a job. getDestinationFile builds the target path under the app's
 * private docs directory. It names the file from the item's link and keeps it inside the chosen
 * folder. createOpenChooser then wraps a stored file in a FileProvider content URI and a chooser
 * intent. getFileName writes the static pdfUri as it runs, so all calls share that field.
 */
package com.norrolor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.job.DownloadFileJob;
import my.com.callanex.myzhulian.model.Agenda;
import my.com.callanex.myzhulian.model.Banner;
import my.com.callanex.myzhulian.model.BonusList;
import my.com.callanex.myzhulian.model.Resource;
import my.com.callanex.myzhulian.model.Sales;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class DownloadUtil {
    /**
     * Written by getFileName for each known item type; being static, it is shared across calls and
     * threads.
     */
    private static Uri pdfUri;
    /**
     * Each branch casts so that the matching DownloadFileJob constructor overload is chosen at
     * compile time.
     */
    public static void enqueueDownload(String destinationFilePath, Object object) {
        if(object != null) {
            if(object instanceof Resource) {
                MyApplication.addJob(new DownloadFileJob(destinationFilePath,(Resource) object));
            } else if(object instanceof Banner) {
                MyApplication.addJob(new DownloadFileJob(destinationFilePath,(Banner) object));

            } else if(object instanceof Agenda) {
                MyApplication.addJob(new DownloadFileJob(destinationFilePath,(Agenda) object));

            } else if(object instanceof BonusList) {
                MyApplication.addJob(new DownloadFileJob(destinationFilePath,(BonusList) object));

            } else if(object instanceof Sales) {
                MyApplication.addJob(new DownloadFileJob(destinationFilePath,(Sales) object));

            } else if(object instanceof YearlyBonus) {
                MyApplication.addJob(new DownloadFileJob(destinationFilePath,(YearlyBonus) object));

            }
        }
    }

    @Nullable
    private static String getFileName(Context context, Object item) {
        String fileName = null;

        if(context != null && item != null) {
            fileName = "";
            if(item instanceof Resource) {
                fileName = ((Resource) item).getResourceName();
            } else if(item instanceof Banner) {
                fileName = ((Banner) item).getBannerName();

            } else if(item instanceof Agenda) {
                fileName = ((Agenda) item).getTitle();

            } else if(item instanceof BonusList) {
                // With cycle 0 the month is used alone; month "March" with cycle 2 gives "March
                // C2".
                if (((BonusList) item).getBonusCycle() == 0) {
                    fileName = ((BonusList) item).getBonusMonth();
                } else
                    fileName = ((BonusList) item).getBonusMonth() + " C" + String.valueOf(((BonusList) item).getBonusCycle());
            } else if(item instanceof Sales) {
                // Takes the last path piece and cuts it at the first dot, so
                // ".../files/stmt.v2.pdf" gives "stmt".
                String[] split = ((Sales) item).getPDFUrl().split("/");
                fileName = split[split.length - 1].split("\\.")[0];
            } else if(item instanceof YearlyBonus) {
                fileName = "Statement " + ((YearlyBonus) item).getBonusYear();
            }

            // The names above survive only if a step in this block throws; otherwise the link
            // decides the name.
            try {
                if(item instanceof Resource) {
                    pdfUri = Uri.parse(((Resource) item).getResourcePdfUrl());
                } else if(item instanceof Banner) {
                    pdfUri = Uri.parse(((Banner) item).getBannerLink());

                } else if(item instanceof Agenda) {
                    pdfUri = Uri.parse(((Agenda) item).getEventLink());

                } else if(item instanceof BonusList) {
                    pdfUri = Uri.parse(((BonusList) item).getPDFLink());

                } else if(item instanceof Sales) {
                    pdfUri = Uri.parse(((Sales) item).getPDFUrl());

                } else if(item instanceof YearlyBonus) {
                    pdfUri = Uri.parse(((YearlyBonus) item).getPDFLink());

                }

                // A link that carries a file query parameter takes its name from that parameter
                // instead of from the path.
                String fileParam = pdfUri.getQueryParameter("file");

                if(TextUtils.isEmpty(fileParam)) {
                    fileName = pdfUri.getLastPathSegment();
                } else {
                    // A limit of 2 splits only at the first underscore, so "123_my_report.pdf"
                    // gives "my_report.pdf". A value with no underscore, such as "report", is used
                    // whole.
                    String items[] = fileParam.split("_", 2);

                    if(items.length > 1) {
                        fileName = items[1];
                    } else if(items.length == 1) {
                        fileName = items[0];
                    }
                }
            } catch(Exception e) {
                // A failure here keeps whatever name was set before the step that threw.
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(fileName)) {
                fileName = UUID.randomUUID().toString();
            }

            // The check is on the bare letters, so "report" becomes "report.pdf" and "report.pdf"
            // is left unchanged.
            if(!TextUtils.isEmpty(fileName) && !fileName.endsWith("pdf")) {
                fileName = fileName + ".pdf";
            }
        }

        return fileName;
    }

    /**
     * Resolves to filesDir/docs/destinationFilePath/name and creates the folders first; the
     * returned file itself is not created here.
     */
    public static File getDestinationFile(Context context, String destinationFilePath, Object item) {
        String fileName = getFileName(context, item);

        // Covers the null that getFileName returns when the item is null.
        if(TextUtils.isEmpty(fileName)) {
            fileName = UUID.randomUUID().toString();
        }

        File directory = new File(StorageUtil.getDocsDirectory(context).getPath(), destinationFilePath);

        if(!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);

        // A name such as "../../x.pdf" taken from a link would resolve outside the folder, so it
        // is replaced with a random name.
        if(!isInsideDirectory(directory, file)) {
            file = new File(directory, UUID.randomUUID().toString() + ".pdf");
        }

        return file;
    }

    private static boolean isInsideDirectory(File directory, File file) {
        try {
            // The added separator stops a sibling such as docs/ab2 from matching docs/ab as a
            // prefix. A path that cannot be canonicalized counts as outside.
            String directoryPath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(directoryPath);
        } catch(IOException e) {
            return false;
        }
    }

    @Nullable
    public static Intent createOpenChooser(Context context, File storedFile) {
        Intent intent = null;

        if(storedFile != null && storedFile.exists()) {
            // The authority must match a FileProvider the app declares; otherwise getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "my.com.callanex.myzhulian.fileprovider", storedFile);

            intent = new Intent(Intent.ACTION_VIEW, uri);
            // Lets the chosen viewer read the content URI without holding any storage permission
            // of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21 and replaced the older flag, so older
            // releases get the older flag instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }

            intent = Intent.createChooser(intent, "Open with");
        }

        return intent;
    }
}
