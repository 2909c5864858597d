/*
 * Copies each view that CheckSalesFragment marks with @Bind out of the inflated layout into the
 * fragment's field, and clears those fields again on unbind. bind looks up every id with
 * findRequiredView, which throws naming the quoted field if the layout lacks that id, and then
 * castView converts the view to the field's declared type.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class CheckSalesFragment$$ViewBinder<T extends my.com.callanex.myzhulian.sales.CheckSalesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month_picker_btn, "field 'monthPickerBtn'");
    target.monthPickerBtn = finder.castView(view, R.id.month_picker_btn, "field 'monthPickerBtn'");
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.layout_1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout_1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    // listContainer and progressContainer are declared as plain View, so they are assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    target.progressContainer = view;
  }

  /**
   * Nulling all eight fields leaves the fragment holding no view references once its view is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.monthPickerBtn = null;
    target.txt1 = null;
    target.layout1 = null;
    target.recyclerview = null;
    target.listContainer = null;
    target.mEmpty = null;
    target.progressbar = null;
    target.progressContainer = null;
  }
}
