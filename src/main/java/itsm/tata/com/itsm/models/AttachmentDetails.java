/*
 * A mutable holder for one attachment. A parser sets it, and list screens read it. It has no
 * declared serialVersionUID, so its serialized form follows the class's computed default.
 */
package itsm.tata.com.itsm.models;

import java.io.Serializable;

/**
 * One attachment of a ticket or comment. Serializable because comment attachment
 * lists are passed to CommentsAttachmentActivity as an Intent extra.
 */
public class AttachmentDetails implements Serializable {
    private String id;

    private String fileName;

    private String attachedBy;

    private String attachedTime;

    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAttachedBy() {
        return attachedBy;
    }

    public void setAttachedBy(String attachedBy) {
        this.attachedBy = attachedBy;
    }

    public String getAttachedTime() {
        return attachedTime;
    }

    public void setAttachedTime(String attachedTime) {
        this.attachedTime = attachedTime;
    }

    /**
     * The URL is stored and carried along when the object is serialized, but this class has no
     * getter for it.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
