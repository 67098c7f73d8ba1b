/*
 * Pairs a value id with the text shown for it; the two are stored separately, and nothing checks
 * that they match.
 */
package itsm.tata.com.itsm.models;

/**
 * Reported issue type: value id and display name.
 */
public class IssueType {
    private String value;

    private String displayName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
