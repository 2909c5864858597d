/*
 * Shows a month calendar as the header of an endless list of agendas, loads the agendas through a
 * background job, and reacts to the results posted on EventBus. onViewCreated attaches the header
 * and queues the list job, tagged with the fragment's hashCode. The success handler either fills
 * the adapter with a page or keeps the full list and puts a dot on each start day. A day tap fills
 * the adapter with that day's agendas from the stored list. An item tap opens a detail screen with
 * a request id, and a sticky result carrying that id swaps the edited agenda into the adapter.
 * Handlers run only while registered, from onStart to onStop.
 */
package my.com.callanex.myzhulian.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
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
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.EndlessListView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetAgendaListEvent;
import my.com.callanex.myzhulian.event.RSVPEvent;
import my.com.callanex.myzhulian.job.GetAgendaListJob;
import my.com.callanex.myzhulian.job.GetRSVPJob;
import my.com.callanex.myzhulian.model.Agenda;

public class CalendarFragment extends Fragment {

    /**
     * Bound in onCreateView and nulled in onDestroyView, so these fields are only usable while the
     * view exists.
     */
    @Bind(android.R.id.list) EndlessListView mListView;
    @Bind(R.id.empty) TextView mEmpty;
    @Bind(R.id.list_container) View mListContainer;
    @Bind(R.id.progressbar) ProgressBar progressbar;
    @Bind(R.id.progress_container) View mProgressContainer;
    @Bind(R.id.progress_bar) ProgressBar mProgressBar;

    private CalendarHeader calendarHeader;

    private Date firstDay;
    private Date lastDay;

    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    /**
     * Day-level key: formatting two dates with it compares only year, month and day, ignoring the
     * time of day.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private EventAdapter adapter;

    //filter
    private int regionId = 0;
    /**
     * The full result kept from a success event with hasMore false; onDayFiltered searches this
     * list rather than the adapter.
     */
    private List<Agenda> agendas;

    public static Fragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * The id handed to the detail screen; the sticky result is applied only when its requestId
     * equals this value.
     */
    private int selectedRequestId;

    public CalendarFragment() {

    }

    private void showContent() {
        Util.crossFadeViews(mListContainer, mProgressContainer, true, true);
    }

    /**
     * Integer.parseInt throws NumberFormatException if the region extra is missing or not numeric.
     * The saved first and last days default to an empty string when no preference has been stored.
     */
    private final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cid = intent.getStringExtra("region search");
            regionId = Integer.parseInt(cid);
            String firstDay = PrefUtil.getString(getActivity(), "first day", "");
            String lastDay = PrefUtil.getString(getActivity(), "last day", "");
            getActivity().startActivity(FilterActivity.newIntent(getActivity(), regionId, firstDay, lastDay));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment instance, so it outlives a destroyed and
        // recreated view. The header belongs to one list view, so each view gets its own.
        this.adapter = new EventAdapter(getActivity(), new ArrayList<Agenda>());
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container,false);
        // Fills the @Bind fields from the inflated layout; onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    private void broadcastFirstDaySelected(String selectedDay) {
        Intent intent = new Intent("first_day_selected");
        intent.putExtra("first_day_selected", selectedDay);
        // LocalBroadcastManager delivers only to receivers in this app's process.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter outlives the view, so its listener and flag are reapplied each time a view
        // is created.
        adapter.responseListener = responseClickListener;
        adapter.dateLayoutVisible = false;
        calendarHeader = new CalendarHeader(getActivity());
        // The header must be added before setAdapter below, because older ListView versions reject
        // header views added after an adapter is set. Passing false makes the header unselectable,
        // so item clicks never see it.
        mListView.addHeaderView(calendarHeader, new Object(), false);
        calendarHeader.setCalendarHeaderListener(calendarHeaderListener);
        // Starts empty, so a day tapped before any result arrives finds nothing to filter.
        this.agendas = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();

        mEmpty.setText("No event");
        showContent();

        if (Util.isNetworkAvailable(getActivity())) {
            if (regionId == 0) {
                // Shows the spinner until a success, failure or exception handler hides it.
                mProgressContainer.setVisibility(View.VISIBLE);
                // The last argument is hashCode(), which the success handler compares against
                // event.requestTag to drop results meant for other requesters.
                MyApplication.addJob(new GetAgendaListJob(0, 500, "", "", "" , hashCode()));
            }
        } else {
            Util.showNoNetworkDialog(getActivity());
        }
        mListView.setOnItemClickListener(itemClickListener);
        mListView.setAdapter(adapter);
        mListView.onLoadMoreComplete();
        // Date.toString gives the default Java text form, not the yyyy-MM-dd form used for
        // filtering.
        broadcastFirstDaySelected(date.toString());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; handlers below touch mProgressContainer and mEmpty, so they
        // depend on the view still being bound when an event arrives.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering also delivers any sticky event already posted, such as a pending
        // GetSelectedEventSuccess.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final GetAgendaListEvent.GetAgendaListSuccess event) {
        // Hidden before the tag check, so a result meant for another requester still removes this
        // spinner.
        mProgressContainer.setVisibility(View.GONE);

        if(hashCode() != event.requestTag) return;

        // With hasMore true the result replaces the adapter's contents directly. Otherwise the
        // list is only stored and marked on the calendar, and the adapter is left as it was.
        if (event.hasMore) {
            adapter.clear();
            if(event.agendas.size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText("No event");
            } else {
                mEmpty.setVisibility(View.GONE);
                adapter.addAll(event.agendas);
            }
            showContent();
            mListView.onLoadMoreComplete();
        } else {
            if (!event.agendas.isEmpty()) {
                mEmpty.setVisibility(View.GONE);
                agendas = event.agendas;
                // mark every day that has an event on the calendar
                calendarHeader.mcv.removeDecorators();
                List<CalendarDay> dates = new ArrayList<>();
                for (int i = 0; i < event.agendas.size(); i++) {
                    // Each agenda's start date becomes one CalendarDay; two agendas on the same
                    // day give equal entries, which the decorator's set merges.
                    dates.add(CalendarDay.from(TimeUtil.parseToCalendar(event.agendas.get(i).getStartDate())));
                }
                calendarHeader.mcv.addDecorator(new EventDecorator(dates));
            } else {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText("No event");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final GetAgendaListEvent.GetAgendaListFail event) {
        // Failures also end loading, so the list is shown again before the message.
        mProgressContainer.setVisibility(View.GONE);
        showContent();
        final Throwable t = event.getThrowable();
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final ExceptionEvent exceptionEvent) {
        mProgressContainer.setVisibility(View.GONE);
        showContent();
        // An exception event without an exception only resets the views, with no toast.
        if (exceptionEvent.getException() == null) return;
        Toast.makeText(getActivity(), exceptionEvent.getException().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final RSVPEvent.RSVPSuccess event) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final RSVPEvent.RSVPFail event) {
        final Throwable t = event.getThrowable();
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private AgendaHolder.ResponseClickListener responseClickListener = new AgendaHolder.ResponseClickListener() {
        @Override
        public void onResponseClick(Agenda agenda, int choice) {
            if (Util.isNetworkAvailable(getActivity())) {
                // Queues the response; its outcome comes back as an RSVPEvent handled above.
                MyApplication.addJob(new GetRSVPJob(agenda.getEventId(),choice));
            } else {
                Util.showNoNetworkDialog(getActivity());
            }
        }

        @Override
        public void onWebsiteClick(Agenda agenda) {
            getActivity().startActivity(AgendaWebActivity.createIntent(getActivity(), agenda.getEventLink()));
        }

    };

    private CalendarHeader.CalendarHeaderListener calendarHeaderListener = new CalendarHeader.CalendarHeaderListener() {
        @Override
        public void onFirstDaySelected(CalendarDay calendarDay) {
            // Called by the header when the displayed month changes; the day is stored and also
            // broadcast.
            firstDay = calendarDay.getDate();
            broadcastFirstDaySelected(calendarDay.getDate().toString());
        }

        @Override
        public void onDayFiltered(CalendarDay calendarDay) {
            // The adapter is cleared before filtering. If no list has been stored yet, the list
            // stays empty and mEmpty keeps its previous state.
            lastDay = calendarDay.getDate();
            String selectedDate = dayFormat.format(calendarDay.getDate());
            String firstDate = dayFormat.format(calendarDay.getDate());
            adapter.clear();
            List<Agenda> filteredAgendas = new ArrayList<>();
            if (!agendas.isEmpty()) {
                for (int i = 0; i < agendas.size(); i++) {
                    // Each start date is reduced to a day. For example, agendas starting at 09:00
                    // and at 18:00 on the tapped day give the same yyyy-MM-dd text and are both
                    // kept.
                    CalendarDay day = CalendarDay.from(TimeUtil.parseToCalendar(agendas.get(i).getStartDate()));
                    String date = dayFormat.format(day.getDate());
                    if (date.equalsIgnoreCase(selectedDate)) {
                        filteredAgendas.add(agendas.get(i));
                    }
                }
                if (filteredAgendas.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                    mEmpty.setText("No event");
                } else {
                    mEmpty.setVisibility(View.GONE);
                    adapter.addAll(filteredAgendas);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Inside this anonymous class, hashCode() is the listener's own, not the fragment's.
            // It stays the same for the fragment's lifetime and must come back as event.requestId.
            selectedRequestId = hashCode();
            // getItemAtPosition accounts for the header row, so position maps to the right agenda.
            Agenda agenda = (Agenda) adapterView.getItemAtPosition(position);
            getActivity().startActivity(AgendaDetailActivity.newIntent(getActivity(), agenda, selectedRequestId));
        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final GetAgendaListEvent.GetSelectedEventSuccess event) {
        // Sticky results for other requesters are left untouched in the bus.
        if (event.requestId != selectedRequestId) return;
        adapter.updateAgenda(event.agenda);
        // Removed after use so the next register in onStart does not apply it again.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
