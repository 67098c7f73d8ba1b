/*
 * Holds one value and label pair; both fields are null until their setters run, and nothing checks
 * what is stored.
 */
package itsm.tata.com.itsm.models;

/**
 * SLA breach reason: value id and label.
 */
public class SLABreach {
    private String value;

    private String label;

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
