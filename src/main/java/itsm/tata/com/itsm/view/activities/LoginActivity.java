/*
 * Signs the user in through an OpenID Connect authorization-code flow shown in an embedded
 * WebView, then runs a chain of backend calls before opening the Dashboard. LoginViewModel builds
 * an AppAuth AuthorizationRequest, whose URI is loaded in the WebView, and AppAuthWebViewClient
 * catches the redirect carrying the code and passes it to extractResponseData. Each later step is
 * started by a LiveData observer. When checkAccessToken emits true, the chain registers the device
 * with its Firebase token, then fetches user details, then e-mail, then the approval role for some
 * user types, and then login status, whose success value opens the Dashboard. Results go to
 * SharedPrefUtil and to static fields in Constants. On load errors, a no-connection view with a
 * try-again button replaces the WebView.
 */
package itsm.tata.com.itsm.view.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.models.AuthStateModel;
import itsm.tata.com.itsm.models.Configuration;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.UserDetails;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.viewmodel.LoginViewModel;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthorizationRequest;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = "Login Activity";
    //Initializing Objects
    Context mContext;
    LoginViewModel mLoginViewModel;
    /**
     * Holds the current authorization request. The AppAuth observer sets it, setUpWebView reads
     * its URI, and both code paths pass it to extractResponseData so the response can be matched
     * to the request that produced it.
     */
    AtomicReference<AuthorizationRequest> mAuthRequest = new AtomicReference<>();
    //Initializing Strings
    String deviceId = "", fcmRegistrationToken;
    //Initializing boolean values
    boolean isError = false,
            isAuthorized = false,
            isAccessTokenExpired, isRedirected = false, isChainObserved = false;
    //Initializing views
    ProgressDialog progressDialog;
    NetworkAvailability networkAvailability;
    String username = "";
    @BindView(R.id.WebView)
    WebView mWebView;
    @BindView(R.id.lin_no_internet_connection)
    LinearLayout noInternerConnection;

    @BindView(R.id.try_again_btn)
    Button tryAgainButton;

    private AuthStateManager mAuthStateManager;
    private Configuration mConfiguration;
    private SharedPrefUtil mSharedPreference;
    private String urlToLoad;
    AtomicReference<AuthorizationRequest> mLoginAuthRequest = new AtomicReference<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keycloak_login);
        initialize();
    }

    /**
     * The order matters: views must be bound before intializeObjects sets the button listener, and
     * the view model must exist before removeObserver uses it. This method also runs again from
     * shouldOverrideUrlLoading, so it must tolerate repeat calls.
     */
    public void initialize() {
        ButterKnife.bind(this);
        intializeObjects();
        // Drops the AppAuth request and access-token observers before getIntentData may register
        // them again, so that a repeat call to initialize does not leave duplicate observers
        // firing twice.
        removeObserver();

        checkIsVpnConnectedForDevEnvironment();

        // The downstream chain observers are added only on the first call. Later calls to
        // initialize skip them, so each step of the chain runs once per emitted value.
        if (!isChainObserved) {
            isChainObserved = true;
            observeAuthorizationCodeData();
            observeRegisterPhoneDetails();
            observeUserLoginDetails();
            observerUserEmailDetails();
            observeLoginStatus();
            observeApprovalRole();
        }

    }

    /**
     * Reads the expired-token flag from the launching intent and asks the view model whether a
     * stored auth state already exists. Only when checkIsAuthorized declines to jump to the
     * Dashboard does it start AppAuth setup and observe its output.
     */
    private void getIntentData() {
        isAccessTokenExpired = getIntent().getBooleanExtra("Access_token_Expired", false);
        isAuthorized = mLoginViewModel.checkAuthStateConfig(this, mConfiguration, mAuthStateManager);
        if (!checkIsAuthorized()) {
            mLoginViewModel.initializeAppAuth(this, mConfiguration, mAuthStateManager);
            observeAppAuthData();
        }
    }

    /**
     * Compares a flavour string against "Dev". Only in that case does login wait for a VPN
     * interface, showing the no-connection view until one is up. Otherwise it goes straight to
     * getIntentData.
     */
    private void checkIsVpnConnectedForDevEnvironment() {
        String flavour = "prod";
        if (flavour.equalsIgnoreCase("Dev")) {
            if (!isVpnConnected()) {
                noInternerConnection.setVisibility(View.VISIBLE);
            } else {
                noInternerConnection.setVisibility(View.GONE);
                getIntentData();
            }
        } else {
            getIntentData();
        }
    }

    public void removeObserver() {
        mLoginViewModel.getmAuthRequestliveData().removeObservers(this);
        mLoginViewModel.checkAccessToken().removeObservers(this);

    }

    /**
     * Both conditions are required: a stored auth state with an expired token still falls through
     * to a fresh AppAuth login. On success it marks the user logged in, starts the Dashboard and
     * finishes this activity, and the true result tells the caller to skip AppAuth setup.
     */
    public boolean checkIsAuthorized() {
        if (isAuthorized && !isAccessTokenExpired) {
            mSharedPreference.setLoginInfo("isLoggedIn", true);
            mContext.startActivity(new Intent(mContext, Dashboard.class));
            finish();
            return true;
        }
        return false;
    }

    /**
     * Each call creates new view-model-side helpers and reloads the stored USERNAME. That stored
     * name later decides whether onPageStarted shows a progress dialog.
     */
    public void intializeObjects() {
        mContext = this;
        networkAvailability = new NetworkAvailability(mContext);
        mLoginViewModel = ViewModelProviders.of(LoginActivity.this).get(LoginViewModel.class);

        mAuthStateManager = AuthStateManager.getInstance(LoginActivity.this);
        mConfiguration = Configuration.getInstance(LoginActivity.this, true);
        mSharedPreference = new SharedPrefUtil(mContext);
        mSharedPreference.saveBoolean("isKeycloak", true);

        // This sets a process-wide static, so every later reader of Constants.HEADER_KEY sees this
        // value once a login screen has been created.
        Constants.HEADER_KEY = "Authorization";
        username = mSharedPreference.getString("USERNAME", "");
        tryAgainButton.setOnClickListener(this);
    }

    private void observeAuthorizationCodeData() {
        // Handles an authorization code delivered as data rather than through a WebView redirect.
        // A null model or a null code both fall back to showLoginFailedAlert, which reloads the
        // login page. The remote version string is stored before the code is checked, so it is
        // saved even on failure.
        mLoginViewModel.getAuthStateAndCode().observe(LoginActivity.this, new Observer<AuthStateModel>() {
            @Override
            public void onChanged(@Nullable AuthStateModel authStateModel) {
                if (authStateModel != null) {
                    String authCode = authStateModel.getData().getCode();
                    String authState = authStateModel.getData().getState();

                    String version = authStateModel.getData().getVersion();
                    mSharedPreference.saveString("REMOTE APP VERSION", version);

                    if (authCode != null) {
                        mAuthStateManager = AuthStateManager.getInstance(LoginActivity.this);
                        mConfiguration = Configuration.getInstance(LoginActivity.this, false);
                        mLoginViewModel.initializeAppAuth(LoginActivity.this, mConfiguration, mAuthStateManager);
                        // Rebuilds a redirect-style URI so extractResponseData can parse it as if
                        // the browser had been redirected. The same state value is used for both
                        // state and session_state, followed by the code.
                        String url = "https://app.portal.example/itsmv1/?state=" +
                                authState + "&session_state=" + authState + "&code=" + authCode;

                        mLoginViewModel.extractResponseData(Uri.parse(url), mAuthRequest, mAuthStateManager);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } else {
                        showLoginFailedAlert();
                    }
                } else {
                    showLoginFailedAlert();
                }
            }
        });
    }

    /**
     * Dismisses any spinner, shows a toast, and reloads the authorization page. This relies on
     * mAuthRequest already holding a request from an earlier AppAuth emission.
     */
    public void showLoginFailedAlert() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(mContext, "Login Failed", Toast.LENGTH_LONG).show();
        setUpWebView();
    }

    /**
     * Added from getIntentData only when no valid stored auth exists. The first observer drives
     * the WebView, and the second starts the post-login chain once the token check reports
     * success.
     */
    public void observeAppAuthData() {
        mLoginViewModel.getmAuthRequestliveData().observe(this, new Observer<AuthorizationRequest>() {
            @Override
            public void onChanged(AuthorizationRequest authorizationRequest) {
                // Null when discovery failed: the no-connection view offers to try again.
                if (authorizationRequest == null) {
                    setErrorView();
                    return;
                }
                mAuthRequest.set(authorizationRequest);
                setUpWebView();
            }
        });

        mLoginViewModel.checkAccessToken().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoggedIn) {
                // False hides the WebView without showing the error view. True begins device
                // registration, which leads on to the rest of the chain.
                if (isLoggedIn) {
                    mSharedPreference.setLoginInfo("isLoggedIn", true);
                    registerDevice();
                } else {
                    mWebView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks Firebase for the instance token asynchronously. On failure, the chain stops here and
     * shows the no-network notice only if the device is actually offline. On success, it stores
     * the token (when not null) and the device id, then registers the phone.
     */
    private void registerDevice() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d(TAG, "getInstanceId failed", task.getException());
                            // Created again from the activity because this callback runs after an
                            // asynchronous task and uses the latest context for the no-network
                            // display.
                            networkAvailability = new NetworkAvailability(LoginActivity.this);
                            if (!networkAvailability.isNetworkAvailable()) {
                                networkAvailability.displayNoNetwork();
                            }
                            return;
                        }
                        // Get new Instance ID token
                        fcmRegistrationToken = task.getResult().getToken();

                        Log.d(TAG, "Fcm Registration Token received");
                        if (fcmRegistrationToken != null) {
                            mSharedPreference.saveString("FIREBASE_TOKEN", fcmRegistrationToken);
                        }
                        saveDeviceId();
                        invokeRegisterPhoneDetails();
                    }

                });

    }

    /**
     * Like the other invoke helpers, this checks connectivity first. When offline it only shows
     * the notice and the chain does not continue or retry, so the user has to start over.
     */
    private void invokeRegisterPhoneDetails() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            mLoginViewModel.fetchRegisterPhoneDetails(LoginActivity.this, fcmRegistrationToken);
        }
    }

    public void observeRegisterPhoneDetails() {
        mLoginViewModel.getRegisterPhoneDetails().observe(LoginActivity.this, new Observer<ResponseStatus>() {
            @Override
            public void onChanged(@Nullable ResponseStatus reposeStatus) {
                if (reposeStatus != null) {
                    // Any non-null status counts as success here; its value is not examined.
                    // Success sets fcmflag and moves on to fetching user details.
                    if (reposeStatus.getStatus() != null) {
                        mSharedPreference.saveBoolean("fcmflag", true);
                        invokeUserLoginDetails();
                    } else {
                        Toast.makeText(LoginActivity.this, "Failed to Register Device, please regenerate new QR and Try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Failed to Register Device, please regenerate new QR and Try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void invokeUserLoginDetails() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            mLoginViewModel.fetchUserLoginDetails(LoginActivity.this);
        }
    }

    /**
     * A null result shows a short error toast. A result without a user name silently ends the
     * chain.
     */
    private void observeUserLoginDetails() {
        mLoginViewModel.getUserLoginDetails().observe(LoginActivity.this, new Observer<UserDetails>() {
            @Override
            public void onChanged(@Nullable UserDetails userDetails) {
                if (userDetails == null) {
                    Toast.makeText(LoginActivity.this, "Error. . .", Toast.LENGTH_SHORT).show();
                } else {
                    if (userDetails.getUserName() != null) {
                        Constants.userType = userDetails.getUserType();
                        String username = userDetails.getUserName();
                        mSharedPreference.saveString("USERNAME", username);
                        mSharedPreference.saveString("USERTYPE", Constants.userType);
                        // When the name contains the portal domain suffix, only the part before
                        // the first "@" is stored. For example, "jdoe@…" is saved as "jdoe",
                        // overwriting the full name saved just above.
                        if (username.contains("@portal.example")) {
                            String[] username_splitted = username.split("@");
                            mSharedPreference.saveString("USERNAME", username_splitted[0]);
                        } else {
                            mSharedPreference.saveString("USERNAME", username);
                        }
                        // The e-mail lookup receives the full, unsplit name from the response, not
                        // the shortened form saved to preferences.
                        invokeUserEmailDetails(username);

                    }
                }
            }
        });
    }

    /**
     * User types "CUS" and "TAM" need the approval role fetched before login status; every other
     * type goes straight to login status. A null e-mail clears the stored X-Auth-Header and stops
     * the chain.
     */
    public void observerUserEmailDetails() {
        mLoginViewModel.getUserEmailDetails().observe(LoginActivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String email) {
                if (email != null) {
                    mSharedPreference.saveString("email", email);
                    if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                        invokeApprovalRole();
                    } else {
                        invokeLoginStatus();
                    }
                } else {
                    mSharedPreference.saveString("X-Auth-Header", null);
                    Toast.makeText(LoginActivity.this, "Error. . .", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void observeLoginStatus() {
        mLoginViewModel.getLoginStatusDetails().observe(LoginActivity.this, new Observer<ResponseStatus>() {
            @Override
            public void onChanged(@Nullable ResponseStatus responseStatus) {
                // A null response is ignored without any message, so the screen stays where it is.
                if (responseStatus != null) {
                    // Status "0" is the only success value; a null status is a failure.
                    if ("0".equals(responseStatus.getStatus())) {
                        nextActivity();
                    } else {
                        Toast.makeText(LoginActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void observeApprovalRole() {
        mLoginViewModel.getApproverRoleDetails().observe(LoginActivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String approvalRole) {
                if (approvalRole != null) {
                    // Exactly "0" means not an approver; any other non-null value, including an
                    // empty string, marks the user as an approver. Either way the chain continues
                    // to login status.
                    if (approvalRole.equals("0")) {
                        mSharedPreference.saveBoolean("isApprover", false);
                    } else {
                        mSharedPreference.saveBoolean("isApprover", true);
                    }
                    invokeLoginStatus();
                } else {
                    mSharedPreference.saveString("X-Auth-Header", null);
                    Toast.makeText(mContext, "Error . . .", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void invokeLoginStatus() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            mLoginViewModel.fetchLoginStatus(LoginActivity.this);
        }
    }

    private void invokeApprovalRole() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            mLoginViewModel.fetchApprovalRole(LoginActivity.this);
        }
    }

    private void invokeUserEmailDetails(String username) {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            mLoginViewModel.fetchUserEmailDetails(LoginActivity.this, username);
        }
    }

    /**
     * Final step of the chain: opens the Dashboard and removes this activity from the back stack.
     */
    public void nextActivity() {
        mContext.startActivity(new Intent(mContext, Dashboard.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing cookies on destroy means the next login screen does not reuse the previous web
        // session.
        clearCookies(this);
    }

    /**
     * Turns off app cache, database and DOM storage so the login page keeps little state outside
     * cookies. It installs the intercepting client before loading, so the first redirect is
     * already caught.
     */
    public void setUpWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new AppAuthWebViewClient(this));
        mWebView.setVisibility(View.VISIBLE);
        // Requires mAuthRequest to be set. The AppAuth observer sets it immediately before calling
        // this method.
        urlToLoad = mAuthRequest.get().toUri().toString();
        mWebView.loadUrl(urlToLoad);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.try_again_btn:
                if (networkAvailability.isNetworkAvailable()) {
                    // With a connection, cookies are cleared and a fresh LoginActivity replaces
                    // this one, so the whole flow, including AppAuth discovery, starts again from
                    // scratch.
                    clearCookies(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                } else {
                    Toast.makeText(mContext, "No Internet Connection Please Try again after sometimes", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

    }

    //SAVE DEVICE ID
    private void saveDeviceId() {
        // ANDROID_ID is read from the platform's secure settings and stored under Device-ID for
        // later requests.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mSharedPreference.saveString("Device-ID", deviceId);
    }

    /**
     * Swaps the WebView for the no-connection view. It also sets isError, which makes every later
     * onPageFinished keep that view visible, because nothing shown here resets the flag.
     */
    public void setErrorView() {
        mWebView.setVisibility(View.GONE);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        noInternerConnection.setVisibility(View.VISIBLE);
        isError = true;
    }

    /**
     * Scans every network interface. iface keeps the name of the most recent interface that is up
     * and is tested on every pass, so an interface named like "ppp0" or "tun0" returns true. A
     * SocketException is logged and treated as no VPN.
     */
    public boolean isVpnConnected() {
        String iface = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    iface = networkInterface.getName();
                Log.d("DEBUG", "IFACE NAME: " + iface);
                if (iface.contains("tun0") || iface.contains("ppp") || iface.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Intercepts WebView navigation so the authorization redirect never loads as a page. It also
     * manages the spinner and error view around page loads.
     */
    private class AppAuthWebViewClient extends WebViewClient {
        String data;
        Context mContext;

        AppAuthWebViewClient(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebView.setVisibility(View.VISIBLE);
            // The spinner appears only when no USERNAME is stored. Any existing dialog is
            // dismissed first, so page starts do not stack dialogs.
            if (username.equalsIgnoreCase("")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
            noInternerConnection.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL with a code parameter is consumed only if it begins with the configured
            // redirect URI or contains login-redirect. Because the URL is lower-cased before the
            // comparison, the configured redirect URI must itself be lower-case to match.
            // Returning true stops the WebView from loading it.
            if (url.contains("&code=")) {
                if ((url.toLowerCase().startsWith(mConfiguration.getRedirectUri().toString())) || url.toLowerCase().contains("login-redirect")) {
                    isRedirected = true;
                    mWebView.setVisibility(View.GONE);
                    noInternerConnection.setVisibility(View.GONE);
                    mLoginViewModel.extractResponseData(Uri.parse(url), mAuthRequest, mAuthStateManager);
                    return true;
                }
            } else {
                // Navigation back to the SSO authorization endpoint is not loaded. Instead it
                // flags e-mail login and re-runs initialize, which rebuilds the request and
                // reloads the page.
                String loginUrl = "https://sso.portal.example/auth/realms/master/protocol/openid-connect/auth";
                if (url.toLowerCase().contains(loginUrl)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Constants.Login.IS_EMAIL_LOGIN = true;
                    initialize();
                    return true;
                }
            }
            return false;
        }

        /**
         * Hides the spinner and shows either the page or, if any error was recorded, the
         * no-connection view.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (!isError) {
                mWebView.setVisibility(View.VISIBLE);
                noInternerConnection.setVisibility(View.GONE);
            } else {
                noInternerConnection.setVisibility(View.VISIBLE);
            }
            isRedirected = false;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels the load, so a certificate problem ends
            // in the error view.
            super.onReceivedSslError(view, handler, error);
            setErrorView();
        }

        /**
         * This older callback reports errors without a request and switches to the error view for
         * any of them.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            setErrorView();

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors on subresources such as images or scripts are ignored. Only a failure of the
            // page itself shows the error view.
            if (request.isForMainFrame()) {
                setErrorView();
            }
        }

    }

    /**
     * Static so it can be called before a new instance is created. API 22 and later use the
     * asynchronous removeAllCookies and flush; older releases must sync through CookieSyncManager
     * around the removal.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

}
