/*
 * value, label, contact, email and contactNo describe a vendor, while vendor, dockenNo, raisedOn,
 * response and resolvedOn describe a docket; an object filled for one use leaves the other group
 * null. Every value is a String stored and returned unchanged.
 */
package itsm.tata.com.itsm.models;

/**
 * Used both for a vendor (value, label, contact data) and for a vendor docket.
 */
public class Vendor {
    private String value;

    private String label;

    private String contact;

    private String email;

    private String contactNo;

    /**
     * Distinct from value and label; nothing here links a docket's vendor text to a vendor
     * record's value or label.
     */
    private String vendor;

    private String dockenNo;

    /**
     * raisedOn and resolvedOn are plain text, so any date ordering or duration is worked out by
     * callers, and resolvedOn stays null until set.
     */
    private String raisedOn;

    private String response;

    private String resolvedOn;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getDockenNo() {
        return dockenNo;
    }

    public void setDockenNo(String dockenNo) {
        this.dockenNo = dockenNo;
    }

    public String getRaisedOn() {
        return raisedOn;
    }

    public void setRaisedOn(String raisedOn) {
        this.raisedOn = raisedOn;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResolvedOn() {
        return resolvedOn;
    }

    public void setResolvedOn(String resolvedOn) {
        this.resolvedOn = resolvedOn;
    }
}
