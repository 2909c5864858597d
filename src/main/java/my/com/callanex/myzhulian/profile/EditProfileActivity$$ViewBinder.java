/*
 * Connects each view field of the profile editing screen to its view in the inflated layout, and
 * later clears those fields. bind looks up every view by resource id through the Finder and casts
 * it to the type of the field it is assigned to. unbind nulls the same fields again. The activity
 * calls ButterKnife.bind in onCreate after setContentView, and ButterKnife.unbind in onDestroy,
 * which reach these two methods.
 */
package my.com.callanex.myzhulian.profile;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

/**
 * T is bounded by EditProfileActivity so the binder can assign the activity's package-private
 * fields directly. Those fields must therefore not be made private.
 */
public class EditProfileActivity$$ViewBinder<T extends my.com.callanex.myzhulian.profile.EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, source is the object whose view hierarchy is searched. Each field takes one
   * findRequiredView/castView pair, and the local view variable is reused for every pair. Adding a
   * bound field means adding its pair here and its null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that error. castView infers its target type from the assignment, so toolbar
    // receives a Toolbar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view = finder.findRequiredView(source, R.id.country_img, "field 'countryImg'");
    target.countryImg = finder.castView(view, R.id.country_img, "field 'countryImg'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_ic, "field 'txtIC'");
    target.txtIC = finder.castView(view, R.id.txt_ic, "field 'txtIC'");
    view = finder.findRequiredView(source, R.id.txt_drn, "field 'txtDrn'");
    target.txtDrn = finder.castView(view, R.id.txt_drn, "field 'txtDrn'");
    view = finder.findRequiredView(source, R.id.txt_position, "field 'txtPosition'");
    target.txtPosition = finder.castView(view, R.id.txt_position, "field 'txtPosition'");
    view = finder.findRequiredView(source, R.id.join_date, "field 'joinDate'");
    target.joinDate = finder.castView(view, R.id.join_date, "field 'joinDate'");
    view = finder.findRequiredView(source, R.id.expiry_date, "field 'expiryDate'");
    target.expiryDate = finder.castView(view, R.id.expiry_date, "field 'expiryDate'");
    // The description string uses the field name, mTxtEmail, not the id name txt_email, so any
    // error points at the Java field.
    view = finder.findRequiredView(source, R.id.txt_email, "field 'mTxtEmail'");
    target.mTxtEmail = finder.castView(view, R.id.txt_email, "field 'mTxtEmail'");
    view = finder.findRequiredView(source, R.id.ed_addr, "field 'edAddr'");
    target.edAddr = finder.castView(view, R.id.ed_addr, "field 'edAddr'");
    view = finder.findRequiredView(source, R.id.ed_city, "field 'edCity'");
    target.edCity = finder.castView(view, R.id.ed_city, "field 'edCity'");
    view = finder.findRequiredView(source, R.id.txt_state, "field 'mTxtState'");
    target.mTxtState = finder.castView(view, R.id.txt_state, "field 'mTxtState'");
    // The id ed_state resolves to a Spinner field. If the layout put another widget type at this
    // id, castView would report a failure naming 'edState'.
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
    view = finder.findRequiredView(source, R.id.txt_sponsor_drn, "field 'sponsorDrnValue'");
    target.sponsorDrnValue = finder.castView(view, R.id.txt_sponsor_drn, "field 'sponsorDrnValue'");
    view = finder.findRequiredView(source, R.id.sponsor_name, "field 'sponsorName'");
    target.sponsorName = finder.castView(view, R.id.sponsor_name, "field 'sponsorName'");
    view = finder.findRequiredView(source, R.id.sponsor_phone, "field 'sponsorPhone'");
    target.sponsorPhone = finder.castView(view, R.id.sponsor_phone, "field 'sponsorPhone'");
    view = finder.findRequiredView(source, R.id.sponsor_email, "field 'sponsorEmail'");
    target.sponsorEmail = finder.castView(view, R.id.sponsor_email, "field 'sponsorEmail'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.ed_addr_second, "field 'edAddrSecond'");
    target.edAddrSecond = finder.castView(view, R.id.ed_addr_second, "field 'edAddrSecond'");
    view = finder.findRequiredView(source, R.id.ed_addr_third, "field 'edAddrThird'");
    target.edAddrThird = finder.castView(view, R.id.ed_addr_third, "field 'edAddrThird'");
    // progressBar is the last lookup. Because the lookups run in order, a missing view stops
    // binding at that point and leaves any later fields unset.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity keeps no view
   * references after teardown. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.profileImage = null;
    target.btnEdit = null;
    target.countryImg = null;
    target.txtName = null;
    target.txtIC = null;
    target.txtDrn = null;
    target.txtPosition = null;
    target.joinDate = null;
    target.expiryDate = null;
    target.mTxtEmail = null;
    target.edAddr = null;
    target.edCity = null;
    target.mTxtState = null;
    target.edState = null;
    target.edCountry = null;
    target.edPostal = null;
    target.edOffice = null;
    target.edHp = null;
    target.sponsorDrnValue = null;
    target.sponsorName = null;
    target.sponsorPhone = null;
    target.sponsorEmail = null;
    target.btnSave = null;
    target.edAddrSecond = null;
    target.edAddrThird = null;
    target.progressBar = null;
  }
}
