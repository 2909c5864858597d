/*
 * Binds the three views of an attachment preview row into a holder and clears them again. bind
 * looks up each view by id on the source through the ButterKnife finder, which requires the view
 * to be present, then casts it to the field's widget type. unbind nulls the same three fields so
 * the holder no longer refers to the row's views.
 */
package com.norrolor.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class AttachmentPreviewAdapter$ViewHolder$$ViewBinder<T extends AttachmentPreviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_attachment_preview, "field 'imageAttachmentPreview'");
    // The description string names the target field, so a failed lookup or cast reports which
    // field could not be bound.
    target.imageAttachmentPreview = (ImageView) finder.castView(view, R.id.image_attachment_preview, "field 'imageAttachmentPreview'");
    view = (View) finder.findRequiredView(source, R.id.button_attachment_preview_delete, "field 'buttonAttachmentPreviewDelete'");
    target.buttonAttachmentPreviewDelete = (ImageButton) finder.castView(view, R.id.button_attachment_preview_delete, "field 'buttonAttachmentPreviewDelete'");
    view = (View) finder.findRequiredView(source, R.id.progress_attachment_preview, "field 'progressAttachmentPreview'");
    target.progressAttachmentPreview = (ProgressBar) finder.castView(view, R.id.progress_attachment_preview, "field 'progressAttachmentPreview'");
  }

  @Override public void unbind(T target) {
    target.imageAttachmentPreview = null;
    target.buttonAttachmentPreviewDelete = null;
    target.progressAttachmentPreview = null;
  }
}
