package itsm.tata.com.itsm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import itsm.tata.com.itsm.activities.ScanQr;
import itsm.tata.com.itsm.models.Approver;
import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.models.Customer;
import itsm.tata.com.itsm.models.CustomerSummaryDetail;
import itsm.tata.com.itsm.models.GroupStatisticsDetailed;
import itsm.tata.com.itsm.models.IncidentSummary;
import itsm.tata.com.itsm.models.MailNotification;
import itsm.tata.com.itsm.models.NotificationType;
import itsm.tata.com.itsm.models.RcaInfo;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.models.RootCauseConclusion;
import itsm.tata.com.itsm.models.Tool;
import itsm.tata.com.itsm.models.UserDetails;
import itsm.tata.com.itsm.models.WorkLog;
import itsm.tata.com.itsm.view.activities.LoginActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {

    private static Context context;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    AuthStateManager mStateManager;
    boolean isKeycloak;


    public ArrayList<WorkLog> fetchWorkLogs(Context context, String ticketId, boolean isIncident) {

        this.context = context;

        String url = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL;
        url = url + ticketId + "/worklog";
        String fetchResults = "worklog";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<WorkLog> worklogs = (ArrayList<WorkLog>) callWebServices(url, requestMethod, fetchResults, formBody, null, null,null);

        return worklogs;
    }

    public ArrayList<Tool> fetchTools(Context context, String ticketId, boolean isIncident) {
        this.context = context;

        String url = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL;
        url = url + ticketId + "/actionbuttons";
        String fetchResults = "actionbuttons";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<Tool> tools = (ArrayList<Tool>) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return tools;
    }

    public ArrayList<GroupStatisticsDetailed> fetchSummary(Context context) {

        this.context = context;

        String url = Constants.SUMMARYURL;
        String fetchResults = "summaryCount";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<GroupStatisticsDetailed> summaryList = (ArrayList<GroupStatisticsDetailed>) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return summaryList;
    }

    public CustomerSummaryDetail fetchCustomerSummary(Context context) {

        this.context = context;

        String url;
        String fetchResults = "summaryCountCustomer";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        CustomerSummaryDetail customerSummaryDetail = new CustomerSummaryDetail();

        url = Constants.SUMMARYCUSTOMERURL + "/incident/status";
        customerSummaryDetail.setIncidentList((ArrayList) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null));

        url = Constants.SUMMARYCUSTOMERURL + "/servicerequest/status";
        customerSummaryDetail.setRequestList((ArrayList) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null));

        return customerSummaryDetail;
    }

    public UserDetails fetchUserDetails(Context context) {

        this.context = context;

        String url = Constants.MENU_URL;
        String fetchResults = "getusermenu";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        UserDetails userDetails = (UserDetails) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return userDetails;
    }

    public String fetchUserEmail(Context context, String macAddress) {

        this.context = context;

        String url = Constants.USER_EMAIL_URL + macAddress + "/";
        String fetchResults = "userEmailMethod";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        String resultEmail = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null,null);

        return resultEmail;
    }

    public String downloadAttachment(Context context, String attachment) {

        this.context = context;

        String url = Constants.DOWNLOAD_ATTACHMENT_URL + attachment;
        String fetchResults = "download";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        String content = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null,null);

        return content;
    }

    public ResponseStatus addVendor(Context context, String docketResolvedOn, String docketResponse, String docketRaisedOn, String vendorDocketNum, String vendorId, String ticketId, Boolean isIncident) {

        this.context = context;

        String url = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL;
        url = url + ticketId + "/addvendordocketnum";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("docketRaisedOn", docketRaisedOn);
            jsonobject.put("docketResolvedOn", docketResolvedOn);
            jsonobject.put("docketResponse",docketResponse);
            jsonobject.put("vendorDocketNum",vendorDocketNum);
            jsonobject.put("vendorId",vendorId);


        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }


    public String fetchCustomerId(Context context) {

        this.context = context;

        String url = Constants.CUSTOMER_ID_URL;

        String fetchResults = "customerIdMethod";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder().build();
        String customer_id = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return customer_id;
    }


    public ResponseStatus closeTicket(Context context, String ticketNumber, String createdby,boolean isIncident) {

        this.context = context;

        String url = "";

        url = isIncident ? Constants.INCIDENT_URL_INTERNAL + ticketNumber + "/close" : Constants.REQUEST_URL_INTERNAL + ticketNumber + "/close";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("createdBy", createdby);
        } catch (Exception e) {
            e.printStackTrace();
        }


        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }

    public ResponseStatus reopenTicket(Context context, String ticketNumber, String createdby,boolean isIncident) {

        this.context = context;

        String url="";

        url = isIncident ? Constants.INCIDENT_URL_INTERNAL + ticketNumber + "/reopen" : Constants.REQUEST_URL_INTERNAL + ticketNumber + "/reopen";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("createdBy", createdby);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
    }

    public ResponseStatus submitFeedback(Context context, String feedbackSubject, String feedbackBody) {

        this.context = context;

        String url = Constants.FEEDBACK_URL;

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("body", feedbackBody);
            jsonobject.put("subject", feedbackSubject);
            jsonobject.put("OS", "ANDROID");
            jsonobject.put("Device Make", Build.MANUFACTURER);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            jsonobject.put("App Version", version);
            jsonobject.put("OS Version", Build.VERSION.RELEASE);
            jsonobject.put("Model", Build.MODEL);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
    }


    public ArrayList<Customer> fetchMultipleCustomers(Context context) {

        this.context = context;

        String url = Constants.CUSTOMER_ID_URL;
        String fetchResults = "customerIdMultipleMethod";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder().build();
        ArrayList<Customer> Customers_id = (ArrayList<Customer>) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return Customers_id;
    }

    public ResponseStatus registerPhoneDetails(Context context, String fcmid, String fcmRegistrationToken, String osDetail, String deviceMake, String model,String authEnabled,String isActive) {
        JSONObject jsonobject = new JSONObject();
        this.context = context;

        try {
            jsonobject.put("deviceId", fcmid);
            jsonobject.put("fcmRegistrationToken", fcmRegistrationToken);
            jsonobject.put("deviceMake", deviceMake);
            jsonobject.put("osDetail", osDetail);
            jsonobject.put("model", model);
            jsonobject.put("authEnabled",authEnabled);
            jsonobject.put("isActive",isActive);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());
        Log.d("NetworkManager", "Request Body for register :" + jsonobject.toString());
        Log.d("NetworkManager", "Firebase register url :" + Constants.FIREABASE_REGISTER_URL);
        String url = Constants.FIREABASE_REGISTER_URL;
        String method = "POST";
        String fetchResults = "firebaseRegister";

        ResponseStatus register_status = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return register_status;
    }

    public ResponseStatus updatePassword(Context context, String oldPassword, String newPassword) {

        this.context = context;

        String url = "/catalyst-core/data/auth/user/modify";
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("oldPassword", oldPassword);
            jsonobject.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }



    public NotificationType fetchMailNotification(Context context) {

        this.context = context;

        String url = Constants.FETCH_MAIL_NOTIFICATIONS_URL;
        String fetchResults = "fetchMailNotification";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder().build();

        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
        url = url + sharedPrefUtil.getString("USERNAME", "");

        NotificationType notificationTypes = (NotificationType) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return notificationTypes;
    }

    public ResponseStatus updateNotificationSettings(Context context, NotificationType notificationType) {

        this.context = context;
        String url = Constants.UPDATE_EMAIL_NOTIFICATION;

        JSONObject parentObject = new JSONObject();

        JSONObject myCompanyParam = new JSONObject();
        JSONArray myCompanyArray = new JSONArray();

        JSONArray selfArray = new JSONArray();

        JSONArray tclArray = new JSONArray();


        ArrayList<MailNotification> selfData = notificationType.getSelf();
        ArrayList<MailNotification> tclData = notificationType.getTcl();
        ArrayList<MailNotification> myCompanyData = notificationType.getMycompany();

        if (selfData != null) {

            for (int i = 0; i < selfData.size(); i++) {
                JSONObject param = new JSONObject();
                try {
                    param.put("notificationTypeId",  selfData.get(i).getNotificationTypeId());
                    param.put("priorityId",  selfData.get(i).getPriorityId());
                    param.put("ticketTypeId",  selfData.get(i).getTicketTypeId());
                    param.put("userActionId",  selfData.get(i).getUserActionId());

                    selfArray.put(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        if (tclData != null) {
            for (int i = 0; i < tclData.size(); i++) {
                JSONObject param = new JSONObject();
                try {
                    param.put("notificationTypeId",  tclData.get(i).getNotificationTypeId());
                    param.put("priorityId",  tclData.get(i).getPriorityId());
                    param.put("ticketTypeId",  tclData.get(i).getTicketTypeId());
                    param.put("userActionId",  tclData.get(i).getUserActionId());

                    tclArray.put(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        if (myCompanyData != null) {
            for (int i = 0; i < myCompanyData.size(); i++) {
                JSONObject param = new JSONObject();
                try {
                    param.put("notificationTypeId",  myCompanyData.get(i).getNotificationTypeId());
                    param.put("priorityId",  myCompanyData.get(i).getPriorityId());
                    param.put("ticketTypeId",  myCompanyData.get(i).getTicketTypeId());
                    param.put("userActionId",  myCompanyData.get(i).getUserActionId());

                    myCompanyArray.put(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);

        try {
            parentObject.put("userName", sharedPrefUtil.getString("USERNAME", ""));
            myCompanyParam.put("My Company Users", myCompanyArray);
            myCompanyParam.put("Self", selfArray);
            myCompanyParam.put("Tata Communications Ltd", tclArray);
            parentObject.put("notificationTypeAndUserDataMapVO", myCompanyParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, parentObject.toString());
        Log.d("NetworkManager", "Request Body for Mail Notifications :" + parentObject.toString());

        String fetchResults = "postMethod";
        String method = "POST";

        ResponseStatus emailNotificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return emailNotificationStatus;

    }

    public ResponseStatus submitemail(Context context, String feebSubject, String feedbackBody) {

        this.context = context;

        String url = Constants.EMAIL_URL;
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("body", feedbackBody);
            jsonobject.put("subject", feebSubject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }


    public ResponseStatus updatePlannedActivity(Context context, String plannedEndTime, String remarks, String ticket,String sessionCookie) {

        this.context = context;

        String url = Constants.REQUEST_URL_INTERNAL + ticket + "/plannedactivity";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("activityEndTime", plannedEndTime);
            jsonobject.put("remarks", remarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("NetworkManager", jsonobject.toString());
        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, sessionCookie);

    }

    public ResponseStatus submitWorkLog(Context context, String ticketNumber, boolean isIncident, String status, String type, String worklogCategory, String attachmentId, String description, String estimatedHour) {

        this.context = context;
        String url = isIncident ?Constants.INCIDENT_URL_INTERNAL :Constants.REQUEST_URL_INTERNAL;

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("attachmentId", attachmentId);
            jsonobject.put("description", description);
            jsonobject.put("estimatedHour", estimatedHour);
            jsonobject.put("status", status);
            jsonobject.put("type", type);
            jsonobject.put("worklogCatagory", worklogCategory);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url + ticketNumber + "/worklog", method, fetchResults, formBody, null, null, null);
    }


    public void logout() {

        boolean onLogout = false;
        Class redirectToClass = ScanQr.class;
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
        if (isKeycloak) {
            redirectToClass = LoginActivity.class;
            onLogout = clearAuthState(mStateManager);
        }
        Log.d("NetworkManager", String.valueOf(onLogout));

        // Local session data is wiped only when the auth state was not cleared
        if (!onLogout) {
            sharedPrefUtil.saveString("X-Auth-Header", null);
            sharedPrefUtil.saveString("customer_ids", null);
            sharedPrefUtil.saveString("USERTYPE", null);
            sharedPrefUtil.saveString("keygenAlias", null);
            sharedPrefUtil.saveString("Device-ID", null);
            sharedPrefUtil.saveBoolean("isUmUser", false);
            sharedPrefUtil.saveBoolean("isSpotlightAdmin", false);
            sharedPrefUtil.saveBoolean("isApprover", false);
            CacheHelper.getInstance().resetCache();
            context.deleteDatabase("Itsm");
            sharedPrefUtil.clear();
            CacheHelper.getInstance().resetCache();

            Intent intent = new Intent();
            intent.putExtra("loggedOut", true);
            intent.setClass(context, redirectToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(intent);
            ((Activity) context).finish();

        }

    }

    private void timeout(){

        showAlert("Slow Network", "The request is taking too long to respond, please try again . . .");

    }

    public void showAlert(final String title, final String messsage) {

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title)
                        .setMessage(messsage)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                if(!((Activity)context).isFinishing())
                    alert.show();
            }
        });
    }

    public ResponseStatus toggleMobileNotifications(Context context, Boolean preference,String userId) {

        this.context = context;
        String url = Constants.MOBILE_NOTIFICATIONS_URL;

        JSONObject parentObject = new JSONObject();

        try {
            parentObject.put("preference",preference);
            parentObject.put("userid",userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, parentObject.toString());

        String fetchResults = "postMethod";
        String method = "POST";

        ResponseStatus mobileNotificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return mobileNotificationStatus;

    }

    public ArrayList<Approver> fetchApprovals(Context context,String ticketNumber) {

        this.context = context;

        String url = Constants.REQUEST_URL_INTERNAL+ticketNumber+"/getapprovals";
        String fetchResults = "getApprovals";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<Approver> approvers = (ArrayList<Approver>) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return approvers;

    }


    public ResponseStatus rejectTicket(Context context, String ticketNumber, String comment) {

        this.context = context;

        String url = Constants.REQUEST_URL_INTERNAL+ticketNumber+"/reject";
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("comment", comment);
            jsonobject.put("createdBy", "admin");
            jsonobject.put("type", "private");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        ResponseStatus mobileNotificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return mobileNotificationStatus;

    }

    public ResponseStatus markNotificationAsSeen(Context context, String notificationId) {

        this.context = context;

        String url = Constants.MARK_NOTIFICATION_SEEN_URL +notificationId+"/seen";
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();


        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        ResponseStatus notificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return notificationStatus;
    }

    public String fetchApproverRole(Context context) {

        this.context = context;

        String url = Constants.UM_URL+"/getloggedinuserrole";

        String fetchResults = "getApproverRole";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        String approvers = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return approvers;
    }

    public ResponseStatus removeAttachment(Context context, String ticketNumber, String attachmentId) {

        this.context = context;
        String url = Constants.REMOVE_ATTACHMENT_URL + ticketNumber+"/" + attachmentId;

        String fetchResults = "postMethod";
        String method = "POST";

        RequestBody formBody = RequestBody.create(JSON, "");

        ResponseStatus notificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return notificationStatus;
    }

    public RcaInfo fetchRcaInfo(Context context, String attachmentId) {

        this.context = context;
        String url = Constants.RCA_PMS_URL + attachmentId+"/workaround";
        String rcaUrl = Constants.RCA_PMS_URL + attachmentId+"/rootcause";
        String rcUrl = Constants.RCA_PMS_URL + attachmentId+"/resolution";
        String referenceUrl = Constants.RCA_PMS_URL + attachmentId+"/references/getpropertyvalues";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        RcaInfo finalItem = new RcaInfo();
        ArrayList rcaResolutions;
        IncidentSummary incidentSummary;
        RootCauseAnalysis rootCause;
        RootCauseConclusion rootCauseConclusion;
        ArrayList rcaConclusions;
        String references;

        try {
            incidentSummary = (IncidentSummary) callWebServices(url, requestMethod, "incidentSummaryMethod", formBody, null, null, null);
            if (incidentSummary == null)
                return null;

            finalItem.setIncidentSummary(incidentSummary);
            if( (incidentSummary.getId() != null) && !(incidentSummary.getId().equals("null"))) {
                rcaResolutions = (ArrayList) callWebServices(Constants.RCA_PMS_URL + "workaround/" + incidentSummary.getId() + "/task", requestMethod, "resolutionDetailsMethod", formBody, null, null, null);
                finalItem.setRcaResolutions(rcaResolutions);
            }
            references = (String) callWebServices(referenceUrl, requestMethod, "getReferences", formBody, null, null, null);
            finalItem.setReferences(references);
            rootCause = (RootCauseAnalysis) callWebServices(rcaUrl, requestMethod, "rootCauseAnalysisMethod", formBody, null, null, null);
            finalItem.setRootCauseAnalysis(rootCause);

            rootCauseConclusion = (RootCauseConclusion) callWebServices(rcUrl, requestMethod, "rootCauseConclusionMethod", formBody, null, null, null);
            if (rootCauseConclusion == null)
                return null;

            finalItem.setRootCauseConclusion(rootCauseConclusion);
            if( (rootCauseConclusion.getId() != null) && !(rootCauseConclusion.getId().equals("null"))) {
                rcaConclusions = (ArrayList) callWebServices(Constants.RCA_PMS_URL + "resolution/" + rootCauseConclusion.getId() + "/task", requestMethod, "resolutionDetailsMethod", formBody, null, null, null);
                finalItem.setRcaConclusions(rcaConclusions);
            }


        } catch (Exception e){
            e.printStackTrace();
        }

        return finalItem;

    }

    public ResponseStatus editRcaInfo(Context context, String id, String value, String attachment, String type, boolean isIncident) {

        this.context = context;
        String url = null;

        JSONObject object = new JSONObject();


        // The edited section decides both the payload and the target endpoint
        switch(type){
            case "summary":
                try {
                    object.put("summary", value);
                    object.put("attachmentId", attachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = isIncident ? Constants.RCA_PMS_URL+id+"/resolution" : Constants.RCA_PMS_URL+"resolution/"+id;
                break;

            case "description":
                try {
                    object.put("description", value);
                    object.put("attachmentId", attachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = isIncident ? Constants.RCA_PMS_URL+id+"/workaround" : Constants.RCA_PMS_URL+"workaround/"+id;
                break;

            case "analysis":
                try {
                    object.put("analysis", value);
                    object.put("attachmentId", attachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = isIncident ? Constants.RCA_PMS_URL+id+"/rootcause" : Constants.RCA_PMS_URL+"rootcause/"+id;
                break;

            case "references":
                try {
                    JSONObject param = new JSONObject();
                    param.put("valueId", 1);
                    param.put("valueName", value);

                    object.put("param", param);
                    object.put("propertyName", "references");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = Constants.RCA_PMS_URL+id+"/addpropertyvalues";
                break;
        }


        RequestBody formBody = RequestBody.create(JSON, object.toString());
        Log.d("NetworkManager",object.toString());
        String fetchResults = "postMethod";
        String method = "POST";
        ResponseStatus responseStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

        return responseStatus;
    }
}
