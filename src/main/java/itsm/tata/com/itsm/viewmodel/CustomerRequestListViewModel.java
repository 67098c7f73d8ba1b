/*
 * Requests one page of customer requests of a given type, with the caller's paging, profile, cuid,
 * service, status, filter, date and sort values, and delivers it through one LiveData. It also
 * offers a helper that flattens each request into a row for the shared ticket list. A fetch stores
 * its parameters in fields, builds a task that copies them, and executes it once NetworkManager's
 * token callback fires. The task may show a blocking spinner, runs the request on a worker thread
 * and sets the page on the main thread. The task writes straight to the holder field, so the
 * holder is obtained through its getter before fetching.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import itsm.tata.com.itsm.models.CustomerRequestListModel;
import itsm.tata.com.itsm.models.CustomerTicketListModel;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;


/**
 * Fetches one page of customer requests of the given requestType. The parameters live in fields,
 * and each task copies them when it is created.
 */
public class CustomerRequestListViewModel extends ViewModel {
    /**
     * Context of the latest fetch; copied into each new task for its dialog and its request.
     */
    Context context;
    private String requestType;
    private String limit;
    private String offset;
    private String profileId;
    private String cuid;
    private String serviceType;
    private String ticketStatusCode;
    private String filterCode;
    private String sortBy;
    private String sortOrder;
    private String creationDateFrom;
    private String creationDateTo;
    /**
     * Each page replaces the last value; a caller that appends pages keeps them itself.
     */
    private MutableLiveData<CustomerRequestListModel> requestListLiveData;
    /**
     * Boxed, yet unboxed into the task's primitive copy, so it is assigned before the task is
     * built.
     */
    private Boolean showProgress;
    /**
     * Creates the holder on the first call and returns that same instance afterwards.
     */
    public MutableLiveData<CustomerRequestListModel> getCustomerRequestListResponse() {
        if (requestListLiveData == null)
            requestListLiveData = new MutableLiveData<>();
        return requestListLiveData;
    }

    /**
     * No value is validated here; limit, offset and cuid stay strings. A later call overwrites
     * every field, including showProgress; each task keeps the values copied at its creation.
     */
    public void fetchCustomerRequestList(Context context, boolean showProgress, String requestType, String limit, String offset, String profileId, String cuid, String serviceType, String ticketStatusCode, String filterCode, String creationDateFrom, String creationDateTo, String sortBy, String sortOrder) {
        this.showProgress = showProgress;
        this.context = context;
        this.requestType = requestType;
        this.limit = limit;
        this.offset = offset;
        this.profileId = profileId;
        this.serviceType = serviceType;
        this.ticketStatusCode = ticketStatusCode;
        this.filterCode = filterCode;
        this.cuid = cuid;
        this.creationDateFrom = creationDateFrom;
        this.creationDateTo = creationDateTo;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        // Comes after all the assignments because the task's field initializers read the fields
        // now; built earlier, it would send the previous call's values.
        final FetchCustomerRequestList task = new FetchCustomerRequestList();
        // The lambda captures this call's task, so overlapping fetches each run with their own
        // snapshot, whatever order the callbacks arrive in.
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, authException) ->
                invokeCustomerRequestList(task));

    }

    /**
     * The callback arguments are not read. Each call builds its own task, since an AsyncTask
     * instance can run only once.
     */
    private void invokeCustomerRequestList(FetchCustomerRequestList task) {
        task.execute();
    }

    private class FetchCustomerRequestList extends AsyncTask<Void, Void, CustomerRequestListModel> {
        ProgressDialog progressDialog;
        final boolean showProgress = CustomerRequestListViewModel.this.showProgress;
        /**
         * Taken during construction like every copy here, so a queued task ignores later fetches.
         */
        final Context context = CustomerRequestListViewModel.this.context;
        final String requestType = CustomerRequestListViewModel.this.requestType;
        final String limit = CustomerRequestListViewModel.this.limit;
        final String offset = CustomerRequestListViewModel.this.offset;
        final String profileId = CustomerRequestListViewModel.this.profileId;
        final String cuid = CustomerRequestListViewModel.this.cuid;
        final String serviceType = CustomerRequestListViewModel.this.serviceType;
        final String ticketStatusCode = CustomerRequestListViewModel.this.ticketStatusCode;
        final String filterCode = CustomerRequestListViewModel.this.filterCode;
        final String sortBy = CustomerRequestListViewModel.this.sortBy;
        final String sortOrder = CustomerRequestListViewModel.this.sortOrder;
        final String creationDateFrom = CustomerRequestListViewModel.this.creationDateFrom;
        final String creationDateTo = CustomerRequestListViewModel.this.creationDateTo;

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
        protected CustomerRequestListModel doInBackground(Void... voids) {
            // Twelve positional strings follow the context. The dates come before sortBy and
            // sortOrder here, unlike the field order, so a new parameter must follow
            // NetworkManager's signature.
            return NetworkManager.getInstance().getCustomerRequestListFromSnow(context, requestType, limit, offset, profileId, cuid, serviceType, ticketStatusCode, filterCode, creationDateFrom, creationDateTo
                    , sortBy, sortOrder);
        }

        @Override
        protected void onPostExecute(CustomerRequestListModel customerRequestListModel) {
            super.onPostExecute(customerRequestListModel);
            if (!showProgress) {
                // Guards the case where onPreExecute built no dialog.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            // setValue on the main thread; a null model is delivered as is.
            requestListLiveData.setValue(customerRequestListModel);
        }
    }

    /**
     * Builds one row per request, in input order. ticketId and catalogName come from the ticket
     * itself, the created date and state from its additional request info, and the short
     * description and account from its common variables. Null or empty input yields an empty list,
     * never null.
     */
    public ArrayList<CustomerTicketListModel> fetchRequestTicketData(ArrayList<CustomerRequestListModel.RequestTicket> requestTicketArrayList) {
        ArrayList<CustomerTicketListModel> ticketListModelArrayList = new ArrayList<>();
        // Both returns give the same list; this check only skips the loop when there is nothing to
        // map.
        if (requestTicketArrayList != null && requestTicketArrayList.size() > 0) {
            for (int i = 0; i < requestTicketArrayList.size(); i++) {
                String ticketId = requestTicketArrayList.get(i).getTicketId();
                String created = requestTicketArrayList.get(i).getAdditionalRequestInfo().getCreated();
                String shortDescription = requestTicketArrayList.get(i).getCommonVariables().getShortDescription();
                String state = requestTicketArrayList.get(i).getAdditionalRequestInfo().getState();
                String account = requestTicketArrayList.get(i).getCommonVariables().getAccount();
                String catalogName = requestTicketArrayList.get(i).getCatalogName();

                CustomerTicketListModel customerTicketModel = new CustomerTicketListModel();
                customerTicketModel.setTicketId(ticketId);
                customerTicketModel.setCreatedDate(created);
                customerTicketModel.setDescription(shortDescription);
                customerTicketModel.setTicketStatus(state);
                customerTicketModel.setCustomerName(account);
                customerTicketModel.setTicketIssue(catalogName);

                ticketListModelArrayList.add(customerTicketModel);
            }
            return ticketListModelArrayList;

        }
        return ticketListModelArrayList;
    }

}
