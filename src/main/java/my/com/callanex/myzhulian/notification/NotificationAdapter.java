/*
 * Supplies the rows of the notification list. Each row is a NotificationItemHolder that shows the
 * item's title and its create date, formatted by TimeUtil. The super constructor gets resource id
 * 0 because getView builds its own rows and never inflates one.
 */
package my.com.callanex.myzhulian.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.util.TimeUtil;

import my.com.callanex.myzhulian.model.Notification;

public class NotificationAdapter extends ArrayAdapter<Notification> {
    public NotificationAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled convertView is reused. The cast below holds because this adapter only ever
        // creates NotificationItemHolder rows.
        if (convertView == null) {
            convertView = new NotificationItemHolder(getContext());
        }

        NotificationItemHolder holder = (NotificationItemHolder) convertView;
        Notification item = getItem(position);
        holder.messageTxt.setText(item.getTitle());
        holder.dateTxt.setText(TimeUtil.formatDayPaddedMonthNameYear(item.getCreateDate()));

        return convertView;
    }

}
