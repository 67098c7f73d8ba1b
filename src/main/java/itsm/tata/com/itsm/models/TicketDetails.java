/*
 * Mutable holder for one ticket's detail values, almost all kept as Strings: setters store their
 * argument and getters return it unchanged, with no parsing, trimming or checks. Every field
 * starts null and stays so until its setter runs. Name parts, ids and display texts sit in
 * separate fields, and no setter updates any field but its own.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * Full details of one ticket. eTag holds the ETag header of the details response.
 */
public class TicketDetails {
    private String message;

    private String title;

    private String displayId;

    /**
     * Kept exactly as given, including any markup or line breaks.
     */
    private String description;

    /**
     * Timestamps such as activityEndTime, createdTime and resolutionExpiresTime are plain text;
     * parsing and time-zone handling are left to callers.
     */
    private String activityEndTime;

    private String customerType;

    /**
     * customer and customerId are set separately, so a caller that changes the customer must set
     * both to keep them in agreement.
     */
    private String customer;

    private String customerId;

    /**
     * The creator's first and last names are split over createdByFName and createdByLName, with
     * createdBy as its own field; joining them for display is left to the reader, which must cope
     * with either part being null.
     */
    private String createdByFName;

    private String createdByLName;

    private String createdBy;

    private String createdTime;

    private String ticketCategory;

    private String ticketType;

    private String status;

    private String rootCause;

    private String priority;

    private String category;

    /**
     * Accessed through setCIName and getCIName, whose capitalisation differs from the field name.
     */
    private String ciName;

    private String ipAddress;

    private String configId;

    /**
     * Owner names are split the same way as the creator's; ownerId and user_id are further
     * separate fields, and nothing here ties any of them together.
     */
    private String ownerFName;

    private String ownerLName;

    private String ownerId;

    private String user_id;

    /**
     * group and groupId are independent: setGroup never touches groupId, so both need setting when
     * the group changes.
     */
    private String group;

    private String groupId;

    /**
     * The SLA values, like every other field here, are stored as text with no unit conversion or
     * parsing.
     */
    private String responseSLA;

    private String timeToResolve;

    private String resolutionExpiresTime;

    /**
     * The resolution clock and SLA status are free text; no set of allowed values is enforced
     * here.
     */
    private String resolutionClockStatus;

    private String resolutionSlaStatus;

    private String contactName;

    private String emailId;

    /**
     * A single String, so whether it holds one address or several joined together is decided by
     * whoever fills it.
     */
    private String emailIdCC;

    private String contactNo;

    /**
     * contactMode and reachedBy are distinct fields with no link between them.
     */
    private String contactMode;

    private String reachedBy;

    /**
     * issueType and reportedIssueId are separate fields, so an id and its matching type text agree
     * only if both setters are called.
     */
    private String issueType;

    private String reportedIssueId;

    private String service;

    /**
     * rcaId and rcaStatus are set apart, and rcaId stays null until set, so callers must handle
     * null before using it.
     */
    private String rcaId;

    private String rcaStatus;

    /**
     * Read and written through setETag and getETag; the value is held exactly as given, and
     * nothing here compares or refreshes it.
     */
    private String eTag;

    /**
     * Null until setAttachments runs. The setter keeps the caller's list and the getter hands back
     * that same list, so adding or removing items through either reference changes this object's
     * attachments.
     */
    private ArrayList<AttachmentDetails> attachments;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCreatedByFName(String createdByFName) {
        this.createdByFName = createdByFName;
    }

    public void setCreatedByLName(String createdByLName) {
        this.createdByLName = createdByLName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setTicketCategory(String ticketCategory) {
        this.ticketCategory = ticketCategory;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRootCause(String rootCause) {
        this.rootCause = rootCause;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCIName(String ciName) {
        this.ciName = ciName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setOwnerFName(String ownerFName) {
        this.ownerFName = ownerFName;
    }

    public void setOwnerLName(String ownerLName) {
        this.ownerLName = ownerLName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setResponseSLA(String responseSLA) {
        this.responseSLA = responseSLA;
    }

    public void setTimeToResolve(String timeToResolve) {
        this.timeToResolve = timeToResolve;
    }

    public void setResolutionExpiresTime(String resolutionExpiresTime) {
        this.resolutionExpiresTime = resolutionExpiresTime;
    }

    public void setResolutionClockStatus(String resolutionClockStatus) {
        this.resolutionClockStatus = resolutionClockStatus;
    }

    public void setResolutionSlaStatus(String resolutionSlaStatus) {
        this.resolutionSlaStatus = resolutionSlaStatus;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEmailIdCC(String emailIdCC) {
        this.emailIdCC = emailIdCC;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setContactMode(String contactMode) {
        this.contactMode = contactMode;
    }

    public void setReachedBy(String reachedBy) {
        this.reachedBy = reachedBy;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setReportedIssueId(String reportedIssueId) {
        this.reportedIssueId = reportedIssueId;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setRcaId(String rcaId) {
        this.rcaId = rcaId;
    }

    public void setRcaStatus(String rcaStatus) {
        this.rcaStatus = rcaStatus;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setAttachments(ArrayList<AttachmentDetails> attachments) {
        this.attachments = attachments;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getDescription() {
        return description;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCreatedByFName() {
        return createdByFName;
    }

    public String getCreatedByLName() {
        return createdByLName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getTicketCategory() {
        return ticketCategory;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getStatus() {
        return status;
    }

    public String getRootCause() {
        return rootCause;
    }

    public String getPriority() {
        return priority;
    }

    public String getCIName() {
        return ciName;
    }

    public String getConfigId() {
        return configId;
    }

    public String getOwnerFName() {
        return ownerFName;
    }

    public String getOwnerLName() {
        return ownerLName;
    }

    public String getGroup() {
        return group;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEmailIdCC() {
        return emailIdCC;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getIssueType() {
        return issueType;
    }

    public String getReportedIssueId() {
        return reportedIssueId;
    }

    public String getService() {
        return service;
    }

    public String getRcaId() {
        return rcaId;
    }

    public String getETag() {
        return eTag;
    }

    public ArrayList<AttachmentDetails> getAttachments() {
        return attachments;
    }
}
