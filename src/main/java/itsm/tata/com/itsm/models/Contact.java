/*
 * Mutable bean for a contact: account id, first and last name, email, phone, and a label and value
 * pair, each stored exactly as passed to its setter without validation or trimming.
 */
package itsm.tata.com.itsm.models;

/**
 * A user who can be picked as the contact of a ticket.
 */
public class Contact {
    private String accountId;

    private String firstName;

    private String lastName;

    private String emailId;

    private String phone;

    /**
     * label and value are set on their own and are not derived from the name or account id fields,
     * so a caller must fill them explicitly.
     */
    private String label;

    private String value;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
