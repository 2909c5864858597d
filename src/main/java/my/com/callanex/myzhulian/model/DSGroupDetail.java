/*
 * DSGroupDetail holds one row of figures keyed by a Drn string, with three amounts, and can be
 * read from and written to JSON with Gson. DSSales carries a list of these rows, and toList also
 * parses a bare array of them.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DSGroupDetail {
    private String Drn;
    /**
     * The three amounts are primitive doubles, so any amount missing from the JSON reads as 0.0.
     */
    private double Personal;
    private double DsGroup;
    private double SeGroup;

    public void setDrn(String drn) {
        Drn = drn;
    }

    public void setDsGroup(double dsGroup) {
        DsGroup = dsGroup;
    }

    public void setPersonal(double personal) {
        Personal = personal;
    }

    public void setSeGroup(double seGroup) {
        SeGroup = seGroup;
    }

    public String getDrn() {
        return Drn;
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

    public static DSGroupDetail fromJson(String data) {
        return Util.getGson().fromJson(data, DSGroupDetail.class);
    }
    /**
     * The TypeToken keeps the element type so each entry is built as a DSGroupDetail.
     */
    public static List<DSGroupDetail> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<DSGroupDetail>>() {} .getType());
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
