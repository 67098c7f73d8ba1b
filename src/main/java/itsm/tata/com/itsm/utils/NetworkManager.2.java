package itsm.tata.com.itsm.utils;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;
import itsm.tata.com.itsm.models.AddTicketCustomerModel;
import itsm.tata.com.itsm.models.ApprovalLevel;
import itsm.tata.com.itsm.models.Approver;
import itsm.tata.com.itsm.models.AssigneeGroup;
import itsm.tata.com.itsm.models.AttachmentDetails;
import itsm.tata.com.itsm.models.AttachmentListModel;
import itsm.tata.com.itsm.models.AttachmentModel;
import itsm.tata.com.itsm.models.AuditLog;
import itsm.tata.com.itsm.models.CIBasicInfo;
import itsm.tata.com.itsm.models.Comment;
import itsm.tata.com.itsm.models.ConfigItem;
import itsm.tata.com.itsm.models.Contact;
import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.ContactTypeModel;
import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.models.CusRequestDetailsModel;
import itsm.tata.com.itsm.models.Customer;
import itsm.tata.com.itsm.models.CustomerCIModel;
import itsm.tata.com.itsm.models.CustomerIncidentListModel;
import itsm.tata.com.itsm.models.CustomerRequestListModel;
import itsm.tata.com.itsm.models.CustomerStatistics;
import itsm.tata.com.itsm.models.CustomerTicketCountModel;
import itsm.tata.com.itsm.models.GmsContactVoModel;
import itsm.tata.com.itsm.models.Group;
import itsm.tata.com.itsm.models.GroupStatisticsDetailed;
import itsm.tata.com.itsm.models.GroupUser;
import itsm.tata.com.itsm.models.HostNameModel;
import itsm.tata.com.itsm.models.ImageUploadModel;
import itsm.tata.com.itsm.models.IncidentSummary;
import itsm.tata.com.itsm.models.IssueType;
import itsm.tata.com.itsm.models.MailNotification;
import itsm.tata.com.itsm.models.Notification;
import itsm.tata.com.itsm.models.NotificationType;
import itsm.tata.com.itsm.models.Priority;
import itsm.tata.com.itsm.models.RcaIncidentDetails;
import itsm.tata.com.itsm.models.RcaResolution;
import itsm.tata.com.itsm.models.ReassignGroup;
import itsm.tata.com.itsm.models.RelatedCIInfo;
import itsm.tata.com.itsm.models.RequestInfoList;
import itsm.tata.com.itsm.models.RequestorInfoServiceNameModel;
import itsm.tata.com.itsm.models.RequestorInfoServiceType;
import itsm.tata.com.itsm.models.RequestorResponseModel;
import itsm.tata.com.itsm.models.ResolutionTier;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.RoleModel;
import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.models.RootCauseConclusion;
import itsm.tata.com.itsm.models.SLABreach;
import itsm.tata.com.itsm.models.Search;
import itsm.tata.com.itsm.models.ServiceType;
import itsm.tata.com.itsm.models.Ticket;
import itsm.tata.com.itsm.models.TicketDetails;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.models.Tool;
import itsm.tata.com.itsm.models.Urgency;
import itsm.tata.com.itsm.models.UserDetails;
import itsm.tata.com.itsm.models.Vendor;
import itsm.tata.com.itsm.models.WorkLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps each API method key to the parser for that endpoint's JSON. Most list cases return an empty
 * list rather than null when the server reports a failure code.
 */
public class NetworkManager {

    /**
     * Static, so every instance shares it. It is used only to build SharedPrefUtil in the
     * "userEmailMethod" and "getApproverRole" cases.
     */
    private static Context context;
    private Gson gson = new Gson();

    /**
     * Turns a raw response body into the model for the given method key and returns it under an
     * unchecked cast. Because T is erased, the cast here checks nothing. A caller that expects the
     * wrong type gets a ClassCastException at its own assignment, not inside this method. A null
     * or empty response, a method key with no case, or any exception that escapes a case all
     * return null. The sessionID value is read only by the "details" case, which stores it as the
     * ticket's ETag.
     */
    private <T> T retrieveResponse(String method, String response, String error, String sessionID, ResponseBody responseBody) {
        if (response != null) {
            // An empty body is treated like a missing one and gives null, not an empty list.
            if (!response.equals("")) {
                Log.d("NetworkManager", "response  : " + response);
                try {
                    // The switch compares keys exactly and is case-sensitive, so "CusCiMethod" and
                    // "cusCiMethod" are different keys. A key with no case leaves the switch
                    // without returning and falls through to the final null. A null method throws
                    // NullPointerException inside the try, which also ends in null.
                    switch (method) {

                        case "customers": {
                            List<Customer> customersList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                // Code "0" means success. optString returns "" for a missing code,
                                // so such a response skips parsing and returns the empty list.
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray customerArray = jsonObject.optJSONArray("data");
                                    if (customerArray != null) {
                                        for (int i = 0; i < customerArray.length(); i++) {

                                            // optJSONObject gives null for a non-object element.
                                            // Dereferencing it throws, and the whole call returns
                                            // null.
                                            JSONObject customerObject = customerArray.optJSONObject(i);
                                            String id = customerObject.optString("id");
                                            String name = customerObject.optString("name");

                                            Customer customer = new Customer();
                                            customer.setId(id);
                                            customer.setName(name);

                                            customersList.add(customer);

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) customersList;
                        }
                        case "config": {
                            List<CIBasicInfo> ciList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    // "data" must be an object on a success code. Without it this
                                    // line throws, and the call returns null.
                                    JSONArray ciDetails = dataJSON.optJSONArray("rows");
                                    if (ciDetails != null) {
                                        for (int i = 0; i < ciDetails.length(); i++) {

                                            JSONObject parentObject = ciDetails.optJSONObject(i);

                                            String id = parentObject.optString("id");
                                            String name = parentObject.optString("name");
                                            String service = parentObject.optString("service");
                                            String location = parentObject.optString("location");
                                            // The key is read exactly as "descrption". Any other
                                            // spelling reads as an empty description.
                                            String description = parentObject.optString("descrption");
                                            String category = parentObject.optString("category");
                                            String engagementId = parentObject.optString("engagementId");
                                            String impactId = parentObject.optString("impactId");
                                            String impact = parentObject.optString("impact");

                                            CIBasicInfo ciBasicInfo = new CIBasicInfo();
                                            ciBasicInfo.setId(id);
                                            ciBasicInfo.setName(name);
                                            ciBasicInfo.setDescription(description);
                                            ciBasicInfo.setLocation(location);
                                            ciBasicInfo.setCategory(category);
                                            ciBasicInfo.setService(service);
                                            ciBasicInfo.setEngagementId(engagementId);
                                            ciBasicInfo.setImpactId(impactId);
                                            ciBasicInfo.setImpactName(impact);

                                            ciList.add(ciBasicInfo);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ciList;
                        }

                        case "issue_type": {
                            List<IssueType> issueTypes = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray reportedissueArray = dataJSON.optJSONArray("reportedissuetype");
                                    if (reportedissueArray != null) {
                                        for (int i = 0; i < reportedissueArray.length(); i++) {
                                            JSONObject parentObject = reportedissueArray.optJSONObject(i);

                                            String value = parentObject.optString("value");
                                            String displayName = parentObject.optString("label");

                                            IssueType issueType = new IssueType();
                                            issueType.setValue(value);
                                            issueType.setDisplayName(displayName);
                                            issueTypes.add(issueType);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            return (T) issueTypes;
                        }

                        // This case always returns an Urgency object; when the code is not "0" its
                        // label and value stay unset.
                        case "urgency": {
                            Urgency urgency = new Urgency();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    // On a success code, both "data" and "data.urgency" must be
                                    // objects, or the call returns null.
                                    JSONObject urgencyJSON = dataJSON.optJSONObject("urgency");
                                    String label = urgencyJSON.optString("label");
                                    String value = urgencyJSON.optString("value");
                                    urgency.setValue(value);
                                    urgency.setLabel(label);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) urgency;
                        }

                        case "priority": {
                            Priority priority = new Priority();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    // On a success code, "data.priority" must be an object, or the
                                    // call returns null.
                                    JSONObject priorityJSON = dataJSON.optJSONObject("priority");

                                    String label = priorityJSON.optString("label");
                                    String value = priorityJSON.optString("value");
                                    priority.setValue(value);
                                    priority.setLabel(label);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) priority;
                        }

                        // "data" is the group itself, not a list. A non-"0" code returns an empty
                        // AssigneeGroup.
                        case "assigneeGroup": {
                            AssigneeGroup assigneeGroup = new AssigneeGroup();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");

                                    String id = dataJSON.optString("id");
                                    String name = dataJSON.optString("name");

                                    assigneeGroup.setId(id);
                                    assigneeGroup.setName(name);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) assigneeGroup;
                        }

                        case "getdeliverycontactsbycustomer": {
                            List<Contact> contactList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray dataArray = dataJSON.optJSONArray("deliverycontacts");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObject = dataArray.optJSONObject(i);

                                            String firstname = dataObject.optString("firstname");
                                            String phone = dataObject.optString("phone");
                                            String emailId = dataObject.optString("emailid");

                                            Contact contact = new Contact();
                                            contact.setFirstName(firstname);
                                            contact.setPhone(phone);
                                            contact.setEmailId(emailId);

                                            contactList.add(contact);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) contactList;
                        }

                        case "ticketList": {
                            List<Ticket> ticketList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    if (dataJSON != null) {
                                        JSONArray ticketsArray = dataJSON.optJSONArray("tickets");
                                        if (ticketsArray != null) {
                                            // The pagination object is read once but dereferenced
                                            // only when the last ticket is built. If tickets exist
                                            // and "pagination" is absent, that last step throws
                                            // and the whole call returns null through the outer
                                            // catch. An empty tickets array never touches
                                            // pagination, so the result is an empty list with no
                                            // page data anywhere.
                                            JSONObject pageJSON = dataJSON.optJSONObject("pagination");
                                            if (ticketsArray != null) {
                                                for (int i = 0; i < ticketsArray.length(); i++) {

                                                    JSONObject ticketObject = ticketsArray.optJSONObject(i);

                                                    String id = ticketObject.optString("id");
                                                    String displayId = ticketObject.optString("displayId");
                                                    String customerName = ticketObject.optString("customerName");
                                                    String title = ticketObject.optString("title");
                                                    String priorityName = ticketObject.optString("priorityName");
                                                    String createdTime = ticketObject.optString("createdTime");
                                                    String status1 = ticketObject.optString("status");
                                                    String customerStatus = ticketObject.optString("customerStatus");
                                                    String assignedTo = ticketObject.optString("assignedTo");
                                                    String ticketTypeName = ticketObject.optString("ticketTypeName");
                                                    String reportedIssueType = ticketObject.optString("reportedIssueType");

                                                    Log.d("NetworkManager", "WebTickStatus + " + status1 +i);
                                                    Ticket ticket = new Ticket();
                                                    ticket.setId(id);
                                                    ticket.setCustomerName(customerName);
                                                    ticket.setTitle(title);
                                                    ticket.setPriorityName(priorityName);
                                                    ticket.setCreatedTime(createdTime);
                                                    ticket.setStatus(status1);
                                                    ticket.setCustomerStatus(customerStatus);
                                                    ticket.setAssignedTo(assignedTo);
                                                    ticket.setTicketTypeName(ticketTypeName);
                                                    ticket.setReportedIssueType(reportedIssueType);
                                                    ticket.setDisplayId(displayId);

                                                    // pagination info is attached to the last ticket only
                                                    if (i == ticketsArray.length() - 1) {
                                                        // The page figures are copied as the server's
                                                        // strings, for example "5" pages and "42" elements.
                                                        // Only the list's final Ticket carries them, so
                                                        // callers must read page data from the last element.
                                                        ticket.setPageCount(pageJSON.optString("totalPages"));
                                                        ticket.setTotalElements(pageJSON.optString("totalElements"));
                                                        ticket.setCurrentPage(pageJSON.optString("number"));
                                                    }

                                                    ticketList.add(ticket);

                                                    Log.d("TAG", "HELLO");
                                                }

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticketList;
                        }

                        // The message is set before the success check so a failure reason reaches
                        // the caller. The ticket id is filled only when the code is "0".
                        case "createIncident": {
                            Ticket ticket = new Ticket();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                ticket.setMessage(jsonObject.optString("message"));
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    ticket.setId(dataJSON.optString("ticketId"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticket;
                        }

                        // The service-request response is read the same way as "createIncident":
                        // the message always, and the id only on code "0".
                        case "servicerequest": {
                            Ticket ticket = new Ticket();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                ticket.setMessage(jsonObject.optString("message"));
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    ticket.setId(dataJSON.optString("ticketId"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticket;
                        }

                        // Flattens every menu's submenu into one list. Each entry carries its
                        // parent menu's "ui-url". For example, two menus with 3 and 2 submenu
                        // entries give 5 filters, the first 3 sharing the first menu's url.
                        case "filter": {
                            List<TicketFilter> ticketFilterList = new ArrayList<>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray menuJSONArray = dataJSON.optJSONArray("menu");
                                    if (menuJSONArray != null) {
                                        for (int i = 0; i < menuJSONArray.length(); i++) {

                                            JSONObject menuJSON = menuJSONArray.optJSONObject(i);
                                            JSONArray submenuJSONArray = menuJSON.optJSONArray("submenu");
                                            String ui_url = menuJSON.optString("ui-url");
                                            // Every menu must carry a "submenu" array. A missing
                                            // one throws NullPointerException, and the call
                                            // returns null.
                                            for (int j = 0; j < submenuJSONArray.length(); j++) {
                                                JSONObject submenuJSON = submenuJSONArray.optJSONObject(j);
                                                String key = submenuJSON.optString("key");
                                                String value = submenuJSON.optString("value");

                                                TicketFilter ticketFilter = new TicketFilter();
                                                ticketFilter.setKey(key);
                                                ticketFilter.setValue(value);
                                                ticketFilter.setUri_url(ui_url);
                                                ticketFilterList.add(ticketFilter);
                                            }
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) ticketFilterList;
                        }

                        // This case checks no responseCode. The email is read from the top level
                        // of the body. The result is "" when the key is absent and null only when
                        // the body fails to parse.
                        case "userEmailMethod": {
                            String emailId = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                emailId = jsonObject.optString("emailId");

                                // Saves the user's first and last name to shared preferences as a
                                // side effect of parsing, using the static context. Missing names
                                // are stored as empty strings, because optString returns "" for an
                                // absent key.
                                SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
                                sharedPrefUtil.saveString("firstName",jsonObject.optString("firstName"));
                                sharedPrefUtil.saveString("lastName", jsonObject.optString("lastName"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) emailId;
                        }

                        // The message is stored even on failure so the caller can show it. On
                        // success, "priority", "primaryCi", "owner", "group", "ticketSla",
                        // "createdBy", "requestorInfo" and "supportInfo" must all be present. A
                        // missing one throws and the call returns null.
                        case "details": {
                            TicketDetails ticketDetails = new TicketDetails();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                ticketDetails.setMessage(message);

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");

                                    String title = dataJSON.optString("title");
                                    String displayId = dataJSON.optString("displayId");
                                    String description = dataJSON.optString("description");
                                    String activityEndTime = dataJSON.optString("activityEndTime");
                                    String ciServiceName = dataJSON.optString("ciServiceName");
                                    String reportedIssue = dataJSON.optString("reportedIssue");
                                    String customerType = dataJSON.optString("customerType");
                                    String createdTime = dataJSON.optString("createdTime");
                                    String customerName = dataJSON.optString("customerName");
                                    String customerId = dataJSON.optString("customerId");
                                    String reportedIssueId = dataJSON.optString("reportedIssueId");
                                    String ticketCategory = dataJSON.optString("ticketCategory");
                                    String status1 = dataJSON.optString("status");
                                    String rootCause = dataJSON.optString("rootCause");

                                    JSONObject priorityObject = dataJSON.optJSONObject("priority");
                                    String priorityId = priorityObject.optString("id");
                                    String priorityName = priorityObject.optString("name");

                                    JSONObject primaryCiObject = dataJSON.optJSONObject("primaryCi");
                                    String category = primaryCiObject.optString("category");
                                    String ciName = primaryCiObject.optString("name");
                                    String ipAddress = primaryCiObject.optString("ip");
                                    String configId = primaryCiObject.optString("id");

                                    JSONObject ownerObject = dataJSON.optJSONObject("owner");
                                    String user_id = ownerObject.optString("userid");
                                    String ownerEmailId = ownerObject.optString("email");
                                    String ownerName_f = ownerObject.optString("firstname");
                                    String ownerName_l = ownerObject.optString("lastname");

                                    JSONObject groupObject = dataJSON.optJSONObject("group");
                                    String groupId = groupObject.optString("id");
                                    String groupName = groupObject.optString("name");

                                    JSONObject ticketSlaObject = dataJSON.optJSONObject("ticketSla");
                                    String responseSLAStatus = ticketSlaObject.optString("responseSlaStatus");
                                    String timeToResolve = ticketSlaObject.optString("timeToResolve");
                                    String resolutionSlaExpires = ticketSlaObject.optString("resolutionSlaExpires");

                                    JSONObject createdByObject = dataJSON.optJSONObject("createdBy");
                                    String createdById = createdByObject.optString("email");
                                    String createdByName_f = createdByObject.optString("firstname");
                                    String createdByName_l = createdByObject.optString("lastname");

                                    JSONObject requestorInfoObject = dataJSON.optJSONObject("requestorInfo");
                                    String requestorName = requestorInfoObject.optString("name");
                                    String requestorEmailId = requestorInfoObject.optString("email");
                                    String requestorEmailIdCC = requestorInfoObject.optString("ccEmail");
                                    String requestorContactNo = requestorInfoObject.optString("phone");

                                    JSONObject supportInfoObject = dataJSON.optJSONObject("supportInfo");
                                    String contactMode = supportInfoObject.optString("contactMode");
                                    String reachedBy = supportInfoObject.optString("reachedBy");

                                    JSONArray attachmentsArray = dataJSON.optJSONArray("attachments");
                                    
                                    String resolutionClockStatus = ticketSlaObject.optString("resolutionClockStatus");
                                    String resolutionSlaStatus = ticketSlaObject.optString("resolutionSlaStatus");
                                    String ticketType = dataJSON.optString("ticketType");
                                    ArrayList<AttachmentDetails> attachmentDetailsList = new ArrayList<>();
                                    // Attachments are optional. When the array is absent,
                                    // setAttachments is never called and the model keeps its own
                                    // default.
                                    if (attachmentsArray != null) {

                                        for (int i = 0; i < attachmentsArray.length(); i++) {
                                            JSONObject attachmentObject = attachmentsArray.optJSONObject(i);

                                            JSONObject attachedByObject = attachmentObject.optJSONObject("attachedBy");
                                            String attcahedByFirstName = attachedByObject.optString("firstname");
                                            String attcahedByLastName = attachedByObject.optString("lastname");

                                            String fileName = attachmentObject.optString("filename");
                                            String id = attachmentObject.optString("id");
                                            String attachedTime =  attachmentObject.optString("createdTime");
                                            
                                            AttachmentDetails attachmentDetails = new AttachmentDetails();
                                            // First and last names are joined with no separator
                                            // here, so "A" and "B" give "AB". The comments case
                                            // below inserts a space.
                                            attachmentDetails.setAttachedBy(attcahedByFirstName+attcahedByLastName);
                                            attachmentDetails.setFileName(fileName);
                                            attachmentDetails.setId(id);
                                            attachmentDetails.setAttachedTime(attachedTime);
                                            attachmentDetailsList.add(attachmentDetails);
                                        }
                                        ticketDetails.setAttachments(attachmentDetailsList);
                                    }

                                    // The RCA block is optional, and its id and status stay null
                                    // when absent. An RCA object without those keys gives empty
                                    // strings instead.
                                    JSONObject rcaObject = dataJSON.optJSONObject("rca");
                                    String rcaid = null;
                                    String rcaStatus = null;
                                    if (rcaObject != null ) {
                                        rcaid = rcaObject.optString("id");
                                        rcaStatus = rcaObject.optString("status");
                                    }


                                    ticketDetails.setTitle(title);
                                    ticketDetails.setDisplayId(displayId);
                                    ticketDetails.setCustomerType(customerType);
                                    ticketDetails.setCustomer(customerName);
                                    ticketDetails.setCreatedByFName(createdByName_f);
                                    ticketDetails.setCreatedByLName(createdByName_l);
                                    ticketDetails.setCreatedTime(createdTime);
                                    ticketDetails.setTicketCategory(ticketCategory);
                                    ticketDetails.setPriority(priorityName);
                                    ticketDetails.setCategory(category);
                                    ticketDetails.setCIName(ciName);
                                    ticketDetails.setIpAddress(ipAddress);
                                    ticketDetails.setOwnerFName(ownerName_f);
                                    ticketDetails.setOwnerLName(ownerName_l);
                                    ticketDetails.setGroup(groupName);
                                    ticketDetails.setGroupId(groupId);
                                    ticketDetails.setResponseSLA(responseSLAStatus);
                                    ticketDetails.setEmailId(requestorEmailId);
                                    ticketDetails.setEmailIdCC(requestorEmailIdCC);
                                    ticketDetails.setContactNo(requestorContactNo);
                                    ticketDetails.setStatus(status1);
                                    ticketDetails.setRootCause(rootCause);
                                    ticketDetails.setCreatedBy(createdById);
                                    ticketDetails.setUser_id(user_id);
                                    ticketDetails.setOwnerId(ownerEmailId);
                                    ticketDetails.setDescription(description);
                                    ticketDetails.setIssueType(reportedIssue);
                                    ticketDetails.setService(ciServiceName);
                                    ticketDetails.setCustomerId(customerId);
                                    ticketDetails.setReportedIssueId(reportedIssueId);
                                    ticketDetails.setResolutionExpiresTime(resolutionSlaExpires);
                                    ticketDetails.setConfigId(configId);
                                    ticketDetails.setContactName(requestorName);
                                    // The session id passed to this method is stored as the entity
                                    // tag for this ticket's details.
                                    ticketDetails.setETag(sessionID);
                                    ticketDetails.setContactMode(contactMode);
                                    ticketDetails.setReachedBy(reachedBy);
                                    ticketDetails.setTimeToResolve(timeToResolve);
                                    ticketDetails.setResolutionClockStatus(resolutionClockStatus);
                                    ticketDetails.setResolutionSlaStatus(resolutionSlaStatus);
                                    ticketDetails.setTicketType(ticketType);
                                    ticketDetails.setActivityEndTime(activityEndTime);
                                    ticketDetails.setRcaId(rcaid);
                                    ticketDetails.setRcaStatus(rcaStatus);
                                    
                                    
                                    Log.d("TAG", "HEHE" + timeToResolve);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticketDetails;
                        }

                        // Each comment gets its own attachment list, which is empty, never null,
                        // when "attachments" is absent or empty. Each attachment's author is the
                        // comment author's first and last name with a space between.
                        case "comments": {
                            List<Comment> commentsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray commentsArray = dataJSON.optJSONArray("comments");
                                    if (commentsArray != null) {
                                        for (int i = 0; i < commentsArray.length(); i++) {

                                            JSONObject commentObject = commentsArray.optJSONObject(i);

                                            String commentId = commentObject.optString("commentId");
                                            String comment = commentObject.optString("comment");
                                            String createdTime = commentObject.optString("createdTime");
                                            String type = commentObject.optString("commentType");

                                            // "createdBy" is required on every comment. A missing
                                            // one throws, and the whole call returns null.
                                            JSONObject createdByObject = commentObject.optJSONObject("createdBy");
                                            String firstName = createdByObject.optString("firstname");
                                            String lastName = createdByObject.optString("lastname");

                                            String attachmentId = null;
                                            String attachmentUrl = null;
                                            String attachmentFileName = null;
                                            ArrayList<AttachmentDetails> attachmentDetailsList = new ArrayList<>();
                                            JSONArray attachmentArray = commentObject.optJSONArray("attachments");
                                            if (attachmentArray != null && attachmentArray.length() > 0) {
                                                for (int j = 0; j < attachmentArray.length(); j++) {
                                                    JSONObject attachmentJSON = attachmentArray.optJSONObject(j);
                                                    attachmentId = attachmentJSON.optString("id");
                                                    attachmentFileName = attachmentJSON.optString("filename");
                                                    attachmentUrl = attachmentJSON.optString("url");
                                                    AttachmentDetails attachmentDetails = new AttachmentDetails();
                                                    attachmentDetails.setAttachedBy(firstName + " " + lastName);
                                                    attachmentDetails.setFileName(attachmentFileName);
                                                    attachmentDetails.setId(attachmentId);
                                                    attachmentDetails.setUrl(attachmentUrl);
                                                    attachmentDetailsList.add(attachmentDetails);
                                                }
                                            }

                                            Comment commentsModel = new Comment();
                                            commentsModel.setAttachmentList(attachmentDetailsList);
                                            commentsModel.setId(commentId);
                                            commentsModel.setComment(comment);
                                            commentsModel.setCreatedTime(createdTime);
                                            commentsModel.setFirstName(firstName);
                                            commentsModel.setLastName(lastName);
                                            commentsModel.setType(type);
                                            commentsList.add(commentsModel);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) commentsList;
                        }

                        // On a parse error this case returns null, not an empty model. Any other
                        // response that parses returns a UserDetails, filled only when the code is
                        // "0".
                        case "getusermenu": {
                            UserDetails userDetails = new UserDetails();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONObject headerJSON = dataJSON.optJSONObject("header");
                                    JSONObject userInformationJSON = headerJSON.optJSONObject("userinformation");
                                    String userName = userInformationJSON.optString("username");
                                    String userType = userInformationJSON.optString("usertype");
                                    userDetails.setUserName(userName);
                                    userDetails.setUserType(userType);
                                }
                                return (T) userDetails;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        // This case has no responseCode check and reads top-level "content".
                        // Because it catches Exception, a missing array or a bad element still
                        // returns the users built so far instead of null.
                        case "createdby": {
                            List<Search> searchList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray contentArray = jsonObject.optJSONArray("content");
                                for (int i = 0; i < contentArray.length(); i++) {
                                    JSONObject contentJSON = contentArray.optJSONObject(i);

                                    Search search = new Search();
                                    search.setId(contentJSON.optString("userId"));
                                    search.setName(contentJSON.optString("firstName") + " " + contentJSON.optString("lastName"));

                                    searchList.add(search);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) searchList;
                        }

                        // The map gets all three keys whenever the body parses, and a value is ""
                        // for a missing key. A body that fails to parse returns an empty map.
                        case "version": {
                            Map<String, String> valueMap = new HashMap<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String version = jsonObject.optString("version");
                                String forcedUpdate = jsonObject.optString("forcedUpdate");
                                String releaseNotes = jsonObject.optString("releaseNotes");
                                valueMap.put("version", version);
                                valueMap.put("forcedUpdate", forcedUpdate);
                                valueMap.put("releaseNotes", releaseNotes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) valueMap;
                        }

                        case "vendors": {
                            List<Vendor> vendorList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray vendorsArray = dataJSON.optJSONArray("vendors");
                                    if (vendorsArray != null) {
                                        for (int i = 0; i < vendorsArray.length(); i++) {
                                            JSONObject vendorJSON = vendorsArray.optJSONObject(i);

                                            String value = vendorJSON.optString("value");
                                            String label = vendorJSON.optString("label");
                                            String contact = vendorJSON.optString("contact");
                                            String email = vendorJSON.optString("email");
                                            String contactNo = vendorJSON.optString("contactno");
                                            Vendor vendor = new Vendor();
                                            vendor.setLabel(label);
                                            vendor.setValue(value);
                                            vendor.setContact(contact);
                                            vendor.setContactNo(contactNo);
                                            vendor.setEmail(email);

                                            vendorList.add(vendor);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) vendorList;
                        }

                        case "getrfrreasons": {
                            List<ReassignGroup> reassignGroupList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray resolvergroupsArray = dataJSON.optJSONArray("resolvergroups");
                                    if (resolvergroupsArray != null) {
                                        for (int i = 0; i < resolvergroupsArray.length(); i++) {
                                            JSONObject resolvergroupsJSON = resolvergroupsArray.optJSONObject(i);

                                            String value = resolvergroupsJSON.optString("value");
                                            String label = resolvergroupsJSON.optString("label");

                                            ReassignGroup reassignGroup = new ReassignGroup();
                                            reassignGroup.setLabel(label);
                                            reassignGroup.setValue(value);

                                            reassignGroupList.add(reassignGroup);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) reassignGroupList;
                        }

                        // This case checks no responseCode and uses strict getters. A missing
                        // "data" array returns an empty list. A missing field in one element stops
                        // the loop, and the users parsed before it are still returned.
                        case "getStatus": {
                            List<Search> users = new ArrayList<>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        Search user = new Search();
                                        user.setId(obj.getString("id"));
                                        user.setName(obj.getString("name"));
                                        user.setCode(obj.getString("code"));
                                        user.setDisplayNameForCustomer(obj.getString("displayNameForCustomer"));
                                        users.add(user);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) users;
                        }

                        case "notifications": {
                            List<Notification> notifications = new ArrayList<>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject pageable = jsonObject.getJSONObject("pageable");
                                JSONArray jsonArray = jsonObject.getJSONArray("content");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Notification notification = new Notification();

                                        // Unlike "ticketList", every Notification gets the page
                                        // number and totals copied in. Any element can be used to
                                        // read paging. "pageable", "content", "totalElements" and
                                        // "totalPages" are all required, and a missing one throws
                                        // before any element is added.
                                        notification.setPageNo(pageable.getString("pageNumber"));
                                        notification.setTotalItemList(jsonObject.getString("totalElements"));
                                        notification.setNoOfPages(jsonObject.getString("totalPages"));

                                        JSONObject obj = jsonArray.getJSONObject(i);

                                        notification.setId(obj.getString("id"));

                                        notification.setTitle(obj.getString("subject"));

                                        notification.setContent(obj.getString("content"));

                                        // getString never returns null. A JSON null comes back as
                                        // the text "null", which is what this second test filters
                                        // out, and a missing key throws instead. Any other
                                        // non-numeric text makes Long.parseLong throw
                                        // NumberFormatException. That is not a JSONException, so
                                        // it passes the local catch and the outer catch returns
                                        // null for the whole list.
                                        if (obj.getString("notificationTime") != null && !obj.getString("notificationTime").equals("null")) {
                                            notification.setTimeStamp(Long.parseLong(obj.getString("notificationTime")));
                                        }

                                        // Boolean.valueOf gives true only for "true" in any letter
                                        // case. Any other text, such as "1" or "yes", gives false.
                                        notification.setSeen(Boolean.valueOf(obj.getString("seen")));

                                        notification.setDeleted(Boolean.valueOf(obj.getString("deleted")));

                                        JSONObject data = obj.getJSONObject("data");

                                        notification.setActivityCode(data.getString("activityCode"));

                                        notification.setTicketId(data.getString("ticketId"));

                                        notification.setPriority(data.getString("priorityId"));

                                        notifications.add(notification);

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) notifications;
                        }

                        case "getRcaListing": {
                            List<RootCauseAnalysis> rootCauseAnalysisList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject pageable = dataObject.getJSONObject("pagination");
                                JSONArray ticketsArray = dataObject.getJSONArray("tickets");
                                if (ticketsArray != null) {
                                    for (int i = 0; i < ticketsArray.length(); i++) {
                                        RootCauseAnalysis rootCauseAnalysis = new RootCauseAnalysis();

                                        // The same page number and totals are copied onto every
                                        // RootCauseAnalysis, read from "data.pagination". This
                                        // case has no responseCode check. A body without "data",
                                        // "pagination" or "tickets" throws JSONException and
                                        // returns an empty list.
                                        rootCauseAnalysis.setPageNo(pageable.getString("number"));
                                        rootCauseAnalysis.setTotalItemList(pageable.getString("totalElements"));
                                        rootCauseAnalysis.setNoOfPages(pageable.getString("totalPages"));

                                        JSONObject obj = ticketsArray.getJSONObject(i);
                                        rootCauseAnalysis.setId(obj.getString("id"));
                                        rootCauseAnalysis.setIncId(obj.getString("ticketSource"));
                                        rootCauseAnalysis.setIncDescription(obj.getString("title"));
                                        rootCauseAnalysis.setStatus(obj.getString("status"));
                                        rootCauseAnalysis.setCreatedDate(obj.getString("createdTime"));
                                        rootCauseAnalysis.setCustName(obj.getString("customerName"));
                                        JSONObject groupObject = obj.getJSONObject("group");
                                        rootCauseAnalysis.setAssignGroup(groupObject.getString("name"));//json for assigned group

                                        rootCauseAnalysisList.add(rootCauseAnalysis);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) rootCauseAnalysisList;
                        }

                        case "auditentries": {
                            List<AuditLog> auditLogList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONObject pageable = dataObject.optJSONObject("pagination");
                                    JSONArray auditEntriesArray = dataObject.optJSONArray("auditentries");
                                    if (auditEntriesArray != null) {
                                        for (int i = 0; i < auditEntriesArray.length(); i++) {
                                            JSONObject obj = auditEntriesArray.optJSONObject(i);
                                            String message1 = obj.optString("message");
                                            String createdTime = obj.optString("createdTimeInApp");

                                            AuditLog auditLog = new AuditLog();
                                            auditLog.setMessage(message1);
                                            auditLog.setCreatedTime(createdTime);

                                            // Pagination rides on the last audit entry only, as in
                                            // "ticketList". An empty entries array gives a list
                                            // with no page data. A missing "pagination" object
                                            // throws at the last entry and the call returns null.
                                            if (i == auditEntriesArray.length() - 1) {
                                                auditLog.setNoOfPages(pageable.optString("totalPages"));
                                                auditLog.setTotalItemList(pageable.optString("totalElements"));
                                                auditLog.setPageNo(pageable.optString("number"));
                                            }
                                            auditLogList.add(auditLog);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) auditLogList;
                        }

                        case "gettickettorelatedci": {
                            List<RelatedCIInfo> relatedCIInfoList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {

                                            JSONObject parentObject = dataArray.optJSONObject(i);

                                            String id = parentObject.optString("id");
                                            String name = parentObject.optString("name");
                                            String location = parentObject.optString("location");
                                            String category = parentObject.optString("category");
                                            String service = parentObject.optString("service");
                                            String comissionedDate = parentObject.optString("comissionedDate");
                                            String status1 = parentObject.optString("status");

                                            RelatedCIInfo relatedCIInfo = new RelatedCIInfo();
                                            relatedCIInfo.setId(id);
                                            relatedCIInfo.setName(name);
                                            relatedCIInfo.setLocation(location);
                                            relatedCIInfo.setCategory(category);

                                            relatedCIInfo.setService(service);
                                            relatedCIInfo.setComissionedDate(comissionedDate);
                                            relatedCIInfo.setStatus(status1);

                                            relatedCIInfoList.add(relatedCIInfo);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) relatedCIInfoList;
                        }

                        // The responseCode and message are stored before the success check, so
                        // callers can read the failure reason. The request-info list is attached
                        // only when "data" is an array.
                        case "v1/gms/deliverycontacts/": {
                            RequestorInfoServiceNameModel requestorInfoServiceNameModel = new RequestorInfoServiceNameModel();
                            RequestInfoList requestInfoList = null;
                            ArrayList<RequestInfoList> requestInfoLists = new ArrayList<>();
                            ArrayList<GmsContactVoModel> gmsContactVoModels = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                requestorInfoServiceNameModel.setResponseCode(status);
                                String message = jsonObject.optString("message");
                                requestorInfoServiceNameModel.setMessage(message);
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    if (dataArray != null) {
                                        requestInfoList = new RequestInfoList();
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObj = dataArray.optJSONObject(i);
                                            requestInfoList.setId(dataObj.optString("id"));
                                            requestInfoList.setName(dataObj.optString("name"));
                                            requestInfoList.setStatus(dataObj.optString("status"));
                                            requestInfoList.setServiceType(dataObj.optString("serviceType"));
                                            requestInfoList.setOrders(dataObj.optString("orders"));
                                            requestInfoList.setSummary(dataObj.optString("summary"));
                                            JSONArray gmsContactVoArray = dataObj.optJSONArray("gmsContactsVO");
                                            if (gmsContactVoArray != null) {
                                                for (int j = 0; j < gmsContactVoArray.length(); j++) {
                                                    // getJSONObject throws JSONException on a non-object
                                                    // contact. The local catch then returns the model
                                                    // with its code and message set but no request-info
                                                    // list.
                                                    JSONObject gmsObj = gmsContactVoArray.getJSONObject(j);
                                                    GmsContactVoModel gmsContactVoModel = new GmsContactVoModel();
                                                    gmsContactVoModel.setId(gmsObj.optString("id"));
                                                    gmsContactVoModel.setEmailId(gmsObj.optString("emailid"));
                                                    gmsContactVoModel.setFirstName(gmsObj.optString("firstname"));
                                                    gmsContactVoModel.setLastName(gmsObj.optString("lastname"));
                                                    gmsContactVoModel.setPhone(gmsObj.optString("phone"));
                                                    gmsContactVoModel.setIsActive(gmsObj.optString("isActive"));
                                                    // optString on a nested object or array returns its
                                                    // JSON text. These two fields therefore hold
                                                    // serialized JSON, not separate models.
                                                    gmsContactVoModel.setGmsUserVo(gmsObj.optString("gmsUserVO"));
                                                    gmsContactVoModel.setGmsCustomerVo(gmsObj.optString("gmsCustomerVO"));
                                                    gmsContactVoModel.setUserType(gmsObj.optString("userType"));
                                                    gmsContactVoModel.setEnablePortalAccess(gmsObj.optString("enablePortalAccess"));
                                                    gmsContactVoModel.setIsALertEnabled(gmsObj.optString("isAlertEnabled"));
                                                    gmsContactVoModel.setServiceId(gmsObj.optString("serviceId"));

                                                    ContactTypeModel contactTypeModel = new ContactTypeModel();
                                                    // Each contact must carry "contactType" and "role"
                                                    // objects. If either is absent, the next line throws
                                                    // and the whole call returns null through the outer
                                                    // catch.
                                                    JSONObject contactTypeObj = gmsObj.optJSONObject("contactType");
                                                    contactTypeModel.setId(contactTypeObj.optString("id"));
                                                    contactTypeModel.setName(contactTypeObj.optString("name"));
                                                    contactTypeModel.setSort(contactTypeObj.optString("sortOrder"));
                                                    gmsContactVoModel.setContactTypeModel(contactTypeModel);

                                                    RoleModel roleModel = new RoleModel();
                                                    JSONObject roleObj = gmsObj.optJSONObject("role");
                                                    roleModel.setId(roleObj.optString("id"));
                                                    roleModel.setName(roleObj.optString("name"));
                                                    roleModel.setContactType(roleObj.optString("contactType"));
                                                    roleModel.setIsActive(roleObj.optString("isActive"));
                                                    gmsContactVoModel.setRoleModel(roleModel);
                                                    gmsContactVoModels.add(gmsContactVoModel);
                                                }
                                            }
                                            requestInfoList.setGmsContactVoModels(gmsContactVoModels);
                                            requestInfoLists.add(requestInfoList);
                                        }
                                        requestorInfoServiceNameModel.setRequestInfoList(requestInfoLists);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) requestorInfoServiceNameModel;
                        }

                        // The customer name is optional and stays null when absent. "ciLocation",
                        // "category", "status" and "service" are required, and a missing one
                        // throws, so the call returns null.
                        case "configDetails": {

                            CIBasicInfo ciBasicInfo = new CIBasicInfo();
                            ArrayList<String> equipmentDetailsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONObject dataLevel1 = dataObj.optJSONObject("basicAttributes");
                                    String commissionedDate = dataLevel1.optString("commissionedDate");
                                    String activationDate = dataLevel1.optString("activationDate");
                                    String name1 = dataLevel1.optString("name");
                                    JSONObject dataLevel2 = dataLevel1.optJSONObject("customer");
                                    String customer = null;
                                    if (dataLevel2 != null) {
                                        customer = dataLevel2.optString("name");
                                    }

                                    JSONObject cilocation = dataLevel1.optJSONObject("ciLocation");
                                    String ciLocation = cilocation.optString("name");

                                    JSONObject category = dataLevel1.optJSONObject("category");
                                    String category1 = category.optString("name");

                                    JSONObject status1 = dataLevel1.optJSONObject("status");
                                    String status2 = status1.optString("name");

                                    JSONObject service = dataLevel1.optJSONObject("service");
                                    String service1 = service.optString("name");

                                    // Only each additional attribute's name is kept, not its
                                    // value.
                                    JSONArray equipmentDetails = dataObj.optJSONArray("ciAdditionalAttributes");
                                    if (equipmentDetails != null) {
                                        for (int i = 0; i < equipmentDetails.length(); i++) {
                                            JSONObject eqpmentDetails = equipmentDetails.optJSONObject(i);
                                            String eqpmentDetails1 = eqpmentDetails.optString("attributeName");
                                            equipmentDetailsList.add(eqpmentDetails1);
                                        }
                                    }

                                    ciBasicInfo.setName(name1);
                                    ciBasicInfo.setStatus(status2);
                                    ciBasicInfo.setCategory(category1);
                                    ciBasicInfo.setActivationDate(activationDate);
                                    ciBasicInfo.setComissionedDate(commissionedDate);
                                    ciBasicInfo.setCustomer(customer);
                                    ciBasicInfo.setLocation(ciLocation);
                                    ciBasicInfo.setService(service1);
                                    ciBasicInfo.setEquipmentDetails(equipmentDetailsList);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ciBasicInfo;
                        }

                        // Same "resolvergroups" shape as "getrfrreasons", but mapped to Group,
                        // with value as the id and label as the name.
                        case "filterByGroup": {
                            List<Group> groupList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray resolvergroupsArray = dataJSON.optJSONArray("resolvergroups");
                                    if (resolvergroupsArray != null) {
                                        for (int i = 0; i < resolvergroupsArray.length(); i++) {
                                            JSONObject resolvergroupsJSON = resolvergroupsArray.optJSONObject(i);

                                            String value = resolvergroupsJSON.optString("value");
                                            String label = resolvergroupsJSON.optString("label");

                                            Group group = new Group();
                                            group.setGroupId(value);
                                            group.setGroupName(label);

                                            groupList.add(group);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) groupList;
                        }

                        // A success response must have a "data" array. If it is missing, the loop
                        // throws and the call returns null.
                        case "filterByOwnerMethod": {
                            List<String> ownerList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject ownerObj = dataArray.optJSONObject(i);
                                        ownerList.add(ownerObj.optString("userid"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ownerList;
                        }

                        // These keys return the body text unchanged, with no parsing or
                        // responseCode check.
                        case "second":
                            return (T) response;

                        case "/ui/v1/attachment/addentry":
                            return (T) response;

                        // Dockets reuse the Vendor model, filling only its docket fields.
                        case "vendordockets": {
                            List<Vendor> docketsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray vendorsArray = dataObj.optJSONArray("vendorDockets");
                                    if (vendorsArray != null) {
                                        for (int i = 0; i < vendorsArray.length(); i++) {
                                            JSONObject vendorObj = vendorsArray.optJSONObject(i);

                                            String vendorName = vendorObj.optString("vendorName");
                                            String docketNo = vendorObj.optString("docketNo");
                                            String raisedOn = vendorObj.optString("docketRaisedOn");
                                            String response1 = vendorObj.optString("docketResponse");
                                            String resolvedOn = vendorObj.optString("docketResolvedOn");

                                            Vendor vendor = new Vendor();
                                            vendor.setVendor(vendorName);
                                            vendor.setDockenNo(docketNo);
                                            vendor.setResolvedOn(resolvedOn);
                                            vendor.setRaisedOn(raisedOn);
                                            vendor.setResponse(response1);

                                            docketsList.add(vendor);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) docketsList;
                        }

                        case "getleafissuetypes": {
                            List<ResolutionTier> responseStatusList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray issuetypeArray = dataObj.optJSONArray("issuetype");
                                    if (issuetypeArray != null) {
                                        for (int i = 0; i < issuetypeArray.length(); i++) {
                                            JSONObject issuetypeObj = issuetypeArray.optJSONObject(i);
                                            String value = issuetypeObj.optString("value");
                                            String label = issuetypeObj.optString("label");

                                            ResolutionTier resolutionTier = new ResolutionTier();
                                            resolutionTier.setLabel(label);
                                            resolutionTier.setValue(value);

                                            responseStatusList.add(resolutionTier);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) responseStatusList;
                        }

                        case "slaBreach": {
                            List<SLABreach> slaBreachList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray slaBreachArray = dataObj.optJSONArray("sla_breach_reason");

                                    if (slaBreachArray != null) {
                                        for (int i = 0; i < slaBreachArray.length(); i++) {
                                            JSONObject slaBreachObj = slaBreachArray.optJSONObject(i);
                                            String value = slaBreachObj.optString("value");
                                            String label = slaBreachObj.optString("label");

                                            SLABreach slaBreach = new SLABreach();
                                            slaBreach.setLabel(label);
                                            slaBreach.setValue(value);

                                            slaBreachList.add(slaBreach);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) slaBreachList;
                        }

                        case "getallpriorities": {
                            List<Priority> priorityList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray priorityArray = dataObj.optJSONArray("priority");

                                    if (priorityArray != null) {
                                        for (int i = 0; i < priorityArray.length(); i++) {
                                            // getJSONObject throws on a non-object element, which
                                            // ends the loop through the local JSONException catch
                                            // and returns the priorities parsed so far.
                                            JSONObject priorityObj = priorityArray.getJSONObject(i);
                                            String label = priorityObj.optString("label");
                                            // Any priority labelled "P4", in any letter case, is
                                            // left out of the list. All other labels pass through
                                            // in server order.
                                            if (!label.equalsIgnoreCase("P4")) {
                                                String value = priorityObj.optString("value");

                                                Priority priority = new Priority();
                                                priority.setValue(value);
                                                priority.setLabel(label);

                                                priorityList.add(priority);

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) priorityList;
                        }

                        case "getallmodeofcontact": {
                            List<Contact> contactList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {

                                    JSONObject data = jsonObject.optJSONObject("data");
                                    Log.d("NetworkManager", "ContactList: " +"\n"+ data);
                                    JSONArray contactArray = data.optJSONArray("contact");
                                    if (contactArray != null) {
                                        for (int i = 0; i < contactArray.length(); i++) {

                                            JSONObject contactObject = contactArray.getJSONObject(i);
                                            String label = contactObject.optString("label");
                                            String value = contactObject.optString("value");

                                            Contact contact = new Contact();
                                            contact.setValue(value);
                                            contact.setLabel(label);
                                            contactList.add(contact);

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) contactList;
                        }

                        // The code and message are stored only when the code is "0" and "data" is
                        // an array. Otherwise the model is returned with nothing set.
                        case "v1/gms/customer": {
                            RequestorResponseModel requestorResponseModel = new RequestorResponseModel();
                            RequestorInfoServiceType requestorInfoServiceType = null;
                            ArrayList<RequestorInfoServiceType> requestorInfoServiceTypeList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {

                                    JSONArray data = jsonObject.optJSONArray("data");
                                    if (data != null) {
                                        requestorResponseModel.setResponseCode(status);
                                        requestorResponseModel.setMessage(message);
                                        for (int i = 0; i < data.length(); i++) {

                                            JSONObject dataObj = data.getJSONObject(i);
                                            String name = dataObj.optString("name");
                                            String serviceType = dataObj.optString("serviceType");


                                            requestorInfoServiceType = new RequestorInfoServiceType();
                                            requestorInfoServiceType.setServiceType(serviceType);
                                            requestorInfoServiceType.setName(name);
                                            requestorInfoServiceTypeList.add(requestorInfoServiceType);

                                        }
                                        requestorResponseModel.setRequestorInfoServiceTypes(requestorInfoServiceTypeList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) requestorResponseModel;
                        }

                        // The case key includes the trailing "?", so callers must pass the method
                        // string with it. This case and several later ones have no braces, so
                        // their locals share the switch scope with every other case. For that
                        // reason names such as attachmentModel, approversList, rcaIncidentDetails
                        // and lesson must stay unique across the whole switch.
                        case "/ui/v1/attachment/gettempuploadurl?":
                            ImageUploadModel attachmentModel = new ImageUploadModel();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The strict getters throw JSONException on the first missing key.
                                // Everything set before that key is kept and everything after it
                                // stays unset. For example, with no "requestId" the container id
                                // and temporary URL are filled but the request id and expiry are
                                // not. The model is still returned, never null, once the body
                                // parses.
                                attachmentModel.setContainerID(jsonObject.getString("containerId"));
                                attachmentModel.setTemporaryUrl(jsonObject.getString("temporaryUploadUrl"));
                                attachmentModel.setRequestID(jsonObject.getString("requestId"));
                                attachmentModel.setSecondsTillUrlExpiry(jsonObject.getString("secondsTillUrlExpiry"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) attachmentModel;

                        // BCC addresses come as plain strings in "data.bccEmails". getString
                        // converts any non-string element to text.
                        case "getbccforons": {
                            List<String> emailsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray bccArray = dataObject.optJSONArray("bccEmails");
                                    if (bccArray != null) {
                                        for (int i = 0; i < bccArray.length(); i++) {
                                            String emails = bccArray.getString(i);
                                            emailsList.add(emails);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) emailsList;
                        }

                        // Recipient addresses come as plain strings directly in "data". No message
                        // is read.
                        case "gettoforons": {
                            List<String> toEmailsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            String toemailsString = dataArray.getString(i);
                                            toEmailsList.add(toemailsString);
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) toEmailsList;
                        }

                        // The two lists are parallel: the name and user id at the same index
                        // belong to the same user, with names joined as "first last". A missing
                        // "content" array leaves the map with no keys. An empty array gives both
                        // keys with empty lists.
                        case "shiftEngineers": {
                            Map<String, List<String>> userMap = new HashMap<>();
                            List<String> fullnamelist = new ArrayList<String>();
                            List<String> useridList = new ArrayList<String>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray resultsArray = jsonObject.optJSONArray("content");
                                if (resultsArray != null) {
                                    for (int i = 0; i < resultsArray.length(); i++) {
                                        JSONObject resultsObject = resultsArray.getJSONObject(i);
                                        String userid = resultsObject.optString("userId");
                                        String firstname = resultsObject.optString("firstName");
                                        String lastname = resultsObject.optString("lastName");

                                        fullnamelist.add(firstname + " " + lastname);
                                        useridList.add(userid);
                                    }

                                    userMap.put("fullName", fullnamelist);
                                    userMap.put("userId", useridList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) userMap;
                        }

                        case "worklogstatuses": {
                            List<WorkLog> worklogstatusesList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray statusArray = dataObject.optJSONArray("worklogstatuses");
                                    if (statusArray != null) {
                                        for (int i = 0; i < statusArray.length(); i++) {
                                            JSONObject statusObject = statusArray.getJSONObject(i);
                                            String label = statusObject.optString("label");
                                            String value = statusObject.optString("value");

                                            WorkLog workLog = new WorkLog();
                                            workLog.setValue(value);
                                            workLog.setLabel(label);

                                            worklogstatusesList.add(workLog);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) worklogstatusesList;
                        }

                        case "worklogtypes": {
                            List<WorkLog> worklogtypesList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray typesArray = dataObject.optJSONArray("worklogtypes");
                                    if (typesArray != null) {
                                        for (int i = 0; i < typesArray.length(); i++) {
                                            JSONObject typesObject = typesArray.getJSONObject(i);
                                            String label = typesObject.optString("label");
                                            String value = typesObject.optString("value");

                                            WorkLog workLog = new WorkLog();
                                            workLog.setValue(value);
                                            workLog.setLabel(label);

                                            worklogtypesList.add(workLog);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) worklogtypesList;
                        }

                        // The attachment is optional. When it is absent, the attachment id and
                        // name stay unset. "createdBy" is required, and a missing one throws and
                        // returns null for the whole list.
                        case "worklog": {
                            List<WorkLog> worklogEntriesList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray entriesArray = dataObject.optJSONArray("worklogEntries");
                                    if (entriesArray != null) {
                                        for (int i = 0; i < entriesArray.length(); i++) {
                                            WorkLog worklogEntries = new WorkLog();
                                            JSONObject statusObject = entriesArray.getJSONObject(i);
                                            String worklogId = statusObject.optString("worklogId");
                                            String description = statusObject.optString("description");
                                            String estimatedHour = statusObject.optString("estimatedHour");
                                            String createdTime = statusObject.optString("createdTime");
                                            if (statusObject.optJSONObject("attachment") != null) {
                                                String attachmentId = statusObject.optJSONObject("attachment").optString("id");
                                                String attachmentName = statusObject.optJSONObject("attachment").optString("filename");
                                                worklogEntries.setAttachmentId(attachmentId);
                                                worklogEntries.setAttachmentName(attachmentName);
                                            }
                                            String type = statusObject.optString("type");
                                            String createdByUserId = statusObject.optJSONObject("createdBy").optString("userid");

                                            worklogEntries.setCreatedBy(createdByUserId);
                                            worklogEntries.setType(type);
                                            worklogEntries.setCreatedTime(createdTime);
                                            worklogEntries.setEstimatedHour(estimatedHour);
                                            worklogEntries.setDescription(description);
                                            worklogEntries.setId(worklogId);

                                            worklogEntriesList.add(worklogEntries);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) worklogEntriesList;
                        }

                        // Every key of "data" becomes one Tool, with the key and the value's text
                        // as its label. getString converts non-string values to text, so a numeric
                        // value becomes its decimal string.
                        case "actionbuttons": {
                            List<Tool> actionbuttonsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data != null) {
                                        Iterator<String> it = data.keys();

                                        while (it.hasNext()) {
                                            String key = it.next();
                                            String value = data.getString(key);
                                            Log.d("NetworkManager", value);

                                            Tool tool = new Tool();
                                            tool.setKey(key);
                                            tool.setLabel(value);

                                            actionbuttonsList.add(tool);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) actionbuttonsList;
                        }

                        // The counts are picked by fixed position in the "incidents" and
                        // "requests" arrays, so this parser depends on the server keeping that
                        // element order. If either array has 13 or fewer entries,
                        // optJSONObject(12) returns null and the count lookup throws. The local
                        // catch (Exception) then returns only the groups finished before that one.
                        case "summaryCount": {
                            List<GroupStatisticsDetailed> groupStatisticsDetailedList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    // "data" must be an array on success. A missing one is caught
                                    // locally and gives an empty list.
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataObj = dataArray.optJSONObject(i);
                                        GroupStatisticsDetailed groupStatisticsDetailed = new GroupStatisticsDetailed();
                                        groupStatisticsDetailed.setName(dataObj.optString("name"));
                                        groupStatisticsDetailed.setId(dataObj.optString("id"));
                                        groupStatisticsDetailed.setOpenIncidentCount(dataObj.optString("openIncidentCount"));
                                        groupStatisticsDetailed.setOpenRequestCount(dataObj.optString("openRequestCount"));

                                        JSONArray incidentArray = dataObj.optJSONArray("incidents");
                                        JSONArray requestArray = dataObj.optJSONArray("requests");


                                        // Indexes 12, 2 and 6 are read from both arrays. Each
                                        // count is kept as the raw "count" string, with no
                                        // conversion to a number.
                                        JSONObject reopenObj = incidentArray.optJSONObject(12);
                                        JSONObject reopenObj2 = requestArray.optJSONObject(12);

                                        groupStatisticsDetailed.setReopenIncidentCount(reopenObj.optString("count"));
                                        groupStatisticsDetailed.setReopenRequestCount(reopenObj2.optString("count"));

                                        JSONObject assignedObj = incidentArray.optJSONObject(2);
                                        JSONObject assignedObj2 = requestArray.optJSONObject(2);

                                        groupStatisticsDetailed.setAssignedIncidentCount(assignedObj.optString("count"));
                                        groupStatisticsDetailed.setAssignedRequestCount(assignedObj2.optString("count"));

                                        JSONObject pendingObj = incidentArray.optJSONObject(6);
                                        JSONObject pendingObj2 = requestArray.optJSONObject(6);

                                        groupStatisticsDetailed.setPendingIncidentCount(pendingObj.optString("count"));
                                        groupStatisticsDetailed.setPendingRequestCount(pendingObj2.optString("count"));

                                        groupStatisticsDetailedList.add(groupStatisticsDetailed);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) groupStatisticsDetailedList;
                        }

                        // Success here is signalled by "status" equal to "success", not by
                        // responseCode "0" as in the other cases.
                        case "summaryCountCustomer": {
                            List<CustomerStatistics> customerStatisticsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                if (status != null && status.equalsIgnoreCase("success")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray statusCountsArray = dataObj.optJSONArray("statusCounts");
                                    for (int i = 0; i < statusCountsArray.length(); i++) {
                                        JSONObject statusObj = statusCountsArray.optJSONObject(i);
                                        JSONArray statusTypeCountsArray = statusObj.optJSONArray("customerStatusCount");

                                        CustomerStatistics customerStatistics = new CustomerStatistics();
                                        // getString makes customerName and customerId required. A
                                        // missing one throws, and the local catch returns only the
                                        // customers finished so far.
                                        customerStatistics.setName(statusObj.getString("customerName"));
                                        customerStatistics.setId(statusObj.getString("customerId"));

                                        for (int j = 0; j < statusTypeCountsArray.length(); j++) {
                                            JSONObject obj = statusTypeCountsArray.optJSONObject(j);
                                            String count = obj.optString("count");
                                            String typeStatus = obj.optString("status");
                                            // Only these four status strings are mapped, with
                                            // exact case and spacing. Any other status is ignored,
                                            // and a count the server does not send stays at the
                                            // model's default.
                                            switch (typeStatus) {

                                                case "Open":
                                                    customerStatistics.setOpenCount(count);
                                                    break;
                                                case "In Progress":
                                                    customerStatistics.setInProgressCount(count);
                                                    break;
                                                case "Pending With Customer":
                                                    customerStatistics.setPendingCount(count);
                                                    break;
                                                case "Resolved":
                                                    customerStatistics.setResolvedCount(count);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        customerStatisticsList.add(customerStatistics);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) customerStatisticsList;
                        }

                        // Returns the raw body unchanged, as the "second" case does.
                        case "download":
                            ResponseStatus responseStatus = new ResponseStatus();
                            return (T) response;

                        // Only the first customer's id is returned. An empty or missing "data"
                        // array makes the lookup throw, and the local catch leaves the id null.
                        case "customerIdMethod": {
                            String customerId = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    JSONObject customerObj = dataArray.optJSONObject(0);
                                    customerId = customerObj.optString("id");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) customerId;
                        }

                        // Each customer keeps the id and name in server order. A missing "data"
                        // array is caught locally and gives an empty list.
                        case "customerIdMultipleMethod": {
                            List<Customer> customerList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        Customer customer = new Customer();
                                        JSONObject customerObj = dataArray.optJSONObject(i);
                                        String id = customerObj.optString("id");
                                        String customer_name = customerObj.optString("name");
                                        customer.setId(id);
                                        customer.setName(customer_name);
                                        customerList.add(customer);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) customerList;
                        }

                        case "configProd": {
                            List<ConfigItem> configItemList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    // Unlike "config", these items sit directly in the "data"
                                    // array rather than under "rows".
                                    JSONArray dataArray = jsonObject.optJSONArray("data");

                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObj = dataArray.optJSONObject(i);

                                            String id = dataObj.optString("id");
                                            String name = dataObj.optString("name");
                                            String engagementId = dataObj.optString("engagementId");
                                            String impactId = dataObj.optString("impactId");
                                            String impactName = dataObj.optString("impactName");

                                            ConfigItem configItem = new ConfigItem();
                                            configItem.setId(id);
                                            configItem.setName(name);
                                            configItem.setEngagementId(engagementId);
                                            configItem.setImpact(impactName);
                                            configItem.setImpactId(impactId);
                                            configItemList.add(configItem);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) configItemList;
                        }

                        // Status and message are copied whatever the code is, so the caller
                        // decides success by checking for "0".
                        case "postMethod": {
                            ResponseStatus responseStatus1 = new ResponseStatus();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                responseStatus1.setMessage(message);
                                responseStatus1.setStatus(status);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) responseStatus1;
                        }

                        // Uses strict getters on top-level "content" with no responseCode check.
                        // An element missing a name or id stops the loop and keeps the users added
                        // so far.
                        case "postGroupUser": {
                            List<GroupUser> userList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray userArray = jsonObject.getJSONArray("content");
                                if (userArray.length() > 0) {
                                    for (int i = 0; i < userArray.length(); i++) {
                                        JSONObject obj = userArray.getJSONObject(i);
                                        GroupUser user = new GroupUser();
                                        user.setFirstName(obj.getString("firstName"));
                                        user.setLastName(obj.getString("lastName"));
                                        user.setUserId(obj.getString("userId"));
                                        userList.add(user);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) userList;
                        }

                        // Same shape as "postMethod": the code and message are returned for the
                        // caller to test.
                        case "firebaseRegister": {
                            ResponseStatus registerResponseStatus = new ResponseStatus();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                registerResponseStatus.setMessage(message);
                                registerResponseStatus.setStatus(status);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) registerResponseStatus;
                        }

                        // The "Self", company-users and third lists must all be present. Their
                        // models are attached to the result only after all three loops finish. So
                        // if any array is missing, the local catch returns a NotificationType with
                        // none of the three lists set, even when earlier loops completed.
                        case "fetchMailNotification": {

                            NotificationType notificationModel = new NotificationType();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    ArrayList<MailNotification> listCompany = new ArrayList<>();
                                    ArrayList<MailNotification> listTcl = new ArrayList<>();
                                    ArrayList<MailNotification> listSelf = new ArrayList<>();
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    JSONObject notificationTypeAndUserDataMapVOJSONObject = dataJSONObject.optJSONObject("notificationTypeAndUserDataMapVO");
                                    JSONArray myCompanyUsersArray = notificationTypeAndUserDataMapVOJSONObject.optJSONArray("My Company Users");
                                    JSONArray selfArray = notificationTypeAndUserDataMapVOJSONObject.optJSONArray("Self");
                                    JSONArray tclArray = notificationTypeAndUserDataMapVOJSONObject.optJSONArray("Tata Communications Ltd");

                                    // The three loops fill separate lists in the order Self, then
                                    // the third key, then company users. The setters below map
                                    // each list to its own field, so the loop order does not
                                    // change the result.
                                    for (int i = 0; i < selfArray.length(); i++) {
                                        MailNotification mailNotification = new MailNotification();
                                        JSONObject selfArrayJSONObject = selfArray.optJSONObject(i);
                                        mailNotification.setId(selfArrayJSONObject.optString("id"));
                                        mailNotification.setNotificationTypeId(selfArrayJSONObject.optString("notificationTypeId"));
                                        mailNotification.setPriorityId(selfArrayJSONObject.optString("priorityId"));
                                        mailNotification.setTicketTypeId(selfArrayJSONObject.optString("ticketTypeId"));
                                        mailNotification.setUserActionId(selfArrayJSONObject.optString("userActionId"));
                                        listSelf.add(mailNotification);
                                    }

                                    for (int i = 0; i < tclArray.length(); i++) {
                                        MailNotification mailNotification = new MailNotification();
                                        JSONObject selfArrayJSONObject = tclArray.optJSONObject(i);
                                        mailNotification.setId(selfArrayJSONObject.optString("id"));
                                        mailNotification.setNotificationTypeId(selfArrayJSONObject.optString("notificationTypeId"));
                                        mailNotification.setPriorityId(selfArrayJSONObject.optString("priorityId"));
                                        mailNotification.setTicketTypeId(selfArrayJSONObject.optString("ticketTypeId"));
                                        mailNotification.setUserActionId(selfArrayJSONObject.optString("userActionId"));
                                        listTcl.add(mailNotification);
                                    }

                                    for (int i = 0; i < myCompanyUsersArray.length(); i++) {
                                        MailNotification mailNotification = new MailNotification();
                                        JSONObject selfArrayJSONObject = myCompanyUsersArray.optJSONObject(i);
                                        mailNotification.setId(selfArrayJSONObject.optString("id"));
                                        mailNotification.setNotificationTypeId(selfArrayJSONObject.optString("notificationTypeId"));
                                        mailNotification.setPriorityId(selfArrayJSONObject.optString("priorityId"));
                                        mailNotification.setTicketTypeId(selfArrayJSONObject.optString("ticketTypeId"));
                                        mailNotification.setUserActionId(selfArrayJSONObject.optString("userActionId"));
                                        listCompany.add(mailNotification);
                                    }

                                    notificationModel.setSelf(listSelf);
                                    notificationModel.setTcl(listTcl);
                                    notificationModel.setMycompany(listCompany);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) notificationModel;
                        }

                        // Returns the "isApprover" text of the last role in "data", not of any
                        // particular role. An empty array returns null. The two preference flags
                        // are only ever set to true here, and no branch clears them, so a flag
                        // stays set across later calls. Role names must match exactly, including
                        // case and spacing.
                        case "getApproverRole": {
                            String userId = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONArray dataJSONArray = jsonObject.optJSONArray("data");

                                    for (int i = 0; i < dataJSONArray.length(); i++) {
                                        JSONObject userRoleJSONObject = dataJSONArray.optJSONObject(i);
                                        userId = userRoleJSONObject.optString("isApprover");
                                        // Uses the static context. These preference writes
                                        // therefore depend on that context being valid when this
                                        // runs.
                                        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
                                        if (userRoleJSONObject.optString("roleName").equals("User Management")) {
                                            sharedPrefUtil.saveBoolean("isUmUser", true);
                                        }

                                        if (userRoleJSONObject.optString("roleName").equals("Spotlight - Admin")) {
                                            sharedPrefUtil.saveBoolean("isSpotlightAdmin", true);
                                        }
                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) userId;
                        }

                        // Approvers are read from "data.runtimeapproval". A missing array on a
                        // success code throws, and the local catch returns an empty list.
                        case "getApprovals":
                            List<Approver> approversList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");

                                String message = jsonObject.optString("message");

                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    JSONArray approvalsJSONArray = dataJSONObject.optJSONArray("runtimeapproval");

                                    for (int i = 0; i < approvalsJSONArray.length(); i++) {
                                        JSONObject approvalsJSONObject = approvalsJSONArray.optJSONObject(i);
                                        Approver approver = new Approver();
                                        String approvalreason = approvalsJSONObject.optString("approvalreason");
                                        String approvalstatus = approvalsJSONObject.optString("approvalstatus");
                                        String email = approvalsJSONObject.optString("email");
                                        String id = approvalsJSONObject.optString("id");
                                        String notificationsent = approvalsJSONObject.optString("notificationsent");
                                        String userid = approvalsJSONObject.optString("userid");
                                        String time = null;
                                        // The time stays null when "approvedtime" is absent. has()
                                        // is true for a JSON null, and optString then gives the
                                        // text "null".
                                        if (approvalsJSONObject.has("approvedtime")) {
                                            time = approvalsJSONObject.optString("approvedtime");
                                        }
                                        approver.setApprovalreason(approvalreason);
                                        approver.setApprovalstatus(approvalstatus);
                                        approver.setEmail(email);
                                        approver.setId(id);
                                        approver.setNotificationsent(notificationsent);
                                        approver.setUserid(userid);
                                        approver.setTime(time);
                                        approversList.add(approver);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) approversList;

                        // Unlike the list cases, a responseCode other than "0" returns null rather
                        // than an empty model. A body that does not parse also returns null,
                        // because the model is created only after parsing succeeds.
                        case "incidentSummaryMethod": {
                            IncidentSummary incidentSummaryResponse = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                incidentSummaryResponse = new IncidentSummary();

                                String statusCode = jsonObject.optString("responseCode");

                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");

                                    incidentSummaryResponse.setId(dataJSONObject.optString("id"));
                                    incidentSummaryResponse.setIncidentSummary(dataJSONObject.optString("description"));
                                    JSONObject attachmentObj = dataJSONObject.optJSONObject("attachment");
                                    JSONArray actionsJSONArray = dataJSONObject.optJSONArray("actions");
                                    // Any non-empty "actions" array marks the summary as editable.
                                    // The action names themselves are not checked.
                                    if (actionsJSONArray != null) {
                                        if (actionsJSONArray != null && actionsJSONArray.length() > 0) {
                                            incidentSummaryResponse.setEdit(true);
                                        }
                                    }
                                    if (attachmentObj != null) {
                                        String fileName = attachmentObj.optString("filename");
                                        String fileId = attachmentObj.optString("id");
                                        incidentSummaryResponse.setAttachmentName(fileName);
                                        incidentSummaryResponse.setAttachmentId(fileId);
                                    }
                                } else {
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) incidentSummaryResponse;
                        }

                        case "resolutionDetailsMethod":
                            List<RcaResolution> rcaResolutionList = new ArrayList<RcaResolution>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {

                                    JSONArray dataJSONArray = jsonObject.optJSONArray("data");

                                    for (int i = 0; i < dataJSONArray.length(); i++) {
                                        JSONObject dataJSONObject = dataJSONArray.optJSONObject(i);

                                        RcaResolution rcaResolution = new RcaResolution();
                                        rcaResolution.setDescription(dataJSONObject.optString("description"));
                                        rcaResolution.setTitle(dataJSONObject.optString("title"));
                                        // "createdBy", "owner", "group" and "actions" are all
                                        // required per task. A missing one throws, and the local
                                        // catch returns only the tasks added before it.
                                        JSONObject createdBy = dataJSONObject.optJSONObject("createdBy");
                                        rcaResolution.setCreatedBy(createdBy.optString("userid"));
                                        rcaResolution.setCreatedTime(dataJSONObject.optString("createdTime"));
                                        rcaResolution.setStartTime(dataJSONObject.optString("startTime"));
                                        rcaResolution.setEndTime(dataJSONObject.optString("endTime"));
                                        rcaResolution.setEstimatedTime(dataJSONObject.optString("estimatedTime"));
                                        JSONObject owner = dataJSONObject.optJSONObject("owner");
                                        rcaResolution.setOwner(owner.optString("userid"));
                                        JSONObject group = dataJSONObject.optJSONObject("group");
                                        rcaResolution.setGroupName(group.optString("name"));
                                        rcaResolution.setGroupId(group.optString("id"));
                                        rcaResolution.setId(dataJSONObject.optString("id"));
                                        // Both flags are reset to false first, so only an action
                                        // named in this task's own "actions" array can enable
                                        // them. The names are matched ignoring case.
                                        rcaResolution.setCanEditWorkaroundTask(false);
                                        rcaResolution.setCanDeleteWorkaroundTask(false);
                                        JSONArray actionJSONArray = dataJSONObject.optJSONArray("actions");
                                        for (int j = 0; j < actionJSONArray.length(); j++) {
                                            String value = actionJSONArray.optString(j);
                                            if (value.equalsIgnoreCase("canEditWorkaroundTask")) {
                                                rcaResolution.setCanEditWorkaroundTask(true);
                                            }
                                            if (value.equalsIgnoreCase("canDeleteWorkaroundTask")) {
                                                rcaResolution.setCanDeleteWorkaroundTask(true);
                                            }
                                        }
                                        rcaResolutionList.add(rcaResolution);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) rcaResolutionList;

                        // A responseCode other than "0" returns null. The analysis is marked
                        // editable whenever "actions" has at least one entry.
                        case "rootCauseAnalysisMethod": {
                            RootCauseAnalysis rootCauseAnalysisResponse = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                rootCauseAnalysisResponse = new RootCauseAnalysis();

                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    rootCauseAnalysisResponse.setRootCauseAnalysis(dataJSONObject.optString("analysis"));
                                    rootCauseAnalysisResponse.setId(dataJSONObject.optString("id"));
                                    JSONObject attachmentObj = dataJSONObject.optJSONObject("attachment");
                                    JSONArray actionsJSONArray = dataJSONObject.optJSONArray("actions");
                                    if (actionsJSONArray != null) {
                                        if (actionsJSONArray != null && actionsJSONArray.length() > 0) {
                                            rootCauseAnalysisResponse.setEdit(true);
                                        }
                                    }
                                    if (attachmentObj != null) {
                                        String fileName = attachmentObj.optString("filename");
                                        String fileId = attachmentObj.optString("id");

                                        rootCauseAnalysisResponse.setAttachmentName(fileName);
                                        rootCauseAnalysisResponse.setAttachmentId(fileId);
                                    }

                                } else {
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) rootCauseAnalysisResponse;
                        }

                        // Same contract as the analysis case: a responseCode other than "0" or a
                        // parse failure gives null. An attachment is copied only when present.
                        case "rootCauseConclusionMethod": {
                            RootCauseConclusion rootCauseConclusionResponse = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                rootCauseConclusionResponse = new RootCauseConclusion();
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    rootCauseConclusionResponse.setRootCauseConclusion(dataJSONObject.optString("summary"));
                                    rootCauseConclusionResponse.setId(dataJSONObject.optString("id"));
                                    JSONObject attachmentObj = dataJSONObject.optJSONObject("attachment");
                                    JSONArray actionsJSONArray = dataJSONObject.optJSONArray("actions");

                                    if (actionsJSONArray != null && actionsJSONArray.length() > 0) {
                                        rootCauseConclusionResponse.setEdit(true);
                                    }
                                    if (attachmentObj != null) {
                                        String fileName = attachmentObj.optString("filename");
                                        String fileId = attachmentObj.optString("id");
                                        rootCauseConclusionResponse.setAttachmentName(fileName);
                                        rootCauseConclusionResponse.setAttachmentId(fileId);
                                    }

                                } else {
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) rootCauseConclusionResponse;
                        }

                        // An RCA approval level needs "approvalGroup" and "actions". "approvedBy"
                        // is optional and leaves the approver id null when absent.
                        case "getrcaapproval": {
                            List<ApprovalLevel> approvalLevelList = new ArrayList<ApprovalLevel>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray approvals = data.optJSONArray("problemRcaApprovals");
                                    for (int i=0; i<approvals.length(); i++) {
                                        ApprovalLevel approvalLevel = new ApprovalLevel();
                                        JSONObject approvalObj = approvals.optJSONObject(i);
                                        String approvalLevelName, approvedRemarks,
                                                approvedStatus, approvedTime, id,approver, groupName;
                                        approvalLevelName = approvalObj.optString("approvalLevel");
                                        approvedStatus = approvalObj.optString("approvedStatus");
                                        id = approvalObj.optString("id");

                                        JSONObject approvedByObj = approvalObj.optJSONObject("approvedBy");
                                        String userId = null;
                                        if (approvedByObj != null) {
                                            userId = approvedByObj.optString("userid");
                                        }
                                        approvedTime = approvalObj.optString("approvedTime");
                                        approver = approvalObj.optString("approver");
                                        approvedRemarks = approvalObj.optString("approvedRemarks");
                                        JSONObject groupObj = approvalObj.optJSONObject("approvalGroup");
                                        groupName = groupObj.optString("name");

                                        // Approval is allowed only if some action equals
                                        // "canDoRcaApproval", ignoring case. Without it the flag
                                        // stays false.
                                        Boolean canDoApproval = false;
                                        JSONArray actions = approvalObj.optJSONArray("actions");
                                        for (int j = 0; j< actions.length(); j++) {
                                            String action = actions.optString(j);
                                            if (action.equalsIgnoreCase("canDoRcaApproval")) {
                                                canDoApproval = true;
                                            }
                                        }

                                        approvalLevel.setApprovedBy(userId);
                                        approvalLevel.setApprovalLevel(approvalLevelName);
                                        approvalLevel.setId(id);
                                        approvalLevel.setApprover(approver);
                                        approvalLevel.setApprovedStatus(approvedStatus);
                                        approvalLevel.setApprovedTime(approvedTime);
                                        approvalLevel.setApprovedRemarks(approvedRemarks);
                                        approvalLevel.setGroupName(groupName);
                                        approvalLevel.setCanDoApproval(canDoApproval);
                                        approvalLevelList.add(approvalLevel);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) approvalLevelList;
                        }

                        // The "priority", "group", "createdBy", "ticketSla" and "rca" objects are
                        // all required. A missing one throws NullPointerException, which the outer
                        // catch turns into a null result.
                        case "rcaIncidentDetails":
                            RcaIncidentDetails rcaIncidentDetails = new RcaIncidentDetails();
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // The RCA's own status is what gets stored as this model's status,
                                // not the ticket status.
                                String status = jsonObject.optString("responseCode");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String ciServiceName = data.optString("ciServiceName");
                                    String createdTime = data.optString("createdTime");
                                    String customerName = data.optString("customerName");

                                    JSONObject priorityObj = data.optJSONObject("priority");
                                    String priorityName = priorityObj.optString("name");

                                    JSONObject assignedGroupObj = data.optJSONObject("group");
                                    String assignedGroupName = assignedGroupObj.optString("name");

                                    JSONObject createdBy = data.optJSONObject("createdBy");
                                    String analyst = createdBy.optString("firstname");

                                    JSONObject resolvedTimeObj = data.optJSONObject("ticketSla");
                                    String resolvedTime = resolvedTimeObj.optString("resolvedTime");

                                    String serviceAffectedTime = data.optString("serviceAffectedTime");
                                    // The committed SLA is kept as the raw
                                    // "resolutionSloTimeInMin" string, and its unit is minutes per
                                    // the key name.
                                    String committedSla = resolvedTimeObj.optString("resolutionSloTimeInMin");
                                    String ticketCategory = data.optString("ticketCategory");
                                    // The SLA-violation flag comes from the "override" key.
                                    // optBoolean returns false when the key is missing or not
                                    // boolean-like.
                                    Boolean slaViolation = resolvedTimeObj.optBoolean("override");
                                    String incidentId = data.optString("ticketId");

                                    JSONObject rcaObject = data.optJSONObject("rca");
                                    String rcaId = rcaObject.optString("id");

                                    JSONObject rcaObj2 = data.optJSONObject("rca");
                                    String rcaStatus = rcaObj2.optString("status");

                                    String title = data.optString("title");

                                    rcaIncidentDetails.setCustomername(customerName);
                                    rcaIncidentDetails.setAnalyst(analyst);
                                    rcaIncidentDetails.setIncidentDateTime(createdTime);
                                    rcaIncidentDetails.setPriority(priorityName);
                                    rcaIncidentDetails.setAssignedGroup(assignedGroupName);
                                    rcaIncidentDetails.setService(ciServiceName);
                                    rcaIncidentDetails.setResolvedTime(resolvedTime);
                                    rcaIncidentDetails.setServiceAffectedTime(serviceAffectedTime);
                                    rcaIncidentDetails.setTicketType(ticketCategory);
                                    rcaIncidentDetails.setCommittedSla(committedSla);
                                    rcaIncidentDetails.setSlaViolation(slaViolation);
                                    rcaIncidentDetails.setStatus(rcaStatus);
                                    rcaIncidentDetails.setRcaId(rcaId);
                                    rcaIncidentDetails.setStatus(rcaStatus);
                                    rcaIncidentDetails.setIncidentId(incidentId);
                                    rcaIncidentDetails.setIncidentStatement(title);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) rcaIncidentDetails;

                        // The result always starts with the two view labels when the call
                        // succeeds, whatever the server sends. On a non-"0" code or a parse
                        // failure the list is empty, without those labels. A missing "data" or
                        // "actions" object returns null through the outer catch.
                        case "getRcaActions": {
                            List<String> actionLabels = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONObject actionsObj = data.optJSONObject("actions");

                                    Iterator<String>  iterator = actionsObj.keys();

                                    actionLabels.add("canViewRcaInfo");
                                    actionLabels.add("canViewRcaLevels");

                                    while (iterator.hasNext()) {
                                        String key = iterator.next();

                                        // Every action key is kept except these four exact names,
                                        // matched case-sensitively. For example, keys {canEditRca,
                                        // canProblemRFS} give [canViewRcaInfo, canViewRcaLevels,
                                        // canEditRca].
                                        if (!(key.equals("canProblemRFS") || key.equals("canViewProblemAuditLog") || key.equals("canDoProblemReassign") || key.equals("canOwnRCATicket"))) {
                                            actionLabels.add(key);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) actionLabels;
                        }

                        // Returns the RCA's source incident id. It stays null on a non-"0" code or
                        // a parse failure.
                        case "getIncidentFromRca": {
                            String ticketSourceId = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    ticketSourceId = data.optString("ticketSource");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticketSourceId;
                        }

                        // LinkedHashMap keeps the server's order of params for display. A repeated
                        // valueId replaces the earlier text but keeps the first position. For
                        // example, ids 1, 2, 1 give two entries, with the second text stored for
                        // id 1.
                        case "fetchFiveWhyMethod":
                            LinkedHashMap<String, String> fiveWhyMap = new LinkedHashMap<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray paramsArray = data.optJSONArray("params");
                                    for (int i=0; i<paramsArray.length(); i++) {
                                        JSONObject obj = paramsArray.optJSONObject(i);
                                        String valueIdKey = obj.optString("valueId");
                                        String valueNameDescription = obj.optString("valueName");

                                        fiveWhyMap.put(valueIdKey, valueNameDescription);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) fiveWhyMap;

                        // Only the first params entry is used. The result is "" when there are no
                        // params or the call failed, and null only when "data" or "params" is
                        // missing on a success code.
                        case "fetchLessonsLearnt":
                            String lesson = "";
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray paramsArray = data.optJSONArray("params");
                                    if (paramsArray.length() > 0) {
                                        JSONObject lessonObj = paramsArray.optJSONObject(0);
                                        lesson = lessonObj.optString("valueName");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) lesson;

                        // Reads the first params entry only, with the same defaults as the lessons
                        // case. An empty params array returns "".
                        case "getReferences":
                            String references = "";
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray paramsArray = data.optJSONArray("params");
                                    if (paramsArray.length() > 0) {
                                        JSONObject lessonObj = paramsArray.optJSONObject(0);
                                        references = lessonObj.optString("valueName");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) references;

                        // Each service type maps service id to name. A repeated id keeps only the
                        // last name. Every element needs a "services" array, and a missing one
                        // ends parsing through the local catch with the types added so far.
                        case "getServices": {
                            List<ServiceType> serviceTypeList  = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONArray data = jsonObject.optJSONArray("data");

                                    for (int i=0; i<data.length(); i++) {
                                        ServiceType serviceType = new ServiceType();

                                        JSONObject dataObject = data.optJSONObject(i);
                                        String serviceTypeValue = dataObject.optString("serviceType");

                                        HashMap<String, String> serviceMap = new HashMap<>();

                                        JSONArray services = dataObject.optJSONArray("services");
                                        for (int k=0; k<services.length(); k++) {
                                            JSONObject serviceObj = services.optJSONObject(k);
                                            String valueNameDescription = serviceObj.optString("id");
                                            String name = serviceObj.optString("name");
                                            serviceMap.put(valueNameDescription, name);
                                        }
                                        serviceType.setServices(serviceMap);
                                        serviceType.setServiceType(serviceTypeValue);

                                        serviceTypeList.add(serviceType);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) serviceTypeList;
                        }

                        // This case has no responseCode check. A missing "content" array is caught
                        // locally and gives an empty list.
                        case "getContacts": {
                            List<Contact> contactsList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                JSONArray dataArray = jsonObject.optJSONArray("content");
                                for (int i=0; i<dataArray.length(); i++) {
                                    Contact contact = new Contact();
                                    JSONObject data = dataArray.optJSONObject(i);

                                    String firstName = data.optString("firstName");
                                    String lastName = data.optString("lastName");
                                    String accountId = data.optString("userId");

                                    contact.setFirstName(firstName);
                                    contact.setLastName(lastName);
                                    contact.setAccountId(accountId);
                                    contactsList.add(contact);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) contactsList;
                        }

                        // From here on the body is mapped by Gson onto the model's fields.
                        // Malformed JSON throws JsonSyntaxException, which the outer catch turns
                        // into null.
                        case "getloggedinuser":
                            AddTicketCustomerModel addTicketCustomerModel = new AddTicketCustomerModel();
                            addTicketCustomerModel.new UserDetailsResponse();
                            AddTicketCustomerModel.UserDetailsResponse userDetailsResponse = new Gson().fromJson(response, AddTicketCustomerModel.UserDetailsResponse.class);
                            return (T) userDetailsResponse;

                        case "hostName":
                            HostNameModel hostNameModel = new HostNameModel();
                            hostNameModel = new Gson().fromJson(response, HostNameModel.class);
                            return (T) hostNameModel;

                        case "incidentIssueType":
                            AddTicketCustomerModel addTicketCustomerModel1 = new AddTicketCustomerModel();
                            addTicketCustomerModel1.new IssueTypeResponse();
                            AddTicketCustomerModel.IssueTypeResponse issueTypeResponse = new Gson().fromJson(response, AddTicketCustomerModel.IssueTypeResponse.class);
                            return (T) issueTypeResponse;

                        case "serviceRequestType":
                            AddTicketCustomerModel addTicketCustomerModel2 = new AddTicketCustomerModel();
                            addTicketCustomerModel2.new RequestTypeResponse();
                            AddTicketCustomerModel.RequestTypeResponse requestTypeResponse = new Gson().fromJson(response, AddTicketCustomerModel.RequestTypeResponse.class);
                            return (T) requestTypeResponse;

                        case "cusToolsMethod":
                            CusIncidentDetailsModel cusIncidentDetailsModel = new CusIncidentDetailsModel();
                            cusIncidentDetailsModel.new CusToolsResponse();
                            CusIncidentDetailsModel.CusToolsResponse cusToolsResponse = new Gson().fromJson(response, CusIncidentDetailsModel.CusToolsResponse.class);
                            return (T) cusToolsResponse;

                        case "createTicket":
                            AddTicketCustomerModel addTicketCustomerModel3 = new AddTicketCustomerModel();
                            addTicketCustomerModel3.new TicketResponse();
                            AddTicketCustomerModel.TicketResponse ticketResponse = new Gson().fromJson(response, AddTicketCustomerModel.TicketResponse.class);
                            return (T) ticketResponse;

                        case "uploadAttachment":
                            AttachmentModel attachmentModel1 = new AttachmentModel();
                            attachmentModel1.new AttachmentUploadResponse();
                            AttachmentModel.AttachmentUploadResponse attachmentUploadResponse = new Gson().fromJson(response, AttachmentModel.AttachmentUploadResponse.class);
                            return (T) attachmentUploadResponse;

                        case "downloadAttachment":
                            AttachmentModel attachmentModel2 = new AttachmentModel();
                            attachmentModel2.new AttachmentDownloadResponse();
                            AttachmentModel.AttachmentDownloadResponse attachmentDownloadResponse = new Gson().fromJson(response, AttachmentModel.AttachmentDownloadResponse.class);
                            return (T) attachmentDownloadResponse;

                        case "contactMapping":
                            // Uses the shared Gson instance. The earlier cases build a new one per
                            // call, with the same mapping result.
                            ContactMappingModel contactMappingModel = gson.fromJson(response, ContactMappingModel.class);
                            return (T) contactMappingModel;

                        case "ticketCountMethod":
                            CustomerTicketCountModel customerTicketCountModel = gson.fromJson(response, CustomerTicketCountModel.class);
                            return (T) customerTicketCountModel;

                        case "customer_incident_list_snow_method":
                            CustomerIncidentListModel customerIncidentListModel = gson.fromJson(response, CustomerIncidentListModel.class);
                            return (T) customerIncidentListModel;

                        case "customer_request_list_snow_method":
                            CustomerRequestListModel customerRequestListModel = gson.fromJson(response, CustomerRequestListModel.class);
                            return (T) customerRequestListModel;

                        case "cusIncDetailsMethod":
                            CusIncidentDetailsModel cusIncidentDetailsModel1 = gson.fromJson(response, CusIncidentDetailsModel.class);
                            return (T) cusIncidentDetailsModel1;

                        case "cusReqDetailsMethod":
                            CusRequestDetailsModel cusRequestDetailsModel = gson.fromJson(response, CusRequestDetailsModel.class);
                            return (T) cusRequestDetailsModel;

                        case "CusCiMethod":
                            CustomerCIModel customerCIModel = gson.fromJson(response, CustomerCIModel.class);
                            return (T) customerCIModel;

                        case "cusFetchAttachmentsMethod":
                            AttachmentListModel attachmentListModel = gson.fromJson(response, AttachmentListModel.class);
                            return (T) attachmentListModel;
                    }
                } catch (Exception e) {
                    // Any runtime exception from a case without its own catch (Exception) ends up
                    // here, and the method then returns null. That includes a NullPointerException
                    // from a nested object that is missing when a case reads it with optJSONObject
                    // and dereferences it at once. So for most cases a missing required object
                    // yields null, not a partly filled model. Cases that catch Exception
                    // themselves, such as "summaryCount", "createdby" and "fetchMailNotification",
                    // return what they built before the failure.
                    e.printStackTrace();
                }
            }
        }
        // Reached for a null or empty response, for a method key with no case, and after any
        // exception caught above.
        return null;
    }
}
