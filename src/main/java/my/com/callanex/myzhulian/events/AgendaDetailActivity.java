/*
 * Shows one event's details and lets the user answer its invitation, view its image, open its link
 * or download its attached file. newIntent passes the event as JSON plus a caller-supplied hash
 * code. onCreate decodes it, draws it with refreshViews and queues a server refresh, and the
 * EventBus handlers at the bottom redraw or update the download button when results arrive. The
 * agenda field is the shared state: clicks change its choice, server results replace it, and
 * onBackPressed posts it back. The response button's label doubles as the answer state that the
 * click handler reads.
 */
package my.com.callanex.myzhulian.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.DownloadUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.event.GetAgendaListEvent;
import my.com.callanex.myzhulian.job.GetRSVPJob;
import my.com.callanex.myzhulian.job.GetSingleAgendaJob;
import my.com.callanex.myzhulian.model.Agenda;

import org.joda.time.DateTime;

public class AgendaDetailActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_response)
    TextView mBtnResponseTop;
    @Bind(R.id.event_img)
    ImageView mImg;
    @Bind(R.id.progress_container)
    View mProgressContainer;
    @Bind(R.id.main_img)
    ImageView mMainImg;
    @Bind(R.id.corner_img)
    ImageView mCornerImg;
    @Bind(R.id.txt_resoure)
    TextView mTxtResource;
    @Bind(R.id.line1)
    View line;
    @Bind(R.id.frameLayout)
    FrameLayout mFrameLayout;

    @Bind(R.id.txt_day)
    TextView txtDay;
    @Bind(R.id.txt_mth)
    TextView txtMth;
    @Bind(R.id.txt_event_id)
    TextView txtEventId;
    @Bind(R.id.txt_event_name)
    TextView txtEventName;
    @Bind(R.id.txt_event_time)
    TextView txtEventTime;
    @Bind(R.id.txt_event_location)
    TextView txtEventLocation;
    @Bind(R.id.txt_event_speaker)
    TextView txtEventSpeaker;
    @Bind(R.id.txt_event_website)
    TextView txtEventWebsite;
    @Bind(R.id.expired_layout)
    LinearLayout expiredLayout;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.txt_event_expired_bottom)
    TextView txtExpiredDate;
    @Bind(R.id.expired_layout_bottom)
    LinearLayout expiredDateLayout;
    @Bind(R.id.btn_response_bottom)
    TextView mBtnResponse;
    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @Bind(R.id.line)
    View resourceLine;
    @Bind(R.id.text1)
    TextView txtDownload;

    /**
     * Local store of downloaded resources, opened in onCreate and queried by refreshViews to
     * decide whether this event's file is already saved.
     */
    private DBAdapter.ResourceDB resourceDb;
    /**
     * The event on screen. refreshViews and the click handler dereference it, so it must be set
     * before either runs.
     */
    private Agenda agenda;
    /**
     * Stored copy read from the database, compared as JSON with agenda to mark the download as
     * done.
     */
    private Agenda downloadedAgenda;
    /**
     * Value from the caller, echoed back unchanged by onBackPressed. It is 0 when the hash_code
     * extra is missing.
     */
    private int agendaHashCode;

    /**
     * The event travels as its JSON string, so this screen works on a new Agenda built by
     * Agenda.fromJson. Changes made here reach the caller only through the event posted on back.
     */
    public static Intent newIntent(Context context, Agenda agenda, int hashCode) {
        Intent intent = new Intent(context, AgendaDetailActivity.class);
        intent.putExtra("agenda", agenda.toJson());
        intent.putExtra("hash_code", hashCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede ButterKnife.bind, and bind must precede any use of the view
        // fields. The resource store below is opened before refreshViews reads it.
        setContentView(R.layout.activity_agenda_detail);
        ButterKnife.bind(this);
        resourceDb = new DBAdapter.ResourceDB().initDbManager(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.event_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (getIntent().getStringExtra("agenda") != null) {
            agenda = Agenda.fromJson(getIntent().getStringExtra("agenda"));
        }
        agendaHashCode = getIntent().getIntExtra("hash_code", 0);


        mImg.setOnClickListener(clickListener);
        mBtnResponse.setOnClickListener(clickListener);
        // refreshViews replaces this label whenever the button is shown and the stored choice is
        // absent or known.
        mBtnResponse.setText(getString(R.string.rsvp_now));
        mMainImg.setOnClickListener(clickListener);
        mCornerImg.setOnClickListener(clickListener);
        txtEventWebsite.setOnClickListener(clickListener);

        refreshViews();
        // Refreshes the event from the server; GetSingleAgendaSuccess redraws it.
        if (agenda != null && Util.isNetworkAvailable(this)) {
            MyApplication.addJob(new GetSingleAgendaJob(agenda.getEventId()));
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The response button cycles through answers based on its current label. For event
            // type 1, RSVP goes to GOING, GOING to REJECT and REJECT back to GOING. For type 2,
            // JOIN goes to GOING and GOING back to JOIN.
            if (view == mBtnResponse) {
                // If the label matches no case, or the type is neither 1 nor 2, nothing changes
                // locally but choice stays 0 and 0 is what gets sent below.
                int choice = 0;
                if (agenda.getEventType() == 1) {
                    if (TextUtils.equals(mBtnResponse.getText().toString(), AgmoEnum.Choice.RSVP.toString())) {
                        choice = AgmoEnum.Choice.GOING.value;
                        // The choice is stored as the decimal string of the enum value so
                        // refreshViews can read it back with Integer.parseInt.
                        agenda.setEventChoice(String.valueOf(choice));
                        setResponseButton(AgmoEnum.Choice.GOING.toString(), R.drawable.going_button, R.drawable.going_icon, "#676767");
                    } else if (TextUtils.equals(mBtnResponse.getText().toString(), AgmoEnum.Choice.GOING.toString())) {
                        choice = AgmoEnum.Choice.REJECT.value;
                        agenda.setEventChoice(String.valueOf(choice));
                        setResponseButton(AgmoEnum.Choice.REJECT.toString(), R.drawable.cancel_button, R.drawable.cancel_icon, "#676767");
                    } else if (TextUtils.equals(mBtnResponse.getText().toString(), AgmoEnum.Choice.REJECT.toString())) {
                        choice = AgmoEnum.Choice.GOING.value;
                        agenda.setEventChoice(String.valueOf(choice));
                        setResponseButton(AgmoEnum.Choice.GOING.toString(), R.drawable.going_button, R.drawable.going_icon, "#676767");
                    }
                } else if (agenda.getEventType() == 2) {
                    if (TextUtils.equals(mBtnResponse.getText().toString(), AgmoEnum.Choice.JOIN.toString())) {
                        choice = AgmoEnum.Choice.GOING.value;
                        agenda.setEventChoice(String.valueOf(choice));
                        setResponseButton(AgmoEnum.Choice.GOING.toString(), R.drawable.going_button, R.drawable.going_icon, "#676767");
                    } else if (TextUtils.equals(mBtnResponse.getText().toString(), AgmoEnum.Choice.GOING.toString())) {
                        choice = AgmoEnum.Choice.JOIN.value;
                        agenda.setEventChoice(String.valueOf(choice));
                        setResponseButton(AgmoEnum.Choice.JOIN.toString(), R.drawable.orange_button, R.drawable.rsvp, "#ffffff");
                    }
                }

                // The label and agenda are updated before the network check. Without a connection,
                // the new answer stays on screen and in agenda and is posted on back, while only
                // the dialog is shown.
                if (Util.isNetworkAvailable(AgendaDetailActivity.this)) {
                    MyApplication.addJob(new GetRSVPJob(agenda.getEventId(), choice));
                } else {
                    Util.showNoNetworkDialog(AgendaDetailActivity.this);
                }

            } else if (view == mImg) {
                String url = agenda.getEventDetailsUrl();
                // The scale-up starts from the tapped image's own bounds: origin 0,0 with its full
                // width and height.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view,
                        0, 0, view.getWidth(), view.getHeight());
                PhotoViewerActivity.launch(AgendaDetailActivity.this, url, options.toBundle());
            } else if (view == mMainImg) {
                // the cover image has no click action
            } else if (view == mCornerImg) {
                if (agenda != null) {
                    // Only an event with a non-empty link can be downloaded. The destination is
                    // resolved before the download is queued under the Event category, and the
                    // download handlers below then update this button's icon.
                    if(agenda.getEventLink() != null && !TextUtils.isEmpty(agenda.getEventLink())){
                        DownloadUtil.getDestinationFile(AgendaDetailActivity.this, "Event", agenda);
                        DownloadUtil.enqueueDownload("Event", agenda);
                    }
                }
            } else if (view == txtEventWebsite) {
                // The website row is visible only for non-PDF links. Tapping it opens the event
                // link in AgendaWebActivity.
                startActivity(
                        AgendaWebActivity.createIntent(
                                AgendaDetailActivity.this,
                                agenda.getEventLink()
                        )
                );
            }
        }
    };

    /**
     * Replaces the default back handling. The current agenda and the caller's hash code are posted
     * as a sticky event, which EventBus keeps so that a subscriber registered later still receives
     * it; finish then closes the screen.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().postSticky(new GetAgendaListEvent.GetSelectedEventSuccess(agenda, agendaHashCode));
        finish();
    }

    /**
     * Sets label, left drawable, background and text colour together. The label must equal an
     * AgmoEnum.Choice name for the next click to advance. rgb goes through Color.parseColor, which
     * throws on text it cannot parse.
     */
    private void setResponseButton(String text, int background, int drawable, String rgb) {
        mBtnResponse.setText(text);
        mBtnResponse.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        mBtnResponse.setBackgroundResource(background);
        mBtnResponse.setTextColor(Color.parseColor(rgb));
        mBtnResponse.setGravity(Gravity.CENTER_HORIZONTAL);
        mBtnResponse.setPadding(10, 8, 8, 8);
        mBtnResponse.setCompoundDrawablePadding(8);
    }

    /**
     * Redraws the screen from agenda. It runs on create and again after each server refresh.
     */
    private void refreshViews() {
        mBtnResponseTop.setVisibility(View.GONE);

        if (agenda.getEventDetailsUrl() != null && !TextUtils.isEmpty(agenda.getEventDetailsUrl())) {
            ImageLoader.getInstance().displayImage(agenda.getEventDetailsUrl(), mImg);
        } else {
            mImg.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        mTxtResource.setVisibility(View.GONE);
        resourceLine.setVisibility(View.GONE);
        if (agenda.getEventLink() != null && !TextUtils.isEmpty(agenda.getEventLink())) {
            String link = agenda.getEventLink();
            // The file type is judged by the text after the last dot. For a link ending in
            // report.pdf, the last piece is pdf, so the download frame shows. The test is
            // case-sensitive and checks containment, so PDF goes to the website branch, while pdf
            // followed by query text still counts.
            String[] extension = link.split("\\.");
            if (extension[extension.length - 1].contains("pdf")) {
                txtDownload.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.VISIBLE);
                txtEventWebsite.setVisibility(View.GONE);
                // The frame shows the cover image, or the placeholder drawable when none is given.
                if (agenda.getCoverImage() != null && !TextUtils.isEmpty(agenda.getCoverImage())) {
                    ImageLoader.getInstance().displayImage(agenda.getCoverImage(), mMainImg);
                } else {
                    mMainImg.setImageResource(R.drawable.placeholder);
                }
            } else {
                txtDownload.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.GONE);
                txtEventWebsite.setVisibility(View.VISIBLE);
                SpannableString text = new SpannableString(agenda.getEventLink());
                text.setSpan(new UnderlineSpan(), 0, agenda.getEventLink().length(), 0);
                txtEventWebsite.setText(text);
            }
        } else {
            txtDownload.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
            txtEventWebsite.setVisibility(View.GONE);

        }

        //check if file is saved in database (downloaded)
        boolean isDownloaded = false;
        // An empty resource table skips the lookup and leaves the download button active.
        if (resourceDb.countResources() != 0) {
            String file = resourceDb.getDownloaded(agenda.getEventId(), "Event");
            // Only a stored string containing EventId is parsed. Otherwise downloadedAgenda keeps
            // what it held from an earlier refresh.
            if (file.contains("EventId")) {
                downloadedAgenda = Agenda.fromJson(file);
            }
            // The file counts as downloaded only when the stored JSON equals the current agenda's
            // JSON exactly. Any change in the server copy makes the file downloadable again, and a
            // done file disables the button so it cannot be queued twice.
            if (downloadedAgenda != null && TextUtils.equals(downloadedAgenda.toJson(), agenda.toJson())) {
                isDownloaded = true;
            }

        }

        if (!isDownloaded) {
            mCornerImg.setImageResource(R.drawable.download_btn_active);
            mCornerImg.setEnabled(true);
        } else {
            mCornerImg.setImageResource(R.drawable.done_btn_active);
            mCornerImg.setEnabled(false);
        }

        expiredLayout.setVisibility(View.GONE);

        if (agenda.getTitle() != null && !TextUtils.isEmpty(agenda.getTitle())) {
            txtEventName.setVisibility(View.VISIBLE);
            txtEventName.setText(agenda.getTitle());
        } else {
            txtEventName.setVisibility(View.GONE);
        }

        if (agenda.getCallanexEventId() != null && !TextUtils.isEmpty(agenda.getCallanexEventId())) {
            txtEventId.setVisibility(View.VISIBLE);
            txtEventId.setText(agenda.getCallanexEventId());
        } else {
            txtEventId.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null as empty, so a null closing date also hides the row.
        if (!TextUtils.isEmpty(agenda.getClosingDate())) {
            expiredDateLayout.setVisibility(View.VISIBLE);
            txtExpiredDate.setText(TimeUtil.formatDayMonthNameYear(agenda.getClosingDate()));
        } else {
            expiredDateLayout.setVisibility(View.GONE);
        }

        // A missing speaker, or one made only of spaces, hides the row.
        if (agenda.getEventSpeaker() != null && !TextUtils.isEmpty(agenda.getEventSpeaker().trim())) {
            txtEventSpeaker.setVisibility(View.VISIBLE);
            txtEventSpeaker.setText(agenda.getEventSpeaker());
        } else {
            txtEventSpeaker.setVisibility(View.GONE);
        }


        // The month and day labels come from the start date parsed to local time. The time row
        // formats the start and end dates together.
        txtEventLocation.setText(agenda.getLocation());
        DateTime dateTime = TimeUtil.parseToLocalDateTime(agenda.getStartDate());
        txtEventTime.setText(Util.formatEventTime(AgendaDetailActivity.this, agenda.getStartDate(), agenda.getEndDate()));
        txtMth.setText(TimeUtil.formatMonthAbbrev(dateTime.toDate()));
        txtDay.setText(TimeUtil.formatDayOfMonth(dateTime.toDate()));


        // The answer button shows for every type 2 event. For other types, it shows only when the
        // event is open and the user is eligible.
        if (agenda.getEventType() == 2 || (agenda.getEventStatus() == Agenda.Status.OPEN.value() && agenda.isIsUserEligible())) {
            mBtnResponse.setVisibility(View.VISIBLE);
            // A stored choice is parsed and mapped to its label. A value matching none of GOING,
            // REJECT or JOIN leaves the previous label in place. With no choice, type 1 starts at
            // RSVP and other types start at JOIN.
            if (agenda.getEventChoice() != null) {
                if (Integer.parseInt(agenda.getEventChoice()) == AgmoEnum.Choice.GOING.value) {
                    setResponseButton(AgmoEnum.Choice.GOING.toString(), R.drawable.going_button, R.drawable.going_icon, "#676767");
                } else if (Integer.parseInt(agenda.getEventChoice()) == AgmoEnum.Choice.REJECT.value) {
                    setResponseButton(AgmoEnum.Choice.REJECT.toString(), R.drawable.cancel_button, R.drawable.cancel_icon, "#676767");

                } else if (Integer.parseInt(agenda.getEventChoice()) == AgmoEnum.Choice.JOIN.value) {
                    setResponseButton(AgmoEnum.Choice.JOIN.toString(), R.drawable.orange_button, R.drawable.rsvp, "#ffffff");
                }
            } else {
                setResponseButton((agenda.getEventType() == 1) ? AgmoEnum.Choice.RSVP.toString() : AgmoEnum.Choice.JOIN.toString(), R.drawable.orange_button, R.drawable.rsvp, "#ffffff");
            }
        } else {
            mBtnResponse.setVisibility(View.GONE);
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

    /**
     * unbind runs after super.onDestroy and nulls every view field, so any view access after this
     * meets null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * These handlers are delivered on the main thread, so they may touch views. A successful
     * refresh replaces agenda with the server copy, dropping local changes the copy lacks, and
     * then redraws.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.GetSingleAgendaSuccess agendaSuccess) {
        mProgressContainer.setVisibility(View.GONE);
        agenda = agendaSuccess.agenda;
        refreshViews();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.GetSingleAgendaFail agendaFail) {
        mProgressContainer.setVisibility(View.GONE);
        Toast.makeText(AgendaDetailActivity.this, agendaFail.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the icon changes here. The enabled flag stays as refreshViews left it, so the button
     * can still be tapped until the next refresh.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.OnDownloadEventSuccess downloadSuccess) {
        mCornerImg.setImageResource(R.drawable.done_btn_active);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.OnDownloadFail downloadFailed) {
        Toast.makeText(AgendaDetailActivity.this, "Download Failed. ", Toast.LENGTH_SHORT).show();
        mCornerImg.setImageResource(R.drawable.download_btn_active);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgendaListEvent.OnDownloadEventFailed downloadFailed) {
        Toast.makeText(AgendaDetailActivity.this, downloadFailed.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        mCornerImg.setImageResource(R.drawable.download_btn_active);

    }


}
