/*
 * A mutable holder for one approval level of an RCA. A parser fills it through the setters, and
 * the list screens read it through the getters. Every field is a string except canDoApproval, so
 * times and statuses are kept as the server sent them, without parsing.
 */
package itsm.tata.com.itsm.models;

/**
 * One RCA approval level as filled by the "getrcaapproval" parser.
 */
public class ApprovalLevel {
    private String id;

    private String approvalLevel;

    private String approvedStatus;

    private String approvedTime;

    /**
     * Has a setter but no getter, so the value is stored but never read back through this class.
     */
    private String approver;

    private String approvedBy;

    private String approvedRemarks;

    private String groupName;

    /**
     * Starts as false, so a level whose parser never sets it cannot be approved.
     */
    private boolean canDoApproval;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprovalLevel() {
        return approvalLevel;
    }

    public void setApprovalLevel(String approvalLevel) {
        this.approvalLevel = approvalLevel;
    }

    public String getApprovedStatus() {
        return approvedStatus;
    }

    public void setApprovedStatus(String approvedStatus) {
        this.approvedStatus = approvedStatus;
    }

    public String getApprovedTime() {
        return approvedTime;
    }

    public void setApprovedTime(String approvedTime) {
        this.approvedTime = approvedTime;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getApprovedRemarks() {
        return approvedRemarks;
    }

    public void setApprovedRemarks(String approvedRemarks) {
        this.approvedRemarks = approvedRemarks;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Named getCanDoApproval rather than isCanDoApproval, so a tool that looks for the usual
     * boolean "is" getter will not find it.
     */
    public boolean getCanDoApproval() {
        return canDoApproval;
    }

    public void setCanDoApproval(boolean canDoApproval) {
        this.canDoApproval = canDoApproval;
    }
}
