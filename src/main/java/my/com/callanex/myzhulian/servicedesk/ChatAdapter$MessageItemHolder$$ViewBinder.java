/*
 * Butter Knife binder for a chat message row holder: bind finds each of seven required views by id
 * in the source and casts it into the matching holder field, and unbind sets all seven fields back
 * to null. The field description passed with each lookup appears in the error Butter Knife raises
 * when that view is absent from the layout.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolor.widget.MaskedImageView;

import my.com.callanex.myzhulian.R;

// Generated code from Butter Knife. Do not modify!
public class ChatAdapter$MessageItemHolder$$ViewBinder<T extends ChatAdapter.MessageItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; castView turns it into the field's declared
    // type, such as MaskedImageView for imgAttachment.
    View view;
    view = finder.findRequiredView(source, R.id.text_image_message, "field 'textImageMessage'");
    target.textImageMessage = finder.castView(view, R.id.text_image_message, "field 'textImageMessage'");
    view = finder.findRequiredView(source, R.id.img_attachment, "field 'imgAttachment'");
    target.imgAttachment = finder.castView(view, R.id.img_attachment, "field 'imgAttachment'");
    view = finder.findRequiredView(source, R.id.progress_message_attachment, "field 'progressMessageAttachment'");
    target.progressMessageAttachment = finder.castView(view, R.id.progress_message_attachment, "field 'progressMessageAttachment'");
    view = finder.findRequiredView(source, R.id.text_message_author, "field 'textMessageAuthor'");
    target.textMessageAuthor = finder.castView(view, R.id.text_message_author, "field 'textMessageAuthor'");
    view = finder.findRequiredView(source, R.id.layout_message_content_container, "field 'layoutMessageContentContainer'");
    target.layoutMessageContentContainer = finder.castView(view, R.id.layout_message_content_container, "field 'layoutMessageContentContainer'");
    view = finder.findRequiredView(source, R.id.text_message_info, "field 'textMessageInfo'");
    target.textMessageInfo = finder.castView(view, R.id.text_message_info, "field 'textMessageInfo'");
    view = finder.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.message_container, "field 'messageContainer'");
  }

  /**
   * Must clear the same fields that bind sets; a field set in bind but left out here would keep
   * its view reference.
   */
  @Override public void unbind(T target) {
    target.textImageMessage = null;
    target.imgAttachment = null;
    target.progressMessageAttachment = null;
    target.textMessageAuthor = null;
    target.layoutMessageContentContainer = null;
    target.textMessageInfo = null;
    target.messageContainer = null;
  }
}
