/*
 * A title-less dialog collects the old password, a new one and its confirmation. Pressing OK runs
 * validateInput, which checks the fields in a fixed order and stops at the first problem by
 * focusing that field and showing an error or toast. Only when every check passes is the listener,
 * if set, given the trimmed new and old passwords, and the dialog dismissed. Cancel dismisses
 * without calling the listener.
 */
package my.com.callanex.myzhulian.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ChangePasswordDialogFragment extends DialogFragment {

    /**
     * If this is null, OK still validates and dismisses, but no one receives the passwords.
     */
    ChangePasswordListener listener;

    @Bind(R.id.ed_old)
    EditText edOld;
    @Bind(R.id.ed_new)
    EditText edNew;
    @Bind(R.id.ed_confirm)
    EditText edConfirm;
    @Bind(R.id.btn_ok)
    TextView btnOk;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the content is inflated into the dialog
        // window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.layout_change_password, container, false);
        ButterKnife.bind(this, view);

        btnOk.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void onResume() {
        // Set in onResume, once the dialog window exists, so the dialog spans the screen width
        // while its height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel falls through to dismiss. A failed OK and any other view return early, which
            // keeps the dialog open.
            if (v == btnCancel) {
                // cancel only dismisses
            } else if (v == btnOk) {
                if (validateInput()) {
                    if (listener != null) {
                        // The arguments go new first, then old, matching the interface's order.
                        listener.onChangePassword(edNew.getText().toString().trim(), edOld.getText().toString().trim());
                    }
                } else {
                    // error
                    return;
                }
            } else {
                return;
            }
            dismiss();
        }
    };

    private boolean validateInput() {
        boolean result = false;
        String oldPassword = edOld.getText().toString().trim();
        String newPassword = edNew.getText().toString().trim();
        // All three values are trimmed, so input of only spaces counts as empty and outer spaces
        // are never part of a password.
        String confirmPassword = edConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            edOld.requestFocus();
            edOld.setError(getString(R.string.empty_msg));
        } else if (TextUtils.isEmpty(newPassword)) {
            edNew.requestFocus();
            edNew.setError(getString(R.string.empty_msg));
        } else if (newPassword.length() < 8) {
            edNew.requestFocus();
            Toast.makeText(getActivity(), getString(R.string.error_password), Toast.LENGTH_SHORT).show();
        } else if (newPassword.length() > 12) {
            edNew.requestFocus();
            Toast.makeText(getActivity(), getString(R.string.error_password_max), Toast.LENGTH_SHORT).show();
        } else if (!newPassword.matches("^.*[^a-zA-Z0-9 ].*$")) {
            edNew.requestFocus();
            Toast.makeText(getActivity(), getString(R.string.error_password_alpha), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            edConfirm.setError(getString(R.string.empty_msg));
            edConfirm.requestFocus();
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            Toast.makeText(getActivity(), getString(R.string.error_password_match), Toast.LENGTH_SHORT).show();
            edConfirm.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    public interface ChangePasswordListener {
        void onChangePassword(String newPassword, String oldPassword);
    }
}
