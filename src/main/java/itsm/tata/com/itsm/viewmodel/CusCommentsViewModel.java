/*
 * Sends a customer comment on an incident or a request ticket and publishes the returned ticket
 * details on one LiveData per ticket type. Each invoke method checks connectivity, stores context,
 * ticket id and payload in shared fields, and requests a token. In the token callback it builds
 * and executes a new task. The task copies those fields when it is created, shows a spinner while
 * NetworkManager sends the update off the main thread, then sets the returned model.
 * getCommentsPayload builds a payload of the kind both invoke methods take.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.models.CusRequestDetailsModel;
import itsm.tata.com.itsm.models.CustomerCommentsPayloadModel;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationException;

public class CusCommentsViewModel extends AndroidViewModel {

    /**
     * Within this class each LiveData is set only by its own task's onPostExecute, on the main
     * thread.
     */
    private MutableLiveData<CusIncidentDetailsModel> updateIncCommentsLiveData = new MutableLiveData<>();
    private MutableLiveData<CusRequestDetailsModel> updateReqCommentsLiveData = new MutableLiveData<>();
    private NetworkAvailability networkAvailability;
    /**
     * Handoff fields: every invoke call and every token callback overwrites them, and a task
     * copies them into its own final fields when it is constructed.
     */
    private Context mContext;
    private String mTicketId;
    private CustomerCommentsPayloadModel mCustomerCommentsPayloadModel;
    private UpdateIncidentComments mUpdateIncidentComments;
    private UpdateRequestComments mUpdateRequestComments;


    public CusCommentsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<CusIncidentDetailsModel> getUpdateIncCommentsLiveData() {
        return updateIncCommentsLiveData;
    }

    public MutableLiveData<CusRequestDetailsModel> getUpdateReqCommentsLiveData() {
        return updateReqCommentsLiveData;
    }

    /**
     * Context, ticket id and payload go into fields, and are stored again from this call's own
     * values when the token callback runs. Each task copies the fields when it is created, so
     * every call sends its own values. When offline, only the no-network notice is shown and no
     * LiveData value is set.
     */
    public void invokeUpdateIncComments(Context context, String ticketId, CustomerCommentsPayloadModel customerCommentsPayloadModel) {
        networkAvailability = new NetworkAvailability(context);
        this.mContext = context;
        this.mTicketId = ticketId;
        this.mCustomerCommentsPayloadModel = customerCommentsPayloadModel;
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                // Restoring here matters because another invoke call may have overwritten the
                // fields while the token was pending; the task built next copies whatever is
                // stored at this moment.
                this.mContext = context;
                this.mTicketId = ticketId;
                this.mCustomerCommentsPayloadModel = customerCommentsPayloadModel;
                updateIncidentComments(accessToken, idToken, exception);
            });
        }
    }

    /**
     * Request counterpart of invokeUpdateIncComments, with the same field handoff and offline
     * behaviour, publishing on updateReqCommentsLiveData.
     */
    public void invokeUpdateReqComments(Context context, String ticketId, CustomerCommentsPayloadModel customerCommentsPayloadModel) {
        networkAvailability = new NetworkAvailability(context);
        this.mContext = context;
        this.mTicketId = ticketId;
        this.mCustomerCommentsPayloadModel = customerCommentsPayloadModel;
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
                this.mContext = context;
                this.mTicketId = ticketId;
                this.mCustomerCommentsPayloadModel = customerCommentsPayloadModel;
                updateRequestComments(accessToken, idToken, exception);
            });
        }
    }

    /**
     * Token values and exception are not read. Constructing the task here captures the fields that
     * the callback has just restored.
     */
    private void updateIncidentComments(String accessToken, String idToken, AuthorizationException exception) {
        mUpdateIncidentComments = new CusCommentsViewModel.UpdateIncidentComments();
        mUpdateIncidentComments.execute();
    }

    private void updateRequestComments(String accessToken, String idToken, AuthorizationException exception) {
        mUpdateRequestComments = new CusCommentsViewModel.UpdateRequestComments();
        mUpdateRequestComments.execute();
    }

    /**
     * Its field initializers run at construction, so context, ticketId and payload stay fixed for
     * this task even if the outer fields change afterwards.
     */
    private class UpdateIncidentComments extends AsyncTask<Void, Void, CusIncidentDetailsModel> {

        ProgressDialog progressDialog;
        private final Context context = mContext;
        private final String ticketId = mTicketId;
        private final CustomerCommentsPayloadModel payload = mCustomerCommentsPayloadModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the outer mContext rather than the copied context, so the dialog belongs to
            // whichever context was stored last.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Updating Comments . . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected CusIncidentDetailsModel doInBackground(Void... voids) {
            // Runs off the main thread and sends the values copied when this task was created.
            return NetworkManager.getInstance().updateCusIncidentComments(context, ticketId, payload);
        }

        @Override
        protected void onPostExecute(CusIncidentDetailsModel cusIncidentDetailsModel) {
            super.onPostExecute(cusIncidentDetailsModel);
            // The dialog is left cancelable, so it may already be closed; the check keeps dismiss
            // to a dialog still on screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // setValue is allowed because onPostExecute runs on the main thread; a null model is
            // set as well.
            updateIncCommentsLiveData.setValue(cusIncidentDetailsModel);
        }
    }

    /**
     * Captures its values at construction in the same way as UpdateIncidentComments, but for the
     * request endpoint.
     */
    private class UpdateRequestComments extends AsyncTask<Void, Void, CusRequestDetailsModel> {

        ProgressDialog progressDialog;
        private final Context context = mContext;
        private final String ticketId = mTicketId;
        private final CustomerCommentsPayloadModel payload = mCustomerCommentsPayloadModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Updating Comments . . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected CusRequestDetailsModel doInBackground(Void... voids) {
            // Like the incident path, this sends the values copied when this task was created.
            return NetworkManager.getInstance().updateCusRequestComments(context, ticketId, payload);
        }

        @Override
        protected void onPostExecute(CusRequestDetailsModel cusRequestDetailsModel) {
            super.onPostExecute(cusRequestDetailsModel);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            updateReqCommentsLiveData.setValue(cusRequestDetailsModel);
        }
    }

    /**
     * Builds a payload with an empty correlation id and one note carrying comments as text and
     * userName as author. isState picks which field gets ticketStatus: true calls setTicketStatus
     * and false calls setState. For example, isState=false with "Closed" sends the value as state
     * and never calls setTicketStatus.
     */
    public CustomerCommentsPayloadModel getCommentsPayload(boolean isState, String comments, String userName, String ticketStatus) {
        CustomerCommentsPayloadModel customerCommentsPayloadModel = new CustomerCommentsPayloadModel();
        customerCommentsPayloadModel.setCorrelationId("");
        List<CustomerCommentsPayloadModel.Note> notes = new ArrayList<>();
        // Note is an inner class, so it needs an enclosing instance; a separate throwaway model
        // supplies it, not the payload being built.
        CustomerCommentsPayloadModel.Note note = new CustomerCommentsPayloadModel().new Note();
        note.setText(comments);
        note.setAuthor(userName);
        notes.add(note);
        customerCommentsPayloadModel.setNotes(notes);
        if (isState)
            customerCommentsPayloadModel.setTicketStatus(ticketStatus);
        else
            customerCommentsPayloadModel.setState(ticketStatus);
        return customerCommentsPayloadModel;
    }


}
