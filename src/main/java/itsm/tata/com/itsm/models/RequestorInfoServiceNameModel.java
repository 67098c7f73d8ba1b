/*
 * Carries a reply's response code and message, both strings, plus a list of RequestInfoList
 * entries, each holding a service with its contacts. The list is stored and returned by reference,
 * with no copy and no null check.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * Response code, message and the services of the delivery contacts call.
 */
public class RequestorInfoServiceNameModel {
    private String responseCode;

    private String message;

    private ArrayList<RequestInfoList> requestInfoList;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<RequestInfoList> getRequestInfoList() {
        return requestInfoList;
    }

    public void setRequestInfoList(ArrayList<RequestInfoList> requestInfoList) {
        this.requestInfoList = requestInfoList;
    }
}
