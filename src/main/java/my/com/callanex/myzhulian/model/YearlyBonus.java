/*
 * Pairs a bonus year with a PDF link, both Strings, and maps them to and from JSON through the
 * shared Gson from Util.getGson(). Both single-object and array parsing are provided.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class YearlyBonus {
    private String BonusYear;
    private String PDFLink;

    public void setBonusYear(String BonusYear) {
        this.BonusYear = BonusYear;
    }

    public void setPDFLink(String PDFLink) {
        this.PDFLink = PDFLink;
    }

    public String getBonusYear() {
        return BonusYear;
    }

    public String getPDFLink() {
        return PDFLink;
    }
    public static YearlyBonus fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, YearlyBonus.class);
    }

    /**
     * The TypeToken keeps ArrayList<YearlyBonus> as the element type at runtime. Null or empty
     * input returns null rather than an empty list.
     */
    public static List<YearlyBonus> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<YearlyBonus>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
