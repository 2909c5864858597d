/*
 * Connects PhotoViewerActivity's image and toolbar fields to the layout by looking up each
 * required id and casting the view it finds to the field's type. unbind clears both fields to null
 * so the views are no longer held.
 */
package my.com.callanex.myzhulian.events;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewerActivity$$ViewBinder<T extends PhotoViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.toolbar = null;
  }
}
