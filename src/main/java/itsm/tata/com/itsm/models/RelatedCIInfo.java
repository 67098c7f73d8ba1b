/*
 * Holds one configuration item's id, name, location, category, service, commissioning date and
 * status as strings. Only service lacks a getter, so it can be set but not read back through this
 * class. None of the fields are checked, and each starts as null.
 */
package itsm.tata.com.itsm.models;

/**
 * A configuration item related to a ticket.
 */
public class RelatedCIInfo {
    private String id;

    private String name;

    private String location;

    private String category;

    private String service;

    /**
     * The date is kept as text and spelled comissionedDate throughout, including in its accessors;
     * nothing here parses or formats it.
     */
    private String comissionedDate;

    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getComissionedDate() {
        return comissionedDate;
    }

    public void setComissionedDate(String comissionedDate) {
        this.comissionedDate = comissionedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
