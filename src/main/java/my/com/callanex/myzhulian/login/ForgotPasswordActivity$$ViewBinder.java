/*
 * Fills ForgotPasswordActivity's five view fields from the layout and clears them again. bind
 * looks up each view by id, casts it to the field's type and assigns it. unbind sets every field
 * back to null.
 */
package my.com.callanex.myzhulian.login;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ForgotPasswordActivity$$ViewBinder<T extends my.com.callanex.myzhulian.login.ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description in its message if the id is
    // missing, so a layout without any of these ids stops binding there.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ed_email, "field 'edEmail'");
    target.edEmail = finder.castView(view, R.id.ed_email, "field 'edEmail'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.ed_drn, "field 'edDrn'");
    target.edDrn = finder.castView(view, R.id.ed_drn, "field 'edDrn'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the activity from holding onto views after ButterKnife.unbind is
    // called from onDestroy.
    target.toolbar = null;
    target.edEmail = null;
    target.btnRegister = null;
    target.edDrn = null;
    target.edName = null;
  }
}
