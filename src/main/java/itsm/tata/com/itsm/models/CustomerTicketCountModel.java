package itsm.tata.com.itsm.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson target of the customer dashboard count calls: one Result (status and count) per status in
 * data.result. ticketType is not in the reply; the caller sets it. CustomerTicketCountPayload is
 * the request body and is created through an outer instance.
 */
public class CustomerTicketCountModel {
    private String ticketType;
    private Data data;

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }
    }

    public static class Result {
        private String status;
        private String count;

        public String getStatus() {
            return status;
        }

        public String getCount() {
            return count;
        }
    }

    public class CustomerTicketCountPayload {
        private Integer cuId;
        private Integer customerId;
        private ArrayList<String> services;

        public void setCuId(Integer cuId) {
            this.cuId = cuId;
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        public void setServices(ArrayList<String> services) {
            this.services = services;
        }
    }
}
