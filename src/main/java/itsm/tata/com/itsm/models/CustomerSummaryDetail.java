/*
 * Pairs two lists of CustomerStatistics, one for incidents and one for requests; each setter keeps
 * the caller's own list, so later changes to it show through the matching getter, and an unset
 * list reads as null.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * Customer statistics for incidents and for requests.
 */
public class CustomerSummaryDetail {
    private ArrayList<CustomerStatistics> incidentList;

    private ArrayList<CustomerStatistics> requestList;

    public ArrayList<CustomerStatistics> getIncidentList() {
        return incidentList;
    }

    public void setIncidentList(ArrayList<CustomerStatistics> incidentList) {
        this.incidentList = incidentList;
    }

    public ArrayList<CustomerStatistics> getRequestList() {
        return requestList;
    }

    public void setRequestList(ArrayList<CustomerStatistics> requestList) {
        this.requestList = requestList;
    }
}
