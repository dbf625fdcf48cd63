/*
 * Immutable row: the five-argument constructor sets every field once, in declaration order, and
 * getters read them back.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table RepSync: whether a site has its repeat picture (AdviceCheck "1") or not ("0").
 */
public class RepeatCountSync {

    private String SiteId;
    /**
     * A String, so testing for "1" needs equals rather than ==.
     */
    private String AdviceCheck;
    /**
     * The three flags have no meaning fixed in this class.
     */
    private String Flag1;
    private String Flag2;
    private String Flag3;

    public RepeatCountSync(String siteId, String adviceCheck, String flag1, String flag2, String flag3) {
        SiteId = siteId;
        AdviceCheck = adviceCheck;
        Flag1 = flag1;
        Flag2 = flag2;
        Flag3 = flag3;
    }

    public String getSiteId() {
        return SiteId;
    }

    public String getAdviceCheck() {
        return AdviceCheck;
    }

    public String getFlag1() {
        return Flag1;
    }

    public String getFlag2() {
        return Flag2;
    }

    public String getFlag3() {
        return Flag3;
    }
}
