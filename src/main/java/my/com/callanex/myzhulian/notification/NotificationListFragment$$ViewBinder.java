/*
 * Binds the seven view fields of NotificationListFragment to ids in the inflated fragment layout,
 * and nulls every one of them on unbind. Each lookup goes through findRequiredView, so a layout
 * missing any of these ids fails at bind time. The list takes the platform id android.R.id.list
 * rather than an app id, so the layout must declare it under that name.
 */
package my.com.callanex.myzhulian.notification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolor.widget.EndlessListView;

import my.com.callanex.myzhulian.R;

public class NotificationListFragment$$ViewBinder<T extends my.com.callanex.myzhulian.notification.NotificationListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
        target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
        // mListContainer and mProgressContainer are plain View fields, so they are stored without
        // castView. They are only cross-faded by setContentShown.
        view = finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
        target.mListContainer = view;
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
        view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
        target.mProgressContainer = view;
        view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = finder.castView(view, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    }

    /**
     * The fragment calls this through ButterKnife.unbind in onDestroyView, after which none of
     * these fields may be touched until the next bind.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mListView = null;
        target.mEmpty = null;
        target.mListContainer = null;
        target.progressbar = null;
        target.mProgressContainer = null;
        target.mPullToRefreshLayout = null;
    }
}
