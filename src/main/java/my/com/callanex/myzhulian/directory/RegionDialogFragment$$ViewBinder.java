/*
 * Finds the list view with the region list id in the given source and stores it in the dialog's
 * regionLV field; unbind sets that field back to null, releasing the view.
 */
package my.com.callanex.myzhulian.directory;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class RegionDialogFragment$$ViewBinder<T extends my.com.callanex.myzhulian.directory.RegionDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.region_list, "field 'regionLV'");
    target.regionLV = (ListView) finder.castView(view, R.id.region_list, "field 'regionLV'");
  }

  @Override public void unbind(T target) {
    target.regionLV = null;
  }
}
