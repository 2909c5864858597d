/*
 * Turns each User into a list row, reusing the recycled row or creating a DownlineHolder, which is
 * itself the row view. getView copies the adapter's infoClickListener and the User into the
 * holder. It then fills the drn line, name, expiry, email and phone, and hides the email and phone
 * views when their values are empty. The profile photo loads through ImageLoader, or a default
 * drawable is used when there is no URL.
 */
package my.com.callanex.myzhulian.downline;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.User;

public class DownlineAdapter extends ArrayAdapter<User> {
    public DownlineHolder.DownlineInfoClickListener infoClickListener;
    public DownlineAdapter(Context context) {
        // Passes 0 as the layout id because getView builds every row itself and never relies on
        // ArrayAdapter to inflate one.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        DownlineHolder holder;
        // A recycled convertView is already a DownlineHolder, so only a fresh row inflates the
        // item layout.
        if (rowView == null) {
            holder = new DownlineHolder(getContext());
            rowView = holder;
        }

        User user = getItem(position);
        holder = (DownlineHolder) rowView;
        holder.setDownlineInfoClickListener(infoClickListener);
        // Must be reset on every bind: the holder's click listener reports this field, so a
        // recycled row would otherwise report its previous user.
        holder.user = user;

        String expiredDate = TimeUtil.formatDayMonthNameYear(holder.user
                .getExpiredDate());
        SpannableStringBuilder drn = Util
                .toSpannable(holder.getResources().getString(
                        R.string.downline_drn, holder.user.getDrnNumber(), expiredDate));
        holder.tvDrn.setText(drn);
        holder.tvName.setText(holder.user.getUserName());
        holder.tvExpiry.setText(holder.user.getExpiredDate());
        if (!TextUtils.isEmpty(holder.user.getEmail())) {
            holder.tvEmail.setVisibility(View.VISIBLE);
            holder.tvEmail.setText(holder.user.getEmail());
        } else {
            holder.tvEmail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(holder.user.getMobileNumber())) {
            holder.tvPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(holder.user.getMobileNumber());
        } else {
            holder.tvPhone.setVisibility(View.GONE);
        }
        holder.tvPhone.setOnClickListener(holder.clickListener);
        holder.tvEmail.setOnClickListener(holder.clickListener);
        if (!TextUtils.isEmpty(holder.user.getPhotoUrl())) {
            ImageLoader.getInstance().displayImage(holder.user.getPhotoUrl(), holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.drawable.default_profile);
        }

        return rowView;
    }
}
