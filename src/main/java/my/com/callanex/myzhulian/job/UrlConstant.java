/*
 * Static helpers that turn request arguments into full server URLs. Every builder delegates to
 * build, which appends the path to the base string and adds each name/value pair as an encoded
 * query parameter, in the order given. The paged builders fix the page size at 15, the value the
 * list jobs compare result counts against to decide whether more pages remain.
 */
package my.com.callanex.myzhulian.job;

import android.net.Uri;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;

/**
 * Builds the server's request URLs. The base address is the string setting R.string.base_url.
 * Null arguments are sent as empty values.
 */
public class UrlConstant {

    /**
     * path under the base URL, then query names and values in pairs.
     */
    static String build(String path, Object... query) {
        // Plain string concatenation: paths have no leading slash, so the base must end with one,
        // or the first path segment joins onto the base's last segment.
        Uri.Builder builder = Uri.parse(MyApplication.getInstance().getString(R.string.base_url) + path).buildUpon();
        // Pairs are read two at a time, so query must have even length and each name must be a
        // String. An odd length throws ArrayIndexOutOfBoundsException when reading the last value,
        // and a non-String name throws ClassCastException.
        for (int i = 0; i < query.length; i += 2) {
            // appendQueryParameter percent-encodes values, so a dd/MM/yyyy date is sent with each
            // slash as %2F. Numbers pass through String.valueOf, so offset 30 becomes "30".
            builder.appendQueryParameter((String) query[i], query[i + 1] == null ? "" : String.valueOf(query[i + 1]));
        }
        return builder.build().toString();
    }

    public static String buildUserByCountryUrl(String countryForm) {
        return build("api/login", "country", countryForm);
    }

    public static String buildForgotUrl(String countryForm) {
        return build("api/forgot", "country", countryForm);
    }

    public static String buildChangePasswordUrl(String countryForm, String callanexToken) {
        return build("api/password", "country", countryForm, "token", callanexToken);
    }

    public static String buildProfileUrl(String countryForm) {
        return build("api/profile", "country", countryForm);
    }

    /**
     * Sends the callanex token with DRN and country, unlike the device logout builder below.
     */
    public static String buildLogoutUrl(String callanexToken, String drn, String countryForm) {
        return build("api/logout", "token", callanexToken, "drn", drn, "country", countryForm);
    }

    /**
     * Differs from buildLogoutUrl only by a capital O: this one targets the device logout path and
     * takes the access token alone.
     */
    public static String buildLogOutUrl(String accessToken) {
        return build("api/device/logout", "token", accessToken);
    }

    /**
     * No query at all; RegisterDeviceJob puts its data in the request body.
     */
    public static String buildRegisterUrl() {
        return build("api/device/register");
    }

    /**
     * Takes a country code where most builders take the country form value; both go out as the
     * country parameter.
     */
    public static String buildStateUrl(String countryCode, String callanexToken) {
        return build("api/states", "country", countryCode, "token", callanexToken);
    }

    public static String buildRegionUrl(String callanexToken, String countryForm) {
        return build("api/regions", "token", callanexToken, "country", countryForm);
    }

    /**
     * The page argument is sent as "offset", and countryId goes out as a number under "country".
     */
    public static String buildEventListUrl(String accessToken, int page, int pageSize, String startDate, String endDate, int countryId, String sortOrder) {
        return build("api/events", "token", accessToken, "offset", page, "size", pageSize,
                "start", startDate, "end", endDate, "country", countryId, "sort", sortOrder);
    }

    public static String buildGetEventUrl(String accessToken, String eventId) {
        return build("api/event", "token", accessToken, "id", eventId);
    }

    public static String buildEventResponseUrl(String accessToken, String eventId, int choice) {
        return build("api/event/rsvp", "token", accessToken, "id", eventId, "choice", choice);
    }

    /**
     * keyword is sent under the name "type", and pageIndex as "offset".
     */
    public static String buildResourceUrl(String callanexToken, int pageIndex, int pageSize, String countryForm, String keyword) {
        return build("api/resources", "token", callanexToken, "offset", pageIndex, "size", pageSize,
                "country", countryForm, "type", keyword);
    }

    public static String buildSalesCheckUrl(String callanexToken, String drn, String countryForm, int year, int month) {
        return build("api/sales", "token", callanexToken, "drn", drn, "country", countryForm,
                "year", year, "month", month);
    }

    /**
     * As buildSalesCheckUrl, with the half-month period 1 or 2.
     */
    public static String buildSalesCheckCycleUrl(String callanexToken, String drn, String countryForm, int year, int month, int period) {
        // Same path as buildSalesCheckUrl; the request differs only by the trailing period
        // parameter.
        return build("api/sales", "token", callanexToken, "drn", drn, "country", countryForm,
                "year", year, "month", month, "period", period);
    }

    public static String buildBnsYearUrl(String callanexToken, String drn, String countryForm) {
        return build("api/bonus/years", "token", callanexToken, "drn", drn, "country", countryForm);
    }

    public static String buildEmailUrl(String callanexToken, String countryForm) {
        return build("api/service/email", "token", callanexToken, "country", countryForm);
    }

    public static String buildFeedbackUrl(String callanexToken, String countryForm) {
        return build("api/service/feedback", "token", callanexToken, "country", countryForm);
    }

    public static String buildCallUrl(String callanexToken, String countryForm) {
        return build("api/service/call", "token", callanexToken, "country", countryForm);
    }

    public static String buildReadNotificationUrl(String accessToken, String notificationId) {
        return build("api/notifications/read", "token", accessToken, "id", notificationId);
    }

    public static String buildReadAllNotificationUrl(String accessToken) {
        return build("api/notifications/readall", "token", accessToken);
    }

    public static String buildUnReadCountUrl(String accessToken) {
        return build("api/notifications/unread", "token", accessToken);
    }

    public static String buildBannerUrl(String accessToken, int countryId) {
        return build("api/banners", "token", accessToken, "country", countryId);
    }

    public static String buildCountryUrl(String callanexToken) {
        return build("api/countries", "token", callanexToken);
    }

    /**
     * Used by UploadPhotoJob, whose multipart body carries the image; only identity values travel
     * in the query.
     */
    public static String buildUploadPhotoUrl(String callanexToken, String drn, String countryForm) {
        return build("api/profile/photo", "token", callanexToken, "drn", drn, "country", countryForm);
    }

    public static String buildNotificationListUrl(String accessToken) {
        return build("api/notifications", "token", accessToken);
    }

    public static String buildRegisterInterestUrl(String accessToken) {
        return build("api/interest", "token", accessToken);
    }

    public static String buildAgentUrl(String callanexToken, String countryForm, int regionType) {
        return build("api/agents", "token", callanexToken, "country", countryForm, "region", regionType);
    }

    /**
     * GetDsListJob passes its page number as offset; size is fixed at 15.
     */
    public static String buildDsUrl(String callanexToken, String drn, String countryForm, int offset, int month, int period, int year) {
        return build("api/ds", "token", callanexToken, "drn", drn, "country", countryForm, "offset", offset,
                "size", 15, "month", month, "period", period, "year", year);
    }

    /**
     * With size fixed at 15, GetDownlineJob treats a reply of 15 users as a sign of more pages.
     */
    public static String buildDownlineUrl(String callanexToken, String drn, String countryForm, int offset) {
        return build("api/downline", "token", callanexToken, "drn", drn, "country", countryForm, "offset", offset, "size", 15);
    }

    /**
     * type is the HistoryType value; date is "dd/MM/yyyy", the first day of the month or of its
     * half; period is the half-month 1 or 2, or 0 for the whole month.
     */
    public static String buildHistoryUrl(String callanexToken, String drn, String countryForm, int type, int offset, String date, int period) {
        // Same fixed size of 15 as the other paged lists; GetHistoryJob sends period 0 unless it
        // was built with a periodType.
        return build("api/history", "token", callanexToken, "drn", drn, "country", countryForm, "type", type,
                "offset", offset, "size", 15, "date", date, "period", period);
    }

    public static String buildBonusListUrl(String callanexToken, String drn, String countryForm) {
        return build("api/bonus", "token", callanexToken, "drn", drn, "country", countryForm);
    }

    /**
     * date is "dd/MM/yyyy"; cycle is 0 when the country has none.
     */
    public static String buildBonusMonthUrl(String callanexToken, String drn, String countryForm, String date, int cycle) {
        // cycle is sent as a number even when it is 0, so the parameter is always present.
        return build("api/bonus/month", "token", callanexToken, "drn", drn, "country", countryForm, "date", date, "cycle", cycle);
    }
}
