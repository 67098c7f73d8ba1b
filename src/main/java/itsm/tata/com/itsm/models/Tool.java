package itsm.tata.com.itsm.models;

/**
 * An action button of a ticket: key and label.
 */
public class Tool {
    private String key;

    private String label;

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
