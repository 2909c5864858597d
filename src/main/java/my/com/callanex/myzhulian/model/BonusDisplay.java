/*
 * BonusDisplay holds one name and value pair, both kept as text, read from and written to JSON
 * with Gson. BonusMonth carries these in its list, and toList parses a bare JSON array of them.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BonusDisplay {
    private String DisplayName;
    private String DisplayValue;

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public void setDisplayValue(String displayValue) {
        DisplayValue = displayValue;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getDisplayValue() {
        return DisplayValue;
    }

    public static BonusDisplay fromJson(String data) {
        return Util.getGson().fromJson(data, BonusDisplay.class);
    }
    /**
     * The anonymous TypeToken preserves the element type so each array entry becomes a
     * BonusDisplay.
     */
    public static List<BonusDisplay> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<BonusDisplay>>() {} .getType());
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
