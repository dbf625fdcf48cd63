/*
 * Mutable holder for one RetakeIntialImage row. When the device is offline, RetakeInitialPic fills
 * SiteId and ImagePath (the renamed picture file) and hands the object to
 * MyDataBase.insertRetakeIntialImage. Flag1 and Flag2 are not set on that path.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table RetakeIntialImage: a retaken initial site picture waiting for upload.
 */
public class RetakeIntialImage {

    private String SiteId;
    private String ImagePath;
    private String Flag1;
    private String Flag2;

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getFlag1() {
        return Flag1;
    }

    public void setFlag1(String flag1) {
        Flag1 = flag1;
    }

    public String getFlag2() {
        return Flag2;
    }

    public void setFlag2(String flag2) {
        Flag2 = flag2;
    }
}
