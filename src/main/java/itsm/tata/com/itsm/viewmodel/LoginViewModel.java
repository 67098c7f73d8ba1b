/*
 * Runs an OpenID authorization-code login through AppAuth, then a series of backend calls, and
 * reports each outcome to the UI through LiveData. initializeAppAuth chooses the service
 * configuration, either from fixed endpoints or from a fetched discovery document. It then
 * resolves a client ID (a static one, a stored registration, or a new registration) and posts an
 * AuthorizationRequest on mAuthRequestliveData. After the browser redirect, extractResponseData
 * checks the response, records it in the AuthStateManager and exchanges the code for tokens,
 * setting isAccessTokenCreated. Each fetch* method first gets a token from NetworkManager, then
 * runs an AsyncTask that shows a progress dialog, calls NetworkManager in the background and sets
 * the matching LiveData.
 */
package itsm.tata.com.itsm.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.models.AuthStateModel;
import itsm.tata.com.itsm.models.Configuration;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.UserDetails;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public class LoginViewModel extends AndroidViewModel {

    private static final String TAG = "LoginViewModel";

    private Configuration mConfiguration;
    private AuthStateManager mAuthStateManager;
    private AuthorizationService mAuthService;
    /**
     * Single-threaded, created in the constructor and shut down in onCleared; it runs
     * initializeClient after a discovery document arrives.
     */
    private ExecutorService mExecutor;
    /**
     * Filled from the static configuration, a stored registration or a fresh registration, and
     * read by createAuthRequest when it builds the request.
     */
    private final AtomicReference<String> mClientId = new AtomicReference<>();
    /**
     * Cleared by recreateAuthorizationService and replaced outright by extractResponseData with
     * the caller's reference, so a redirect is parsed against the caller's request rather than
     * against anything this class built.
     */
    private AtomicReference<AuthorizationRequest> mAuthRequest = new AtomicReference<>();
    private static final String osDetail = "ANDROID";
    /**
     * Values sent with the phone registration; deviceMake, model, authEnabled and isActive are
     * fixed in the constructor, while deviceId and fcmRegistrationToken are set by
     * fetchRegisterPhoneDetails.
     */
    String deviceId,fcmRegistrationToken, deviceMake, model, authEnabled, isActive;
    Context mContext;
    /**
     * Written by fetchUserEmailDetails and read only when its token callback runs, so the callback
     * uses whatever value is current at that moment.
     */
    String strUserName = "";

    /**
     * Each field keeps the most recent task; a new instance is made per call because an AsyncTask
     * can be executed only once.
     */
    RegisterPhoneDetails registerPhoneDetails;
    FetchUserEmail fetchUserEmailDetails;
    FetchUserLoginDetails fetchUserLoginDetails;
    FetchApproverRole fetchApprovalRole;
    LoginStatus loginStatus;

    /**
     * Created lazily on the first call to getAuthStateAndCode rather than at construction.
     */
    private MutableLiveData<AuthStateModel> authorizationCodeLiveData;
    private MutableLiveData<String> otpAccessTokenLiveData;

    /**
     * Receives the built AuthorizationRequest, or null when discovery fails.
     */
    private MutableLiveData<AuthorizationRequest> mAuthRequestliveData = new MutableLiveData<>();

    private MutableLiveData<ResponseStatus> registerPhoneDetailsLiveData = new MutableLiveData<>();
    private MutableLiveData<ResponseStatus> loginStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<String> approverLiveData = new MutableLiveData<>();
    private MutableLiveData<String> userEmailLiveData = new MutableLiveData<>();
    private MutableLiveData<UserDetails> userDetailsLiveData = new MutableLiveData<>();
    /**
     * Set to false on an error redirect, a state mismatch or a failed code exchange, and to true
     * once the exchange leaves the stored state authorized.
     */
    private MutableLiveData<Boolean> isAccessTokenCreated = new MutableLiveData<>();


    /**
     * Constructing required values
     */
    public LoginViewModel(@NonNull Application application) {
        super(application);
        deviceMake = Build.MANUFACTURER;
        model = Build.MODEL;
        // Fixed strings passed unchanged to the phone registration call.
        authEnabled = "0";isActive = "1";
        mExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After shutdown, isShutdown returns true, so a discovery reply arriving later submits
        // nothing; submitting to a shut-down executor would throw RejectedExecutionException.
        mExecutor.shutdown();
        if (mAuthService != null) {
            // Releases the AuthorizationService; it is null if initializeAppAuth was never called.
            mAuthService.dispose();
        }
    }

    public MutableLiveData<AuthorizationRequest> getmAuthRequestliveData() {
        return mAuthRequestliveData;
    }


    /**
     * Getting and initializing the values of MutableLiveData objects
     */
    public MutableLiveData<AuthStateModel> getAuthStateAndCode() {
        if (authorizationCodeLiveData == null) {
            authorizationCodeLiveData = new MutableLiveData<>();
        }
        return authorizationCodeLiveData;
    }

    public MutableLiveData<Boolean> checkAccessToken() {
        return isAccessTokenCreated;
    }



    @MainThread
    private void handleConfigurationRetrievalResult(
            AuthorizationServiceConfiguration config,
            AuthorizationException ex) {
        // A null config means discovery failed. The stored state is left as it was, and no client
        // or request is created, so mAuthRequestliveData gets null.
        if (config == null) {
            Log.i(TAG, "Failed to retrieve discovery document", ex);
            mAuthRequestliveData.setValue(null);
            return;
        }
        Log.i(TAG, "Discovery document retrieved");
        // The new state holds only the fetched configuration, so any earlier tokens or
        // registration are dropped.
        mAuthStateManager.replace(new AuthState(config));
        // Client setup runs on the executor instead of inside the discovery callback, unless the
        // view model has been cleared in the meantime.
        if (!mExecutor.isShutdown())
            mExecutor.submit(this::initializeClient);
    }

    /**
     * The three fields are assigned first because recreateAuthorizationService and
     * initializeClient read them. Example: a configuration with no discovery URI builds the
     * service configuration from the three endpoint URIs and resolves the client on this thread;
     * with a discovery URI, the work continues asynchronously in
     * handleConfigurationRetrievalResult.
     */
    @WorkerThread
    public void initializeAppAuth(Context mContext, Configuration mConfiguration,
                                 AuthStateManager mAuthStateManager) {

        this.mContext = mContext;
        this.mConfiguration = mConfiguration;
        this.mAuthStateManager = mAuthStateManager;

        // After a configuration change, stored tokens are discarded. acceptConfiguration marks the
        // change as seen, so the next call, and checkAuthStateConfig, no longer treat it as
        // changed.
        if (mConfiguration.hasConfigurationChanged()) {
            Log.i(TAG, "Configuration change detected, discarding old state");
            mAuthStateManager.replace(new AuthState());
            mConfiguration.acceptConfiguration();
        }

        // Must follow the field assignments, since createAuthorizationService uses mContext and
        // mConfiguration, and must precede initializeClient, which may register through
        // mAuthService.
        recreateAuthorizationService();

        if (mConfiguration.getDiscoveryUri() == null) {
            AuthorizationServiceConfiguration serviceConfig =
                    new AuthorizationServiceConfiguration(
                            mConfiguration.getAuthEndpointUri(),
                            mConfiguration.getTokenEndpointUri(),
                            mConfiguration.getRegistrationEndpointUri());
            mAuthStateManager.replace(new AuthState(serviceConfig));
            initializeClient();
            return;
        } else {
            Log.i(TAG, "Retrieving OpenID discovery doc");
            // The fetch is asynchronous; its result, or an exception, reaches
            // handleConfigurationRetrievalResult.
            AuthorizationServiceConfiguration.fetchFromUrl(
                    mConfiguration.getDiscoveryUri(),
                    (config, ex) -> handleConfigurationRetrievalResult(config, ex),
                    mConfiguration.getConnectionBuilder());
        }
    }

    /**
     * Client IDs are tried in order: static, previously registered, newly registered. Example:
     * with no static ID, but a registration response kept in the stored state, that ID is reused
     * and no network request is made.
     */
    @SuppressLint("WrongThread")
    @WorkerThread
    private void initializeClient() {
        if (mConfiguration.getClientId() != null) {
            Log.i(TAG, "Using static client ID:" + mConfiguration.getClientId());
            // use a statically configured client ID
            mClientId.set(mConfiguration.getClientId());
            initializeAuthRequest();
            return;
        }

        RegistrationResponse lastResponse =
                mAuthStateManager.getCurrent().getLastRegistrationResponse();
        if (lastResponse != null) {
            Log.i(TAG, "Using dynamic client ID:" + lastResponse.clientId);
            // already dynamically registered a client ID
            mClientId.set(lastResponse.clientId);
            initializeAuthRequest();
            return;
        }

        // dynamically register a client ID
        Log.i(TAG, "Dynamically registering client");
        // Registers the configured redirect URI as the only redirect and asks for
        // client_secret_basic, the method performTokenRequest later reads back from the state.
        RegistrationRequest registrationRequest = new RegistrationRequest.Builder(
                mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                Collections.singletonList(mConfiguration.getRedirectUri()))
                .setTokenEndpointAuthenticationMethod(ClientSecretBasic.NAME)
                .build();

        // Asynchronous; when it finishes, the response or error goes to
        // handleRegistrationResponse.
        mAuthService.performRegistrationRequest(
                registrationRequest,
                (response, ex) -> handleRegistrationResponse(response, ex));

    }

    @MainThread
    private void initializeAuthRequest() {
        createAuthRequest();
    }

    /**
     * Publishes with postValue, so this may run on any thread. The configuration and state
     * manager must be set, and mClientId must already hold an ID.
     */
    private void createAuthRequest() {
        // mClientId.get() must be non-null here; AppAuth's builder also generates a random state
        // value, which extractResponseData compares with the redirect.
        Log.i(TAG, "Creating auth request for login hint:");
        AuthorizationRequest.Builder authRequestBuilder =
                new AuthorizationRequest.Builder(
                        mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                        mClientId.get(),
                        ResponseTypeValues.CODE,
                        mConfiguration.getRedirectUri())
                        .setScope(mConfiguration.getScope());
        mAuthRequestliveData.postValue(authRequestBuilder.build());
    }

    @MainThread
    private void handleRegistrationResponse(
            RegistrationResponse response,
            AuthorizationException ex) {
        // The state manager is updated before the null check, so a failed registration is recorded
        // as well as a successful one.
        mAuthStateManager.updateAfterRegistration(response, ex);
        if (response == null) {
            Log.i(TAG, "Failed to dynamically register client", ex);
            // On failure nothing is posted, so mAuthRequestliveData keeps its previous value.
            return;
        }

        Log.i(TAG, "Dynamically registered client:" + response.clientId);
        // The stored registration lets a later initializeClient reuse this ID without registering
        // again.
        mClientId.set(response.clientId);
        initializeAuthRequest();
    }

    private void recreateAuthorizationService() {
        // The old service is disposed of before it is replaced.
        if (mAuthService != null) {
            Log.i(TAG, "Discarding existing AuthService instance");
            mAuthService.dispose();
        }
        mAuthService = createAuthorizationService();
        // A new service invalidates any pending request reference, so it is cleared here.
        mAuthRequest.set(null);
    }

    /**
     * Needs mContext and mConfiguration to be set already; the connection builder is taken from
     * the configuration.
     */
    private AuthorizationService createAuthorizationService() {
        Log.i(TAG, "Creating authorization service");
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        builder.setConnectionBuilder(mConfiguration.getConnectionBuilder());
        return new AuthorizationService(
                mContext,
                builder.build());
    }

    @MainThread
    private void exchangeAuthorizationCode(AuthorizationResponse authorizationResponse) {
        Log.d(TAG, "Exchanging authorization code");
        // createTokenExchangeRequest builds the code-for-token request from the authorization
        // response and its original request.
        performTokenRequest(
                authorizationResponse.createTokenExchangeRequest(),
                (response, ex) -> handleCodeExchangeResponse(response, ex));
    }

    @MainThread
    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        ClientAuthentication clientAuthentication;
        try {
            // The client credentials come from the stored state, for example the secret from a
            // dynamic registration.
            clientAuthentication = mAuthStateManager.getCurrent().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            Log.d("exception", String.valueOf(ex));
            // On an unsupported method the request is never sent, so no callback runs and
            // isAccessTokenCreated is left unchanged.
            return;
        }
        // Each token request disposes of the current service and builds a fresh one with the same
        // connection builder.
        if (mAuthService != null) {
            mAuthService.dispose();
        }
        mAuthService = new AuthorizationService(mContext, new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder()).build());
        mAuthService.performTokenRequest(
                request,
                clientAuthentication,
                callback);
    }

    @SuppressLint("WrongThread")
    @WorkerThread
    private void handleCodeExchangeResponse(
            @Nullable TokenResponse tokenResponse,
            @Nullable AuthorizationException authException) {
        // The state is updated first, so isAuthorized reflects either the new tokens or the error.
        // With a null tokenResponse it stays unauthorized and the result is false.
        mAuthStateManager.updateAfterTokenResponse(tokenResponse, authException);
        if (!mAuthStateManager.getCurrent().isAuthorized()) {
            Log.d(TAG, "Authorization Code exchange failed" + ((authException != null) ?
                    authException.error : ""));
            isAccessTokenCreated.setValue(false);
        } else {
            isAccessTokenCreated.setValue(true);
        }
    }

    /**
     * Returns true only when the stored state is authorized and the configuration is unchanged.
     * For example, a changed configuration gives false even when valid tokens exist. It also
     * assigns the three fields as a side effect.
     */
    public boolean checkAuthStateConfig(Context mContext, Configuration mConfiguration,
                                        AuthStateManager mAuthStateManager) {
        /* Init Required Values */
        this.mContext = mContext;
        this.mAuthStateManager = mAuthStateManager;
        this.mConfiguration = mConfiguration;

        return this.mAuthStateManager.getCurrent().isAuthorized() &&
                !this.mConfiguration.hasConfigurationChanged();
    }

    /**
     * To Extract Response data from Input Url
     * @param responseData Input URL
     */
    public void extractResponseData(Uri responseData,
                                    AtomicReference<AuthorizationRequest> mAuthRequest,
                                    AuthStateManager mAuthStateManager) {
        // Both references replace the fields, so later steps such as exchangeAuthorizationCode
        // work on the caller's state manager.
        this.mAuthRequest = mAuthRequest;
        this.mAuthStateManager = mAuthStateManager;
        // An error parameter in the redirect ends the flow with false, and nothing is written to
        // the state manager.
        if (responseData.getQueryParameterNames().contains("error")){
            AuthorizationException.fromOAuthRedirect(responseData);
            isAccessTokenCreated.setValue(false);
        } else {
            // authorization succeeded
            AuthorizationResponse response = new AuthorizationResponse.Builder(mAuthRequest.get())
                    .fromUri(responseData)
                    .build();
            // The response is built against the caller's request. A state value that differs from
            // the request's state stops the flow before any stored state changes.
            if (!TextUtils.equals(response.state, mAuthRequest.get().state)) {
                Log.d(TAG, "Authorization response state does not match request");
                isAccessTokenCreated.setValue(false);
                return;
            }
            Log.d("response", String.valueOf(response));
            AuthorizationException ex = null;
            Log.d("exception", String.valueOf(ex));

            if (response != null){
                mAuthStateManager.updateAfterAuthorization(response,null);
            }

            // Only a response that carries a code goes on to the token exchange; otherwise
            // isAccessTokenCreated is not set.
            if (response != null && response.authorizationCode != null) {
                mAuthStateManager.updateAfterAuthorization(response, null);
                exchangeAuthorizationCode(response);
            } else {
                Log.d(TAG, "No authorization state retained - reauthorization required");
            }
        }
    }

    // Register Phone Details

    public MutableLiveData<ResponseStatus> getRegisterPhoneDetails() {
        return registerPhoneDetailsLiveData;
    }

    // Login Status Details

    public MutableLiveData<ResponseStatus> getLoginStatusDetails() {
        return loginStatusLiveData;
    }

    // Role Details

    public MutableLiveData<String> getApproverRoleDetails(){

        return approverLiveData;

    }

    // User Details

    public MutableLiveData<UserDetails> getUserLoginDetails(){

        return userDetailsLiveData;

    }


    // User Email
    public MutableLiveData<String> getUserEmailDetails() {

        return userEmailLiveData;

    }

    public void fetchRegisterPhoneDetails(Context context, String regId){

        mContext = context;
        fcmRegistrationToken = regId;
        // Stored by LoginActivity just before, as ScanQr stores its own.
        deviceId = new SharedPrefUtil(context).getString("Device-ID", null);

        // The task is started from the token callback; the callback's tokens and exception are not
        // passed on to it.
        NetworkManager.getInstance().fetchToken(context,
                (accessToken, idToken, ex) -> fetchRegisterPhoneDetailsMethod(accessToken, idToken, ex));


    }

    /**
     * A new task per call, since each AsyncTask instance runs only once.
     */
    private void fetchRegisterPhoneDetailsMethod(String accessToken, String idToken, AuthorizationException ex) {
        registerPhoneDetails = new RegisterPhoneDetails();
        registerPhoneDetails.execute();
    }

    public void fetchUserEmailDetails(Context context, String userID){
        mContext = context;
        // Kept in a field because the task is built later, inside the token callback.
        strUserName = userID;

        NetworkManager.getInstance().fetchToken(context,
                (accessToken, idToken, ex) -> fetchUserEmailDetailsMethod(accessToken, idToken, ex));


    }

    private void fetchUserEmailDetailsMethod(String accessToken, String idToken, AuthorizationException ex) {
        // The user name is copied into the task when it is built, so later changes to strUserName
        // do not affect a task that is already running.
        fetchUserEmailDetails = new FetchUserEmail(strUserName);
        fetchUserEmailDetails.execute();
    }

    public void fetchLoginStatus(Context context){
        // The task reads mContext when it runs, so the most recent context passed to any fetch*
        // method is the one it uses.
        mContext = context;

        NetworkManager.getInstance().fetchToken(context,
                (accessToken, idToken, ex) -> fetchLoginStatusMethod(accessToken, idToken, ex));


    }

    private void fetchLoginStatusMethod(String accessToken, String idToken, AuthorizationException ex) {
        loginStatus = new LoginStatus();
        loginStatus.execute();
    }

    public void fetchApprovalRole(Context context){
        mContext = context;

        NetworkManager.getInstance().fetchToken(context,
                (accessToken, idToken, ex) -> fetchApprovalRoleMethod(accessToken, idToken, ex));


    }

    private void fetchApprovalRoleMethod(String accessToken, String idToken, AuthorizationException ex) {
        fetchApprovalRole = new FetchApproverRole();
        fetchApprovalRole.execute();
    }

    public void fetchUserLoginDetails(Context context){
        mContext = context;

        NetworkManager.getInstance().fetchToken(context,
                (accessToken, idToken, ex) -> fetchUserLoginDetailsMethod(accessToken, idToken, ex));


    }

    private void fetchUserLoginDetailsMethod(String accessToken, String idToken, AuthorizationException ex) {
        fetchUserLoginDetails = new FetchUserLoginDetails();
        fetchUserLoginDetails.execute();
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
     * the dialog is built on mContext.
     */
    private class RegisterPhoneDetails extends AsyncTask<Void, Void, ResponseStatus> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Registering User's Phone");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            // Reads the view model's fields when the background step runs, not when the task was
            // created.
            ResponseStatus status = NetworkManager.getInstance().registerPhoneDetails(
                    mContext, deviceId, fcmRegistrationToken,
                    osDetail, deviceMake, model, authEnabled, isActive);
            return status;
        }

        @Override
        protected void onPostExecute(ResponseStatus response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null status is published as null, so observers must treat null as a failed
            // registration.
            if (response != null) {
                registerPhoneDetailsLiveData.setValue(response);
            } else {
                registerPhoneDetailsLiveData.setValue(null);
            }
        }
    }

    /**
     * The dialog is non-cancelable, so it stays up until onPostExecute dismisses it.
     */
    private class FetchUserEmail extends AsyncTask<Void, Void, String>{
        ProgressDialog progressDialog;
        String userName;

        public FetchUserEmail(String userName){
            this.userName = userName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching Details...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected String doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchUserEmail(mContext, userName);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // A null email is published as-is for observers to handle.
            if (response != null){
                userEmailLiveData.setValue(response);
            } else {
                userEmailLiveData.setValue(null);
            }

        }
    }

    /**
     * Same pattern as the other tasks: a non-cancelable dialog, a background call to
     * NetworkManager, and the result set on userDetailsLiveData.
     */
    private class FetchUserLoginDetails extends AsyncTask<Void, Void, UserDetails>{
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching User Details...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected UserDetails doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchUserDetails(mContext);
        }

        @Override
        protected void onPostExecute(UserDetails response) {
            super.onPostExecute(response);
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (response == null){
                userDetailsLiveData.setValue(null);
            } else {
                userDetailsLiveData.setValue(response);
            }
        }
    }

    /**
     * Performs the login call in the background; its ResponseStatus, or null, is set on
     * loginStatusLiveData.
     */
    private class LoginStatus extends AsyncTask<Void, Void, ResponseStatus>{
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Signing In...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            // The second argument is passed as true to NetworkManager.logIn.
            return NetworkManager.getInstance().logIn(mContext, true);
        }

        @Override
        protected void onPostExecute(ResponseStatus response) {
            super.onPostExecute(response);
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (response == null){
                loginStatusLiveData.setValue(null);
            } else {
                loginStatusLiveData.setValue(response);
            }
        }
    }

    /**
     * Fetches the approver role as a string and sets it on approverLiveData, passing null through.
     */
    private class FetchApproverRole extends AsyncTask<Void, Void, String>{
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Finalizing...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected String doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchApproverRole(mContext);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (response == null){
                approverLiveData.setValue(null);
            } else {
                approverLiveData.setValue(response);
            }
        }
    }

}
