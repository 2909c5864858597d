/*
 * DSSales holds one summary record with three amounts, an as-at date string, an id and a nested
 * list of DSGroupDetail rows. Gson builds the record and its nested rows in one fromJson call,
 * because the list field declares its element type. toList parses an array of such records, and
 * toJson writes the whole tree back.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DSSales {
    private String SalesCheckId;
    /**
     * These three totals use the same names as the per-row amounts in DSGroupDetail; nothing here
     * checks that they add up to the rows.
     */
    private double Personal;
    private double DsGroup;
    private double SeGroup;
    /**
     * Kept as the received text; no date parsing happens here.
     */
    private String AsAtDate;
    /**
     * Left null when the key is absent, so check it before iterating.
     */
    private List<DSGroupDetail> DsGrpDtl;

    public void setAsAtDate(String asAtDate) {
        AsAtDate = asAtDate;
    }

    public void setDsGroup(double dsGroup) {
        DsGroup = dsGroup;
    }

    public void setDsGrpDtl(List<DSGroupDetail> dsGrpDtl) {
        DsGrpDtl = dsGrpDtl;
    }

    public void setPersonal(double personal) {
        Personal = personal;
    }

    public void setSalesCheckId(String salesCheckId) {
        SalesCheckId = salesCheckId;
    }

    public void setSeGroup(double seGroup) {
        SeGroup = seGroup;
    }
    public String getSalesCheckId() {
        return SalesCheckId;
    }
    public double getPersonal() {
        return Personal;
    }
    public double getDsGroup() {
        return DsGroup;
    }
    public double getSeGroup() {
        return SeGroup;
    }
    public String getAsAtDate() {
        return AsAtDate;
    }
    public List<DSGroupDetail> getDsGrpDtl() {
        return DsGrpDtl;
    }

    public static DSSales fromJson(String data) {
        return Util.getGson().fromJson(data, DSSales.class);
    }
    public static List<DSSales> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<DSSales>>() {} .getType());
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
