/*
 * Holds one service's name and other details together with its list of GMS contacts. Only name and
 * the contact list have getters; id, status, serviceType, orders and summary can be set but not
 * read back through this class.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * One service with its GMS delivery contacts.
 */
public class RequestInfoList {
    private String id;

    private String name;

    private String status;

    private String serviceType;

    private String orders;

    private String summary;

    /**
     * The setter stores the given list itself, not a copy, so later changes to that list by the
     * caller show through getGmsContactVoModels; a null list stays null.
     */
    private ArrayList<GmsContactVoModel> gmsContactVoModels;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ArrayList<GmsContactVoModel> getGmsContactVoModels() {
        return gmsContactVoModels;
    }

    public void setGmsContactVoModels(ArrayList<GmsContactVoModel> gmsContactVoModels) {
        this.gmsContactVoModels = gmsContactVoModels;
    }
}
