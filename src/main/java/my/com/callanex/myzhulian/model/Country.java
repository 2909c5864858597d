/*
 * Country is a JSON-backed code and name pair. Gson builds one from an object or a list from an
 * array, and toJson writes it back. Both fields stay null when their keys are absent.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Country {
    private String CountryCode;
    private String CountryName;

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public static Country fromJson(String data) {
        return Util.getGson().fromJson(data, Country.class);
    }
    /**
     * The TypeToken carries ArrayList<Country> past erasure so entries become Country objects.
     */
    public static List<Country> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<Country>>() {} .getType());
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
