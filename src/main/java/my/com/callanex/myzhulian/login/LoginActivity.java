/*
 * Signs a user in either with credentials or as a guest, then registers the device before opening
 * HomeActivity. The credential path validates and pads the distributor number, saves it to
 * preferences, shows a blocking dialog and queues a LoginJob. On LoginSuccess it stores the user
 * and its token and calls registerDeviceForLogin(1). The guest path goes straight to
 * registerDeviceForLogin(2). Both store the login id and call GcmRegistrar.register.
 * RegisterDeviceSuccess stores the token, starts HomeActivity and finishes. The country spinner
 * separately writes country_id and country_form preferences on every selection.
 */
package my.com.callanex.myzhulian.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.gcm.GcmRegistrar;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.Util;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.LoginEvent;
import my.com.callanex.myzhulian.event.RegisterDeviceEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.job.LoginJob;
import my.com.callanex.myzhulian.model.AgmoUser;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.btn_guest)
    Button mBtnGuestLogin;
    @Bind(R.id.et_distributor)
    EditText mEtDistributor;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.txt_forgot)
    TextView txtForgot;

    /**
     * Shared by both login paths and the event handlers. It stays open from the tap through device
     * registration, and each handler except LoginSuccess dismisses it.
     */
    private ProgressDialog progressDialog;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is shared by three views and tells them apart by reference.
            if (v == mBtnLogin) {
                login();
            } else if (v == mBtnGuestLogin) {
                guestLogin();
            } else if (v == txtForgot) {
                startActivity(ForgotPasswordActivity.newIntent(LoginActivity.this));
            }
        }
    };

    private void login() {
        if (validateInput()) {
            // The stored drn value is reset and then rewritten from the field, which validateInput
            // has already padded.
            PrefUtil.clearDrnValue(LoginActivity.this);
            PrefUtil.setDrnValue(LoginActivity.this, mEtDistributor.getText().toString());
            progressDialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.txt_loading), true, false);
            if (validateInput()) {
                // The trimmed distributor id saved here is what onCreate uses to prefill the field
                // on the next launch.
                PrefUtil.setDistributorId(LoginActivity.this, mEtDistributor.getText().toString().trim());
                if (Util.isNetworkAvailable(this)) {
                    MyApplication.addJob(new LoginJob(mEtDistributor.getText().toString(), mEtPassword.getText().toString()));
                } else {
                    // When offline the dialog was already shown, so it must be dismissed here
                    // before the no-network dialog appears.
                    progressDialog.dismiss();
                    Util.showNoNetworkDialog(this);
                }
            }
        }
    }

    private void guestLogin() {
        // The guest path shows the same blocking dialog but skips credential validation and the
        // LoginJob.
        progressDialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.txt_loading), true, false);
        registerDeviceForLogin(2);
    }

    private void registerDeviceForLogin(int loginId) {
        if (Util.isNetworkAvailable(this)) {
            // The login id is cleared and then set, so only the path that started registration is
            // recorded: 1 after LoginSuccess, 2 for a guest.
            PrefUtil.clearLoginId(this);
            PrefUtil.setInt(this, "login_id", loginId);
            GcmRegistrar.register(LoginActivity.this, getString(R.string.project_id));
        } else {
            // When offline the dialog is dismissed here, because no registration event will arrive
            // to close it.
            progressDialog.dismiss();
            Util.showNoNetworkDialog(this);
        }
    }

    private boolean validateInput() {
        String drn = mEtDistributor.getText().toString();

        // Pad the distributor number with leading zeros to 10 digits
        if (!TextUtils.isEmpty(drn) && drn.length() != 10) {
            int num = drn.length();
            StringBuilder sb = new StringBuilder();
            // Example: "987" becomes "0000000987". An input longer than 10 characters skips the
            // loop and is kept unchanged.
            for (int i = 0; i < 10 - num; i++) {
                sb.append("0");
            }
            sb.append(drn);
            drn = sb.toString();
        }

        // Writing the value back means later reads of the field in login() get the padded number.
        mEtDistributor.setText(drn);

        String password = mEtPassword.getText().toString();

        // The distributor number is checked before the password, so at most one field is marked
        // per attempt.
        if (TextUtils.isEmpty(drn)) {
            mEtDistributor.setError(getString(R.string.empty_msg));
            mEtDistributor.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            mEtPassword.setError(getString(R.string.empty_msg));
            mEtPassword.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Keeps the keyboard closed on entry even though the distributor field may take focus.
        Util.hideKeyboard(this, mEtDistributor);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        final SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, getResources().getStringArray(R.array.country_list));
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PrefUtil.clearCountryId(LoginActivity.this);
                // Malaysia is the default, so an item matching none of the three names still
                // writes Malaysia's id and code.
                int countryId = AgmoEnum.CountryEnum.MALAYSIA.id;
                String countryForm = AgmoEnum.CountryEnum.MALAYSIA.shortCode;

                // Items are matched by comparing their text with each enum constant's toString.
                // Example: an item equal to THAILAND.toString() stores Thailand's id and
                // shortCode.
                if (TextUtils.equals((String) parent.getItemAtPosition(position), AgmoEnum.CountryEnum.MALAYSIA.toString())) {
                    countryId = AgmoEnum.CountryEnum.MALAYSIA.id;
                    countryForm = AgmoEnum.CountryEnum.MALAYSIA.shortCode;
                } else if (TextUtils.equals((String) parent.getItemAtPosition(position), AgmoEnum.CountryEnum.THAILAND.toString())) {
                    countryId = AgmoEnum.CountryEnum.THAILAND.id;
                    countryForm = AgmoEnum.CountryEnum.THAILAND.shortCode;
                } else if (TextUtils.equals((String) parent.getItemAtPosition(position), AgmoEnum.CountryEnum.MYANMAR.toString())) {
                    countryId = AgmoEnum.CountryEnum.MYANMAR.id;
                    countryForm = AgmoEnum.CountryEnum.MYANMAR.shortCode;
                }

                // These two preferences are rewritten on every selection, including the first one
                // the spinner reports after its adapter is set.
                PrefUtil.setInt(LoginActivity.this, "country_id", countryId);
                PrefUtil.setString(LoginActivity.this, "country_form", countryForm);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mBtnLogin.setOnClickListener(clickListener);
        mBtnGuestLogin.setOnClickListener(clickListener);
        txtForgot.setOnClickListener(clickListener);

        // Prefills the last saved distributor id, or clears the field when none is stored.
        if (!TextUtils.isEmpty(PrefUtil.getDistributorId(this))) {
            mEtDistributor.setText(PrefUtil.getDistributorId(this));
        } else {
            mEtDistributor.setText("");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(RegisterDeviceEvent.RegisterDeviceSuccess event) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // The token from the registration event is stored before leaving. finish removes this
        // screen, so back from HomeActivity does not return here.
        AgmoUser.setToken(this, event.token.getAccessToken());
        startActivity(HomeActivity.createIntent(LoginActivity.this));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(RegisterDeviceEvent.RegisterDeviceFail event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Unlike the other failure handlers, this toast is shown even when the message is empty.
        Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        if (progressDialog != null)
            progressDialog.dismiss();

        if (event.getException() != null) {
            // The message sources are tried in order: getErrorMessage, then
            // getErrorMessagerReturned, then the generic error string.
            if (!TextUtils.isEmpty(event.getException().getErrorMessage())) {
                Toast.makeText(this, event.getException().getErrorMessage(), Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(this, event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LoginEvent.LoginSuccess event) {
        // The dialog is left open here on purpose, because device registration with login id 1
        // follows. Its handlers dismiss the dialog.
        if (event.user != null) {
            AgmoUser.with(LoginActivity.this).setCurrentUser(event.user);
            AgmoUser.setCallanexToken(LoginActivity.this, event.user.getAccessToken());
            registerDeviceForLogin(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LoginEvent.LoginFailed event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // An empty failure message falls back to the generic error text.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }
}
