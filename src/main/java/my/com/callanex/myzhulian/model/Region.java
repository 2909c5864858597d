/*
 * Pairs a region name with an int type code, mapped to and from JSON with the shared Gson from
 * Util.getGson(). fromJson and toList read one object or an array respectively.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Region {
    private String RegionName;
    /**
     * A missing RegionType key leaves 0, so 0 cannot be told apart from an absent value.
     */
    private int RegionType;

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public void setRegionType(int RegionType) {
        this.RegionType = RegionType;
    }

    public int getRegionType() {
        return RegionType;
    }

    public String getRegionName() {
        return RegionName;
    }

    public static Region fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, Region.class);
    }

    /**
     * The anonymous TypeToken subclass preserves ArrayList<Region> so that each element is parsed
     * as a Region.
     */
    public static List<Region> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<Region>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
