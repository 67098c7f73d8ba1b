package itsm.tata.com.itsm.models;

/**
 * Gson targets of the customer attachment upload and download calls. The inner classes are created
 * through an AttachmentModel instance.
 */
public class AttachmentModel {

    public class AttachmentUploadResponse {
    }

    public class AttachmentDownloadResponse {
    }
}
