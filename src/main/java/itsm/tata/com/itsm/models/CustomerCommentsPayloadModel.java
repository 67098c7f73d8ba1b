/*
 * Request body for a comments update: a correlation id, a list of notes each with text and author,
 * and a ticket status and state, all set through setters with no getters.
 */
package itsm.tata.com.itsm.models;

import java.util.List;

/**
 * Body of the customer comments PATCH, written by Gson. Fields left null are not sent.
 */
public class CustomerCommentsPayloadModel {
    private String correlationId;
    private List<Note> notes;
    private String ticketStatus;
    private String state;

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Note is an inner, non-static class, so a note can only be made through an existing payload,
     * e.g. payload.new Note(), and it keeps a reference to that payload.
     */
    public class Note {
        private String text;
        private String author;

        public void setText(String text) {
            this.text = text;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
