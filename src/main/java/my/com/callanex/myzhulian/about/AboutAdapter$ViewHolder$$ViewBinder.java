/*
 * Binds the three views of an about-page item into a holder's fields and clears them again. bind
 * looks up each view by id under the given source and casts it to the field's type; unbind nulls
 * the same three fields.
 */
package my.com.callanex.myzhulian.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class AboutAdapter$ViewHolder$$ViewBinder<T extends AboutAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name identifies the
    // missing view in that error.
    view = finder.findRequiredView(source, R.id.about_img, "field 'aboutImg'");
    target.aboutImg = finder.castView(view, R.id.about_img, "field 'aboutImg'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.subtitle, "field 'mSubtitle'");
  }

  @Override public void unbind(T target) {
    target.aboutImg = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
