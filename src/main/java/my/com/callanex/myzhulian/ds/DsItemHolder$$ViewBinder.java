/*
 * Binds the row holder's DRN, personal, DS and SE TextViews by id, and sets all four back to null
 * on unbind. A missing id in the row layout makes bind throw.
 */
package my.com.callanex.myzhulian.ds;

import android.view.View;

import my.com.callanex.myzhulian.R;

public class DsItemHolder$$ViewBinder<T extends DsItemHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drn, "field 'drnTV'");
    target.drnTV = finder.castView(view, R.id.drn, "field 'drnTV'");
    view = finder.findRequiredView(source, R.id.val_personal, "field 'valPersonalTV'");
    target.valPersonalTV = finder.castView(view, R.id.val_personal, "field 'valPersonalTV'");
    view = finder.findRequiredView(source, R.id.val_ds, "field 'valDSTV'");
    target.valDSTV = finder.castView(view, R.id.val_ds, "field 'valDSTV'");
    view = finder.findRequiredView(source, R.id.val_se, "field 'valSeTV'");
    target.valSeTV = finder.castView(view, R.id.val_se, "field 'valSeTV'");
  }

  @Override public void unbind(T target) {
    target.drnTV = null;
    target.valPersonalTV = null;
    target.valDSTV = null;
    target.valSeTV = null;
  }
}
