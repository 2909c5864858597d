/*
 * Banner is a JSON-backed record for one banner entry, made of its image, link, name, type codes
 * and creation date. Gson fills the private fields from a single object through fromJson or from
 * an array through toList, and toJson writes them back out. The int fields read as 0 when their
 * keys are absent.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Banner {
    private int BannerId;
    /**
     * BannerType and AttachmentType are raw int codes with no enum or range check here.
     */
    private int BannerType;
    private String BannerImage;
    private String BannerLink;
    private String CreateDate;
    private String BannerName;
    private int AttachmentType;

    public void setAttachmentType(int attachmentType) {
        AttachmentType = attachmentType;
    }

    public void setBannerId(int bannerId) {
        BannerId = bannerId;
    }

    public void setBannerImage(String bannerImage) {
        BannerImage = bannerImage;
    }

    public void setBannerLink(String bannerLink) {
        BannerLink = bannerLink;
    }

    public void setBannerName(String bannerName) {
        BannerName = bannerName;
    }

    public void setBannerType(int bannerType) {
        BannerType = bannerType;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getBannerId() {
        return BannerId;
    }
    public int getBannerType() {
        return BannerType;
    }
    public String getBannerImage() {
        return BannerImage;
    }
    public String getBannerLink() {
        return BannerLink;
    }
    public String getCreateDate() {
        return CreateDate;
    }
    public String getBannerName() {return BannerName;}
    public int getAttachmentType() {return AttachmentType;}

    public static Banner fromJson(String data) {
        return Util.getGson().fromJson(data, Banner.class);
    }
    /**
     * The TypeToken keeps the ArrayList<Banner> element type, which erasure would otherwise lose.
     */
    public static List<Banner> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<Banner>>() {} .getType());
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
