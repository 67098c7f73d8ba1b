/*
 * Models a service request detail reply: Data carries a message, ticket id, catalog name,
 * category, a CommonVariables group (short and detailed description, service identifier), an
 * AdditionalRequestInfo group (creation time, state, product) and a notes list. Every class in the
 * tree is getter-only and Serializable, and the notes reuse the incident model's Note type, so
 * both detail models share one note shape.
 */
package itsm.tata.com.itsm.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson target of snowintegration/change-request/{id}?requestType=SR (GET and the comments PATCH).
 * Serializable so the search screen can pass it in an Intent.
 */
public class CusRequestDetailsModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String message;
        private String ticketId;
        private String catalogName;
        private String category;
        /**
         * Each group is its own object and may be null independently of Data, so reading a
         * description or state needs a null check on the group first.
         */
        private CommonVariables commonVariables;
        private AdditionalRequestInfo additionalRequestInfo;
        /**
         * Serializing this object also serializes each CusIncidentDetailsModel.Note, so that type
         * must stay Serializable.
         */
        private ArrayList<CusIncidentDetailsModel.Note> notes;

        public String getMessage() {
            return message;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategory() {
            return category;
        }

        public CommonVariables getCommonVariables() {
            return commonVariables;
        }

        public AdditionalRequestInfo getAdditionalRequestInfo() {
            return additionalRequestInfo;
        }

        public ArrayList<CusIncidentDetailsModel.Note> getNotes() {
            return notes;
        }
    }

    public static class CommonVariables implements Serializable {
        private String shortDescription;
        private String detailDescripTion;
        private String serviceIdentifier;

        public String getShortDescription() {
            return shortDescription;
        }

        public String getDetailDescripTion() {
            return detailDescripTion;
        }

        public String getServiceIdentifier() {
            return serviceIdentifier;
        }
    }

    public static class AdditionalRequestInfo implements Serializable {
        private String created;
        private String state;
        private String productName;

        public String getCreated() {
            return created;
        }

        public String getState() {
            return state;
        }

        public String getProductName() {
            return productName;
        }
    }
}
