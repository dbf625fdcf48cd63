/*
 * Starts with both fields null and is filled through its setters; each getter returns whatever was
 * last set, with no check.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table AdviceNotiReadStatus: an advice read offline, to be reported as read.
 */
public class AdviceNotification_ReadStatus {

    private String ImageId;
    private String ImageType;

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }
}
