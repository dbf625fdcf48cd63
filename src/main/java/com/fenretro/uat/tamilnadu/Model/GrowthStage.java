/*
 * Read-only holder: four String fields with getters but no setters or constructor, so a new
 * instance returns null from each getter.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table GrowthStage.
 */
public class GrowthStage {

    private String siteId;
    private String userid;
    private String growthstatus;
    private String growthanswer;

    public String getSiteId() {
        return siteId;
    }

    public String getUserid() {
        return userid;
    }

    public String getGrowthstatus() {
        return growthstatus;
    }

    public String getGrowthanswer() {
        return growthanswer;
    }
}
