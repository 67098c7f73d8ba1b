/*
 * Holds one notification setting as five string identifiers: its own id plus the notification
 * type, priority, ticket type and user action ids. Getters and setters store and return values
 * with no checks, so any field may be null, and NotificationType groups lists of these objects.
 */
package itsm.tata.com.itsm.models;

public class MailNotification {
    String id;

    String notificationTypeId;

    String priorityId;

    String ticketTypeId;

    String userActionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotificationTypeId() {
        return notificationTypeId;
    }

    public void setNotificationTypeId(String notificationTypeId) {
        this.notificationTypeId = notificationTypeId;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }

    public String getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(String ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public String getUserActionId() {
        return userActionId;
    }

    public void setUserActionId(String userActionId) {
        this.userActionId = userActionId;
    }
}
