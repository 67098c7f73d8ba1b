/*
 * Mutable holder whose four String fields start as null and are filled only through setters, with
 * nothing validated or trimmed.
 */
package itsm.tata.com.itsm.models;

/**
 * A ticket status or a user offered in the advanced search.
 */
public class Search {
    private String id;

    private String name;

    private String code;

    /**
     * Kept separate from name; setting one never updates the other, so a reader must choose which
     * to show.
     */
    private String displayNameForCustomer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayNameForCustomer() {
        return displayNameForCustomer;
    }

    public void setDisplayNameForCustomer(String displayNameForCustomer) {
        this.displayNameForCustomer = displayNameForCustomer;
    }
}
