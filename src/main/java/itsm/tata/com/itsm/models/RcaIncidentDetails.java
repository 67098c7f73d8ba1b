/*
 * Carries the details of one incident for a root-cause record: identifiers, analyst and assigned
 * group, ticket type, service, status, priority, times, committed SLA, customer name and
 * statement. Every value is a string held as given, with no parsing or validation, except
 * slaViolation, a primitive boolean. Getters return the stored values and setters overwrite them.
 * With only the default constructor, every string field starts null.
 */
package itsm.tata.com.itsm.models;

public class RcaIncidentDetails {
    String rcaId;

    String incidentId;

    String analyst;

    String assignedGroup;

    String ticketType;

    String service;

    String status;

    String priority;

    /**
     * Kept as text; nothing here compares it with resolvedTime, so any ordering between the two is
     * left to callers.
     */
    String serviceAffectedTime;

    String resolvedTime;

    /**
     * Held as a string like the times; nothing in this class derives slaViolation from it, so the
     * two are set independently.
     */
    String committedSla;

    String customername;

    String incidentStatement;

    String incidentDateTime;

    /**
     * Primitive, so an object whose setSlaViolation was never called reads false, which cannot be
     * told apart from an explicit false.
     */
    boolean slaViolation;

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getIncidentDateTime() {
        return incidentDateTime;
    }

    public void setIncidentDateTime(String incidentDateTime) {
        this.incidentDateTime = incidentDateTime;
    }

    public String getAnalyst() {
        return analyst;
    }

    public void setAnalyst(String analyst) {
        this.analyst = analyst;
    }

    public String getAssignedGroup() {
        return assignedGroup;
    }

    public void setAssignedGroup(String assignedGroup) {
        this.assignedGroup = assignedGroup;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getCommittedSla() {
        return committedSla;
    }

    public void setCommittedSla(String committedSla) {
        this.committedSla = committedSla;
    }

    public boolean getSlaViolation() {
        return slaViolation;
    }

    public void setSlaViolation(boolean slaViolation) {
        this.slaViolation = slaViolation;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getServiceAffectedTime() {
        return serviceAffectedTime;
    }

    public void setServiceAffectedTime(String serviceAffectedTime) {
        this.serviceAffectedTime = serviceAffectedTime;
    }

    public String getResolvedTime() {
        return resolvedTime;
    }

    public void setResolvedTime(String resolvedTime) {
        this.resolvedTime = resolvedTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRcaId() {
        return rcaId;
    }

    public void setRcaId(String rcaId) {
        this.rcaId = rcaId;
    }

    public String getIncidentStatement() {
        return incidentStatement;
    }

    public void setIncidentStatement(String incidentStatement) {
        this.incidentStatement = incidentStatement;
    }
}
