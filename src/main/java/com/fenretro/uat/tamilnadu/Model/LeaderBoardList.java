/*
 * Immutable line, set once in the constructor and read through three getters.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A leader board line: a site, its crop and its number of repeat pictures.
 */
public class LeaderBoardList {

    private String SiteName;
    private String CropName;
    /**
     * A String, so sorting by it compares text: "10" sorts before "9" unless parsed first.
     */
    private String RepeatImageCount;

    public LeaderBoardList(String siteName, String cropName, String repeatImageCount) {
        SiteName = siteName;
        CropName = cropName;
        RepeatImageCount = repeatImageCount;
    }

    public String getSiteName() {
        return SiteName;
    }

    public String getCropName() {
        return CropName;
    }

    public String getRepeatImageCount() {
        return RepeatImageCount;
    }
}
