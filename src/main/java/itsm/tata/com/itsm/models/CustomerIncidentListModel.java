/*
 * Models a paged incident list reply whose tickets each carry id, creation date, short
 * description, status, customer name and category as strings, all read through getters only.
 */
package itsm.tata.com.itsm.models;

import java.util.List;

/**
 * Gson target of the customer incident list (snowintegration/ticket): one page of tickets and the
 * total count of all matches, both in data.
 */
public class CustomerIncidentListModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<IncidentTicket> tickets;
        /**
         * Boxed Integer, so it is null when absent. While the tickets loaded so far are fewer than
         * it, more pages remain; e.g. 20 loaded of 45 leaves 25 to fetch.
         */
        private Integer totalCount;

        public List<IncidentTicket> getTickets() {
            return tickets;
        }

        public Integer getTotalCount() {
            return totalCount;
        }
    }

    public static class IncidentTicket {
        private String ticketId;
        private String creationDate;
        private String shortDescription;
        private String ticketStatus;
        private String customerLeName;
        private String category;

        public String getTicketId() {
            return ticketId;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getTicketStatus() {
            return ticketStatus;
        }

        public String getCustomerLeName() {
            return customerLeName;
        }

        public String getCategory() {
            return category;
        }
    }
}
