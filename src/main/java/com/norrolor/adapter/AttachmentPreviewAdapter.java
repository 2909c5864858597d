/*
 * Shows the files picked as chat attachments, starts a QuickBlox upload for each and tracks each
 * file until it is uploaded or dropped. Adding a file through add or uploadFile records a starting
 * progress, starts the upload and appends the file to the base list. Progress callbacks update the
 * shared uploadProgress map and post a refresh to the main thread, and success moves the file into
 * attachments. getView reads both maps to show either a progress bar or a delete button per row,
 * and every add or removal reports the new item count to the count listener.
 */
package com.norrolor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.content.QBContent;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.servicedesk.BaseListAdapter;
import my.com.callanex.myzhulian.servicedesk.ChatHelper;
import my.com.callanex.myzhulian.servicedesk.FileUploadCallback;

public class AttachmentPreviewAdapter extends BaseListAdapter {

    /**
     * Static, so all instances share one handler on the main looper for posting list refreshes
     * from progress callbacks.
     */
    private static final Handler mainHandler;

    /**
     * Files whose upload succeeded, mapped to the attachment returned for them; a synchronized map
     * so callback writes and getView reads are serialized.
     */
    public Map<File, QBAttachment> attachments;
    /**
     * Files still uploading, mapped to their last reported progress; an entry is created at 1 and
     * removed on success, error or deletion.
     */
    private Map<File, Integer> uploadProgress;

    private OnAttachmentCountChangedListener countChangedListener;
    private OnAttachmentUploadErrorListener uploadErrorListener;

    private List<File> files=new ArrayList<File>();
    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Items added or removed through the base adapter go through the upload bookkeeping.
    @Override
    public final void remove(Object item) {
        removeFile((File) item);
    }

    @Override
    public final void add(Object item) {
        uploadFile((File) item);
    }

    public AttachmentPreviewAdapter(Context context, OnAttachmentCountChangedListener countChangedListener,
                                    OnAttachmentUploadErrorListener uploadErrorListener) {
        super(context);
        attachments = Collections.synchronizedMap(new HashMap<File, QBAttachment>());
        uploadProgress = Collections.synchronizedMap(new HashMap<File, Integer>());

        this.countChangedListener = countChangedListener;
        this.uploadErrorListener = uploadErrorListener;
    }

    public final void uploadFile(final File file) {
        // Seeding progress at 1 makes getView treat the file as uploading, with the bar shown and
        // delete hidden, before any progress arrives.
        uploadProgress.put(file, 1);
        ChatHelper instance = ChatHelper.getInstance();
        QBEntityCallback<QBAttachment> callback = new QBEntityCallback<QBAttachment>() {
            @Override
            public void onSuccess(QBAttachment attachment, Bundle params) {
                uploadProgress.remove(file);
                attachments.put(file, attachment);

                notifyDataSetChanged();
            }

            @Override
            public void onError(QBResponseException e) {
                uploadErrorListener.onUploadError(e);
                // The listener hears of the error first, then the file leaves both maps and the
                // list and the count listener is told the new count.
                removeFile(file);
            }
        };
        QBProgressCallback progressCallback = new QBProgressCallback() {
            @Override
            public void onProgressUpdate(final int progress) {
                // Each update overwrites the previous value for this file.
                uploadProgress.put(file, progress);

                // The refresh is posted to the main handler so the list is redrawn on the main
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // ChatHelper's wrapper hands the callback a QBAttachment for the uploaded file
        QBContent.uploadFileTask(file, true, null, new FileUploadCallback(instance, callback), progressCallback);
        // super.add is needed here because the overridden add calls uploadFile, which would start
        // the upload again without end.
        super.add(file);

        // The count includes files that are still uploading.
        countChangedListener.onCountChanged(getCount());
    }

    public final void removeFile(File file) {
        uploadProgress.remove(file);
        attachments.remove(file);
        // super.remove bypasses the overridden remove, which would call removeFile again and
        // recurse.
        super.remove(file);

        countChangedListener.onCountChanged(getCount());
    }

    /**
     * Removes the file whose uploaded attachment equals the given one; containsValue skips the
     * scan when nothing matches, and only the first matching file is removed. Files still
     * uploading have no attachments entry, so they are never matched.
     */
    public final void removeByAttachment(QBAttachment attachment) {
        if (attachments.containsValue(attachment)) {
            for (File file : attachments.keySet()) {
                if (attachments.get(file).equals(attachment)) {
                    removeFile(file);
                    return;
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AttachmentPreviewAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_preview, parent,
                    false);
        }
        // A holder is bound on every call, for new and recycled rows alike; none is kept in the
        // view's tag.
        holder = new AttachmentPreviewAdapter.ViewHolder(convertView);

        final File file = (File) getItem(position);


        // Loads the file itself as an 80 by 80 thumbnail.
        Glide.with(context).load(file).override(80,80).into(holder.imageAttachmentPreview);
        // A file counts as uploading only while it has a progress entry and no attachment yet;
        // once onSuccess removes the progress entry, the row shows the delete button.
        boolean uploading = uploadProgress.containsKey(file) && !attachments.containsKey(file);

        if (uploading) {
            holder.progressAttachmentPreview.setVisibility(View.VISIBLE);
            holder.buttonAttachmentPreviewDelete.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from keeping a delete action set for an
            // earlier file.
            holder.buttonAttachmentPreviewDelete.setOnClickListener(null);

            int progress = uploadProgress.get(file);
            holder.progressAttachmentPreview.setProgress(progress);
        } else {
            holder.progressAttachmentPreview.setVisibility(View.GONE);
            holder.buttonAttachmentPreviewDelete.setVisibility(View.VISIBLE);
            holder.buttonAttachmentPreviewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion here only drops the file from this adapter's maps and list.
                    removeFile(file);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.image_attachment_preview)
        ImageView imageAttachmentPreview;

        @Bind(R.id.button_attachment_preview_delete)
        ImageButton buttonAttachmentPreviewDelete;

        @Bind(R.id.progress_attachment_preview)
        ProgressBar progressAttachmentPreview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called after every add or removal with the adapter's new item count.
     */
    public interface OnAttachmentCountChangedListener {

        void onCountChanged(int count);
    }

    /**
     * Receives the exception of a failed upload before the file is removed.
     */
    public interface OnAttachmentUploadErrorListener {

        void onUploadError(QBResponseException e);
    }
}
