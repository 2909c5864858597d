/*
 * Connects the statement row's bound fields to views in its item layout, and clears them again,
 * through ButterKnife's ViewBinder contract. StatementHolder's constructor triggers bind.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class StatementHolder$$ViewBinder<T extends StatementHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row layout, or findRequiredView fails and names the field; castView
   * checks the view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {

    target.txtMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_month, "field 'txtMonth'"), R.id.txt_month, "field 'txtMonth'");
    target.txtValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_value, "field 'txtValue'"), R.id.txt_value, "field 'txtValue'");
    target.btnDl = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_dl, "field 'btnDl'"), R.id.btn_dl, "field 'btnDl'");
    target.mRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl, "field 'mRl'"), R.id.rl, "field 'mRl'");
    target.txtCurrency = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_rm, "field 'txtCurrency'"), R.id.txt_rm, "field 'txtCurrency'");
  }

  /**
   * Sets every bound field to null, releasing the row's view references.
   */
  @Override public void unbind(T target) {
    target.txtMonth = null;
    target.txtValue = null;
    target.btnDl = null;
    target.mRl = null;
    target.txtCurrency = null;
  }
}
