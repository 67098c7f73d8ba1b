/*
 * A mutable holder for one approver entry of a service request, filled through setters. All values
 * are strings, including the status, the notification flag and the time. Only the user id, e-mail,
 * reason, status and time can be read back.
 */
package itsm.tata.com.itsm.models;

/**
 * One runtime approval entry of a service request.
 */
public class Approver {
    private String id;

    private String userid;

    private String email;

    private String approvalreason;

    private String approvalstatus;

    private String notificationsent;

    private String time;

    /**
     * The id has a setter but no getter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getApprovalreason() {
        return approvalreason;
    }

    public void setApprovalreason(String approvalreason) {
        this.approvalreason = approvalreason;
    }

    public String getApprovalstatus() {
        return approvalstatus;
    }

    public void setApprovalstatus(String approvalstatus) {
        this.approvalstatus = approvalstatus;
    }

    /**
     * The value is stored, but this class has no getter for it.
     */
    public void setNotificationsent(String notificationsent) {
        this.notificationsent = notificationsent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
