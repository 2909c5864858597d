/*
 * Drives the login screen. A credential login reads a distributor number and password, zero-pads
 * the number and queues a LoginJob; a guest login goes straight to device registration. Results
 * arrive as EventBus events on the main thread, and the fragment receives them only between
 * onStart and onStop. After a successful login the fragment stores the user and its token, then
 * registers the device with login type 1; a guest uses type 2. A successful registration opens the
 * home screen. The country spinner writes the chosen country's id and short code to preferences on
 * every selection.
 */
package my.com.callanex.myzhulian.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum.CountryEnum;
import com.norrolor.gcm.GcmRegistrar;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.LoginEvent;
import my.com.callanex.myzhulian.event.RegisterDeviceEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.job.LoginJob;
import my.com.callanex.myzhulian.model.AgmoUser;

public class LoginFragment extends Fragment {

    public static Fragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Shared by the click handler and the event subscribers. It stays null until the first login
     * or guest click, which is why the subscribers check for null before dismissing it.
     */
    private ProgressDialog progressDialog;

    @Bind(R.id.spinner) Spinner spinner;
    @Bind(R.id.btn_login) Button mBtnLogin;
    @Bind(R.id.btn_guest) Button mBtnGuestLogin;
    @Bind(R.id.et_distributor) EditText mEtDistributor;
    @Bind(R.id.et_password) EditText mEtPassword;
    @Bind(R.id.txt_forgot) TextView txtForgot;

    /**
     * One listener serves all three clickable views and tells them apart by comparing the clicked
     * view's reference with the bound fields.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBtnLogin) {
                if(validateInput()) {
                    // By this point validateInput has written the padded number back into the
                    // field. The id is therefore stored in padded form, and it is stored before
                    // any network check, so it is kept even when the login later fails.
                    PrefUtil.clearDrnValue(getActivity());
                    PrefUtil.setDistributorId(getActivity(),mEtDistributor.getText().toString());
                    // The final false makes the dialog non-cancelable. It stays up until a result
                    // event or the no-network branch dismisses it.
                    progressDialog = ProgressDialog.show(getActivity(), "",
                            getString(R.string.txt_loading), true, false);
                    if (validateInput())
                        if (Util.isNetworkAvailable(getActivity())) {
                            // The LoginEvent and ExceptionEvent subscribers below handle the
                            // result of this job.
                            MyApplication.addJob(new LoginJob(mEtDistributor.getText().toString(), mEtPassword.getText().toString()));
                        } else {
                            progressDialog.dismiss();
                            Util.showNoNetworkDialog(getActivity());
                        }
                }
            } else if (view == mBtnGuestLogin) {
                progressDialog = ProgressDialog.show(getActivity(), "",
                        getString(R.string.txt_loading), true, false);
                // A guest login skips the credentials and registers the device directly as login
                // type 2.
                registerDevice(2);
            } else if(view == txtForgot) {
                startActivity(ForgotPasswordActivity.newIntent(getActivity()));
            }
        }
    };

    /**
     * Clears the stored session, then records login_type under "login_id": 1 after a credential
     * login, 2 for a guest. It then starts registration with the project id, and the
     * RegisterDeviceEvent subscribers handle the outcome. Each caller reaches this method after a
     * click has shown progressDialog, which the no-network branch dismisses.
     */
    private void registerDevice(int login_type){
        if (Util.isNetworkAvailable(getActivity())) {
            PrefUtil.clearSession(getActivity());
            PrefUtil.setInt(getActivity(), "login_id", login_type);
            GcmRegistrar.register(getActivity(), getString(R.string.project_id));
        } else {
            progressDialog.dismiss();
            Util.showNoNetworkDialog(getActivity());
        }
    }

    /**
     * Left-pads a non-empty distributor number with zeros to ten characters and writes it back
     * into the field. It then checks that neither field is empty. Only the first empty field gets
     * an error and focus. Example: "12345" has length 5, so loopCounter is 5 and the result is
     * "0000012345". Input longer than ten characters gives a negative counter, so the loop adds
     * nothing and the text stays as it is.
     */
    private boolean validateInput(){
        boolean valid = true;
        String fullNumber = mEtDistributor.getText().toString();

        if(fullNumber.length() !=0 && fullNumber.length() != 10){
            int loopCounter = 10 - fullNumber.length();

            StringBuilder sb = new StringBuilder();
            for(int i=0; i <loopCounter; i++ ){
                sb.append("0");
            }
            fullNumber = sb.append(fullNumber).toString();
        }

        // The number is written back even when it is unchanged, so the field always shows the
        // value that the click handler reads next.
        mEtDistributor.setText(fullNumber);

        String password = mEtPassword.getText().toString();

        if (TextUtils.isEmpty(fullNumber)) {
            mEtDistributor.setError(getString(R.string.empty_msg));
            mEtDistributor.requestFocus();
            valid = false;
        } else if(TextUtils.isEmpty(password)){
            mEtPassword.setError(getString(R.string.empty_msg));
            mEtPassword.requestFocus();
            valid = false;
        }
        return valid;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);
        // Fills the @Bind fields through the generated binder. This must run before onViewCreated
        // touches any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Util.showKeyboard(getActivity(), mEtDistributor);

        // The adapter reads the country names from the country_list string array.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.country_list));

        spinner.setAdapter(spinnerAdapter);

        // Each selection clears the stored country id, then stores a new id and short code, chosen
        // by matching the item text against each enum constant's string form. Text that matches
        // none of the three keeps the Malaysia defaults.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PrefUtil.clearCountryId(getActivity());
                int country = CountryEnum.MALAYSIA.id;
                String form = CountryEnum.MALAYSIA.shortCode;

                if (TextUtils.equals((String) parent.getItemAtPosition(position), CountryEnum.MALAYSIA.toString())) {
                    country = CountryEnum.MALAYSIA.id;
                    form = CountryEnum.MALAYSIA.shortCode;
                } else if (TextUtils.equals((String) parent.getItemAtPosition(position), CountryEnum.THAILAND.toString())) {
                    country = CountryEnum.THAILAND.id;
                    form = CountryEnum.THAILAND.shortCode;
                } else if (TextUtils.equals((String) parent.getItemAtPosition(position), CountryEnum.MYANMAR.toString())) {
                    country = CountryEnum.MYANMAR.id;
                    form = CountryEnum.MYANMAR.shortCode;
                }
                PrefUtil.setInt(getActivity(), "country_id", country);
                PrefUtil.setString(getActivity(), "country_form", form);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // All three listeners share the same onClickListener, which branches on the view.
        mBtnLogin.setOnClickListener(onClickListener);
        mBtnGuestLogin.setOnClickListener(onClickListener);
        txtForgot.setOnClickListener(onClickListener);
    }

    @Override public void onStart() {
        super.onStart();
        // The fragment is registered only while started, so it does not receive events posted
        // while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound views are released here.
        ButterKnife.unbind(this);
    }

    /**
     * Last step of both login paths. It stores the access token from the registration result,
     * opens the home screen and finishes the hosting activity, so pressing back does not return to
     * login.
     */
    @Subscribe(threadMode = ThreadMode.MainThread) public void onEventMainThread(
            RegisterDeviceEvent.RegisterDeviceSuccess event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        AgmoUser.setToken(getActivity(), event.token.getAccessToken());
        startActivity(HomeActivity.createIntent(getActivity()));
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread) public void onEventMainThread(
            RegisterDeviceEvent.RegisterDeviceFail event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Shows the failure's message as a short toast.
        Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread) public void onEventMainThread(
            ExceptionEvent event) {
        // The dialog is dismissed first, whatever the exception holds. A null exception therefore
        // only dismisses the dialog.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        // Shows the first non-empty of the two error messages, and falls back to the generic
        // txt_error string when both are empty.
        if(event.getException() != null){
            if(!TextUtils.isEmpty(event.getException().getErrorMessage())){
                Toast.makeText(getActivity(),event.getException().getErrorMessage(),Toast.LENGTH_SHORT).show();
            }else if(!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())){
                Toast.makeText(getActivity(),event.getException().getErrorMessagerReturned(),Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the user as the current user and its access token. It then continues to device
     * registration as login type 1, leaving the dialog open until a RegisterDeviceEvent or
     * ExceptionEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MainThread) public void onEventMainThread(
            LoginEvent.LoginSuccess event) {
        if (event.user != null) {
            AgmoUser.with(getActivity()).setCurrentUser(event.user);
            AgmoUser.setCallanexToken(getActivity(), event.user.getAccessToken());
            registerDevice(1);
        }
    }

    /**
     * Only dismisses the dialog; this handler shows no message.
     */
    @Subscribe(threadMode = ThreadMode.MainThread) public void onEventMainThread(
            LoginEvent.LoginFailed event) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
