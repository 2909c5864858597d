/*
 * Holds one notification record as read from JSON: a creation date and id as Strings, an int type,
 * a boolean read flag, and title and body text. fromJson parses one object, toList parses an
 * array, and toJson writes an instance back, all through the shared Gson from Util.getGson().
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Notification {
    private String CreateDate;
    /**
     * A missing IsRead key leaves the primitive false, so an absent flag reads the same as unread.
     */
    private boolean IsRead;
    private String NotificationId;
    private int NotificationType;
    private String Text;
    private String Title;


    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public void setNotificationId(String NotificationId) {
        this.NotificationId = NotificationId;
    }

    public void setNotificationType(int NotificationType) {
        this.NotificationType = NotificationType;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getTitle() {
        return Title;
    }

    public String getText() {
        return Text;
    }

    /**
     * The getter is named isIsRead because the bean "is" prefix is added to the field name IsRead.
     * Gson ignores this name, since it binds to the field itself.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public int getNotificationType() {
        return NotificationType;
    }

    public static Notification fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, Notification.class);
    }

    /**
     * The TypeToken keeps ArrayList<Notification> as the element type at runtime, so Gson builds
     * Notification objects rather than maps.
     */
    public static List<Notification> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<Notification>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
