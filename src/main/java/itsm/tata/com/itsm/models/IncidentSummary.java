/*
 * Stores one workaround entry: an id, its text, an attachment's id and name, and an edit flag. The
 * two attachment fields are independent strings, so either may be null without the other.
 */
package itsm.tata.com.itsm.models;

/**
 * RCA workaround part: text, optional attachment and whether it may be edited.
 */
public class IncidentSummary {
    private String id;

    private String incidentSummary;

    private String attachmentId;

    private String attachmentName;

    /**
     * A primitive boolean, so it defaults to false when never set; isEdit returns false rather
     * than null for an entry that was never marked.
     */
    private boolean edit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncidentSummary() {
        return incidentSummary;
    }

    public void setIncidentSummary(String incidentSummary) {
        this.incidentSummary = incidentSummary;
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

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
