/*
 * Label and value are independent Strings, null until set, with no check that they match each
 * other.
 */
package itsm.tata.com.itsm.models;

/**
 * Urgency label and value id.
 */
public class Urgency {
    private String label;

    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
