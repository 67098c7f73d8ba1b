/*
 * Mutable bean that stores a configuration item's identity, placement, service, engagement,
 * impact, customer, status and dates as plain strings, plus a list of equipment detail strings.
 * Each setter stores its value as given and each getter returns it unchanged, with no parsing,
 * validation or defaults, so any field never set reads as null.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * Basic attributes of a configuration item, kept as unparsed strings.
 */
public class CIBasicInfo {
    private String id;

    private String name;

    private String description;

    private String location;

    private String category;

    private String service;

    private String engagementId;

    /**
     * impactId and impactName have independent setters, so nothing here keeps the id and the name
     * describing the same impact; a caller changing one must set the other too.
     */
    private String impactId;

    private String impactName;

    private String customer;

    private String status;

    /**
     * Both dates are kept as the caller's text, not parsed, so their format is whatever was
     * supplied and any date arithmetic has to parse them first.
     */
    private String comissionedDate;

    private String activationDate;

    /**
     * The list is held by reference: the setter keeps the caller's own ArrayList rather than a
     * copy, so later adds or removes on that list change what this item holds.
     */
    private ArrayList<String> equipmentDetails;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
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

    public String getImpactName() {
        return impactName;
    }

    public void setImpactName(String impactName) {
        this.impactName = impactName;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComissionedDate() {
        return comissionedDate;
    }

    public void setComissionedDate(String comissionedDate) {
        this.comissionedDate = comissionedDate;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public void setEquipmentDetails(ArrayList<String> equipmentDetails) {
        this.equipmentDetails = equipmentDetails;
    }
}
