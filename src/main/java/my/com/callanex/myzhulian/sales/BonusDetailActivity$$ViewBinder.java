/*
 * Finds each view of the bonus detail layout by resource id in the given source and stores it in
 * the matching field of the activity. On unbind it clears those fields so the activity stops
 * holding the views. A required view that cannot be found makes binding fail instead of leaving a
 * null field.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BonusDetailActivity$$ViewBinder<T extends BonusDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.btn_dl, "field 'btnDl'");
        target.btnDl = finder.castView(view, R.id.btn_dl, "field 'btnDl'");
        view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
        // progressContainer is declared as a plain View, so the found view is stored without a
        // cast.
        target.progressContainer = view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
        target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    }

    /**
     * Clears the same five fields that bind assigns.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.btnDl = null;
        target.progressContainer = null;
        target.recyclerview = null;
        target.mEmpty = null;
    }
}
