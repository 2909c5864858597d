/*
 * Carries an int UserId and an AccessToken string, read from or written to JSON with the shared
 * Gson from Util.getGson().
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;

public class Token {

    // ----------------------------
    // Properties
    // ----------------------------

    private int UserId;
    public int getUserId() {
        return UserId;
    }
    public void setUserId(int userId){
        UserId = userId;
    }

    /**
     * Fields are declared next to their accessors here. Gson still binds them by name, so the key
     * "AccessToken" fills this one and "UserId" fills the int above, which stays 0 if that key is
     * missing.
     */
    private String AccessToken;
    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }


    // ----------------------------
    // JSON Object Mapping
    // ----------------------------

    public static Token fromJson(String jsonString) {
        // Gson returns null for null or empty input, so callers must check the result before
        // reading the token.
        return Util.getGson().fromJson(jsonString, Token.class);
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
