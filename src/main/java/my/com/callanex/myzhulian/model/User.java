/*
 * Holds one flat profile record of twenty-four String fields, covering access token, address
 * lines, contact details, dates, rank, sponsor details and password. Each field has a plain setter
 * and getter. fromJson and toList parse one object or an array, and toJson writes an instance, all
 * through the shared Gson from Util.getGson(). Every field is a String, so dates, numbers and
 * codes keep their exact JSON text, and any parsing falls to the caller.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class User {
    /**
     * Field names are capitalised to match JSON keys one to one under Gson's default field naming,
     * so renaming one silently drops that key.
     */
    private String AccessToken;
    private String Address1;
    private String Address2;
    private String Address3;
    private String City;
    private String CountryName;
    private String DrnNumber;
    private String Email;
    private String ExpiredDate;
    private String JoinDate;
    private String MobileNumber;
    private String NRIC;
    /**
     * Password, like AccessToken, is an ordinary field, so toJson includes it whenever it is not
     * null.
     */
    private String Password;
    private String PhotoUrl;
    private String PostCode;
    private String Rank;
    private String SponsorDrn;
    private String SponsorEmail;
    private String SponsorName;
    private String SponsorPhone;
    private String StateName;
    private String Tel1;
    private String Tel2;
    private String UserName;

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public void setAddress3(String Address3) {
        this.Address3 = Address3;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public void setDrnNumber(String DrnNumber) {
        this.DrnNumber = DrnNumber;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setExpiredDate(String ExpiredDate) {
        this.ExpiredDate = ExpiredDate;
    }

    public void setJoinDate(String JoinDate) {
        this.JoinDate = JoinDate;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public void setNRIC(String NRIC) {
        this.NRIC = NRIC;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public void setRank(String Rank) {
        this.Rank = Rank;
    }

    public void setSponsorDrn(String SponsorDrn) {
        this.SponsorDrn = SponsorDrn;
    }

    public void setSponsorEmail(String SponsorEmail) {
        this.SponsorEmail = SponsorEmail;
    }

    public void setSponsorName(String SponsorName) {
        this.SponsorName = SponsorName;
    }

    public void setSponsorPhone(String SponsorPhone) {
        this.SponsorPhone = SponsorPhone;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public void setTel1(String Tel1) {
        this.Tel1 = Tel1;
    }

    public void setTel2(String Tel2) {
        this.Tel2 = Tel2;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    /**
     * Getters return the stored values unchanged, and a key absent from the parsed JSON reads back
     * as null.
     */
    public String getDrnNumber() {
        return DrnNumber;
    }

    public String getPassword() {
        return Password;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getRank() {
        return Rank;
    }

    public String getUserName() {
        return UserName;
    }

    public String getNRIC() {
        return NRIC;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getAddress3() {
        return Address3;
    }

    public String getCity() {
        return City;
    }

    public String getPostCode() {
        return PostCode;
    }

    public String getStateName() {
        return StateName;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getTel1() {
        return Tel1;
    }

    public String getTel2() {
        return Tel2;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public String getSponsorDrn() {
        return SponsorDrn;
    }

    public String getSponsorName() {
        return SponsorName;
    }

    public String getSponsorPhone() {
        return SponsorPhone;
    }

    public String getSponsorEmail() {
        return SponsorEmail;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON.
     */
    public static User fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, User.class);
    }

    /**
     * The anonymous TypeToken subclass keeps ArrayList<User> at runtime so that each element is
     * built as a User. "[]" yields an empty list.
     */
    public static List<User> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<User>>() {
                }.getType());
    }

    /**
     * Writes every non-null field under its field name using the shared Gson, so output and input
     * use the same key set.
     */
    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
