/*
 * Gathers a farmer's repeat-visit answers for one site as strings: growth, inputs, damage, yield,
 * the final answer, submit and image status, season fields, timestamps and the next due time. An
 * instance can be built empty and filled by setters, or built in one step by the long constructor
 * and then adjusted. The accessors do no checks or conversion, so whatever text a caller passes in
 * is exactly what a reader gets back.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class RepeatPictureInsert {
    private String RepeatId;
    private String FarmerId;
    private String SiteId;
    /**
     * The answer fields are numbered per topic, with one growth, two input and three damage
     * answers, and hold text, so a numeric answer such as a yield keeps whatever format the caller
     * gave it.
     */
    private String GrowthAnswer1;
    private String InputAnswer1;
    private String InputAnswer2;
    private String DamageAnswer1;
    private String DamageAnswer2;
    private String DamageAnswer3;
    private String YieldFinal;
    private String FinalAnswer;
    private String FinalSubmitStatus;
    private String ImageStatus;
    private String ModifiedOn;
    private String CreatedOn;
    /**
     * Neither constructor assigns Error, so it stays null until setError is called.
     */
    private String Error;
    private String NextDueOn;
    private String CurrentSeason;
    private String SeasonCode;
    /**
     * ExpectedYieldUnit is also left out of the long constructor and must be set on its own;
     * otherwise it reads back as null.
     */
    private String ExpectedYieldUnit;

    /**
     * Leaves all twenty fields null, for callers that fill the object one field at a time.
     */
    public RepeatPictureInsert(){

    }

    /**
     * Takes eighteen strings by position, ending with createdOn, modifiedOn, nextDueOn,
     * currentSeason and seasonCode; Error and ExpectedYieldUnit are not among them. Because every
     * parameter is a String, swapping two arguments, for example passing modifiedOn where
     * createdOn belongs, compiles and stores the times in the wrong fields.
     */
    public RepeatPictureInsert(String repeatId, String farmerId, String siteId, String growthAnswer1, String inputAnswer1, String inputAnswer2, String damageAnswer1, String damageAnswer2, String damageAnswer3, String yieldFinal, String finalAnswer, String finalSubmitStatus, String imageStatus, String createdOn,String modifiedOn,String nextDueOn, String currentSeason, String seasonCode) {
        RepeatId = repeatId;
        FarmerId = farmerId;
        SiteId = siteId;
        GrowthAnswer1 = growthAnswer1;
        InputAnswer1 = inputAnswer1;
        InputAnswer2 = inputAnswer2;
        DamageAnswer1 = damageAnswer1;
        DamageAnswer2 = damageAnswer2;
        DamageAnswer3 = damageAnswer3;
        YieldFinal = yieldFinal;
        FinalAnswer = finalAnswer;
        FinalSubmitStatus = finalSubmitStatus;
        ImageStatus = imageStatus;
        // The assignments run in a different order from the parameters here, but each field takes
        // its own named parameter, so the result does not depend on this order.
        ModifiedOn =  modifiedOn;
        CreatedOn = createdOn;
        NextDueOn = nextDueOn;
        CurrentSeason = currentSeason;
        SeasonCode =  seasonCode;
    }

    public String getRepeatId() {
        return RepeatId;
    }

    public void setRepeatId(String repeatId) {
        RepeatId = repeatId;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getGrowthAnswer1() {
        return GrowthAnswer1;
    }

    public void setGrowthAnswer1(String growthAnswer1) {
        GrowthAnswer1 = growthAnswer1;
    }

    public String getInputAnswer1() {
        return InputAnswer1;
    }

    public void setInputAnswer1(String inputAnswer1) {
        InputAnswer1 = inputAnswer1;
    }

    public String getInputAnswer2() {
        return InputAnswer2;
    }

    public void setInputAnswer2(String inputAnswer2) {
        InputAnswer2 = inputAnswer2;
    }

    public String getDamageAnswer1() {
        return DamageAnswer1;
    }

    public void setDamageAnswer1(String damageAnswer1) {
        DamageAnswer1 = damageAnswer1;
    }

    public String getDamageAnswer2() {
        return DamageAnswer2;
    }

    public void setDamageAnswer2(String damageAnswer2) {
        DamageAnswer2 = damageAnswer2;
    }

    public String getDamageAnswer3() {
        return DamageAnswer3;
    }

    public void setDamageAnswer3(String damageAnswer3) {
        DamageAnswer3 = damageAnswer3;
    }

    public String getYieldFinal() {
        return YieldFinal;
    }

    public void setYieldFinal(String yieldFinal) {
        YieldFinal = yieldFinal;
    }

    public String getFinalAnswer() {
        return FinalAnswer;
    }

    public void setFinalAnswer(String finalAnswer) {
        FinalAnswer = finalAnswer;
    }

    public String getFinalSubmitStatus() {
        return FinalSubmitStatus;
    }

    public void setFinalSubmitStatus(String finalSubmitStatus) {
        FinalSubmitStatus = finalSubmitStatus;
    }

    public String getImageStatus() {
        return ImageStatus;
    }

    public void setImageStatus(String imageStatus) {
        ImageStatus = imageStatus;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getNextDueOn() {
        return NextDueOn;
    }

    public void setNextDueOn(String nextDueOn) {
        NextDueOn = nextDueOn;
    }

    public String getCurrentSeason() {
        return CurrentSeason;
    }

    public void setCurrentSeason(String currentSeason) {
        CurrentSeason = currentSeason;
    }

    public String getSeasonCode() {
        return SeasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        SeasonCode = seasonCode;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public String getExpectedYieldUnit() {
        return ExpectedYieldUnit;
    }

    public void setExpectedYieldUnit(String expectedYieldUnit) {
        ExpectedYieldUnit = expectedYieldUnit;
    }
}
