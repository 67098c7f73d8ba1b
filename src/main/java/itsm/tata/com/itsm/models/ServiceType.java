/*
 * Pairs a type name with a map that is stored and returned by reference.
 */
package itsm.tata.com.itsm.models;

import java.util.HashMap;

/**
 * A service type with its services (id to name).
 */
public class ServiceType {
    private String serviceType;

    /**
     * Null until setServices runs; changes made through the returned map show up in this object
     * too.
     */
    private HashMap<String, String> services;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public HashMap<String, String> getServices() {
        return services;
    }

    public void setServices(HashMap<String, String> services) {
        this.services = services;
    }
}
