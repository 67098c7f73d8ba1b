/*
 * Mutable bean for one dashboard customer card: name, customer id, cuId, a list of service names,
 * and an incident and a request GroupStatistics, each stored and returned unchanged.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * One customer card of the customer dashboard: the customer, its services and its incident and
 * request counts.
 */
public class CustomerInfoWithCountModel {
    private String customerName;
    /**
     * Both ids are boxed Integers, so they are null until set, and unboxing an unset id into an
     * int throws NullPointerException.
     */
    private Integer customerId;
    private Integer cuId;
    private ArrayList<String> serviceList;
    private GroupStatistics incidentCount;
    private GroupStatistics requestCount;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getCuId() {
        return cuId;
    }

    public void setCuId(Integer cuId) {
        this.cuId = cuId;
    }

    public ArrayList<String> getServiceList() {
        return serviceList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getServiceList.
     */
    public void setServiceList(ArrayList<String> serviceList) {
        this.serviceList = serviceList;
    }

    public GroupStatistics getIncidentCount() {
        return incidentCount;
    }

    public void setIncidentCount(GroupStatistics incidentCount) {
        this.incidentCount = incidentCount;
    }

    public GroupStatistics getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(GroupStatistics requestCount) {
        this.requestCount = requestCount;
    }
}
