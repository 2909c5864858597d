/*
 * Shows a register-interest form that collects a name, contacts, an address, a country, an
 * optional state and the device's coordinates, then submits them as a Guest through a background
 * job. onCreateView binds the views and sets up the toolbar. onViewCreated wires the submit button
 * and both spinners, loads the country list from preferences or through a job, reads a location
 * once and prepends a placeholder country. Job results come back as EventBus events, received only
 * between onStart and onStop, and these either update the spinners or finish the submission. The
 * spinner listeners and the setup code fill the country, state and coordinate fields that
 * submission reads.
 */
package my.com.callanex.myzhulian.roi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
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

import com.norrolor.adapter.ROIListAdapter;
import com.norrolor.adapter.StateSpinnerAdapter;
import com.norrolor.constant.AgmoEnum.CountryEnum;
import com.norrolor.util.GetLocationUtil;
import com.norrolor.util.PermissionUtils;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.LoginEvent;
import my.com.callanex.myzhulian.event.StateEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.home.HomeFragment;
import my.com.callanex.myzhulian.job.GetCountryListJob;
import my.com.callanex.myzhulian.job.GetStateListJob;
import my.com.callanex.myzhulian.job.RegisterInterestJob;
import my.com.callanex.myzhulian.model.Country;
import my.com.callanex.myzhulian.model.Guest;
import my.com.callanex.myzhulian.model.State;

import org.joda.time.DateTime;
import org.json.JSONArray;

public class ROIFragment extends Fragment {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.ed_name)
    EditText mEdName;
    @Bind(R.id.ed_email)
    EditText mEdEmail;
    @Bind(R.id.ed_contact)
    EditText mEdContact;
    @Bind(R.id.btn_register)
    Button mBtnRegister;
    @Bind(R.id.ed_addr)
    EditText edAddr;
    @Bind(R.id.ed_addr_second)
    EditText edAddrSecond;
    @Bind(R.id.ed_addr_third)
    EditText edAddrThird;
    @Bind(R.id.ed_city)
    EditText edCity;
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
    @Bind(R.id.txt_office)
    TextView txtOffice;
    @Bind(R.id.txt_hp)
    TextView txtHp;
    /**
     * Set by the state spinner listener and cleared when a country other than Malaysia is picked;
     * they are copied into the Guest as they are, null included.
     */
    String stateCode;
    String stateName;

    /**
     * Latitude at index 0, longitude at index 1; onViewCreated replaces it with a two-element list
     * in both branches, and submission reads it by those indices.
     */
    private ArrayList<Double> coordinates = new ArrayList<>();
    private StateSpinnerAdapter stateAdapter;
    private ROIListAdapter countryAdapter;
    private ProgressDialog progressDialog;
    private GetLocationUtil locationUtil;

    private boolean gpsEnabled;
    private boolean networkEnabled;

    /**
     * Set only when a real country (position above 0) is picked; the submit check treats an empty
     * or null countryCode as no country chosen.
     */
    String countryName, countryCode;
    /**
     * Backing list for the country spinner: cached entries first, then the placeholder inserted at
     * index 0, then any fetched entries appended after it.
     */
    private List<Country> countries = new ArrayList<>();

    public static Fragment newInstance() {
        return new ROIFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roi, container, false);
        // Must come before the toolbar calls below, since bind is what fills toolbar and the other
        // view fields.
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        // The up button opens the drawer only when the host is HomeActivity, and otherwise does
        // nothing; the casts above need a host that extends BaseActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });

        //Calling for permission request for android version 6.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Request code 10 identifies this request in the permission result; the check runs on
            // each view creation, so the request repeats while the permission is missing.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing is validated; only the no-network dialog appears.
                if(Util.isNetworkAvailable(getActivity())) {
                    // Indeterminate and not cancelable, so it stays until code dismisses it: below
                    // when validation fails, or in the register-interest success or failure
                    // handler.
                    progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.txt_loading), true, false);
                    boolean canSubmit = true;
                    String nameTxt = mEdName.getText().toString();
                    String emailTxt = mEdEmail.getText().toString();
                    String contactTxt = mEdContact.getText().toString();

                    // Only the first empty required field is flagged, checked in the order name,
                    // email, contact, country. For example, a filled name with an empty email
                    // marks email and never checks contact.
                    if (TextUtils.isEmpty(nameTxt)) {
                        canSubmit = false;
                        mEdName.setError(getString(R.string.empty_msg));
                        mEdName.requestFocus();
                    } else if (TextUtils.isEmpty(emailTxt)) {
                        canSubmit = false;
                        mEdEmail.setError(getString(R.string.empty_msg));
                        mEdEmail.requestFocus();
                    } else if (TextUtils.isEmpty(contactTxt)) {
                        canSubmit = false;
                        mEdContact.setError(getString(R.string.empty_msg));
                        mEdContact.requestFocus();
                    } else if (TextUtils.isEmpty(countryCode)) {
                        canSubmit = false;
                        // The country spinner has no setError, so the adapter's helper draws the
                        // error on the currently selected row view.
                        ROIListAdapter.setErrorText(edCountry.getSelectedView(), getString(R.string.empty_msg));
                    }

                    if (!canSubmit) {
                        progressDialog.dismiss();
                    } else {
                        Guest guest = new Guest();
                        guest.setWdsadd1(edAddr.getText().toString().trim());
                        guest.setWdsadd2(edAddrSecond.getText().toString().trim());
                        guest.setWdsadd3(edAddrThird.getText().toString().trim());
                        guest.setWdsname(mEdName.getText().toString().trim());
                        guest.setWdscity(edCity.getText().toString().trim());
                        // countryCode and countryName come from the country listener; stateCode
                        // and stateName stay null unless Malaysia was chosen and a state picked.
                        guest.setWdsctycode(countryCode);
                        guest.setWdsctyname(countryName);
                        guest.setWdsstacode(stateCode);
                        guest.setWdsstaname(stateName);
                        guest.setWdsemail(mEdEmail.getText().toString().trim());
                        guest.setWdsspc(edPostal.getText().toString().trim());
                        guest.setWdstel1(mEdContact.getText().toString().trim());
                        guest.setWdstel2(edHp.getText().toString().trim());
                        DateTime current = new DateTime();
                        // Audit time is the device's current time in Joda's default ISO-8601
                        // string form, with the zone offset.
                        guest.setWdsaudit(current.toString());
                        // These are the values fixed in onViewCreated, or 0.0 and 0.0 when no
                        // location was being tracked.
                        guest.setWdslatitude(coordinates.get(0));
                        guest.setWdslongitude(coordinates.get(1));
                        guest.setWdsstatus("");
                        guest.setWdsmp1("");

                        // The job runs in the background; its outcome comes back as a
                        // RegisterInterestSuccess or RegisterInterestFailed event, handled at the
                        // end of the class.
                        MyApplication.addJob(new RegisterInterestJob(guest));
                    }
                } else {
                    Util.showNoNetworkDialog(getActivity());
                }


            }
        });

        stateAdapter = new StateSpinnerAdapter(getActivity());
        countryAdapter = new ROIListAdapter(getActivity());

        // A non-empty JSON array cached under CountryList is used as is; only when it is absent or
        // empty is the list fetched, reaching the spinner through GetCountryListSuccess.
        if (!TextUtils.isEmpty(PrefUtil.getString(getActivity(), "CountryList", ""))) {
            try {
                // This local list is parsed whole, then goes into the field countries, which the
                // placeholder is put in front of below.
                List<Country> countries = new ArrayList<Country>();
                JSONArray json = new JSONArray(PrefUtil.getString(getActivity(), "CountryList", ""));
                for (int i = 0; i < json.length(); i++) {
                    // Each array element is read as a string and parsed on its own.
                    countries.add(Country.fromJson(json.getString(i)));
                }
                this.countries.addAll(countries);
            } catch (Exception e) {
                // A parse failure is only printed. Because entries reach the field only after the
                // loop, none of them are added and the spinner shows just the placeholder.
                e.printStackTrace();
            }
        } else {
            if(Util.isNetworkAvailable(getActivity())) {
                MyApplication.addJob(new GetCountryListJob());
            } else {
                Util.showNoNetworkDialog(getActivity());
            }
        }

        // The state controls stay hidden until Malaysia is picked in the country spinner.
        mTxtState.setVisibility(View.GONE);
        edState.setVisibility(View.GONE);
        edCountry.setAdapter(countryAdapter);
        edCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so picking it leaves countryCode and countryName
                // as they were.
                if (position > 0) {
                    Country country = (Country) parent.getItemAtPosition(position);
                    countryCode = country.getCountryCode();
                    countryName = country.getCountryName();
                    // Only Malaysia fetches a state list. Any other country clears an earlier
                    // state pick.
                    if (countryCode.equalsIgnoreCase(CountryEnum.MALAYSIA.isoCode)) {
                        mTxtState.setVisibility(View.VISIBLE);
                        edState.setVisibility(View.VISIBLE);
                        // The states arrive in GetStateListSuccess, which refills stateAdapter for
                        // the state spinner below.
                        MyApplication.addJob(new GetStateListJob(CountryEnum.fromIsoCode(country.getCountryCode())));
                    } else {
                        mTxtState.setVisibility(View.GONE);
                        edState.setVisibility(View.GONE);
                        stateCode = null;
                        stateName = null;
                    }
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
                // There is no placeholder check here, so whatever row is selected, the first
                // included, becomes the chosen state.
                State state = (State) parent.getItemAtPosition(position);
                stateName = state.getStateName();
                stateCode = state.getStateCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both flags are read once and passed to GetLocationUtil; when GPS is off, only the
        // settings dialog opens and setup carries on.
        gpsEnabled = Util.isGpsEnabled(getActivity());
        networkEnabled = Util.isGpsProviderEnabled(getActivity());
        if (!gpsEnabled) {
            Util.showGpsSettingsDialog(getActivity());
        }

        locationUtil = new GetLocationUtil(getActivity(), gpsEnabled, networkEnabled);
        ArrayList<Double> arrayList = new ArrayList<>();
        // Longitude is refreshed before latitude. Both fall back to GetLocationUtil's
        // cached values when no fix is available.
        if (locationUtil.locating) {
            // Refresh the cached coordinates when a location is known, else keep the last ones
            if(locationUtil.location != null) {
                locationUtil.longitude = locationUtil.location.getLongitude();
            }
            if(locationUtil.location != null) {
                locationUtil.latitude = locationUtil.location.getLatitude();
            }

            // For a location at latitude 3.15 and longitude 101.7, coordinates becomes [3.15,
            // 101.7], which matches the get(0) and get(1) reads on submit.
            arrayList.add(locationUtil.latitude);
            arrayList.add(locationUtil.longitude);
            coordinates = arrayList;
        } else {
            // When GetLocationUtil is not locating, the pair 0.0, 0.0 is sent in place of a
            // position.
            arrayList.add(0.0);
            arrayList.add(0.0);
            coordinates = arrayList;
        }

        // Inserted after the cached list, so it lands at index 0 and matches the position > 0
        // check in the country listener; its "-1" code never reaches countryCode.
        Country country = new Country();
        country.setCountryCode("-1");
        country.setCountryName("Select a country");
        countries.add(0, country);
        // Adds the placeholder plus any cached countries; countries fetched later are appended by
        // the success handler.
        countryAdapter.addAll(countries);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. The register-interest result is sticky, so
        // one posted while the fragment is stopped arrives here on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound view fields. In the normal fragment lifecycle, onStop has already
        // unregistered the event handlers that use them.
        ButterKnife.unbind(this);
        // The form read its location once; the updates that locationUtil asked for end here.
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationUtil);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetStateListSuccess event) {
        if (stateAdapter != null) {
            // Clearing first keeps the list from growing each time Malaysia is picked again.
            stateAdapter.clear();
        }
        stateAdapter.addAll(event.states);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetStateListFail event) {
        // Shows the throwable's message if it has one, else the generic error text; the state
        // spinner keeps whatever it held.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetCountryListSuccess event) {
        // countries already starts with the placeholder, which the adapter already shows, so only
        // the new entries are appended after it.
        countries.addAll(event.countries);
        countryAdapter.addAll(event.countries);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetCountryListFail event) {
        // Same fallback as for states; the country spinner is left with the placeholder and any
        // cached entries.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        // A toast appears only when the event carries an exception; with a null exception nothing
        // happens.
        if (event.getException() != null) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LoginEvent.RegisterInterestSuccess event) {
        // Removed at once so that the same sticky result is not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        // Closes the dialog opened at 148; a fragment recreated since then has none.
        if (progressDialog != null) progressDialog.dismiss();
        // Empties the text fields before leaving the form; the spinner selections are not touched.
        mEdContact.setText("");
        mEdName.setText("");
        mEdEmail.setText("");
        edAddr.setText("");
        edAddrThird.setText("");
        edAddrSecond.setText("");
        edCity.setText("");
        edPostal.setText("");
        edHp.setText("");
        edOffice.setText("");
        Toast.makeText(getActivity(), "Register success", Toast.LENGTH_SHORT).show();
        // Replaces whatever is in R.id.container with the home screen; the transaction is not
        // added to the back stack.
        Fragment fragment = HomeFragment.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LoginEvent.RegisterInterestFailed event) {
        // On failure the form keeps its input, so it can be submitted again after the message is
        // read.
        EventBus.getDefault().removeStickyEvent(event);
        if (progressDialog != null) progressDialog.dismiss();
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }
}
