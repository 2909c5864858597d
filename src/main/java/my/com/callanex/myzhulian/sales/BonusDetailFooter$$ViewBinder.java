/*
 * Finds the total value and total label text views in the footer row by id, stores them in the
 * holder's fields, and nulls both on unbind.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BonusDetailFooter$$ViewBinder<T extends BonusDetailFooter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.value_total, "field 'mValueTotal'");
        target.mValueTotal = finder.castView(view, R.id.value_total, "field 'mValueTotal'");
        view = finder.findRequiredView(source, R.id.text_total, "field 'mTextTotal'");
        target.mTextTotal = finder.castView(view, R.id.text_total, "field 'mTextTotal'");
    }

    /**
     * Clears both fields assigned in bind.
     */
    @Override public void unbind(T target) {
        target.mValueTotal = null;
        target.mTextTotal = null;
    }
}
