/*
 * Wraps one private SharedPreferences file named "Insurance" behind typed setters and getters.
 * Setters that take several values write all their keys in one edit, so those keys change
 * together. Every getter goes through get, so a key never written reads as the empty string rather
 * than null. Insurance_Details relies on this when it compares each check flag with equals("1"):
 * an unset flag simply counts as not done.
 */
package com.fenretro.uat.tamilnadu.AppPreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the insurance screens collect before the final submit: the four document steps (Aadhaar,
 * PAN, bank, signed claim) with their check flags, the policy holder choice and the secondary
 * holder's details. A value never stored reads as "".
 */
public class AppPreference {

    /**
     * getSharedPreferences hands back the same object for the same name, so several AppPreference
     * instances on one app see the same values.
     */
    private final SharedPreferences prefs;

    public AppPreference(Context context) {
        prefs = context.getSharedPreferences("Insurance", Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory copy at once, so a get straight after sees the new value. The
     * write to disk happens in the background and reports no failure.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The "" default is what lets callers call equals on any result without a null check.
     */
    private String get(String key) {
        return prefs.getString(key, "");
    }

    /**
     * A check flag holds "1" for a complete step and "0" once Insurance_Details has found the step
     * incomplete; before any save it reads "".
     */
    public void setAadhaarCheck(String check) {
        put("AadhaarCheck", check);
    }

    public String getAadhaarCheck() {
        return get("AadhaarCheck");
    }

    public void setPanCheck(String check) {
        put("PanCheck", check);
    }

    public String getPanCheck() {
        return get("PanCheck");
    }

    public void setBankCheck(String check) {
        put("BankCheck", check);
    }

    public String getBankCheck() {
        return get("BankCheck");
    }

    public void setClaimCheck(String check) {
        put("ClaimCheck", check);
    }

    public String getClaimCheck() {
        return get("ClaimCheck");
    }

    public void setPolicyId(String policyId) {
        put("PolicyId", policyId);
    }

    public String getPolicyId() {
        return get("PolicyId");
    }

    /**
     * Number and image go into one edit, so readers never see a number from one save beside an
     * image from another.
     */
    public void setAadhaarDetails(String number, String image) {
        prefs.edit().putString("AadhaarNumber", number).putString("AadhaarImage", image).apply();
    }

    public String getAadhaarNumber() {
        return get("AadhaarNumber");
    }

    public String getAadhaarImage() {
        return get("AadhaarImage");
    }

    /**
     * Same pairing as Aadhaar: PanNumber and PanImage change together.
     */
    public void setPanDetails(String number, String image) {
        prefs.edit().putString("PanNumber", number).putString("PanImage", image).apply();
    }

    public String getPanNumber() {
        return get("PanNumber");
    }

    public String getPanImage() {
        return get("PanImage");
    }

    /**
     * Account number, IFSC and passbook image path are written in one edit. The passbook key is
     * spelled "Passimage", the same spelling getPassimage reads.
     */
    public void setBankDetails(String accNum, String ifsc, String passImage) {
        prefs.edit().putString("AccNum", accNum).putString("IFSC", ifsc).putString("Passimage", passImage).apply();
    }

    public String getAccNum() {
        return get("AccNum");
    }

    public String getIFSC() {
        return get("IFSC");
    }

    public String getPassimage() {
        return get("Passimage");
    }

    // Images 2 to 5 may be null; a null value removes the key, so it reads back as "".
    public void setSignedClaim(String claimNum, String image1, String image2, String image3, String image4, String image5) {
        prefs.edit().putString("ClaimNum", claimNum).putString("ClaimImage1", image1).putString("ClaimImage2", image2)
                .putString("ClaimImage3", image3).putString("ClaimImage4", image4).putString("ClaimImage5", image5).apply();
    }

    public String getClaimNum() {
        return get("ClaimNum");
    }

    public String getClaimImage1() {
        return get("ClaimImage1");
    }

    public String getClaimImage2() {
        return get("ClaimImage2");
    }

    public String getClaimImage3() {
        return get("ClaimImage3");
    }

    public String getClaimImage4() {
        return get("ClaimImage4");
    }

    public String getClaimImage5() {
        return get("ClaimImage5");
    }

    /**
     * All six secondary holder fields are written in one edit. The getters below read the same key
     * spellings, for example SecondaryFname through getSecondaryFnaame.
     */
    public void setSecondaryDetails(String firstName, String lastName, String sex, String age, String caste, String mobileNo) {
        prefs.edit().putString("SecondaryFname", firstName).putString("SecondaryLname", lastName).putString("SecondarySex", sex)
                .putString("SecondaryAge", age).putString("SecondaryCaste", caste).putString("SecondaryMobileno", mobileNo).apply();
    }

    public String getSecondaryId() {
        return get("SecondaryId");
    }

    public String getSecondaryFnaame() {
        return get("SecondaryFname");
    }

    public String getSecondaryLnaame() {
        return get("SecondaryLname");
    }

    public String getSecondarySex() {
        return get("SecondarySex");
    }

    public String getSecondaryAge() {
        return get("SecondaryAge");
    }

    public String getSecondaryCaste() {
        return get("SecondaryCaste");
    }

    public String getSecondaryMobileno() {
        return get("SecondaryMobileno");
    }
}
