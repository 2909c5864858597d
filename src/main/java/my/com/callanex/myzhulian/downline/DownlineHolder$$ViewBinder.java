/*
 * Binds the six child views of a DownlineHolder row by resource id, and clears them again. bind
 * looks up each id as a required view and casts it to the field's declared type: the photo view to
 * CircularImageView and the other five to TextView. DownlineHolder triggers bind from its
 * constructor through ButterKnife.bind.
 */
package my.com.callanex.myzhulian.downline;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class DownlineHolder$$ViewBinder<T extends my.com.callanex.myzhulian.downline.DownlineHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = (com.norrolor.widget.CircularImageView) finder.castView(view,
                R.id.profile_image, "field 'profileImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_drn, "field 'tvDrn'");
        target.tvDrn = (android.widget.TextView) finder.castView(view,
                R.id.tv_drn, "field 'tvDrn'");
        view = (View) finder.findRequiredView(source, R.id.tv_expiry, "field 'tvExpiry'");
        target.tvExpiry = (android.widget.TextView) finder.castView(view,
                R.id.tv_expiry, "field 'tvExpiry'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (android.widget.TextView) finder.castView(view,
                R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = (android.widget.TextView) finder.castView(view,
                R.id.tv_email, "field 'tvEmail'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (android.widget.TextView) finder.castView(view,
                R.id.tv_phone, "field 'tvPhone'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls all six fields, so any later access through the holder finds null until it
        // is bound again.
        target.profileImage = null;
        target.tvDrn = null;
        target.tvExpiry = null;
        target.tvName = null;
        target.tvEmail = null;
        target.tvPhone = null;
    }
}
