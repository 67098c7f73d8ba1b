package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * Gson target of the customer attachment list call: the attachments are in "data".
 */
public class AttachmentListModel {
    private ArrayList<AttachmentInfo> data;

    public ArrayList<AttachmentInfo> getData() {
        return data;
    }

    public static class AttachmentInfo {
        private String attachmentName;
        private String attachmentId;

        public String getAttachmentName() {
            return attachmentName;
        }

        public String getAttachmentId() {
            return attachmentId;
        }
    }
}
