/*
 * Binds the footer holder's three TextViews by id and nulls them again on unbind. Binding fails if
 * the footer layout lacks any of these ids.
 */
package my.com.callanex.myzhulian.ds;

import android.view.View;

import my.com.callanex.myzhulian.R;

public class DsItemFooter$$ViewBinder<T extends DsItemFooter> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The personal total comes from txt_personal, unlike the row holder, which reads val_personal.
    view = finder.findRequiredView(source, R.id.txt_personal, "field 'personalTV'");
    target.personalTV = finder.castView(view, R.id.txt_personal, "field 'personalTV'");
    view = finder.findRequiredView(source, R.id.val_ds, "field 'dsTV'");
    target.dsTV = finder.castView(view, R.id.val_ds, "field 'dsTV'");
    view = finder.findRequiredView(source, R.id.val_se, "field 'seTV'");
    target.seTV = finder.castView(view, R.id.val_se, "field 'seTV'");
  }

  @Override public void unbind(T target) {
    target.personalTV = null;
    target.dsTV = null;
    target.seTV = null;
  }
}
