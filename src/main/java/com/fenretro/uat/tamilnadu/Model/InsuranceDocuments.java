/*
 * Set-only holder: six fields, each with a setter and no getter, all stored as given, with
 * InsuranceId an int defaulting to 0.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table InsuranceDocs.
 */
public class InsuranceDocuments {

    private int InsuranceId;
    private String DocumentNo;
    private String DocumentImagePath;
    private String DocType;
    private String IsSync;
    private String IFSCNo;

    public void setInsuranceId(int insuranceId) {
        InsuranceId = insuranceId;
    }

    public void setDocumentNo(String documentNo) {
        DocumentNo = documentNo;
    }

    public void setDocumentImagePath(String documentImagePath) {
        DocumentImagePath = documentImagePath;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public void setIsSync(String isSync) {
        IsSync = isSync;
    }

    public void setIFSCNo(String iFSCNo) {
        // The parameter iFSCNo differs from the field IFSCNo in case, so plain assignment reaches
        // the field.
        IFSCNo = iFSCNo;
    }
}
