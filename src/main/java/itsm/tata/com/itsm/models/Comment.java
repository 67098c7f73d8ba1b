/*
 * Mutable bean for one ticket comment: its text, creation time, type, the author's first and last
 * name and a list of attachments, each stored and returned unchanged without validation.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * One ticket comment with its author names and its own attachment list.
 */
public class Comment {
    private String id;

    private String comment;

    /**
     * Creation time stays the caller's string; sorting comments by it compares text unless it is
     * parsed first.
     */
    private String createdTime;

    private String type;

    private String firstName;

    private String lastName;

    private ArrayList<AttachmentDetails> attachmentList;

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns the very list given to the setter, not a copy, so edits made through the returned
     * list change this comment; it is null if never set.
     */
    public ArrayList<AttachmentDetails> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDetails> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
