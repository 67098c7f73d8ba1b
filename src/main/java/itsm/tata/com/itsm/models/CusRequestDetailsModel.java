package itsm.tata.com.itsm.models;

import java.io.Serializable;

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

        public String getMessage() {
            return message;
        }
    }
}
