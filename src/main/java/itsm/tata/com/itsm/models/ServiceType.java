package itsm.tata.com.itsm.models;

import java.util.HashMap;

/**
 * A service type with its services (name to id).
 */
public class ServiceType {
    private String serviceType;

    private HashMap<String, String> services;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServices(HashMap<String, String> services) {
        this.services = services;
    }
}
