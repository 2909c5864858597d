/*
 * Fills list rows from agendas, with each row an AgendaHolder view that is reused when the list
 * recycles it. getView sets the text lines, hides those whose values are empty, and picks the
 * response button's label and style from the event's type, status, eligibility and saved choice.
 * The adapter keeps the list passed to its constructor; updateAgenda edits that list in place and
 * then notifies the list view. Response and website clicks are passed to responseListener, which
 * the owning fragment sets. Clicks are ignored while it is null.
 */
package my.com.callanex.myzhulian.events;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;

import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Agenda;

import org.joda.time.DateTime;

public class EventAdapter extends ArrayAdapter<Agenda> {

    /**
     * The same list given to super, so in-place edits here change what the adapter shows.
     */
    private List<Agenda> agendas;
    /**
     * Set by the owning fragment before rows are built; read again on every getView and click.
     */
    AgendaHolder.ResponseClickListener responseListener;
    boolean dateLayoutVisible;

    public EventAdapter(Context context, List<Agenda> events) {
        super(context, 0, events);
        this.agendas = events;
    }

    /**
     * Replaces each agenda whose id matches, ignoring case, at the same position. If none match,
     * the list is unchanged, but the view is still notified.
     */
    public void updateAgenda(final Agenda updatedAgenda) {
        for (int i = 0; i<agendas.size(); i++) {
            if (agendas.get(i).getEventId().equalsIgnoreCase(updatedAgenda.getEventId())) {
                // Removing and then inserting at i keeps the row order.
                agendas.remove(i);
                agendas.add(i,updatedAgenda);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Agenda entity = getItem(position);
        // A new row is made only when the list has none to reuse; reused views are assumed to be
        // AgendaHolder too.
        if (view == null) {
            view = new AgendaHolder(getContext());
        }
        ((AgendaHolder) view).setOnResponseClickListener(responseListener);
        ((AgendaHolder) view).setDateLayoutVisisbility(dateLayoutVisible);
        AgendaHolder holder = (AgendaHolder) view;
        holder.agenda = entity;
        // Title and id lines are hidden when null or empty.
        if (entity.getTitle() != null && !TextUtils.isEmpty(entity.getTitle())) {
            holder.mTxtEventName.setVisibility(View.VISIBLE);
            holder.mTxtEventName.setText(entity.getTitle());
        } else {
            holder.mTxtEventName.setVisibility(View.GONE);
        }
        if (entity.getCallanexEventId() != null && !TextUtils.isEmpty(entity.getCallanexEventId())) {
            holder.mTxtEventId.setVisibility(View.VISIBLE);
            holder.mTxtEventId.setText(entity.getCallanexEventId());
        } else {
            holder.mTxtEventId.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty also treats null as empty, so a missing closing date hides the block.
        if (!TextUtils.isEmpty(entity.getClosingDate())) {
            holder.mExpiredLayout.setVisibility(View.VISIBLE);
            holder.mTxtEventExpired.setText(TimeUtil.formatDayMonthNameYear(entity.getClosingDate()));
        } else {
            holder.mExpiredLayout.setVisibility(View.GONE);
        }
        // A missing speaker, or one made only of spaces, hides the line.
        if (entity.getEventSpeaker() != null && !TextUtils.isEmpty(entity.getEventSpeaker().trim())) {
            holder.mTxtEventSpeaker.setVisibility(View.VISIBLE);
            holder.mTxtEventSpeaker.setText(entity.getEventSpeaker());
        } else {
            holder.mTxtEventSpeaker.setVisibility(View.GONE);
        }
        holder.mTxtEventLocation.setText(entity.getLocation());
        // The start date is parsed once and reused for the month and day labels.
        DateTime startTime = TimeUtil.parseToLocalDateTime(entity.getStartDate());
        holder.mTxtEventTime.setText(Util.formatEventTime(holder.getContext(), entity.getStartDate(), entity.getEndDate()));
        holder.txtMonth.setText(TimeUtil.formatMonthAbbrev(startTime.toDate()));
        holder.txtDay.setText(TimeUtil.formatDayOfMonth(startTime.toDate()));
        // the response button shows for type 2 events, or for open events the user is eligible for
        if (holder.agenda.getEventType() != 2
                && (holder.agenda.getEventStatus() != Agenda.Status.OPEN.value() || !holder.agenda.isIsUserEligible())) {
            holder.mBtnResponse.setVisibility(View.GONE);
        } else {
            holder.mBtnResponse.setVisibility(View.VISIBLE);
            // A saved choice is stored as text and parsed to compare with the choice values.
            if (holder.agenda.getEventChoice() != null) {
                if (Integer.parseInt(holder.agenda.getEventChoice()) == AgmoEnum.Choice.GOING.value) {
                    holder.setResponseButton(AgmoEnum.Choice.GOING.toString(), R.drawable.going_button,
                            R.drawable.going_icon, "#676767");
                } else if (Integer.parseInt(holder.agenda.getEventChoice()) == AgmoEnum.Choice.REJECT.value) {
                    holder.setResponseButton(AgmoEnum.Choice.REJECT.toString(), R.drawable.cancel_button,
                            R.drawable.cancel_icon, "#676767");
                } else if (Integer.parseInt(holder.agenda.getEventChoice()) == AgmoEnum.Choice.JOIN.value) {
                    holder.setResponseButton(AgmoEnum.Choice.JOIN.toString(), R.drawable.orange_button,
                            R.drawable.rsvp, "#ffffff");
                }
            } else {
                // With no saved choice, type 1 events show the RSVP label and all other types show
                // the join_now string.
                holder.setResponseButton(holder.agenda.getEventType() == 1 ? AgmoEnum.Choice.RSVP.toString()
                        : holder.getResources().getString(R.string.join_now), R.drawable.orange_button,
                        R.drawable.rsvp, "#ffffff");
            }
        }
        // links ending in pdf are not shown as a website
        String[] linkParts;
        // The link is split on dots and only the text after the last dot is checked. For example,
        // "a.b.pdf" splits into three parts, the last is "pdf", and the website line is hidden.
        if (holder.agenda.getEventLink() != null && !TextUtils.isEmpty(holder.agenda.getEventLink())
                && !(linkParts = holder.agenda.getEventLink().split("\\."))[linkParts.length - 1].contains("pdf")) {
            holder.mTxtEventWebsite.setVisibility(View.VISIBLE);
            SpannableString link = new SpannableString(holder.agenda.getEventLink());
            // Underlines the whole link text.
            link.setSpan(new UnderlineSpan(), 0, holder.agenda.getEventLink().length(), 0);
            holder.mTxtEventWebsite.setText(link);
        } else {
            holder.mTxtEventWebsite.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so a reused row reports its current agenda, and
        // it always sends the GOING choice value.
        holder.mBtnResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (responseListener != null) {
                    responseListener.onResponseClick(entity, AgmoEnum.Choice.GOING.value);
                }
            }
        });
        // Same per-bind rebinding as above, for the website line.
        holder.mTxtEventWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (responseListener != null) {
                    responseListener.onWebsiteClick(entity);
                }
            }
        });
        return view;
    }
}
