package itsm.tata.com.itsm.models;

/**
 * Counts shown in one summary row. Customer screens reuse the fields for other
 * statuses (in progress as reOpen, resolved or closed as assigned).
 */
public class GroupStatistics {
    private String id;

    private String groupName;

    private String open;

    private String reOpen;

    private String assigned;

    private String pending;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getReOpen() {
        return reOpen;
    }

    public void setReOpen(String reOpen) {
        this.reOpen = reOpen;
    }

    public String getAssigned() {
        return assigned;
    }

    public void setAssigned(String assigned) {
        this.assigned = assigned;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }
}
