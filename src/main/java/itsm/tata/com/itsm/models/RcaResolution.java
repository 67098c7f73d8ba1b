/*
 * Stores one task's title, description, times, owner and group. All times are plain strings, so
 * nothing computes a duration from startTime and endTime, and estimatedTime is kept as given.
 * createdTime, createdBy, groupName and both permission flags have setters but no getters, so they
 * can be stored but not read back through this class.
 */
package itsm.tata.com.itsm.models;

/**
 * One RCA workaround or resolution task.
 */
public class RcaResolution {
    private String id;

    private String title;

    private String description;

    private String createdTime;

    private String startTime;

    private String endTime;

    private String estimatedTime;

    private String createdBy;

    private String owner;

    /**
     * groupId has a getter but groupName does not, so a caller reading the group back gets only
     * its id.
     */
    private String groupId;

    private String groupName;

    /**
     * Both permission flags are primitive booleans, so they default to false when never set.
     */
    private boolean canEditWorkaroundTask;

    private boolean canDeleteWorkaroundTask;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setCanEditWorkaroundTask(boolean canEditWorkaroundTask) {
        this.canEditWorkaroundTask = canEditWorkaroundTask;
    }

    public void setCanDeleteWorkaroundTask(boolean canDeleteWorkaroundTask) {
        this.canDeleteWorkaroundTask = canDeleteWorkaroundTask;
    }
}
