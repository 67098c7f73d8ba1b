/*
 * Holds one ticket row as plain strings behind getters and setters. Nothing is parsed or checked,
 * so dates and statuses stay in whatever text form the caller supplies. Each field is null until
 * its setter runs, and the class keeps no link back to the ticket it was filled from.
 */
package itsm.tata.com.itsm.models;

/**
 * One row of the customer ticket lists, filled from an incident or a request ticket.
 */
public class CustomerTicketListModel {
    private String ticketId;
    private String createdDate;
    private String description;
    private String ticketStatus;
    private String customerName;
    /**
     * Kept separate from description; the class never derives one from the other, so each must be
     * set on its own.
     */
    private String ticketIssue;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTicketIssue() {
        return ticketIssue;
    }

    public void setTicketIssue(String ticketIssue) {
        this.ticketIssue = ticketIssue;
    }
}
