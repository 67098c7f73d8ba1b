package itsm.tata.com.itsm.models;

/**
 * Gson targets of the customer attachment upload and download calls. The inner classes are created
 * through an AttachmentModel instance.
 */
public class AttachmentModel {

    public class AttachmentUploadResponse {
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    public class AttachmentDownloadResponse {
        private Attachment data;

        public Attachment getData() {
            return data;
        }
    }

    /** One attachment; content is the file, base64-encoded. */
    public static class Attachment {
        private String attachmentName;
        private String content;

        public String getAttachmentName() {
            return attachmentName;
        }

        public String getContent() {
            return content;
        }
    }
}
