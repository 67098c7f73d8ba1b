/*
 * Holds a user's id and first and last name as separate strings. Nothing here joins them into a
 * display name, so callers build it and must handle either part being null.
 */
package itsm.tata.com.itsm.models;

/**
 * A user of an assignee group.
 */
public class GroupUser {
    private String userId;

    private String firstName;

    private String lastName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
