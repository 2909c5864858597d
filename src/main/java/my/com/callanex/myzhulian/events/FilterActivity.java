/*
 * Shows a paged list of agendas filtered by the region and date range taken from the launching
 * intent. onCreate binds the views, wires up the list and starts loading page zero through a
 * GetAgendaListJob. Results come back as EventBus events on the main thread, where the first page
 * replaces the rows and later pages are appended. Scrolling to the end calls onLoadMore, which
 * sets pageIndex to the current row count and queues the next request. Tapping a row opens the
 * detail screen with a hash code, and a matching sticky GetSelectedEventSuccess later updates that
 * row in place.
 */
package my.com.callanex.myzhulian.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.Util;
import com.norrolor.widget.EndlessListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetAgendaListEvent;
import my.com.callanex.myzhulian.job.GetAgendaListJob;
import my.com.callanex.myzhulian.job.GetRSVPJob;
import my.com.callanex.myzhulian.model.Agenda;

public class FilterActivity extends BaseActivity implements EndlessListView.OnLoadMoreListener {

    /**
     * The extra keys here must match those read in onCreate; a missing region is read back as -1.
     */
    public static Intent newIntent(Context context, int region, String start_date, String end_date) {

        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("region", region);
        intent.putExtra("start_date", start_date);
        intent.putExtra("end_date", end_date);

        return intent;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(android.R.id.list)
    EndlessListView mListView;
    @Bind(R.id.empty)
    TextView mEmpty;
    @Bind(R.id.list_container)
    View mListContainer;
    @Bind(R.id.progress_container)
    View mProgressContainer;

    private EventAdapter adapter;
    private String startDate, endDate;
    private int region;
    /**
     * Row offset of the next request: zero for the first page, then the number of rows already in
     * the adapter.
     */
    private int pageIndex;

    /**
     * Hash code sent with the last detail intent; it is compared against requestId of sticky
     * detail results.
     */
    private int selectedEventHashCode;
    private AgendaHolder.ResponseClickListener responseClickListener = new AgendaHolder.ResponseClickListener() {

        @Override
        public void onResponseClick(Agenda agenda, int position) {

            // Kept on the activity so the agenda last responded to is known after the RSVP job is
            // queued; when offline, only the no-network dialog appears.
            FilterActivity.this.agenda = agenda;
            if (Util.isNetworkAvailable(FilterActivity.this)) {

                MyApplication.addJob(new GetRSVPJob(agenda.getEventId(), position));
            } else {

                Util.showNoNetworkDialog(FilterActivity.this);
            }


        }


        @Override
        public void onWebsiteClick(Agenda agenda) {

            startActivity(AgendaWebActivity.createIntent(FilterActivity.this, agenda.getEventLink()));

        }
    };


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override

        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            // hash code of this listener identifies the detail result meant for this screen
            selectedEventHashCode = this.hashCode();

            Agenda selected = (Agenda) parent.getItemAtPosition(position);


            startActivity(AgendaDetailActivity.newIntent(FilterActivity.this, selected, selectedEventHashCode));

        }


    };

    private Agenda agenda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.filtered));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter starts empty, and only the success handler fills it.
        adapter = new EventAdapter(this, new ArrayList<Agenda>());
        adapter.responseListener = responseClickListener;

        mListView.setOnItemClickListener(itemClickListener);
        mListView.setAdapter(adapter);
        // With the empty view set, the list shows the No Event text whenever the adapter holds no
        // rows.
        mListView.setEmptyView(mEmpty);
        mListView.setOnLoadMoreListener(this);

        mEmpty.setText("No Event");
        setListVisible(true);

        startDate = getIntent().getStringExtra("start_date");
        endDate = getIntent().getStringExtra("end_date");
        region = getIntent().getIntExtra("region", -1);

        // The region goes to the job as its decimal string: for example, 3 becomes "3" and a
        // missing region becomes "-1".
        loadAgendas(String.valueOf(region));

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Passes the list container and the progress container to Util.crossFadeViews, with the
     * animate flag handed through unchanged.
     */
    private void setListVisible(boolean animate) {
        Util.crossFadeViews(mListContainer, mProgressContainer, true, animate);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadAgendas(String region) {


        // The page size of 15 must stay in step with the check in the success handler. The
        // activity's hash code goes along with the request, and so does the date range it was
        // opened with.
        MyApplication.addJob(new GetAgendaListJob(pageIndex, 15, region, startDate, endDate, hashCode()));
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.GetAgendaListSuccess event) {

        mProgressContainer.setVisibility(View.GONE);
        // The first page replaces the list contents; later pages are appended to them.
        if (pageIndex == 0) adapter.clear();
        adapter.addAll(event.agendas);
        // A full page means more may follow. With 15 rows returned, hasMoreItems is true and
        // another load can be triggered; with 14 it is false.
        mListView.hasMoreItems = event.agendas.size() >= 15;
        mListView.onLoadMoreComplete();
        setListVisible(true);


    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.GetAgendaListFail event) {

        // mProgressContainer is null once unbind has run, so this check keeps a late failure event
        // from touching it.
        if (mProgressContainer != null && mProgressContainer.getVisibility() == View.VISIBLE) {
            mProgressContainer.setVisibility(View.GONE);
        }
        // A failure leaves pageIndex and the rows as they were, so the list keeps what it already
        // showed.
        Toast.makeText(FilterActivity.this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        if (mProgressContainer != null && mProgressContainer.getVisibility() == View.VISIBLE) {
            mProgressContainer.setVisibility(View.GONE);
        }
        // Only the message of a present exception is shown; an event without one just hides the
        // progress view.
        if (event.getException() != null) {
            Toast.makeText(FilterActivity.this, event.getException().getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Because the subscription is sticky, the last detail result is delivered even if it was
     * posted before this screen subscribed, and it stays posted until a matching screen removes
     * it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.GetSelectedEventSuccess event) {

        // requestId carries the hash code sent with the detail intent, not a list index. Sticky
        // events for other screens are left in place.
        if (event.requestId == selectedEventHashCode) {

            adapter.updateAgenda(event.agenda);
            EventBus.getDefault().removeStickyEvent(event);
        }

    }


    @Override
    public void onLoadMore() {
        // When offline, no request is sent: the progress view is hidden, the list is shown without
        // animation and the load-more state is completed.
        if (Util.isNetworkAvailable(this)) {
            // With no rows there is no offset to continue from, so nothing is requested.
            if (adapter.getCount() != 0) {
                // The next page starts after the rows already shown.
                pageIndex = adapter.getCount();
                loadAgendas(String.valueOf(region));
            }
        } else {
            mProgressContainer.setVisibility(View.GONE);
            setListVisible(false);
            mListView.onLoadMoreComplete();
        }


    }
}
