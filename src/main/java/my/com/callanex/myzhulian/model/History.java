/*
 * Holds one record whose capitalised fields mirror JSON keys: identifiers and dates as Strings,
 * BV, DP and PV totals as doubles, quantities as ints, and the two tax totals as Strings. fromJson
 * reads a single object, and toList reads a JSON array into a list, both through the shared Gson
 * from Util.getGson(). toJson reverses the mapping. The setters and getters copy values without
 * checks, so any validation must happen before or after parsing.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class History {
    /**
     * Field names start with a capital letter because Gson matches JSON keys to field names by
     * default, so "Agent" here pairs with a JSON key "Agent". Changing the case would stop that
     * key from binding.
     */
    private String Agent;
    private String BillNumber;
    private String BonusMonth;
    private String BonusYear;
    private String Date;
    private String DrnNumber;
    private String PDFLink;
    private String ProductCode;
    private String ProductName;
    private String TaxInvoice;
    /**
     * Totals absent from the JSON remain 0.0 rather than null, because these fields are primitive
     * doubles.
     */
    private double TotalBV;
    private double TotalDP;
    private double TotalPV;
    private double TotalProductBV;
    private double TotalProductDP;
    private double TotalProductPV;
    /**
     * TotalProductQty and TotalQty are ints, so Gson rejects a fractional JSON number such as 2.5
     * with a JsonSyntaxException, while 2 or 2.0 parse to 2.
     */
    private int TotalProductQty;
    /**
     * Unlike the other totals, TotalProductTax and TotalTax are Strings, so their text is kept
     * exactly as sent, and no arithmetic can be done on them without parsing first.
     */
    private String TotalProductTax;
    private int TotalQty;
    private String TotalTax;

    public void setAgent(String Agent) {
        this.Agent = Agent;
    }

    public void setBillNumber(String BillNumber) {
        this.BillNumber = BillNumber;
    }

    public void setBonusMonth(String BonusMonth) {
        this.BonusMonth = BonusMonth;
    }

    public void setBonusYear(String BonusYear) {
        this.BonusYear = BonusYear;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setDrnNumber(String DrnNumber) {
        this.DrnNumber = DrnNumber;
    }

    public void setPDFLink(String PDFLink) {
        this.PDFLink = PDFLink;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public void setTaxInvoice(String TaxInvoice) {
        this.TaxInvoice = TaxInvoice;
    }

    public void setTotalBV(double TotalBV) {
        this.TotalBV = TotalBV;
    }

    public void setTotalDP(double TotalDP) {
        this.TotalDP = TotalDP;
    }

    public void setTotalPV(double TotalPV) {
        this.TotalPV = TotalPV;
    }

    public void setTotalProductBV(double TotalProductBV) {
        this.TotalProductBV = TotalProductBV;
    }

    public void setTotalProductDP(double TotalProductDP) {
        this.TotalProductDP = TotalProductDP;
    }

    public void setTotalProductPV(double TotalProductPV) {
        this.TotalProductPV = TotalProductPV;
    }

    public void setTotalProductQty(int TotalProductQty) {
        this.TotalProductQty = TotalProductQty;
    }

    public void setTotalProductTax(String TotalProductTax) {
        this.TotalProductTax = TotalProductTax;
    }

    public void setTotalQty(int TotalQty) {
        this.TotalQty = TotalQty;
    }

    public void setTotalTax(String TotalTax) {
        this.TotalTax = TotalTax;
    }

    public String getTaxInvoice() {
        return TaxInvoice;
    }

    public String getDrnNumber() {
        return DrnNumber;
    }

    public String getDate() {
        return Date;
    }

    public String getBonusMonth() {
        return BonusMonth;
    }

    public String getBonusYear() {
        return BonusYear;
    }

    public String getAgent() {
        return Agent;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getTotalProductQty() {
        return TotalProductQty;
    }

    public double getTotalProductDP() {
        return TotalProductDP;
    }

    public double getTotalProductBV() {
        return TotalProductBV;
    }

    public double getTotalProductPV() {
        return TotalProductPV;
    }

    public String getTotalProductTax() {
        return TotalProductTax;
    }

    public int getTotalQty() {
        return TotalQty;
    }

    public double getTotalDP() {
        return TotalDP;
    }

    public double getTotalBV() {
        return TotalBV;
    }

    public double getTotalPV() {
        return TotalPV;
    }

    public String getTotalTax() {
        return TotalTax;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public String getPDFLink() {
        return PDFLink;
    }

    /**
     * Gson returns null for null or empty input and throws on malformed JSON.
     */
    public static History fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, History.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the element type ArrayList<History> at runtime
     * despite erasure. Without it, Gson would fill the list with generic maps instead of History
     * objects. An input of "[]" gives an empty list, and null input gives null.
     */
    public static List<History> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<History>>() {
                }.getType());
    }

    /**
     * Serialises through the same shared Gson, so fromJson(h.toJson()) restores every field that
     * holds a value.
     */
    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
