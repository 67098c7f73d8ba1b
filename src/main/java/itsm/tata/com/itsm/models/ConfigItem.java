/*
 * Mutable bean linking a configuration item's id and name to its engagement and to its impact,
 * held both as an id and as a display name; every value is stored and returned unchanged.
 */
package itsm.tata.com.itsm.models;

/**
 * Configuration item offered when a ticket is created.
 */
public class ConfigItem {
    private String id;

    private String name;

    private String engagementId;

    /**
     * impactId and impact are set separately, so nothing here keeps the id and its display name in
     * step.
     */
    private String impactId;

    private String impact;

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

    public String getEngagementId() {
        return engagementId;
    }

    public void setEngagementId(String engagementId) {
        this.engagementId = engagementId;
    }

    public String getImpactId() {
        return impactId;
    }

    public void setImpactId(String impactId) {
        this.impactId = impactId;
    }

    public String getImpact() {
        return impact;
    }

    public void setImpact(String impact) {
        this.impact = impact;
    }
}
