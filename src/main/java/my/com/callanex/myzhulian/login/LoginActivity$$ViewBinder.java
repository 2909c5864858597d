/*
 * Fills LoginActivity's six view fields from the layout: a spinner, two buttons, two text inputs
 * and the forgot-password text. bind finds each view by id, casts it and assigns it to the
 * matching field. unbind sets all six fields back to null.
 */
package my.com.callanex.myzhulian.login;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class LoginActivity$$ViewBinder<T extends my.com.callanex.myzhulian.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with an error naming the quoted field, so every one of these ids
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.btn_guest, "field 'mBtnGuestLogin'");
    target.mBtnGuestLogin = finder.castView(view, R.id.btn_guest, "field 'mBtnGuestLogin'");
    view = finder.findRequiredView(source, R.id.et_distributor, "field 'mEtDistributor'");
    target.mEtDistributor = finder.castView(view, R.id.et_distributor, "field 'mEtDistributor'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.txt_forgot, "field 'txtForgot'");
    target.txtForgot = finder.castView(view, R.id.txt_forgot, "field 'txtForgot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released independently of the activity.
    target.spinner = null;
    target.mBtnLogin = null;
    target.mBtnGuestLogin = null;
    target.mEtDistributor = null;
    target.mEtPassword = null;
    target.txtForgot = null;
  }
}
