/*
 * Connects SectionViewHolder's title and view-all TextViews to the header layout by resource id,
 * throwing with the field named if either is missing. unbind sets both back to null. The holder's
 * constructor runs the bind on its item view.
 */
package my.com.callanex.myzhulian.myshelf;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class SectionViewHolder$$ViewBinder<T extends SectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.sectionTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.section_title,
        "field 'sectionTitle'"), R.id.section_title, "field 'sectionTitle'");
    target.txtViewAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_view_all,
        "field 'txtViewAll'"), R.id.txt_view_all, "field 'txtViewAll'");
  }

  @Override
  public void unbind(T target) {
    target.sectionTitle = null;
    target.txtViewAll = null;
  }
}
