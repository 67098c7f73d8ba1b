package itsm.tata.com.itsm.models;

/**
 * Service name and service type of a customer.
 */
public class RequestorInfoServiceType {
    private String name;

    private String serviceType;

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
