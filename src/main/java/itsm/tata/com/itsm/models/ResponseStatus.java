package itsm.tata.com.itsm.models;

/**
 * Response code (status) and message of an action call. "0" means success.
 */
public class ResponseStatus {
    private String status;

    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
