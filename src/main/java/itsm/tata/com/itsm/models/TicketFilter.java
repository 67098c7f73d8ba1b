/*
 * key, value and uri_url are Strings that stay null until set, and selected is a plain flag with
 * no logic behind it.
 */
package itsm.tata.com.itsm.models;

/**
 * A filter key and its display value, with the menu url it belongs to.
 */
public class TicketFilter {
    private String key;

    private String value;

    private String uri_url;

    /**
     * Defaults to false, so a new filter starts unselected until setSelected(true); nothing here
     * clears other filters when one is selected.
     */
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUri_url() {
        return uri_url;
    }

    public void setUri_url(String uri_url) {
        this.uri_url = uri_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
