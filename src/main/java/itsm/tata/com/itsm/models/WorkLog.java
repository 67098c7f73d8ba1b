/*
 * The entry fields (id, description, estimatedHour, createdTime, type, createdBy and the
 * attachment pair) and the value and label pair are filled independently, so an object filled for
 * one use leaves the other fields null. Every value is a String passed through unchanged.
 */
package itsm.tata.com.itsm.models;

/**
 * Used both for a work log entry and for a work log status or type (value, label).
 */
public class WorkLog {
    private String id;

    private String description;

    /**
     * Stored as text, so any sum of hours needs parsing by the caller, which must also handle null
     * or non-numeric values.
     */
    private String estimatedHour;

    private String createdTime;

    private String type;

    private String createdBy;

    /**
     * The attachment id and name are set separately; an entry without an attachment leaves both
     * null unless a setter is called.
     */
    private String attachmentId;

    private String attachmentName;

    private String value;

    private String label;

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEstimatedHour(String estimatedHour) {
        this.estimatedHour = estimatedHour;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
