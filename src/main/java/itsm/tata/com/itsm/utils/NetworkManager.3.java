package itsm.tata.com.itsm.utils;
import android.content.Context;
import android.util.Log;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.AddTicketCustomerModel;
import itsm.tata.com.itsm.models.AssigneeGroup;
import itsm.tata.com.itsm.models.CIBasicInfo;
import itsm.tata.com.itsm.models.Comment;
import itsm.tata.com.itsm.models.ConfigItem;
import itsm.tata.com.itsm.models.Contact;
import itsm.tata.com.itsm.models.Customer;
import itsm.tata.com.itsm.models.HostNameModel;
import itsm.tata.com.itsm.models.IssueType;
import itsm.tata.com.itsm.models.Notification;
import itsm.tata.com.itsm.models.Priority;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.models.Search;
import itsm.tata.com.itsm.models.Ticket;
import itsm.tata.com.itsm.models.TicketDetails;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.models.Urgency;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {

    /**
     * Media type for every POST body built from a JSONObject in this class.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * This field is static, so it holds the Context from the most recent call on any instance.
     * Every method below sets it before calling callWebServices.
     */
    private static Context context;
    /**
     * Set only by fetchTicketDetails and never reset, so it keeps the last value passed on this
     * instance.
     */
    Boolean mFromSearch = false;

    public ArrayList<Customer> fetchCustomers(Context cui) {
        context = cui;
        RequestBody body = new FormEncodingBuilder()
                .build();
        // GET calls still pass an empty form body; the same pattern repeats below.
        return callWebServices(Constants.CUSTOMERS_URL, "GET", "customers", body, null, null, null);
    }

    public ArrayList<CIBasicInfo> fetchConfigItems(Context cui, String custId, String ciName, String searchVal, String searchId) {
        context = cui;

        JSONArray params = new JSONArray();
        JSONObject paramObj0 = new JSONObject();
        JSONObject paramObj1 = new JSONObject();
        JSONObject paramObj2 = new JSONObject();
        RequestBody body = null;
        JSONObject jbody = new JSONObject();
        try {

            // searchVal and ciName must not be null, since isEmpty is called on them directly. An
            // empty string leaves that filter out, while the customer filter is always added.
            if (!searchVal.isEmpty()) {
                paramObj0.put("field", searchId);
                paramObj0.put("operation", "EQUALITY");
                paramObj0.put("value", searchVal);
                params.put(paramObj0);
            }

            if (!ciName.isEmpty()) {
                paramObj1.put("field", "ciname");
                paramObj1.put("operation", "CONTAINS");
                paramObj1.put("value", ciName);
                params.put(paramObj1);
            }

            // The customer goes in as a one-element values array for the IN operation.
            paramObj2.put("field", "customer");
            paramObj2.put("operation", "IN");
            JSONArray cusArr = new JSONArray();
            cusArr.put(custId);
            paramObj2.put("values", cusArr);
            params.put(paramObj2);

            jbody.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = RequestBody.create(JSON, jbody.toString());
        Log.d("NetworkManager", "Search CI BODY" + jbody.toString());
        // Only the first page is fetched, with at most 50 items.
        return callWebServices(Constants.CONFIG_URL + "&size=50&page=0", "POST", "config", body, null, null, null);
    }

    public ArrayList<ConfigItem> fetchConfigItemsProduction(Context cui, String entId, Boolean isIncident) {
        context = cui;
        RequestBody body = new FormEncodingBuilder().build();
        String getConfigURl = "";
        // isIncident is a boxed Boolean, so null here throws on unboxing.
        if (isIncident) {
            getConfigURl = Constants.INCIDENT_URL_INTERNAL + entId + "/defaultci";
        } else {
            getConfigURl = Constants.REQUEST_URL_INTERNAL + entId + "/defaultci";
        }
        return callWebServices(getConfigURl, "GET", "configProd", body, null, null, null);
    }

    public AddTicketCustomerModel.UserDetailsResponse fetchUsedLoggedInfo(Context cui){
        context = cui;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(Constants.USER_LOGGED_URL,"GET","getloggedinuser",body,null,null,null);
    }

    public HostNameModel fetchHostName(Context cui,String trigram ,String cuId,ArrayList<String> productName,String filter,String page) {
        context = cui;
        String hostNameUrl = "";
        // productName must not be null; toString is called on it directly.
        String productNameFilter = productName.toString();
        // ArrayList.toString gives "[a, b]"; the character class strips '[', ']' and every '.', so
        // ["Net.A", "B"] becomes "NetA, B", with the comma and space kept.
        productNameFilter = productNameFilter.replaceAll("[\\[.\\]]","");
        // A non-empty filter searches by host name without paging. Otherwise a page of 10 is asked
        // for, with the offset taken from page as given.
        if (filter !=null && !filter.isEmpty()){
            hostNameUrl = "snowintegration/ticket/assets"+"?trigram=DIAS-" +trigram + "&cuId="+cuId +"&productName="+productNameFilter +"&hostName="+filter;
        }else {
            hostNameUrl = "snowintegration/ticket/assets"+"?trigram=DIAS-" +trigram + "&cuId="+cuId +"&productName="+productNameFilter +"&limit=10&offset="+page;
        }
        String getConfigURl = hostNameUrl;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(getConfigURl,"GET","hostName",body,null,null,null);
    }

    public AddTicketCustomerModel.IssueTypeResponse fetchIncidentIssueType(Context cui,String product, String impact){
        context = cui;
        String getConfigURl = "snowintegration/ticket/issuetypes"+"?productType="+product +"&portal=true"+"&impact="+impact +"&proactive=false";
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(getConfigURl,"GET","incidentIssueType",body,null,null,null);
    }

    public AddTicketCustomerModel.RequestTypeResponse fetchServiceRequestType(Context cui,String category){
        context = cui;
        String getConfigURl = "snowintegration/change-request/catalogs"+"?"+"requestType=SR&fulfilmentCode=srCommon"+"&category="+category;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(getConfigURl,"GET","serviceRequestType",body,null,null,null);
    }

    public ArrayList<IssueType> fetchIssueTypes(Context cui, String custId, String triId, boolean isIncident) {
        context = cui;
        String getIssueTypeUrl = "";
        // CUS and TAM users get the customer-scoped list without triId. Other users get entries
        // reported under both custId and triId.
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            if (isIncident) {
                getIssueTypeUrl = Constants.INCIDENT_URL_INTERNAL + custId + "/issuetypes";
            } else {
                getIssueTypeUrl = Constants.REQUEST_URL_INTERNAL + custId + "/issuetypes";
            }
        } else {
            if (isIncident) {
                getIssueTypeUrl = Constants.INCIDENT_URL_INTERNAL + custId + "/" + triId + "/getissuetypesreportedentries";
            } else {
                getIssueTypeUrl = Constants.REQUEST_URL_INTERNAL + custId + "/" + triId + "/getissuetypesreportedentries";
            }
        }

        RequestBody body = new FormEncodingBuilder()
                .build();
        return callWebServices(getIssueTypeUrl, "GET", "issue_type", body, null, null, null);
    }

    public Urgency getUrgency(Context cui, String engageId, String ciId) {
        context = cui;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(Constants.URGENCY_URL_1+engageId+"/"+ciId+"/geturgency", "GET", "urgency", body, null, null, null);
    }

    public Priority getPriority(Context cui, String engageId, String ciId, String custType, boolean isIncident) {
        context = cui;
        String incident = "";
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
        }
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(
                incident + engageId + "/" + ciId + "/" + custType + "/getpriority",
                "GET",
                "priority",
                body,
                null, null, null);
    }

    public AssigneeGroup getAssigneeGroup(Context cui, String custId){
        context = cui;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(Constants.ASSIGNEE_GROUP_URL +custId,"GET","assigneeGroup",body,null,null,null);
    }

    public ArrayList<Contact> fetchContactList(Context cui, String custId, boolean isIncident) {
        context = cui;
        String getDeliveryURL = "";
        if (isIncident) {
            getDeliveryURL = Constants.INCIDENT_URL_INTERNAL + custId + "/getdeliverycontactsbycustomer";
        } else {
            getDeliveryURL = Constants.REQUEST_URL_INTERNAL + custId + "/getdeliverycontactsbycustomer";
        }

        RequestBody body = new FormEncodingBuilder()
                .build();
        return callWebServices(getDeliveryURL, "GET", "getdeliverycontactsbycustomer", body, null, null, null);
    }

    public ArrayList<Ticket> fetchTicketList(Context cui, String filter, String custId, String group, boolean isi, String size, String productType, String createdbyAll) {
        context = cui;
        ArrayList<Ticket> result = null;
        boolean isIncident = isi;
        String ticketUrl;

        // The checks below read indexes 0 to 4 of the incident codes and 3 to 4 of the request
        // codes, so both arrays need at least five entries or the lookup throws.
        String[] incidentFilterCodelist = cui.getResources().getStringArray(R.array.customer_filters_code_incidents);
        String[] requestlFilterCodelist = cui.getResources().getStringArray(R.array.customer_filters_code_request);

        // Branch order matters. ENG users always take this path whatever the filter is, and the
        // filter-code check below is reached only for other user types.
        if (Constants.userType.equals("ENG")) {
            String incident = "";
            if (isIncident) {
                incident = Constants.INCIDENT_URL_INTERNAL;
            } else {
                incident = Constants.REQUEST_URL_INTERNAL;
            }
            // The size argument is used as the page number, and the page size is fixed at 25.
            // resolvergroup is sent only on this ENG path.
            ticketUrl = incident + custId +"/customer/summary/native?filterCode=" + filter + "&resolvergroup="+group+"&customerType=&size=25" + "&page="+ size + "&sort=customer.customerType.sortOrder,DESC&sort=customer.customerType.sortOrder,DESC";
            Log.d("NetworkManager", "Ticket Url is " + ticketUrl);
            RequestBody body = new FormEncodingBuilder()
                    .build();

            result = callWebServices(ticketUrl, "GET", "ticketList", body, null, null, null);

        } else if (filter.equals(incidentFilterCodelist[0]) || filter.equals(incidentFilterCodelist[1]) || filter.equals(incidentFilterCodelist[2]) || filter.equals(incidentFilterCodelist[3]) || filter.equals(incidentFilterCodelist[4]) ||
                filter.equals(requestlFilterCodelist[3]) || filter.equals(requestlFilterCodelist[4])) {
            String incident = "";
            if (isIncident) {
                incident = Constants.INCIDENT_URL_INTERNAL;
            } else {
                incident = Constants.REQUEST_URL_INTERNAL;
            }
            ticketUrl = incident + custId +"/customer/summary/native?filterCode=" + filter +"&size=25" + "&page="+ size + "&sort=customer.customerType.sortOrder,DESC&sort=customer.customerType.sortOrder,DESC";
            Log.d("NetworkManager", "Ticket Url is " + ticketUrl);
            RequestBody body = new FormEncodingBuilder()
                    .build();
            result = callWebServices(ticketUrl, "GET", "ticketList", body, null, null, null);

        } else if (productType.equals("CUS") || productType.equals("TAM")) {
            String incident = "";
            if (isIncident) {
                incident = Constants.INCIDENT_URL_CUSTOMER;
            } else {
                incident = Constants.REQUEST_URL_CUSTOMER;
            }
            ticketUrl = incident + size+"&sort=id,DESC";
            JSONObject jbody = new JSONObject();
            try {

                JSONArray params = new JSONArray();
                JSONObject paramObj0 = new JSONObject();
                JSONObject paramObj1 = new JSONObject();
                JSONArray value0 = new JSONArray();

                //Create filter key-value pair
                value0.put(0, filter);
                paramObj0.put("field", "statusesForCSP");
                paramObj0.put("operation", "CONTAINS");
                paramObj0.put("values", value0);

                //Create customer filter key-value pair
                paramObj1.put("field", "customer");
                paramObj1.put("operation", "EQUALITY");
                paramObj1.put("value", custId);

                //Add all filter to one JSON object
                params.put(0, paramObj0);
                params.put(1, paramObj1);

                //Add entire filter object to JSON (Final JSON to be send in request-body)
                jbody.put("createdBy",createdbyAll);
                jbody.put("params", params);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("NetworkManager", "json body : " + jbody.toString());
            RequestBody body = RequestBody.create(JSON, jbody.toString());
            result = callWebServices(ticketUrl, "POST", "ticketList", body, null, null, null);
        }

        // Stays null when the user is not ENG, the filter matches none of the listed codes, and
        // productType is neither CUS nor TAM; no request is made then.
        return result;
    }

    public ArrayList<TicketFilter> fetchFilterList(Context cui) {
        context = cui;
        RequestBody body = new FormEncodingBuilder()
                .build();
        return callWebServices(Constants.MENU_URL, "GET", "filter", body, null, null, null);
    }

    public Ticket createIncident(Context cui, String custId, String entId,
                                 String isspId, String production, String title,
                                 String descr, String priId, String requestor, String requestorEmail, String requestorNum, String requestorCcEmail,
                                 String ticSrcId, String supportId, String createdBy, String urgencyid, String impactid, String reachedby, String ticketCategory, ArrayList<String> faqstagged, ArrayList<Integer> attachedIds, ArrayList<String> assoentid) {
        context = cui;

        RequestBody body = null;
        // CUS and TAM users send only customer, title, description, issue type and attachments to
        // the "customercreate" endpoint. Everyone else sends the full map with related CIs and
        // FAQs.
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("title", title);
            map.put("description", descr);
            map.put("reportedIssuetypeId", isspId);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("NetworkManager", "json body : " + jbody.toString());

            body = RequestBody.create(JSON, jbody.toString());
            // "customercreate" is appended with no separator added here.
            String customerurl = Constants.CREATE_INCIDENT_URL + "customercreate" ;
            Ticket parsedStatus = callWebServices(customerurl, "POST", "createIncident", body, null, null, null);
            return parsedStatus;
        } else {
            JSONArray relciobj = new JSONArray(assoentid);
            JSONArray aritclearray = new JSONArray(faqstagged);
            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("engagementId", entId);
            map.put("reportedIssuetypeId", isspId);
            map.put("ciId", production);
            map.put("title", title);
            map.put("description", descr);
            map.put("priorityId", priId);
            map.put("requestor", requestor);
            map.put("requestorEmail", requestorEmail);
            map.put("requestorPhone", requestorNum);
            map.put("requestorCCEmail", requestorCcEmail);
            map.put("ticketSourceId", ticSrcId);
            map.put("supportTypeId", supportId);
            map.put("createdBy", createdBy);
            map.put("urgencyId",urgencyid);
            map.put("impactId",impactid);
            map.put("reachedBy",reachedby);
            map.put("ticketCategory",ticketCategory);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("relatedCiIds", relciobj);
                jbody.put("faqs", aritclearray);
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            Log.d("NetworkManager", "json body : " + jbody.toString());
            body = RequestBody.create(JSON, jbody.toString());

            Ticket parsedStatus = callWebServices(Constants.CREATE_INCIDENT_URL, "POST", "createIncident", body, null, null, null);
            return parsedStatus;
        }

    }

    /**
     * This mirrors createIncident. serviceId is sent as reportedIssuetypeId, and both paths use
     * the "servicerequest" tag.
     */
    public Ticket createRequest(Context cui, String custId, String entId, String serviceId,
                                String production, String title, String descr, String priId, String requestor,
                                String requestorEmail, String requestorNum, String requestorCcEmail,
                                String ticSrcId, String supportId, String createdBy, String urgencyid, String impactid,String reachedby, String ticketCategory, ArrayList<String> faqstagged,
                                ArrayList<Integer> attachedIds, ArrayList<String> assoentid) {
        context = cui;

        RequestBody body = null;
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {

            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("title", title);
            map.put("description", descr);
            map.put("reportedIssuetypeId", serviceId);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            body = RequestBody.create(JSON, jbody.toString());
            String customerurl = Constants.CREATE_REQUEST_URL + "customercreate";
            Ticket parsedStatus = callWebServices(customerurl, "POST", "servicerequest", body, null, null, null);
            return parsedStatus;
        } else {
            JSONArray relciobj = new JSONArray(assoentid);
            JSONArray aritclearray = new JSONArray(faqstagged);
            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("engagementId", entId);
            map.put("reportedIssuetypeId", serviceId);
            map.put("ciId", production);
            map.put("title", title);
            map.put("description", descr);
            map.put("priorityId", priId);
            map.put("requestor", requestor);
            map.put("requestorEmail", requestorEmail);
            map.put("requestorPhone", requestorNum);
            map.put("requestorCCEmail", requestorCcEmail);
            map.put("ticketSourceId", ticSrcId);
            map.put("supportTypeId", supportId);
            map.put("createdBy", createdBy);
            map.put("urgencyId",urgencyid);
            map.put("impactId",impactid);
            map.put("ticketCategory",ticketCategory);
            map.put("reachedBy",reachedby);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("relatedCiIds", relciobj);
                jbody.put("faqs", aritclearray);
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            Log.d("NetworkManager", "json body : " + jbody.toString());
            body = RequestBody.create(JSON, jbody.toString());

            Ticket parsedStatus = callWebServices(Constants.CREATE_REQUEST_URL, "POST", "servicerequest", body, null, null, null);
            return parsedStatus;
        }

    }

    public ArrayList<Ticket> fetchSearchTicket(Context cui, String search, ArrayList<Object> listStatus, String mdate, String tdate, String crtby, String size, boolean isIncident) {
        context = cui;
        ArrayList<Ticket> result = null;
        String createdType = "";
        String filter = "";
        String incident = "";
        // Incidents and requests differ in URL suffix and in the type value, "1" against "2". size
        // is the page number, and each page holds 25.
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
            filter = "?size=25&page="+ size;
            createdType = "1";
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
            filter = "/native?filterCode=all&size=25&page="+size;
            createdType = "2";
        }
        String updatedSearch = incident + "search/advanced" +filter;
        JSONObject jbody = new JSONObject();
        try {

            JSONArray params = new JSONArray();
            JSONObject paramObj0 = new JSONObject();
            JSONObject paramObj1 = new JSONObject();
            JSONObject paramObj2 = new JSONObject();
            JSONObject paramObj3 = new JSONObject();
            JSONObject paramObj4 = new JSONObject();
            JSONObject paramObj5 = new JSONObject();

            // The type filter is always sent first, whether or not any other filter is given.
            paramObj5.put("field", "type");
            paramObj5.put("operation", "EQUALITY");
            paramObj5.put("value", createdType);
            params.put(paramObj5);

            // A null or empty keyword adds no keyword filter.
            if (search != null && !search.equals("")) {
                //Create search filter key-value pair
                paramObj0.put("field", "keyword");
                paramObj0.put("operation", "CONTAINS");
                paramObj0.put("value", search);
                params.put(paramObj0);
            }

            // Only a null list skips the status filter. An empty list still sends an IN filter
            // with an empty values array.
            if (listStatus != null && !listStatus.equals("")) {

                JSONArray statusFilter = new JSONArray();
                if(listStatus.size() > 0){
                    for(int i=0; i<listStatus.size(); i++){
                        statusFilter.put(listStatus.get(i));
                    }
                }


                //Create status filter key-value pair
                paramObj1.put("field", "status");
                paramObj1.put("operation", "IN");
                paramObj1.put("values", statusFilter);
                params.put(paramObj1);
            }

            // crtby is matched with CONTAINS on initiatorId, not with equality.
            if (crtby != null && !crtby.equals("")) {
                //Create initiator filter key-value pair
                paramObj2.put("field", "initiatorId");
                paramObj2.put("operation", "CONTAINS");
                paramObj2.put("value", crtby);
                params.put(paramObj2);
            }

            // The dates are checked only for null, so an empty string still adds a filter with the
            // value " 00:00:00". A date D becomes "D 00:00:00" here and "D 23:59:59" below, so the
            // range spans whole days.
            if (mdate != null) {
                //Create search filter key-value pair
                paramObj3.put("field", "createdTime");
                paramObj3.put("operation", "GREATER_THAN");
                paramObj3.put("value", mdate + " 00:00:00");
                params.put(paramObj3);
            }

            if (tdate != null) {
                //Create search filter key-value pair
                paramObj4.put("field", "createdTime");
                paramObj4.put("operation", "LESS_THAN");
                paramObj4.put("value", tdate + " 23:59:59");
                params.put(paramObj4);
            }

            jbody.put("params", params);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + jbody.toString());
        RequestBody body = RequestBody.create(JSON, jbody.toString());
        result = callWebServices(updatedSearch, "POST", "ticketList", body, null, null, null);
        return result;
    }

    /*=========================================
        Get status
     ========================================= */
    public ArrayList<Search> getStatus(Context cui){
        context = cui;
        RequestBody body = new FormEncodingBuilder()
                .build();

        return callWebServices(Constants.GET_STATUS_URL, "GET", "getStatus", body, null, null, null);
    }

    /*=========================================
        Get Notification List for User
     ========================================= */
    public ArrayList<Notification> getNotification(Context cui, String filter) {
        context = cui;
        RequestBody body = new FormEncodingBuilder()
                .build();
        // The filter argument is the page number, and the page size is fixed at 20. Both are
        // appended with '&'.
        return callWebServices(Constants.GET_NOTIFICATION_URL + "&page="+filter+"&size=20", "GET", "notifications", body, null, null, null);
    }
    /*=========================================
        Get RCA listing for a user
     ========================================= */
    public ArrayList<RootCauseAnalysis> getRcaListing(Context cui, String filter, String userid){
        context = cui;
        RequestBody body = new FormEncodingBuilder()
                .build();
        // The filter argument is the page number, and pages hold 20 entries.
        return callWebServices(Constants.GET_RCA_LISTING +userid +"?page="+filter+"&size=20", "GET", "getRcaListing", body, null, null, null);
    }

    /*=========================================
        Delete one notification, or all when no id is given
     ========================================= */
    public String getDeleteResponse(Context cui, String id){
        context = cui;
        String baserUrl = null;
        // A null id deletes all notifications. Any non-null id, even an empty one, takes the
        // single-delete path. The tag passed below is null.
        if(id != null) {
            baserUrl = Constants.DOMAIN_URL + Constants.NOTIFICATION_DELETE_SINGLE + id;
        }
        else{
            baserUrl = Constants.DOMAIN_URL + Constants.NOTIFICATION_DELETE_ALL;
        }

        return callWebServices(baserUrl, "DELETE", null, new FormEncodingBuilder().build(),null, null, null);
    }

    /*=========================================
        Get creatBy filter
     ========================================= */
    public ArrayList<Search> getCreatedBy(Context cui, String searchKey){
        context = cui;
        RequestBody body=null;

        JSONObject jbody = new JSONObject();
        body=null;
        try {

            jbody.put("active", true);
            // org.json drops a key when put is given null, so customerId, serviceId and
            // serviceType never appear in the body; only active, includeInternal and searchText
            // are sent.
            jbody.put("customerId", null);
            jbody.put("includeInternal", true);
            jbody.put("searchText", searchKey);
            jbody.put("serviceId", null);
            jbody.put("serviceType", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        body = RequestBody.create(JSON, jbody.toString());
        return callWebServices(Constants.GET_CREATEDBY_URL, "POST", "createdby", body, null, null, null);
    }

    public TicketDetails fetchTicketDetails(Context cui, String ticketId,Boolean isCIfromSearch) {
        context = cui;
        String ticketDetailUrl = Constants.DETAILS_URL + ticketId;
        // Stored on the instance before the call, so whatever reads mFromSearch during or after
        // this request sees the new value.
        mFromSearch = isCIfromSearch;
        RequestBody body = new FormEncodingBuilder()
                .build();

        return callWebServices(ticketDetailUrl, "GET", "details", body, null, null, null);
    }

    public ArrayList<Comment> fetchComments(Context cui, String ticketId, String page, boolean isIncident) {
        context = cui;
        String incident = "";
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
        }
        // The page argument is sent as the size parameter.
        String ticketDetailUrl = incident + ticketId + "/comments?size="+page;

        RequestBody body = new FormEncodingBuilder()
                .build();

        return callWebServices(ticketDetailUrl, "GET", "comments", body, null, null, null);
    }

    public ResponseStatus addAttachment(Context cui, String fileName, String ticketId){
        context = cui;
        RequestBody body = null;
        JSONObject jbody = new JSONObject();
        // An empty JSON object "{}" is posted; the ticket id and file name travel only in the
        // path.
        body = RequestBody.create(JSON, jbody.toString());
        return callWebServices(Constants.ADD_ATTACHMENT_URL+ticketId+"/"+fileName,"POST","postMethod",body,null,null,null);
    }

    public ResponseStatus addComment(Context cui, String ticketId, String comment, String type, String createdBy, boolean isi, ArrayList<Integer> atId) {

        context = cui;

        String incident = "";
        boolean isIncident = isi;
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
        }
        RequestBody body = null;
        String commentAddUrl = incident + ticketId + "/comments";
        JSONObject jbody = new JSONObject();
        try {
            jbody.put("comment", comment);
            jbody.put("type", type);
            jbody.put("createdBy", createdBy);
            // A null list leaves attachmentIds out, while an empty list sends [].
            if(atId != null) {
                jbody.put("attachmentIds", new JSONArray(atId));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("NetworkManager", "json body : " + jbody.toString());

        body = RequestBody.create(JSON, jbody.toString());
        return callWebServices(commentAddUrl, "POST", "postMethod", body, null, null, null);
    }

}
