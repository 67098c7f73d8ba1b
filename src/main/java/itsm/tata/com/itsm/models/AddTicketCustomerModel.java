package itsm.tata.com.itsm.models;

/**
 * Gson targets of the customer add-ticket calls. The inner classes are created through an
 * AddTicketCustomerModel instance.
 */
public class AddTicketCustomerModel {

    /** Reply of user-management/user/getloggedinuser. */
    public class UserDetailsResponse {
    }

    /** Reply of snowintegration/ticket/issuetypes. */
    public class IssueTypeResponse {
    }

    /** Reply of snowintegration/change-request/catalogs. */
    public class RequestTypeResponse {
    }

    /** Reply of the incident and service request create calls. */
    public class TicketResponse {
    }
}
