package itsm.tata.com.itsm.utils;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import itsm.tata.com.itsm.models.AddTicketCustomerModel;
import itsm.tata.com.itsm.models.ApprovalLevel;
import itsm.tata.com.itsm.models.AttachmentListModel;
import itsm.tata.com.itsm.models.AttachmentModel;
import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.models.Contact;
import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.models.CusRequestDetailsModel;
import itsm.tata.com.itsm.models.CustomerCIModel;
import itsm.tata.com.itsm.models.CustomerCommentsPayloadModel;
import itsm.tata.com.itsm.models.CustomerIncidentListModel;
import itsm.tata.com.itsm.models.CustomerRequestListModel;
import itsm.tata.com.itsm.models.CustomerTicketCountModel;
import itsm.tata.com.itsm.models.RcaIncidentDetails;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.ServiceType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {

    /**
     * This is static, so every call on any NetworkManager instance overwrites it. The context held
     * is always the one from the most recent call.
     */
    private static Context context;
    /**
     * One Gson instance is shared by all calls on this NetworkManager.
     */
    private Gson gson = new Gson();
    Boolean mFromSearch = false;
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    public ResponseStatus addResolutionStep(Context mContext, String parentId, String funcId, String description, String endTime,
                                            String startTime, String estimatedTime, String owner, String title, boolean isRCA) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr;
        JSONObject json = new JSONObject();
        RequestBody requestBody;
        // The path shape differs by mode: the id comes before "/task" for RCA and after "task/"
        // otherwise.
        if (isRCA)
            urlStr = Constants.RCA_PMS_URL + "workaround/" + parentId + "/task";
        else
            urlStr = Constants.RCA_PMS_URL + "workaround/task/" + parentId;
        try {
            // The RCA branch ignores owner, funcId, estimatedTime and the passed times, and always
            // sends empty start and end times.
            if (isRCA) {
                json.put("description", description);
                json.put("endTime", "");
                json.put("startTime", "");
                json.put("title", title);
            } else {
                json.put("description", description);
                // The raw endTime written here is replaced by the trimmed value below when endTime
                // is non-null. When it is null, org.json's put removes the key, so no endTime is
                // sent at all.
                json.put("endTime", endTime);
                // assignGroupId is sent only together with owner. A non-null funcId without an
                // owner is dropped.
                if (owner != null) {
                    json.put("owner", owner);
                    json.put("assignGroupId", funcId);
                }
                if (estimatedTime != null) {
                    json.put("estimatedTime", estimatedTime);
                }
                // the last four characters of the times are cut off before sending
                if (startTime != null) {
                    // startTime must hold at least four characters or substring throws
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // stop. For example, "10:30:00.000" (12 chars) becomes "10:30:00".
                    startTime = startTime.substring(0, startTime.length()-4);
                    json.put("startTime", startTime);
                }
                if (endTime!= null) {
                    endTime = endTime.substring(0, endTime.length()-4);
                    json.put("endTime", endTime);
                }
                json.put("title", title);
            }
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        Log.d("NetworkManager", json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;

    }

    public ResponseStatus addConclusionStep(Context mContext, String parentId, String funcId, String description, String endTime,
                                            String startTime, String estimatedTime, String owner, String title, boolean isRCA) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr;
        JSONObject json = new JSONObject();
        RequestBody requestBody;
        if (isRCA)
            urlStr = Constants.RCA_PMS_URL + "resolution/" + parentId + "/task";
        else
            urlStr = Constants.RCA_PMS_URL + "resolution/task/" + parentId;
        try {
            if (isRCA) {
                json.put("description", description);
                json.put("title", title);
                json.put("endTime", "");
                json.put("startTime", "");
            } else {
                json.put("description", description);
                json.put("title", title);
                if (owner != null) {
                    json.put("owner", owner);
                    json.put("assignGroupId", funcId);
                }
                if (estimatedTime != null) {
                    json.put("estimatedTime", estimatedTime);
                }
                if (startTime != null) {
                    startTime = startTime.substring(0, startTime.length()-4);
                    json.put("startTime", startTime);
                }
                if (endTime!= null) {
                    endTime = endTime.substring(0, endTime.length()-4);
                    json.put("endTime", endTime);
                }
            }
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        Log.d("NetworkManager", json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;

    }

    public ResponseStatus removeResolutionStep(Context mContext, String parentId, boolean isRCA) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr;
        JSONObject json = new JSONObject();
        RequestBody requestBody;
        // isRCA true deletes under the workaround path and false under the resolution path.
        // Callers must pass the flag that matches where the step was created.
        if (isRCA)
            urlStr = Constants.RCA_PMS_URL + "workaround/task/" + parentId + "/delete";
        else
            urlStr = Constants.RCA_PMS_URL + "resolution/task/" + parentId + "/delete";
        // The body is an empty JSON object "{}", sent only because the request is a POST. The id
        // in the URL selects what is deleted.
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ArrayList<ApprovalLevel> fetchApprovalLevels(Context mContext, String rcaId) {
        ArrayList<ApprovalLevel> approvalLevels;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/getrcaapproval";
        // The request carries an empty form body even though it is a GET.
        RequestBody requestBody = new FormEncodingBuilder().build();
        approvalLevels = callWebServices(urlStr, "GET", "getrcaapproval", requestBody, null, null, null);
        return approvalLevels;
    }

    public ResponseStatus authorizeRca(Context mContext, String rcaId, String status, String comment) {
        ResponseStatus responseStatus;
        context = mContext;
        JSONObject json = new JSONObject();
        String urlStr = Constants.RCA_PMS_URL + "rca/" + rcaId + "/authorize";
        RequestBody requestBody;
        try {
            // status and comment are forwarded as given, and a null comment is omitted by put.
            json.put("approverRemarks", comment);
            json.put("approvedStatus", status);
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public RcaIncidentDetails fetchRcaIncidentDetails(Context mContext, String incId) {
        RcaIncidentDetails incidentDetails;
        context = mContext;
        String urlStr = Constants.DETAILS_URL + incId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        incidentDetails = callWebServices(urlStr, "GET", "rcaIncidentDetails", requestBody, null, null, null);
        return incidentDetails;
    }

    public ArrayList<String> fetchRcaActions(Context mContext, String rcaId) {
        ArrayList<String> actions;
        context = mContext;
        // This is the same URL as fetchIncidentIdFromRcaId. Only the tag passed to callWebServices
        // differs, so the two differ only in how the result is read.
        String urlStr = Constants.RCA_DETAILS_URL + "/" + rcaId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        actions = callWebServices(urlStr, "GET", "getRcaActions", requestBody, null, null, null);
        return actions;
    }

    public String fetchIncidentIdFromRcaId(Context mContext, String rcaId) {
        String incidentId;
        context = mContext;
        String urlStr = Constants.RCA_DETAILS_URL + "/" + rcaId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        incidentId = callWebServices(urlStr, "GET", "getIncidentFromRca", requestBody, null, null, null);
        return incidentId;
    }

    public ResponseStatus rcaNotApplicable(Context mContext, String comment, String rcaId) {
        ResponseStatus responseStatus;
        context = mContext;
        JSONObject json = new JSONObject();
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/rcanotapplicable";
        RequestBody requestBody;
        try {
            json.put("comment", comment);
            // The comment is always sent with type "public".
            json.put("type", "public");
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ResponseStatus rcaOwnTicket(Context mContext, String rcaId) {
        ResponseStatus responseStatus;
        context = mContext;
        JSONObject json = new JSONObject();
        // The body is an empty JSON object. The rcaId in the URL alone identifies the ticket to
        // take ownership of.
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/ownticket";
        RequestBody requestBody;
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public LinkedHashMap<String, String> fetchFiveWhy(Context mContext, String rcaId) {
        LinkedHashMap<String, String> fiveWhy;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/fiveWhy/getpropertyvalues";
        RequestBody requestBody = new FormEncodingBuilder().build();
        fiveWhy = callWebServices(urlStr, "GET", "fetchFiveWhyMethod", requestBody, null, null, null);
        return fiveWhy;
    }

    public String fetchLessonsLearnt(Context mContext, String rcaId) {
        String lessons;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/lessonLearnt/getpropertyvalues";
        RequestBody requestBody = new FormEncodingBuilder().build();
        lessons = callWebServices(urlStr, "GET", "fetchLessonsLearnt", requestBody, null, null, null);
        return lessons;
    }

    public ResponseStatus submitFiveWhy(Context mContext, String rcaId, ArrayList<String> values) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL+rcaId+"/addpropertyvalues";
        RequestBody requestBody;
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i< values.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                // valueId is the zero-based list position, so three answers are sent with ids 0, 1
                // and 2 in list order. An empty list sends an empty params array, and a null list
                // throws NullPointerException.
                jsonObject.put("valueId", i);
                jsonObject.put("valueName", values.get(i));
                jsonArray.put(jsonObject);
            } catch (JSONException mEx) {
                mEx.printStackTrace();
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("params", jsonArray);
            json.put("propertyName", "fiveWhy");
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ResponseStatus submitLessonsLearnt(Context mContext, String rcaId, String lesson) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL+rcaId+"/addpropertyvalues";
        RequestBody requestBody;
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike submitFiveWhy, the lesson goes under the singular key "param" as one object,
            // always with valueId 1.
            json.put("valueId", 1);
            json.put("valueName", lesson);
            jsonObject.put("param", json);
            jsonObject.put("propertyName", "lessonLearnt");
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, jsonObject.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ArrayList<ServiceType> fetchServices(Context mContext, String funcId) {
        ArrayList<ServiceType> services;
        context = mContext;
        String urlStr = Constants.GET_SERVICES_URL+"/" + funcId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        services = callWebServices(urlStr, "GET", "getServices", requestBody, null, null, null);
        return services;
    }

    public ArrayList<Contact> getContacts(Context mContext, String profileId, boolean isSrvFunc, String inputText, String serviceId, String serviceType) {
        ArrayList<Contact> contacts;
        context = mContext;
        JSONObject json = new JSONObject();
        try {
            json.put("active", true);
            json.put("customerId", profileId);
            json.put("includeInternal", isSrvFunc);
            json.put("searchText", inputText);
            // serviceType and serviceId are added only when non-null. A null searchText is not
            // sent, because put with null removes the key.
            if (serviceType != null) {
                json.put("serviceType", serviceType);
            }
            if (serviceId != null) {
                json.put("serviceId", serviceId);
            }
            // This repeats the customerId put above with the same value. The key holds one value
            // either way.
            json.put("customerId", profileId);
            Log.d("NetworkManager", "\nContacts List:\n" +json.toString());
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(JSON, json.toString());
        contacts = callWebServices(Constants.GET_CONTACTS_URL, "POST", "getContacts", requestBody, null, null, null);
        return contacts;
    }

    public ContactMappingModel fetchContactMapping(Context mContext) {
        ContactMappingModel mappingModel;
        context = mContext;
        String urlStr = Constants.CONTACTS_MAPPING_URL;
        RequestBody requestBody = new FormEncodingBuilder().build();
        mappingModel = callWebServices(urlStr, "GET", "contactMapping", requestBody, null, null, null);
        return mappingModel;
    }

    public CustomerTicketCountModel getCusTicketCount(Context mContext, String ticketFilter, CustomerTicketCountModel.CustomerTicketCountPayload mPayload) {
        CustomerTicketCountModel mCountModel;
        context = mContext;
        String urlStr;
        String mJsonStr = gson.toJson(mPayload);
        RequestBody requestBody = RequestBody.create(JSON, mJsonStr);
        // Any filter other than "Incident" (case-insensitive) is sent to the service request
        // dashboard. A null ticketFilter throws NullPointerException.
        urlStr = ticketFilter.equalsIgnoreCase("Incident") ? "snowintegration/dashboard/incident" : "snowintegration/dashboard/servicerequest";
        mCountModel = callWebServices(urlStr, "POST", "ticketCountMethod", requestBody, null, null, null);
        return mCountModel;
    }

    public CusIncidentDetailsModel fetchCusIncidentDetails(Context mContext, String incId, Boolean fromSearch) {
        CusIncidentDetailsModel incidentDetails;
        context = mContext;
        // The URL is relative and has no Constants prefix, unlike the RCA calls.
        String urlStr = "snowintegration/ticket/"+incId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        // Stored on the instance before the request is made, so it holds this call's flag while
        // the request runs. Nothing here resets it, so it keeps its last value for later calls on
        // the same instance.
        mFromSearch = fromSearch;
        incidentDetails = callWebServices(urlStr, "GET", "cusIncDetailsMethod", requestBody, null, null, null);
        return incidentDetails;
    }

    public CusRequestDetailsModel fetchCusRequestDetails(Context mContext, String reqId, Boolean fromSearch) {
        CusRequestDetailsModel requestDetails;
        context = mContext;
        // Service requests go through the change-request path with requestType=SR.
        String urlStr = "snowintegration/change-request/"+reqId+"?requestType=SR";
        RequestBody requestBody = new FormEncodingBuilder().build();
        mFromSearch = fromSearch;
        requestDetails = callWebServices(urlStr, "GET", "cusReqDetailsMethod", requestBody, null, null, null);
        return requestDetails;
    }

    public CusIncidentDetailsModel.CusToolsResponse invokeCustomerToolsApi(Context mContext, String serviceFlag, String incId) {
        CusIncidentDetailsModel.CusToolsResponse toolsResponse;
        context = mContext;
        String urlStr = "snowintegration/ticket/"+incId;
        RequestBody requestBody;
        JSONObject json = new JSONObject();
        try {
            // The PATCH carries only the new status. correlationId is empty and notes is an empty
            // array.
            json.put("ticketStatus", serviceFlag);
            json.put("correlationId", "");
            json.put("notes", new JSONArray());
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        toolsResponse = callWebServices(urlStr, "PATCH", "cusToolsMethod", requestBody, null, null, null);
        return toolsResponse;
    }

    public CusIncidentDetailsModel updateCusIncidentComments(Context mContext, String incId, CustomerCommentsPayloadModel model) {
        CusIncidentDetailsModel incidentDetailsModel;
        context = mContext;
        String urlStr = "snowintegration/ticket/"+incId;
        String jsonStr = gson.toJson(model);
        RequestBody requestBody = RequestBody.create(JSON, jsonStr);
        // This uses the same tag and model type as fetchCusIncidentDetails, so the PATCH reply is
        // read as a full incident details response.
        incidentDetailsModel = callWebServices(urlStr, "PATCH", "cusIncDetailsMethod", requestBody, null, null, null);
        return incidentDetailsModel;
    }

    public CusRequestDetailsModel updateCusRequestComments(Context mContext, String reqId, CustomerCommentsPayloadModel model) {
        CusRequestDetailsModel requestDetailsModel;
        context = mContext;
        String urlStr = "snowintegration/change-request/"+reqId+"?requestType=SR";
        String jsonStr = gson.toJson(model);
        RequestBody requestBody = RequestBody.create(JSON, jsonStr);
        // This uses the same tag as fetchCusRequestDetails and returns the same model type.
        requestDetailsModel = callWebServices(urlStr, "PATCH", "cusReqDetailsMethod", requestBody, null, null, null);
        return requestDetailsModel;
    }

    public AttachmentListModel fetchCusAttachments(Context mContext, String ticketNumber, String tabFilter) {
        AttachmentListModel attachments;
        context = mContext;
        // Only "Incident" (case-insensitive) selects the ticket path. Every other value reads
        // change-request attachments.
        String urlStr = tabFilter.equalsIgnoreCase("Incident") ? "snowintegration/ticket/"+ticketNumber+"/attachments" : "snowintegration/change-request/"+ticketNumber+"/attachments";
        RequestBody requestBody = new FormEncodingBuilder().build();
        attachments = callWebServices(urlStr, "GET", "cusFetchAttachmentsMethod", requestBody, null, null, null);
        return attachments;
    }

    public CustomerCIModel fetchCusCI(Context mContext, String configName) {
        CustomerCIModel modelClass;
        // CusCIPayloadModel and Param are inner classes, so each needs an enclosing
        // CustomerCIModel instance to be created. The payload filters on a single CI name with the
        // IN operation.
        CustomerCIModel.CusCIPayloadModel parentModel = new CustomerCIModel().new CusCIPayloadModel();
        ArrayList<CustomerCIModel.Param> childParams = new ArrayList<>();
        CustomerCIModel.Param param = new CustomerCIModel().new Param();
        param.setField("ciname");
        param.setOperation("IN");
        List<String> ls = new ArrayList<>();
        ls.add(configName);
        param.setValues(ls);
        childParams.add(param);
        parentModel.setParams(childParams);
        context = mContext;
        String mJsonStr = gson.toJson(parentModel);
        RequestBody requestBody = RequestBody.create(JSON, mJsonStr);
        modelClass = callWebServices(Constants.CUS_CI_URL, "POST", "CusCiMethod", requestBody, null, null, null);
        return modelClass;
    }

    public ResponseStatus logIn(Context mContext, boolean logStatus) {
        ResponseStatus responseStatus;
        context = mContext;
        RequestBody requestBody;
        JSONObject json = new JSONObject();
        try {
            // The same endpoint is used for both login and logout. true sends "ACTIVE" and false
            // sends "LOGGEDOUT".
            if (logStatus) {
                json.put("status", "ACTIVE");
            } else {
                json.put("status", "LOGGEDOUT");
            }
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(Constants.LOGIN_STATUS_URL, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public boolean clearAuthState(AuthStateManager mAuthStateManager) {
        AuthState clearedState;
        boolean shouldDispose = false;
        AuthState currentState = mAuthStateManager.getCurrent();
        AuthorizationServiceConfiguration config = currentState.getAuthorizationServiceConfiguration();
        // The new state keeps only the service configuration and, when present, the last
        // registration response. Everything else from the current state is dropped.
        clearedState = new AuthState(config);
        if (currentState.getLastRegistrationResponse() != null) {
            clearedState.update(currentState.getLastRegistrationResponse());
            // The return value tells the caller whether a registration response was carried over
            // into the new state.
            shouldDispose = true;
        }
        mAuthStateManager.replace(clearedState);
        return shouldDispose;
    }

    public AddTicketCustomerModel.TicketResponse createIncidentTicket(Context mContext, String serviceId, String category,
                                                                      String impact, String shortDes, String longDes,
                                                                      String userName, String email, String userNumber, String impactedUsers) {
        AddTicketCustomerModel.TicketResponse ticketResponse;
        context = mContext;
        String urlStr = "snowintegration/ticket/";
        JSONObject mainObj = new JSONObject();
        JSONObject contactObj = new JSONObject();
        try {
            // correlationId is a single space here, not an empty string.
            mainObj.put("correlationId", " ");
            mainObj.put("description", longDes);
            mainObj.put("shortDescription", shortDes);
            mainObj.put("category", category);
            mainObj.put("impact", impact);
            mainObj.put("serviceIdentifier", serviceId);
            // The contact details are nested under "contact". secondaryPhone is always sent empty.
            contactObj.put("name", userName);
            contactObj.put("primaryPhone", userNumber);
            contactObj.put("secondaryPhone", "");
            contactObj.put("email", email);
            mainObj.put("contact", contactObj);
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(JSON, mainObj.toString());
        ticketResponse = callWebServices(urlStr, "POST", "createTicket", requestBody, null, null, null);
        return ticketResponse;
    }

    public AddTicketCustomerModel.TicketResponse createServiceRquestTicket(Context mContext, String catalogName, String selectedRequest,
                                                                            String userName, String email, String contactNumber,
                                                                            String requestDes, String description, String selectedCI) {
        AddTicketCustomerModel.TicketResponse ticketNumber;
        context = mContext;
        String urlStr = "snowintegration/change-request?requestType=SR";
        JSONObject mainObj = new JSONObject();
        JSONObject varObj = new JSONObject();
        JSONObject additionalVar = new JSONObject();
        JSONArray impactedServices = new JSONArray();
        JSONArray notes = new JSONArray();
        try {
            mainObj.put("correlationId", " ");
            mainObj.put("catalogName", catalogName);
            // selectedRequest is sent as "category" and selectedCI as "serviceIdentifier".
            mainObj.put("category", selectedRequest);
            varObj.put("contactName", userName);
            varObj.put("contactNumber", contactNumber);
            varObj.put("contactMailID", email);
            varObj.put("shortDescription", requestDes);
            // Keys must match what the server reads exactly as written, including their
            // capitalization.
            varObj.put("detailDescripTion", description);
            // The requested dates are always empty and multipleServiceIDAffected is always false.
            // additionalVariables, impactedServices and notes go out as empty containers.
            varObj.put("requestedEndDate", "");
            varObj.put("requestedByDate", "");
            varObj.put("requestedStartDate", "");
            varObj.put("multipleServiceIDAffected", false);
            varObj.put("serviceIdentifier", selectedCI);
            mainObj.put("commonVariables", varObj);
            mainObj.put("additionalVariables", additionalVar);
            mainObj.put("impactedServices", impactedServices);
            mainObj.put("notes", notes);
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(JSON, mainObj.toString());
        ticketNumber = callWebServices(urlStr, "POST", "createTicket", requestBody, null, null, null);
        return ticketNumber;
    }

    public AttachmentModel.AttachmentUploadResponse invokeUploadAttachment(Context mContext, Boolean fromIncidentDetails, String ticketNum, HashMap<String, String> params) {
        AttachmentModel.AttachmentUploadResponse uploadResponse;
        context = mContext;
        String urlStr;
        // Each map entry becomes a top-level JSON key, so callers control the whole upload body.
        JSONObject mainObj = new JSONObject(params);
        // A null fromIncidentDetails throws NullPointerException on unboxing. true targets the
        // ticket path and false the change-request path.
        urlStr = fromIncidentDetails ? "snowintegration/ticket"+"/"+ticketNum+"/attachments" : "snowintegration/change-request"+"/"+ticketNum+"/attachments";
        RequestBody requestBody = RequestBody.create(JSON, mainObj.toString());
        uploadResponse = callWebServices(urlStr, "POST", "uploadAttachment", requestBody, null, null, null);
        return uploadResponse;
    }

    public AttachmentModel.AttachmentDownloadResponse invokeDownloadAttachment(Context mContext, boolean isIncidentDetails, String ticketNumber, String attachId) {
        AttachmentModel.AttachmentDownloadResponse downloadResponse;
        context = mContext;
        String urlStr;
        // true reads from the ticket path and false from the change-request path.
        urlStr = isIncidentDetails ? "snowintegration/ticket/"+ticketNumber+"/attachments/"+attachId : "snowintegration/change-request/"+ticketNumber+"/attachments/"+attachId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        downloadResponse = callWebServices(urlStr, "GET", "downloadAttachment", requestBody, null, null, null);
        return downloadResponse;
    }

    public CustomerIncidentListModel getCustomerIncidentListFromSnow(Context mContext, String limitEnd, String offset, String filter, String profileId, String serviceType, String statusList, String priority, String createdDateFrom,
                                                                     String createdDateTo, String sortBy, String sortOrder) {
        CustomerIncidentListModel listModel;
        context = mContext;
        //priority unused
        String urlStr = "snowintegration/ticket?limit="+limitEnd+"&offset="+offset+"&profileId="+profileId+"&serviceType="+serviceType+"&ticketStatusList="+statusList+"&priority=&filterCode="+filter+
                "&creationDateFrom="+createdDateFrom+"&creationDateTo="+createdDateTo+"&sortBy="+sortBy+"&sortOrder="+sortOrder+"";
        RequestBody requestBody = new FormEncodingBuilder().build();
        listModel = callWebServices(urlStr, "GET", "customer_incident_list_snow_method", requestBody, null, null, null);
        return listModel;
    }

    public CustomerRequestListModel getCustomerRequestListFromSnow(Context mContext,String requestType, String limitEnd, String offset, String profileId, String cuid, String serviceType, String statusList, String filter, String createdDateFrom,
                                                                     String createdDateTo, String sortBy, String sortOrder) {
        CustomerRequestListModel listModel;
        context = mContext;
        // profileId is sent as "trigram", serviceType as "product" and statusList as "state". As
        // above, values are not URL encoded.
        String urlStr = "snowintegration/change-request?requestType="+requestType+"&limit="+limitEnd+"&offset="+offset+"&trigram="+profileId+"&cuid="+cuid+"&product="+serviceType+"&state="+statusList+
                "&filterCode="+filter+"&creationDateFrom="+createdDateFrom+"&creationDateTo="+createdDateTo+"&sortBy="+sortBy+"&sortOrder="+sortOrder+"";
        RequestBody requestBody = new FormEncodingBuilder().build();
        listModel = callWebServices(urlStr, "GET", "customer_request_list_snow_method", requestBody, null, null, null);
        return listModel;
    }

}
