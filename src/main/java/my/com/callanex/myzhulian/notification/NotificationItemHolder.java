/*
 * Serves as a list row for one notification. It is a LinearLayout that inflates item_notification
 * into itself and binds the two TextViews that NotificationAdapter fills.
 */
package my.com.callanex.myzhulian.notification;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class NotificationItemHolder extends LinearLayout{

    @Bind(R.id.msg)
    TextView messageTxt;

    @Bind(R.id.date)
    TextView dateTxt;

    public NotificationItemHolder(Context context) {
        super(context);

        // Inflating with this as the root attaches the layout to the row, so the ids bound here
        // resolve inside it.
        ButterKnife.bind(this, this.inflate(getContext(), R.layout.item_notification, this));
    }
}
