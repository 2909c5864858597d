/*
 * Finds the profit label text view in the header row by id, stores it in the holder, and sets the
 * field back to null on unbind.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BonusDetailHeader$$ViewBinder<T extends BonusDetailHeader> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_profit, "field 'mTxtProfit'");
        target.mTxtProfit = finder.castView(view, R.id.text_profit, "field 'mTxtProfit'");
    }

    @Override public void unbind(T target) {
        target.mTxtProfit = null;
    }
}
