/*
 * Connects each view field of an AgendaHolder to the view with the matching id inside the source
 * view, and sets them all back to null on unbind. bind has to run before the holder uses its
 * fields.
 */
package my.com.callanex.myzhulian.events;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class AgendaHolder$$ViewBinder<T extends my.com.callanex.myzhulian.events.AgendaHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id missing from the source and names the field in its message.
   * castView turns the view into the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_layout, "field 'mDateLayout'");
    // mDateLayout and mExpiredLayout are plain View fields, so they are assigned without a cast.
    target.mDateLayout = view;
    view = finder.findRequiredView(source, R.id.txt_day, "field 'txtDay'");
    target.txtDay = finder.castView(view, R.id.txt_day, "field 'txtDay'");
    // Binds the id txt_mth to the field txtMonth; the field names do not follow the ids.
    view = finder.findRequiredView(source, R.id.txt_mth, "field 'txtMonth'");
    target.txtMonth = finder.castView(view, R.id.txt_mth, "field 'txtMonth'");
    view = finder.findRequiredView(source, R.id.txt_event_name, "field 'mTxtEventName'");
    target.mTxtEventName = finder.castView(view, R.id.txt_event_name, "field 'mTxtEventName'");
    view = finder.findRequiredView(source, R.id.txt_event_id, "field 'mTxtEventId'");
    target.mTxtEventId = finder.castView(view, R.id.txt_event_id, "field 'mTxtEventId'");
    view = finder.findRequiredView(source, R.id.expired_layout, "field 'mExpiredLayout'");
    target.mExpiredLayout = view;
    view = finder.findRequiredView(source, R.id.txt_event_expired, "field 'mTxtEventExpired'");
    target.mTxtEventExpired = finder.castView(view, R.id.txt_event_expired, "field 'mTxtEventExpired'");
    view = finder.findRequiredView(source, R.id.txt_event_speaker, "field 'mTxtEventSpeaker'");
    target.mTxtEventSpeaker = finder.castView(view, R.id.txt_event_speaker, "field 'mTxtEventSpeaker'");
    view = finder.findRequiredView(source, R.id.txt_event_location, "field 'mTxtEventLocation'");
    target.mTxtEventLocation = finder.castView(view, R.id.txt_event_location, "field 'mTxtEventLocation'");
    view = finder.findRequiredView(source, R.id.txt_event_time, "field 'mTxtEventTime'");
    target.mTxtEventTime = finder.castView(view, R.id.txt_event_time, "field 'mTxtEventTime'");
    view = finder.findRequiredView(source, R.id.txt_event_website, "field 'mTxtEventWebsite'");
    target.mTxtEventWebsite = finder.castView(view, R.id.txt_event_website, "field 'mTxtEventWebsite'");
    view = finder.findRequiredView(source, R.id.btn_response, "field 'mBtnResponse'");
    target.mBtnResponse = finder.castView(view, R.id.btn_response, "field 'mBtnResponse'");
  }

  /**
   * Clears the same twelve fields that bind sets, so the holder keeps no references to the views
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.mDateLayout = null;
    target.txtDay = null;
    target.txtMonth = null;
    target.mTxtEventName = null;
    target.mTxtEventId = null;
    target.mExpiredLayout = null;
    target.mTxtEventExpired = null;
    target.mTxtEventSpeaker = null;
    target.mTxtEventLocation = null;
    target.mTxtEventTime = null;
    target.mTxtEventWebsite = null;
    target.mBtnResponse = null;
  }
}
