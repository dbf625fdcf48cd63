/*
 * Holds one device metadata record: identifiers, season and farmer keys, version fields, storage
 * figures, IMEI, manufacturer, model and timestamps. Twelve values are strings that start null,
 * while VersionCode is an int that starts at 0. Only the implicit no-argument constructor exists,
 * and setters store values unchecked.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class MetadataResponse {
    private String MetaDataId;
    private String SeasonCode;
    private String FarmerId;
    /**
     * Version and VersionRelease are separate strings with no link to VersionCode; setting one
     * leaves the others unchanged.
     */
    private String Version;
    private String VersionRelease;
    /**
     * Storage sizes are text with no unit given here, so arithmetic needs parsing and a known
     * unit.
     */
    private String DeviceStorage;
    private String AvailableStorage;
    private String IMEI;
    private String Manufacture;
    private String CreatedOn;
    private String Model;
    private String ModifiedOn;
    /**
     * The only numeric field; an unset value reads as 0, which cannot be told apart from a real
     * version code of 0.
     */
    private int VersionCode;

    public String getMetaDataId() {
        return MetaDataId;
    }

    public void setMetaDataId(String value) {
        this.MetaDataId = value;
    }

    public String getSeasonCode() {
        return SeasonCode;
    }

    public void setSeasonCode(String value) {
        this.SeasonCode = value;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String value) {
        this.FarmerId = value;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String value) {
        this.Version = value;
    }

    public String getVersionRelease() {
        return VersionRelease;
    }

    public void setVersionRelease(String value) {
        this.VersionRelease = value;
    }

    public String getDeviceStorage() {
        return DeviceStorage;
    }

    public void setDeviceStorage(String value) {
        this.DeviceStorage = value;
    }

    public String getAvailableStorage() {
        return AvailableStorage;
    }

    public void setAvailableStorage(String value) {
        this.AvailableStorage = value;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String value) {
        this.IMEI = value;
    }

    public String getManufacture() {
        return Manufacture;
    }

    public void setManufacture(String value) {
        this.Manufacture = value;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String value) {
        this.Model = value;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String value) {
        this.ModifiedOn = value;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int value) {
        this.VersionCode = value;
    }
}
