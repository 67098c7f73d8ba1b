package itsm.tata.com.itsm.utils;
import android.content.Context;
import android.util.Log;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import itsm.tata.com.itsm.models.AuditLog;
import itsm.tata.com.itsm.models.CIBasicInfo;
import itsm.tata.com.itsm.models.Contact;
import itsm.tata.com.itsm.models.Group;
import itsm.tata.com.itsm.models.GroupUser;
import itsm.tata.com.itsm.models.ImageUploadModel;
import itsm.tata.com.itsm.models.Priority;
import itsm.tata.com.itsm.models.ReassignGroup;
import itsm.tata.com.itsm.models.RelatedCIInfo;
import itsm.tata.com.itsm.models.RequestorInfoServiceNameModel;
import itsm.tata.com.itsm.models.RequestorResponseModel;
import itsm.tata.com.itsm.models.ResolutionTier;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.SLABreach;
import itsm.tata.com.itsm.models.Vendor;
import itsm.tata.com.itsm.models.WorkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends web service requests for incidents, requests, vendors,
 * configuration items and uploads, and returns the parsed results.
 */
public class NetworkManager {

    /**
     * Static and overwritten at the start of every public method, so all instances share the
     * context passed to the most recent call.
     */
    private static Context context;
    /**
     * Content type for every JSON POST body built in this class.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set by getVersion and never cleared in this class, so it stays true for every later call on
     * the same instance.
     */
    Boolean fetchVersion = false;

    public ArrayList<Vendor> getVendors(Context applicationContext) {
        context = applicationContext;
        // GET calls pass an empty form body because callWebServices takes a body for every method.
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        // Each cast in this class checks only the outer class at runtime. Element types are
        // unchecked, so a list with the wrong element type fails only where an element is read,
        // and a null result passes the cast and is returned as is.
        ArrayList<Vendor> results = (ArrayList<Vendor>) callWebServices(Constants.GET_VENDORS_URL, "GET", "vendors", formBody, null, null, null);
        return results;
    }


    public HashMap<String, String> getVersion(Context applicationContext) {
        context = applicationContext;
        fetchVersion = true;
        // Constructed only for whatever its constructor does with the context; the instance itself
        // is not kept.
        new SharedPrefUtil(context);
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        HashMap<String, String> results = (HashMap<String, String>) callWebServices(Constants.VERSION_URL, "GET", "version", formBody, null, null, null);
        return results;
    }

    public ArrayList<ReassignGroup> getReassignGroup(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<ReassignGroup> results = (ArrayList<ReassignGroup>) callWebServices(Constants.GET_REASONS_URL, "GET", "getrfrreasons", formBody, null, null, null);
        return results;
    }

    public HashMap<String, ArrayList<String>> getShiftEngineers(Context context, String assignedGroupId) {
        NetworkManager.context = context;
        String postUrl = Constants.GET_SHIFT_ENGINEERS_URL;


        JSONObject postdata = new JSONObject();
        try {

            // The flags go as JSON strings ("true") here, while updateGroupUser sends the same
            // keys as booleans.
            postdata.put("accessType", "Write");
            postdata.put("active", "true");
            postdata.put("assigneeGroupId", assignedGroupId);
            postdata.put("includeInternal", "true");

        } catch (JSONException e) {
            // With fixed keys and String values, put does not throw here; if it did, the body
            // built so far would still be sent.
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        HashMap<String, ArrayList<String>> results =
                (HashMap<String, ArrayList<String>>) callWebServices(postUrl, "POST", "shiftEngineers", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;

    }


    public ResponseStatus updatePendingVendor(Context context, String incidentNo, String vendorId, String remarks, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // The base URL is joined straight to the ticket number, so it must end with a separator.
        // For example, base + "INC1" + "/pendingwithvendor".
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/pendingwithvendor";


        JSONObject postdata = new JSONObject();
        try {

            // A null argument removes its key, so it is absent from the body rather than sent as
            // null; the same holds for every body in this class.
            postdata.put("vendorId", vendorId);
            postdata.put("remarks", remarks);
            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }


    public ArrayList<GroupUser> updateGroupUser(Context context, int assigneeGroupId) {
        NetworkManager.context = context;
        String postUrl = Constants.GET_GROUP_USER_URL;
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("accessType", "Write");
            postdata.put("active", true);
            // assigneeGroupId goes as a JSON number and the flags as booleans.
            postdata.put("assigneeGroupId", assigneeGroupId);
            postdata.put("includeInternal", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("NetworkManager", "json body : " + postdata.toString());
        ArrayList<GroupUser> results =
                (ArrayList<GroupUser>) callWebServices(postUrl, "POST", "postGroupUser", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }


    public ResponseStatus updateShiftHandover(Context context, String incidentNo, String owner, boolean isIncident, String loggedUserId) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/shifthandover";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("owner", owner);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, loggedUserId);
        return results;
    }


    public ResponseStatus updateReassign(Context context, String incidentNo, String assignedGroupId, String selectedReason, String assignedTo, boolean isIncident, String loggedUserId) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/reassign";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("reason", selectedReason);
            postdata.put("assigneeGroupId", assignedGroupId);
            postdata.put("owner", assignedTo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, loggedUserId);
        return results;
    }


    public ResponseStatus validate(Context context, String incidentNo, String ciId, String dockettypeId, ArrayList<String> faqIdArrayList, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/validate";


        // FAQ ids go as a JSON array of strings in list order; an empty list sends "faqs": [].
        JSONArray jsArray = new JSONArray(faqIdArrayList);

        JSONObject postdata = new JSONObject();
        try {

            postdata.put("reportedIssueTypeId", dockettypeId);
            postdata.put("ciId", ciId);
            postdata.put("faqs", jsArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ArrayList<AuditLog> getAuditLogs(Context applicationContext, String ticketId, boolean isIncident, String page, Boolean totalElement) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // page is sent as given and the page size is fixed at 20. For example, ticket "42" and
        // page "3" give base + "42/auditentries/?page=3&size=20".
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/auditentries/?page=" + page + "&size=20";


        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<AuditLog> results = (ArrayList<AuditLog>) callWebServices(gettingUrl, "GET", "auditentries", formBody, null, null, null);
        return results;
    }


    public ResponseStatus updatePendingCustomer(Context context, String incidentNo, String pendingRemarks, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/pendingwithuser";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("remarks", pendingRemarks);
            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus cancelTicket(Context context, String incidentNo, String cancelRemarks, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/cancel";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("comment", cancelRemarks);
            postdata.put("createdBy", loggedUser);
            // Cancellation comments are always sent with type "private".
            postdata.put("type", "private");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }


    public ResponseStatus onlineNotification(Context context, String caseID, String toData, String ccData, ArrayList<String> bccData, String content, boolean isIncident) {
        NetworkManager.context = context;

        ArrayList<String> requestorEmail = new ArrayList<String>(Arrays.asList(toData.split(",")));
        ArrayList<String> ccEmailList = new ArrayList<String>(Arrays.asList(ccData.split(",")));


        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // The case id is used both as the URL segment and as the mail subject.
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + caseID + "/onsnotify";


        JSONObject postdata = new JSONObject();
        try {
            JSONArray jsArray = new JSONArray(requestorEmail);
            JSONArray jsArray1 = new JSONArray(ccEmailList);
            JSONArray jsArray2 = new JSONArray(bccData);


            postdata.put("message", content);
            postdata.put("subject", caseID);
            postdata.put("requestorEmail", jsArray);
            postdata.put("ccEmailList", jsArray1);
            postdata.put("bccEmailList", jsArray2);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus acknowledgeIncident(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String assignedGroups) {
        context = applicationContext;
        // assignedGroups travels as the last callWebServices argument, the slot other calls use
        // for loggedUserId.
        String postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/accept";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, assignedGroups);
        return results;
    }


    public ResponseStatus approve(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String assignedGroups) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/approve";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus markAsInProgress(Context context, String incidentNo, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/workinprogress";

        JSONObject postdata = new JSONObject();
        try {

            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ArrayList<RelatedCIInfo> fetchRelatedCiInfo(Context applicationContext, String ticketId, boolean isIncident) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/gettickettorelatedci";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<RelatedCIInfo> results = (ArrayList<RelatedCIInfo>) callWebServices(gettingUrl, "GET", "gettickettorelatedci", formBody, null, null, null);
        return results;

    }

    public CIBasicInfo fetchCIDetails(Context applicationContext, String ciId) {
        context = applicationContext;
        String gettingUrl = Constants.CONFIG_ITEM_DETAILS_URL + ciId;
        RequestBody formBody = new FormEncodingBuilder()
                .build();


        CIBasicInfo results = (CIBasicInfo) callWebServices(gettingUrl, "GET", "configDetails", formBody, null, null, null);
        return results;
    }

    public ArrayList<Group> fetchGroups(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<Group> results = (ArrayList<Group>) callWebServices(Constants.FILTER_BY_GROUP_URL, "GET", "filterByGroup", formBody, null, null, null);
        return results;

    }

    public ArrayList<String> fetchOwners(Context applicationContext, String groupId) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        // FILTER_BY_OWNER_URL is joined directly to the group id, while fetchOnsList inserts "/"
        // itself. For example, groupId "5" gives FILTER_BY_OWNER_URL + "5/users" and
        // GET_ONS_LIST_URL + "/5".
        ArrayList<String> results = (ArrayList<String>) callWebServices(Constants.FILTER_BY_OWNER_URL + groupId + "/users", "GET", "filterByOwnerMethod", formBody, null, null, null);
        return results;
    }

    public ImageUploadModel imageUploadModel(Context applicationContext, String fileName) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder().build();
        ImageUploadModel result = (ImageUploadModel) callWebServices(Constants.IMAGE_UPLOAD_FIRST_URL + fileName, "GET", "/ui/v1/attachment/gettempuploadurl?", formBody, null, null, null);
        return result;
    }

    public String imageUploadSecond(Context context, String url, String imagePath, String fileExtension) {
        NetworkManager.context = context;

        MediaType MEDIA_TYPE_IMAGE = null;
        if (fileExtension != null) {
            // Matching includes the leading dot and ignores case, so ".PNG" maps to image/png but
            // "png" without the dot matches nothing.
            if (fileExtension.equalsIgnoreCase(".jpg")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("image/jpg");
            } else if (fileExtension.equalsIgnoreCase(".png")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("image/png");
            } else if (fileExtension.equalsIgnoreCase(".txt")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("text/plain");
            } else if (fileExtension.equalsIgnoreCase(".pdf")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("application/pdf");
            } else if (fileExtension.equalsIgnoreCase(".doc")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("text/plain");

            }
        }


        File file = new File(imagePath);

        // Any extension not listed above, or a null one, leaves the media type null, and the file
        // body then carries no content type.
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MEDIA_TYPE_IMAGE, file))
                .build();
        // The request already holds the full upload URL and body, so the overload that takes a
        // built Request is used, and url is used as given rather than joined to a base.
        String results = (String) callWebServices("PUT", "second", request, null);
        return results;
    }


    public String imageUploadThird(Context applicationContext, String requestId, String containerId, String fileName) {
        context = applicationContext;
        String postUrl = Constants.IMAGE_UPLOAD_THIRD_URL;
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("requestId", requestId);
            postdata.put("containerId", containerId);
            postdata.put("fileName", fileName);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        RequestBody body = RequestBody.create(JSON, postdata.toString());


        // The result is the raw String from callWebServices rather than a ResponseStatus.
        return (String) callWebServices(postUrl, "POST", "/ui/v1/attachment/addentry", body, null, null, null);
    }

    public ArrayList<Vendor> fetchVendorDockets(Context applicationContext, String ticketId, boolean isIncident) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/vendordockets";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<Vendor> results = (ArrayList<Vendor>) callWebServices(gettingUrl, "GET", "vendordockets", formBody, null, null, null);
        return results;
    }

    public ArrayList<ResolutionTier> fetchResolutionTier(Context applicationContext, String parentIssueId, boolean isIncident, String ticketId) {

        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // Both ids become path segments. For example, ticket "42" and parent "7" give base +
        // "42/7/getleafissuetypes".
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/" + parentIssueId + "/getleafissuetypes";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<ResolutionTier> results = (ArrayList<ResolutionTier>) callWebServices(gettingUrl, "GET", "getleafissuetypes", formBody, null, null, null);
        return results;
    }

    public ArrayList<SLABreach> fetchSLABreach(Context applicationContext, String ticketId, boolean isIncident) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/resolveticket/data";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<SLABreach> results = (ArrayList<SLABreach>) callWebServices(gettingUrl, "GET", "slaBreach", formBody, null, null, null);
        return results;
    }

    public ResponseStatus updateRequestorInfo(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String requestorname, String phnno, String requestoremialId, String requestoremailcc) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/updaterequestor";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("requestor", requestorname);
            postdata.put("requestorEmail", requestoremialId);
            postdata.put("requestorCCEmail", requestoremailcc);
            postdata.put("requestorPhone", phnno);
            // createdBy is the fixed string "admin"; loggedUser is not used in this body.
            postdata.put("createdBy", "admin");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus updatePriority(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String id, String pri_rea, String priorityStatus) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/updatepriority";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("priorityId", id);
            postdata.put("createdBy", loggedUser);
            postdata.put("comment", pri_rea);
            // priorityStatus goes into the "type" field and pri_rea into "comment".
            postdata.put("type", priorityStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus updateRootCause(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String id) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/updaterfo";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("issueTypeId", id);
            postdata.put("createdBy", loggedUser);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ArrayList<Priority> fetchAllPriorities(Context applicationContext) {

        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<Priority> results = (ArrayList<Priority>) callWebServices(Constants.GET_ALL_PRIORITIES_URL, "GET", "getallpriorities", formBody, null, null, null);
        return results;
    }

    public ArrayList<Contact> fetchAllModeOfContacts(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<Contact> results = (ArrayList<Contact>) callWebServices(Constants.GET_ALL_MODE_OF_CONTACT_URL, "GET", "getallmodeofcontact", formBody, null, null, null);
        return results;
    }

    //Get the Service Types of a customer
    public RequestorResponseModel fetchServiceTypes(Context applicationContext, String customerId) {
        context = applicationContext;
        // This path is fixed here rather than taken from Constants, and customerId is inserted
        // unencoded, so it must already be URL-safe. For example, "C10" gives
        // "/project/apiv1/gms/customer/C10/services".
        String gettingUrl = "/project/apiv1/gms/customer/" + customerId + "/services";

        RequestBody formBody = new FormEncodingBuilder()
                .build();
        RequestorResponseModel results = (RequestorResponseModel) callWebServices(gettingUrl, "GET", "v1/gms/customer", formBody, null, null, null);
        return results;
    }

    //Get the Service Names from the delivery contacts URL
    public RequestorInfoServiceNameModel fetchServiceNamesList(Context applicationContext, String customerId, String selectedId) {
        context = applicationContext;
        // Both ids are inserted unencoded as path segments. For example, customer "C10" and
        // selection "3" give "/project/apiv1/gms/deliverycontacts/C10/3".
        String gettingUrl = "/project/apiv1/gms/deliverycontacts/" + customerId + "/" + selectedId;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        RequestorInfoServiceNameModel results = (RequestorInfoServiceNameModel) callWebServices(gettingUrl, "GET", "v1/gms/deliverycontacts/", formBody, null, null, null);
        return results;
    }

    //Get the BCC List from URL
    public ArrayList<String> fetchBccList(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<String> results = (ArrayList<String>) callWebServices(Constants.GET_BCC_LIST_URL, "GET", "getbccforons", formBody, null, null, null);
        return results;
    }

    //Get the ONS List from URL
    public ArrayList<String> fetchOnsList(Context applicationContext, String groupId) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<String> results = (ArrayList<String>) callWebServices(Constants.GET_ONS_LIST_URL + "/" + groupId, "GET", "gettoforons", formBody, null, null, null);
        return results;
    }


    public ResponseStatus resolve(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String resolutionSubject, String resolutionText, String issueTypeId, String slaBreachSubject, String slaBreachText, String reassign, String assignedGroups) {

        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/resolve";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("resolutionTypeId", resolutionSubject);
            postdata.put("resolutionSummary", resolutionText);


            // Requests always send issueTypeId "1" and ignore the issueTypeId argument; only
            // incidents pass it through.
            if (!isIncident) {
                postdata.put("issueTypeId", "1");
            } else {
                postdata.put("issueTypeId", issueTypeId);
            }


            postdata.put("slaBreachReason", slaBreachSubject);
            postdata.put("slaBreachComments", slaBreachText);
            // org.json drops a key whose value is put as null, so problemId never appears in the
            // body.
            postdata.put("problemId", null);
            // createdBy is the fixed string "admin"; loggedUser is not sent in this body.
            postdata.put("createdBy", "admin");


        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, assignedGroups);
        return results;
    }


    //Get the Work log status from Get WorkLog status URL
    public ArrayList<WorkLog> fetchWorkLogStatus(Context applicationContext, boolean isIncident) {
        context = applicationContext;

        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // No ticket number is added here, so the base URL alone must end with "/" for
        // "getworklogstatuses" to become its own segment; fetchWorkLogTypes relies on the same
        // rule.
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + "getworklogstatuses";

        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<WorkLog> results = (ArrayList<WorkLog>) callWebServices(gettingUrl, "GET", "worklogstatuses", formBody, null, null, null);
        return results;
    }

    //Get the Work log types from Get WorkLog types URL
    public ArrayList<WorkLog> fetchWorkLogTypes(Context applicationContext, boolean isIncident) {
        context = applicationContext;

        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + "getworklogtypes";

        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<WorkLog> results = (ArrayList<WorkLog>) callWebServices(gettingUrl, "GET", "worklogtypes", formBody, null, null, null);
        return results;
    }


}
