/*
 * Holds one flat record made of seventeen String fields and two double fields, each with a plain
 * setter and getter that store or return the value unchanged. fromJson builds an instance from
 * JSON text, and toJson writes one out, both using the shared Gson returned by Util.getGson(). Any
 * configuration on that shared instance therefore applies in both directions.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;

public class Guest {
    /**
     * Gson binds JSON keys to these fields by reflection, so a key must match a field name such as
     * wdsadd1 exactly, unless the shared Gson sets a naming policy. Renaming a field silently
     * changes the key it reads and writes.
     */
    private String wdsadd1;
    private String wdsadd2;
    private String wdsadd3;
    private String wdsaudit;
    private String wdscity;
    private String wdsctycode;
    private String wdsctyname;
    private String wdsemail;
    /**
     * Primitive doubles stay 0.0 when the JSON lacks wdslatitude or wdslongitude, so a missing
     * coordinate cannot be told apart from an explicit 0.
     */
    private double wdslatitude;
    private double wdslongitude;
    private String wdsmp1;
    private String wdsname;
    private String wdsspc;
    private String wdsstacode;
    private String wdsstaname;
    private String wdsstatus;
    private String wdstel1;
    private String wdstel2;

    public void setWdsadd1(String wdsadd1) {
        this.wdsadd1 = wdsadd1;
    }

    public void setWdsadd2(String wdsadd2) {
        this.wdsadd2 = wdsadd2;
    }

    public void setWdsadd3(String wdsadd3) {
        this.wdsadd3 = wdsadd3;
    }

    public void setWdsaudit(String wdsaudit) {
        this.wdsaudit = wdsaudit;
    }

    public void setWdscity(String wdscity) {
        this.wdscity = wdscity;
    }

    public void setWdsctycode(String wdsctycode) {
        this.wdsctycode = wdsctycode;
    }

    public void setWdsctyname(String wdsctyname) {
        this.wdsctyname = wdsctyname;
    }

    public void setWdsemail(String wdsemail) {
        this.wdsemail = wdsemail;
    }

    public void setWdslatitude(double wdslatitude) {
        this.wdslatitude = wdslatitude;
    }

    public void setWdslongitude(double wdslongitude) {
        this.wdslongitude = wdslongitude;
    }

    public void setWdsmp1(String wdsmp1) {
        this.wdsmp1 = wdsmp1;
    }

    public void setWdsname(String wdsname) {
        this.wdsname = wdsname;
    }

    public void setWdsspc(String wdsspc) {
        this.wdsspc = wdsspc;
    }

    public void setWdsstacode(String wdsstacode) {
        this.wdsstacode = wdsstacode;
    }

    public void setWdsstaname(String wdsstaname) {
        this.wdsstaname = wdsstaname;
    }

    public void setWdsstatus(String wdsstatus) {
        this.wdsstatus = wdsstatus;
    }

    public void setWdstel1(String wdstel1) {
        this.wdstel1 = wdstel1;
    }

    public void setWdstel2(String wdstel2) {
        this.wdstel2 = wdstel2;
    }

    public String getWdsname() {
        return wdsname;
    }

    public String getWdsadd1() {
        return wdsadd1;
    }

    public String getWdsadd2() {
        return wdsadd2;
    }

    public String getWdsadd3() {
        return wdsadd3;
    }

    public String getWdscity() {
        return wdscity;
    }

    public String getWdsstacode() {
        return wdsstacode;
    }

    public String getWdsstaname() {
        return wdsstaname;
    }

    public String getWdsctycode() {
        return wdsctycode;
    }

    public String getWdsctyname() {
        return wdsctyname;
    }

    public String getWdsspc() {
        return wdsspc;
    }

    public String getWdstel1() {
        return wdstel1;
    }

    public String getWdstel2() {
        return wdstel2;
    }

    public String getWdsmp1() {
        return wdsmp1;
    }

    public double getWdslatitude() {
        return wdslatitude;
    }

    public double getWdslongitude() {
        return wdslongitude;
    }

    public String getWdsaudit() {
        return wdsaudit;
    }

    public String getWdsstatus() {
        return wdsstatus;
    }

    public String getWdsemail() {
        return wdsemail;
    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON. Keys with no matching field are ignored, and absent keys leave String fields null.
     */
    public static Guest fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, Guest.class);
    }

    /**
     * Writes the fields as they stand at call time. With Gson's defaults, null String fields are
     * left out of the output, while both doubles are always written.
     */
    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
