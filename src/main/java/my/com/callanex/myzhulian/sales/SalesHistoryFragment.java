/*
 * Shows a paged list of bill or item history for one month, or one half-month, and lets the user
 * change the filter, pull to refresh and scroll to load more. The user picks Bill or Item in a
 * dialog and a period in a month picker. Each choice updates the shared filterType, filterDate and
 * periodType, clears the adapter and calls loadHistory, which queues a GetHistoryJob tagged with
 * requestId. Results come back as EventBus events handled on the main thread between onStart and
 * onStop. A success appends rows and decides whether more pages exist. A failure or an
 * ExceptionEvent shows a toast and stops the indicators.
 */
package my.com.callanex.myzhulian.sales;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.norrolor.widget.RecyclerViewListener;
import com.norrolor.widget.SimpleDatePickerDialog;
import com.norrolor.widget.SimpleDatePickerDialogFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetHistoryEvent;
import my.com.callanex.myzhulian.job.GetHistoryJob;
import my.com.callanex.myzhulian.model.History;
import my.com.callanex.myzhulian.pdf.PdfViewerActivity;

/**
 * The fragment to display the sales history
 */
public class SalesHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds a day/month/year string whose day is either 01 or 16, with a two-digit month and a
     * four-digit year. It is built in onViewCreated and onDateSet and sent with every load.
     */
    String filterDate;
    private LinearLayoutManager layoutManager;
    HistoryAdapter adapter;

    @Bind(R.id.item_selection)
    TextView itemSelection;

    @Bind(R.id.month_picker_btn)
    Button monthPickerBtn;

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

    /**
     * Set to this fragment's hashCode in onViewCreated. It is passed into each job and compared
     * with ExceptionEvent.getHashCode, so this fragment only reacts to errors from its own
     * requests.
     */
    private int requestId;

    /**
     * Create a new instance of SalesHistoryFragment.
     */
    public static Fragment newInstance() {
        return new SalesHistoryFragment();
    }

    /**
     * -1 means no filter has been chosen yet. The dialog sets it to the BILL or ITEM value, and
     * onRefresh and onDateSet refuse to load while it is still -1.
     */
    int filterType = -1;

    /**
     * The picker opens with a zero-based month from Calendar.MONTH, so monthOfYear arrives
     * zero-based here.
     */
    private SimpleDatePickerDialog.OnDateSetListener dateSetListener = new SimpleDatePickerDialog.OnDateSetListener() {

        @Override
        public final void onDateSet(int year, int monthOfYear, int period) {
            if (filterType == -1) {
                Toast.makeText(getActivity(), "Please select a filter", Toast.LENGTH_SHORT).show();
                return;
            }

            String dateText = TimeUtil.formatMonthYearOf(year, monthOfYear);
            // The picker gives the period: 1 for days 1 to 15, 2 for day 16 onward, matching
            // onViewCreated.
            periodType = period;
            monthPickerBtn.setText(formatPeriod(dateText, periodType));

            String strOrderDay = "", month, yearText;
            // Converts the zero-based month to a calendar month before padding it. For example, 2
            // becomes 3 and then "03".
            monthOfYear++;
            if (monthOfYear < 10) month = "0" + monthOfYear;
            else month = Integer.toString(monthOfYear);

            yearText = Integer.toString(year);

            // Period 1 uses day 01 and period 2 uses day 16. Any other period leaves strOrderDay
            // empty, and that empty string becomes filterDate.
            if (periodType == 1) {
                strOrderDay = "01" + "/" + month + "/" + yearText;
            } else if (period == 2) {
                strOrderDay = "16" + "/" + month + "/" + yearText;

            }
            filterDate = strOrderDay;
            // Old rows are dropped before the new period loads from offset 0, so rows from two
            // periods never mix.
            adapter.clearItems();
            showLoading(false);

            loadHistory(filterType, 0, filterDate, periodType);
        }

    };

    /**
     * Every load start passes false, and every finished, failed or skipped load passes true.
     */
    private void showLoading(boolean show) {
        Util.crossFadeViews(recyclerView, mProgressContainer, show, true);
    }

    /**
     * offset is the number of rows already shown, so 0 starts a fresh list. Only Thailand and
     * Myanmar send the half-month period. Without a network no job is queued, and the list view is
     * restored and the refresh indicator stopped.
     */
    final void loadHistory(int type, int offset, String filterDate, int periodType) {
        if (Util.isNetworkAvailable(getActivity())) {
            if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id || PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MYANMAR.id)
                MyApplication.addJob(new GetHistoryJob(type, offset, filterDate, requestId, periodType));
            else
                MyApplication.addJob(new GetHistoryJob(type, offset, filterDate, requestId));

        } else {
            showLoading(true);
            ptrLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created once per fragment, so it outlives view recreation; onViewCreated
        // attaches it to each new RecyclerView. Tapping a bill opens that history's PDF link in
        // PdfViewerActivity.
        adapter = new HistoryAdapter(new HistoryBillHolder.OnClickListener() {
            @Override
            public final void onBillClick(History history) {
                PdfViewerActivity.start(getContext(), history.getPDFLink());
            }

        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestId = this.hashCode();

        Calendar calendar = Calendar.getInstance();
        int cMonth, cYear;
        // Calendar.MONTH is zero-based, so 1 is added. For example, 2 becomes 3, which is then
        // padded to "03".
        cMonth = calendar.get(Calendar.MONTH) + 1;
        cYear = calendar.get(Calendar.YEAR);

        String month, year;

        if (cMonth < 10) month = "0" + cMonth;
        else month = Integer.toString(cMonth);

        year = Integer.toString(cYear);

        String dateText = TimeUtil.reformatMonthYear(month + "-" + year);

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Days 1 to 15 give period 1, and day 16 onward gives period 2.
        if (day > 15) periodType = 2;
        else periodType = 1;

        // Malaysia always filters from day 01, even when periodType is 2. Other countries start on
        // day 01 or 16 depending on the period.
        if (PrefUtil.getInt(getActivity(), "country_id") == AgmoEnum.CountryEnum.MALAYSIA.id) {
            filterDate = "01" + "/" + month + "/" + year;

        } else {
            if (periodType == 1) {
                filterDate = "01" + "/" + month + "/" + year;
            } else if (periodType == 2) {
                filterDate = "16" + "/" + month + "/" + year;

            }

        }

        itemSelection.setOnClickListener(clickListener);
        monthPickerBtn.setOnClickListener(clickListener);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        ptrLayout.setOnRefreshListener(this);

        monthPickerBtn.setText(formatPeriod(dateText, periodType));

        // The screen starts with the progress view hidden and the empty view shown. No load is
        // queued here, so the list stays empty until the user picks a filter.
        showLoading(true);

        mProgressContainer.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind runs the binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sales_history, container, false);
        // Binding happens before the view is returned, so the fields are set by the time
        // onViewCreated uses them.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Stays -1 until onViewCreated sets it to 1 or 2. After that, onDateSet overwrites it with the
     * picker's period.
     */
    int periodType = -1;

    /**
     * For Myanmar and Thailand, the period is inserted after the first word. For example, a label
     * "X Y" with period 2 becomes "X C2 Y". dateText must contain a space in those countries, or
     * words[1] throws.
     */
    private String formatPeriod(String dateText, int period) {
        String label = dateText;
        if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MYANMAR.id || PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id) {
            String[] words = dateText.split(" ");
            label = words[0] + " C" + String.valueOf(period) + " " + words[1];
        }
        return label;
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == itemSelection) {
                // Index 0 of the dialog is Bill and index 1 is Item, and these match the switch
                // cases below.
                List<CharSequence> c = new ArrayList<>(2);
                c.add(getString(R.string.txt_bill));
                c.add(getString(R.string.txt_item));
                CharSequence[] charSequences = c.toArray(new CharSequence[c.size()]);
                new AlertDialog.Builder(getContext()).setItems(charSequences, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case 0:
                                filterType = AgmoEnum.HistoryType.BILL.value;
                                itemSelection.setText(AgmoEnum.HistoryType.BILL.toString());
                                adapter.itemOffset = filterType;
                                adapter.clearItems();
                                // A new filter always restarts from offset 0 with the current date
                                // and period.
                                loadHistory(filterType, 0, filterDate, periodType);
                                break;
                            case 1:
                                filterType = AgmoEnum.HistoryType.ITEM.value;
                                itemSelection.setText(AgmoEnum.HistoryType.ITEM.toString());
                                adapter.itemOffset = filterType;
                                adapter.clearItems();
                                loadHistory(filterType, 0, filterDate, periodType);
                                break;
                            default:
                                break;

                        }

                    }
                }).setPositiveButton(android.R.string.cancel, null).show();
            } else if (v == monthPickerBtn) {

                // only 5 months back
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -5);

                Calendar today = Calendar.getInstance(Locale.getDefault());
                // The picker opens on the current year and month and allows only the range from
                // five months ago to now.
                SimpleDatePickerDialogFragment datePicker = SimpleDatePickerDialogFragment.newInstance(today.get(Calendar.YEAR), today.get(Calendar.MONTH), c.getTimeInMillis(), today.getTimeInMillis());
                datePicker.onDateSetListener = dateSetListener;

                datePicker.show(getChildFragmentManager(), null);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so results posted while it is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetHistoryEvent.GetHistoryListSuccess event) {


        // During a pull-to-refresh, earlier rows are cleared again before the new page is
        // appended.
        if (ptrLayout.isRefreshing())
            adapter.clearItems();


        // if there's no data, show empty view
        if (event.histories.isEmpty() && adapter.items.isEmpty()) mEmpty.setVisibility(View.VISIBLE);
        else mEmpty.setVisibility(View.GONE);

        // manually reset the loading state here
        scrollListener.isLoading = false;
        // A result of at least 15 rows means another page may exist. For example, 15 rows gives
        // true and 14 gives false.
        scrollListener.hasMorePage = event.histories.size() >= 15;

        // Rows are appended, so onLoadMore can use the adapter size as the next offset.
        adapter.items.addAll(event.histories);
        adapter.notifyDataSetChanged();

        ptrLayout.setRefreshing(false);
        showLoading(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetHistoryEvent.GetHistoryListFail event) {

        // The empty view is shown on any failure, even when earlier rows are still listed. The
        // message is shown as a toast only when it is non-empty.
        mEmpty.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        }
        showLoading(true);
        ptrLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {

        // Events carrying another request's hash are ignored. When the exception is null, no toast
        // is shown, but the loading views and refresh indicator are still reset.
        if (event.getHashCode() == requestId) {
            showLoading(true);
            if (event.getException() != null) {
                if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned()))
                    Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }

            ptrLayout.setRefreshing(false);
        }


    }

    /**
     * Requests the next page, using the number of rows already shown as the offset. For example,
     * with 15 rows loaded, the next request uses offset 15.
     */
    RecyclerViewListener scrollListener = new RecyclerViewListener(layoutManager, new RecyclerViewListener.OnLoadListener() {
        @Override
        public final void onLoadMore() {
            loadHistory(filterType, adapter.items.size(), filterDate, periodType);
        }
    });


    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from offset 0 with the current filter, once one is
        // chosen.
        if (filterType == -1) {
            ptrLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "Please select a filter", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rows are cleared at once, so the list empties while the fresh first page loads.
        adapter.clearItems();
        loadHistory(filterType, 0, filterDate, periodType);
    }
}
