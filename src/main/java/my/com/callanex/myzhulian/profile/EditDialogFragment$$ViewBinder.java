/*
 * Binds the edit, logout and cancel buttons from the dialog's view by id into the fragment's
 * fields, and clears all three on unbind.
 */
package my.com.callanex.myzhulian.profile;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class EditDialogFragment$$ViewBinder<T extends my.com.callanex.myzhulian.profile.EditDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes binding fail, naming the field that could not be found.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn'");
    target.mEditBtn = finder.castView(view, R.id.edit_btn, "field 'mEditBtn'");
    view = finder.findRequiredView(source, R.id.logout_btn, "field 'mLogoutBtn'");
    target.mLogoutBtn = finder.castView(view, R.id.logout_btn, "field 'mLogoutBtn'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.cancel_btn, "field 'mCancelBtn'");
  }

  @Override public void unbind(T target) {
    target.mEditBtn = null;
    target.mLogoutBtn = null;
    target.mCancelBtn = null;
  }
}
