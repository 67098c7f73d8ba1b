/*
 * Stores a group id and name through setters only; neither value can be read back through this
 * class.
 */
package itsm.tata.com.itsm.models;

/**
 * Resolver group id and name.
 */
public class Group {
    private String groupId;

    private String groupName;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
