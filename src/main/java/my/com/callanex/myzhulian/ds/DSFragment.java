/*
 * Shows the signed-in user's DS group sales for one month as a paged list, with personal and DS
 * group totals above it. For Myanmar and Thailand the month is also split into two half-month
 * periods. Loading is asynchronous: loadDsList queues a GetDsListJob, and the results come back as
 * EventBus events handled on the main thread. Those handlers fill the DsAdapter, update the totals
 * and reset the refresh, progress and paging flags. The month picker, pull-to-refresh and
 * scrolling to the end all call loadDsList with the shared month, year and period fields. Events
 * arrive only between onStart and onStop, while the fragment is registered.
 */
package my.com.callanex.myzhulian.ds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.CircularImageView;
import com.norrolor.widget.RecyclerViewListener;
import com.norrolor.widget.SimpleDatePickerDialog;
import com.norrolor.widget.SimpleDatePickerDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.Locale;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetDSGroupEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.job.GetDsListJob;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.DSSales;
import my.com.callanex.myzhulian.model.User;

public class DSFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_layout)
    SwipeRefreshLayout ptrLayout;
    @Bind(R.id.listContainer)
    FrameLayout listContainer;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.progress_container)
    View mProgressContainer;
    @Bind(R.id.month_picker_btn)
    Button monthPickerBtn;
    @Bind(R.id.profile_image)
    CircularImageView profileImage;

    @Bind(R.id.tv_drn)
    TextView tvDrn;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_personal)
    TextView tvPersonal;
    @Bind(R.id.tv_ds)
    TextView tvDS;

    /**
     * Read in onViewCreated and used there for the name and photo. The code dereferences it, so a
     * current user must exist before the view is created.
     */
    private User user;
    private LinearLayoutManager layoutManager;
    /**
     * Holds a 1-based month, where January is 1. Both the Calendar value and the picker value are
     * shifted by one before they are stored here.
     */
    private int month;
    private int year;
    /**
     * Holds 1 or 2. It is taken from the day of the month at start and from the picker afterwards.
     * It is sent to the job only for Thailand and Myanmar.
     */
    private int period;
    /**
     * Written only by the picker callback and used only to build the button label.
     */
    private String monthLabel;
    /**
     * Created in onCreate rather than with the view, so its rows survive when the view is
     * recreated.
     */
    private DsAdapter adapter;
    RecyclerViewListener scrollListener = new RecyclerViewListener(layoutManager, new RecyclerViewListener.OnLoadListener() {
        @Override
        public void onLoadMore() {
            // The page argument is the number of rows already held. After a first batch of 15
            // rows, the next request passes 15.
            loadDsList(adapter.items.size(), year, month, period);
        }
    });
    /**
     * The picker reports a 0-based month. The stored month is shifted to 1-based, while
     * formatMonthYearOf receives the unshifted value. Picking March arrives as 2 and is stored as
     * 3.
     */
    private SimpleDatePickerDialog.OnDateSetListener dateSetListener = new SimpleDatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(int year, int month, int period) {
            DSFragment.this.month = month + 1;
            DSFragment.this.year = year;
            DSFragment.this.period = period;
            // Old rows are cleared first, so the new month's results are not appended to the
            // previous month's list.
            adapter.clear();
            monthLabel = TimeUtil.formatMonthYearOf(year, month);
            monthPickerBtn.setText(formatDateLabel(monthLabel, period));
            // The new month's totals start from zero, as on the first load.
            tvPersonal.setText(formatAmountWithCurrency(0.0, getString(R.string.txt_personal_val)));
            tvDS.setText(formatAmountWithCurrency(0.0, getString(R.string.txt_ds_group_val)));
            // showProgress(false) is called whenever a load starts, and showProgress(true) once a
            // response, a failure or the offline case ends it.
            showProgress(false);
            loadDsList(0, DSFragment.this.year, DSFragment.this.month, DSFragment.this.period);
        }
    };

    /**
     * Takes no arguments. All state comes from preferences, the current user and today's date.
     */
    public static DSFragment newInstance() {
        return new DSFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is set on the RecyclerView later, in onViewCreated.
        adapter = new DsAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_ds, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view field is used below.
        ButterKnife.bind(this, view);
        user = AgmoUser.with(getActivity()).getCurrentUser();
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        // A tap opens the drawer only when the host is a HomeActivity. In any other host it does
        // nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });
        tvName.setText(user.getUserName());
        tvDrn.setText(PrefUtil.getDrnValue(getActivity()));
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            // Both image caches are cleared, so the photo is downloaded again instead of being
            // served from a cached copy of the same URL.
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().displayImage(user.getPhotoUrl(), profileImage);
        } else {
            profileImage.setImageResource(R.drawable.default_profile);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so September gives 8 and becomes 9.
        month = today.get(Calendar.MONTH) + 1;
        year = today.get(Calendar.YEAR);
        // Zero-pads to two digits, so month 9 becomes "09", giving the "MM-yyyy" text passed to
        // reformatMonthYear.
        String monthText = month < 10 ? "0" + month : Integer.toString(month);
        String label = TimeUtil.reformatMonthYear(monthText + "-" + Integer.toString(year));
        // Period 1 covers days 1-15, period 2 the rest of the month
        if (today.get(Calendar.DAY_OF_MONTH) > 15)
            period = 2;
        else
            period = 1;
        monthPickerBtn.setText(formatDateLabel(label, period));
        // Both totals show zero until a successful response replaces them.
        tvPersonal.setText(formatAmountWithCurrency(0.0, getString(R.string.txt_personal_val)));
        tvDS.setText(formatAmountWithCurrency(0.0, getString(R.string.txt_ds_group_val)));

        monthPickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar sixMonthAgo = Calendar.getInstance();
                // The earliest selectable instant is five months back. Together with the current
                // month, that spans six months; in July the earliest is February.
                sixMonthAgo.add(Calendar.MONTH, -5);
                Calendar defaultDate = Calendar.getInstance(Locale.getDefault());
                // The dialog opens on the current year and 0-based month, with the current time
                // passed as the upper bound.
                SimpleDatePickerDialogFragment dialog = SimpleDatePickerDialogFragment.newInstance(defaultDate.get(Calendar.YEAR),
                        defaultDate.get(Calendar.MONTH),
                        sixMonthAgo.getTimeInMillis(),
                        defaultDate.getTimeInMillis());
                // A new dialog is built on each click, so the listener is assigned each time.
                dialog.onDateSetListener = dateSetListener;
                // Using the child fragment manager ties the dialog to this fragment.
                dialog.show(getChildFragmentManager(), null);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);

        ptrLayout.setOnRefreshListener(this);
        loadDsList(0, year, month, period);
        showProgress(false);
        // The empty view stays visible until a success event that carries rows hides it.
        mEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * For Myanmar and Thailand, inserts "C" and the period between the first two space-separated
     * words. With period 2, "A B" becomes "A C2 B". The label must contain a space, or parts[1]
     * throws. Only the first two words are kept. Other countries get the label unchanged.
     */
    private String formatDateLabel(String monthLabel, int period) {
        String formattedDate = monthLabel;
        if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MYANMAR.id || PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id) {
            String[] parts = formattedDate.split(" ");
            formattedDate = parts[0] + " C" + String.valueOf(period) + " " + parts[1];
        }
        return formattedDate;
    }

    /**
     * Cross-fades between the list and the progress container through Util.crossFadeViews. See the
     * dateSetListener for which value starts and which ends a load.
     */
    private void showProgress(boolean show) {
        Util.crossFadeViews(recyclerView, mProgressContainer, show, true);
    }

    /**
     * Thailand and Myanmar send the selected period, and every other country sends 0. The job's
     * constructor takes its arguments as page, month, period, year, which is not the order used by
     * this method.
     */
    private void loadDsList(int page, int year, int month, int period) {
        if (Util.isNetworkAvailable(getActivity())) {
            if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id || PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MYANMAR.id) {
                MyApplication.addJob(new GetDsListJob(page, month, period, year));

            } else {
                MyApplication.addJob(new GetDsListJob(page, month, 0, year));

            }
        } else {
            // When offline, no job is queued, so no response event follows. The progress state and
            // the refresh indicator are reset here instead.
            showProgress(true);
            ptrLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started. Results that arrive while the fragment is stopped are not
        // delivered here.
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
        // The view fields become null here. This is safe for the event handlers, which read views,
        // because onStop has already unregistered the fragment before onDestroyView runs.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Clears the list and reloads the first page for the current month, year and period.
        adapter.clear();
        loadDsList(0, year, month, period);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetDSGroupEvent.OnGetDSGroupLisSuccess message) {
        mProgressContainer.setVisibility(View.GONE);
        if (ptrLayout.isRefreshing() || message.hasMore)
            adapter.clear();

        if (message.dsSales.isEmpty() || message.dsSales.get(0).getDsGrpDtl().isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
            adapter.items.addAll(message.dsSales.get(0).getDsGrpDtl());
            adapter.notifyDataSetChanged();
            // The paging flag is only updated when rows arrive.
            scrollListener.hasMorePage = message.dsSales.get(0).getDsGrpDtl().size() >= 15;
            DSSales dsSales = message.dsSales.get(0);
            tvPersonal.setText(formatAmountWithCurrency(dsSales.getPersonal(), getString(R.string.txt_personal_val)));
            tvDS.setText(formatAmountWithCurrency(dsSales.getDsGroup(), getString(R.string.txt_ds_group_val)));
        }
        // These resets run on every success, whether or not rows came back, so scrolling and
        // refreshing can start again.
        scrollListener.isLoading = false;
        ptrLayout.setRefreshing(false);
        showProgress(true);
    }

    /**
     * Builds the label, a space, the currency for the country, a space, then the formatted amount.
     * For a country id outside the four listed, no currency is added, leaving two spaces between
     * the label and the amount.
     */
    private String formatAmountWithCurrency(double amount, String label) {
        String formattedVal = Util.formatAmount(amount);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(label).append(" ");
        if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MALAYSIA.id) {
            builder.append(getResources().getString(R.string.txt_currency));
        } else if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id) {
            builder.append(getResources().getString(R.string.txt_currency_thai));

        } else if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MYANMAR.id) {
            builder.append(getResources().getString(R.string.txt_currency_mya));
        } else if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.INDONESIA.id) {
            builder.append(getResources().getString(R.string.txt_currency_ind));
        }
        builder.append(" ").append(formattedVal);
        return builder.toString();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetDSGroupEvent.OnGetDSGroupListFailed message) {
        // On failure the current rows are kept; the empty view, the progress state and the
        // loading flag change, so a later scroll can load again.
        mEmpty.setVisibility(View.VISIBLE);
        showProgress(true);
        ptrLayout.setRefreshing(false);
        scrollListener.isLoading = false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        showProgress(true);
        if (event.getException() != null) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
        ptrLayout.setRefreshing(false);
        scrollListener.isLoading = false;
    }

}
