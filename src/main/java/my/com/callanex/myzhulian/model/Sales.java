/*
 * Groups an as-at date, a PDF URL and an int id with a nested list of SalesDisplay entries. A
 * single Gson pass, through Util.getGson(), parses or writes the whole tree, including the nested
 * list.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Sales {
    private String AsAtDate;
    private String PDFUrl;
    private int SalesCheckId;
    /**
     * Gson reads this field's declared generic type, so nested JSON array elements become
     * SalesDisplay objects without a TypeToken. A missing key leaves the list null rather than
     * empty.
     */
    private List<SalesDisplay> SalesDisplays;

    public void setAsAtDate(String AsAtDate) {
        this.AsAtDate = AsAtDate;
    }

    public void setPDFUrl(String PDFUrl) {
        this.PDFUrl = PDFUrl;
    }

    public void setSalesCheckId(int SalesCheckId) {
        this.SalesCheckId = SalesCheckId;
    }

    public void setSalesDisplays(List<SalesDisplay> salesDisplays) {
        SalesDisplays = salesDisplays;
    }

    public int getSalesCheckId() {
        return SalesCheckId;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    public String getAsAtDate() {
        return AsAtDate;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this Sales
     * object. The setter likewise keeps the caller's list.
     */
    public List<SalesDisplay> getSalesDisplays() {
        return SalesDisplays;
    }

    public static Sales fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, Sales.class);
    }

    public static List<Sales> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<Sales>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
