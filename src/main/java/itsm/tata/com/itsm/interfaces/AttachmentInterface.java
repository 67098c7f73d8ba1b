package itsm.tata.com.itsm.interfaces;

/**
 * Implemented by the screen that holds a list of attachments to be sent; told which one the user
 * removed.
 */
public interface AttachmentInterface {
    void removeAttachment(int position);
}
