/*
 * Read-only holder: six String fields with getters but no setters or constructor, so in the code
 * shown every getter of a new instance returns null.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table GrowthAnswerNew.
 */
public class GrowthAnswer {

    private String siteId;
    private String userid;
    private String growthanswer;
    private String growthanswerstrike;
    private String flag1;
    private String flag2;

    public String getSiteId() {
        return siteId;
    }

    public String getUserid() {
        return userid;
    }

    public String getGrowthanswer() {
        return growthanswer;
    }

    public String getGrowthanswerstrike() {
        return growthanswerstrike;
    }

    /**
     * Accessor names keep the lower case: getflag1 and getflag2.
     */
    public String getflag1() {
        return flag1;
    }

    public String getflag2() {
        return flag2;
    }
}
