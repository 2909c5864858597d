/*
 * EditProfile is a flat set of string fields that Gson reads from and writes to JSON under the
 * field names as written. fromJson builds an instance from a single object, and toJson writes all
 * sixteen fields back out. The setters and getters are plain one-line assignments and returns with
 * no checks or conversion. Every field starts null and stays null until it is set or filled from
 * JSON. Note that wdsCode is the only field with a capital letter in its name.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;

public class EditProfile {
    private String wdsCode;
    private String wdsspc;
    private String wdsname;
    private String wdsadd1;
    private String wdsadd2;
    private String wdsadd3;
    private String wdsctycode;
    private String wdsctyname;
    private String wdscity;
    private String wdsstacode;
    private String wdsstaname;
    private String wdstel1;
    private String wdstel2;
    private String wdsmp1;
    private String wdsaudit;
    private String wdsstatus;

    public void setWdsCode(String wdsCode) {this.wdsCode = wdsCode;}
    public void setWdsadd1(String wdsadd1) {this.wdsadd1 = wdsadd1;}
    public void setWdsadd2(String wdsadd2) {this.wdsadd2 = wdsadd2;}
    public void setWdsadd3(String wdsadd3) {this.wdsadd3 = wdsadd3;}
    public void setWdsaudit(String wdsaudit) {this.wdsaudit = wdsaudit;}
    public void setWdscity(String wdscity) {this.wdscity = wdscity;}
    public void setWdsctycode(String wdsctycode) {this.wdsctycode = wdsctycode;}
    public void setWdsctyname(String wdsctyname) {this.wdsctyname = wdsctyname;}
    public void setWdsmp1(String wdsmp1) {this.wdsmp1 = wdsmp1;}
    public void setWdsname(String wdsname) {this.wdsname = wdsname;}
    public void setWdsspc(String wdsspc) {this.wdsspc = wdsspc;}
    public void setWdsstacode(String wdsstacode) {this.wdsstacode = wdsstacode;}
    public void setWdsstaname(String wdsstaname) {this.wdsstaname = wdsstaname;}
    public void setWdsstatus(String wdsstatus) {this.wdsstatus = wdsstatus;}
    public void setWdstel1(String wdstel1) {this.wdstel1 = wdstel1;}
    public void setWdstel2(String wdstel2) {this.wdstel2 = wdstel2;}

    public String getWdsCode() {return wdsCode;}
    public String getWdsname() {return wdsname;}
    public String getWdsadd1() {return wdsadd1;}
    public String getWdsadd2() {return wdsadd2;}
    public String getWdsadd3() {return wdsadd3;}
    public String getWdscity() {return wdscity;}
    public String getWdsstacode() {return wdsstacode;}
    public String getWdsstaname() {return wdsstaname;}
    public String getWdsctycode() {return wdsctycode;}
    public String getWdsctyname() {return wdsctyname;}
    public String getWdsspc() {return wdsspc;}
    public String getWdstel1() {return wdstel1;}
    public String getWdstel2() {return wdstel2;}
    public String getWdsmp1() {return wdsmp1;}
    public String getWdsaudit() {return wdsaudit;}
    public String getWdsstatus() {return wdsstatus;}


    /**
     * Gson fills the fields by reflection; keys that are missing leave their fields null, and null
     * or empty input gives a null result.
     */
    public static EditProfile fromJson(String data) {
        return Util.getGson().fromJson(data, EditProfile.class);
    }
    /**
     * Writes the current field values, so the setters shape the output.
     */
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
