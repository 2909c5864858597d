/*
 * Finds the region name text view in a row by its id and stores it in the holder's txtRegion
 * field; unbind clears that field again. Binding fails if the row layout lacks that id.
 */
package my.com.callanex.myzhulian.directory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class RegionListAdapter$ViewHolder$$ViewBinder<T extends my.com.callanex.myzhulian.directory.RegionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_region, "field 'txtRegion'");
    target.txtRegion = (TextView) finder.castView(view, R.id.txt_region, "field 'txtRegion'");
  }

  @Override public void unbind(T target) {
    target.txtRegion = null;
  }
}
