/*
 * Binds NotificationItemHolder's messageTxt and dateTxt to the msg and date views inside source,
 * and nulls them on unbind. A missing id makes findRequiredView fail at bind time instead of
 * leaving a field null that would break later in the adapter.
 */
package my.com.callanex.myzhulian.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class NotificationItemHolder$$ViewBinder<T extends my.com.callanex.myzhulian.notification.NotificationItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg, "field 'messageTxt'");
        target.messageTxt = finder.castView(view, R.id.msg, "field 'messageTxt'");
        view = finder.findRequiredView(source, R.id.date, "field 'dateTxt'");
        target.dateTxt = finder.castView(view, R.id.date, "field 'dateTxt'");
    }

    /**
     * Clearing both fields releases the row's text views.
     */
    @Override
    public void unbind(T target) {
        target.messageTxt = null;
        target.dateTxt = null;
    }
}
