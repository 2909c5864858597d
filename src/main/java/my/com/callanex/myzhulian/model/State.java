/*
 * Pairs a state code with a state name, both Strings, and converts them to and from JSON using the
 * shared Gson from Util.getGson(). toList handles a JSON array of such pairs.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class State {
    private String StateCode;
    private String StateName;

    public void setStateCode(String StateCode) {
        this.StateCode = StateCode;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public String getStateName() {
        return StateName;
    }

    public String getStateCode() {
        return StateCode;
    }

    public static State fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, State.class);
    }

    /**
     * Without this TypeToken, erasure would leave Gson with no element type, and the list would
     * hold maps instead of State objects.
     */
    public static List<State> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<State>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
