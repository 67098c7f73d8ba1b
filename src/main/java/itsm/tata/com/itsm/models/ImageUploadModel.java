/*
 * Holds the container id, temporary URL and request id of one upload reply as strings.
 * secondsTillUrlExpiry has only a setter and stays a string, so nothing here computes when the URL
 * stops working, and callers cannot read it back through this class.
 */
package itsm.tata.com.itsm.models;

/**
 * Answer of the temporary upload URL request.
 */
public class ImageUploadModel {
    private String containerID;

    private String temporaryUrl;

    private String requestID;

    private String secondsTillUrlExpiry;

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getTemporaryUrl() {
        return temporaryUrl;
    }

    public void setTemporaryUrl(String temporaryUrl) {
        this.temporaryUrl = temporaryUrl;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public void setSecondsTillUrlExpiry(String secondsTillUrlExpiry) {
        this.secondsTillUrlExpiry = secondsTillUrlExpiry;
    }
}
