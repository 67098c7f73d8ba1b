/*
 * Models a paged service request list reply; each RequestTicket keeps its id and catalog name
 * directly and its description, account, creation time and state in two nested groups, all
 * getter-only.
 */
package itsm.tata.com.itsm.models;

import java.util.List;

/**
 * Gson target of the customer service request list (snowintegration/change-request): one page of
 * tickets and the total count of all matches, both in data.
 */
public class CustomerRequestListModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<RequestTicket> tickets;
        /**
         * Boxed Integer, null when absent; loaded tickets fewer than this total means more pages
         * remain, e.g. 20 loaded of 45.
         */
        private Integer totalCount;

        public List<RequestTicket> getTickets() {
            return tickets;
        }

        public Integer getTotalCount() {
            return totalCount;
        }
    }

    public static class RequestTicket {
        private String ticketId;
        private String catalogName;
        /**
         * Both groups can be null on their own, so a short description or state needs a null check
         * on its group first.
         */
        private CommonVariables commonVariables;
        private AdditionalRequestInfo additionalRequestInfo;

        public String getTicketId() {
            return ticketId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public CommonVariables getCommonVariables() {
            return commonVariables;
        }

        public AdditionalRequestInfo getAdditionalRequestInfo() {
            return additionalRequestInfo;
        }
    }

    /**
     * Separate from the request details model's CommonVariables: this list version holds account
     * instead of the detailed description and service identifier.
     */
    public static class CommonVariables {
        private String shortDescription;
        private String account;

        public String getShortDescription() {
            return shortDescription;
        }

        public String getAccount() {
            return account;
        }
    }

    public static class AdditionalRequestInfo {
        private String created;
        private String state;

        public String getCreated() {
            return created;
        }

        public String getState() {
            return state;
        }
    }
}
