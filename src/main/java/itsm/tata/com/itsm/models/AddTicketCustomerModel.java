/*
 * Holds the shapes Gson fills from the customer add-ticket replies. Each reply wrapper holds a
 * data field, and sometimes a message, that points to a static data class. Fields are private and
 * have only getters, so the values are set by Gson's reflection and not by app code. A field
 * missing from the JSON stays null.
 */
package itsm.tata.com.itsm.models;

import java.util.List;

/**
 * Gson targets of the customer add-ticket calls. The inner classes are created through an
 * AddTicketCustomerModel instance.
 */
public class AddTicketCustomerModel {

    /** Reply of user-management/user/getloggedinuser. */
    public class UserDetailsResponse {
        /**
         * Null when the reply has no "data" object.
         */
        private User data;

        public User getData() {
            return data;
        }
    }

    public static class User {
        private String firstName;
        private String lastName;
        private String email;
        private String phone;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }
    }

    /** Reply of snowintegration/ticket/issuetypes. */
    public class IssueTypeResponse {
        /**
         * One entry per issue type. Null rather than empty when the reply has no "data" array.
         */
        private List<IssueTypeData> data;

        public List<IssueTypeData> getData() {
            return data;
        }
    }

    public static class IssueTypeData {
        private String issueType;

        public String getIssueType() {
            return issueType;
        }
    }

    /** Reply of snowintegration/change-request/catalogs. */
    public class RequestTypeResponse {
        /**
         * One entry per catalog. Each entry has an id, a display name and a category.
         */
        private List<RequestTypeData> data;

        public List<RequestTypeData> getData() {
            return data;
        }
    }

    public static class RequestTypeData {
        private String catalogId;
        private String catalogName;
        private String category;

        public String getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategory() {
            return category;
        }
    }

    /** Reply of the incident and service request create calls. */
    public class TicketResponse {
        /**
         * The server's text about the create call, kept apart from the ticket data.
         */
        private String message;
        private TicketData data;

        public String getMessage() {
            return message;
        }

        public TicketData getData() {
            return data;
        }
    }

    public static class TicketData {
        /**
         * The id of the ticket the server created, as a string.
         */
        private String ticketId;

        public String getTicketId() {
            return ticketId;
        }
    }
}
