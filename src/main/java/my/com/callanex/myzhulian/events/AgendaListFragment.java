/*
 * Shows a paged agenda list for the current month, for the month of a picked day, or for all
 * events. Both load methods queue a GetAgendaListJob through requestAgendaList, fetching 15 items
 * at the adapter's offset and tagged with the fragment's hashCode. Success results come back on
 * the EventBus and are applied only when that tag equals requestId. Local broadcasts, received
 * while the fragment is resumed, switch modes through the firstDaySelected and allEvents fields.
 * onLoadMore and onRefresh read those fields to repeat the same kind of query, with a new offset
 * or from zero.
 */
package my.com.callanex.myzhulian.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.PrefUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.EndlessListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetAgendaListEvent;
import my.com.callanex.myzhulian.job.GetAgendaListJob;
import my.com.callanex.myzhulian.job.GetRSVPJob;
import my.com.callanex.myzhulian.model.Agenda;

public class AgendaListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, EndlessListView.OnLoadMoreListener {
    /**
     * Created in onCreate, so it survives view recreation; its row count is the offset for the
     * next page.
     */
    private EventAdapter adapter;
    /**
     * Formats month bounds as yyyy-MM-dd for the job and for the stored "first day" and "last day"
     * preferences.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Any non-zero value makes both load methods skip the request; only the region broadcast sets
     * it.
     */
    private int regionId = 0;

    @Bind(android.R.id.list)
    EndlessListView mListView;
    @Bind(R.id.empty)
    TextView mEmpty;
    @Bind(R.id.list_container)
    View mListContainer;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.progress_container)
    View mProgressContainer;
    @Bind(R.id.ptr_layout)
    SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * Set to the current time in onViewCreated; used when neither a picked day nor all-events mode
     * is active.
     */
    private Date selectedDate;
    /**
     * A non-empty value selects all-events mode; the day-picked broadcast resets it to "".
     */
    private String allEvents;
    // Identifies the results of this fragment's own requests
    private int requestId;
    /**
     * Kept as the raw broadcast string; onLoadMore and onRefresh parse it again with the same
     * pattern whenever they need the month.
     */
    private String firstDaySelected;
    /**
     * Parses the "region search" extra with Integer.parseInt, which throws on a null or
     * non-numeric value. It then opens FilterActivity with the month bounds that
     * loadAgendaListByDate last stored, or "" if none were stored.
     */
    private final BroadcastReceiver regionSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String region = intent.getStringExtra("region search");
            regionId = Integer.parseInt(region);
            String first_day = PrefUtil.getString(getActivity(), "first day", "");
            String last_day = PrefUtil.getString(getActivity(), "last day", "");
            getActivity().startActivity(FilterActivity.newIntent(getActivity(), regionId, first_day, last_day));
        }
    };

    /**
     * Switches to picked-day mode, empties the list first, then loads page one of that day's
     * month.
     */
    private final BroadcastReceiver firstDayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.clear();
            firstDaySelected = intent.getStringExtra("first_day_selected");
            allEvents = "";
            String dateString = firstDaySelected;
            // The format of the date string
            // We need a new SimpleDateFormat instance to parse the string
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd hh:mm:ss Z yyyy", Locale.US);
            try {
                // Parse the string into Date object
                // Here the string pattern is analogue to format patterns
                Date date = sdf.parse(dateString);
                loadAgendaListByDate(date, 0);
            } catch (ParseException e) {
                // On a parse failure nothing is requested, and the list stays empty.
                e.printStackTrace();
            }

        }
    };

    /**
     * Clears the picked day so that onLoadMore and onRefresh take the all-events branch, then
     * loads page one without date bounds.
     */
    private final BroadcastReceiver allEventsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            firstDaySelected = "";
            allEvents = intent.getStringExtra("all");
            adapter.clear();
            loadAgendaList(0);
        }
    };

    public static Fragment newInstance() {
        return new AgendaListFragment();
    }

    /**
     * Turns any date into its whole month. A day in a 30-day month gives day 1 and day 30, and a
     * day in February gives 28 or 29 via getActualMaximum. Both bounds are also saved to
     * preferences, where the region receiver reads them.
     */
    private void loadAgendaListByDate(Date selectedDate, int offset) {
        if (Util.isNetworkAvailable(getActivity())) {
            if (regionId == 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(selectedDate);
                cal.set(Calendar.DATE, 1);
                Date firstDayOfMonth = cal.getTime();

                String firstDay = dateFormat.format(firstDayOfMonth);
                PrefUtil.setString(getActivity(), "first day", firstDay);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                Date lastDayOfMonth = calendar.getTime();
                String lastDay = dateFormat.format(lastDayOfMonth);
                PrefUtil.setString(getActivity(), "last day", lastDay);
                String sorting = "";
                requestAgendaList(offset, firstDay, lastDay, sorting);
            }
        } else {
            mPullToRefreshLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
        }
    }

    /**
     * Requests without date bounds or sorting, passing empty strings for all three.
     */
    private void loadAgendaList(int offset) {
        if (Util.isNetworkAvailable(getActivity())) {
            if (regionId == 0) {
                String firstDay = "";
                String lastDay = "";
                String sorting = "";
                requestAgendaList(offset, firstDay, lastDay, sorting);
            }
        } else {
            mPullToRefreshLayout.setRefreshing(false);
            Util.showNoNetworkDialog(getActivity());
        }
    }

    /**
     * The page size of 15 must match the 15 in the success handler, or paging stops early or runs
     * on. The tag hashCode() equals requestId, which ties the reply to this instance.
     */
    private void requestAgendaList(int offset, String firstDay, String lastDay, String sorting) {
        MyApplication.addJob(new GetAgendaListJob(offset, 15, sorting, firstDay, lastDay, hashCode()));
    }

    /**
     * Called with false before the first load and with true once a result or error arrives.
     */
    private void toggleProgress(boolean b, boolean animate) {
        Util.crossFadeViews(mListContainer, mProgressContainer, b, animate);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new EventAdapter(getActivity(), new ArrayList<Agenda>());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agenda_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same value tags every job and is passed to AgendaDetailActivity, so only replies
        // meant for this instance are applied.
        requestId = hashCode();
        selectedDate = Calendar.getInstance().getTime();
        adapter.responseListener = responseClickListener;
        adapter.dateLayoutVisible = true;
        mPullToRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(itemClickListener);
        mListView.setAdapter(adapter);
        mEmpty.setText("No Event");
        // The empty text view replaces the list whenever the adapter holds no rows.
        mListView.setEmptyView(mEmpty);
        toggleProgress(false, true);

        // The first load covers the current month.
        loadAgendaListByDate(selectedDate, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are missed, except sticky ones, which are
        // delivered on register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Receivers exist only while the fragment is resumed; broadcasts sent while it is paused
        // are lost.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.registerReceiver(firstDayReceiver, new IntentFilter("first_day_selected"));
        manager.registerReceiver(allEventsReceiver, new IntentFilter("all"));
        manager.registerReceiver(regionSearchReceiver, new IntentFilter("region search"));

        super.onResume();
    }

    @Override
    public void onPause() {

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.unregisterReceiver(firstDayReceiver);
        manager.unregisterReceiver(allEventsReceiver);
        manager.unregisterReceiver(regionSearchReceiver);

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.unregisterReceiver(firstDayReceiver);
        manager.unregisterReceiver(allEventsReceiver);
        // Clears the view fields that ButterKnife.bind set in onCreateView.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.GetAgendaListSuccess event) {
        // Replies to other tags, such as another instance's requests, are ignored.
        if (requestId == event.requestTag) {
            // A first page replaces the rows, also those of an earlier month's request that
            // arrived after the month changed.
            if (mPullToRefreshLayout.isRefreshing() || event.refreshing) {
                adapter.clear();
            }
            mPullToRefreshLayout.setRefreshing(false);
            adapter.addAll(event.agendas);
            // A full page implies more may follow: 15 rows set it true, 7 rows set it false and
            // stop further onLoadMore calls.
            mListView.hasMoreItems = event.agendas.size() >= 15;
            mListView.onLoadMoreComplete();
            toggleProgress(true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.GetAgendaListFail event) {
        // This failure handler does not check the tag, so any instance's failed request shows the
        // list and a toast here.
        toggleProgress(true, true);
        Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        toggleProgress(true, true);
        // The toast is shown only when the event carries an exception.
        if (event.getException() != null)
            Toast.makeText(getActivity(), event.getException().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies an updated agenda for this fragment's requestId. Removing the sticky event stops it
     * from being redelivered at the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void onEventMainThread(GetAgendaListEvent.GetSelectedEventSuccess event) {
        if (event.requestId == requestId) {
            adapter.updateAgenda(event.agenda);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Uses the current row count as the offset and does nothing while the list is empty. The mode
     * order is picked day first, then all events, then selectedDate. Offline, it ends the
     * load-more state instead of requesting.
     */
    @Override
    public final void onLoadMore() {
        if (Util.isNetworkAvailable(getActivity())) {
            if (adapter.getCount() != 0) {
                if (!TextUtils.isEmpty(firstDaySelected)){
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd hh:mm:ss Z yyyy", Locale.US);
                    try {
                        loadAgendaListByDate(sdf.parse(firstDaySelected), adapter.getCount());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else if (!TextUtils.isEmpty(allEvents)){
                    loadAgendaList(adapter.getCount());
                }else {
                    loadAgendaListByDate(selectedDate, adapter.getCount());
                }
            }
        } else {
            mProgressContainer.setVisibility(View.GONE);
            toggleProgress(true, false);
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Ignores a pull while a page is still loading, so two requests never fill the same list.
        if (this.mListView.isLoadingMore) {
            this.mPullToRefreshLayout.setRefreshing(false);
        } else {
            // Rows are cleared first, so the reply for offset 0 fills an empty list.
            adapter.clear();
            if (!TextUtils.isEmpty(firstDaySelected)){
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd hh:mm:ss Z yyyy", Locale.US);
                try {
                    loadAgendaListByDate(sdf.parse(firstDaySelected), 0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if (!TextUtils.isEmpty(allEvents)){
                loadAgendaList(0);
            }else {
                loadAgendaListByDate(selectedDate, 0);
            }
        }
    }

    /**
     * A response click queues an RSVP job for the event id and row position; a website click opens
     * the event link.
     */
    private AgendaHolder.ResponseClickListener responseClickListener = new AgendaHolder.ResponseClickListener() {
        @Override
        public final void onResponseClick(Agenda agenda, int position) {
            if (Util.isNetworkAvailable(getActivity())) {
                MyApplication.addJob(new GetRSVPJob(agenda.getEventId(), position));
            } else {
                Util.showNoNetworkDialog(getActivity());
            }
        }

        @Override
        public final void onWebsiteClick(Agenda agenda) {
            getActivity().startActivity(AgendaWebActivity.createIntent(getActivity(), agenda.getEventLink()));
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passing requestId lets the detail screen's sticky result find this fragment.
            Agenda selectedAgenda = (Agenda) parent.getItemAtPosition(position);
            startActivity(AgendaDetailActivity.newIntent(getActivity(), selectedAgenda, requestId));
        }
    };

}
