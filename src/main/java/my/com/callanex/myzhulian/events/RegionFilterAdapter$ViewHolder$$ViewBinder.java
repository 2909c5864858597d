/*
 * Connects a RegionFilterAdapter row holder to its row view: txt_region is looked up as a required
 * view and cast to TextView, and unbind sets that field back to null.
 */
package my.com.callanex.myzhulian.events;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class RegionFilterAdapter$ViewHolder$$ViewBinder<T extends RegionFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_region, "field 'txtRegion'");
    target.txtRegion = finder.castView(view, R.id.txt_region, "field 'txtRegion'");
  }

  @Override public void unbind(T target) {
    target.txtRegion = null;
  }
}
