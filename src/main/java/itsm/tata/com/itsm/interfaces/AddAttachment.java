package itsm.tata.com.itsm.interfaces;

/**
 * Told when an attachment upload has finished, with the attachment id the server gave and the
 * file name.
 */
public interface AddAttachment {
    void postAttachment(String id, String fileName);
}
