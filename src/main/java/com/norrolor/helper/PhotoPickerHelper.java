/*
 * Lets a screen obtain one photo, either by launching a camera app or by picking from the gallery,
 * and hands the result back as an Intent whose data is a URI. attachTo keeps one shared helper
 * bound to the current activity and its listener. showPickerDialog offers the two sources, and
 * startPicker launches the matching intent with request code 10 for the camera or 69 for the
 * gallery. The host must forward its activity results to handleActivityResult, which for a capture
 * works out the photo from the media store, the result intent and a pre-created output row before
 * calling onPhotoPicked. The URIs and the capture time are static, so they are shared by every
 * caller and carry over from one launch to the next.
 */
package com.norrolor.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.norrolor.util.PackageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import my.com.callanex.myzhulian.R;

public class PhotoPickerHelper {

    /**
     * Callback the attached activity must implement; it receives an Intent whose data is the
     * chosen photo's URI.
     */
    public interface onPhotoSelected {
        void onPhotoPicked(Intent intent);
    }

    /**
     * Weak references so the helper does not keep a destroyed activity or fragment reachable; when
     * fragmentRef is set, launches and contexts go through the fragment so results return to it.
     */
    private static WeakReference<Fragment> fragmentRef = null;
    private static PhotoPickerHelper instance;
    private static WeakReference<Activity> activityRef = null;

    /**
     * Set just before the camera intent is launched; media store rows dated after it are treated
     * as images from this capture.
     */
    protected static Date captureTime = null;
    /**
     * Content URI of the media store row created before the camera opens and passed as
     * EXTRA_OUTPUT; assigned only when an output URI is requested.
     */
    protected static Uri cameraOutputUri = null; // If captured
    protected static Uri thirdLocationUri = null; // Second most recent media store image taken after the capture
    protected static Uri photoUri = null;
    /**
     * Orientation column of the media store row matched as the capture, kept as an int of degrees.
     */
    protected static int photoOrientation = 0;

    private onPhotoSelected listener;
    /**
     * When non-null, replaces the default gallery intent for the second option.
     */
    private Intent customPickIntent;

    private File cameraFile;

    private AlertDialog pickerDialog;

    /**
     * Creates the shared instance on first use and on every call rebinds it to the given activity,
     * which must implement onPhotoSelected or the cast throws ClassCastException.
     */
    public static PhotoPickerHelper attachTo(Activity activity) {
        if (null == instance) {
            instance = new PhotoPickerHelper();
        }

        activityRef = new WeakReference<Activity>(activity);
        instance.setOnPhotoSelectedListener((onPhotoSelected) activity);

        return instance;
    }

    private void setOnPhotoSelectedListener(onPhotoSelected listener) {
        this.listener = listener;
        Log.d("helper", "setOnPhotoSelectedListener null?" + (listener == null));
    }

    public void showPickerDialog() {

        Activity parentActivity = null;
        if (fragmentRef != null) {
            parentActivity = fragmentRef.get().getActivity();
        } else {
            parentActivity = activityRef.get();
        }

        // Clears any file left from an earlier launch before a new choice is made.
        cameraFile = null;

        // Returns without building a new dialog only when one is still showing and there is no
        // parent activity.
        if (pickerDialog != null && pickerDialog.isShowing() && parentActivity == null) {
            return;
        }

        // Titles sit at index 0 for the camera and 1 for the gallery, which is the which value
        // startPicker receives.
        String[] titles = {getContext().getString(R.string.txt_camera), getContext().getString(R.string.txt_gallery)};
        pickerDialog = new AlertDialog.Builder(parentActivity)
                .setTitle(getContext().getString(R.string.txt_select_photo))
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startPicker(which);

                        // Dropping the reference lets the next call build a fresh dialog.
                        pickerDialog = null;

                    }
                })
                .setNeutralButton(android.R.string.cancel, null)
                .create();

        pickerDialog.show();
    }

    // Option 0 launches the camera, any other option opens the gallery
    private void startPicker(int which) {
        if (which == 0) {
            // Without mounted external storage the camera option does nothing.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            try {
                final String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
                final String model = Build.MODEL.toLowerCase(Locale.ENGLISH);
                final String type = Build.TYPE.toLowerCase(Locale.ENGLISH);
                final String device = Build.DEVICE.toLowerCase(Locale.ENGLISH);
                final String id = Build.ID.toLowerCase(Locale.ENGLISH);
                final String rel = Build.VERSION.RELEASE.toLowerCase(Locale.ENGLISH);

                // Starts false for any manufacturer containing samsung or sony and true otherwise;
                // the device checks below then force it on, and because each later check
                // overwrites earlier ones, their order matters.
                boolean needsOutputUri = !(manufacturer.contains("samsung") || manufacturer.contains("sony"));
                if (manufacturer.contains("samsung") && model.contains("galaxy nexus")) {
                    needsOutputUri = true;
                }
                if (manufacturer.contains("samsung") && model.contains("gt-n7000") && id.contains("imm76l")) {
                    needsOutputUri = true;
                }
                if (type.contains("userdebug") && device.contains("ariesve")) {
                    needsOutputUri = true;
                }
                if (type.contains("userdebug") && device.contains("crespo")) {
                    needsOutputUri = true;
                }
                if (manufacturer.contains("samsung") && model.contains("sgh-t999l")) {
                    needsOutputUri = true;
                }
                if (device.contains("cooper")) {
                    needsOutputUri = true;
                }
                if (type.contains("userdebug") && device.contains("t0lte")) {
                    needsOutputUri = true;
                }
                if (type.contains("userdebug") && device.contains("kot49h")) {
                    needsOutputUri = true;
                }
                if (type.contains("userdebug") && device.contains("t03g")) {
                    // Compared as strings, so release 4.4 gives '4' above '3' at the third
                    // character and true, while 4.1.2 gives '1' below '3' and false.
                    needsOutputUri = rel.compareToIgnoreCase("4.3.1") > 0;
                }
                if (type.contains("userdebug") && device.contains("gt-i9100")) {
                    needsOutputUri = true;
                }
                // Recorded before the camera opens so the result handler can tell new media store
                // rows from older ones.
                captureTime = new Date();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (needsOutputUri) {
                    String filename = System.currentTimeMillis() + ".jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, filename);
                    Context c = getContext();
                    // Without a context no row can be created, so the camera is not launched.
                    if (c == null) {
                        return;
                    }
                    // Creates an empty media store row up front; its content URI goes out as
                    // EXTRA_OUTPUT so the camera can write the image into it, and it also serves
                    // as a fallback when the result is resolved.
                    cameraOutputUri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                }

                // Launches only when some app handles the capture intent; otherwise the tap has no
                // effect. Code 10 marks the result as a camera capture.
                if (cameraIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    if (fragmentRef != null) {
                        fragmentRef.get().startActivityForResult(cameraIntent, 10);
                    } else if (activityRef != null) {
                        activityRef.get().startActivityForResult(cameraIntent, 10);
                    }
                }
            } catch (ActivityNotFoundException excep) {
            }
        } else {
            // Builds a pick intent on the external images collection unless a custom intent was
            // supplied; either way the result comes back with code 69.
            if (customPickIntent == null) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");

                if (fragmentRef != null) {

                    // If the package com.htc.album is installed the pick is restricted to it;
                    // otherwise the system chooses the gallery app.
                    if (PackageUtil.isPackageInstalled(fragmentRef.get().getActivity(), "com.htc.album")) {
                        //open htc gallery
                        intent.setPackage("com.htc.album");
                        fragmentRef.get().startActivityForResult(intent, 69);
                    } else {
                        fragmentRef.get().startActivityForResult(intent, 69);
                    }
                } else if (activityRef != null) {

                    if (PackageUtil.isPackageInstalled(activityRef.get().getApplicationContext(), "com.htc.album")) {
                        //open htc gallery
                        intent.setPackage("com.htc.album");
                    }

                    activityRef.get().startActivityForResult(intent, 69);
                }
            } else {
                if (fragmentRef != null) {
                    fragmentRef.get().startActivityForResult(customPickIntent, 69);
                } else if (activityRef != null) {
                    activityRef.get().startActivityForResult(customPickIntent, 69);
                }
            }
        }
    }

    /**
     * Must be called from the host's onActivityResult; other request codes are ignored. For code
     * 69 with RESULT_OK the gallery's Intent goes to the listener unchanged, and for code 10 with
     * RESULT_OK the capture is resolved into photoUri before the listener is called. cameraFile is
     * cleared after either code.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("helper", "requestCode = " + requestCode + ", resultCode = " + resultCode);

        Intent intent = null;

        if (requestCode == 10 || requestCode == 69) {

            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 69) {

                    if (data != null) {
                        Log.d("helper", "onactivityresult = " + data.getDataString());
                    }

                    if (10 == requestCode && data == null) {
                        data = new Intent();
                        data.setData(Uri.fromFile(cameraFile));
                    }

                    Log.d("helper", "onactivityresult, return result = " + data.getDataString());

                    Log.d("helper", "delegate null?  " + (listener == null));

                    if (listener != null) {
                        listener.onPhotoPicked(data);
                    } else {
                        Log.wtf("helper", "onSelected: delegate listener null");
                    }

                } else {
                    Log.d("helper", "delegate1 null?  " + (listener == null));

                    Map<String, String> val = new HashMap<String, String>();

                    if (resultCode == Activity.RESULT_OK) {
                        // A photo from an earlier capture is not offered again.
                        photoUri = null;
                        Cursor cursor = null;
                        try {

                            // DATE_TAKEN holds milliseconds since the epoch, which is what the
                            // Date constructor below expects.
                            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_TAKEN};
                            Context c = getContext();
                            if (c == null) {
                                cameraFile = null;
                                return;
                            }

                            // Newest rows first, by _ID DESC. The first row is taken as the
                            // capture only if it is dated after a known captureTime. Otherwise
                            // photoUri is cleared so the fallbacks below apply.
                            cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID + " DESC");

                            final int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                            // With an empty collection getString throws, and the catch below
                            // leaves photoUri null so the fallbacks apply.
                            cursor.moveToFirst();
                            //Get result of first media item

                            String filename = cursor.getString(dataIdx);

                            photoUri = Uri.fromFile(new File(filename));

                            if (photoUri != null) {
                                Date dateTaken = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));

                                if (captureTime != null && dateTaken.after(captureTime)) {
                                    // Orientation comes from the same row, so it is only updated
                                    // when that row matched the capture.
                                    photoOrientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                                    val.put("rotateXDegrees", String.valueOf(photoOrientation));
                                    val.put("photoUri1", photoUri.getPath());

                                } else {
                                    photoUri = null;
                                    val.put("photoUri2", "isNull");
                                }
                            }

                            // The second-newest row, if also dated after captureTime, is
                            // remembered in thirdLocationUri; it is dropped later when it names
                            // the same image as photoUri or cameraOutputUri.
                            if (!cursor.isAfterLast()) {
                                cursor.moveToNext();
                                filename = cursor.getString(dataIdx);

                                Date date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
                                if (date.after(captureTime)) {

                                    thirdLocationUri = Uri.fromFile(new File(filename));

                                    val.put("photoUriIn3rdLocation", thirdLocationUri.getPath());
                                }
                            }

                        } catch (Exception e) {

                        } finally {

                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }

                        // First fallback is the URI the camera returned in the result Intent; with
                        // null data the exception is caught and photoUri stays null.
                        if (photoUri == null) {
                            try {
                                photoUri = data.getData();
                                val.put("photoUri3", photoUri.getPath());
                            } catch (Exception e) {

                            }
                        }

                        // Second fallback is the row created before the camera was launched.
                        if (photoUri == null) {
                            photoUri = cameraOutputUri;
                            if (photoUri != null) {
                                val.put("photoUri4", photoUri.getPath());
                            }
                        }

                        try {
                            if (photoUri != null) {
                                File file = new File(photoUri.getPath());
                                // File.length() returns 0 when nothing exists at the path, so an
                                // empty or missing file at photoUri swaps it with cameraOutputUri
                                // whenever the latter exists.
                                if (file.length() <= 0 && cameraOutputUri != null) {
                                    Uri tmp = photoUri;
                                    photoUri = cameraOutputUri;
                                    cameraOutputUri = tmp;

                                    val.put("photoUri5", photoUri.getPath());
                                }
                            }
                        } catch (Exception e) {
                        }

                        // Content URIs are turned into file URIs through their DATA column, so the
                        // comparison below and the listener work with file paths.
                        photoUri = resolveFileUri(photoUri);
                        cameraOutputUri = resolveFileUri(cameraOutputUri);

                        try {
                            if (thirdLocationUri != null) {
                                // Compared after resolving, so a content URI and the file URI of
                                // the same image count as equal.
                                if (thirdLocationUri.equals(photoUri) || thirdLocationUri.equals(cameraOutputUri)) {
                                    thirdLocationUri = null;
                                } else {
                                    thirdLocationUri = resolveFileUri(thirdLocationUri);
                                }
                            }
                        } catch (Exception e) {
                        }

                        // If every source failed, no callback is made.
                        if (photoUri != null) {
                            intent = new Intent();
                            intent.setData(photoUri);

                            Log.d("helper", "delegate2 null?  " + (listener == null));

                            if (listener != null) {
                                listener.onPhotoPicked(intent);
                            }
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {

                // A cancel does not notify the listener; only a missing listener is logged.
                if (null == listener) {

                    Log.wtf("helper", "onCancelled: delegate listener null");
                }
            }

            // Cleared for both codes so a later result does not reuse it.
            cameraFile = null;
        }
    }

    /**
     * Maps a URI whose string starts with content to a file URI built from its DATA column; null,
     * non-content URIs and any failure along the way return the input unchanged.
     */
    private static Uri resolveFileUri(Uri uri) {
        try {
            if (uri != null && uri.toString().startsWith("content")) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContext().getContentResolver().query(uri, filePathColumn, null, null, null);

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);

                String filepath = cursor.getString(columnIndex);
                cursor.close();

                uri = Uri.fromFile(new File(filepath));
            }

        } catch (Exception ignore) {
        }

        return uri;
    }

    @Nullable
    private static Context getContext() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            return fragmentRef.get().getActivity();
        } else {
            return activityRef.get();
        }
    }
}
