/*
 * Serves as one list row: the constructor inflates the item layout into this RelativeLayout and
 * binds its six child views. On every bind the adapter writes the shown User into user and sets
 * the DownlineInfoClickListener. clickListener forwards taps on the email or phone view to that
 * listener, together with the current user.
 */
package my.com.callanex.myzhulian.downline;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.widget.CircularImageView;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.User;

public class DownlineHolder extends RelativeLayout {
    public interface DownlineInfoClickListener {
        void onEmailClick(User user);
        void onPhoneClick(User user);
    }

    @Bind(R.id.profile_image)
    CircularImageView profileImage;
    @Bind(R.id.tv_drn)
    TextView tvDrn;
    @Bind(R.id.tv_expiry)
    TextView tvExpiry;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    User user;
    private DownlineInfoClickListener infoClickListener;

    public DownlineHolder(Context context) {
        super(context);
        // Passing this as root attaches the inflated layout to the holder, so the returned view is
        // the holder itself.
        View view = inflate(getContext(), R.layout.layout_downline_item, this);
        ButterKnife.bind(this, view);
    }

    public void setDownlineInfoClickListener(DownlineInfoClickListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both views, so an identity comparison picks the callback; with
            // no listener set, taps are ignored.
            if (v == tvEmail) {
                if (infoClickListener != null) {
                    infoClickListener.onEmailClick(user);
                }
            } else if (v == tvPhone) {
                if (infoClickListener != null) {
                    infoClickListener.onPhoneClick(user);
                }
            }
        }
    };
}
