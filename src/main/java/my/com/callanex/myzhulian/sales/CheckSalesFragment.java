/*
 * Shows one month's sales for a chosen period, loading them through a background job and receiving
 * the results over EventBus. onViewCreated works out the current month and half-month period and
 * starts the first load. The month button opens a picker whose listener clears the list and
 * reloads. loadSales queues a GetSalesJob tagged with requestId, and the main-thread subscribers
 * refill the SalesAdapter and switch between the list, the empty view and the progress view
 * through setLoading. Events reach the fragment only between onStart and onStop.
 */
package my.com.callanex.myzhulian.sales;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.DownloadUtil;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.SimpleDatePickerDialog;
import com.norrolor.widget.SimpleDatePickerDialogFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.Locale;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetSalesEvent;
import my.com.callanex.myzhulian.job.GetSalesJob;
import my.com.callanex.myzhulian.model.Sales;

public class CheckSalesFragment extends Fragment {

    @Bind(R.id.month_picker_btn) Button monthPickerBtn;
    @Bind(R.id.txt1) TextView txt1;
    @Bind(R.id.layout_1) RelativeLayout layout1;
    @Bind(R.id.recyclerview) RecyclerView recyclerview;
    @Bind(R.id.listContainer) View listContainer;
    @Bind(R.id.empty) RelativeLayout mEmpty;
    @Bind(R.id.progressbar) ProgressBar progressbar;
    @Bind(R.id.progress_container) View progressContainer;

    /**
     * month is 1-based (Calendar.MONTH + 1). Both fields are assigned only in onViewCreated;
     * picker choices go straight to loadSales without updating them.
     */
    private int month, year;

    private String monthLabel;

    private LinearLayoutManager layoutManager;
    private SalesAdapter salesAdapter;
    /**
     * Set to this fragment's hashCode and passed to every GetSalesJob, so ExceptionEvent handling
     * can ignore errors from other requesters.
     */
    private int requestId;

    public static Fragment newInstance() {
        return new CheckSalesFragment();
    }

    public CheckSalesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_sales, container, false);
        // Binding before returning makes the @Bind fields usable by the time onViewCreated runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the adapter and its rows survive the view being destroyed and
        // recreated; onViewCreated reattaches it.
        salesAdapter = new SalesAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        salesAdapter.listener = salesHolderListener;

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(salesAdapter);

        // hashCode is stable for this instance, so a view recreated in the same fragment keeps the
        // same request tag.
        requestId = hashCode();
        monthPickerBtn.setOnClickListener(monthClickListener);
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        // Zero-pads the month before adding the year, so month 3 becomes "03";
        // TimeUtil.reformatMonthYear then turns this string into the label.
        String monthYear = month < 10 ? "0" + month : Integer.toString(month);
        monthYear += "-" + Integer.toString(year);
        monthYear = TimeUtil.reformatMonthYear(monthYear);
        int period = 0;
        // false is passed while a request is pending and true once a result, a failure or the
        // no-network case has been handled.
        setLoading(false);
        // Second half of the month loads period 2, first half period 1
        if (date > 15) {
            // Day 16 onward loads period 2; day 15 still loads period 1.
            loadSales(year, month, 2);
            period = 2;
        } else {
            loadSales(year, month, 1);
            period = 1;
        }
        monthPickerBtn.setText(formatMonthLabel(monthYear, period));
        // The button text and the adapter's distributorName get the same label.
        salesAdapter.distributorName = formatMonthLabel(monthYear, period);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus is already unregistered in onStop, which runs before onDestroyView, so no
        // handler touches these fields after unbind nulls them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so results posted while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        // Only errors tagged with this fragment's requestId are handled. The loading state ends
        // and the empty view replaces the list. The toast uses the returned server message when it
        // is non-empty, otherwise the generic error string, and nothing is shown when the
        // exception is null.
        if(event.getHashCode() == requestId) {
            setLoading(true);
            listContainer.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            if(event.getException() != null) {
                if(!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())){
                    Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetSalesEvent.GetSalesSuccess event) {
        // An empty result shows the empty view instead of the list. In both cases the adapter is
        // cleared and refilled, so rows from the previous month never remain.
        if (event.salesList.isEmpty()) {
            listContainer.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
        salesAdapter.clearSales();
        salesAdapter.salesList.addAll(event.salesList);
        salesAdapter.notifyDataSetChanged();
        setLoading(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetSalesEvent.GetSalesFailed event) {
        // getThrowable is dereferenced directly; a toast appears only when its message is
        // non-empty, but the empty view is shown either way.
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        }
        setLoading(true);
        listContainer.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetSalesEvent.OnDownloadSaleSuccess event) {
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetSalesEvent.OnDownloadSalesFailed event) {
        // Download problems only raise a toast; the list and loading state are left unchanged.
        Toast.makeText(getActivity(), "Error occurred. Please try again later", Toast.LENGTH_SHORT).show();

    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetSalesEvent.OnDownloadFailed event) {
        Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();

    }
    /**
     * Cross-fades between the list and the progress container, with finished selecting which one
     * ends up visible.
     */
    private void setLoading(boolean finished) {
        Util.crossFadeViews(recyclerview, progressContainer, finished, true);
    }


    /**
     * Thailand and Myanmar use the job constructor that takes the period; for other countries the
     * period is dropped. Without a network, the loading state is ended before the dialog so the
     * progress view does not stay up.
     */
    private void loadSales(int year, int month, int period) {
        if (Util.isNetworkAvailable(getActivity())) {
            if(PrefUtil.getCountryId(getActivity())==AgmoEnum.CountryEnum.THAILAND.id|| PrefUtil.getCountryId(getActivity())==AgmoEnum.CountryEnum.MYANMAR.id){
                MyApplication.addJob(new GetSalesJob(month, year,period, requestId));
            }
            else
            {
                MyApplication.addJob(new GetSalesJob(month, year, requestId));
            }

        } else {
            setLoading(true);
            Util.showNoNetworkDialog(getActivity());
        }
    }
    /**
     * For Myanmar and Thailand, inserts " C" plus the period between the first two space-separated
     * words, so "A B" with period 2 becomes "A C2 B". Other countries get the label unchanged. The
     * label must contain a space, or splitStr[1] is out of range.
     */
    private String formatMonthLabel(String monthLabel,int period){
        String date =monthLabel;
        if(PrefUtil.getCountryId(getActivity())==AgmoEnum.CountryEnum.MYANMAR.id || PrefUtil.getCountryId(getActivity())==AgmoEnum.CountryEnum.THAILAND.id){
            String []splitStr=monthLabel.split(" ");
            date=splitStr[0]+" C"+String.valueOf(period)+" "+splitStr[1];
        }
        return date;
    }

    private SimpleDatePickerDialog.OnDateSetListener dateSetListener = new SimpleDatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(int y, int m, int period) {
            // Clearing the list before the new request means the old month's rows vanish while
            // loading.
            salesAdapter.clearSales();
            monthLabel = TimeUtil.formatMonthYearOf(y, m);
            monthPickerBtn.setText(formatMonthLabel(monthLabel,period));
            salesAdapter.distributorName = formatMonthLabel(monthLabel,period);
            setLoading(false);
            // m goes unchanged to formatMonthYearOf but plus one to loadSales, matching the
            // 1-based month onViewCreated passes.
            loadSales(y, m + 1 , period);
        }
    };

    private View.OnClickListener monthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == monthPickerBtn) {
                Calendar c = Calendar.getInstance();
                // c is moved back five months from now and passed, as millis, with today's millis
                // to the picker alongside the current year and zero-based month.
                c.add(Calendar.MONTH, -5);
                Calendar today = Calendar.getInstance(Locale.getDefault());
                SimpleDatePickerDialogFragment fragment = SimpleDatePickerDialogFragment.newInstance(
                        today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH),
                        c.getTimeInMillis(),
                        today.getTimeInMillis());

                fragment.onDateSetListener = dateSetListener;
                // Shown through the child fragment manager so the dialog is tied to this fragment.
                fragment.show(getChildFragmentManager(), null);
            }
        }
    };

    /**
     * A download is queued only when the sale is non-null and has a non-empty PDF URL.
     * getDestinationFile runs before enqueueDownload with the same "Sales" tag, and its return
     * value is not used.
     */
    private SalesHolder.SalesHolderListener salesHolderListener = new SalesHolder.SalesHolderListener() {
        @Override
        public void onDownloadRequested(Sales sale) {

            if(sale!=null) {
                if (sale.getPDFUrl() !=null && !TextUtils.isEmpty(sale.getPDFUrl())) {
                    DownloadUtil.getDestinationFile(getActivity(), "Sales",sale);
                    DownloadUtil.enqueueDownload("Sales",sale);
                }
            }
        }
    };
}
