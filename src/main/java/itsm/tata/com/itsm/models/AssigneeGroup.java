package itsm.tata.com.itsm.models;

/**
 * Group that a reported issue type is auto-assigned to.
 */
public class AssigneeGroup {
    private String id;

    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
