/*
 * Read-only holder: four String fields with getters but no setters or constructor, so each getter
 * of a new instance returns null.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table OfflineImage.
 */
public class OfflineImage {

    private String UniqueID;
    private String SiteId;
    private String ImagePath;
    private String Flag;

    public String getUniqueID() {
        return UniqueID;
    }

    public String getSiteId() {
        return SiteId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getFlag() {
        return Flag;
    }
}
