/*
 * Holds a location at four levels (state, district, block and village), each with a name, a Native
 * name and an ID, plus an Error string. Every value is a String that starts null. Only the
 * implicit no-argument constructor exists, and the setters store values without checks and without
 * any link between levels.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class LocactionDetailResponse {
    private String StateName;
    private String StateNameNative;
    /**
     * IDs are strings, so numeric comparison or lookup needs parsing by the caller.
     */
    private String StateID;
    private String DistrictName;
    /**
     * Error is declared among the location fields but its accessors come last; it is independent
     * of them.
     */
    private String Error;
    private String DistrictNameNative;
    private String DistrictID;
    private String BlockName;
    private String BlockNameNative;
    private String BlockID;
    private String VillageName;
    private String VillageNameNative;
    private String VillageID;

    public String getStateName() {
        return StateName;
    }

    /**
     * Setting a name does not touch the matching Native name or ID; each of the three is set on
     * its own.
     */
    public void setStateName(String value) {
        this.StateName = value;
    }

    public String getStateNameNative() {
        return StateNameNative;
    }

    public void setStateNameNative(String value) {
        this.StateNameNative = value;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String value) {
        this.StateID = value;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String value) {
        this.DistrictName = value;
    }

    public String getDistrictNameNative() {
        return DistrictNameNative;
    }

    public void setDistrictNameNative(String value) {
        this.DistrictNameNative = value;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String value) {
        this.DistrictID = value;
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String value) {
        this.BlockName = value;
    }

    public String getBlockNameNative() {
        return BlockNameNative;
    }

    public void setBlockNameNative(String value) {
        this.BlockNameNative = value;
    }

    public String getBlockID() {
        return BlockID;
    }

    public void setBlockID(String value) {
        this.BlockID = value;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String value) {
        this.VillageName = value;
    }

    public String getVillageNameNative() {
        return VillageNameNative;
    }

    public void setVillageNameNative(String value) {
        this.VillageNameNative = value;
    }

    public String getVillageID() {
        return VillageID;
    }

    public void setVillageID(String value) {
        this.VillageID = value;
    }

    public String getError() {
        return Error;
    }

    public void setError(String value) {
        this.Error = value;
    }


}
