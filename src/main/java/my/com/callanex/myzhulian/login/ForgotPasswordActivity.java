/*
 * Collects a distributor number, name and email and submits them as a forgot-password request. A
 * tap on the submit button runs validateInput, which also rewrites the distributor field with its
 * padded value. It then checks the network, shows a blocking progress dialog and queues a
 * ForgotPasswordJob with the trimmed field values. The result comes back as bus events handled on
 * the main thread. Every handler dismisses the shared progressDialog. Success shows a confirmation
 * dialog whose OK button closes the screen. Failure or an ExceptionEvent shows a toast.
 */
package my.com.callanex.myzhulian.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.Util;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.UserEvent;
import my.com.callanex.myzhulian.job.ForgotPasswordJob;

public class ForgotPasswordActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ed_email)
    EditText edEmail;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.ed_drn)
    EditText edDrn;
    @Bind(R.id.ed_name)
    EditText edName;

    /**
     * Created only by a submit tap and dismissed by each event handler, so the handlers expect a
     * request to have started it.
     */
    private ProgressDialog progressDialog;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnRegister) {
                // Validation runs before the network check, so field errors show even when
                // offline.
                if (validateInput()) {
                    if (Util.isNetworkAvailable(ForgotPasswordActivity.this)) {
                        // The last two arguments make the dialog indeterminate and not cancelable,
                        // so the user waits for a result event.
                        progressDialog = ProgressDialog.show(ForgotPasswordActivity.this, "", getString(R.string.txt_loading), true, false);
                        // The distributor value read here is already padded, because validateInput
                        // wrote it back into the field a moment earlier.
                        MyApplication.addJob(new ForgotPasswordJob(edDrn.getText().toString().trim(), edName.getText().toString().trim(), edEmail.getText().toString().trim()));
                    } else {
                        Util.showNoNetworkDialog(ForgotPasswordActivity.this);
                    }
                }
            }
        }
    };

    /**
     * Pads the distributor number and writes it back, then checks fields in order. An empty
     * distributor number fails first. A non-empty email must then match Patterns.EMAIL_ADDRESS,
     * and an empty email fails, then an empty name. Focus goes to the first failing field.
     */
    private boolean validateInput() {
        String name = edName.getText().toString();
        String drn = edDrn.getText().toString();
        String email = edEmail.getText().toString();

        // Pad the distributor number with leading zeros to 10 digits
        if (!TextUtils.isEmpty(drn) && drn.length() != 10) {
            // Example: "12345" has length 5, so five zeros are prefixed to give "0000012345". A
            // value longer than 10 makes the loop bound negative and is kept as typed.
            int num = drn.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 10 - num; i++) {
                sb.append("0");
            }
            sb.append(drn);
            drn = sb.toString();
        }

        // The field is rewritten even when nothing was padded, so the user sees the exact value
        // that will be sent.
        edDrn.setText(drn);

        if (TextUtils.isEmpty(drn)) {
            edDrn.setError(getString(R.string.empty_msg));
            edDrn.requestFocus();
            return false;
        } else if (!TextUtils.isEmpty(email)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                edEmail.setError(getString(R.string.error_email_invalid));
                edEmail.requestFocus();
                return false;
            }
        } else if (TextUtils.isEmpty(email)) {
            edEmail.setError(getString(R.string.empty_msg));
            edEmail.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            edName.setError(getString(R.string.empty_msg));
            edName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Callers such as LoginActivity start this screen through this intent rather than building one
     * themselves.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        // Both the toolbar navigation click and the home menu item lead to onBackPressed, which
        // finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnRegister.setOnClickListener(clickListener);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The home item still falls through to the superclass after finishing.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound view fields through the view binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.RequestForgotPasswordSuccess event) {
        // The request is done, so the blocking dialog is removed before the result is shown.
        progressDialog.dismiss();

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.edit_profile_title))
                .setMessage(getString(R.string.txt_forgot_password_msg))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which
                    ) {
                        // Only the OK button closes the screen; the user returns to whichever
                        // activity launched it.
                        finish();
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.RequestForgotPasswordFailed event) {
        progressDialog.dismiss();
        // A failure with an empty or null message dismisses the dialog and shows nothing else.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        progressDialog.dismiss();
        // With a null exception only the dialog is dismissed. Otherwise the returned server
        // message is shown, or the generic error text if that is empty.
        if (event.getException() != null) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(this, event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
