/*
 * Links an InsuranceId to a site through setters; InsertId and InsuranceId can be set but not read
 * back here.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table InsuranceSites: a site chosen for insurance.
 */
public class InsuranceSites {

    private String InsertId;
    private int InsuranceId;
    private String SiteId;
    /**
     * Lower-case field, so accessors are getsiteName and setsiteName, and the setter needs this.
     */
    private String siteName;

    public void setInsertId(String insertId) {
        InsertId = insertId;
    }

    public void setInsuranceId(int insuranceId) {
        InsuranceId = insuranceId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getsiteName() {
        return siteName;
    }

    public void setsiteName(String siteName) {
        this.siteName = siteName;
    }
}
