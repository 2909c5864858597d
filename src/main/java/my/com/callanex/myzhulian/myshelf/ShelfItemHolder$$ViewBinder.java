/*
 * Looks up the four child views of one shelf row by resource id and stores them, cast to ImageView
 * or TextView, in the matching fields of the holder; unbind clears those same fields again.
 */
package my.com.callanex.myzhulian.myshelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ShelfItemHolder$$ViewBinder<T extends ShelfItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when an id is missing, so every one of the
    // four ids must exist in the row layout passed as source.
    view = finder.findRequiredView(source, R.id.main_img, "field 'mainImg'");
    target.mainImg = (ImageView) finder.castView(view, R.id.main_img, "field 'mainImg'");
    view = finder.findRequiredView(source, R.id.corner_img, "field 'cornerImg'");
    target.cornerImg = (ImageView) finder.castView(view, R.id.corner_img, "field 'cornerImg'");
    view = finder.findRequiredView(source, R.id.country_img, "field 'countryImg'");
    target.countryImg = (ImageView) finder.castView(view, R.id.country_img, "field 'countryImg'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = (TextView) finder.castView(view, R.id.file_name, "field 'fileName'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mainImg = null;
    target.cornerImg = null;
    target.countryImg = null;
    target.fileName = null;
  }
}
