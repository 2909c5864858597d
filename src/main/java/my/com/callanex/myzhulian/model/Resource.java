/*
 * Describes one resource entry with an id, sequence number, name, type, an image URL and a PDF
 * URL, plus a boolean isDownloaded flag. The JSON methods read and write all seven fields through
 * the shared Gson from Util.getGson().
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Resource {
    private int ResourceId;
    private String ResourceImgUrl;
    private String ResourceName;
    private String ResourcePdfUrl;
    private int ResourceSeq;
    private String ResourceType;
    /**
     * This field is neither transient nor excluded, so toJson writes it and fromJson sets it from
     * a key named isDownloaded. When that key is missing, the flag is false.
     */
    private boolean isDownloaded;

    /**
     * Both accessors drop the "is" prefix: setDownloaded and isDownloaded act on the field
     * isDownloaded.
     */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setResourceId(int resourceId) {
        ResourceId = resourceId;
    }

    public void setResourceImgUrl(String resourceImgUrl) {
        ResourceImgUrl = resourceImgUrl;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public void setResourcePdfUrl(String resourcePdfUrl) {
        ResourcePdfUrl = resourcePdfUrl;
    }

    public void setResourceSeq(int resourceSeq) {
        ResourceSeq = resourceSeq;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }

    public int getResourceId() {
        return ResourceId;
    }

    public int getResourceSeq() {
        return ResourceSeq;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public String getResourcePdfUrl() {
        return ResourcePdfUrl;
    }

    public String getResourceImgUrl() {
        return ResourceImgUrl;
    }

    public String getResourceType() {
        return ResourceType;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public static Resource fromJson(String jsonString) {
        return Util.getGson().fromJson(jsonString, Resource.class);
    }

    /**
     * An array such as "[]" yields an empty list. The TypeToken keeps Resource as the element type
     * at runtime.
     */
    public static List<Resource> toList(String jsonString) {
        return Util.getGson().fromJson(jsonString,
                new TypeToken<ArrayList<Resource>>() {
                }.getType());
    }

    public String toJson() {
        return Util.getGson().toJson(this);
    }

}
