/*
 * Immutable pair, set once in the constructor and read back unchanged through two getters; there
 * are no setters, so a changed value needs a new instance.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table AdviceEligableCheck: whether the farmer's village may ask for advice.
 */
public class AdviceEligable {

    private String UniqueId;
    private String AdviceEligable;

    public AdviceEligable(String uniqueId, String adviceEligable) {
        UniqueId = uniqueId;
        AdviceEligable = adviceEligable;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public String getAdviceEligable() {
        return AdviceEligable;
    }
}
