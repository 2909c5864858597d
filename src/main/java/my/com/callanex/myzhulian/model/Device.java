/*
 * Device gathers this install's identity from the platform when constructed and serializes it with
 * Gson for sending elsewhere. The constructor reads the device id, the push registration id and
 * the app's version name. The type defaults to the Android code, and DRN, Name and Country stay
 * unset until their setters run. The class has only toJson, with no parsing back.
 */
package my.com.callanex.myzhulian.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.gcm.DeviceInfo;
import com.norrolor.gcm.GcmRegistrar;
import com.norrolor.util.Util;

public class Device {
    /**
     * Starts as the Android code from AgmoEnum, so only setDeviceType changes it.
     */
    private int DeviceType = AgmoEnum.DeviceType.ANDROID.value;
    private String DeviceId;
    private String RegistrationId;
    private String GuiVersion;
    private String DRN;
    private String Name;
    private int Country;

    public Device(Context context) {
        DeviceId = DeviceInfo.getDeviceId(context);
        RegistrationId = GcmRegistrar.getRegistrationId();
        try {
            // Flag 0 asks for the basic package info, which is enough for versionName.
            GuiVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        }catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    public String getGuiVersion() {
        return GuiVersion;
    }

    public void setGuiVersion(String guiVersion) {
        GuiVersion = guiVersion;
    }

    public String getDRN() {
        return DRN;
    }

    public void setDRN(String DRN) {
        this.DRN = DRN;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getCountry() {
        return Country;
    }

    public void setCountry(int country) {
        Country = country;
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
