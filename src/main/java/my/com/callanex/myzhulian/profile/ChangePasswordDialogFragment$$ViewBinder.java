/*
 * Finds the three password inputs and the OK and cancel buttons by id in the dialog's view and
 * assigns them to the fragment's fields. unbind nulls all five, so the fragment holds no views
 * once its view is destroyed.
 */
package my.com.callanex.myzhulian.profile;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ChangePasswordDialogFragment$$ViewBinder<T extends my.com.callanex.myzhulian.profile.ChangePasswordDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A layout missing one of these ids makes binding fail, naming the
    // field in the message.
    view = finder.findRequiredView(source, R.id.ed_old, "field 'edOld'");
    target.edOld = finder.castView(view, R.id.ed_old, "field 'edOld'");
    view = finder.findRequiredView(source, R.id.ed_new, "field 'edNew'");
    target.edNew = finder.castView(view, R.id.ed_new, "field 'edNew'");
    view = finder.findRequiredView(source, R.id.ed_confirm, "field 'edConfirm'");
    target.edConfirm = finder.castView(view, R.id.ed_confirm, "field 'edConfirm'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override public void unbind(T target) {
    target.edOld = null;
    target.edNew = null;
    target.edConfirm = null;
    target.btnOk = null;
    target.btnCancel = null;
  }
}
