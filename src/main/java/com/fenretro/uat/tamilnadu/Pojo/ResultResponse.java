/*
 * Holds an int result status together with unique, repeat, image advice and problem image ids,
 * which are strings, all set and read through plain accessors.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class ResultResponse {
    /**
     * Only the implicit constructor exists, so ResultStatus starts at 0 and each id string starts
     * null until its setter runs.
     */
    private int ResultStatus;
    private String UniqueId;
    private String RepeatId;

    public String getRepeatId() {
        return RepeatId;
    }

    public void setRepeatId(String repeatId) {
        RepeatId = repeatId;
    }

    public String getImageAdviceId() {
        return ImageAdviceId;
    }

    public void setImageAdviceId(String imageAdviceId) {
        ImageAdviceId = imageAdviceId;
    }

    public String getProblemImageId() {
        return ProblemImageId;
    }

    public void setProblemImageId(String problemImageId) {
        ProblemImageId = problemImageId;
    }

    private String ImageAdviceId;
    private String ProblemImageId;

    public int getResultStatus() {
        return ResultStatus;
    }

    public void setResultStatus(int resultStatus) {
        ResultStatus = resultStatus;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

}
