/*
 * Stores a role's id, name, contact type and active flag as strings. Only name has a getter, so
 * the other three can be set but not read back through this class.
 */
package itsm.tata.com.itsm.models;

/**
 * Role of a GMS delivery contact.
 */
public class RoleModel {
    private String id;

    private String name;

    private String contactType;

    private String isActive;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
