package itsm.tata.com.itsm.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson target of snowintegration/ticket/{id} (GET and the comments PATCH). Serializable so the
 * search screen can pass it in an Intent.
 */
public class CusIncidentDetailsModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String message;
        private ArrayList<Note> notes;

        public String getMessage() {
            return message;
        }
    }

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
    }
}
