/*
 * Shows each item of an Adapter side by side in a horizontally scrolling row. All item views are
 * rebuilt from scratch whenever the adapter reports a change or invalidation. setAdapter moves the
 * observer from the old adapter to the new one and starts a rebuild, and each rebuild is posted to
 * the main thread.
 */
package com.norrolor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class AttachmentPreviewAdapterView extends HorizontalScrollView {

    private LinearLayout container;
    private Adapter adapter;
    /**
     * Shared by all instances, so adapter notifications may come from any thread while views are
     * changed only on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataSetObserver observer;

    public AttachmentPreviewAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshViews();
            }

            @Override
            public void onInvalidated() {
                refreshViews();
            }

        };
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        refreshViews();
    }

    private void refreshViews() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) {
                    // No convertView is passed, so the adapter builds a new view for each item on
                    // every rebuild; the adapter is read when the post runs, not when it was
                    // queued.
                    View v = adapter.getView(i, null, AttachmentPreviewAdapterView.this);
                    container.addView(v, i);
                }
            }
        });
    }

}
