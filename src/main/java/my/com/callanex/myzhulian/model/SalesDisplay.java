/*
 * Holds one name and value pair, both Strings, used as the elements of Sales.SalesDisplays. It can
 * also be parsed alone with fromJson, or as an array with toList, through the shared Gson from
 * Util.getGson().
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SalesDisplay {
    private String DisplayName;
    private String DisplayValue;

        public void setDisplayName(String DisplayName){
        this.DisplayName=DisplayName;
        }
        public void setDisplayValue(String DisplayValue){
        this.DisplayValue=DisplayValue;
        }
        public String getDisplayName(){
        return DisplayName;
        }
        public String getDisplayValue(){
        return DisplayValue;
        }

    public static SalesDisplay fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, SalesDisplay.class);
    }

    /**
     * The TypeToken keeps ArrayList<SalesDisplay> as the element type at runtime. Null or empty
     * input returns null, and "[]" returns an empty list.
     */
    public static List<SalesDisplay> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<SalesDisplay>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
