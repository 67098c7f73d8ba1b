/*
 * Caches server data in one process-wide instance so screens can reuse it instead of fetching
 * again. Simple lists and the customer summary are fetched through NetworkManager on first use or
 * when a refresh is asked for, then kept until replaced. Ticket lists are cached per key and
 * group, with incidents paged 25 and requests 100 at a time. Cached pages are sliced out locally,
 * while a page past the cache is fetched and appended. resetCache swaps in an empty instance,
 * which getInstance then returns.
 */
package itsm.tata.com.itsm.utils;

import android.content.Context;

import itsm.tata.com.itsm.models.Customer;
import itsm.tata.com.itsm.models.CustomerSummaryDetail;
import itsm.tata.com.itsm.models.GroupStatisticsDetailed;
import itsm.tata.com.itsm.models.Ticket;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.models.Vendor;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheHelper {

    private final static String TAG = "Cache Helper";
    /**
     * Created eagerly at class load; resetCache replaces it, so code holding an earlier reference
     * keeps the old data.
     */
    private static CacheHelper cacheHelper = new CacheHelper();
    private ArrayList<GroupStatisticsDetailed> groupStatisticsDetaileds;
    private ArrayList<TicketFilter> filters;
    private ArrayList<Customer> customers;
    private ArrayList<Vendor> vendors;
    private ArrayList<Customer> multipleCustomers;
    private CustomerSummaryDetail customerSummaryDetail;
    private ArrayList<CustomerSummaryDetail> customerSummaryDetailRequest;
    private ArrayList<CustomerSummaryDetail> customerSummaryDetailIncident;
    /**
     * Cache key (customer, or mobile number and customer), then group, then all tickets fetched
     * so far for that group across pages, in page order.
     */
    private HashMap<String, HashMap<String, ArrayList<Ticket>>> incidentGroupFilterTicketList = new HashMap<>();
    private HashMap<String, HashMap<String, ArrayList<Ticket>>> requestGroupFilterTicketList = new HashMap<>();

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        return cacheHelper;
    }

    public ArrayList<GroupStatisticsDetailed> getGroupStatistics(boolean isRefresh, Context context) {

        // A null fetch result is stored too, so the next call fetches again.
        if (isRefresh || groupStatisticsDetaileds == null) {
            groupStatisticsDetaileds = NetworkManager.getInstance().fetchSummary(context);
        }
        return groupStatisticsDetaileds;
    }

    public ArrayList<Customer> getCustomers(Boolean isRefresh, Context context) {

        // isRefresh is a boxed Boolean here; passing null throws NullPointerException on unboxing.
        if (isRefresh || customers == null) {
            customers = NetworkManager.getInstance().fetchCustomers(context);
        }

        return customers;
    }

    public ArrayList<Vendor> getVendors(Boolean isRefresh, Context context) {

        if (isRefresh || vendors == null) {
            vendors = NetworkManager.getInstance().getVendors(context);
        }

        return vendors;
    }


    public ArrayList<Customer> getMultipleCustomers(Boolean isRefresh, Context context) {

        // Uses the same fetch as getCustomers but keeps its own field, so refreshing one list
        // leaves the other as it was.
        if (isRefresh || multipleCustomers == null) {

            multipleCustomers = NetworkManager.getInstance().fetchCustomers(context);
        }

        return multipleCustomers;
    }


    /**
     * Unless a refresh is requested, the cached value is reused only while both lists are
     * non-empty; otherwise it is fetched again.
     */
    public CustomerSummaryDetail getCustomerSummaryDetail(Boolean isRefresh, Context context) {
        // Boolean.TRUE.equals treats a null isRefresh as no refresh instead of throwing.
        if (!Boolean.TRUE.equals(isRefresh) && customerSummaryDetail != null && customerSummaryDetail.getIncidentList() != null && customerSummaryDetail.getRequestList() != null &&
                customerSummaryDetail.getIncidentList().size() > 0 && customerSummaryDetail.getRequestList().size() > 0) {

            return customerSummaryDetail;

        } else {

            customerSummaryDetail = NetworkManager.getInstance().fetchCustomerSummary(context);
            return customerSummaryDetail;
        }

    }


    public ArrayList<Ticket> fetchTicketList(boolean isRefresh, Context context, String selectedGroup, String customer,
                                             String mobileNumber, boolean isIncident, String pageNo, String searchkey, String flag,
                                             Boolean hasCustomer) {

        // Cache is keyed by customer for CUS/TAM users, otherwise by mobile number and customer
        String key = mobileNumber + "/" + customer;
        // With mobile number M1 and customer C1 the key is "M1/C1", or just "C1" for CUS or TAM
        // users. searchkey and flag are not part of the key, so results for different searches
        // share one cached list.
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM"))
            key = customer;

        if (isIncident) {

            // Without a refresh and with something cached, the key is looked up, then the group. A
            // refresh or an empty map replaces the whole entry for this key with a map holding
            // only this group, dropping lists cached for its other groups.
            if (!isRefresh && !incidentGroupFilterTicketList.isEmpty()) {

                if (incidentGroupFilterTicketList.get(key) != null) {
                    if (incidentGroupFilterTicketList.get(key).get(selectedGroup) != null) {

                        ArrayList<Ticket> ticketArrayList = incidentGroupFilterTicketList.get(key).get(selectedGroup);

                        // An empty cached list is returned for every page until a refresh.
                        if (ticketArrayList.size() == 0) {
                            return ticketArrayList;
                        }

                        // Requested page (25 items per page) is beyond the cached items: fetch and append it
                        if (((ticketArrayList.size() + 24) / 25) * 25 < (Integer.parseInt(pageNo) + 1) * 25) {

                            // The test compares cached items, rounded up to whole pages, with the
                            // items the page needs. Thirty cached items count as 50, so page 1
                            // (needing 50) is served from cache while page 2 (needing 75) is
                            // fetched here.
                            ArrayList<Ticket> updatedArrayList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer,
                                    mobileNumber, true, pageNo, searchkey, flag);

                            if (updatedArrayList != null) {
                                ticketArrayList.addAll(updatedArrayList);

                                incidentGroupFilterTicketList.get(key).put(selectedGroup, ticketArrayList);
                            }

                            // Only the newly fetched page is returned; if the fetch gave null, the
                            // cache stays as it was and null is returned.
                            return updatedArrayList;
                        } else {

                            ArrayList<Ticket> forpaging = new ArrayList<>();

                            // pageNo is zero-based; a non-numeric value throws
                            // NumberFormatException at its first parse.
                            int start = (Integer.parseInt(pageNo) * 25);
                            // The last cached page ends at the list size and earlier pages at a
                            // full 25: with 30 items, page 1 gives items 25 to 29 and page 0 gives
                            // 0 to 24.
                            int end = (ticketArrayList.size() / 25 == Integer.parseInt(pageNo) ? ticketArrayList.size() : ((Integer.parseInt(pageNo) + 1) * 25));

                            for (int i = start; i < end; i++) {
                                forpaging.add(ticketArrayList.get(i));
                            }

                            return forpaging;
                        }

                    } else {

                        ArrayList<Ticket> ticketArrayList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer, mobileNumber, true, pageNo, searchkey, flag);
                        // Adds this group beside the groups already cached under the key; a null
                        // fetch result is stored and so fetched again on the next call.
                        incidentGroupFilterTicketList.get(key).put(selectedGroup, ticketArrayList);

                        return ticketArrayList;
                    }
                } else {

                    ArrayList<Ticket> ticketList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer, mobileNumber,
                            true, pageNo, searchkey, flag);
                    HashMap<String, ArrayList<Ticket>> map = new HashMap<>();
                    map.put(selectedGroup, ticketList);
                    incidentGroupFilterTicketList.put(key, map);

                    return ticketList;
                }
            } else {
                ArrayList<Ticket> ticketArrayList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer, mobileNumber, true, pageNo, searchkey, flag);
                HashMap<String, ArrayList<Ticket>> map = new HashMap<>();
                map.put(selectedGroup, ticketArrayList);
                incidentGroupFilterTicketList.put(key, map);

                return ticketArrayList;
            }

        } else {

            // Mirrors the incident branch with pages of 100 items and false passed to
            // NetworkManager where the incident branch passes true.
            if (!isRefresh && !requestGroupFilterTicketList.isEmpty()) {

                if (requestGroupFilterTicketList.get(key) != null) {
                    if (requestGroupFilterTicketList.get(key).get(selectedGroup) != null) {

                        ArrayList<Ticket> ticketArrayList = requestGroupFilterTicketList.get(key).get(selectedGroup);

                        if (ticketArrayList.size() == 0) {
                            return ticketArrayList;
                        }

                        // Requested page (100 items per page) is beyond the cached items: fetch and append it
                        if (((ticketArrayList.size() + 99) / 100) * 100 < (Integer.parseInt(pageNo) + 1) * 100) {

                            ArrayList<Ticket> updatedArrayList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer, mobileNumber, false, pageNo, searchkey, flag);

                            if (updatedArrayList != null) {
                                ticketArrayList.addAll(updatedArrayList);

                                requestGroupFilterTicketList.get(key).put(selectedGroup, ticketArrayList);
                            }

                            return updatedArrayList;
                        } else {

                            ArrayList<Ticket> forpaging = new ArrayList<>();

                            int start = (Integer.parseInt(pageNo) * 100);
                            // With 130 cached items, page 1 gives items 100 to 129 and page 0
                            // gives 0 to 99.
                            int end = (ticketArrayList.size() / 100 == Integer.parseInt(pageNo) ? ticketArrayList.size() : ((Integer.parseInt(pageNo) + 1) * 100));

                            for (int i = start; i < end; i++) {
                                forpaging.add(ticketArrayList.get(i));
                            }

                            return forpaging;
                        }

                    } else {

                        ArrayList<Ticket> ticketArrayList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer, mobileNumber, false, pageNo, searchkey, flag);
                        requestGroupFilterTicketList.get(key).put(selectedGroup, ticketArrayList);

                        return ticketArrayList;
                    }
                } else {

                    ArrayList<Ticket> ticketList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer, mobileNumber,
                            false, pageNo, searchkey, flag);
                    HashMap<String, ArrayList<Ticket>> map = new HashMap<>();
                    map.put(selectedGroup, ticketList);
                    requestGroupFilterTicketList.put(key, map);

                    return ticketList;
                }
            } else {
                ArrayList<Ticket> ticketArrayList = NetworkManager.getInstance().fetchTicketList(context, selectedGroup, customer, mobileNumber, false, pageNo, searchkey, flag);
                HashMap<String, ArrayList<Ticket>> map = new HashMap<>();
                map.put(selectedGroup, ticketArrayList);
                requestGroupFilterTicketList.put(key, map);

                return ticketArrayList;

            }

        }

    }

    public ArrayList<TicketFilter> fetchFilters(boolean isRefresh, Context context) {


        // Same lazy rule as the other lists: fetch when refreshing or when nothing is held.
        if (isRefresh || filters == null) {

            filters = NetworkManager.getInstance().fetchFilterList(context);

        }

        return filters;
    }


    /**
     * Replaces the whole incident map with the caller's own map, so later changes the caller makes
     * to it show in the cache.
     */
    public void setIncidentGroupFilterTicketList(HashMap<String, HashMap<String, ArrayList<Ticket>>> incidentGroupFilterTicketList) {
        this.incidentGroupFilterTicketList = incidentGroupFilterTicketList;
    }

    public void setRequestGroupFilterTicketList(HashMap<String, HashMap<String, ArrayList<Ticket>>> requestGroupFilterTicketList) {
        this.requestGroupFilterTicketList = requestGroupFilterTicketList;
    }

    public void resetCache() {

        // Every field of the new instance starts empty, so each next call fetches again.
        cacheHelper = new CacheHelper();
    }

}
