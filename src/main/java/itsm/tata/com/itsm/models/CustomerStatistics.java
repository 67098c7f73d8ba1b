/*
 * Mutable bean with a customer's id and name and its open, in progress, pending and resolved
 * ticket counts, each kept as a string and returned unchanged.
 */
package itsm.tata.com.itsm.models;

/**
 * Ticket counts of one customer, per status, as strings.
 */
public class CustomerStatistics {
    private String id;

    private String name;

    /**
     * Counts are strings, so summing or comparing them needs parsing first, e.g.
     * Integer.parseInt("12") gives 12, while null or non-digit text throws NumberFormatException;
     * string order would put "10" before "9".
     */
    private String openCount;

    private String inProgressCount;

    private String pendingCount;

    private String resolvedCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenCount() {
        return openCount;
    }

    public void setOpenCount(String openCount) {
        this.openCount = openCount;
    }

    public String getInProgressCount() {
        return inProgressCount;
    }

    public void setInProgressCount(String inProgressCount) {
        this.inProgressCount = inProgressCount;
    }

    public String getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(String pendingCount) {
        this.pendingCount = pendingCount;
    }

    public String getResolvedCount() {
        return resolvedCount;
    }

    public void setResolvedCount(String resolvedCount) {
        this.resolvedCount = resolvedCount;
    }
}
