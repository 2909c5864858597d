/*
 * A list row view that inflates the event item layout into itself and binds its child views by id,
 * so callers fill the bound text fields directly. Callers also choose whether the date box shows,
 * restyle the response button, and store a listener whose interface covers a response choice and a
 * website tap for an agenda.
 */
package my.com.callanex.myzhulian.events;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Agenda;

/**
 * One event row: its date box, name, id, closing date, speaker, place, time, website and response
 * button.
 */
public class AgendaHolder extends LinearLayout {

    public interface ResponseClickListener {
        void onResponseClick(Agenda agenda, int choice);

        void onWebsiteClick(Agenda agenda);
    }

    @Bind(R.id.date_layout)
    View mDateLayout;
    @Bind(R.id.txt_day)
    TextView txtDay;
    @Bind(R.id.txt_mth)
    TextView txtMonth;
    @Bind(R.id.txt_event_name)
    TextView mTxtEventName;
    @Bind(R.id.txt_event_id)
    TextView mTxtEventId;
    @Bind(R.id.expired_layout)
    View mExpiredLayout;
    @Bind(R.id.txt_event_expired)
    TextView mTxtEventExpired;
    @Bind(R.id.txt_event_speaker)
    TextView mTxtEventSpeaker;
    @Bind(R.id.txt_event_location)
    TextView mTxtEventLocation;
    @Bind(R.id.txt_event_time)
    TextView mTxtEventTime;
    @Bind(R.id.txt_event_website)
    TextView mTxtEventWebsite;
    @Bind(R.id.btn_response)
    TextView mBtnResponse;

    /**
     * The agenda and listener this row holds; in this class the listener is stored only through
     * setOnResponseClickListener.
     */
    Agenda agenda;
    ResponseClickListener responseClickListener;

    public AgendaHolder(Context context) {
        super(context);
        // inflate with this as root attaches the layout to this LinearLayout and returns it, so
        // ButterKnife finds every @Bind id inside the row; binding has to happen before any setter
        // touches a field.
        ButterKnife.bind(this, inflate(context, R.layout.item_agenda, this));
    }

    public void setOnResponseClickListener(ResponseClickListener listener) {
        responseClickListener = listener;
    }

    public void setDateLayoutVisisbility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden date box takes no space in the row.
        mDateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * rgb must be a colour string that Color.parseColor accepts, such as "#FFFFFF", or it throws
     * IllegalArgumentException; drawable is placed at the left edge and background is a resource
     * id.
     */
    public void setResponseButton(String text, int background, int drawable, String rgb) {
        mBtnResponse.setText(text);
        mBtnResponse.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        mBtnResponse.setBackgroundResource(background);
        mBtnResponse.setTextColor(Color.parseColor(rgb));
        mBtnResponse.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding comes after setBackgroundResource because setting a background resource can
        // replace the view's padding with the drawable's own; the values are raw pixels, not dp.
        mBtnResponse.setPadding(10, 8, 8, 8);
        mBtnResponse.setCompoundDrawablePadding(8);
    }
}
