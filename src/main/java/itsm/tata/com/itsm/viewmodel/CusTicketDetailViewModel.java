/*
 * Loads customer incident and request details, ticket attachments, a configuration item by host
 * name and a tools response for a ticket, and marks a notification as seen, with one LiveData per
 * result. Each public invoke method stores its arguments in shared fields, checks connectivity and
 * requests a token. In the token callback it starts a fresh AsyncTask. The task shows a spinner,
 * calls NetworkManager off the main thread using the shared fields, then dismisses the spinner and
 * sets the result with setValue. Tasks do not copy those fields, so one task can run with values
 * written by a later call.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.AttachmentListModel;
import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.models.CusRequestDetailsModel;
import itsm.tata.com.itsm.models.CustomerCIModel;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import net.openid.appauth.AuthorizationException;

public class CusTicketDetailViewModel extends AndroidViewModel {

    /**
     * One LiveData per operation; within this class each is set only by its matching task's
     * onPostExecute.
     */
    private MutableLiveData<CusIncidentDetailsModel> mCusIncidentDetailsModelMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<CusRequestDetailsModel> mCusRequestDetailsModelMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<AttachmentListModel> mAttachmentListLiveData = new MutableLiveData<>();
    private MutableLiveData<ResponseStatus> notificationLiveData = new MutableLiveData<>();
    private MutableLiveData<CustomerCIModel> mConfigurationItemMutableLiveData = new MutableLiveData<>();
    private NetworkAvailability networkAvailability;
    private FetchCusIncidentDetails mFetchCusIncidentDetails;
    private FetchCusRequestDetails mFetchCusRequestDetails;
    private FetchAttachments mFetchAttachments;
    private ConfigurationItem mConfigurationItem;
    private InvokeCustomerTools mInvokeCustomerTools;
    private MarkNotificationAsSeen markNotificationAsSeen;
    /**
     * Handoff fields read by the tasks while they run, not copied at construction; a later invoke
     * call that writes them before a task reaches doInBackground changes what that task sends.
     */
    private Context mContext;
    private String mTicketId;
    private String mNotificationId;
    private String mTicketStatus;
    private String mTicketType;
    private String mHostName;

    /**
     * Holds the tools response for the status and ticket id passed to invokeCusToolsApi; set by
     * InvokeCustomerTools.
     */
    private MutableLiveData<CusIncidentDetailsModel.CusToolsResponse> toolsLiveData = new MutableLiveData<>();

    public CusTicketDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<CusIncidentDetailsModel> getCusIncidentDetailsModelMutableLiveData() {
        return mCusIncidentDetailsModelMutableLiveData;
    }

    public MutableLiveData<AttachmentListModel> getAttachmentListLiveData() {
        return mAttachmentListLiveData;
    }

    public MutableLiveData<CusRequestDetailsModel> getCusRequestDetailsModelMutableLiveData() {
        return mCusRequestDetailsModelMutableLiveData;
    }

    public MutableLiveData<CusIncidentDetailsModel.CusToolsResponse> getCusToolsLiveData() {
        return toolsLiveData;
    }

    public MutableLiveData<ResponseStatus> getMarkNotificationAsSeen() {
        return notificationLiveData;
    }

    public MutableLiveData<CustomerCIModel> getConfigurationItemMutableLiveData() {
        return mConfigurationItemMutableLiveData;
    }

    /**
     * Context and ticket id are stored before the connectivity check, so they change even when
     * offline and no request follows. The token callback ignores the tokens and the exception and
     * always goes on to start the task.
     */
    public void invokeFetchCusIncidentDetails(Context context, String ticketId) {
        networkAvailability = new NetworkAvailability(context);
        this.mContext = context;
        this.mTicketId = ticketId;
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                fetchCusIncidentDetails(accessToken, idToken, exception);
            });
        }
    }

    /**
     * Builds a new task each time because an AsyncTask instance executes at most once.
     */
    private void fetchCusIncidentDetails(String accessToken, String idToken, AuthorizationException exception) {
        mFetchCusIncidentDetails = new FetchCusIncidentDetails();
        mFetchCusIncidentDetails.execute();
    }

    private class FetchCusIncidentDetails extends AsyncTask<Void, Void, CusIncidentDetailsModel> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Fetching Details. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected CusIncidentDetailsModel doInBackground(Void... voids) {
            // Reads mContext and mTicketId at run time on a worker thread. They hold what the most
            // recent invoke call stored, which may come from a request, attachment or tools call
            // that shares mTicketId.
            return NetworkManager.getInstance().fetchCusIncidentDetails(mContext, mTicketId, false);
        }

        @Override
        protected void onPostExecute(CusIncidentDetailsModel cusIncidentDetailsModel) {
            super.onPostExecute(cusIncidentDetailsModel);
            // The dialog is left cancelable, so it may have been closed already; isShowing keeps
            // dismiss to a visible dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Runs on the main thread, so setValue is used; a null result is set as well.
            mCusIncidentDetailsModelMutableLiveData.setValue(cusIncidentDetailsModel);
        }
    }

    /**
     * Request counterpart of invokeFetchCusIncidentDetails: it writes the fields before the
     * connectivity check and starts the task whatever the token callback receives, publishing on
     * mCusRequestDetailsModelMutableLiveData.
     */
    public void invokeFetchCusRequestDetails(Context context, String ticketId) {
        networkAvailability = new NetworkAvailability(context);
        this.mContext = context;
        this.mTicketId = ticketId;
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                fetchCusRequestDetails(accessToken, idToken, exception);
            });
        }
    }

    private void fetchCusRequestDetails(String accessToken, String idToken, AuthorizationException exception) {
        mFetchCusRequestDetails = new FetchCusRequestDetails();
        mFetchCusRequestDetails.execute();
    }

    private class FetchCusRequestDetails extends AsyncTask<Void, Void, CusRequestDetailsModel> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Fetching Details. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected CusRequestDetailsModel doInBackground(Void... voids) {
            // Like the incident fetch, mTicketId is read here at run time rather than captured
            // when the task was built.
            return NetworkManager.getInstance().fetchCusRequestDetails(mContext, mTicketId, false);
        }

        @Override
        protected void onPostExecute(CusRequestDetailsModel cusRequestDetailsModel) {
            super.onPostExecute(cusRequestDetailsModel);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mCusRequestDetailsModelMutableLiveData.setValue(cusRequestDetailsModel);
        }
    }

    /**
     * Stores only context and notification id; the other handoff fields keep the values of earlier
     * calls.
     */
    public void invokeMarkNotificationAsSeen(Context context, String notificationId) {
        this.mContext = context;
        this.mNotificationId = notificationId;
        networkAvailability = new NetworkAvailability(context);
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                markNotificationAsSeenMethod(accessToken, idToken, exception);
            });
        }
    }

    private void markNotificationAsSeenMethod(String accessToken, String idToken, AuthorizationException exception) {
        markNotificationAsSeen = new MarkNotificationAsSeen();
        markNotificationAsSeen.execute();
    }

    private class MarkNotificationAsSeen extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            // Not cancelable, so a back press cannot close it while the call runs; onPostExecute
            // dismisses it without an isShowing check.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            // mNotificationId is read at run time, so a second invoke call made before this runs
            // sends the newer id.
            return NetworkManager.getInstance().markNotificationAsSeen(mContext, mNotificationId);
        }

        @Override
        protected void onPostExecute(ResponseStatus status) {
            super.onPostExecute(status);
            progressDialog.dismiss();
            // Set on the main thread even when the status is null.
            notificationLiveData.setValue(status);
        }
    }

    /**
     * Stores the host name in mHostName, which within this class only ConfigurationItem reads;
     * fields are set before the connectivity check as in the other invoke methods.
     */
    public void invokeFetchCI(Context context, String hostName) {
        this.mContext = context;
        this.mHostName = hostName;
        networkAvailability = new NetworkAvailability(context);
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                fetchCIMethod(accessToken, idToken, exception);
            });
        }
    }

    private void fetchCIMethod(String accessToken, String idToken, AuthorizationException exception) {
        mConfigurationItem = new ConfigurationItem();
        mConfigurationItem.execute();
    }

    private class ConfigurationItem extends AsyncTask<Void, Void, CustomerCIModel> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching Configuration Item. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected CustomerCIModel doInBackground(Void... voids) {
            // Looks up the configuration item by the host name stored by the last invokeFetchCI
            // call.
            return NetworkManager.getInstance().fetchCusCI(mContext, mHostName);
        }

        @Override
        protected void onPostExecute(CustomerCIModel customerCIModel) {
            super.onPostExecute(customerCIModel);
            progressDialog.dismiss();
            mConfigurationItemMutableLiveData.setValue(customerCIModel);
        }
    }

    /**
     * Also stores ticketType. mTicketId is shared with the detail and tools calls, so starting two
     * of them together can leave both tasks reading the id stored last.
     */
    public void invokeFetchAttachments(Context context, String ticketId, String ticketType) {
        networkAvailability = new NetworkAvailability(context);
        this.mContext = context;
        this.mTicketId = ticketId;
        this.mTicketType = ticketType;
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                fetchAttachments(accessToken, idToken, exception);
            });
        }
    }

    private void fetchAttachments(String accessToken, String idToken, AuthorizationException exception) {
        mFetchAttachments = new FetchAttachments();
        mFetchAttachments.execute();
    }

    private class FetchAttachments extends AsyncTask<Void, Void, AttachmentListModel> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Fetching Attachments. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected AttachmentListModel doInBackground(Void... voids) {
            // Ticket id and type come from fields that different invoke methods write;
            // invokeFetchAttachments sets both before starting this task.
            return NetworkManager.getInstance().fetchCusAttachments(mContext, mTicketId, mTicketType);
        }

        @Override
        protected void onPostExecute(AttachmentListModel attachmentListModel) {
            super.onPostExecute(attachmentListModel);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mAttachmentListLiveData.setValue(attachmentListModel);
        }
    }

    /**
     * The token callback calls the private overload of the same name. Its arguments are (String,
     * String, AuthorizationException), which cannot match this (Context, String, String)
     * signature, so there is no recursion.
     */
    public void invokeCusToolsApi(Context context, String ticketStatus, String ticketId) {
        networkAvailability = new NetworkAvailability(context);
        this.mContext = context;
        this.mTicketStatus = ticketStatus;
        this.mTicketId = ticketId;
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                invokeCusToolsApi(accessToken, idToken, exception);
            });
        }
    }

    /**
     * Token values are not read; builds a new task, as each AsyncTask executes only once.
     */
    private void invokeCusToolsApi(String accessToken, String idToken, AuthorizationException exception) {
        mInvokeCustomerTools = new InvokeCustomerTools();
        mInvokeCustomerTools.execute();
    }

    private class InvokeCustomerTools extends AsyncTask<Void, Void, CusIncidentDetailsModel.CusToolsResponse> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            // Not cancelable, so a back press cannot close the spinner while the tools call runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected CusIncidentDetailsModel.CusToolsResponse doInBackground(Void... voids) {
            // Status and id are read at run time from the fields set by invokeCusToolsApi, or by a
            // later call that wrote mTicketId.
            return NetworkManager.getInstance().invokeCustomerToolsApi(mContext, mTicketStatus, mTicketId);
        }

        @Override
        protected void onPostExecute(CusIncidentDetailsModel.CusToolsResponse response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            // Set on the main thread; the response goes out as returned, null included.
            toolsLiveData.setValue(response);
        }
    }
}
