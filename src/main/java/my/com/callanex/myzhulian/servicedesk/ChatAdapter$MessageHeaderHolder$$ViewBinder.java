/*
 * Butter Knife binder for the date header holder: bind finds the required header_date view in the
 * source and stores it in headerDate as a TextView, and unbind clears that field again.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

// Generated code from Butter Knife. Do not modify!
public class ChatAdapter$MessageHeaderHolder$$ViewBinder<T extends ChatAdapter.MessageHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_date, "field 'headerDate'");
    target.headerDate = finder.castView(view, R.id.header_date, "field 'headerDate'");
  }

  @Override public void unbind(T target) {
    target.headerDate = null;
  }
}
