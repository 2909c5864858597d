/*
 * Connects each view field of an AgendaDetailActivity to its view in the inflated layout, and
 * clears those fields again. bind looks up every id through the ButterKnife finder and casts the
 * result to the field's declared type. unbind sets the same fields back to null. The activity
 * calls ButterKnife.bind after setContentView and ButterKnife.unbind from onDestroy, so the fields
 * are usable only between those two calls.
 */
package my.com.callanex.myzhulian.events;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

/**
 * T is bounded by AgendaDetailActivity so the binder can write the activity's package-private
 * fields directly, and the same binder can serve subclasses of the activity.
 */
public class AgendaDetailActivity$$ViewBinder<T extends my.com.callanex.myzhulian.events.AgendaDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and finder decides how to search it. findRequiredView
   * throws an exception naming the field when an id is absent, so a layout that drops any of these
   * ids fails at bind time instead of leaving a null field. The quoted strings only feed those
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_response, "field 'mBtnResponseTop'");
    target.mBtnResponseTop = finder.castView(view, R.id.btn_response, "field 'mBtnResponseTop'");
    view = finder.findRequiredView(source, R.id.event_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.event_img, "field 'mImg'");
    // mProgressContainer, line and resourceLine are declared as plain View, so the found view is
    // assigned without castView. Every other field goes through castView, which fails with the
    // field name if the view is a different widget type.
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = view;
    view = finder.findRequiredView(source, R.id.main_img, "field 'mMainImg'");
    target.mMainImg = finder.castView(view, R.id.main_img, "field 'mMainImg'");
    view = finder.findRequiredView(source, R.id.corner_img, "field 'mCornerImg'");
    target.mCornerImg = finder.castView(view, R.id.corner_img, "field 'mCornerImg'");
    view = finder.findRequiredView(source, R.id.txt_resoure, "field 'mTxtResource'");
    target.mTxtResource = finder.castView(view, R.id.txt_resoure, "field 'mTxtResource'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frameLayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.txt_day, "field 'txtDay'");
    target.txtDay = finder.castView(view, R.id.txt_day, "field 'txtDay'");
    view = finder.findRequiredView(source, R.id.txt_mth, "field 'txtMth'");
    target.txtMth = finder.castView(view, R.id.txt_mth, "field 'txtMth'");
    view = finder.findRequiredView(source, R.id.txt_event_id, "field 'txtEventId'");
    target.txtEventId = finder.castView(view, R.id.txt_event_id, "field 'txtEventId'");
    view = finder.findRequiredView(source, R.id.txt_event_name, "field 'txtEventName'");
    target.txtEventName = finder.castView(view, R.id.txt_event_name, "field 'txtEventName'");
    view = finder.findRequiredView(source, R.id.txt_event_time, "field 'txtEventTime'");
    target.txtEventTime = finder.castView(view, R.id.txt_event_time, "field 'txtEventTime'");
    view = finder.findRequiredView(source, R.id.txt_event_location, "field 'txtEventLocation'");
    target.txtEventLocation = finder.castView(view, R.id.txt_event_location, "field 'txtEventLocation'");
    view = finder.findRequiredView(source, R.id.txt_event_speaker, "field 'txtEventSpeaker'");
    target.txtEventSpeaker = finder.castView(view, R.id.txt_event_speaker, "field 'txtEventSpeaker'");
    view = finder.findRequiredView(source, R.id.txt_event_website, "field 'txtEventWebsite'");
    target.txtEventWebsite = finder.castView(view, R.id.txt_event_website, "field 'txtEventWebsite'");
    view = finder.findRequiredView(source, R.id.expired_layout, "field 'expiredLayout'");
    target.expiredLayout = finder.castView(view, R.id.expired_layout, "field 'expiredLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.txt_event_expired_bottom, "field 'txtExpiredDate'");
    target.txtExpiredDate = finder.castView(view, R.id.txt_event_expired_bottom, "field 'txtExpiredDate'");
    view = finder.findRequiredView(source, R.id.expired_layout_bottom, "field 'expiredDateLayout'");
    target.expiredDateLayout = finder.castView(view, R.id.expired_layout_bottom, "field 'expiredDateLayout'");
    view = finder.findRequiredView(source, R.id.btn_response_bottom, "field 'mBtnResponse'");
    target.mBtnResponse = finder.castView(view, R.id.btn_response_bottom, "field 'mBtnResponse'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.line, "field 'resourceLine'");
    target.resourceLine = view;
    // text1 here comes from the app's own R class imported above, not from android.R.
    view = finder.findRequiredView(source, R.id.text1, "field 'txtDownload'");
    target.txtDownload = finder.castView(view, R.id.text1, "field 'txtDownload'");
  }

  /**
   * Clears the same fields bind assigns, so the activity stops holding views after destruction. A
   * field added to bind needs a matching line here, and any field read after unbind is null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mBtnResponseTop = null;
    target.mImg = null;
    target.mProgressContainer = null;
    target.mMainImg = null;
    target.mCornerImg = null;
    target.mTxtResource = null;
    target.line = null;
    target.mFrameLayout = null;
    target.txtDay = null;
    target.txtMth = null;
    target.txtEventId = null;
    target.txtEventName = null;
    target.txtEventTime = null;
    target.txtEventLocation = null;
    target.txtEventSpeaker = null;
    target.txtEventWebsite = null;
    target.expiredLayout = null;
    target.progressbar = null;
    target.txtExpiredDate = null;
    target.expiredDateLayout = null;
    target.mBtnResponse = null;
    target.layoutBottom = null;
    target.resourceLine = null;
    target.txtDownload = null;
  }
}
