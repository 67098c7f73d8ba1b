/*
 * Setters store their argument and getters return it, with no parsing or checks, so every field
 * not set stays null and every value, numeric or not, is held as text.
 */
package itsm.tata.com.itsm.models;

/**
 * One row of a ticket list, or the result of creating a ticket. Every row also
 * carries the paging values of its page.
 */
public class Ticket {
    /**
     * id and displayId are independent fields; nothing derives one from the other.
     */
    private String id;

    private String displayId;

    private String customerName;

    private String title;

    private String priorityName;

    /**
     * Kept as text; any date formatting or comparison is left to the caller.
     */
    private String createdTime;

    /**
     * status and customerStatus are separate fields; setting one never changes the other.
     */
    private String status;

    private String customerStatus;

    private String assignedTo;

    private String ticketTypeName;

    private String reportedIssueType;

    /**
     * pageCount, totalElements and currentPage are Strings, so code that pages or counts must
     * parse them and handle null or non-numeric text itself; nothing here checks that rows of one
     * page agree.
     */
    private String pageCount;

    private String totalElements;

    /**
     * Held as text, so whether the first page is numbered zero or one is settled by the code that
     * fills and reads it, not here.
     */
    private String currentPage;

    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public String getReportedIssueType() {
        return reportedIssueType;
    }

    public void setReportedIssueType(String reportedIssueType) {
        this.reportedIssueType = reportedIssueType;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
