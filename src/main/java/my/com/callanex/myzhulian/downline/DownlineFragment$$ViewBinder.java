/*
 * Binds the seven view fields of DownlineFragment from a source by resource id, and clears them
 * again. bind looks up each id as a required view, casts it to the field's declared type and
 * assigns it; the quoted field name is passed to the finder along with the id. unbind sets every
 * one of those fields back to null. The fragment reaches these through ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView.
 */
package my.com.callanex.myzhulian.downline;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class DownlineFragment$$ViewBinder<T extends my.com.callanex.myzhulian.downline.DownlineFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (android.support.v7.widget.Toolbar) finder.castView(view,
                R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
        target.mListView = (com.norrolor.widget.EndlessListView) finder.castView(view,
                android.R.id.list, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
        target.mEmpty = (android.widget.TextView) finder.castView(view,
                R.id.empty, "field 'mEmpty'");
        view = (View) finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
        // mListContainer is declared as a plain View, so no cast is needed; the same holds for
        // mProgressContainer below.
        target.mListContainer = view;
        view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = (android.widget.ProgressBar) finder.castView(view,
                R.id.progressbar, "field 'progressbar'");
        view = (View) finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
        target.mProgressContainer = view;
        view = (View) finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.castView(view,
                R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the destroyed view hierarchy be collected while the
        // fragment instance lives on.
        target.toolbar = null;
        target.mListView = null;
        target.mEmpty = null;
        target.mListContainer = null;
        target.progressbar = null;
        target.mProgressContainer = null;
        target.mPullToRefreshLayout = null;
    }
}
