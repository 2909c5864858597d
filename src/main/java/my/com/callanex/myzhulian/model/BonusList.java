/*
 * BonusList is a JSON-backed record for one bonus entry, made of a month label, a total, a PDF
 * link and a cycle number. Gson fills the private fields from a single object or an array and
 * writes them back with toJson.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BonusList {
    private String BonusMonth;
    /**
     * A primitive double, so a missing total reads as 0.0 and an empty entry cannot be told apart
     * from a zero bonus.
     */
    private double TotalBonus;
    private String PDFLink;
    private int BonusCycle;

    public void setBonusCycle(int bonusCycle) {
        BonusCycle = bonusCycle;
    }

    public void setBonusMonth(String bonusMonth) {
        BonusMonth = bonusMonth;
    }

    public void setPDFLink(String PDFLink) {
        this.PDFLink = PDFLink;
    }

    public void setTotalBonus(double totalBonus) {
        TotalBonus = totalBonus;
    }

    public String getBonusMonth() {
        return BonusMonth;
    }

    public double getTotalBonus() {
        return TotalBonus;
    }

    public String getPDFLink() {
        return PDFLink;
    }

    public int getBonusCycle() {
        return BonusCycle;
    }

    public static BonusList fromJson(String data) {
        return Util.getGson().fromJson(data, BonusList.class);
    }
    /**
     * The TypeToken keeps ArrayList<BonusList> so each array entry is built as a BonusList.
     */
    public static List<BonusList> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<BonusList>>() {} .getType());
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
