/*
 * Requests one page of the customer's incident list with the caller's paging, profile, service,
 * status, priority, date and sort values, and delivers it through one LiveData. It also offers a
 * helper that turns incidents into rows for the shared ticket list. A fetch stores its parameters
 * in fields, builds a task whose field initializers copy them, and executes that task when
 * NetworkManager's token callback fires. The task may show a blocking spinner, calls
 * NetworkManager on a worker thread and sets the page on the main thread. The task fills the
 * holder field directly, so the holder is obtained through its getter before fetching.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import itsm.tata.com.itsm.models.CustomerIncidentListModel;
import itsm.tata.com.itsm.models.CustomerTicketListModel;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

/**
 * Fetches one page of the customer's incident list. The request parameters are kept in fields,
 * and each task copies them when it is created.
 */
public class CustomerIncidentListViewModel extends ViewModel {
    /**
     * Context of the latest fetch; each task copies it when built and uses it for the dialog and
     * the request.
     */
    Context context;
    private String limit;
    private String offset;
    private String filterCode;
    private String profileId;
    private String serviceType;
    private String ticketStatus;
    private String priority;
    private String creationDateFrom;
    private String creationDateTo;
    private String sortBy;
    private String sortOrder;
    /**
     * Each page replaces the previous value, so an observer that appends pages must keep them
     * itself.
     */
    private MutableLiveData<CustomerIncidentListModel> incidentListLiveData;
    /**
     * Boxed, but each task unboxes it into a primitive when built, so it must be set before that
     * point.
     */
    private Boolean showProgress;
    public MutableLiveData<CustomerIncidentListModel> getCustomerIncidentListResponse() {
        if (incidentListLiveData == null)
            incidentListLiveData = new MutableLiveData<>();
        return incidentListLiveData;
    }

    /**
     * The values are stored without validation, and limit and offset stay strings that are passed
     * straight through. A later call overwrites every field; each task keeps the values copied at
     * its creation.
     */
    public void fetchCustomerIncidentList(Context context, boolean showProgress, String limit, String offset, String filterCode, String profileId, String serviceType, String ticketStatus, String priority, String creationDateFrom, String creationDateTo, String sortBy, String sortOrder) {
        this.context = context;
        this.limit = limit;
        this.offset = offset;
        this.filterCode = filterCode;
        this.profileId = profileId;
        this.serviceType = serviceType;
        this.ticketStatus = ticketStatus;
        this.priority = priority;
        this.showProgress = showProgress;
        this.creationDateFrom = creationDateFrom;
        this.creationDateTo = creationDateTo;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        // Built only after every field above is assigned, because the task copies them at
        // construction; created earlier, it would carry the previous call's values, or null.
        final FetchCustomerIncidentList task = new FetchCustomerIncidentList();
        // Each callback runs the task built by its own call, so overlapping fetches keep their own
        // parameters even if the fields change in between.
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, authException) ->
                invokeCustomerIncidentList(task));
    }

    /**
     * The callback arguments are not read. Each call builds its own task, so no instance is ever
     * executed twice.
     */
    private void invokeCustomerIncidentList(FetchCustomerIncidentList task) {
        task.execute();
    }

    /**
     * One request's snapshot: runs the query on a worker thread and hands the page to the shared
     * holder.
     */
    private class FetchCustomerIncidentList extends AsyncTask<Void, Void, CustomerIncidentListModel> {

        ProgressDialog progressDialog;
        /**
         * Field initializers run during construction, so this copy is taken at new
         * FetchCustomerIncidentList(), not at execute().
         */
        final Context context = CustomerIncidentListViewModel.this.context;
        final boolean showProgress = CustomerIncidentListViewModel.this.showProgress;
        final String limit = CustomerIncidentListViewModel.this.limit;
        final String offset = CustomerIncidentListViewModel.this.offset;
        final String filterCode = CustomerIncidentListViewModel.this.filterCode;
        final String profileId = CustomerIncidentListViewModel.this.profileId;
        final String serviceType = CustomerIncidentListViewModel.this.serviceType;
        final String ticketStatus = CustomerIncidentListViewModel.this.ticketStatus;
        final String priority = CustomerIncidentListViewModel.this.priority;
        final String creationDateFrom = CustomerIncidentListViewModel.this.creationDateFrom;
        final String creationDateTo = CustomerIncidentListViewModel.this.creationDateTo;
        final String sortBy = CustomerIncidentListViewModel.this.sortBy;
        final String sortOrder = CustomerIncidentListViewModel.this.sortOrder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!showProgress) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                AppUtils.getInstance().showUntilDestroyed(progressDialog);
            }
        }

        @Override
        protected CustomerIncidentListModel doInBackground(Void... voids) {
            // Blocking call on the worker thread; the eleven strings are positional, so a new
            // parameter must match NetworkManager's order.
            return NetworkManager.getInstance().getCustomerIncidentListFromSnow(context, limit, offset, filterCode, profileId, serviceType,
                    ticketStatus, priority, creationDateFrom, creationDateTo, sortBy, sortOrder);
        }

        @Override
        protected void onPostExecute(CustomerIncidentListModel customerIncidentListModel) {
            super.onPostExecute(customerIncidentListModel);
            if (!showProgress) {
                // The dialog exists only when onPreExecute built it, so the null check covers the
                // other case.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            // setValue on the main thread delivers each page in turn; a null model is delivered as
            // is.
            incidentListLiveData.setValue(customerIncidentListModel);
        }
    }

    /**
     * Copies each incident, in input order, into a row: ticketId, creationDate, shortDescription,
     * ticket status, customerLeName as customer name and category as issue. For example, two
     * incidents give two rows; null or empty input gives an empty list, never null.
     */
    public ArrayList<CustomerTicketListModel> fetchIncidentTicketData(ArrayList<CustomerIncidentListModel.IncidentTicket> incidentTicketArrayList) {
        ArrayList<CustomerTicketListModel> ticketListModelArrayList = new ArrayList<>();
        if (incidentTicketArrayList != null && incidentTicketArrayList.size() > 0) {
            for (int i = 0; i < incidentTicketArrayList.size(); i++) {
                String ticketId = incidentTicketArrayList.get(i).getTicketId();
                String creationDate = incidentTicketArrayList.get(i).getCreationDate();
                String shortDescription = incidentTicketArrayList.get(i).getShortDescription();
                String ticketStatus = incidentTicketArrayList.get(i).getTicketStatus();
                String customerLeName = incidentTicketArrayList.get(i).getCustomerLeName();
                String category = incidentTicketArrayList.get(i).getCategory();

                CustomerTicketListModel customerTicketModel = new CustomerTicketListModel();
                customerTicketModel.setTicketId(ticketId);
                customerTicketModel.setCreatedDate(creationDate);
                customerTicketModel.setDescription(shortDescription);
                customerTicketModel.setTicketStatus(ticketStatus);
                customerTicketModel.setCustomerName(customerLeName);
                customerTicketModel.setTicketIssue(category);

                ticketListModelArrayList.add(customerTicketModel);
            }
            return ticketListModelArrayList;
        }
        return ticketListModelArrayList;
    }


}
