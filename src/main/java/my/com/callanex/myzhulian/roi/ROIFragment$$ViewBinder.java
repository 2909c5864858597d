/*
 * Wires ROIFragment's view fields to the views of its inflated layout and releases them again.
 * bind runs when the fragment calls ButterKnife.bind(this, view) in onCreateView. It looks up
 * seventeen view ids under source and stores each cast result in the matching package-visible
 * field of target. unbind sets the same seventeen fields back to null and is reached through
 * ButterKnife.unbind in onDestroyView, so the two method bodies must list the same fields.
 */
package my.com.callanex.myzhulian.roi;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ROIFragment$$ViewBinder<T extends ROIFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view with the given id under source, then casts it to the
   * declared type of the field it is assigned to. The quoted field text only labels the error
   * raised when a view is missing or of the wrong type, so every one of these ids has to exist in
   * the layout passed in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'mEdName'");
    target.mEdName = finder.castView(view, R.id.ed_name, "field 'mEdName'");
    view = finder.findRequiredView(source, R.id.ed_email, "field 'mEdEmail'");
    target.mEdEmail = finder.castView(view, R.id.ed_email, "field 'mEdEmail'");
    view = finder.findRequiredView(source, R.id.ed_contact, "field 'mEdContact'");
    target.mEdContact = finder.castView(view, R.id.ed_contact, "field 'mEdContact'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, R.id.ed_addr, "field 'edAddr'");
    target.edAddr = finder.castView(view, R.id.ed_addr, "field 'edAddr'");
    view = finder.findRequiredView(source, R.id.ed_addr_second, "field 'edAddrSecond'");
    target.edAddrSecond = finder.castView(view, R.id.ed_addr_second, "field 'edAddrSecond'");
    view = finder.findRequiredView(source, R.id.ed_addr_third, "field 'edAddrThird'");
    target.edAddrThird = finder.castView(view, R.id.ed_addr_third, "field 'edAddrThird'");
    view = finder.findRequiredView(source, R.id.ed_city, "field 'edCity'");
    target.edCity = finder.castView(view, R.id.ed_city, "field 'edCity'");
    view = finder.findRequiredView(source, R.id.txt_state, "field 'mTxtState'");
    target.mTxtState = finder.castView(view, R.id.txt_state, "field 'mTxtState'");
    view = finder.findRequiredView(source, R.id.ed_state, "field 'edState'");
    target.edState = finder.castView(view, R.id.ed_state, "field 'edState'");
    view = finder.findRequiredView(source, R.id.ed_country, "field 'edCountry'");
    target.edCountry = finder.castView(view, R.id.ed_country, "field 'edCountry'");
    view = finder.findRequiredView(source, R.id.ed_postal, "field 'edPostal'");
    target.edPostal = finder.castView(view, R.id.ed_postal, "field 'edPostal'");
    view = finder.findRequiredView(source, R.id.ed_office, "field 'edOffice'");
    target.edOffice = finder.castView(view, R.id.ed_office, "field 'edOffice'");
    view = finder.findRequiredView(source, R.id.ed_hp, "field 'edHp'");
    target.edHp = finder.castView(view, R.id.ed_hp, "field 'edHp'");
    view = finder.findRequiredView(source, R.id.txt_office, "field 'txtOffice'");
    target.txtOffice = finder.castView(view, R.id.txt_office, "field 'txtOffice'");
    view = finder.findRequiredView(source, R.id.txt_hp, "field 'txtHp'");
    target.txtHp = finder.castView(view, R.id.txt_hp, "field 'txtHp'");
  }

  /**
   * Nulls every field that bind filled, so the fragment keeps no views after its layout is torn
   * down; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mEdName = null;
    target.mEdEmail = null;
    target.mEdContact = null;
    target.mBtnRegister = null;
    target.edAddr = null;
    target.edAddrSecond = null;
    target.edAddrThird = null;
    target.edCity = null;
    target.mTxtState = null;
    target.edState = null;
    target.edCountry = null;
    target.edPostal = null;
    target.edOffice = null;
    target.edHp = null;
    target.txtOffice = null;
    target.txtHp = null;
  }
}
