/*
 * Keeps one group's ticket counts, split into an incident and a request value for each of four
 * states, next to the group's id and name. Every count is a string, so a screen can show it
 * directly but must parse it before any arithmetic. A count that is never set stays null. Nothing
 * here adds the incident and request values together or checks that they are non-negative.
 */
package itsm.tata.com.itsm.models;

/**
 * Open, assigned, pending and reopen counts of one group, for incidents and requests.
 */
public class GroupStatisticsDetailed {
    private String id;

    private String name;

    /**
     * Counts come in incident/request pairs for each state (open, assigned, pending and reopen),
     * eight fields in all, each with its own getter and setter.
     */
    private String openIncidentCount;

    private String openRequestCount;

    private String assignedIncidentCount;

    private String assignedRequestCount;

    private String pendingIncidentCount;

    private String pendingRequestCount;

    /**
     * Spelled with a lower-case o, unlike reOpen in GroupStatistics, so the getters differ between
     * the two classes (getReopenIncidentCount here, getReOpen there).
     */
    private String reopenIncidentCount;

    private String reopenRequestCount;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenIncidentCount(String openIncidentCount) {
        this.openIncidentCount = openIncidentCount;
    }

    public void setOpenRequestCount(String openRequestCount) {
        this.openRequestCount = openRequestCount;
    }

    public void setAssignedIncidentCount(String assignedIncidentCount) {
        this.assignedIncidentCount = assignedIncidentCount;
    }

    public void setAssignedRequestCount(String assignedRequestCount) {
        this.assignedRequestCount = assignedRequestCount;
    }

    public void setPendingIncidentCount(String pendingIncidentCount) {
        this.pendingIncidentCount = pendingIncidentCount;
    }

    public void setPendingRequestCount(String pendingRequestCount) {
        this.pendingRequestCount = pendingRequestCount;
    }

    public void setReopenIncidentCount(String reopenIncidentCount) {
        this.reopenIncidentCount = reopenIncidentCount;
    }

    public void setReopenRequestCount(String reopenRequestCount) {
        this.reopenRequestCount = reopenRequestCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOpenIncidentCount() {
        return openIncidentCount;
    }

    public String getOpenRequestCount() {
        return openRequestCount;
    }

    public String getAssignedIncidentCount() {
        return assignedIncidentCount;
    }

    public String getAssignedRequestCount() {
        return assignedRequestCount;
    }

    public String getPendingIncidentCount() {
        return pendingIncidentCount;
    }

    public String getPendingRequestCount() {
        return pendingRequestCount;
    }

    public String getReopenIncidentCount() {
        return reopenIncidentCount;
    }

    public String getReopenRequestCount() {
        return reopenRequestCount;
    }
}
