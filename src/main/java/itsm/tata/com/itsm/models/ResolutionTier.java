/*
 * Pairs a root cause's value id with its label; both strings are set and read on their own, and
 * nothing checks that they belong together.
 */
package itsm.tata.com.itsm.models;

/**
 * Leaf issue type offered as root cause.
 */
public class ResolutionTier {
    private String value;

    private String label;

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }
}
