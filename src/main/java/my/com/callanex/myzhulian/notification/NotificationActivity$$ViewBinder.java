/*
 * Connects NotificationActivity's toolbar and mWebView fields to the views with ids toolbar and
 * web_view inside source, then clears both fields on unbind. findRequiredView fails at bind time
 * when an id is missing, so a field is never left silently null, and castView converts each view
 * to its field's type.
 */
package my.com.callanex.myzhulian.notification;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class NotificationActivity$$ViewBinder<T extends my.com.callanex.myzhulian.notification.NotificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    }

    /**
     * Dropping both references lets the activity stop holding its views after teardown.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mWebView = null;
    }
}
