/*
 * Carries a reply's response code and message as strings and a list of RequestorInfoServiceType
 * entries. The code is not parsed here, so callers compare it as text. The list is stored and
 * returned by reference and stays null if never set.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

/**
 * Response code, message and the service types of a customer.
 */
public class RequestorResponseModel {
    private String responseCode;

    private String message;

    private ArrayList<RequestorInfoServiceType> requestorInfoServiceTypes;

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

    public ArrayList<RequestorInfoServiceType> getRequestorInfoServiceTypes() {
        return requestorInfoServiceTypes;
    }

    public void setRequestorInfoServiceTypes(ArrayList<RequestorInfoServiceType> requestorInfoServiceTypes) {
        this.requestorInfoServiceTypes = requestorInfoServiceTypes;
    }
}
