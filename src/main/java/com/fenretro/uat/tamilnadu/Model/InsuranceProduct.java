/*
 * Holds the site's id and name with the chosen radio button's text, set through setters and read
 * through getters; ProductId is an int with a setter only, defaulting to 0.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table InsuranceProduct: the product chosen for a site.
 */
public class InsuranceProduct {

    private int ProductId;
    private String SiteId;
    /**
     * SiteName is stored beside SiteId; setting one leaves the other as it was.
     */
    private String SiteName;
    private String RadioButtonText;
    /**
     * Flag1 and Flag2 are free text with no meaning fixed in this class.
     */
    private String Flag1;
    private String Flag2;

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getRadioButtonText() {
        return RadioButtonText;
    }

    public void setRadioButtonText(String radioButtonText) {
        RadioButtonText = radioButtonText;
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
