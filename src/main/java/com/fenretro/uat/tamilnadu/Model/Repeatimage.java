/*
 * Read-only holder for one Repeatimage row: a site id, a plot id, an image URL and a sync flag,
 * all kept as strings and exposed only through getters.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table Repeatimage.
 */
public class Repeatimage {

    private String siteId;
    private String plotid;
    private String imageurl;
    private String isSync;

    public String getSiteId() {
        return siteId;
    }

    public String getPlotid() {
        return plotid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getIsSync() {
        return isSync;
    }
}
