/*
 * Drives the customer's add-ticket screen. It loads the logged-in user's details, host names,
 * incident issue types and service request types, and it submits incident tickets and service
 * requests. Each public invoke method first asks NetworkManager for a token, and the token
 * callback starts one AsyncTask. That task shows a spinner, makes its network call on a background
 * thread, then on the main thread closes the spinner and posts the result to its own
 * MutableLiveData. The lookups keep their arguments in view-model fields that the callback reads,
 * while the two submit calls build their task up front and keep it in a field.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.AddTicketCustomerModel;
import itsm.tata.com.itsm.models.HostNameModel;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

import net.openid.appauth.AuthorizationException;

public class AddTicketCustomerViewModel extends AndroidViewModel {
    private FetchHostName mFetchHostName;
    private FetchIncidentIssueType mFetchIncidentIssueType;
    private FetchServiceRequestType mFetchServiceRequestType;
    private CreateIncidentTicket mCreateIncidentTicket;
    private CreateServiceRequest mCreateServiceRequest;

    private FetchUserDetails mFetchUserDetails;
    /**
     * Each of these six holders is written by exactly one task's onPostExecute, so an observer of
     * one getter sees only that call's results. Whatever NetworkManager returns, including null,
     * is posted unchanged.
     */
    private MutableLiveData<AddTicketCustomerModel.UserDetailsResponse> userDetailsMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<HostNameModel> hostNameLiveData = new MutableLiveData<>();
    private MutableLiveData<AddTicketCustomerModel.IssueTypeResponse> issueLiveData = new MutableLiveData<>();
    private MutableLiveData<AddTicketCustomerModel.RequestTypeResponse> requestTypeLiveData = new MutableLiveData<>();
    private MutableLiveData<AddTicketCustomerModel.TicketResponse> incidentTicketLiveDate = new MutableLiveData<>();
    private MutableLiveData<AddTicketCustomerModel.TicketResponse> serviceRequestLiveDate = new MutableLiveData<>();
    /**
     * Request fields for the lookup calls. They are set by the public invoke methods and read only
     * when the token callback builds the task, so a second call made before an earlier callback
     * runs replaces the values that callback will use.
     */
    private String mOffset = "";
    private Context mContext;
    private String mCustomerId;
    private String mCuId;
    private ArrayList<String> mProductName;
    private String mfilterValue = "";
    private Boolean mIsPage;
    private String mProductType;
    private String mImapct;
    private String mCategory;




    public AddTicketCustomerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Only the context is recorded here; the task is created later in the token callback. mContext
     * therefore has to still be usable for a dialog when that callback fires.
     */
    public void invokeLoggedInUserDetails(Context context) {
        mContext = context;
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            // The private overload reads none of the three callback arguments; the token fetch
            // only decides when the task starts.
            invokeLoggedInUserDetails(accessToken, idToken, ex);
        });
    }

    public void invokeHostNameApi(Context context,
                                  String lastCallId,
                                  String organizationId,
                                  String customerId,
                                  ArrayList<String> productName,
                                  String filterValue,
                                  Boolean isPage) {
        mContext = context;
        // organizationId is stored in mCustomerId and customerId in mCuId, and FetchHostName
        // receives them in that order as its customerId and cuId. lastCallId becomes the offset
        // passed on to fetchHostName, and isPage must be non-null because the task unboxes it.
        mCustomerId = organizationId;
        mCuId = customerId;
        mProductName = productName;
        mOffset = lastCallId;
        mIsPage = isPage;
        mfilterValue = filterValue;
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            invokeHostNameDetails(accessToken, idToken, ex);
        });

    }



    public void invokeIncidentIssueTypeApi(Context context,
                                           String serviceType,
                                           String impact){
            mContext = context;
            // serviceType is kept as mProductType and reaches fetchIncidentIssueType as its
            // productType argument, followed by the impact.
            mProductType = serviceType;
            mImapct = impact;
                NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
                    invokeIncidentIssueTypeDetails(accessToken, idToken, ex);
                });

    }




    private void invokeIncidentIssueTypeDetails(String accessToken,
                                            String idToken,
                                            AuthorizationException ex){
            // A new task is built on every callback because an AsyncTask instance can be executed
            // only once.
            mFetchIncidentIssueType = new FetchIncidentIssueType(mContext,mProductType,mImapct);
            mFetchIncidentIssueType.execute();

    }

    public void invokeSubmitIncidentTicketApi(Context context,
                                              String productIdentifier,
                                              String issueType,
                                              String impact,
                                              String shortDescription,
                                              String description,
                                              String contactName,
                                              String contactMailId,
                                              String contactPhoneNum,
                                              String issueOccuranceDate
                                              ){
        // Unlike the lookups, the ticket task is built here from the arguments, before the token
        // is requested, and it is held in mCreateIncidentTicket. productIdentifier becomes the
        // task's serviceIdentifier, and the contact phone number becomes contactNumber.
        mCreateIncidentTicket = new CreateIncidentTicket(context,
                productIdentifier,
                issueType,
                impact,
                shortDescription,
                description,
                contactName,
                contactMailId,
                contactPhoneNum,
                issueOccuranceDate);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            invokeSubmitIncidentTicketApi(accessToken, idToken, ex);
        });
    }

    private void invokeSubmitIncidentTicketApi(String accessToken,
                                               String idToken,
                                               AuthorizationException ex){
        // Executes whatever task mCreateIncidentTicket holds when the callback fires, which is the
        // one built by the most recent submit call.
        mCreateIncidentTicket.execute();
    }

    public void invokeServiceRequestApi(Context context,
                                        String catalogId,
                                        String category,
                                        String contactName,
                                        String contactMailId,
                                        String contactPhoneNum,
                                        String shortDescription,
                                        String description,
                                        String itemMasterId
                                        ){
        // catalogId is passed as the task's catalogName and itemMasterId as its serviceIdentifier.
        // Both reach createServiceRquestTicket in those positions, with catalogName first and
        // serviceIdentifier last.
        mCreateServiceRequest = new CreateServiceRequest(context,catalogId,category,contactName,contactMailId,
                contactPhoneNum,shortDescription,description,itemMasterId);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            invokeServiceRequestApi(accessToken, idToken, ex);
        });
    }

    private void invokeServiceRequestApi(String accessToken,
                                        String idToken,
                                        AuthorizationException ex){
        mCreateServiceRequest.execute();
    }

    public void invokeServiceRequestTypeApi(Context context,
                                           String category){
        mContext = context;
        // The category is held in a field until the token callback hands it to
        // FetchServiceRequestType.
        mCategory = category;
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            invokeServiceRequestTypeDetails(accessToken, idToken, ex);
        });

    }

    private void invokeServiceRequestTypeDetails(String accessToken,
                                                String idToken,
                                                AuthorizationException ex){
        mFetchServiceRequestType = new FetchServiceRequestType(mContext,mCategory);
        mFetchServiceRequestType.execute();

    }

    private void invokeHostNameDetails(String accessToken,
                                       String idToken,
                                       net.openid.appauth.AuthorizationException ex) {
        // Argument order matters here: the constructor takes the offset second, while
        // fetchHostName later receives it last.
        mFetchHostName = new FetchHostName(mContext, mOffset, mCustomerId, mCuId, mProductName,mfilterValue, mIsPage);

        mFetchHostName.execute();

    }

    private void invokeLoggedInUserDetails(String accessToken,
                                           String idToken,
                                           net.openid.appauth.AuthorizationException ex) {
        mFetchUserDetails = new FetchUserDetails(mContext);
        mFetchUserDetails.execute();
    }

    /**
     * The getters return the mutable holders themselves, and observers receive each value that a
     * task posts on the main thread.
     */
    public MutableLiveData<AddTicketCustomerModel.UserDetailsResponse> getLoggedInUserDetails() {
        return userDetailsMutableLiveData;
    }

    public MutableLiveData<HostNameModel> getHostNameLiveData() {
        return hostNameLiveData;
    }

    public MutableLiveData<AddTicketCustomerModel.IssueTypeResponse> getIssueTypeLiveData(){
        return issueLiveData;
    }

    public MutableLiveData<AddTicketCustomerModel.TicketResponse> getIncidentTicketLiveDate(){
        return incidentTicketLiveDate;
    }

    public MutableLiveData<AddTicketCustomerModel.TicketResponse> getServiceRequestLiveData(){
        return serviceRequestLiveDate;
    }


    public MutableLiveData<AddTicketCustomerModel.RequestTypeResponse> getRequestTypeLiveData(){
        return requestTypeLiveData;
    }

    public void showAlert(String title, String message) {
        // Delegates to NetworkManager, which decides how the alert is displayed.
        NetworkManager.getInstance().showAlert(title, message);
    }

    /**
     * Loads the logged-in user's details. It always shows the spinner, because this lookup has no
     * paging flag.
     */
    public class FetchUserDetails extends AsyncTask<Void, Void, AddTicketCustomerModel.UserDetailsResponse> {
        ProgressDialog progressDialog;
        Context context;
        String page;

        public FetchUserDetails(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute
            // dismisses it. It is displayed through AppUtils.showUntilDestroyed rather than by
            // calling show directly.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected AddTicketCustomerModel.UserDetailsResponse doInBackground(Void... voids) {

            // Runs on the background thread, so the network call keeps the UI thread free.
            return NetworkManager.getInstance().fetchUsedLoggedInfo(context);
        }

        @Override
        protected void onPostExecute(AddTicketCustomerModel.UserDetailsResponse listData) {
            super.onPostExecute(listData);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // onPostExecute runs on the main thread, which MutableLiveData.setValue requires.
            userDetailsMutableLiveData.setValue(listData);
        }
    }

    /**
     * Fetches one batch of host names. When isPage is true it is loading a further page, and no
     * spinner is created for it.
     */
    public class FetchHostName extends AsyncTask<Void, Void, HostNameModel> {

        ProgressDialog progressDialog;
        Context context;
        String offset;
        String customerId;
        String cuId;
        ArrayList<String> mProductName = null;
        String filterValue = null;
        Boolean isPage;

        public FetchHostName(Context c, String callId, String customerId, String cuId, ArrayList<String> productName, String filterValue, Boolean isPage) {
            this.context = c;
            this.customerId = customerId;
            this.cuId = cuId;
            this.mProductName = productName;
            this.offset = callId;
            this.isPage = isPage;
            this.filterValue = filterValue;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With isPage true, progressDialog stays null, which is why onPostExecute checks
            // isPage again before touching the dialog.
            if (!isPage) {

                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                AppUtils.getInstance().showUntilDestroyed(progressDialog);
            }
        }

        @Override
        protected HostNameModel doInBackground(Void... voids) {
            HostNameModel hostNameResponse = new HostNameModel();
            // The offset is passed last. Whatever fetchHostName returns, null included, becomes
            // the posted value.
            hostNameResponse = NetworkManager.getInstance().fetchHostName(context, customerId, cuId, mProductName, filterValue, offset);
            return hostNameResponse;
        }

        @Override
        protected void onPostExecute(HostNameModel listData) {
            super.onPostExecute(listData);
            if (!isPage) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            hostNameLiveData.setValue(listData);


        }
    }

    /**
     * Loads the issue types for a product type and impact pair, always behind a spinner.
     */
    public class FetchIncidentIssueType extends AsyncTask<Void, Void, AddTicketCustomerModel.IssueTypeResponse> {

        ProgressDialog progressDialog;
        Context context;
        String productType;
        String impact;
        String page;

        public FetchIncidentIssueType(Context c, String productType, String impact) {
            this.context = c;
            this.productType = productType;
            this.impact = impact;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected AddTicketCustomerModel.IssueTypeResponse doInBackground(Void... voids) {
            // productType and impact are forwarded in the same order in which
            // invokeIncidentIssueTypeApi received them.
            return NetworkManager.getInstance().fetchIncidentIssueType(context, productType, impact);
        }

        @Override
        protected void onPostExecute(AddTicketCustomerModel.IssueTypeResponse listData) {
            super.onPostExecute(listData);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            issueLiveData.setValue(listData);
        }
    }

    /**
     * Carries one incident form's values from invokeSubmitIncidentTicketApi to
     * createIncidentTicket.
     */
    public class CreateIncidentTicket extends AsyncTask<Void, Void, AddTicketCustomerModel.TicketResponse> {

        ProgressDialog progressDialog;
        Context context;
        String serviceType;
        String serviceIdentifier;
        String issueType;
        String impact;
        String shortDescription;
        String description;
        String contactName;
        String contactMailID;
        String contactNumber;
        String issueOccurenceDate;
        String page;


        public CreateIncidentTicket(Context c,
                                    String serviceIdentifier,
                                    String issueType,
                                    String impact,
                                    String shortDescription,
                                    String description,
                                    String contactName,
                                    String contactMailId,
                                    String contactPhoneNum,
                                    String issueOccuranceDate) {
            this.context = c;
            this.serviceIdentifier = serviceIdentifier;
            this.issueType = issueType;
            this.impact = impact;
            this.shortDescription = shortDescription;
            this.description = description;
            this.contactName = contactName;
            this.contactMailID = contactMailId;
            this.contactNumber = contactPhoneNum;
            this.issueOccurenceDate = issueOccuranceDate;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected AddTicketCustomerModel.TicketResponse doInBackground(Void... voids) {
            // The argument order has to match createIncidentTicket: serviceIdentifier first and
            // the occurrence date last.
            return NetworkManager.getInstance().createIncidentTicket(context,
                    serviceIdentifier,
                    issueType,
                    impact,
                    shortDescription,
                    description,
                    contactName,
                    contactMailID,
                    contactNumber,
                    issueOccurenceDate);
        }

        @Override
        protected void onPostExecute(AddTicketCustomerModel.TicketResponse listData) {
            super.onPostExecute(listData);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Each submission's response is posted here, so an observer of
            // getIncidentTicketLiveDate sees the outcome of every submit.
            incidentTicketLiveDate.setValue(listData);
        }
    }

    /**
     * Carries one service request form's values to createServiceRquestTicket. catalogName holds
     * the catalogId and serviceIdentifier holds the itemMasterId.
     */
    public class CreateServiceRequest extends AsyncTask<Void, Void, AddTicketCustomerModel.TicketResponse> {

        ProgressDialog progressDialog;
        Context context;
        String catalogName;
        String category;
        String contactName;
        String contactMailID;
        String contactNumber;
        String shortDescription;
        String description;
        String page;
        String serviceIdentifier;
        String issueType;
        String impact;


        public CreateServiceRequest(Context c,
                                    String catalogName,
                                    String category,
                                    String contactName,
                                    String contactMailId,
                                    String contactPhoneNum,
                                    String shortDescription,
                                    String description,
                                    String serviceIdentifier) {
            this.context = c;
            this.catalogName = catalogName;
            this.category = category;
            this.contactName = contactName;
            this.contactMailID = contactMailId;
            this.contactNumber = contactPhoneNum;
            this.shortDescription = shortDescription;
            this.description = description;
            this.serviceIdentifier = serviceIdentifier;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected AddTicketCustomerModel.TicketResponse doInBackground(Void... voids) {
            // The order here differs from the incident call: the contact details come before the
            // descriptions, and serviceIdentifier comes last.
            return NetworkManager.getInstance().createServiceRquestTicket(context,
                    catalogName,
                    category,
                    contactName,
                    contactMailID,
                    contactNumber,
                    shortDescription,
                    description,
                    serviceIdentifier);
        }

        @Override
        protected void onPostExecute(AddTicketCustomerModel.TicketResponse listData) {
            super.onPostExecute(listData);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Service requests post to their own holder, so that holder's observers never receive
            // incident responses.
            serviceRequestLiveDate.setValue(listData);

        }
    }

    /**
     * Loads the request types for one category behind a spinner and posts them to
     * requestTypeLiveData.
     */
    public class FetchServiceRequestType extends AsyncTask<Void, Void, AddTicketCustomerModel.RequestTypeResponse> {

        ProgressDialog progressDialog;
        Context context;
        String category;
        String page;

        public FetchServiceRequestType(Context c, String category) {
            this.context = c;
            this.category = category;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);

        }

        @Override
        protected AddTicketCustomerModel.RequestTypeResponse doInBackground(Void... voids) {
            // The category is the only lookup key sent, together with the context.
            return NetworkManager.getInstance().fetchServiceRequestType(context, category);
        }

        @Override
        protected void onPostExecute(AddTicketCustomerModel.RequestTypeResponse listData) {
            super.onPostExecute(listData);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }

            requestTypeLiveData.setValue(listData);
        }
    }


}
