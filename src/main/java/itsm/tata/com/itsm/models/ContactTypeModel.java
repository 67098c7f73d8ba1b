/*
 * Mutable bean holding a contact type's id, name and sort key as strings, stored as given and
 * unvalidated.
 */
package itsm.tata.com.itsm.models;

/**
 * Contact type of a GMS delivery contact.
 */
public class ContactTypeModel {
    private String id;

    private String name;

    private String sort;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
