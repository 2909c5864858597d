/*
 * Stores login, region, chat and social session values in the app's default shared preferences.
 * Typed setters and getters wrap single keys, and a few fixed-key helpers read or clear particular
 * entries. Every write uses apply, so the change is visible in memory at once and reaches disk
 * later. saveQbUser and loadQbUser round-trip a QuickBlox user through four keys, and clearSession
 * resets the logged-in state.
 */
package com.norrolor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quickblox.users.model.QBUser;

public class PrefUtil {
    public static int getLoginId(Context context) {
        // Returns -1 when no login id is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("login_id", -1);
    }

    public static void setDistributorId(Context applicationContext, String mDistributorId) {
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("distributor_id", mDistributorId).apply();
    }

    public static String getDistributorId(Context context) {
        // Returns an empty string, not null, when no distributor id is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("distributor_id", "");
    }

    public static void clearLoginId(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("login_id").apply();
    }

    public static void setString(Context context, String key, String value) {
        // Setters and the getString, getInt and getBoolean getters go through the application
        // context; every method here uses the same default preferences file.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putString(key, value);
        edt.apply();
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putInt(key, value);
        edt.apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putBoolean(key, value);
        edt.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        // -1 also marks a missing key, so a stored -1 cannot be told apart from no value.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(key, -1);
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false for a missing key.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(key, false);
    }

    public static void removeKey(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(key)
                .apply();
    }

    public static int getCountryId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("country_id", -1);
    }

    public static void clearCountryId(Context applicationContext) {
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().remove("country_id").apply();
    }

    public static void clearLanguageSelected(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("language_selected").apply();
    }

    /**
     * The parameter named key is the value that is stored under "drnValue".
     */
    public static void setDrnValue(Context context, String key){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("drnValue",key).apply();
    }

    public static String getDrnValue(Context context){
        // Unlike most getters here, this returns null when no value is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("drnValue",null);
    }

    public static void clearDrnValue(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("drnValue").apply();
    }

    public static void saveQbUser(Context context, QBUser qbUser) {
        PrefUtil.setString(context, "qb_username", qbUser.getLogin());
        PrefUtil.setString(context, "qb_user_password", qbUser.getPassword());
        PrefUtil.setInt(context, "qb_user_id", qbUser.getId());
        PrefUtil.setString(context, "qb_user_fullname", qbUser.getFullName());
    }

    public static QBUser loadQbUser(Context context) {
        // With nothing saved this yields id -1 and an empty login, password and full name, never
        // null.
        Integer qbUserId = PrefUtil.getInt(context, "qb_user_id");
        String qbUsername = PrefUtil.getString(context, "qb_username", "");
        String qbPassword = PrefUtil.getString(context, "qb_user_password", "");
        String qbFullName = PrefUtil.getString(context, "qb_user_fullname", "");

        // The user is built from login and password, and then the id and full name are set on it.
        QBUser qbUser = new QBUser(qbUsername, qbPassword);
        qbUser.setId(qbUserId);
        qbUser.setFullName(qbFullName);

        return qbUser;
    }

    /**
     * Keys that are blanked and then removed end up absent; "callanexToken" stays as an empty
     * string, "NOTI_COUNT" becomes 0 and "isTwitterLogedIn" becomes false.
     */
    public static void clearSession(Context context) {
        setString(context, "callanexToken", "");
        PrefUtil.removeKey(context, "user_obj");
        PrefUtil.setInt(context, "NOTI_COUNT", 0);
        // These two keys are blanked but not removed, so they stay as empty strings.
        PrefUtil.setString(context, "last day","");
        PrefUtil.setString(context, "first day","");
        PrefUtil.setString(context, "region_list", "");
        // Writing an empty string and then removing the key leaves it absent; both edits are
        // applied in order.
        PrefUtil.removeKey(context, "region_list");
        PrefUtil.setString(context, "CountryList","");
        PrefUtil.removeKey(context, "CountryList");
        PrefUtil.removeKey(context, "country_id");
        PrefUtil.setString(context, "country_form","");
        PrefUtil.removeKey(context, "country_form");
        PrefUtil.removeKey(context, "login_id");

        PrefUtil.setString(context, "oauth_token", "");
        PrefUtil.removeKey(context, "oauth_token");
        PrefUtil.setString(context, "oauth_token_secret", "");
        PrefUtil.removeKey(context, "oauth_token_secret");
        PrefUtil.setBoolean(context, "isTwitterLogedIn", false);
        PrefUtil.setString(context, "twitter_username", "");
        PrefUtil.removeKey(context, "twitter_username");
    }
}
