/*
 * Gathers two sets of fields in one class. The listing set holds the incident id and description,
 * status, created date, customer name and assign group, plus three paging values. The analysis set
 * holds the text, the attachment id and name, and the edit flag. Nothing here fills one set from
 * the other or records which set is in use, so a caller must know which role an instance plays.
 * Fields of the unused set stay null, or false for edit.
 */
package itsm.tata.com.itsm.models;

/**
 * Used both for one row of the RCA listing (with paging values) and for the RCA
 * root cause analysis part (text, optional attachment, edit flag).
 */
public class RootCauseAnalysis {
    /**
     * id and incId are separate fields; neither is derived from the other.
     */
    private String id;

    private String incId;

    private String incDescription;

    private String status;

    private String createdDate;

    private String custName;

    private String assignGroup;

    /**
     * The paging values are strings repeated on each row. For example, pageNo "1", noOfPages "3"
     * and totalItemList "25" would sit on every row of the first page, and they must be parsed
     * before pages are compared.
     */
    private String pageNo;

    private String noOfPages;

    private String totalItemList;

    private String rootCauseAnalysis;

    private String attachmentId;

    private String attachmentName;

    /**
     * A primitive boolean, so it is false unless setEdit(true) is called, including on listing
     * rows that never set it.
     */
    private boolean edit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncId() {
        return incId;
    }

    public void setIncId(String incId) {
        this.incId = incId;
    }

    public String getIncDescription() {
        return incDescription;
    }

    public void setIncDescription(String incDescription) {
        this.incDescription = incDescription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getAssignGroup() {
        return assignGroup;
    }

    public void setAssignGroup(String assignGroup) {
        this.assignGroup = assignGroup;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getNoOfPages() {
        return noOfPages;
    }

    public void setNoOfPages(String noOfPages) {
        this.noOfPages = noOfPages;
    }

    public String getTotalItemList() {
        return totalItemList;
    }

    public void setTotalItemList(String totalItemList) {
        this.totalItemList = totalItemList;
    }

    public String getRootCauseAnalysis() {
        return rootCauseAnalysis;
    }

    public void setRootCauseAnalysis(String rootCauseAnalysis) {
        this.rootCauseAnalysis = rootCauseAnalysis;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
