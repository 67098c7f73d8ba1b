/*
 * Models a ticket detail reply: Data carries a message, ticket fields as strings and a list of
 * Note entries with text, author and date. All readable classes expose getters only and implement
 * Serializable, so the whole tree, notes included, serializes as one object; each nested type must
 * stay Serializable for that to keep working.
 */
package itsm.tata.com.itsm.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson target of snowintegration/ticket/{id} (GET and the comments PATCH). Serializable so the
 * search screen can pass it in an Intent.
 */
public class CusIncidentDetailsModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * renaming a field changes it and older serialized forms can no longer be read.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String message;
        /**
         * Null when the reply carries no notes, so callers must check before iterating.
         */
        private ArrayList<Note> notes;
        private String ticketId;
        private String shortDescription;
        private String description;
        private String ticketStatus;
        private String category;
        private String impact;
        private String serviceIdentifier;
        private String productName;
        private String creationDate;

        public String getMessage() {
            return message;
        }

        public ArrayList<Note> getNotes() {
            return notes;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getDescription() {
            return description;
        }

        public String getTicketStatus() {
            return ticketStatus;
        }

        public String getCategory() {
            return category;
        }

        public String getImpact() {
            return impact;
        }

        public String getServiceIdentifier() {
            return serviceIdentifier;
        }

        public String getProductName() {
            return productName;
        }

        public String getCreationDate() {
            return creationDate;
        }
    }

    /**
     * Note is also the element type of the request details model's notes, so changing its fields
     * changes both detail models.
     */
    public static class Note implements Serializable {
        private String text;
        private String author;
        private String date;

        public String getText() {
            return text;
        }

        public String getAuthor() {
            return author;
        }

        public String getDate() {
            return date;
        }
    }

    /** Reply of the tools PATCH on snowintegration/ticket/{id}; created through an outer instance. */
    public class CusToolsResponse {
        /**
         * Unlike the other nested types, this one is non-static, so each instance needs and holds
         * a reference to an enclosing detail model.
         */
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
