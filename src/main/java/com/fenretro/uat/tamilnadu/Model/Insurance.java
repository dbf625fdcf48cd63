/*
 * Filled through one setter per column and read through getters, every value but InsuranceId
 * stored as text with no checks; InsuranceId has a setter but no getter.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table Insurance: the insured person and the payment.
 */
public class Insurance {

    /**
     * Defaults to 0 until setInsuranceId is called.
     */
    private int InsuranceId;
    private String SiteId;
    /**
     * Lower-case field, so its accessors are getisLandOwner and setisLandOwner, and the setter
     * needs this. to reach it.
     */
    private String isLandOwner;
    private String FirstName;
    private String LastName;
    private String Gender;
    /**
     * Text, so comparing ages as strings misorders them, e.g. "45" sorts before "9"; parse first.
     */
    private String Age;
    private String Caste;
    /**
     * Text, so leading zeros and a plus sign survive as typed.
     */
    private String MobileNo;
    private String PaymentMode;
    /**
     * Discount and TotalAmount are separate strings; nothing here works out one from the other.
     */
    private String Discount;
    private String TotalAmount;
    private String isSync;

    public void setInsuranceId(int insuranceId) {
        InsuranceId = insuranceId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getisLandOwner() {
        return isLandOwner;
    }

    public void setisLandOwner(String isLandOwner) {
        this.isLandOwner = isLandOwner;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getCaste() {
        return Caste;
    }

    public void setCaste(String caste) {
        Caste = caste;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getisSync() {
        return isSync;
    }

    public void setisSync(String isSync) {
        // The parameter shares the field's name, so without this. the field would stay unchanged.
        this.isSync = isSync;
    }
}
