/*
 * Holds four String fields, Call, Email, FeedBack and PersonInCharge, and maps them to and from
 * JSON through the shared Gson from Util.getGson(). It offers single-object and array parsing
 * alongside toJson.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ServiceModel {
    /**
     * Gson binds each field by its exact capitalised name, so a JSON key "Call" fills this field,
     * while "call" would be ignored unless the shared Gson sets a naming policy.
     */
    private String Call;
    private String Email;
    private String FeedBack;
    private String PersonInCharge;

    public void setCall(String call) {
        Call = call;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFeedBack(String feedBack) {
        FeedBack = feedBack;
    }

    public void setPersonInCharge(String personInCharge) {
        PersonInCharge = personInCharge;
    }

    public String getCall() {
        return Call;
    }

    public String getPersonInCharge() {
        return PersonInCharge;
    }

    public String getEmail() {
        return Email;
    }

    public String getFeedBack() {
        return FeedBack;
    }

    public static ServiceModel fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, ServiceModel.class);
    }

    /**
     * The anonymous TypeToken subclass keeps ArrayList<ServiceModel> at runtime, so each array
     * element becomes a ServiceModel.
     */
    public static List<ServiceModel> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<ServiceModel>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
