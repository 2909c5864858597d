/*
 * Connects a ResourcesHolder's five view fields to the views with matching ids inside one item
 * view, and disconnects them again. bind looks up each view as required, so an item layout lacking
 * any of these ids fails when the holder is built. It then casts each view to the field's declared
 * type.
 */
package my.com.callanex.myzhulian.resources;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ResourcesHolder$$ViewBinder<T extends ResourcesHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl, "field 'mRL'");
    target.mRL = finder.castView(view, R.id.rl, "field 'mRL'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frameLayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.main_img, "field 'mMainImg'");
    target.mMainImg = finder.castView(view, R.id.main_img, "field 'mMainImg'");
    view = finder.findRequiredView(source, R.id.corner_img, "field 'mCornerImg'");
    target.mCornerImg = finder.castView(view, R.id.corner_img, "field 'mCornerImg'");
    view = finder.findRequiredView(source, R.id.txt_resoure, "field 'mTxtResource'");
    target.mTxtResource = finder.castView(view, R.id.txt_resoure, "field 'mTxtResource'");
  }

  /**
   * Only the view fields are cleared; resource, listener and the rest of the holder state stay as
   * they are.
   */
  @Override public void unbind(T target) {
    target.mRL = null;
    target.mFrameLayout = null;
    target.mMainImg = null;
    target.mCornerImg = null;
    target.mTxtResource = null;
  }
}
