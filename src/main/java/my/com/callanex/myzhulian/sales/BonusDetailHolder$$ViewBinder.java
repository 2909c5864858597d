/*
 * Finds the name and value text views of a detail row by id and stores them in the holder's
 * fields. A missing required view fails the binding. Unbind resets both fields to null.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BonusDetailHolder$$ViewBinder<T extends BonusDetailHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_display_name, "field 'mTxtDisplayName'");
        target.mTxtDisplayName = finder.castView(view, R.id.text_display_name, "field 'mTxtDisplayName'");
        view = finder.findRequiredView(source, R.id.text_display_value, "field 'mTxtDisplayValue'");
        target.mTxtDisplayValue = finder.castView(view, R.id.text_display_value, "field 'mTxtDisplayValue'");
    }

    /**
     * Clears both fields assigned in bind.
     */
    @Override public void unbind(T target) {
        target.mTxtDisplayName = null;
        target.mTxtDisplayValue = null;
    }
}
