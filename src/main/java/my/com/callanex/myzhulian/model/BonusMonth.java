/*
 * BonusMonth wraps a list of BonusDisplay pairs parsed from JSON. Gson takes the element type from
 * the field's declared generic type, so the nested list needs no TypeToken.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BonusMonth {
    /**
     * Left null when the key is absent, not an empty list.
     */
    private List<BonusDisplay> BonusDisplays;

    public void setBonusDisplays(List<BonusDisplay> bonusDisplays) {
        BonusDisplays = bonusDisplays;
    }
    public List<BonusDisplay> getBonusDisplays() {
        return BonusDisplays;
    }

    public static BonusMonth fromJson(String data) {
        return Util.getGson().fromJson(data, BonusMonth.class);
    }
    public static List<BonusMonth> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<BonusMonth>>() {} .getType());
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
