/*
 * Holds the app's shared string values. These are REST endpoint addresses built from four base
 * URLs read from MyApplication, path and query fragments that are joined onto those bases when a
 * request is built, tag strings naming request kinds, keys for intent extras and stored
 * preferences, and the exact status texts that ticket data is compared against. Every member is
 * static, so all classes read the same values, and the URL fields are computed once, when
 * Constants is first initialized. Nested static classes group the keys and messages for
 * preferences, auth state, login, speech errors, notification codes and ticket statuses. A few
 * public fields are not final and act as process-wide shared state.
 */
package itsm.tata.com.itsm.utils;

/**
 * Static fields are initialized in the order they are written. A field can use a simple-name
 * reference only to fields declared above it, which is why the four base URLs come first.
 */
public class Constants {

    //Production/UAT URL
    public static final Boolean IS_BETA_RELEASE = false ;

    /**
     * Read once through MyApplication during class initialization and frozen after that, because
     * the field is final. It is not a compile-time constant, so callers read it at run time
     * instead of having a copy inlined.
     */
    public static final String DOMAIN_URL=MyApplication.getDomainURL();
    /**
     * Base for most endpoints below. Each field concatenated from it is built later in the same
     * initialization, so it carries whatever value ITSM_URL received at that moment.
     */
    public static final String ITSM_URL=MyApplication.getItsmURL();
    public static final String CMDB_URL=MyApplication.getCmdbURL();
    /**
     * Base for the user listing, notification, registration and login-status endpoints.
     */
    public static final String UM_URL=MyApplication.getUmURL();

    /**
     * Unlike the URL fields, plain literals like this are compile-time constants and are copied
     * into the classes that use them.
     */
    public static final String PACKAGE_NAME = "itsm.tata.com.itsm" ;
    /**
     * Android matches broadcast actions by exact string, so a sender and a receiver must both use
     * this same text.
     */
    public static final String BROADCAST_ACTION_RECEIVE_NOTFICATION = "itsm.tata.com.itsm.RECEIVE_NOTIFICATION" ;
    public static final String SQLITE_DB_NAME = "Itsm" ;

    /**
     * Requests page 0 with 50 entries sorted by firstname ascending. The leading "?&" produces an
     * empty first parameter before size.
     */
    public static final String GET_SHIFT_ENGINEERS_URL = UM_URL + "/list/advanced?&size=50&page=0&sort=firstname,ASC" ;
    /**
     * Ends with a slash so an id or a sub-path can be appended directly. CREATE_INCIDENT_URL below
     * holds this same string.
     */
    public static final String INCIDENT_URL_INTERNAL=ITSM_URL+"/ui/v1/incident/";
    public static final String REQUEST_URL_INTERNAL=ITSM_URL+"/ui/v1/servicerequest/";
    /**
     * Ends with an open page= parameter, so the page number is appended: page 2 gives ITSM_URL +
     * "/csp/1/search/native?size=25&page=2". REQUEST_URL_CUSTOMER differs only in the 2 after csp.
     */
    public static final String INCIDENT_URL_CUSTOMER = ITSM_URL+"/csp/1/search/native?size=25&page=";
    public static final String REQUEST_URL_CUSTOMER = ITSM_URL+"/csp/2/search/native?size=25&page=";
    public static final String CUSTOMERS_URL=ITSM_URL+"/ui/v1/masterdata/customers";
    /**
     * The two literals are joined to CMDB_URL with no separator added, so the final address is
     * exactly CMDB_URL followed by "assets/search/advanced?...&sort=customer".
     */
    public static final String CONFIG_URL = CMDB_URL+"assets/search/advanced?filterCode=all&returnParent=true" +
            "&searchChildren=true&sort=customer";
    /**
     * Ends with a slash. Appending an id and then URGENCY_URL_2 would give ITSM_URL +
     * "/ui/v1/ticket/<id>/geturgency".
     */
    public static final String URGENCY_URL_1 = ITSM_URL + "/ui/v1/ticket/";
    public static final String ASSIGNEE_GROUP_URL =  ITSM_URL + "/ui/v1/incident/config/autoassignment/reportedIssueType/";
    /**
     * Ends with an open filterCode= value. TICKET_LIST_URL_PAGE1 and TICKET_LIST_URL_2 both start
     * with "&", so either one can follow the appended code directly.
     */
    public static final String TICKET_LIST_URL= ITSM_URL +"/ui/v1/incident/0/customer/summary/native?filterCode=";
    /**
     * Both create URLs are the same strings as INCIDENT_URL_INTERNAL and REQUEST_URL_INTERNAL, so
     * they always point at the same addresses.
     */
    public static final String CREATE_INCIDENT_URL= INCIDENT_URL_INTERNAL;
    public static final String CREATE_REQUEST_URL= REQUEST_URL_INTERNAL;
    public static final String MENU_URL=ITSM_URL+"/ui/v1/masterdata/getusermenu";
    public static final String USER_EMAIL_URL= UM_URL +"/entries/";
    public static final String VERSION_URL= ITSM_URL+"/ui/v1/mobile/versions?platform=ANDROID";
    public static final String DETAILS_URL=ITSM_URL+"/ui/v1/incident/details/";
    public static final String ADD_ATTACHMENT_URL=ITSM_URL+"/ui/v1/attachment/add/ticket/";
    public static final String GET_VENDORS_URL=ITSM_URL+"/ui/v1/masterdata/vendors";
    public static final String GET_CREATEDBY_URL= UM_URL +"/list/advanced?&size=200&page=0&sort=firstname,ASC";
    public static final String USER_LOGGED_URL= UM_URL +"/getloggedinuser";
    /**
     * Identical to FILTER_BY_GROUP_URL further down. Both resolve to the same getresolvergroups
     * address.
     */
    public static final String GET_REASONS_URL = ITSM_URL + "/ui/v1/masterdata/getresolvergroups";
    public static final String GET_STATUS_URL = ITSM_URL + "/ui/v1/masterdata/ticketstatus";
    /**
     * Same string as NOTIFICATION_DELETE_ALL, so the two fields cannot be told apart by value.
     */
    public static final String GET_NOTIFICATION_URL =  UM_URL + "/notifications?mode=FCM";
    public static final String GET_RCA_LISTING = ITSM_URL+"/ui/v1/pms/rca/";
    public static final String CONFIG_ITEM_DETAILS_URL =  CMDB_URL + "assets/view/";
    public static final String FILTER_BY_GROUP_URL = ITSM_URL + "/ui/v1/masterdata/getresolvergroups";
    public static final String GET_ALL_PRIORITIES_URL = ITSM_URL + "/ui/v1/masterdata/getallpriorities";
    /**
     * Ends with fileName=, so the file name is appended raw. Characters such as spaces or "&" in a
     * name change the query unless they are URL-encoded before the append.
     */
    public static final String IMAGE_UPLOAD_FIRST_URL = ITSM_URL + "/ui/v1/attachment/gettempuploadurl?fileName=";
    public static final String IMAGE_UPLOAD_THIRD_URL = ITSM_URL + "/ui/v1/attachment/addentry";
    public static final String DOWNLOAD_ATTACHMENT_URL = ITSM_URL + "/ui/v1/attachment/download/";
    public static final String GET_ALL_MODE_OF_CONTACT_URL = ITSM_URL + "/ui/v1/masterdata/getallmodeofcontact";
    public static final String GET_BCC_LIST_URL = ITSM_URL + "/ui/v1/masterdata/getbccforons";
    public static final String GET_ONS_LIST_URL = ITSM_URL + "/ui/v1/incident/onsContacts";

    /**
     * Not final: any assignment anywhere in the process changes the value for every reader. It
     * starts as "Authorization", the same text as AUTHORIZATION.
     */
    public static String HEADER_KEY = "Authorization";
    public static String USER_TYPE = "userType";
    public static String SOURCE = "source" ;
    public static final String SUMMARYURL= ITSM_URL+"/ui/v1/masterdata/group/summarycount";
    public static final String SUMMARYCUSTOMERURL= ITSM_URL+"/ui/v1/dashboard/csp";
    public static final String FEEDBACK_URL = ITSM_URL + "/ui/v1/mobile/feedback";
    public static final String EMAIL_URL = ITSM_URL + "/ui/v1/mobile/email";
    public static final String CUSTOMER_ID_URL=ITSM_URL+"/ui/v1/masterdata/customers";
    /**
     * The only address here that puts DOMAIN_URL in front of UM_URL, so the result is the two base
     * strings joined and then "/register".
     */
    public static final String FIREABASE_REGISTER_URL=DOMAIN_URL+ UM_URL+"/register";
    public static final String UPDATE_EMAIL_NOTIFICATION = UM_URL + "/updateemailnotification" ;
    public static final String FETCH_MAIL_NOTIFICATIONS_URL = UM_URL + "/getemailnotificationtableheader/" ;
    public static final String MOBILE_NOTIFICATIONS_URL =  UM_URL + "/mobilenotifications/" ;
    /**
     * Same value as MARK_NOTIFICATION_SEEN_URL. Both end with a slash for an appended notification
     * id.
     */
    public static final String NOTIFICATION_DELETE_SINGLE = UM_URL + "/notifications/" ;
    public static final String NOTIFICATION_DELETE_ALL = UM_URL + "/notifications?mode=FCM" ;

    /**
     * Mutable shared field that starts empty. It is distinct from USER_TYPE, which holds the key
     * "userType", and from USERTYPE, which holds "USERTYPE".
     */
    public static String userType = "";
    public static final String REMOVE_ATTACHMENT_URL = ITSM_URL+"/ui/v1/ticket/removeTicketAttachment/";
    /**
     * Ends with a slash, so the derived fields read ITSM_URL + "/ui/v1/pms/details" and ITSM_URL +
     * "/ui/v1/pms/assigngroup/".
     */
    public static final String RCA_PMS_URL = ITSM_URL + "/ui/v1/pms/" ;
    public static final String RCA_DETAILS_URL = RCA_PMS_URL + "details" ;
    public static final String FILTER_BY_OWNER_URL = RCA_PMS_URL + "assigngroup/" ;
    public static final String GET_SERVICES_URL = ITSM_URL + "/ui/v1/masterdata/services";
    public static final String GET_CONTACTS_URL = UM_URL + "/list/advanced?&size=50&page=0&sort=id,DESC";
    public static final String GET_GROUP_USER_URL = UM_URL + "/list/advanced?&size=200&page=0&sort=firstname,ASC";
    /**
     * Both fragments start with "&" and add a sort on customer.customerType.sortOrder descending.
     * TICKET_LIST_URL_2 also fixes size=100 and page=0.
     */
    public static final String TICKET_LIST_URL_PAGE1 = "&sort=customer.customerType.sortOrder,DESC&sort=customer.customerType.sortOrder,DESC";
    public static  final String TICKET_LIST_URL_2 = "&size=100&page=0&sort=customer.customerType.sortOrder,DESC&sort=customer.customerType.sortOrder,DESC";
    public static String STATUS = "status";
    public static  final String LOGIN_STATUS_URL = UM_URL + "/mobilestatus/";
    public static  final String MARK_NOTIFICATION_SEEN_URL = UM_URL + "/notifications/";
    public static  final String CONTACTS_MAPPING_URL = UM_URL + "/contact-mapping";
    /**
     * Asks for page 0 of 15 entries sorted by id ascending, with exportAll=false. As with
     * CONFIG_URL, no separator is added after CMDB_URL.
     */
    public static  final String CUS_CI_URL =CMDB_URL + "assets/search/advanced?filterCode=all&returnParent=true" +
            "&searchChildren=true&page=0&size=15&sort=id,ASC&exportAll=false";


    //Request Params
    public static final String CUSTOMERMULTIPLEIDMETHOD ="customerIdMultipleMethod";
    /**
     * Key names for passing values between screens. A value stored under one of these keys is
     * found again only with the same constant.
     */
    public static final String TICKET_TYPE = "TICKET_TYPE" ;
    public static final String TICKET_ID = "TICKET_ID" ;
    public static final String FROM_MENU = "fromMenu" ;
    public static final String INCIDENT_FRAGMENT = "INCIDENT_FRAGMENT" ;
    public static final String REQUEST_FRAGMENT = "REQUEST_FRAGMENT" ;
    public static final String INCIDENT_TICKET_LIST = "INCIDENT_TICKET_LIST" ;
    public static final String REQUEST_TICKET_LIST = "REQUEST_TICKET_LIST" ;
    public static final String FILTER_CODE = "FILTER_CODE" ;
    public static final String ENABLE_APP_NOTIFICATIONS = "enableAppNotifications" ;
    public static final String HOST_NAME_MODEL = "host_name_model" ;
    public static final String USERNAME = "USERNAME" ;
    public static final String FILTER_NAME = "FILTER_NAME" ;
    public static final String REQUEST_DETAILS_DATA = "requestDetailsData" ;
    public static final String INCIDENT_DETAILS_DATA = "incidentDetailsData" ;
    public static final String COMMENTS = "COMMENTS" ;
    public static final String IS_INCIDENT = "Is_Incident" ;
    public static final String IS_APPROVER = "isApprover" ;
    public static final String FROM_SEARCH = "fromSearch" ;
    public static final String CUSTOMER_ID = "customer_id" ;
    public static final String CUSTOMER_NAME = "customer_name" ;
    public static final String PRODUCT_ID_LIST = "product_id_list" ;
    public static final String PRODUCT_NAME_LIST = "product_name_list" ;
    public static final String CUSTOMER_IDS = "customer_ids" ;
    public static final String FROM_WRITE_COMMENT = "fromWriteComment" ;
    public static final String FROM_NOTIFICATION = "fromNotification" ;
    public static final String FROM_NOTIFICATION_TRAY = "fromNotificationTray" ;
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN" ;
    public static final String KEYGEN_ALIAS = "keygenAlias" ;
    public static final String CONTACT_MAPPING = "contactMapping" ;
    public static final String CREATED_BY = "createdBy" ;
    /**
     * Lower-case field name, but it is used the same way as the other keys and holds "groupList".
     */
    public static final String groupList = "groupList" ;
    public static final String OFFSET_ = "offset" ;
    public static final String SCAN_QR_VERSION_CODE = "1.5.8";

    //Edit Request Params
    public static final String EDIT_CONCLUSION = "summary";
    public static final String EDIT_SUMMARY = "description";
    public static final String EDIT_ANALYSIS = "analysis";
    public static final String EDIT_REFERENCES = "references";

    //Metadata Names
    public static final String COMMENTS_ATTACHMENTS = "commentsAttachments";
    public static final String RCA_ID = "rcaId";


    //FileURLs
    public static final String ATTACHMENT = "/attachments";
    /**
     * Path suffixes that begin with a slash and carry no host. They form a request only when
     * appended to a base such as an internal ticket URL plus an id.
     */
    public static final String ACKNOWLEDGE_URL = "/accept";
    public static final String RESOLVE_URL = "/resolve";
    public static final String NOTIFY_URL = "/onsnotify";
    public static final String VALIDATE_INCIDENT_URL = "/validate";
    public static final String APPROVE_URL = "/approve";
    public static final String CANCEL_TICKET_URL = "/cancel";
    public static final String WORK_LOG_URL = "/worklog";
    public static final String PRIORITY_URL = "/getpriority";
    public static final String MARK_IN_PROGRESS_URL = "/workinprogress";
    public static final String UPDATE_CUSTOMER_URL = "/pendingwithuser";
    public static final String UPDATE_VENDORS_URL = "/pendingwithvendor";
    public static final String TOOLS_URL = "/actionbuttons";
    public static final String CONTACTS_URL = "/getdeliverycontactsbycustomer";
    public static final String UPDATE_CONTACT_MODE_URL = "/updatecontactmode";
    public static final String UPDATE_SHIFT_HANDOVER_URL = "/shifthandover";
    public static final String ROOT_CAUSE_ANALYSIS_URL = "/rootcause";
    public static final String ROOT_CAUSE_CONCLUSION_URL = "/resolution";
    public static final String ADD_COMMENTS_URL = "/comments";
    public static final String INCIDENT_SUMMARY_URL = "/workaround";
    public static final String ISSUE_TYPE_URL = "/getissuetypesreportedentries";
    public static final String ATTACHMENTS = "/attachments";
    public static final String URGENCY_URL_2 = "/geturgency";
    public static final String VENDOR_DOCKETS_URL = "/vendordockets";
    public static final String CONFIG_ITEM_RELATED_URL = "/gettickettorelatedci";
    public static final String ADD_VENDOR_URL = "/addvendordocketnum";
    public static final String RESOLUTION_DETAILS_URL = "/task";
    public static final String SLA_BREACH_URL = "/resolveticket/data";
    public static final String RESOLUTION_TIER_URL = "/getleafissuetypes";
    public static final String GET_PROPERTY_VALUES_URL = "/getpropertyvalues";
    public static final String UPDATE_ROOT_CAUSE_URL = "/updaterfo";
    public static final String RCA_ADD_PROPERTY_URL = "/addpropertyvalues";
    public static final String AUDIT_TRAIL_URL = "/auditentries";
    public static final String FETCH_FIVE_WHY = "/fiveWhy/getpropertyvalues" ;
    public static final String FETCH_REFERENCES_URL = "/references/getpropertyvalues" ;
    public static final String FETCH_LESSONS_LEARNT = "/lessonLearnt/getpropertyvalues" ;
    public static final String FETCH_APPROVAL_LEVELS_URL = "/getrcaapproval" ;
    public static final String UPDATE_PRIORITY_URL = "/updatepriority" ;
    /**
     * Exact status texts, so matching is case- and spacing-sensitive. "Pending With Customer" here
     * does not equal IncidentStatusSnow.PENDING_WITH_CUSTOMER, "Pending with customer", under
     * String.equals.
     */
    public static final String ACKNOWLEDGED = "Acknowledged" ;
    public static final String PENDING = "Pending With Customer" ;
    public static final String PENDINGAPPROVAL = "Pending For Approval" ;
    public static final String RESOLVED = "Resolved" ;
    public static final String VALIDATED = "Validated" ;
    public static final String APPROVED = "Approved" ;
    public static final String CANCELLED = "Cancelled" ;
    public static final String CLOSED = "Closed" ;
    public static final String OPEN = "Open" ;
    public static final String ASSIGN = "Assigned" ;
    public static final String INPROGRESS = "In Progress" ;
    /**
     * The spellings differ in form: "ReOpened" has no hyphen while "Re-Assigned" has one, so each
     * must be matched exactly as written.
     */
    public static final String REOPEN = "ReOpened" ;
    public static final String RE_ASSIGNED = "Re-Assigned" ;
    public static final String PLANNED_ACTIVITY = "Planned Activity" ;
    public static final String INCIDENT = "Incident" ;
    public static final String REQUEST = "Service Request" ;
    public static final String INTRODUCTION = "INTRODUCTION" ;
    public static final String CU_ID = "cuId" ;
    public static final String POST_GROUPUSER = "postGroupUser" ;

    public static final String KEYWORD = "searchKeyword" ;

    //FCM FLAG CONTROL
    public static final String FCM_FLAG = "fcmflag" ;


    //[2]Service Request types

    public static final String REQUESTOR_INFO_URL = "v1/gms/customer/";

    //[3] Vendor Interface
    public static final String VENDOR_LIST = "vendorList" ;


    //[7] Service Request Type Interface
    public static final String SERVICE_REQUEST_TYPE_URL  = Constants.SERVICE_REQUEST_API +"/catalogs?requestType=SR&fulfilmentCode=srCommon&category=";

    //[9] Update Requestor Info Method
    public static final String UPDATE_REQUESTOR_INFO_URL = "/updaterequestor";

    //[10] Update Reassignment Method
    public static final String UPDATE_REQUEST_REASSIGN_URL = "/reassign";

    //[13] Servicerequest Create Ticket
    public static final String CREATE_TICKET_METHOD = "createTicket";
    public static final String SERVICE_TYPE = "serviceType";

    public static final String SR_REQUEST_TYPE = "?requestType=SR";
    /**
     * SERVICE_REQUEST_TYPE_URL above refers to this field through the qualified name
     * Constants.SERVICE_REQUEST_API. That avoids an illegal forward reference. Because this field
     * is a compile-time constant, the earlier one folds at compile time to
     * "snowintegration/change-request/catalogs?requestType=SR&fulfilmentCode=srCommon&category="
     * rather than seeing null. These snowintegration paths have no leading slash.
     */
    public static final String SERVICE_REQUEST_API = "snowintegration/change-request";
    public static final String INCIDENT_ISSUE_TYPE_URL = "snowintegration/ticket/issuetypes?";
    public static final String INCIDENT_ISSUE_TYPE_METHOD = "incidentIssueType";

    /**
     * Tag strings that name a kind of request. They are identifiers, not addresses, though a few
     * hold path text.
     */
    public static final String TICKET_LIST_METHOD = "ticketList";
    public static final String CUSTOMERS_METHOD = "customers";
    public static final String CONFIG_METHOD = "config";
    public static final String URGENCY_METHOD =  "urgency" ;
    public static final String PRIORITY_METHOD = "priority" ;
    public static final String GET_ALL_PRIORITIES_METHOD =  "getallpriorities" ;
    public static final String GET_APPROVAL_METHOD = "getApprovals" ;
    public static final String CREATE_INCIDENT_METHOD = "createIncident";
    public static final String CREATE_REQUEST_METHOD = "servicerequest";
    public static final String USER_EMAIL_METHOD = "userEmailMethod";
    public static final String DETAILS_METHOD = "details";
    /**
     * Holds the path of IMAGE_UPLOAD_FIRST_URL without ITSM_URL, ending at "?" instead of
     * "fileName=". IMAGE_UPLOAD_THIRD_METHOD likewise repeats the path of IMAGE_UPLOAD_THIRD_URL.
     */
    public static final String IMAGE_UPLOAD_FIRST_METHOD = "/ui/v1/attachment/gettempuploadurl?" ;
    public static final String IMAGE_UPLOAD_SECOND_METHOD = "second" ;
    public static final String IMAGE_UPLOAD_THIRD_METHOD = "/ui/v1/attachment/addentry" ;
    public static final String DOWNLOAD_ATTACHMENTS_METHOD = "downloadAttachment" ;
    public static final String UPLOAD_ATTACHMENT_METHOD = "uploadAttachment" ;
    public static final String DOWNLOAD_ATTACHMENT_METHOD = "download" ;
    public static final String GET_VENDORS_METHOD = "vendors" ;
    public static final String GET_CREATEDBY_METHOD = "createdby" ;
    public static final String GET_REASONS_METHOD = "getrfrreasons" ;
    public static final String USER_LOGGED_METHOD = "getloggedinuser" ;
    public static final String GET_STATUS_METHOD = "getStatus" ;
    public static final String GET_NOTIFICATION_METHOD = "notifications" ;
    public static final String GET_RCA_LISTING_METHOD = "getRcaListing" ;
    public static final String CUSTOMERIDMETHOD = "customerIdMethod";
    public static final String POST_METHOD = "postMethod" ;
    public static final String USER_DETAILS_METHOD = "getusermenu" ;
    public static final String GET_VERSION_METHOD = "version" ;
    public static final String SUMMARYMETHOD = "summaryCount";
    public static final String SUMMARYCUSTOMERMETHOD = "summaryCountCustomer";
    public static final String CUS_INC_DETAILS_METHOD = "cusIncDetailsMethod";
    public static final String CUS_REQ_DETAILS_METHOD = "cusReqDetailsMethod";
    public static final String DEV = "Dev" ;
    public static final String HOST_NAME_METHOD = "hostName" ;
    public static final String FIREABASE_REGISTER_METHOD = "firebaseRegister" ;
    public static final String ISSUE_TYPE_METHOD = "issue_type" ;
    public static final String SERVICE_REQUEST_TYPE_METHOD = "serviceRequestType" ;
    public static final String RESOLUTION_TIER_METHOD = "getleafissuetypes" ;
    public static final String RESOLUTION_DETAILS_METHOD = "resolutionDetailsMethod" ;
    public static final String SLA_BREACH_METHOD = "slaBreach" ;
    public static final String ROOT_CAUSE_ANALYSIS_METHOD = "rootCauseAnalysisMethod" ;
    public static final String ROOT_CAUSE_CONCLUSION_METHOD = "rootCauseConclusionMethod" ;
    public static final String CONFIG_METHOD_PRODUCTION = "configProd" ;
    public static final String COMMENTS_METHOD = "comments" ;
    public static final String WORK_LOG_METHOD = "worklog" ;
    public static final String WORK_LOG_TYPES_METHOD = "worklogtypes" ;
    public static final String WORK_LOG_STATUS_METHOD = "worklogstatuses" ;
    public static final String INCIDENT_SUMMARY_METHOD = "incidentSummaryMethod" ;
    public static final String TOOLS_METHOD = "actionbuttons" ;
    public static final String CONTACTS_METHOD = "getdeliverycontactsbycustomer" ;
    public static final String UPDATE_CONTACT_MODE_METHOD = "updatecontactmode" ;
    public static final String GET_CONTACTS_METHOD = "getContacts" ;
    public static final String UPDATE_SOURCE_METHOD = "updatesource";
    public static final String UPDATE_SOURCE_URL = "/updatesource";
    public static final String VENDOR_DOCKETS_METHOD = "vendordockets" ;
    public static final String VENDOR_MAP = "vendormap" ;
    public static final String RCA_ACTIONS_METHOD = "getRcaActions" ;
    public static final String ASSIGNEE_GROUP_METHOD = "assigneeGroup" ;
    public static final String FILTER_BY_GROUP_METHOD = "filterByGroup" ;
    public static final String FETCH_FIVE_WHY_METHOD = "fetchFiveWhyMethod" ;
    public static final String FETCH_REFERENCES_METHOD = "getReferences" ;
    public static final String FETCH_LESSONS_LEARNT_METHOD = "fetchLessonsLearnt" ;
    public static final String RCA_INCIDENT_DETAILS_METHOD = "rcaIncidentDetails" ;
    public static final String FETCH_INCIDENT_FROM_RCA_METHOD = "getIncidentFromRca" ;
    public static final String FETCH_APPROVAL_LEVELS_METHOD = "getrcaapproval" ;
    public static final String UPDATE_REMINDER_TIME = "updateReminderTime" ;
    public static final String GET_SERVICES_METHOD = "getServices" ;
    public static final String FILTER_BY_OWNER_METHOD = "filterByOwnerMethod" ;

    public static final String GET_ALL_MODE_OF_CONTACT_METHOD = "getallmodeofcontact" ;
    /**
     * Opens the query with "?" and leaves size= open: appending 20 gives "/comments?size=20".
     */
    public static final String COMMENTS_URL = "/comments?size=";
    /**
     * Ends with an open limit= value. Appending 10, then OFFSET and 20, gives
     * "snowintegration/ticket?limit=10&offset=20".
     */
    public static final String CUS_INCIDENT_LIST_URL = "snowintegration/ticket?limit=";
    public static final String CUS_INCIDENT_COUNT_URL = "snowintegration/dashboard/incident";
    /**
     * Leaves requestType= open for a value. SR_REQUEST_TYPE carries the fixed "?requestType=SR"
     * form instead.
     */
    public static final String CUS_REQUEST_LIST_URL = "snowintegration/change-request?requestType=";
    public static final String CUS_SERVICE_REQ_COUNT_URL = "snowintegration/dashboard/servicerequest";
    public static final String IS_DYNAMIC_URL = "IS-DYNAMIC-URL";
    public static final String GET_BCC_LIST_METHOD = "getbccforons" ;
    public static final String GET_ONS_LIST_METHOD = "gettoforons" ;
    public static final String CONFIG_ITEM_DETAILS_METHOD = "configDetails" ;
    public static final String CONFIG_ITEM_RELATED_METHOD = "gettickettorelatedci" ;
    public static final String GET_SHIFT_ENGINEERS_METHOD = "shiftEngineers" ;
    public static final String AUDIT_TRAIL_METHOD = "auditentries" ;
    public static final String CONTACTS_MAPPING_METHOD = "contactMapping" ;
    public static final String LOGIN_STATUS_METHOD = "logInStatusMethod" ;
    public static final String CUSTOMER_TOOLS_METHOD = "cusToolsMethod" ;
    public static final String CUSTOMER_INCIDENT_LIST_SNOW_METHOD = "customer_incident_list_snow_method" ;
    public static final String CUSTOMER_REQUEST_LIST_SNOW_METHOD = "customer_request_list_snow_method" ;
    /**
     * The appended value follows the fixed "DIAS-" text directly, with no separator.
     */
    public static final String HOST_NAME_URL = "snowintegration/ticket/assets?trigram=DIAS-";
    public static final String REQUESTOR_INFO_METHOD = "v1/gms/customer" ;
    /**
     * REQUESTOR_INFO_URL_SERVICE_METHOD and REQUESTOR_INFO_URL_SERVICE_LIST hold the same path.
     */
    public static final String REQUESTOR_INFO_URL_SERVICE_METHOD = "v1/gms/deliverycontacts/" ;
    public static final String REQUESTOR_INFO_URL_SERVICE_LIST = "v1/gms/deliverycontacts/" ;
    public static final String USERMAIL = "USERMAIL" ;
    /**
     * CuID gives "&cuId=" and CUID gives "&cuid=". Query parameter names compare case-sensitively,
     * so the two can produce different requests.
     */
    public static final String PROFILEID = "&profileId=";
    public static final String CuID = "&cuId=";
    public static final String PROFILE_ID = "profileId" ;
    public static final String IS_UM_USER = "isUmUser" ;
    public static final String FILTERCODE = "filterCode" ;
    /**
     * Fragments starting with "&" need a "?" parameter earlier in the URL. PAGE always asks for
     * page 0.
     */
    public static final String SIZE = "&size=50";
    public static final String SIZE_25 = "&size=25";
    public static final String PORTAL = "&portal=true";
    public static final String PROACTIVE = "&proactive=false";
    public static final String CUS_REQUEST_DETAILS_URL = "snowintegration/change-request/";
    public static final String CUS_INCIDENT_DETAILS_URL = "snowintegration/ticket/";
    public static final String FILTER = "&filterCode=";
    public static final String SORT_BY = "&sortBy=";
    public static final String SORT_ORDER = "&sortOrder=";
    public static final String LIMIT = "&limit=";
    public static final String OFFSET = "&offset=";
    public static final String STATE = "&state=";
    public static final String CUS_TICKET_COUNT_METHOD = "ticketCountMethod";
    public static final String TICKET_STATUS_LIST = "&ticketStatusList=";
    public static final String CREATION_DATE_FROM = "&creationDateFrom=";
    public static final String CREATION_DATE_TO = "&creationDateTo=";
    public static final String PAGE = "&page=0";
    public static final String CUID = "&cuid=";
    public static final String FROM_DATE = "createdFromDate" ;
    public static final String TO_DATE = "createdToDate" ;
    public static final String IS_SPOTLIGHT_ADMIN = "isSpotlightAdmin" ;
    public static final String IS_KEYCLOAK = "isKeycloak" ;
    public static final String EMAIL = "email";
    public static final String FETCH_MAIL_NOTIFICATION_METHOD = "fetchMailNotification";
    public static final String FIRST_NAME = "firstName" ;
    public static final String LAST_NAME = "lastName" ;
    public static final String GROUPID = "groupId" ;
    public static final String GROUPNAME = "groupName" ;     
    public static final String CUS_CI_METHOD = "CusCiMethod" ;
    public static final String TICKET_STATUS_CODE = "ticketStatusCode" ;
    public static final String CUS_FETCH_ATTACHMENTS_METHOD = "cusFetchAttachmentsMethod" ;
    /**
     * Has no leading "&", so it can open a query: "?" + PRODUCT_TYPE + "x" + PRODUCT_NAME + "y"
     * gives "?productType=x&productName=y".
     */
    public static final String PRODUCT_TYPE = "productType="; 
    public static final String PRODUCT_NAME = "&productName=";
    public static final String PRIORITY = "&priority=";
    public static final String IMPACT = "&impact=";
    public static final String HOST_NAME = "&hostName=";
    public static final String PRODUCT = "&product=";
    public static final String SERVICETYPE = "&serviceType=";
    public static final String TRIGRAM = "&trigram=";
    public  static final String USERTYPE = "USERTYPE";
    /**
     * Impact labels, compared as exact text.
     */
    public static final String NO_IMPACT = "No Impact";
    public static final String PARTIAL_LOSS = "Partial Loss";
    public static final String TOTAL_LOSS = "Total Loss";
    public static final String X_AUTH_HEADER = "X-Auth-Header";
    public static final String AUTHORIZATION = "Authorization";
    /**
     * Includes a trailing space: BEARER + "abc" yields "Bearer abc", so no extra space is added
     * when joining.
     */
    public static final String BEARER = "Bearer ";
    /**
     * Header and cookie names. Their text is sent or looked up as is.
     */
    public static final String JSESSIONID = "JSESSIONID";
    public static final String CASTGC = "CASTGC";
    public static final String ITSM_XSRF_TOKEN = "ITSM-XSRF-TOKEN";
    public static final String CMDB_X_XSRF_TOKEN = "CMDB-X-XSRF-TOKEN";
    public static final String DEVICE_ID = "Device-ID";
    /**
     * Messages matched against text from the server. Any difference in wording or case stops the
     * match.
     */
    public static final String TOKEN_HAS_BEEN_EXPIRED = "Token has been Expired";
    public static final String TOKEN_REQUEST_CANNOT_BE_MADE = "Token request cannot be made, client authentication for the token";
    public static final String CURRENT_PAGE = "current_page" ;
    public static final String PAGE_COUNT = "page_count" ;
    /**
     * HTTP method names as plain strings.
     */
    public static final String POST = "POST" ;
    public static final String GET = "GET" ;
    public static final String PATCH = "PATCH" ;
    public static final String PUT = "PUT" ;
    public static final String DELETE = "DELETE" ;
    /**
     * String forms, not booleans. Boolean.parseBoolean on either value yields the matching
     * boolean.
     */
    public static final String TRUE = "true" ;
    public static final String FALSE = "false" ;
    public static final String REQUESTOR_BASE_URL = "/project/api";
    public static final String SNOW_INTEGRATION_TICKET = "snowintegration/ticket/" ;
    public static final String AUTH_STATE_MANAGER_TAG = "AuthStateManager" ;
    public static final String LOGIN_VIEW_MODEL_TAG = "LoginViewModel" ;
    public static final String LOGGED_OUT = "loggedOut" ;
    public static final String FILTER_METHOD = "filter" ;
    /**
     * Sort option labels. Each pairs a field with ASC or DESC in one string.
     */
    public static final String CREATED_DATE_ASC = "Created Date ASC" ;
    public static final String CREATED_DATE_DESC = "Created Date DESC" ;
    public static final String UPDATED_DATE_ASC = "Updated Date ASC" ;
    public static final String UPDATED_DATE_DESC = "Updated Date DESC" ;

    //Speech recognizer intent extras
    public static final String DURATION_LIMIT = "android.intent.extra.durationLimit";
    public static final String SPEECH_DICTATION_MODE = "android.speech.extra.DICTATION_MODE";

    /**
     * Starts with a slash and includes no host, so a base URL must be put in front of it.
     */
    public static final String CHANGE_PASSWORD_URL = "/catalyst-core/data/auth/user/modify";
    public static final String GET_APPROVER_ROLE = "getApproverRole";

    /**
     * Keys for stored preferences. Some contain spaces, such as "EMAIL ID". Inside this class the
     * simple name USERNAME refers to this class's own field, which holds the same text as the
     * outer one.
     */
    public static class SharedPreference {
        public static final String IS_LOGGED_IN = "isLoggedIn";
        public static final String USERNAME = "USERNAME";
        public static final String EMAIL_ID = "EMAIL ID";
        public static final String FIRST_NAME = "FIRST NAME";
        public static final String LAST_NAME = "LAST NAME";
        public static final String REMOTE_APP_VERSION = "REMOTE APP VERSION";
    }

    /**
     * Storage key, state key and log messages for saved auth state. Here STATE is "state", while
     * the outer Constants.STATE is "&state="; code inside this class gets "state".
     */
    public static class AuthState {
        public static final String AUTH_STATE = "AuthState";
        public static final String STATE = "state";
        public static final String FAILED_TO_DESERIALIZE_STORED_AUTH_STATE = "Failed to deserialize stored auth state - discarding";
        public static final String FAILED_TO_WRITE_STATE_TO_SHARED_PREFS = "Failed to write state to shared prefs";

    }

    /**
     * Login flow values: log message texts, query fragments, parameter names and page scripts.
     */
    public static class Login {
        public static final String TCL_MOBILE_NO = "TM-TCLSMS";
        /**
         * Not final: the defaults are email login on and OTP login off. Reassigning either changes
         * it for every reader in the process.
         */
        public static Boolean IS_EMAIL_LOGIN  = true ;
        public static Boolean IS_OTP_LOGIN  = false  ;
        public static final String CREATING_AUTH_REQUEST_FOR_LOGIN_HINT = "Creating auth request for login hint:";
        public static final String NO_AUTHORIZATION_STATE_RETAINED = "No authorization state retained - reauthorization required";
        public static final String EXCHANGING_AUTHORIZATION_CODE = "Exchanging authorization code";
        public static final String AUTHORIZATION_CODE_EXCHANGE_FAILED = "Authorization Code exchange failed";
        /**
         * Same value as CODE further down.
         */
        public static final String CODE_QUERY_PARAM = "&code=";
        public static final String SESSION_STATE_QUERY_PARAM = "&session_state=";
        public static final String CONFIGURATION_CHANGE_DETECTED = "Configuration change detected, discarding old state";
        public static final String DISCARDING_EXISTING_AUTHSERVICE_INSTANCE = "Discarding existing AuthService instance";
        public static final String CREATING_AUTHORIZATION_SERVICE = "Creating authorization service";
        public static final String RETRIEVING_OPEN_ID = "Retrieving OpenID discovery doc";
        public static final String DISCOVERY_DOCUMENT_RETRIEVED = "Discovery document retrieved";
        public static final String DYNAMICALLY_REGISTER_CLIENT = "Dynamically registering client";
        public static final String DYNAMICALLY_REGISTERED_CLIENT = "Dynamically registered client:";
        public static final String USING_DYNAMIC_CLIENT_ID = "Using dynamic client ID:";
        public static final String USING_STATIC_CLIENT_ID = "Using static client ID:";
        public static final String FAILED_TO_REGISTER_CLIENT = "Failed to dynamically register client";
        /**
         * Format string with two %s slots, filled in order by String.format: first the returned
         * state, then the requested state.
         */
        public static final String STATE_RETURNED_IN_AUTHORIZATION = "State returned in authorization response (%s) does not match state from request (%s) - discarding response";
        public static final String CODE = "&code=";
        public static final String GRANT_TYPE = "grant_type";
        public static final String REDIRECT_URI = "redirect_uri";
        public static final String CLIENT_ID = "client_id";
        public static final String SCOPE = "scope";
        public static final String RESPONSE = "response";
        public static final String CODE_VERIFIER = "code_verifier";
        public static final String EXCEPTION = "exception";
        public static final String ERROR = "error";
        public static final String LOGIN_REDIRECT = "login-redirect";
        /**
         * Each ends with "=", so a quoted JavaScript literal must be appended. Appending "'abc'"
         * gives "javascript:document.getElementById('username').value='abc'". JS_OTP_ACTION and
         * JS_OTP_VALUE hold identical text.
         */
        public static final String JS_USERNAME = "javascript:document.getElementById('username').value=";
        public static final String JS_OTP_ACTION = "javascript:document.getElementById('totp').value=";
        public static final String JS_OTP_VALUE = "javascript:document.getElementById('totp').value=";
        /**
         * An expression that clicks the element with id submit_id, with no assignment to complete.
         */
        public static final String JS_SUBMIT_ACTION_CLICK = "document.getElementById('submit_id').click()";
        public static final String OTP_TIMEOUT_MSG = "OTP Time out";
        public static final String ACCESS_TOKEN_EXPIRED = "Access_token_Expired";
        public static final String AUTHENTICATE = "authenticate";
        /**
         * Starts with "?", so it can open a query, unlike the "&" fragments.
         */
        public static final String STATE_QUERY_PARAM = "?state=";
    }


    /**
     * Short lowercase texts, one per speech-recognition failure kind named in the field names.
     */
    public static class Network_Error_Messages {
        public static final String SPEECH_RECOGNIZER_AUDIO_ERROR ="audio error";
        public static final String SPEECH_RECOGNIZER_CLIENT_ERROR ="client error";
        public static final String SPEECH_RECOGNIZER_PERMISSION_INSUFFICIENT ="permission insufficient";
        public static final String SPEECH_RECOGNIZER_NETWORK_ERROR ="network error";
        public static final String SPEECH_RECOGNIZER_NETWORK_TIMEOUT ="network timeout";
        public static final String SPEECH_RECOGNIZER_NO_MATCHES_FOUND = "no match found";
        public static final String SPEECH_RECOGNIZER_UNDERSTAND_ERROR = "failed to understand";
        public static final String SPEECH_RECOGNIZER_BUSY = "busy";
        public static final String SPEECH_RECOGNIZER_SERVER_ERROR = "server error";
        public static final String SPEECH_RECOGNIZER_TIMEOUT_ERROR = "timeout error";
    }


    /**
     * Upper-case hyphenated codes, compared as exact text.
     */
    public static class Notification {
        public static final String INC_NEW = "INC-NEW";
        public static final String INC_UPDATE_PRIORITY = "INC-UPDATE-PRIORITY";
        public static final String INC_ASSIGN = "INC-ASSIGN";
        public static final String WAITING_APPROVAL = "TICKET-APPROVAL";
        public static final String PMS_APPROVE_RCA = "PMS-APPROVE-RCA";
    }

    /**
     * More status texts, with the same exact-match rule as the statuses above.
     */
    public static final String APPROVERS = "approvers" ;
    public static final String PENDINGVENDOR = "Pending With Vendor" ;
    public static final String PENDINGCHANGE = "Pending for Change Implementation" ;
    public static final String PENDINGINTERNAL = "Pending For Internal Review" ;
    public static final String REQUESTREASSIGN = "Request Re-Assign" ;

    /**
     * Short status names. TicketStatus.PENDING is "Pending" while the outer Constants.PENDING is
     * "Pending With Customer", so the qualifier decides which text is used.
     */
    public static class TicketStatus {
        public static final String OPEN = "Open";
        public static final String PENDING = "Pending";
        public static final String RESOLVED = "Resolved";
        public static final String IN_PROGRESS = "In Progress";

    }

    /**
     * Outcome labels, compared as exact text.
     */
    public static class IncidentTools {
        public static final String REJECTED = "Rejected";
        public static final String ACCEPTED = "Accepted";
    }

    /**
     * Holds both "Pending" and "Pending with customer". These differ under String.equals, so a
     * check for either one must test each value.
     */
    public static class IncidentStatusSnow {
        public static final String NEW = "New";
        public static final String WORK_IN_PROGRESS = "Work in Progress";
        public static final String SUSPENDED = "Suspended";
        public static final String PENDING = "Pending";
        public static final String PENDING_WITH_CUSTOMER = "Pending with customer";
        public static final String RESOLVED = "Resolved";
        public static final String CLOSED = "Closed";
        public static final String CANCELLED = "Cancelled";
    }

    /**
     * Three distinct closed texts. A check for any closed request has to test all three of them.
     */
    public static class RequestStatusSnow {
        public static final String OPEN = "Open";
        public static final String ON_HOLD = "On Hold";
        public static final String WORK_IN_PROGRESS = "Work in Progress";
        public static final String CLOSED_SKIPPED = "Closed Skipped";
        public static final String CLOSED_INCOMPLETE = "Closed Incomplete";
        public static final String CLOSED_COMPLETE = "Closed Complete";

    }

}
