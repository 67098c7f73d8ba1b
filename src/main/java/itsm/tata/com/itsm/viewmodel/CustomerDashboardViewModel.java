/*
 * Loads two kinds of dashboard data for a customer, the contact mapping and a ticket count for one
 * ticket type, and publishes each through its own LiveData. Each fetch first asks NetworkManager
 * for a token and, inside that callback, executes an AsyncTask. That task's doInBackground makes
 * the blocking NetworkManager call, and its onPostExecute hands the result to the matching holder.
 * The tasks write to the holder fields directly, so a caller obtains a holder through its getter
 * before starting the fetch that fills it. Only the contact mapping path checks connectivity
 * first.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.CustomerTicketCountModel;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

import net.openid.appauth.AuthorizationException;

public class CustomerDashboardViewModel extends AndroidViewModel {
    /**
     * Written by FetchContactMapping.onPostExecute; the getter creates it on first use and the
     * setter can replace it, after which later results go only to the new holder.
     */
    private MutableLiveData<ContactMappingModel> mContactMappingLiveData;
    /**
     * One holder shared by every ticket type, so several counts arrive one after another and
     * observers tell them apart by the type stamped on each model.
     */
    private MutableLiveData<CustomerTicketCountModel> mCountModelLiveData;
    /**
     * Set by a token callback just before invokeFetchContactMapping executes it; it points at the
     * task of whichever callback ran last.
     */
    private FetchContactMapping mFetchContactMapping;
    private NetworkAvailability networkAvailability;
    private FetchTicketCount mFetchTicketCount;

    public CustomerDashboardViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ContactMappingModel> getContactMappingLiveData() {
        if (mContactMappingLiveData == null) {
            mContactMappingLiveData = new MutableLiveData<>();
        }
        return mContactMappingLiveData;
    }

    public void setContactMappingLiveData(MutableLiveData<ContactMappingModel> contactMappingLiveData) {
        mContactMappingLiveData = contactMappingLiveData;
    }

    public MutableLiveData<CustomerTicketCountModel> getCountModelLiveData() {
        if (mCountModelLiveData == null) {
            mCountModelLiveData = new MutableLiveData<>();
        }
        return mCountModelLiveData;
    }

    public void setCountModelLiveData(MutableLiveData<CustomerTicketCountModel> countModelLiveData) {
        mCountModelLiveData = countModelLiveData;
    }

    /**
     * Offline, it shows the no-network notice and returns with nothing posted; otherwise the
     * result arrives later through the holder, after the token request and the background request.
     */
    public void fetchContactMappingModel(Context context) {
        networkAvailability = new NetworkAvailability(context);
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        // The task is built before the token request so the callback can start it. Each callback
        // runs the task built by its own call.
        // Each AsyncTask instance can be executed only once.
        final FetchContactMapping fetchContactMapping = new FetchContactMapping(context);
        // The token values and any AuthorizationException are forwarded, but the invoke method
        // does not read them, so the task runs whatever the token outcome.
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, authException) -> {
                mFetchContactMapping = fetchContactMapping;
                invokeFetchContactMapping(accessToken, idToken, authException);
        });


    }

    /**
     * Executes the task held in the field rather than one passed in, so the callback must store
     * its task first, as it does just before this call.
     */
    private void invokeFetchContactMapping(String accessToken, String idToken, AuthorizationException authException) {
        mFetchContactMapping.execute();
    }

    public void fetchTicketCount(Context context, Integer cuid, Integer customerId, ArrayList<String> services, String ticketType) {

        CustomerTicketCountModel customerTicketModel = new CustomerTicketCountModel();
        // The qualified new shows the payload is an inner class, so it needs an enclosing model
        // instance; customerTicketModel is used only for that.
        CustomerTicketCountModel.CustomerTicketCountPayload ticketCountPayload = customerTicketModel.new CustomerTicketCountPayload();
        ticketCountPayload.setCuId(cuid);
        ticketCountPayload.setCustomerId(customerId);
        ticketCountPayload.setServices(services);

        // The type travels with the task so the result can be labeled; cuid, customerId and
        // services are passed on unchecked, nulls included.
        final FetchTicketCount fetchTicketCount = new FetchTicketCount(context, ticketType, ticketCountPayload);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, authException) -> {
                mFetchTicketCount = fetchTicketCount;
                invokeTicketCount(accessToken, idToken, authException);
        });

    }


    private void invokeTicketCount(String accessToken, String idToken, AuthorizationException authException) {
        mFetchTicketCount.execute();
    }

    /**
     * Shows a non-cancelable spinner, loads the mapping off the main thread, then closes the
     * spinner and posts the result, even a null one.
     */
    private class FetchContactMapping extends AsyncTask<Void, Void, ContactMappingModel> {
        Context context;
        ProgressDialog progressDialog;

        public FetchContactMapping(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching Customers...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);

        }

        @Override
        protected ContactMappingModel doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchContactMapping(context);
        }

        @Override
        protected void onPostExecute(ContactMappingModel contactMappingModel) {
            super.onPostExecute(contactMappingModel);

            if (progressDialog.isShowing())
                progressDialog.dismiss();

            mContactMappingLiveData.postValue(contactMappingModel);
        }
    }

    /**
     * Unlike the mapping task it shows no dialog; it only carries the type and payload into the
     * request.
     */
    private class FetchTicketCount extends AsyncTask<Void, Void, CustomerTicketCountModel> {
        Context context;
        CustomerTicketCountModel.CustomerTicketCountPayload mTicketCountPayload;
        private String mType;

        public FetchTicketCount(Context context, String type, CustomerTicketCountModel.CustomerTicketCountPayload ticketCountPayload) {
            this.context = context;
            this.mType = type;
            this.mTicketCountPayload = ticketCountPayload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CustomerTicketCountModel doInBackground(Void... voids) {
            // The same type string is sent with the request here and later stamped onto the
            // result.
            return NetworkManager.getInstance().getCusTicketCount(context, mType,mTicketCountPayload);
        }

        @Override
        protected void onPostExecute(CustomerTicketCountModel customerTicketCountModel) {
            super.onPostExecute(customerTicketCountModel);

            // A null result skips the stamping and is still set, so observers must accept null.
            if (customerTicketCountModel != null) {
                customerTicketCountModel.setTicketType(mType);
            }

            // Set, not posted: postValue keeps only the last of several results arriving together,
            // and the dashboard waits for every count.
            mCountModelLiveData.setValue(customerTicketCountModel);
        }
    }

}
