/*
 * AgmoUser is a process-wide holder for the signed-in user's tokens and profile, built on PrefUtil
 * storage. with() creates the single instance on first use. Later calls return that instance and
 * ignore their argument. The instance methods read through the stored application context. The
 * current User is cached in memory and mirrored as JSON under one preference key.
 */
package my.com.callanex.myzhulian.model;

import android.content.Context;
import android.text.TextUtils;

import com.norrolor.util.PrefUtil;

public class AgmoUser {


    /**
     * Static and set only by the constructor, so instance reads need with() to have run once.
     */
    static Context mContext;
    //Singleton pattern
    private static AgmoUser mUser;
    private final String USER_KEY = "user_obj";
    private User currentUser;
    private AgmoUser(Context context) {
        mContext = context.getApplicationContext();
    }
    /**
     * Keeps the application context from the first caller rather than an Activity.
     */
    public static AgmoUser with(Context context) {
        if (mUser == null) {
            mUser = new AgmoUser(context);
        }
        return mUser;
    }

    /**
     * Static, so a token can be written before with() has ever run.
     */
    public static void setToken(Context context, String value) {
        PrefUtil.setString(context, "accessToken", value);
    }
    public static void setCallanexToken(Context context, String value) {PrefUtil.setString(context, "callanexToken", value);}


    public String getDrn() { return getCurrentUser().getDrnNumber(); }

    /**
     * Returns null when nothing has been stored, unlike getCallanexToken, which returns "".
     */
    public String getToken() {
        return PrefUtil.getString(mContext, "accessToken", null);
    }
    public String getCallanexToken() {
        return PrefUtil.getString(mContext, "callanexToken", "");
    }

    /**
     * TextUtils.isEmpty covers both null and "", so after logout() stores "" this returns false.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Clears only the keys below. callanexToken, the stored user object and currentUser are left as
     * they are.
     */
    public void logout() {
        PrefUtil.setString(mContext,"accessToken","");
        PrefUtil.clearCountryId(mContext);
        PrefUtil.clearLoginId(mContext);
        PrefUtil.clearDrnValue(mContext);
        PrefUtil.clearLanguageSelected(mContext);
    }

    /**
     * A null user is ignored, keeping both the cached and the stored user unchanged.
     */
    public void setCurrentUser(User user) {
        if (user != null) {
            this.currentUser = user;
            PrefUtil.setString(mContext, USER_KEY, user.toJson());
        }
    }
    /**
     * Loads from preferences only while the cache is null, so a null result is retried on the next
     * call.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            this.currentUser = User.fromJson(PrefUtil.getString(mContext, USER_KEY, null));
        }
        return this.currentUser;
    }

}
