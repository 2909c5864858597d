/*
 * Connects the views of a DSFragment layout to the fragment's annotated fields, and later clears
 * those fields. bind looks up each id through the finder and casts the view to the type of its
 * field. unbind sets the same twelve fields back to null, so the fragment keeps no views once
 * ButterKnife.unbind runs in onDestroyView. DSFragment reaches bind through ButterKnife.bind in
 * onViewCreated, and it must not touch any of these fields before that call.
 */
package my.com.callanex.myzhulian.ds;

import android.view.View;

import my.com.callanex.myzhulian.R;

public class DSFragment$$ViewBinder<T extends DSFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id. The quoted field name
    // appears in that error, so a missing id in fragment_ds fails at bind time rather than later
    // as a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    // The progress container field is a plain View, so no cast is needed.
    target.mProgressContainer = view;
    view = finder.findRequiredView(source, R.id.month_picker_btn, "field 'monthPickerBtn'");
    target.monthPickerBtn = finder.castView(view, R.id.month_picker_btn, "field 'monthPickerBtn'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_drn, "field 'tvDrn'");
    target.tvDrn = finder.castView(view, R.id.tv_drn, "field 'tvDrn'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal'");
    target.tvPersonal = finder.castView(view, R.id.tv_personal, "field 'tvPersonal'");
    view = finder.findRequiredView(source, R.id.tv_ds, "field 'tvDS'");
    target.tvDS = finder.castView(view, R.id.tv_ds, "field 'tvDS'");
  }

  /**
   * Each field bound above is nulled here. A field added to bind needs a matching line in this
   * method.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.ptrLayout = null;
    target.listContainer = null;
    target.mEmpty = null;
    target.mProgressContainer = null;
    target.monthPickerBtn = null;
    target.profileImage = null;
    target.tvDrn = null;
    target.tvName = null;
    target.tvPersonal = null;
    target.tvDS = null;
  }
}
