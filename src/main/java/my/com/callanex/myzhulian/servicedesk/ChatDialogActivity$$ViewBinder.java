/*
 * Connects the chat screen's eight view fields to the views in its layout, and releases them
 * again. bind looks up each view by resource id in source through the finder, then casts it to the
 * field's type; unbind sets the same eight fields back to null. bind must run after the layout has
 * been inflated, and the fields read null once unbind has run.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ChatDialogActivity$$ViewBinder<T extends ChatDialogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent from source, so every
   * field is non-null after bind returns. The quoted string only names the field in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the declared type of the field, here the toolbar, and
    // uses the same id and description if the cast fails.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_chat_messages, "field 'listChatMessages'");
    target.listChatMessages = finder.castView(view, R.id.list_chat_messages, "field 'listChatMessages'");
    view = finder.findRequiredView(source, R.id.progress_chat, "field 'progressChat'");
    target.progressChat = finder.castView(view, R.id.progress_chat, "field 'progressChat'");
    view = finder.findRequiredView(source, R.id.layout_attachment_preview_container, "field 'layoutAttachmentPreviewContainer'");
    target.layoutAttachmentPreviewContainer = finder.castView(view, R.id.layout_attachment_preview_container, "field 'layoutAttachmentPreviewContainer'");
    view = finder.findRequiredView(source, R.id.button_chat_attachment, "field 'buttonChatAttachment'");
    target.buttonChatAttachment = finder.castView(view, R.id.button_chat_attachment, "field 'buttonChatAttachment'");
    view = finder.findRequiredView(source, R.id.edit_chat_message, "field 'editChatMessage'");
    target.editChatMessage = finder.castView(view, R.id.edit_chat_message, "field 'editChatMessage'");
    view = finder.findRequiredView(source, R.id.button_chat_send, "field 'buttonChatSend'");
    target.buttonChatSend = finder.castView(view, R.id.button_chat_send, "field 'buttonChatSend'");
    view = finder.findRequiredView(source, R.id.adapter_view_attachment_preview, "field 'adapterViewAttachmentPreview'");
    target.adapterViewAttachmentPreview = finder.castView(view, R.id.adapter_view_attachment_preview, "field 'adapterViewAttachmentPreview'");
  }

  /**
   * Clearing the references stops the target from holding the old view hierarchy. Any later use of
   * these fields on the target sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listChatMessages = null;
    target.progressChat = null;
    target.layoutAttachmentPreviewContainer = null;
    target.buttonChatAttachment = null;
    target.editChatMessage = null;
    target.buttonChatSend = null;
    target.adapterViewAttachmentPreview = null;
  }
}
