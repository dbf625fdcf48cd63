/*
 * Read-only holder for one ReportDamage row, keeping the site and user ids, the damage status, the
 * damage image path, the damage answers and the yield range as plain strings, with getters and no
 * setters.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table ReportDamage.
 */
public class ReportDamage {

    private String siteId;
    private String userid;
    private String damagestatus;
    private String damageimagepath;
    private String damageanswers;
    private String yieldrange;

    public String getSiteId() {
        return siteId;
    }

    public String getUserid() {
        return userid;
    }

    public String getDamagestatus() {
        return damagestatus;
    }

    public String getDamageimagepath() {
        return damageimagepath;
    }

    public String getDamageanswers() {
        return damageanswers;
    }

    public String getYieldrange() {
        return yieldrange;
    }
}
