/*
 * A dialog pinned to the screen bottom at full width, which back presses and outside taps cannot
 * close, offering edit, logout and cancel. Edit dismisses it and opens EditProfileActivity, and
 * cancel only dismisses. Logout deletes all rows of the "resources" table and the documents
 * directory, clears the stored session, starts LogoutService and finishes the host activity. Two
 * main-thread event handlers react to logout success by finishing the host, and to failure by
 * showing the error.
 */
package my.com.callanex.myzhulian.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.PrefUtil;
import com.norrolor.util.StorageUtil;
import com.koushikdutta.async.util.FileUtility;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.event.LogoutEvent;
import my.com.callanex.myzhulian.service.LogoutService;

public class EditDialogFragment extends DialogFragment {

    /**
     * Created in onCreateView from the host activity. Logout uses its database helper to empty the
     * resources table.
     */
    private DBAdapter.ResourceDB resourceDb;

    @Bind(R.id.edit_btn)
    TextView mEditBtn;
    @Bind(R.id.logout_btn)
    TextView mLogoutBtn;
    @Bind(R.id.cancel_btn)
    TextView mCancelBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Bottom gravity combined with the MATCH_PARENT width set in onResume places the dialog as
        // a full-width panel along the screen's bottom edge.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        View view = inflater.inflate(R.layout.fragment_edit_dialog, container, false);
        ButterKnife.bind(this, view);

        resourceDb = new DBAdapter.ResourceDB().initDbManager(getActivity());

        mCancelBtn.setOnClickListener(clickListener);
        mEditBtn.setOnClickListener(clickListener);
        mLogoutBtn.setOnClickListener(clickListener);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With cancelable off, back press and outside taps do not close the dialog. Only its
        // buttons do. It is the fragment's flag, which it applies to the dialog when attached.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mEditBtn) {
                // The dialog is closed first, then the editor is started from the host activity.
                dismiss();
                getActivity().startActivity(EditProfileActivity.createIntent(getActivity()));
            } else if (v == mLogoutBtn) {
                // A null where clause with no arguments deletes every row in "resources".
                resourceDb.dbManager.dbHelper.getReadableDatabase().delete("resources", null, null);
                // Removes the stored documents so they do not carry into the next session.
                FileUtility.deleteDirectory(StorageUtil.getDocsDirectory(getActivity()));
                logout();
            }else if (v==mCancelBtn){
                dismiss();
            }
        }
    };

    /**
     * The session is cleared before LogoutService starts, and then the host activity finishes. The
     * dialog is not dismissed here and closes along with the activity.
     */
    private void logout() {
        PrefUtil.clearSession(getActivity());
        LogoutService.startLogout(getActivity());
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LogoutEvent.LogoutSuccess event) {
        LogoutService.startLogout(getActivity());
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LogoutEvent.LogoutFailed event) {
        // Falls back to a generic error text when the throwable carries no message.
        String message = event.getThrowable().getMessage();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
