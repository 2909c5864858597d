/*
 * Shows the signed-in user's membership details and lets them edit address, phone numbers,
 * country, state and profile photo, or change their password. onCreate fills the form from the
 * stored current user and queues a country-list job. Results return as events handled on the main
 * thread by the Subscribe methods; selecting Malaysia then queues a state-list job. Spinner
 * selections are kept in the code and name fields, which buildProfile reads when saving.
 * progressDialog is shared by the save and password flows and is dismissed by their result
 * handlers.
 */
package my.com.callanex.myzhulian.profile;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.adapter.CountryListAdapter;
import com.norrolor.adapter.StateSpinnerAdapter;
import com.norrolor.constant.AgmoEnum;
import com.norrolor.helper.PhotoPickerHelper;
import com.norrolor.util.FileUtil;
import com.norrolor.util.PermissionUtils;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.StateEvent;
import my.com.callanex.myzhulian.event.UserEvent;
import my.com.callanex.myzhulian.job.ChangePasswordJob;
import my.com.callanex.myzhulian.job.EditProfileJob;
import my.com.callanex.myzhulian.job.GetCountryListJob;
import my.com.callanex.myzhulian.job.GetStateListJob;
import my.com.callanex.myzhulian.job.UploadPhotoJob;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.Country;
import my.com.callanex.myzhulian.model.EditProfile;
import my.com.callanex.myzhulian.model.State;
import my.com.callanex.myzhulian.model.User;

import org.joda.time.DateTime;

/**
 * Implements PhotoPickerHelper.onPhotoSelected so the helper can hand a picked image back through
 * onPhotoPicked.
 */
public class EditProfileActivity extends BaseActivity implements PhotoPickerHelper.onPhotoSelected {
    /**
     * Each field marked with Bind is assigned by ButterKnife.bind in onCreate and set to null in
     * onDestroy. None of these fields can be private, because the binder writes them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.profile_image)
    CircularImageView profileImage;
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.country_img)
    ImageView countryImg;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_ic)
    TextView txtIC;
    @Bind(R.id.txt_drn)
    TextView txtDrn;
    @Bind(R.id.txt_position)
    TextView txtPosition;
    @Bind(R.id.join_date)
    TextView joinDate;
    @Bind(R.id.expiry_date)
    TextView expiryDate;
    @Bind(R.id.txt_email)
    TextView mTxtEmail;
    @Bind(R.id.ed_addr)
    EditText edAddr;
    @Bind(R.id.ed_city)
    EditText edCity;
    /**
     * The state label and the state spinner are shown only while the selected country is Malaysia.
     */
    @Bind(R.id.txt_state)
    TextView mTxtState;
    @Bind(R.id.ed_state)
    Spinner edState;
    @Bind(R.id.ed_country)
    Spinner edCountry;
    @Bind(R.id.ed_postal)
    EditText edPostal;
    @Bind(R.id.ed_office)
    EditText edOffice;
    @Bind(R.id.ed_hp)
    EditText edHp;
    @Bind(R.id.txt_sponsor_drn)
    TextView sponsorDrnValue;
    @Bind(R.id.sponsor_name)
    TextView sponsorName;
    @Bind(R.id.sponsor_phone)
    TextView sponsorPhone;
    @Bind(R.id.sponsor_email)
    TextView sponsorEmail;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.ed_addr_second)
    EditText edAddrSecond;
    @Bind(R.id.ed_addr_third)
    EditText edAddrThird;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Current user read in onCreate. It fills the form, supplies the name and code that
     * buildProfile sends, and supplies the names used to preselect the spinners.
     */
    private User user;
    private StateSpinnerAdapter stateAdapter;
    private CountryListAdapter countryAdapter;
    /**
     * Created in onResume, so the edit button and the permission callback use the helper from the
     * most recent resume.
     */
    private PhotoPickerHelper photoPickerHelper;
    /**
     * Set by onPhotoPicked. A non-empty value switches Save to the upload-first path.
     */
    private Uri photoUri;
    /**
     * Shown when a save or password change starts and dismissed by the matching success or failure
     * handler.
     */
    private ProgressDialog progressDialog;

    /**
     * Hold the current spinner selection for buildProfile. They stay null until a spinner reports
     * a selection, and the two state fields are reset to null when a country other than Malaysia
     * is chosen.
     */
    String stateName;
    String countryName;
    String stateCode;
    String countryCode;


    /**
     * Shared by profileImage, btnSave and btnEdit. A click on profileImage matches neither branch
     * and does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnSave) {

                // Network is checked before the loading dialog appears; when offline, only the
                // no-network dialog is shown and no job is queued.
                if (Util.isNetworkAvailable(EditProfileActivity.this)) {
                    progressDialog = ProgressDialog.show(EditProfileActivity.this, "", getString(R.string.txt_loading), true,
                            false);

                    // A picked photo is uploaded first; the profile is saved once the upload succeeds.
                    if (photoUri != null && !TextUtils.isEmpty(photoUri.toString())) {
                        // Turns the content URI from the picker into a file path for the upload
                        // job. The profile itself is sent later by the UploadProfileSuccess
                        // handler.
                        String filePath = FileUtil.getFilePath(EditProfileActivity.this, photoUri);
                        MyApplication.addJob(new UploadPhotoJob(filePath));
                    } else {
                        MyApplication.addJob(new EditProfileJob(buildProfile()));
                    }
                } else {
                    Util.showNoNetworkDialog(EditProfileActivity.this);
                }
            } else if (view == btnEdit) {
                // The picker opens only once storage read permission is held. Otherwise permission
                // is requested with code 574, and onRequestPermissionsResult matches that same
                // code to open the picker when access is granted.
                if (PermissionUtils.hasPermission(EditProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    photoPickerHelper.showPickerDialog();

                } else {
                    PermissionUtils.requestPermissions(EditProfileActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    }, 574);
                }
            }
        }
    };

    /**
     * Reads the editable fields, trimmed, at call time. On the photo path this call runs when the
     * upload succeeds, so it captures the form as it is then, not as it was when Save was pressed.
     * Name and code come from the stored user and are not editable here.
     */
    private EditProfile buildProfile() {
        EditProfile profile = new EditProfile();
        profile.setWdsmp1("");
        profile.setWdsadd1(edAddr.getText().toString().trim());
        profile.setWdsadd2(edAddrSecond.getText().toString().trim());
        profile.setWdsadd3(edAddrThird.getText().toString().trim());
        // Joda's DateTime.toString yields an ISO 8601 timestamp in the default time zone, taken
        // when the profile is built.
        profile.setWdsaudit(new DateTime().toString());
        profile.setWdscity(edCity.getText().toString().trim());
        profile.setWdsspc(edPostal.getText().toString().trim());

        // Country and state values come from the spinner listeners, not from the form text. The
        // state pair is null whenever a country other than Malaysia is selected.
        profile.setWdsctycode(countryCode);
        profile.setWdsctyname(countryName);
        profile.setWdsstatus("");
        profile.setWdsstacode(stateCode);
        profile.setWdsstaname(stateName);

        profile.setWdstel1(edOffice.getText().toString().trim());
        profile.setWdstel2(edHp.getText().toString().trim());
        profile.setWdsname(user.getUserName());
        profile.setWdsCode(user.getDrnNumber());
        return profile;
    }

    /**
     * Intent other screens use to open this activity; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EditProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because every bound view is a
        // required lookup.
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        Util.hideKeyboard(EditProfileActivity.this);

        user = AgmoUser.with(this).getCurrentUser();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.edit_profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Makes the photo edit button visible whatever the layout sets, since this screen always
        // allows changing the photo.
        btnEdit.setVisibility(View.VISIBLE);
        profileImage.setOnClickListener(clickListener);
        btnSave.setOnClickListener(clickListener);
        btnEdit.setOnClickListener(clickListener);

        stateAdapter = new StateSpinnerAdapter(this);
        countryAdapter = new CountryListAdapter(this);

        if (user != null) {

            // The flag comes from the country id stored in preferences, not from the user record.
            // Ids other than the three listed leave the image as the layout sets it.
            if (PrefUtil.getCountryId(this) == AgmoEnum.CountryEnum.MALAYSIA.id) {
                countryImg.setImageResource(R.drawable.flag_my);
            } else if (PrefUtil.getCountryId(this) == AgmoEnum.CountryEnum.THAILAND.id) {
                countryImg.setImageResource(R.drawable.flag_th);
            } else if (PrefUtil.getCountryId(this) == AgmoEnum.CountryEnum.MYANMAR.id) {
                countryImg.setImageResource(R.drawable.flag_mm);
            }

            if (!TextUtils.isEmpty(user.getAddress1())) {
                edAddr.setText(user.getAddress1());
            }
            if (!TextUtils.isEmpty(user.getAddress2())) {
                edAddrSecond.setText(user.getAddress2());
            }

            if (!TextUtils.isEmpty(user.getAddress3())) {
                edAddrThird.setText(user.getAddress3());
            }

            edCity.setText(user.getCity());
            edPostal.setText(String.valueOf(user.getPostCode()));
            edOffice.setText(user.getTel1());
            edHp.setText(user.getMobileNumber());

            txtIC.setText(user.getNRIC());
            // Join and expiry dates are formatted as day, month name and year.
            joinDate.setText(TimeUtil.formatDayMonthNameYear(user.getJoinDate()));
            expiryDate.setText(TimeUtil.formatDayMonthNameYear(user.getExpiredDate()));

            if (!TextUtils.isEmpty(user.getEmail())) {
                mTxtEmail.setText(user.getEmail());
            } else
                mTxtEmail.setText("-");
            txtName.setText(user.getUserName());
            txtDrn.setText(getString(R.string.drn_format, user.getDrnNumber()));

            if (!TextUtils.isEmpty(user.getRank())) {
                // Trims the rank and wraps it in dashes, so a rank " Gold " is displayed as "-
                // Gold -".
                txtPosition.setText("- " + user.getRank().trim() + " -");
            } else
                txtPosition.setText("-");

            if (!TextUtils.isEmpty(user.getPhotoUrl())) {
                // Both image caches are cleared before loading, so a photo replaced at the same
                // URL is fetched again instead of served from cache.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().displayImage(user.getPhotoUrl(), profileImage);
            } else {
                profileImage.setImageResource(R.drawable.default_profile);
            }

            sponsorDrnValue.setText(user.getSponsorDrn());

            if (!TextUtils.isEmpty(user.getSponsorEmail())) {
                sponsorEmail.setText(user.getSponsorEmail());
            } else
                sponsorEmail.setText("-");
            // A missing sponsor name shows as blank, while a missing sponsor email or phone shows
            // "-".
            if (!TextUtils.isEmpty(user.getSponsorName())) {
                sponsorName.setText(user.getSponsorName());
            } else
                sponsorName.setText("");
            if (!TextUtils.isEmpty(user.getSponsorPhone())) {
                sponsorPhone.setText(user.getSponsorPhone());
            } else
                sponsorPhone.setText("-");
        }

        // The country list is requested only when online. The spinners stay empty otherwise, which
        // leaves the country and state fields null.
        if (Util.isNetworkAvailable(this)) {
            MyApplication.addJob(new GetCountryListJob());
        } else {
            Util.showNoNetworkDialog(this);
        }


        // The adapter is attached while still empty. The listener first fires once the
        // country-list handler fills the adapter and sets the selection.
        edCountry.setAdapter(countryAdapter);
        edCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Country country = (Country) parent.getItemAtPosition(position);
                countryCode = country.getCountryCode();
                countryName = country.getCountryName();

                // Matched case-insensitively against the ISO code. Only Malaysia shows and loads
                // the state list; any other country clears the state.
                if (countryCode.equalsIgnoreCase(AgmoEnum.CountryEnum.MALAYSIA.isoCode)) {
                    mTxtState.setVisibility(View.VISIBLE);
                    edState.setVisibility(View.VISIBLE);
                    // Loads Malaysia's states. The list arrives in the GetStateListSuccess
                    // handler, which then selects the user's state.
                    MyApplication.addJob(new GetStateListJob(AgmoEnum.CountryEnum.fromIsoCode(countryCode)));
                } else{
                    mTxtState.setVisibility(View.GONE);
                    edState.setVisibility(View.GONE);
                    stateCode = null;
                    stateName = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edState.setAdapter(stateAdapter);
        edState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the chosen state's name and code for buildProfile.
                State state = (State) parent.getItemAtPosition(position);
                stateName = state.getStateName();
                stateCode = state.getStateCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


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
    protected void onResume() {
        super.onResume();
        // A new helper is attached on every resume and replaces the previous one.
        photoPickerHelper = PhotoPickerHelper.attachTo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // Back, the toolbar arrow and the save-success dialog all end here and simply finish the
        // activity.
        finish();
    }

    /**
     * Replaces the state list, then selects the user's state. The lookup probe carries only the
     * user's state name and an empty code, so whether it matches depends on how State compares
     * items.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetStateListSuccess event) {
        if (stateAdapter != null) {
            stateAdapter.clear();
        }
        stateAdapter.addAll(event.states);

        State userState = new State();
        userState.setStateName(user.getStateName());
        userState.setStateCode("");

      int pos =  stateAdapter.indexOf(userState);

        // Setting the selection fires the state listener, which stores stateName and stateCode for
        // saving.
        edState.setSelection(pos);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetStateListFail event) {
        // Uses the throwable's message when it has one, otherwise the generic error text; the
        // other failure handlers follow the same pattern.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(EditProfileActivity.this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(EditProfileActivity.this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the country list and selects the user's country with a probe holding only its name.
     * The selection fires the country listener, which for Malaysia chains into the state-list
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetCountryListSuccess event) {
        if (countryAdapter != null) {
            countryAdapter.clear();
        }
        countryAdapter.addAll(event.countries);

        Country userCountry = new Country();

        userCountry.setCountryName(user.getCountryName());
        userCountry.setCountryCode("");

       int pos =  countryAdapter.indexOf(userCountry);

        edCountry.setSelection(pos);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetCountryListFail event) {
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server's returned message or the generic error text. Events whose exception is
     * null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        if (event.getException() != null) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(this, event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Second step of a save with a new photo. Once the upload succeeds, the profile is built from
     * the current form and submitted.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.UploadProfileSuccess event) {
        MyApplication.addJob(new EditProfileJob(buildProfile()));
    }

    /**
     * The upload failed, so the save stops here and EditProfileJob is never queued.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.UploadProfileFailed e) {
        progressDialog.dismiss();
        if (!TextUtils.isEmpty(e.getThrowable().getMessage())) {
            Toast.makeText(EditProfileActivity.this, e.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(EditProfileActivity.this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the returned user as the current user, so other screens read the updated profile.
     * Pressing OK closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.EditProfileSuccess event) {
        progressDialog.dismiss();
        AgmoUser.with(this).setCurrentUser(event.user);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.edit_profile_title))
                .setMessage(getString(R.string.edit_profile_msg))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.EditProfileFailed e) {
        progressDialog.dismiss();
        if (!TextUtils.isEmpty(e.getThrowable().getMessage())) {
            Toast.makeText(EditProfileActivity.this, e.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(EditProfileActivity.this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Change password: the dialog checks its fields, then the job sends the old and the new one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_change_password) {
            ChangePasswordDialogFragment dialog = new ChangePasswordDialogFragment();
            // The callback supplies the new password first, and ChangePasswordJob receives the old
            // one first. The loading dialog is shown before the job is queued.
            dialog.listener = new ChangePasswordDialogFragment.ChangePasswordListener() {
                @Override
                public void onChangePassword(String newPassword, String oldPassword) {
                    progressDialog = ProgressDialog.show(EditProfileActivity.this, "", getString(R.string.txt_loading), true, false);
                    MyApplication.addJob(new ChangePasswordJob(oldPassword, newPassword));
                }
            };
            dialog.show(getSupportFragmentManager(), "password");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Password change done: closes the dialog and confirms with a short toast; the screen stays
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.ChangePasswordSuccess event) {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.txt_password_changed), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserEvent.ChangePasswordFailed e) {
        progressDialog.dismiss();
        if (!TextUtils.isEmpty(e.getThrowable().getMessage())) {
            Toast.makeText(this, e.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result goes to a helper from attachTo before super. The helper reports a picked image
     * through onPhotoPicked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PhotoPickerHelper.attachTo(this).handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only stores the URI and previews it. The upload happens when Save is pressed.
     */
    @Override
    public final void onPhotoPicked(Intent data) {
        photoUri = data.getData();
        ImageLoader.getInstance().displayImage(photoUri.toString(), profileImage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 574 is the code used by the edit button's request, which asks for a single permission,
        // so only the first result is checked.
        if (requestCode == 574 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photoPickerHelper.showPickerDialog();
        }
    }
}
