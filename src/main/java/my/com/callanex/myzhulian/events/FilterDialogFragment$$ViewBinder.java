/*
 * Connects FilterDialogFragment's region list field to the inflated view. bind looks up the
 * required id region_list and casts it to ListView; unbind clears the field back to null.
 */
package my.com.callanex.myzhulian.events;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class FilterDialogFragment$$ViewBinder<T extends FilterDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.region_list, "field 'regionLV'");
    target.regionLV = finder.castView(view, R.id.region_list, "field 'regionLV'");
  }

  @Override public void unbind(T target) {
    target.regionLV = null;
  }
}
