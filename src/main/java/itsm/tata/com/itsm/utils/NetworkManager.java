package itsm.tata.com.itsm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.ScanQr;
import itsm.tata.com.itsm.models.AddTicketCustomerModel;
import itsm.tata.com.itsm.models.ApprovalLevel;
import itsm.tata.com.itsm.models.Approver;
import itsm.tata.com.itsm.models.AssigneeGroup;
import itsm.tata.com.itsm.models.AttachmentDetails;
import itsm.tata.com.itsm.models.AttachmentListModel;
import itsm.tata.com.itsm.models.AttachmentModel;
import itsm.tata.com.itsm.models.AuditLog;
import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.models.CIBasicInfo;
import itsm.tata.com.itsm.models.Comment;
import itsm.tata.com.itsm.models.ConfigItem;
import itsm.tata.com.itsm.models.Configuration;
import itsm.tata.com.itsm.models.Contact;
import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.ContactTypeModel;
import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.models.CusRequestDetailsModel;
import itsm.tata.com.itsm.models.Customer;
import itsm.tata.com.itsm.models.CustomerCIModel;
import itsm.tata.com.itsm.models.CustomerCommentsPayloadModel;
import itsm.tata.com.itsm.models.CustomerIncidentListModel;
import itsm.tata.com.itsm.models.CustomerRequestListModel;
import itsm.tata.com.itsm.models.CustomerStatistics;
import itsm.tata.com.itsm.models.CustomerSummaryDetail;
import itsm.tata.com.itsm.models.CustomerTicketCountModel;
import itsm.tata.com.itsm.models.GmsContactVoModel;
import itsm.tata.com.itsm.models.Group;
import itsm.tata.com.itsm.models.GroupStatisticsDetailed;
import itsm.tata.com.itsm.models.GroupUser;
import itsm.tata.com.itsm.models.HostNameModel;
import itsm.tata.com.itsm.models.ImageUploadModel;
import itsm.tata.com.itsm.models.IncidentSummary;
import itsm.tata.com.itsm.models.IssueType;
import itsm.tata.com.itsm.models.MailNotification;
import itsm.tata.com.itsm.models.Notification;
import itsm.tata.com.itsm.models.NotificationType;
import itsm.tata.com.itsm.models.Priority;
import itsm.tata.com.itsm.models.RcaIncidentDetails;
import itsm.tata.com.itsm.models.RcaInfo;
import itsm.tata.com.itsm.models.RcaResolution;
import itsm.tata.com.itsm.models.ReassignGroup;
import itsm.tata.com.itsm.models.RelatedCIInfo;
import itsm.tata.com.itsm.models.RequestInfoList;
import itsm.tata.com.itsm.models.RequestorInfoServiceNameModel;
import itsm.tata.com.itsm.models.RequestorInfoServiceType;
import itsm.tata.com.itsm.models.RequestorResponseModel;
import itsm.tata.com.itsm.models.ResolutionTier;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.RoleModel;
import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.models.RootCauseConclusion;
import itsm.tata.com.itsm.models.SLABreach;
import itsm.tata.com.itsm.models.Search;
import itsm.tata.com.itsm.models.ServiceType;
import itsm.tata.com.itsm.models.Ticket;
import itsm.tata.com.itsm.models.TicketDetails;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.models.Tool;
import itsm.tata.com.itsm.models.Urgency;
import itsm.tata.com.itsm.models.UserDetails;
import itsm.tata.com.itsm.models.Vendor;
import itsm.tata.com.itsm.models.WorkLog;
import itsm.tata.com.itsm.view.activities.LoginActivity;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the app's web service requests (incidents, requests, vendors, configuration
 * items, uploads, RCA, notifications and customer tickets) and returns the parsed results.
 * retrieveResponse maps each API method key to the parser for that endpoint's JSON. Most list
 * cases return an empty list rather than null when the server reports a failure code.
 * <p>
 * Eager singleton with a second public constructor. The Context is static, so all instances share
 * it. fetchToken assigns it, and so does every public method that calls callWebServices, each
 * storing its own Context argument before the call, so callWebServices and retrieveResponse see
 * the caller's Context. logout, showAlert and the token callbacks do not assign it and use
 * whatever Context was stored last, so fetchToken or a request method must have run first on
 * some instance.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * Shared by every instance and replaced on each fetchToken call and at the start of every
     * public method that calls callWebServices, so it holds the Context from the most recent such
     * call on any instance.
     */
    private static Context context;
    /**
     * Content type for every JSON POST body built in this class.
     */
    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    boolean isKeycloak;
    Configuration mConfiguration;
    AuthStateManager mStateManager;
    OPTAccessTokenInterface accessTokeninterfaceListener;
    NetworkAvailability networkAvailability;
    /**
     * One Gson instance is shared by all calls on this NetworkManager.
     */
    private Gson gson = new Gson();
    /**
     * Set by getVersion. The GET branch of callWebServices clears it on success, on a 401, on an
     * error status (unless mFromSearch is set too), when no reply arrives and on a later failure.
     */
    Boolean fetchVersion = false;
    /**
     * Set by fetchTicketDetails, fetchCusIncidentDetails and fetchCusRequestDetails. The GET branch
     * of callWebServices clears it on a 401, an error status, success and when no reply arrives;
     * otherwise it keeps the last value passed on this instance.
     */
    Boolean mFromSearch = false;
    AuthorizationService mAuthService = null;
    private Application application;


    private static final NetworkManager ourInstance = new NetworkManager();

    public static NetworkManager getInstance() {
        return ourInstance;
    }

    private NetworkManager() {
    }

    /**
     * Sets only application. Every other field keeps its default, and isKeycloak stays false until
     * callWebServices runs on this instance.
     */
    public NetworkManager(Application application) {
        this.application = application;
    }

    /**
     * Builds a new AuthorizationService for each call using the Configuration's connection
     * builder. AppAuth refreshes the token if needed before calling back into fetchAccessToken.
     * Calls made during a refresh are held back until it ends; each callback then puts back its
     * own call's listener and service, which later calls have replaced in the fields.
     */
    public void fetchToken(Context context, OPTAccessTokenInterface accessTokeninterfaceListener){
        NetworkManager.context=context;
        this.accessTokeninterfaceListener = accessTokeninterfaceListener;
        mStateManager = AuthStateManager.getInstance(NetworkManager.context);
        mConfiguration = Configuration.getInstance(NetworkManager.context, false);
        AuthorizationService authService = new AuthorizationService(context,
                new AppAuthConfiguration.Builder()
                        .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                        .build());
        mAuthService = authService;
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, (accessToken, idToken, ex) -> {
            this.accessTokeninterfaceListener = accessTokeninterfaceListener;
            mAuthService = authService;
            fetchAccessToken(accessToken, idToken, ex);
        });
    }

    /**
     * A token counts as usable only if it is non-null, its expiry is known, and the expiry (epoch
     * millis) is still ahead of the clock. The "Bearer " value goes into preferences under
     * "X-Auth-Header", which callWebServices reads as the auth header.
     */
    private void fetchAccessToken(String accessToken, String idToken, AuthorizationException ex) {

        SharedPrefUtil sharedPreferences = new SharedPrefUtil(context);
        Long tokenExpirationTime = mStateManager.getCurrent().getAccessTokenExpirationTime();
        Log.d(TAG, String.valueOf(tokenExpirationTime));
        if (accessToken != null && tokenExpirationTime != null && tokenExpirationTime > System.currentTimeMillis()) {
            XAUTH = "Bearer " + accessToken;
            sharedPreferences.saveString("X-Auth-Header", XAUTH);
            accessTokeninterfaceListener.update(accessToken, idToken, ex);
        } else {
            // isKeycloak is set only by callWebServices. If no web call has run on this instance
            // yet, it is false and the failure goes to the listener instead of the login screen.
            if (isKeycloak) {
                redirectToLogin(context);
            } else {
                accessTokeninterfaceListener.update(accessToken, idToken, ex);
            }
        }
        if (mAuthService != null) {
            mAuthService.dispose();
        }
    }

    /**
     * NEW_TASK lets this start from a non-Activity context, and CLEAR_TASK drops the existing back
     * stack. Email login is switched off only when OTP login is active.
     */
    public void redirectToLogin(Context context) {
        Log.d(TAG, "Token has been Expired");
        if (Constants.Login.IS_OTP_LOGIN) {
            Constants.Login.IS_EMAIL_LOGIN = false;

        }
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.putExtra("Access_token_Expired", true);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
    }

    private void refreshToken() {
        performTokenRequest(
                mStateManager.getCurrent().createTokenRefreshRequest(),
                this::handleAccessTokenResponse);
    }

    /**
     * If the client authentication method is unsupported, this logs and returns, and the callback
     * is never called. mAuthService must already have been created by fetchToken.
     */
    @MainThread
    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        ClientAuthentication clientAuthentication;
        try {
            clientAuthentication = mStateManager.getCurrent().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            Log.d(TAG, "Token request cannot be made, client authentication for the token", ex);
            return;
        }
        mAuthService.performTokenRequest(request, clientAuthentication, callback);
    }

    /**
     * A null response always goes to the login screen, whatever isKeycloak says. A non-null
     * response is saved into the auth state before the listener is told.
     */
    @WorkerThread
    private void handleAccessTokenResponse(
            @Nullable TokenResponse tokenResponse,
            @Nullable AuthorizationException authException) {

        if (tokenResponse != null) {
            mStateManager.updateAfterTokenResponse(tokenResponse, authException);
            accessTokeninterfaceListener.update(tokenResponse.refreshToken, tokenResponse.idToken, authException);
        } else {
            redirectToLogin(context);
        }
    }

    /**
     * These are overwritten at the start of each callWebServices call. XAUTH is also replaced by
     * fetchAccessToken and by any x-refresh-token response header.
     */
    private String XAUTH = "";
    private String DEVICE_ID = "";
    private String USERTYPE = "";
    private String SOURCE = "";

    /**
     * Blocking call, so it must run off the main thread. "Get", "delete" and "PATCH" are matched
     * case-insensitively, and any other type is sent as POST. Every failure path returns null. The
     * result is an unchecked cast, so the caller's T must match what retrieveResponse gives for
     * responseType.
     */
    private <T> T callWebServices(String action, String type, String responseType, RequestBody requestBody, String extraParam, String urlParam, String Etag) {
        SharedPrefUtil sharedPreferences = new SharedPrefUtil(context);

        isKeycloak = sharedPreferences.getBoolean("isKeycloak", true);
        // A version fetch defaults to "", so a missing session never takes the sign-out branch
        // below.
        if (fetchVersion) {
            XAUTH = sharedPreferences.getString("X-Auth-Header", "");
            DEVICE_ID = sharedPreferences.getString("Device-ID", "");
        } else {
            XAUTH = sharedPreferences.getString("X-Auth-Header", null);
            DEVICE_ID = sharedPreferences.getString("Device-ID", null);
        }
        String userType = sharedPreferences.getString("USERTYPE", "");
        String userName = sharedPreferences.getString("USERNAME", "");
        String email = sharedPreferences.getString("email", "");
        // Customers ("CUS") are identified by email in the SOURCE header, and everyone else by
        // user name.
        if (userType.equalsIgnoreCase("CUS")) {
            USERTYPE = userType;
            SOURCE = email;
        } else {
            USERTYPE = userType;
            SOURCE = userName;
        }

        // No stored session: clear it and send the user back to sign in
        try {
            // finish() needs the stored context to be an Activity. Any exception here is logged
            // and the call returns null.
            if (XAUTH == null || DEVICE_ID == null) {
                SharedPrefUtil sharedPreference = new SharedPrefUtil(context);
                sharedPreference.saveString("X-Auth-Header", null);
                sharedPreference.saveString("Device-ID", null);
                Intent intent = new Intent();
                if (isKeycloak) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, ScanQr.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("loggedOut", true);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                activity.finish();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        networkAvailability = new NetworkAvailability(context);
        // A new client is made per call, with 30 s connect and write timeouts and a 60 s read
        // timeout.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30L, TimeUnit.SECONDS);
        client.setWriteTimeout(30L, TimeUnit.SECONDS);
        client.setReadTimeout(60L, TimeUnit.SECONDS);
        Request request = null;
        if (type.equalsIgnoreCase("Get")) {
            // The version request is sent without any session headers.
            if (fetchVersion) {
                request = new Request.Builder()
                        .url(Constants.DOMAIN_URL + action)
                        .build();
            } else {
                request = new Request.Builder()
                        .url(Constants.DOMAIN_URL + action)
                        .addHeader(Constants.HEADER_KEY, XAUTH)
                        .addHeader("Device-ID", DEVICE_ID)
                        .addHeader("USERTYPE", USERTYPE)
                        .addHeader(Constants.SOURCE, SOURCE)
                        .build();
            }


            Response response = null;
            try {
                Log.d(TAG, "Request URL GET" + request.urlString());
                Log.d(TAG, "Request Header GET" + request.headers().names());
                response = client.newCall(request).execute();
                Log.d(TAG, "Response Header GET:" + response.headers().names());
                Log.d(TAG, "Response for GET" + response.toString());

                // A 401 during search only clears the search flag and returns null quietly. Any
                // other 401 logs the user out.
                if (response.code() == 401) {
                    response.body().close();
                    fetchVersion = false;
                    if (mFromSearch) {
                        mFromSearch = false;
                    } else {
                        logout();
                    }
                    return null;
                } else {
                    // This is read before the success check, so a rotated token is stored even
                    // when the status is an error.
                    String cockie = response.header("x-refresh-token");
                    if (cockie != null) {
                        XAUTH = cockie;
                        sharedPreferences.saveString("X-Auth-Header", cockie);
                    }
                    // mFromSearch and fetchVersion are one-shot flags. Each outcome that handles
                    // them clears them so the next call behaves normally.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        if (mFromSearch) {
                            mFromSearch = false;
                        } else if (fetchVersion) {
                            fetchVersion = false;
                        } else {
                            showAlert("Error " + response.code(), "Error Code:" + response.code() + " occurred. Please try again Later.");
                        }
                        return null;
                    } else {
                        if (mFromSearch) {
                            mFromSearch = false;
                        }
                        if (fetchVersion) {
                            fetchVersion = false;
                        }
                        // The URL of the request that actually hit the network, after any
                        // redirects. For "download" this URL is returned instead of the body.
                        String url = response.networkResponse().request().url().toString();
                        Log.d(TAG, "Request URL : " + url);
                        if (responseType.equalsIgnoreCase("download")) {
                            response.body().close();
                            return (T) url;
                        } else {
                            // string() reads and closes the body, so the body object passed after
                            // it can no longer be read.
                            return retrieveResponse(responseType, response.body().string(), urlParam, response.header("ETag"), response.body());
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A null response means the call failed before any reply arrived. A version fetch
                // fails silently. Otherwise the user sees either the no-network or the timeout
                // message.
                if (response == null) {
                    if (mFromSearch) {
                        mFromSearch = false;
                    }
                    if (fetchVersion) {
                        fetchVersion = false;
                    } else {
                        if (!networkAvailability.isNetworkAvailable()) {
                            networkAvailability.displayNoNetwork();
                        } else {
                            timeout();
                        }
                    }
                    return null;
                }
                // The failure happened after a reply (for example while reading the body), so null
                // is returned without any UI.
                fetchVersion = false;
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                fetchVersion = false;
            }
            return null;
        } else if (type.equalsIgnoreCase("delete")) {
            // DELETE takes action as a full URL, with no DOMAIN_URL prefix.
            request = new Request.Builder()
                    .url(action)
                    .addHeader(Constants.HEADER_KEY, XAUTH)
                    .addHeader("Device-ID", DEVICE_ID)
                    .addHeader("USERTYPE", USERTYPE)
                    .addHeader(Constants.SOURCE, SOURCE)
                    .delete()
                    .build();
            Response response = null;
            try {
                Log.d(TAG, "Request URL DELETE" + request.urlString());
                Log.d(TAG, "Request Header DELETE" + request.headers().names());
                response = client.newCall(request).execute();
                Log.d(TAG, "Response Header DELETE :" + response.headers().names());
                Log.d(TAG, "Response for DELETE" + response.toString());
                response.body().close();

                if (response.code() == 401) {
                    logout();
                    return null;
                } else if (response.isSuccessful()) {
                    return (T) "success";
                } else {
                    Log.d(TAG, "Response for delete" + response.toString());
                    String cockie = response.header("x-refresh-token");
                    if (cockie != null) {
                        XAUTH = cockie;
                        sharedPreferences.saveString("X-Auth-Header", cockie);
                    }
                    if (!response.isSuccessful()) {
                        showAlert("Error ", "An error occurred. Please try again Later.");
                        return null;
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
                if (response == null) {
                    if (!networkAvailability.isNetworkAvailable()) {
                        networkAvailability.displayNoNetwork();
                    } else {

                        timeout();

                    }
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase("PATCH")) {
            request = new Request.Builder()
                    .url(Constants.DOMAIN_URL + action)
                    .addHeader(Constants.HEADER_KEY, XAUTH)
                    .addHeader("Device-ID", DEVICE_ID)
                    .addHeader("USERTYPE", USERTYPE)
                    .addHeader(Constants.SOURCE, SOURCE)
                    .patch(requestBody)
                    .build();
            Response response = null;
            try {
                Log.d(TAG, "Request URL PATCH" + request.urlString());
                Log.d(TAG, "Request Header PATCH" + request.headers().names());
                Log.d(TAG, "Request Body PATCH" + request.body().toString());
                response = client.newCall(request).execute();
                Log.d(TAG, "Response Header PATCH :" + response.headers().names());
                Log.d(TAG, "Response for PATCH" + response.toString());

                if (response.code() == 401) {
                    response.body().close();
                    logout();
                    return null;
                } else {
                    Log.d(TAG, "Response for PATCH" + response.toString());
                    String cockie = response.header("x-refresh-token");
                    if (cockie != null) {
                        XAUTH = cockie;
                        sharedPreferences.saveString("X-Auth-Header", cockie);
                    }
                    if (!response.isSuccessful()) {
                        response.body().close();
                        showAlert("Error " + response.code(), "Error Code:" + response.code() + " occurred. Please try again Later.");
                        return null;
                    } else {

                        return retrieveResponse(responseType, response.body().string(), urlParam, response.header("ETag"), response.body());
                    }


                }

            } catch (IOException e) {
                e.printStackTrace();
                if (response == null) {
                    if (!networkAvailability.isNetworkAvailable()) {
                        networkAvailability.displayNoNetwork();
                    } else {
                        timeout();
                    }
                    return null;


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            // Any type not matched above is sent as POST. A stored ETag is sent as if-none-match,
            // and a 304 reply falls outside 200–299, so it shows the error alert and returns null.
            if (Etag != null)
                request = new Request.Builder()
                        .url(Constants.DOMAIN_URL + action)
                        .addHeader("if-none-match", Etag)
                        .addHeader(Constants.HEADER_KEY, XAUTH)
                        .addHeader("Device-ID", DEVICE_ID)
                        .addHeader("USERTYPE", USERTYPE)
                        .addHeader(Constants.SOURCE, SOURCE)
                        .post(requestBody)
                        .build();

            else {
                // Registration posts to action as a full URL with a fixed Device-ID, and only when
                // no ETag is given.
                if (responseType.equalsIgnoreCase("firebaseRegister")) {
                    request = new Request.Builder()
                            .url(action)
                            .addHeader(Constants.HEADER_KEY, XAUTH)
                            .addHeader("Device-ID", "UNREGISTERED_DEVICE")
                            .addHeader("USERTYPE", USERTYPE)
                            .addHeader(Constants.SOURCE, SOURCE)
                            .post(requestBody)
                            .build();
                } else {
                    request = new Request.Builder()
                            .url(Constants.DOMAIN_URL + action)
                            .addHeader(Constants.HEADER_KEY, XAUTH)
                            .addHeader("Device-ID", DEVICE_ID)
                            .addHeader("USERTYPE", USERTYPE)
                            .addHeader(Constants.SOURCE, SOURCE)
                            .post(requestBody)
                            .build();
                }

            }


            Response response = null;
            try {
                Log.d(TAG, "Request URL POST" + request.urlString());
                Log.d(TAG, "Request Header POST" + request.headers().names());
                response = client.newCall(request).execute();
                Log.d(TAG, "Response Header POST :" + response.headers().names());
                Log.d(TAG, "Response for POST" + response.toString());

                if (response.code() == 401) {
                    response.body().close();
                    logout();
                    return null;
                } else {
                    Log.d(TAG, "Response for post" + response.toString());
                    String cockie = response.header("x-refresh-token");
                    if (cockie != null) {
                        XAUTH = cockie;
                        sharedPreferences.saveString("X-Auth-Header", cockie);
                    }
                    if (!response.isSuccessful()) {
                        response.body().close();
                        showAlert("Error " + response.code(), "Error Code:" + response.code() + " occurred. Please try again Later.");
                        return null;
                    } else {
                        return retrieveResponse(responseType, response.body().string(), urlParam, response.header("ETag"), response.body());

                    }


                }

            } catch (IOException e) {
                e.printStackTrace();
                if (response == null) {
                    if (!networkAvailability.isNetworkAvailable()) {
                        networkAvailability.displayNoNetwork();
                    } else {
                        timeout();
                    }
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;

    }

    /**
     * Sends a prebuilt request, but only for type "Put". Other types return null. Timeouts are
     * shorter here: 10 s connect and write, 30 s read.
     */
    private <T> T callWebServices(String type, String responseType, Request request, String urlParam) {
        SharedPrefUtil sharedPreferences = new SharedPrefUtil(context);
        XAUTH = sharedPreferences.getString("X-Auth-Header", "");
        isKeycloak = sharedPreferences.getBoolean("isKeycloak", true);

        // No stored session: clear it, open sign in and end the process
        try {
            if (XAUTH == null) {
                SharedPrefUtil sharedPreference = new SharedPrefUtil(context);
                sharedPreference.saveString("X-Auth-Header", null);
                sharedPreference.saveString("ITSM-XSRF-TOKEN", null);
                Intent intent = new Intent();
                if (isKeycloak) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, ScanQr.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Ends the whole process right after starting the sign-in screen. Nothing after
                // this in the method runs.
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10L, TimeUnit.SECONDS);
        client.setWriteTimeout(10L, TimeUnit.SECONDS);
        client.setReadTimeout(30L, TimeUnit.SECONDS);
        if (type.equalsIgnoreCase("Put")) {
            try {
                Response response = client.newCall(request).execute();
                Log.d(TAG, "Response Header :" + response.headers().names());
                // Passes the status code as text rather than the body, and any status, 401
                // included, is handed on without checks.
                T result = retrieveResponse(responseType, String.valueOf(response.code()), urlParam, response.header("ETag"), response.body());
                response.body().close();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Turns a raw response body into the model for the given method key and returns it under an
     * unchecked cast. Because T is erased, the cast here checks nothing. A caller that expects the
     * wrong type gets a ClassCastException at its own assignment, not inside this method. A null
     * or empty response, a method key with no case, or any exception that escapes a case all
     * return null. The sessionID value is read only by the "details" case, which stores it as the
     * ticket's ETag.
     */
    private <T> T retrieveResponse(String method, String response, String error, String sessionID, ResponseBody responseBody) {
        if (response != null) {
            // An empty body is treated like a missing one and gives null, not an empty list.
            if (!response.equals("")) {
                Log.d("NetworkManager", "response  : " + response);
                try {
                    // The switch compares keys exactly and is case-sensitive, so "CusCiMethod" and
                    // "cusCiMethod" are different keys. A key with no case leaves the switch
                    // without returning and falls through to the final null. A null method throws
                    // NullPointerException inside the try, which also ends in null.
                    switch (method) {

                        case "customers": {
                            List<Customer> customersList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                // Code "0" means success. optString returns "" for a missing code,
                                // so such a response skips parsing and returns the empty list.
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray customerArray = jsonObject.optJSONArray("data");
                                    if (customerArray != null) {
                                        for (int i = 0; i < customerArray.length(); i++) {

                                            // optJSONObject gives null for a non-object element.
                                            // Dereferencing it throws, and the whole call returns
                                            // null.
                                            JSONObject customerObject = customerArray.optJSONObject(i);
                                            String id = customerObject.optString("id");
                                            String name = customerObject.optString("name");

                                            Customer customer = new Customer();
                                            customer.setId(id);
                                            customer.setName(name);

                                            customersList.add(customer);

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) customersList;
                        }
                        case "config": {
                            List<CIBasicInfo> ciList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    // "data" must be an object on a success code. Without it this
                                    // line throws, and the call returns null.
                                    JSONArray ciDetails = dataJSON.optJSONArray("rows");
                                    if (ciDetails != null) {
                                        for (int i = 0; i < ciDetails.length(); i++) {

                                            JSONObject parentObject = ciDetails.optJSONObject(i);

                                            String id = parentObject.optString("id");
                                            String name = parentObject.optString("name");
                                            String service = parentObject.optString("service");
                                            String location = parentObject.optString("location");
                                            // The key is read exactly as "descrption". Any other
                                            // spelling reads as an empty description.
                                            String description = parentObject.optString("descrption");
                                            String category = parentObject.optString("category");
                                            String engagementId = parentObject.optString("engagementId");
                                            String impactId = parentObject.optString("impactId");
                                            String impact = parentObject.optString("impact");

                                            CIBasicInfo ciBasicInfo = new CIBasicInfo();
                                            ciBasicInfo.setId(id);
                                            ciBasicInfo.setName(name);
                                            ciBasicInfo.setDescription(description);
                                            ciBasicInfo.setLocation(location);
                                            ciBasicInfo.setCategory(category);
                                            ciBasicInfo.setService(service);
                                            ciBasicInfo.setEngagementId(engagementId);
                                            ciBasicInfo.setImpactId(impactId);
                                            ciBasicInfo.setImpactName(impact);

                                            ciList.add(ciBasicInfo);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ciList;
                        }

                        case "issue_type": {
                            List<IssueType> issueTypes = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray reportedissueArray = dataJSON.optJSONArray("reportedissuetype");
                                    if (reportedissueArray != null) {
                                        for (int i = 0; i < reportedissueArray.length(); i++) {
                                            JSONObject parentObject = reportedissueArray.optJSONObject(i);

                                            String value = parentObject.optString("value");
                                            String displayName = parentObject.optString("label");

                                            IssueType issueType = new IssueType();
                                            issueType.setValue(value);
                                            issueType.setDisplayName(displayName);
                                            issueTypes.add(issueType);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            return (T) issueTypes;
                        }

                        // This case always returns an Urgency object; when the code is not "0" its
                        // label and value stay unset.
                        case "urgency": {
                            Urgency urgency = new Urgency();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    // On a success code, both "data" and "data.urgency" must be
                                    // objects, or the call returns null.
                                    JSONObject urgencyJSON = dataJSON.optJSONObject("urgency");
                                    String label = urgencyJSON.optString("label");
                                    String value = urgencyJSON.optString("value");
                                    urgency.setValue(value);
                                    urgency.setLabel(label);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) urgency;
                        }

                        case "priority": {
                            Priority priority = new Priority();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    // On a success code, "data.priority" must be an object, or the
                                    // call returns null.
                                    JSONObject priorityJSON = dataJSON.optJSONObject("priority");

                                    String label = priorityJSON.optString("label");
                                    String value = priorityJSON.optString("value");
                                    priority.setValue(value);
                                    priority.setLabel(label);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) priority;
                        }

                        // "data" is the group itself, not a list. A non-"0" code returns an empty
                        // AssigneeGroup.
                        case "assigneeGroup": {
                            AssigneeGroup assigneeGroup = new AssigneeGroup();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");

                                    String id = dataJSON.optString("id");
                                    String name = dataJSON.optString("name");

                                    assigneeGroup.setId(id);
                                    assigneeGroup.setName(name);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) assigneeGroup;
                        }

                        case "getdeliverycontactsbycustomer": {
                            List<Contact> contactList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray dataArray = dataJSON.optJSONArray("deliverycontacts");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObject = dataArray.optJSONObject(i);

                                            String firstname = dataObject.optString("firstname");
                                            String phone = dataObject.optString("phone");
                                            String emailId = dataObject.optString("emailid");

                                            Contact contact = new Contact();
                                            contact.setFirstName(firstname);
                                            contact.setPhone(phone);
                                            contact.setEmailId(emailId);

                                            contactList.add(contact);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) contactList;
                        }

                        case "ticketList": {
                            List<Ticket> ticketList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    if (dataJSON != null) {
                                        JSONArray ticketsArray = dataJSON.optJSONArray("tickets");
                                        if (ticketsArray != null) {
                                            // The pagination object is read once but dereferenced
                                            // only when the last ticket is built. If tickets exist
                                            // and "pagination" is absent, that last step throws
                                            // and the whole call returns null through the outer
                                            // catch. An empty tickets array never touches
                                            // pagination, so the result is an empty list with no
                                            // page data anywhere.
                                            JSONObject pageJSON = dataJSON.optJSONObject("pagination");
                                            if (ticketsArray != null) {
                                                for (int i = 0; i < ticketsArray.length(); i++) {

                                                    JSONObject ticketObject = ticketsArray.optJSONObject(i);

                                                    String id = ticketObject.optString("id");
                                                    String displayId = ticketObject.optString("displayId");
                                                    String customerName = ticketObject.optString("customerName");
                                                    String title = ticketObject.optString("title");
                                                    String priorityName = ticketObject.optString("priorityName");
                                                    String createdTime = ticketObject.optString("createdTime");
                                                    String status1 = ticketObject.optString("status");
                                                    String customerStatus = ticketObject.optString("customerStatus");
                                                    String assignedTo = ticketObject.optString("assignedTo");
                                                    String ticketTypeName = ticketObject.optString("ticketTypeName");
                                                    String reportedIssueType = ticketObject.optString("reportedIssueType");

                                                    Log.d("NetworkManager", "WebTickStatus + " + status1 +i);
                                                    Ticket ticket = new Ticket();
                                                    ticket.setId(id);
                                                    ticket.setCustomerName(customerName);
                                                    ticket.setTitle(title);
                                                    ticket.setPriorityName(priorityName);
                                                    ticket.setCreatedTime(createdTime);
                                                    ticket.setStatus(status1);
                                                    ticket.setCustomerStatus(customerStatus);
                                                    ticket.setAssignedTo(assignedTo);
                                                    ticket.setTicketTypeName(ticketTypeName);
                                                    ticket.setReportedIssueType(reportedIssueType);
                                                    ticket.setDisplayId(displayId);

                                                    // pagination info is attached to the last ticket only
                                                    if (i == ticketsArray.length() - 1) {
                                                        // The page figures are copied as the server's
                                                        // strings, for example "5" pages and "42" elements.
                                                        // Only the list's final Ticket carries them, so
                                                        // callers must read page data from the last element.
                                                        ticket.setPageCount(pageJSON.optString("totalPages"));
                                                        ticket.setTotalElements(pageJSON.optString("totalElements"));
                                                        ticket.setCurrentPage(pageJSON.optString("number"));
                                                    }

                                                    ticketList.add(ticket);

                                                    Log.d("TAG", "HELLO");
                                                }

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticketList;
                        }

                        // The message is set before the success check so a failure reason reaches
                        // the caller. The ticket id is filled only when the code is "0".
                        case "createIncident": {
                            Ticket ticket = new Ticket();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                ticket.setMessage(jsonObject.optString("message"));
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    ticket.setId(dataJSON.optString("ticketId"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticket;
                        }

                        // The service-request response is read the same way as "createIncident":
                        // the message always, and the id only on code "0".
                        case "servicerequest": {
                            Ticket ticket = new Ticket();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                ticket.setMessage(jsonObject.optString("message"));
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    ticket.setId(dataJSON.optString("ticketId"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticket;
                        }

                        // Flattens every menu's submenu into one list. Each entry carries its
                        // parent menu's "ui-url". For example, two menus with 3 and 2 submenu
                        // entries give 5 filters, the first 3 sharing the first menu's url.
                        case "filter": {
                            List<TicketFilter> ticketFilterList = new ArrayList<>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray menuJSONArray = dataJSON.optJSONArray("menu");
                                    if (menuJSONArray != null) {
                                        for (int i = 0; i < menuJSONArray.length(); i++) {

                                            JSONObject menuJSON = menuJSONArray.optJSONObject(i);
                                            JSONArray submenuJSONArray = menuJSON.optJSONArray("submenu");
                                            String ui_url = menuJSON.optString("ui-url");
                                            // Every menu must carry a "submenu" array. A missing
                                            // one throws NullPointerException, and the call
                                            // returns null.
                                            for (int j = 0; j < submenuJSONArray.length(); j++) {
                                                JSONObject submenuJSON = submenuJSONArray.optJSONObject(j);
                                                String key = submenuJSON.optString("key");
                                                String value = submenuJSON.optString("value");

                                                TicketFilter ticketFilter = new TicketFilter();
                                                ticketFilter.setKey(key);
                                                ticketFilter.setValue(value);
                                                ticketFilter.setUri_url(ui_url);
                                                ticketFilterList.add(ticketFilter);
                                            }
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) ticketFilterList;
                        }

                        // This case checks no responseCode. The email is read from the top level
                        // of the body. The result is "" when the key is absent and null only when
                        // the body fails to parse.
                        case "userEmailMethod": {
                            String emailId = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                emailId = jsonObject.optString("emailId");

                                // Saves the user's first and last name to shared preferences as a
                                // side effect of parsing, using the static context. Missing names
                                // are stored as empty strings, because optString returns "" for an
                                // absent key.
                                SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
                                sharedPrefUtil.saveString("firstName",jsonObject.optString("firstName"));
                                sharedPrefUtil.saveString("lastName", jsonObject.optString("lastName"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) emailId;
                        }

                        // The message is stored even on failure so the caller can show it. On
                        // success, "priority", "primaryCi", "owner", "group", "ticketSla",
                        // "createdBy", "requestorInfo" and "supportInfo" must all be present. A
                        // missing one throws and the call returns null.
                        case "details": {
                            TicketDetails ticketDetails = new TicketDetails();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                ticketDetails.setMessage(message);

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");

                                    String title = dataJSON.optString("title");
                                    String displayId = dataJSON.optString("displayId");
                                    String description = dataJSON.optString("description");
                                    String activityEndTime = dataJSON.optString("activityEndTime");
                                    String ciServiceName = dataJSON.optString("ciServiceName");
                                    String reportedIssue = dataJSON.optString("reportedIssue");
                                    String customerType = dataJSON.optString("customerType");
                                    String createdTime = dataJSON.optString("createdTime");
                                    String customerName = dataJSON.optString("customerName");
                                    String customerId = dataJSON.optString("customerId");
                                    String reportedIssueId = dataJSON.optString("reportedIssueId");
                                    String ticketCategory = dataJSON.optString("ticketCategory");
                                    String status1 = dataJSON.optString("status");
                                    String rootCause = dataJSON.optString("rootCause");

                                    JSONObject priorityObject = dataJSON.optJSONObject("priority");
                                    String priorityId = priorityObject.optString("id");
                                    String priorityName = priorityObject.optString("name");

                                    JSONObject primaryCiObject = dataJSON.optJSONObject("primaryCi");
                                    String category = primaryCiObject.optString("category");
                                    String ciName = primaryCiObject.optString("name");
                                    String ipAddress = primaryCiObject.optString("ip");
                                    String configId = primaryCiObject.optString("id");

                                    JSONObject ownerObject = dataJSON.optJSONObject("owner");
                                    String user_id = ownerObject.optString("userid");
                                    String ownerEmailId = ownerObject.optString("email");
                                    String ownerName_f = ownerObject.optString("firstname");
                                    String ownerName_l = ownerObject.optString("lastname");

                                    JSONObject groupObject = dataJSON.optJSONObject("group");
                                    String groupId = groupObject.optString("id");
                                    String groupName = groupObject.optString("name");

                                    JSONObject ticketSlaObject = dataJSON.optJSONObject("ticketSla");
                                    String responseSLAStatus = ticketSlaObject.optString("responseSlaStatus");
                                    String timeToResolve = ticketSlaObject.optString("timeToResolve");
                                    String resolutionSlaExpires = ticketSlaObject.optString("resolutionSlaExpires");

                                    JSONObject createdByObject = dataJSON.optJSONObject("createdBy");
                                    String createdById = createdByObject.optString("email");
                                    String createdByName_f = createdByObject.optString("firstname");
                                    String createdByName_l = createdByObject.optString("lastname");

                                    JSONObject requestorInfoObject = dataJSON.optJSONObject("requestorInfo");
                                    String requestorName = requestorInfoObject.optString("name");
                                    String requestorEmailId = requestorInfoObject.optString("email");
                                    String requestorEmailIdCC = requestorInfoObject.optString("ccEmail");
                                    String requestorContactNo = requestorInfoObject.optString("phone");

                                    JSONObject supportInfoObject = dataJSON.optJSONObject("supportInfo");
                                    String contactMode = supportInfoObject.optString("contactMode");
                                    String reachedBy = supportInfoObject.optString("reachedBy");

                                    JSONArray attachmentsArray = dataJSON.optJSONArray("attachments");
                                    
                                    String resolutionClockStatus = ticketSlaObject.optString("resolutionClockStatus");
                                    String resolutionSlaStatus = ticketSlaObject.optString("resolutionSlaStatus");
                                    String ticketType = dataJSON.optString("ticketType");
                                    ArrayList<AttachmentDetails> attachmentDetailsList = new ArrayList<>();
                                    // Attachments are optional. When the array is absent,
                                    // setAttachments is never called and the model keeps its own
                                    // default.
                                    if (attachmentsArray != null) {

                                        for (int i = 0; i < attachmentsArray.length(); i++) {
                                            JSONObject attachmentObject = attachmentsArray.optJSONObject(i);

                                            JSONObject attachedByObject = attachmentObject.optJSONObject("attachedBy");
                                            String attcahedByFirstName = attachedByObject.optString("firstname");
                                            String attcahedByLastName = attachedByObject.optString("lastname");

                                            String fileName = attachmentObject.optString("filename");
                                            String id = attachmentObject.optString("id");
                                            String attachedTime =  attachmentObject.optString("createdTime");
                                            
                                            AttachmentDetails attachmentDetails = new AttachmentDetails();
                                            attachmentDetails.setAttachedBy(attcahedByFirstName + " " + attcahedByLastName);
                                            attachmentDetails.setFileName(fileName);
                                            attachmentDetails.setId(id);
                                            attachmentDetails.setAttachedTime(attachedTime);
                                            attachmentDetailsList.add(attachmentDetails);
                                        }
                                        ticketDetails.setAttachments(attachmentDetailsList);
                                    }

                                    // The RCA block is optional, and its id and status stay null
                                    // when absent. An RCA object without those keys gives empty
                                    // strings instead.
                                    JSONObject rcaObject = dataJSON.optJSONObject("rca");
                                    String rcaid = null;
                                    String rcaStatus = null;
                                    if (rcaObject != null ) {
                                        rcaid = rcaObject.optString("id");
                                        rcaStatus = rcaObject.optString("status");
                                    }


                                    ticketDetails.setTitle(title);
                                    ticketDetails.setDisplayId(displayId);
                                    ticketDetails.setCustomerType(customerType);
                                    ticketDetails.setCustomer(customerName);
                                    ticketDetails.setCreatedByFName(createdByName_f);
                                    ticketDetails.setCreatedByLName(createdByName_l);
                                    ticketDetails.setCreatedTime(createdTime);
                                    ticketDetails.setTicketCategory(ticketCategory);
                                    ticketDetails.setPriority(priorityName);
                                    ticketDetails.setCategory(category);
                                    ticketDetails.setCIName(ciName);
                                    ticketDetails.setIpAddress(ipAddress);
                                    ticketDetails.setOwnerFName(ownerName_f);
                                    ticketDetails.setOwnerLName(ownerName_l);
                                    ticketDetails.setGroup(groupName);
                                    ticketDetails.setGroupId(groupId);
                                    ticketDetails.setResponseSLA(responseSLAStatus);
                                    ticketDetails.setEmailId(requestorEmailId);
                                    ticketDetails.setEmailIdCC(requestorEmailIdCC);
                                    ticketDetails.setContactNo(requestorContactNo);
                                    ticketDetails.setStatus(status1);
                                    ticketDetails.setRootCause(rootCause);
                                    ticketDetails.setCreatedBy(createdById);
                                    ticketDetails.setUser_id(user_id);
                                    ticketDetails.setOwnerId(ownerEmailId);
                                    ticketDetails.setDescription(description);
                                    ticketDetails.setIssueType(reportedIssue);
                                    ticketDetails.setService(ciServiceName);
                                    ticketDetails.setCustomerId(customerId);
                                    ticketDetails.setReportedIssueId(reportedIssueId);
                                    ticketDetails.setResolutionExpiresTime(resolutionSlaExpires);
                                    ticketDetails.setConfigId(configId);
                                    ticketDetails.setContactName(requestorName);
                                    // The session id passed to this method is stored as the entity
                                    // tag for this ticket's details.
                                    ticketDetails.setETag(sessionID);
                                    ticketDetails.setContactMode(contactMode);
                                    ticketDetails.setReachedBy(reachedBy);
                                    ticketDetails.setTimeToResolve(timeToResolve);
                                    ticketDetails.setResolutionClockStatus(resolutionClockStatus);
                                    ticketDetails.setResolutionSlaStatus(resolutionSlaStatus);
                                    ticketDetails.setTicketType(ticketType);
                                    ticketDetails.setActivityEndTime(activityEndTime);
                                    ticketDetails.setRcaId(rcaid);
                                    ticketDetails.setRcaStatus(rcaStatus);
                                    
                                    
                                    Log.d("TAG", "HEHE" + timeToResolve);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticketDetails;
                        }

                        // Each comment gets its own attachment list, which is empty, never null,
                        // when "attachments" is absent or empty. Each attachment's author is the
                        // comment author's first and last name with a space between.
                        case "comments": {
                            List<Comment> commentsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray commentsArray = dataJSON.optJSONArray("comments");
                                    if (commentsArray != null) {
                                        for (int i = 0; i < commentsArray.length(); i++) {

                                            JSONObject commentObject = commentsArray.optJSONObject(i);

                                            String commentId = commentObject.optString("commentId");
                                            String comment = commentObject.optString("comment");
                                            String createdTime = commentObject.optString("createdTime");
                                            String type = commentObject.optString("commentType");

                                            // "createdBy" is required on every comment. A missing
                                            // one throws, and the whole call returns null.
                                            JSONObject createdByObject = commentObject.optJSONObject("createdBy");
                                            String firstName = createdByObject.optString("firstname");
                                            String lastName = createdByObject.optString("lastname");

                                            String attachmentId = null;
                                            String attachmentUrl = null;
                                            String attachmentFileName = null;
                                            ArrayList<AttachmentDetails> attachmentDetailsList = new ArrayList<>();
                                            JSONArray attachmentArray = commentObject.optJSONArray("attachments");
                                            if (attachmentArray != null && attachmentArray.length() > 0) {
                                                for (int j = 0; j < attachmentArray.length(); j++) {
                                                    JSONObject attachmentJSON = attachmentArray.optJSONObject(j);
                                                    attachmentId = attachmentJSON.optString("id");
                                                    attachmentFileName = attachmentJSON.optString("filename");
                                                    attachmentUrl = attachmentJSON.optString("url");
                                                    AttachmentDetails attachmentDetails = new AttachmentDetails();
                                                    attachmentDetails.setAttachedBy(firstName + " " + lastName);
                                                    attachmentDetails.setFileName(attachmentFileName);
                                                    attachmentDetails.setId(attachmentId);
                                                    attachmentDetails.setUrl(attachmentUrl);
                                                    attachmentDetailsList.add(attachmentDetails);
                                                }
                                            }

                                            Comment commentsModel = new Comment();
                                            commentsModel.setAttachmentList(attachmentDetailsList);
                                            commentsModel.setId(commentId);
                                            commentsModel.setComment(comment);
                                            commentsModel.setCreatedTime(createdTime);
                                            commentsModel.setFirstName(firstName);
                                            commentsModel.setLastName(lastName);
                                            commentsModel.setType(type);
                                            commentsList.add(commentsModel);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) commentsList;
                        }

                        // On a parse error this case returns null, not an empty model. Any other
                        // response that parses returns a UserDetails, filled only when the code is
                        // "0".
                        case "getusermenu": {
                            UserDetails userDetails = new UserDetails();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONObject headerJSON = dataJSON.optJSONObject("header");
                                    JSONObject userInformationJSON = headerJSON.optJSONObject("userinformation");
                                    String userName = userInformationJSON.optString("username");
                                    String userType = userInformationJSON.optString("usertype");
                                    userDetails.setUserName(userName);
                                    userDetails.setUserType(userType);
                                }
                                return (T) userDetails;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        // This case has no responseCode check and reads top-level "content".
                        // Because it catches Exception, a missing array or a bad element still
                        // returns the users built so far instead of null.
                        case "createdby": {
                            List<Search> searchList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray contentArray = jsonObject.optJSONArray("content");
                                for (int i = 0; i < contentArray.length(); i++) {
                                    JSONObject contentJSON = contentArray.optJSONObject(i);

                                    Search search = new Search();
                                    search.setId(contentJSON.optString("userId"));
                                    search.setName(contentJSON.optString("firstName") + " " + contentJSON.optString("lastName"));

                                    searchList.add(search);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) searchList;
                        }

                        // The map gets all three keys whenever the body parses, and a value is ""
                        // for a missing key. A body that fails to parse returns an empty map.
                        case "version": {
                            Map<String, String> valueMap = new HashMap<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String version = jsonObject.optString("version");
                                String forcedUpdate = jsonObject.optString("forcedUpdate");
                                String releaseNotes = jsonObject.optString("releaseNotes");
                                valueMap.put("version", version);
                                valueMap.put("forcedUpdate", forcedUpdate);
                                valueMap.put("releaseNotes", releaseNotes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) valueMap;
                        }

                        case "vendors": {
                            List<Vendor> vendorList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray vendorsArray = dataJSON.optJSONArray("vendors");
                                    if (vendorsArray != null) {
                                        for (int i = 0; i < vendorsArray.length(); i++) {
                                            JSONObject vendorJSON = vendorsArray.optJSONObject(i);

                                            String value = vendorJSON.optString("value");
                                            String label = vendorJSON.optString("label");
                                            String contact = vendorJSON.optString("contact");
                                            String email = vendorJSON.optString("email");
                                            String contactNo = vendorJSON.optString("contactno");
                                            Vendor vendor = new Vendor();
                                            vendor.setLabel(label);
                                            vendor.setValue(value);
                                            vendor.setContact(contact);
                                            vendor.setContactNo(contactNo);
                                            vendor.setEmail(email);

                                            vendorList.add(vendor);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) vendorList;
                        }

                        case "getrfrreasons": {
                            List<ReassignGroup> reassignGroupList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray resolvergroupsArray = dataJSON.optJSONArray("resolvergroups");
                                    if (resolvergroupsArray != null) {
                                        for (int i = 0; i < resolvergroupsArray.length(); i++) {
                                            JSONObject resolvergroupsJSON = resolvergroupsArray.optJSONObject(i);

                                            String value = resolvergroupsJSON.optString("value");
                                            String label = resolvergroupsJSON.optString("label");

                                            ReassignGroup reassignGroup = new ReassignGroup();
                                            reassignGroup.setLabel(label);
                                            reassignGroup.setValue(value);

                                            reassignGroupList.add(reassignGroup);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) reassignGroupList;
                        }

                        // This case checks no responseCode and uses strict getters. A missing
                        // "data" array returns an empty list. A missing field in one element stops
                        // the loop, and the users parsed before it are still returned.
                        case "getStatus": {
                            List<Search> users = new ArrayList<>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        Search user = new Search();
                                        user.setId(obj.getString("id"));
                                        user.setName(obj.getString("name"));
                                        user.setCode(obj.getString("code"));
                                        user.setDisplayNameForCustomer(obj.getString("displayNameForCustomer"));
                                        users.add(user);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) users;
                        }

                        case "notifications": {
                            List<Notification> notifications = new ArrayList<>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject pageable = jsonObject.getJSONObject("pageable");
                                JSONArray jsonArray = jsonObject.getJSONArray("content");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Notification notification = new Notification();

                                        // Unlike "ticketList", every Notification gets the page
                                        // number and totals copied in. Any element can be used to
                                        // read paging. "pageable", "content", "totalElements" and
                                        // "totalPages" are all required, and a missing one throws
                                        // before any element is added.
                                        notification.setPageNo(pageable.getString("pageNumber"));
                                        notification.setTotalItemList(jsonObject.getString("totalElements"));
                                        notification.setNoOfPages(jsonObject.getString("totalPages"));

                                        JSONObject obj = jsonArray.getJSONObject(i);

                                        notification.setId(obj.getString("id"));

                                        notification.setTitle(obj.getString("subject"));

                                        notification.setContent(obj.getString("content"));

                                        // getString never returns null. A JSON null comes back as
                                        // the text "null", which is what this second test filters
                                        // out, and a missing key throws instead. Any other
                                        // non-numeric text makes Long.parseLong throw
                                        // NumberFormatException. That is not a JSONException, so
                                        // it passes the local catch and the outer catch returns
                                        // null for the whole list.
                                        if (obj.getString("notificationTime") != null && !obj.getString("notificationTime").equals("null")) {
                                            notification.setTimeStamp(Long.parseLong(obj.getString("notificationTime")));
                                        }

                                        // Boolean.valueOf gives true only for "true" in any letter
                                        // case. Any other text, such as "1" or "yes", gives false.
                                        notification.setSeen(Boolean.valueOf(obj.getString("seen")));

                                        notification.setDeleted(Boolean.valueOf(obj.getString("deleted")));

                                        JSONObject data = obj.getJSONObject("data");

                                        notification.setActivityCode(data.getString("activityCode"));

                                        notification.setTicketId(data.getString("ticketId"));

                                        notification.setPriority(data.getString("priorityId"));

                                        notifications.add(notification);

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) notifications;
                        }

                        case "getRcaListing": {
                            List<RootCauseAnalysis> rootCauseAnalysisList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject pageable = dataObject.getJSONObject("pagination");
                                JSONArray ticketsArray = dataObject.getJSONArray("tickets");
                                if (ticketsArray != null) {
                                    for (int i = 0; i < ticketsArray.length(); i++) {
                                        RootCauseAnalysis rootCauseAnalysis = new RootCauseAnalysis();

                                        // The same page number and totals are copied onto every
                                        // RootCauseAnalysis, read from "data.pagination". This
                                        // case has no responseCode check. A body without "data",
                                        // "pagination" or "tickets" throws JSONException and
                                        // returns an empty list.
                                        rootCauseAnalysis.setPageNo(pageable.getString("number"));
                                        rootCauseAnalysis.setTotalItemList(pageable.getString("totalElements"));
                                        rootCauseAnalysis.setNoOfPages(pageable.getString("totalPages"));

                                        JSONObject obj = ticketsArray.getJSONObject(i);
                                        rootCauseAnalysis.setId(obj.getString("id"));
                                        rootCauseAnalysis.setIncId(obj.getString("ticketSource"));
                                        rootCauseAnalysis.setIncDescription(obj.getString("title"));
                                        rootCauseAnalysis.setStatus(obj.getString("status"));
                                        rootCauseAnalysis.setCreatedDate(obj.getString("createdTime"));
                                        rootCauseAnalysis.setCustName(obj.getString("customerName"));
                                        JSONObject groupObject = obj.getJSONObject("group");
                                        rootCauseAnalysis.setAssignGroup(groupObject.getString("name"));//json for assigned group

                                        rootCauseAnalysisList.add(rootCauseAnalysis);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) rootCauseAnalysisList;
                        }

                        case "auditentries": {
                            List<AuditLog> auditLogList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONObject pageable = dataObject.optJSONObject("pagination");
                                    JSONArray auditEntriesArray = dataObject.optJSONArray("auditentries");
                                    if (auditEntriesArray != null) {
                                        for (int i = 0; i < auditEntriesArray.length(); i++) {
                                            JSONObject obj = auditEntriesArray.optJSONObject(i);
                                            String message1 = obj.optString("message");
                                            String createdTime = obj.optString("createdTimeInApp");

                                            AuditLog auditLog = new AuditLog();
                                            auditLog.setMessage(message1);
                                            auditLog.setCreatedTime(createdTime);

                                            // Pagination rides on the last audit entry only, as in
                                            // "ticketList". An empty entries array gives a list
                                            // with no page data. A missing "pagination" object
                                            // throws at the last entry and the call returns null.
                                            if (i == auditEntriesArray.length() - 1) {
                                                auditLog.setNoOfPages(pageable.optString("totalPages"));
                                                auditLog.setTotalItemList(pageable.optString("totalElements"));
                                                auditLog.setPageNo(pageable.optString("number"));
                                            }
                                            auditLogList.add(auditLog);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) auditLogList;
                        }

                        case "gettickettorelatedci": {
                            List<RelatedCIInfo> relatedCIInfoList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {

                                            JSONObject parentObject = dataArray.optJSONObject(i);

                                            String id = parentObject.optString("id");
                                            String name = parentObject.optString("name");
                                            String location = parentObject.optString("location");
                                            String category = parentObject.optString("category");
                                            String service = parentObject.optString("service");
                                            String comissionedDate = parentObject.optString("comissionedDate");
                                            String status1 = parentObject.optString("status");

                                            RelatedCIInfo relatedCIInfo = new RelatedCIInfo();
                                            relatedCIInfo.setId(id);
                                            relatedCIInfo.setName(name);
                                            relatedCIInfo.setLocation(location);
                                            relatedCIInfo.setCategory(category);

                                            relatedCIInfo.setService(service);
                                            relatedCIInfo.setComissionedDate(comissionedDate);
                                            relatedCIInfo.setStatus(status1);

                                            relatedCIInfoList.add(relatedCIInfo);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) relatedCIInfoList;
                        }

                        // The responseCode and message are stored before the success check, so
                        // callers can read the failure reason. The request-info list is attached
                        // only when "data" is an array.
                        case "v1/gms/deliverycontacts/": {
                            RequestorInfoServiceNameModel requestorInfoServiceNameModel = new RequestorInfoServiceNameModel();
                            RequestInfoList requestInfoList = null;
                            ArrayList<RequestInfoList> requestInfoLists = new ArrayList<>();
                            ArrayList<GmsContactVoModel> gmsContactVoModels = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                requestorInfoServiceNameModel.setResponseCode(status);
                                String message = jsonObject.optString("message");
                                requestorInfoServiceNameModel.setMessage(message);
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObj = dataArray.optJSONObject(i);
                                            requestInfoList = new RequestInfoList();
                                            gmsContactVoModels = new ArrayList<>();
                                            requestInfoList.setId(dataObj.optString("id"));
                                            requestInfoList.setName(dataObj.optString("name"));
                                            requestInfoList.setStatus(dataObj.optString("status"));
                                            requestInfoList.setServiceType(dataObj.optString("serviceType"));
                                            requestInfoList.setOrders(dataObj.optString("orders"));
                                            requestInfoList.setSummary(dataObj.optString("summary"));
                                            JSONArray gmsContactVoArray = dataObj.optJSONArray("gmsContactsVO");
                                            if (gmsContactVoArray != null) {
                                                for (int j = 0; j < gmsContactVoArray.length(); j++) {
                                                    // getJSONObject throws JSONException on a non-object
                                                    // contact. The local catch then returns the model
                                                    // with its code and message set but no request-info
                                                    // list.
                                                    JSONObject gmsObj = gmsContactVoArray.getJSONObject(j);
                                                    GmsContactVoModel gmsContactVoModel = new GmsContactVoModel();
                                                    gmsContactVoModel.setId(gmsObj.optString("id"));
                                                    gmsContactVoModel.setEmailId(gmsObj.optString("emailid"));
                                                    gmsContactVoModel.setFirstName(gmsObj.optString("firstname"));
                                                    gmsContactVoModel.setLastName(gmsObj.optString("lastname"));
                                                    gmsContactVoModel.setPhone(gmsObj.optString("phone"));
                                                    gmsContactVoModel.setIsActive(gmsObj.optString("isActive"));
                                                    // optString on a nested object or array returns its
                                                    // JSON text. These two fields therefore hold
                                                    // serialized JSON, not separate models.
                                                    gmsContactVoModel.setGmsUserVo(gmsObj.optString("gmsUserVO"));
                                                    gmsContactVoModel.setGmsCustomerVo(gmsObj.optString("gmsCustomerVO"));
                                                    gmsContactVoModel.setUserType(gmsObj.optString("userType"));
                                                    gmsContactVoModel.setEnablePortalAccess(gmsObj.optString("enablePortalAccess"));
                                                    gmsContactVoModel.setIsALertEnabled(gmsObj.optString("isAlertEnabled"));
                                                    gmsContactVoModel.setServiceId(gmsObj.optString("serviceId"));

                                                    ContactTypeModel contactTypeModel = new ContactTypeModel();
                                                    // Each contact must carry "contactType" and "role"
                                                    // objects. If either is absent, the next line throws
                                                    // and the whole call returns null through the outer
                                                    // catch.
                                                    JSONObject contactTypeObj = gmsObj.optJSONObject("contactType");
                                                    contactTypeModel.setId(contactTypeObj.optString("id"));
                                                    contactTypeModel.setName(contactTypeObj.optString("name"));
                                                    contactTypeModel.setSort(contactTypeObj.optString("sortOrder"));
                                                    gmsContactVoModel.setContactTypeModel(contactTypeModel);

                                                    RoleModel roleModel = new RoleModel();
                                                    JSONObject roleObj = gmsObj.optJSONObject("role");
                                                    roleModel.setId(roleObj.optString("id"));
                                                    roleModel.setName(roleObj.optString("name"));
                                                    roleModel.setContactType(roleObj.optString("contactType"));
                                                    roleModel.setIsActive(roleObj.optString("isActive"));
                                                    gmsContactVoModel.setRoleModel(roleModel);
                                                    gmsContactVoModels.add(gmsContactVoModel);
                                                }
                                            }
                                            requestInfoList.setGmsContactVoModels(gmsContactVoModels);
                                            requestInfoLists.add(requestInfoList);
                                        }
                                        requestorInfoServiceNameModel.setRequestInfoList(requestInfoLists);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) requestorInfoServiceNameModel;
                        }

                        // The customer name is optional and stays null when absent. "ciLocation",
                        // "category", "status" and "service" are required, and a missing one
                        // throws, so the call returns null.
                        case "configDetails": {

                            CIBasicInfo ciBasicInfo = new CIBasicInfo();
                            ArrayList<String> equipmentDetailsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONObject dataLevel1 = dataObj.optJSONObject("basicAttributes");
                                    String commissionedDate = dataLevel1.optString("commissionedDate");
                                    String activationDate = dataLevel1.optString("activationDate");
                                    String name1 = dataLevel1.optString("name");
                                    JSONObject dataLevel2 = dataLevel1.optJSONObject("customer");
                                    String customer = null;
                                    if (dataLevel2 != null) {
                                        customer = dataLevel2.optString("name");
                                    }

                                    JSONObject cilocation = dataLevel1.optJSONObject("ciLocation");
                                    String ciLocation = cilocation.optString("name");

                                    JSONObject category = dataLevel1.optJSONObject("category");
                                    String category1 = category.optString("name");

                                    JSONObject status1 = dataLevel1.optJSONObject("status");
                                    String status2 = status1.optString("name");

                                    JSONObject service = dataLevel1.optJSONObject("service");
                                    String service1 = service.optString("name");

                                    // Only each additional attribute's name is kept, not its
                                    // value.
                                    JSONArray equipmentDetails = dataObj.optJSONArray("ciAdditionalAttributes");
                                    if (equipmentDetails != null) {
                                        for (int i = 0; i < equipmentDetails.length(); i++) {
                                            JSONObject eqpmentDetails = equipmentDetails.optJSONObject(i);
                                            String eqpmentDetails1 = eqpmentDetails.optString("attributeName");
                                            equipmentDetailsList.add(eqpmentDetails1);
                                        }
                                    }

                                    ciBasicInfo.setName(name1);
                                    ciBasicInfo.setStatus(status2);
                                    ciBasicInfo.setCategory(category1);
                                    ciBasicInfo.setActivationDate(activationDate);
                                    ciBasicInfo.setComissionedDate(commissionedDate);
                                    ciBasicInfo.setCustomer(customer);
                                    ciBasicInfo.setLocation(ciLocation);
                                    ciBasicInfo.setService(service1);
                                    ciBasicInfo.setEquipmentDetails(equipmentDetailsList);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ciBasicInfo;
                        }

                        // Same "resolvergroups" shape as "getrfrreasons", but mapped to Group,
                        // with value as the id and label as the name.
                        case "filterByGroup": {
                            List<Group> groupList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                                    JSONArray resolvergroupsArray = dataJSON.optJSONArray("resolvergroups");
                                    if (resolvergroupsArray != null) {
                                        for (int i = 0; i < resolvergroupsArray.length(); i++) {
                                            JSONObject resolvergroupsJSON = resolvergroupsArray.optJSONObject(i);

                                            String value = resolvergroupsJSON.optString("value");
                                            String label = resolvergroupsJSON.optString("label");

                                            Group group = new Group();
                                            group.setGroupId(value);
                                            group.setGroupName(label);

                                            groupList.add(group);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) groupList;
                        }

                        // A success response must have a "data" array. If it is missing, the loop
                        // throws and the call returns null.
                        case "filterByOwnerMethod": {
                            List<String> ownerList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject ownerObj = dataArray.optJSONObject(i);
                                        ownerList.add(ownerObj.optString("userid"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ownerList;
                        }

                        // These keys return the body text unchanged, with no parsing or
                        // responseCode check.
                        case "second":
                            return (T) response;

                        case "/ui/v1/attachment/addentry":
                            return (T) response;

                        // Dockets reuse the Vendor model, filling only its docket fields.
                        case "vendordockets": {
                            List<Vendor> docketsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray vendorsArray = dataObj.optJSONArray("vendorDockets");
                                    if (vendorsArray != null) {
                                        for (int i = 0; i < vendorsArray.length(); i++) {
                                            JSONObject vendorObj = vendorsArray.optJSONObject(i);

                                            String vendorName = vendorObj.optString("vendorName");
                                            String docketNo = vendorObj.optString("docketNo");
                                            String raisedOn = vendorObj.optString("docketRaisedOn");
                                            String response1 = vendorObj.optString("docketResponse");
                                            String resolvedOn = vendorObj.optString("docketResolvedOn");

                                            Vendor vendor = new Vendor();
                                            vendor.setVendor(vendorName);
                                            vendor.setDockenNo(docketNo);
                                            vendor.setResolvedOn(resolvedOn);
                                            vendor.setRaisedOn(raisedOn);
                                            vendor.setResponse(response1);

                                            docketsList.add(vendor);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) docketsList;
                        }

                        case "getleafissuetypes": {
                            List<ResolutionTier> responseStatusList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray issuetypeArray = dataObj.optJSONArray("issuetype");
                                    if (issuetypeArray != null) {
                                        for (int i = 0; i < issuetypeArray.length(); i++) {
                                            JSONObject issuetypeObj = issuetypeArray.optJSONObject(i);
                                            String value = issuetypeObj.optString("value");
                                            String label = issuetypeObj.optString("label");

                                            ResolutionTier resolutionTier = new ResolutionTier();
                                            resolutionTier.setLabel(label);
                                            resolutionTier.setValue(value);

                                            responseStatusList.add(resolutionTier);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) responseStatusList;
                        }

                        case "slaBreach": {
                            List<SLABreach> slaBreachList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray slaBreachArray = dataObj.optJSONArray("sla_breach_reason");

                                    if (slaBreachArray != null) {
                                        for (int i = 0; i < slaBreachArray.length(); i++) {
                                            JSONObject slaBreachObj = slaBreachArray.optJSONObject(i);
                                            String value = slaBreachObj.optString("value");
                                            String label = slaBreachObj.optString("label");

                                            SLABreach slaBreach = new SLABreach();
                                            slaBreach.setLabel(label);
                                            slaBreach.setValue(value);

                                            slaBreachList.add(slaBreach);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) slaBreachList;
                        }

                        case "getallpriorities": {
                            List<Priority> priorityList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray priorityArray = dataObj.optJSONArray("priority");

                                    if (priorityArray != null) {
                                        for (int i = 0; i < priorityArray.length(); i++) {
                                            // getJSONObject throws on a non-object element, which
                                            // ends the loop through the local JSONException catch
                                            // and returns the priorities parsed so far.
                                            JSONObject priorityObj = priorityArray.getJSONObject(i);
                                            String label = priorityObj.optString("label");
                                            // Any priority labelled "P4", in any letter case, is
                                            // left out of the list. All other labels pass through
                                            // in server order.
                                            if (!label.equalsIgnoreCase("P4")) {
                                                String value = priorityObj.optString("value");

                                                Priority priority = new Priority();
                                                priority.setValue(value);
                                                priority.setLabel(label);

                                                priorityList.add(priority);

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) priorityList;
                        }

                        case "getallmodeofcontact": {
                            List<Contact> contactList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {

                                    JSONObject data = jsonObject.optJSONObject("data");
                                    Log.d("NetworkManager", "ContactList: " +"\n"+ data);
                                    JSONArray contactArray = data.optJSONArray("contact");
                                    if (contactArray != null) {
                                        for (int i = 0; i < contactArray.length(); i++) {

                                            JSONObject contactObject = contactArray.getJSONObject(i);
                                            String label = contactObject.optString("label");
                                            String value = contactObject.optString("value");

                                            Contact contact = new Contact();
                                            contact.setValue(value);
                                            contact.setLabel(label);
                                            contactList.add(contact);

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) contactList;
                        }

                        // The code and message are stored only when the code is "0" and "data" is
                        // an array. Otherwise the model is returned with nothing set.
                        case "v1/gms/customer": {
                            RequestorResponseModel requestorResponseModel = new RequestorResponseModel();
                            RequestorInfoServiceType requestorInfoServiceType = null;
                            ArrayList<RequestorInfoServiceType> requestorInfoServiceTypeList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (status != null && status.equalsIgnoreCase("0")) {

                                    JSONArray data = jsonObject.optJSONArray("data");
                                    if (data != null) {
                                        requestorResponseModel.setResponseCode(status);
                                        requestorResponseModel.setMessage(message);
                                        for (int i = 0; i < data.length(); i++) {

                                            JSONObject dataObj = data.getJSONObject(i);
                                            String name = dataObj.optString("name");
                                            String serviceType = dataObj.optString("serviceType");


                                            requestorInfoServiceType = new RequestorInfoServiceType();
                                            requestorInfoServiceType.setServiceType(serviceType);
                                            requestorInfoServiceType.setName(name);
                                            requestorInfoServiceTypeList.add(requestorInfoServiceType);

                                        }
                                        requestorResponseModel.setRequestorInfoServiceTypes(requestorInfoServiceTypeList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return (T) requestorResponseModel;
                        }

                        // The case key includes the trailing "?", so callers must pass the method
                        // string with it. This case and several later ones have no braces, so
                        // their locals share the switch scope with every other case. For that
                        // reason names such as attachmentModel, approversList, rcaIncidentDetails
                        // and lesson must stay unique across the whole switch.
                        case "/ui/v1/attachment/gettempuploadurl?":
                            ImageUploadModel attachmentModel = new ImageUploadModel();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The strict getters throw JSONException on the first missing key.
                                // Everything set before that key is kept and everything after it
                                // stays unset. For example, with no "requestId" the container id
                                // and temporary URL are filled but the request id and expiry are
                                // not. The model is still returned, never null, once the body
                                // parses.
                                attachmentModel.setContainerID(jsonObject.getString("containerId"));
                                attachmentModel.setTemporaryUrl(jsonObject.getString("temporaryUploadUrl"));
                                attachmentModel.setRequestID(jsonObject.getString("requestId"));
                                attachmentModel.setSecondsTillUrlExpiry(jsonObject.getString("secondsTillUrlExpiry"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) attachmentModel;

                        // BCC addresses come as plain strings in "data.bccEmails". getString
                        // converts any non-string element to text.
                        case "getbccforons": {
                            List<String> emailsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray bccArray = dataObject.optJSONArray("bccEmails");
                                    if (bccArray != null) {
                                        for (int i = 0; i < bccArray.length(); i++) {
                                            String emails = bccArray.getString(i);
                                            emailsList.add(emails);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) emailsList;
                        }

                        // Recipient addresses come as plain strings directly in "data". No message
                        // is read.
                        case "gettoforons": {
                            List<String> toEmailsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            String toemailsString = dataArray.getString(i);
                                            toEmailsList.add(toemailsString);
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) toEmailsList;
                        }

                        // The two lists are parallel: the name and user id at the same index
                        // belong to the same user, with names joined as "first last". A missing
                        // "content" array leaves the map with no keys. An empty array gives both
                        // keys with empty lists.
                        case "shiftEngineers": {
                            Map<String, List<String>> userMap = new HashMap<>();
                            List<String> fullnamelist = new ArrayList<String>();
                            List<String> useridList = new ArrayList<String>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray resultsArray = jsonObject.optJSONArray("content");
                                if (resultsArray != null) {
                                    for (int i = 0; i < resultsArray.length(); i++) {
                                        JSONObject resultsObject = resultsArray.getJSONObject(i);
                                        String userid = resultsObject.optString("userId");
                                        String firstname = resultsObject.optString("firstName");
                                        String lastname = resultsObject.optString("lastName");

                                        fullnamelist.add(firstname + " " + lastname);
                                        useridList.add(userid);
                                    }

                                    userMap.put("fullName", fullnamelist);
                                    userMap.put("userId", useridList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) userMap;
                        }

                        case "worklogstatuses": {
                            List<WorkLog> worklogstatusesList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray statusArray = dataObject.optJSONArray("worklogstatuses");
                                    if (statusArray != null) {
                                        for (int i = 0; i < statusArray.length(); i++) {
                                            JSONObject statusObject = statusArray.getJSONObject(i);
                                            String label = statusObject.optString("label");
                                            String value = statusObject.optString("value");

                                            WorkLog workLog = new WorkLog();
                                            workLog.setValue(value);
                                            workLog.setLabel(label);

                                            worklogstatusesList.add(workLog);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) worklogstatusesList;
                        }

                        case "worklogtypes": {
                            List<WorkLog> worklogtypesList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray typesArray = dataObject.optJSONArray("worklogtypes");
                                    if (typesArray != null) {
                                        for (int i = 0; i < typesArray.length(); i++) {
                                            JSONObject typesObject = typesArray.getJSONObject(i);
                                            String label = typesObject.optString("label");
                                            String value = typesObject.optString("value");

                                            WorkLog workLog = new WorkLog();
                                            workLog.setValue(value);
                                            workLog.setLabel(label);

                                            worklogtypesList.add(workLog);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) worklogtypesList;
                        }

                        // The attachment is optional. When it is absent, the attachment id and
                        // name stay unset. "createdBy" is required, and a missing one throws and
                        // returns null for the whole list.
                        case "worklog": {
                            List<WorkLog> worklogEntriesList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray entriesArray = dataObject.optJSONArray("worklogEntries");
                                    if (entriesArray != null) {
                                        for (int i = 0; i < entriesArray.length(); i++) {
                                            WorkLog worklogEntries = new WorkLog();
                                            JSONObject statusObject = entriesArray.getJSONObject(i);
                                            String worklogId = statusObject.optString("worklogId");
                                            String description = statusObject.optString("description");
                                            String estimatedHour = statusObject.optString("estimatedHour");
                                            String createdTime = statusObject.optString("createdTime");
                                            if (statusObject.optJSONObject("attachment") != null) {
                                                String attachmentId = statusObject.optJSONObject("attachment").optString("id");
                                                String attachmentName = statusObject.optJSONObject("attachment").optString("filename");
                                                worklogEntries.setAttachmentId(attachmentId);
                                                worklogEntries.setAttachmentName(attachmentName);
                                            }
                                            String type = statusObject.optString("type");
                                            String createdByUserId = statusObject.optJSONObject("createdBy").optString("userid");

                                            worklogEntries.setCreatedBy(createdByUserId);
                                            worklogEntries.setType(type);
                                            worklogEntries.setCreatedTime(createdTime);
                                            worklogEntries.setEstimatedHour(estimatedHour);
                                            worklogEntries.setDescription(description);
                                            worklogEntries.setId(worklogId);

                                            worklogEntriesList.add(worklogEntries);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) worklogEntriesList;
                        }

                        // Every key of "data" becomes one Tool, with the key and the value's text
                        // as its label. getString converts non-string values to text, so a numeric
                        // value becomes its decimal string.
                        case "actionbuttons": {
                            List<Tool> actionbuttonsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data != null) {
                                        Iterator<String> it = data.keys();

                                        while (it.hasNext()) {
                                            String key = it.next();
                                            String value = data.getString(key);
                                            Log.d("NetworkManager", value);

                                            Tool tool = new Tool();
                                            tool.setKey(key);
                                            tool.setLabel(value);

                                            actionbuttonsList.add(tool);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) actionbuttonsList;
                        }

                        // The counts are picked by fixed position in the "incidents" and
                        // "requests" arrays, so this parser depends on the server keeping that
                        // element order. If either array has 13 or fewer entries,
                        // optJSONObject(12) returns null and the count lookup throws. The local
                        // catch (Exception) then returns only the groups finished before that one.
                        case "summaryCount": {
                            List<GroupStatisticsDetailed> groupStatisticsDetailedList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    // "data" must be an array on success. A missing one is caught
                                    // locally and gives an empty list.
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataObj = dataArray.optJSONObject(i);
                                        GroupStatisticsDetailed groupStatisticsDetailed = new GroupStatisticsDetailed();
                                        groupStatisticsDetailed.setName(dataObj.optString("name"));
                                        groupStatisticsDetailed.setId(dataObj.optString("id"));
                                        groupStatisticsDetailed.setOpenIncidentCount(dataObj.optString("openIncidentCount"));
                                        groupStatisticsDetailed.setOpenRequestCount(dataObj.optString("openRequestCount"));

                                        JSONArray incidentArray = dataObj.optJSONArray("incidents");
                                        JSONArray requestArray = dataObj.optJSONArray("requests");


                                        // Indexes 12, 2 and 6 are read from both arrays. Each
                                        // count is kept as the raw "count" string, with no
                                        // conversion to a number.
                                        JSONObject reopenObj = incidentArray.optJSONObject(12);
                                        JSONObject reopenObj2 = requestArray.optJSONObject(12);

                                        groupStatisticsDetailed.setReopenIncidentCount(reopenObj.optString("count"));
                                        groupStatisticsDetailed.setReopenRequestCount(reopenObj2.optString("count"));

                                        JSONObject assignedObj = incidentArray.optJSONObject(2);
                                        JSONObject assignedObj2 = requestArray.optJSONObject(2);

                                        groupStatisticsDetailed.setAssignedIncidentCount(assignedObj.optString("count"));
                                        groupStatisticsDetailed.setAssignedRequestCount(assignedObj2.optString("count"));

                                        JSONObject pendingObj = incidentArray.optJSONObject(6);
                                        JSONObject pendingObj2 = requestArray.optJSONObject(6);

                                        groupStatisticsDetailed.setPendingIncidentCount(pendingObj.optString("count"));
                                        groupStatisticsDetailed.setPendingRequestCount(pendingObj2.optString("count"));

                                        groupStatisticsDetailedList.add(groupStatisticsDetailed);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) groupStatisticsDetailedList;
                        }

                        // Success here is signalled by "status" equal to "success", not by
                        // responseCode "0" as in the other cases.
                        case "summaryCountCustomer": {
                            List<CustomerStatistics> customerStatisticsList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                if (status != null && status.equalsIgnoreCase("success")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    JSONArray statusCountsArray = dataObj.optJSONArray("statusCounts");
                                    for (int i = 0; i < statusCountsArray.length(); i++) {
                                        JSONObject statusObj = statusCountsArray.optJSONObject(i);
                                        JSONArray statusTypeCountsArray = statusObj.optJSONArray("customerStatusCount");

                                        CustomerStatistics customerStatistics = new CustomerStatistics();
                                        // getString makes customerName and customerId required. A
                                        // missing one throws, and the local catch returns only the
                                        // customers finished so far.
                                        customerStatistics.setName(statusObj.getString("customerName"));
                                        customerStatistics.setId(statusObj.getString("customerId"));

                                        for (int j = 0; j < statusTypeCountsArray.length(); j++) {
                                            JSONObject obj = statusTypeCountsArray.optJSONObject(j);
                                            String count = obj.optString("count");
                                            String typeStatus = obj.optString("status");
                                            // Only these four status strings are mapped, with
                                            // exact case and spacing. Any other status is ignored,
                                            // and a count the server does not send stays at the
                                            // model's default.
                                            switch (typeStatus) {

                                                case "Open":
                                                    customerStatistics.setOpenCount(count);
                                                    break;
                                                case "In Progress":
                                                    customerStatistics.setInProgressCount(count);
                                                    break;
                                                case "Pending With Customer":
                                                    customerStatistics.setPendingCount(count);
                                                    break;
                                                case "Resolved":
                                                    customerStatistics.setResolvedCount(count);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        customerStatisticsList.add(customerStatistics);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) customerStatisticsList;
                        }

                        // Returns the raw body unchanged, as the "second" case does.
                        case "download":
                            ResponseStatus responseStatus = new ResponseStatus();
                            return (T) response;

                        // Only the first customer's id is returned. An empty or missing "data"
                        // array makes the lookup throw, and the local catch leaves the id null.
                        case "customerIdMethod": {
                            String customerId = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    JSONObject customerObj = dataArray.optJSONObject(0);
                                    customerId = customerObj.optString("id");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) customerId;
                        }

                        // Each customer keeps the id and name in server order. A missing "data"
                        // array is caught locally and gives an empty list.
                        case "customerIdMultipleMethod": {
                            List<Customer> customerList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONArray dataArray = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        Customer customer = new Customer();
                                        JSONObject customerObj = dataArray.optJSONObject(i);
                                        String id = customerObj.optString("id");
                                        String customer_name = customerObj.optString("name");
                                        customer.setId(id);
                                        customer.setName(customer_name);
                                        customerList.add(customer);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) customerList;
                        }

                        case "configProd": {
                            List<ConfigItem> configItemList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");

                                if (status != null && status.equalsIgnoreCase("0")) {
                                    // Unlike "config", these items sit directly in the "data"
                                    // array rather than under "rows".
                                    JSONArray dataArray = jsonObject.optJSONArray("data");

                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObj = dataArray.optJSONObject(i);

                                            String id = dataObj.optString("id");
                                            String name = dataObj.optString("name");
                                            String engagementId = dataObj.optString("engagementId");
                                            String impactId = dataObj.optString("impactId");
                                            String impactName = dataObj.optString("impactName");

                                            ConfigItem configItem = new ConfigItem();
                                            configItem.setId(id);
                                            configItem.setName(name);
                                            configItem.setEngagementId(engagementId);
                                            configItem.setImpact(impactName);
                                            configItem.setImpactId(impactId);
                                            configItemList.add(configItem);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) configItemList;
                        }

                        // Status and message are copied whatever the code is, so the caller
                        // decides success by checking for "0".
                        case "postMethod": {
                            ResponseStatus responseStatus1 = new ResponseStatus();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                responseStatus1.setMessage(message);
                                responseStatus1.setStatus(status);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) responseStatus1;
                        }

                        // Uses strict getters on top-level "content" with no responseCode check.
                        // An element missing a name or id stops the loop and keeps the users added
                        // so far.
                        case "postGroupUser": {
                            List<GroupUser> userList = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray userArray = jsonObject.getJSONArray("content");
                                if (userArray.length() > 0) {
                                    for (int i = 0; i < userArray.length(); i++) {
                                        JSONObject obj = userArray.getJSONObject(i);
                                        GroupUser user = new GroupUser();
                                        user.setFirstName(obj.getString("firstName"));
                                        user.setLastName(obj.getString("lastName"));
                                        user.setUserId(obj.getString("userId"));
                                        userList.add(user);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) userList;
                        }

                        // Same shape as "postMethod": the code and message are returned for the
                        // caller to test.
                        case "firebaseRegister": {
                            ResponseStatus registerResponseStatus = new ResponseStatus();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                registerResponseStatus.setMessage(message);
                                registerResponseStatus.setStatus(status);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) registerResponseStatus;
                        }

                        // The "Self", company-users and third lists must all be present. Their
                        // models are attached to the result only after all three loops finish. So
                        // if any array is missing, the local catch returns a NotificationType with
                        // none of the three lists set, even when earlier loops completed.
                        case "fetchMailNotification": {

                            NotificationType notificationModel = new NotificationType();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                String message = jsonObject.optString("message");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    ArrayList<MailNotification> listCompany = new ArrayList<>();
                                    ArrayList<MailNotification> listTcl = new ArrayList<>();
                                    ArrayList<MailNotification> listSelf = new ArrayList<>();
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    JSONObject notificationTypeAndUserDataMapVOJSONObject = dataJSONObject.optJSONObject("notificationTypeAndUserDataMapVO");
                                    JSONArray myCompanyUsersArray = notificationTypeAndUserDataMapVOJSONObject.optJSONArray("My Company Users");
                                    JSONArray selfArray = notificationTypeAndUserDataMapVOJSONObject.optJSONArray("Self");
                                    JSONArray tclArray = notificationTypeAndUserDataMapVOJSONObject.optJSONArray("Tata Communications Ltd");

                                    // The three loops fill separate lists in the order Self, then
                                    // the third key, then company users. The setters below map
                                    // each list to its own field, so the loop order does not
                                    // change the result.
                                    for (int i = 0; i < selfArray.length(); i++) {
                                        MailNotification mailNotification = new MailNotification();
                                        JSONObject selfArrayJSONObject = selfArray.optJSONObject(i);
                                        mailNotification.setId(selfArrayJSONObject.optString("id"));
                                        mailNotification.setNotificationTypeId(selfArrayJSONObject.optString("notificationTypeId"));
                                        mailNotification.setPriorityId(selfArrayJSONObject.optString("priorityId"));
                                        mailNotification.setTicketTypeId(selfArrayJSONObject.optString("ticketTypeId"));
                                        mailNotification.setUserActionId(selfArrayJSONObject.optString("userActionId"));
                                        listSelf.add(mailNotification);
                                    }

                                    for (int i = 0; i < tclArray.length(); i++) {
                                        MailNotification mailNotification = new MailNotification();
                                        JSONObject selfArrayJSONObject = tclArray.optJSONObject(i);
                                        mailNotification.setId(selfArrayJSONObject.optString("id"));
                                        mailNotification.setNotificationTypeId(selfArrayJSONObject.optString("notificationTypeId"));
                                        mailNotification.setPriorityId(selfArrayJSONObject.optString("priorityId"));
                                        mailNotification.setTicketTypeId(selfArrayJSONObject.optString("ticketTypeId"));
                                        mailNotification.setUserActionId(selfArrayJSONObject.optString("userActionId"));
                                        listTcl.add(mailNotification);
                                    }

                                    for (int i = 0; i < myCompanyUsersArray.length(); i++) {
                                        MailNotification mailNotification = new MailNotification();
                                        JSONObject selfArrayJSONObject = myCompanyUsersArray.optJSONObject(i);
                                        mailNotification.setId(selfArrayJSONObject.optString("id"));
                                        mailNotification.setNotificationTypeId(selfArrayJSONObject.optString("notificationTypeId"));
                                        mailNotification.setPriorityId(selfArrayJSONObject.optString("priorityId"));
                                        mailNotification.setTicketTypeId(selfArrayJSONObject.optString("ticketTypeId"));
                                        mailNotification.setUserActionId(selfArrayJSONObject.optString("userActionId"));
                                        listCompany.add(mailNotification);
                                    }

                                    notificationModel.setSelf(listSelf);
                                    notificationModel.setTcl(listTcl);
                                    notificationModel.setMycompany(listCompany);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) notificationModel;
                        }

                        // Returns the "isApprover" text of the last role in "data", not of any
                        // particular role. An empty array returns null. The two preference flags
                        // are only ever set to true here, and no branch clears them, so a flag
                        // stays set across later calls. Role names must match exactly, including
                        // case and spacing.
                        case "getApproverRole": {
                            String userId = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONArray dataJSONArray = jsonObject.optJSONArray("data");

                                    for (int i = 0; i < dataJSONArray.length(); i++) {
                                        JSONObject userRoleJSONObject = dataJSONArray.optJSONObject(i);
                                        userId = userRoleJSONObject.optString("isApprover");
                                        // Uses the static context. These preference writes
                                        // therefore depend on that context being valid when this
                                        // runs.
                                        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
                                        if (userRoleJSONObject.optString("roleName").equals("User Management")) {
                                            sharedPrefUtil.saveBoolean("isUmUser", true);
                                        }

                                        if (userRoleJSONObject.optString("roleName").equals("Spotlight - Admin")) {
                                            sharedPrefUtil.saveBoolean("isSpotlightAdmin", true);
                                        }
                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) userId;
                        }

                        // Approvers are read from "data.runtimeapproval". A missing array on a
                        // success code throws, and the local catch returns an empty list.
                        case "getApprovals":
                            List<Approver> approversList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");

                                String message = jsonObject.optString("message");

                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    JSONArray approvalsJSONArray = dataJSONObject.optJSONArray("runtimeapproval");

                                    for (int i = 0; i < approvalsJSONArray.length(); i++) {
                                        JSONObject approvalsJSONObject = approvalsJSONArray.optJSONObject(i);
                                        Approver approver = new Approver();
                                        String approvalreason = approvalsJSONObject.optString("approvalreason");
                                        String approvalstatus = approvalsJSONObject.optString("approvalstatus");
                                        String email = approvalsJSONObject.optString("email");
                                        String id = approvalsJSONObject.optString("id");
                                        String notificationsent = approvalsJSONObject.optString("notificationsent");
                                        String userid = approvalsJSONObject.optString("userid");
                                        String time = null;
                                        // The time stays null when "approvedtime" is absent. has()
                                        // is true for a JSON null, and optString then gives the
                                        // text "null".
                                        if (approvalsJSONObject.has("approvedtime")) {
                                            time = approvalsJSONObject.optString("approvedtime");
                                        }
                                        approver.setApprovalreason(approvalreason);
                                        approver.setApprovalstatus(approvalstatus);
                                        approver.setEmail(email);
                                        approver.setId(id);
                                        approver.setNotificationsent(notificationsent);
                                        approver.setUserid(userid);
                                        approver.setTime(time);
                                        approversList.add(approver);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) approversList;

                        // Unlike the list cases, a responseCode other than "0" returns null rather
                        // than an empty model. A body that does not parse also returns null,
                        // because the model is created only after parsing succeeds.
                        case "incidentSummaryMethod": {
                            IncidentSummary incidentSummaryResponse = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                incidentSummaryResponse = new IncidentSummary();

                                String statusCode = jsonObject.optString("responseCode");

                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");

                                    incidentSummaryResponse.setId(dataJSONObject.optString("id"));
                                    incidentSummaryResponse.setIncidentSummary(dataJSONObject.optString("description"));
                                    JSONObject attachmentObj = dataJSONObject.optJSONObject("attachment");
                                    JSONArray actionsJSONArray = dataJSONObject.optJSONArray("actions");
                                    // Any non-empty "actions" array marks the summary as editable.
                                    // The action names themselves are not checked.
                                    if (actionsJSONArray != null) {
                                        if (actionsJSONArray != null && actionsJSONArray.length() > 0) {
                                            incidentSummaryResponse.setEdit(true);
                                        }
                                    }
                                    if (attachmentObj != null) {
                                        String fileName = attachmentObj.optString("filename");
                                        String fileId = attachmentObj.optString("id");
                                        incidentSummaryResponse.setAttachmentName(fileName);
                                        incidentSummaryResponse.setAttachmentId(fileId);
                                    }
                                } else {
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) incidentSummaryResponse;
                        }

                        case "resolutionDetailsMethod":
                            List<RcaResolution> rcaResolutionList = new ArrayList<RcaResolution>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {

                                    JSONArray dataJSONArray = jsonObject.optJSONArray("data");

                                    for (int i = 0; i < dataJSONArray.length(); i++) {
                                        JSONObject dataJSONObject = dataJSONArray.optJSONObject(i);

                                        RcaResolution rcaResolution = new RcaResolution();
                                        rcaResolution.setDescription(dataJSONObject.optString("description"));
                                        rcaResolution.setTitle(dataJSONObject.optString("title"));
                                        // "createdBy", "owner", "group" and "actions" are all
                                        // required per task. A missing one throws, and the local
                                        // catch returns only the tasks added before it.
                                        JSONObject createdBy = dataJSONObject.optJSONObject("createdBy");
                                        rcaResolution.setCreatedBy(createdBy.optString("userid"));
                                        rcaResolution.setCreatedTime(dataJSONObject.optString("createdTime"));
                                        rcaResolution.setStartTime(dataJSONObject.optString("startTime"));
                                        rcaResolution.setEndTime(dataJSONObject.optString("endTime"));
                                        rcaResolution.setEstimatedTime(dataJSONObject.optString("estimatedTime"));
                                        JSONObject owner = dataJSONObject.optJSONObject("owner");
                                        rcaResolution.setOwner(owner.optString("userid"));
                                        JSONObject group = dataJSONObject.optJSONObject("group");
                                        rcaResolution.setGroupName(group.optString("name"));
                                        rcaResolution.setGroupId(group.optString("id"));
                                        rcaResolution.setId(dataJSONObject.optString("id"));
                                        // Both flags are reset to false first, so only an action
                                        // named in this task's own "actions" array can enable
                                        // them. The names are matched ignoring case.
                                        rcaResolution.setCanEditWorkaroundTask(false);
                                        rcaResolution.setCanDeleteWorkaroundTask(false);
                                        JSONArray actionJSONArray = dataJSONObject.optJSONArray("actions");
                                        for (int j = 0; j < actionJSONArray.length(); j++) {
                                            String value = actionJSONArray.optString(j);
                                            if (value.equalsIgnoreCase("canEditWorkaroundTask")) {
                                                rcaResolution.setCanEditWorkaroundTask(true);
                                            }
                                            if (value.equalsIgnoreCase("canDeleteWorkaroundTask")) {
                                                rcaResolution.setCanDeleteWorkaroundTask(true);
                                            }
                                        }
                                        rcaResolutionList.add(rcaResolution);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) rcaResolutionList;

                        // A responseCode other than "0" returns null. The analysis is marked
                        // editable whenever "actions" has at least one entry.
                        case "rootCauseAnalysisMethod": {
                            RootCauseAnalysis rootCauseAnalysisResponse = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                rootCauseAnalysisResponse = new RootCauseAnalysis();

                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    rootCauseAnalysisResponse.setRootCauseAnalysis(dataJSONObject.optString("analysis"));
                                    rootCauseAnalysisResponse.setId(dataJSONObject.optString("id"));
                                    JSONObject attachmentObj = dataJSONObject.optJSONObject("attachment");
                                    JSONArray actionsJSONArray = dataJSONObject.optJSONArray("actions");
                                    if (actionsJSONArray != null) {
                                        if (actionsJSONArray != null && actionsJSONArray.length() > 0) {
                                            rootCauseAnalysisResponse.setEdit(true);
                                        }
                                    }
                                    if (attachmentObj != null) {
                                        String fileName = attachmentObj.optString("filename");
                                        String fileId = attachmentObj.optString("id");

                                        rootCauseAnalysisResponse.setAttachmentName(fileName);
                                        rootCauseAnalysisResponse.setAttachmentId(fileId);
                                    }

                                } else {
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) rootCauseAnalysisResponse;
                        }

                        // Same contract as the analysis case: a responseCode other than "0" or a
                        // parse failure gives null. An attachment is copied only when present.
                        case "rootCauseConclusionMethod": {
                            RootCauseConclusion rootCauseConclusionResponse = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                rootCauseConclusionResponse = new RootCauseConclusion();
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                                    rootCauseConclusionResponse.setRootCauseConclusion(dataJSONObject.optString("summary"));
                                    rootCauseConclusionResponse.setId(dataJSONObject.optString("id"));
                                    JSONObject attachmentObj = dataJSONObject.optJSONObject("attachment");
                                    JSONArray actionsJSONArray = dataJSONObject.optJSONArray("actions");

                                    if (actionsJSONArray != null && actionsJSONArray.length() > 0) {
                                        rootCauseConclusionResponse.setEdit(true);
                                    }
                                    if (attachmentObj != null) {
                                        String fileName = attachmentObj.optString("filename");
                                        String fileId = attachmentObj.optString("id");
                                        rootCauseConclusionResponse.setAttachmentName(fileName);
                                        rootCauseConclusionResponse.setAttachmentId(fileId);
                                    }

                                } else {
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) rootCauseConclusionResponse;
                        }

                        // An RCA approval level needs "approvalGroup" and "actions". "approvedBy"
                        // is optional and leaves the approver id null when absent.
                        case "getrcaapproval": {
                            List<ApprovalLevel> approvalLevelList = new ArrayList<ApprovalLevel>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("responseCode");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray approvals = data.optJSONArray("problemRcaApprovals");
                                    for (int i=0; i<approvals.length(); i++) {
                                        ApprovalLevel approvalLevel = new ApprovalLevel();
                                        JSONObject approvalObj = approvals.optJSONObject(i);
                                        String approvalLevelName, approvedRemarks,
                                                approvedStatus, approvedTime, id,approver, groupName;
                                        approvalLevelName = approvalObj.optString("approvalLevel");
                                        approvedStatus = approvalObj.optString("approvedStatus");
                                        id = approvalObj.optString("id");

                                        JSONObject approvedByObj = approvalObj.optJSONObject("approvedBy");
                                        String userId = null;
                                        if (approvedByObj != null) {
                                            userId = approvedByObj.optString("userid");
                                        }
                                        approvedTime = approvalObj.optString("approvedTime");
                                        approver = approvalObj.optString("approver");
                                        approvedRemarks = approvalObj.optString("approvedRemarks");
                                        JSONObject groupObj = approvalObj.optJSONObject("approvalGroup");
                                        groupName = groupObj.optString("name");

                                        // Approval is allowed only if some action equals
                                        // "canDoRcaApproval", ignoring case. Without it the flag
                                        // stays false.
                                        Boolean canDoApproval = false;
                                        JSONArray actions = approvalObj.optJSONArray("actions");
                                        for (int j = 0; j< actions.length(); j++) {
                                            String action = actions.optString(j);
                                            if (action.equalsIgnoreCase("canDoRcaApproval")) {
                                                canDoApproval = true;
                                            }
                                        }

                                        approvalLevel.setApprovedBy(userId);
                                        approvalLevel.setApprovalLevel(approvalLevelName);
                                        approvalLevel.setId(id);
                                        approvalLevel.setApprover(approver);
                                        approvalLevel.setApprovedStatus(approvedStatus);
                                        approvalLevel.setApprovedTime(approvedTime);
                                        approvalLevel.setApprovedRemarks(approvedRemarks);
                                        approvalLevel.setGroupName(groupName);
                                        approvalLevel.setCanDoApproval(canDoApproval);
                                        approvalLevelList.add(approvalLevel);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) approvalLevelList;
                        }

                        // The "priority", "group", "createdBy", "ticketSla" and "rca" objects are
                        // all required. A missing one throws NullPointerException, which the outer
                        // catch turns into a null result.
                        case "rcaIncidentDetails":
                            RcaIncidentDetails rcaIncidentDetails = new RcaIncidentDetails();
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // The RCA's own status is what gets stored as this model's status,
                                // not the ticket status.
                                String status = jsonObject.optString("responseCode");
                                if (status != null && status.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String ciServiceName = data.optString("ciServiceName");
                                    String createdTime = data.optString("createdTime");
                                    String customerName = data.optString("customerName");

                                    JSONObject priorityObj = data.optJSONObject("priority");
                                    String priorityName = priorityObj.optString("name");

                                    JSONObject assignedGroupObj = data.optJSONObject("group");
                                    String assignedGroupName = assignedGroupObj.optString("name");

                                    JSONObject createdBy = data.optJSONObject("createdBy");
                                    String analyst = createdBy.optString("firstname");

                                    JSONObject resolvedTimeObj = data.optJSONObject("ticketSla");
                                    String resolvedTime = resolvedTimeObj.optString("resolvedTime");

                                    String serviceAffectedTime = data.optString("serviceAffectedTime");
                                    // The committed SLA is kept as the raw
                                    // "resolutionSloTimeInMin" string, and its unit is minutes per
                                    // the key name.
                                    String committedSla = resolvedTimeObj.optString("resolutionSloTimeInMin");
                                    String ticketCategory = data.optString("ticketCategory");
                                    // The SLA-violation flag comes from the "override" key.
                                    // optBoolean returns false when the key is missing or not
                                    // boolean-like.
                                    Boolean slaViolation = resolvedTimeObj.optBoolean("override");
                                    String incidentId = data.optString("ticketId");

                                    JSONObject rcaObject = data.optJSONObject("rca");
                                    String rcaId = rcaObject.optString("id");

                                    JSONObject rcaObj2 = data.optJSONObject("rca");
                                    String rcaStatus = rcaObj2.optString("status");

                                    String title = data.optString("title");

                                    rcaIncidentDetails.setCustomername(customerName);
                                    rcaIncidentDetails.setAnalyst(analyst);
                                    rcaIncidentDetails.setIncidentDateTime(createdTime);
                                    rcaIncidentDetails.setPriority(priorityName);
                                    rcaIncidentDetails.setAssignedGroup(assignedGroupName);
                                    rcaIncidentDetails.setService(ciServiceName);
                                    rcaIncidentDetails.setResolvedTime(resolvedTime);
                                    rcaIncidentDetails.setServiceAffectedTime(serviceAffectedTime);
                                    rcaIncidentDetails.setTicketType(ticketCategory);
                                    rcaIncidentDetails.setCommittedSla(committedSla);
                                    rcaIncidentDetails.setSlaViolation(slaViolation);
                                    rcaIncidentDetails.setStatus(rcaStatus);
                                    rcaIncidentDetails.setRcaId(rcaId);
                                    rcaIncidentDetails.setStatus(rcaStatus);
                                    rcaIncidentDetails.setIncidentId(incidentId);
                                    rcaIncidentDetails.setIncidentStatement(title);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) rcaIncidentDetails;

                        // The result always starts with the two view labels when the call
                        // succeeds, whatever the server sends. On a non-"0" code or a parse
                        // failure the list is empty, without those labels. A missing "data" or
                        // "actions" object returns null through the outer catch.
                        case "getRcaActions": {
                            List<String> actionLabels = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONObject actionsObj = data.optJSONObject("actions");

                                    Iterator<String>  iterator = actionsObj.keys();

                                    actionLabels.add("canViewRcaInfo");
                                    actionLabels.add("canViewRcaLevels");

                                    while (iterator.hasNext()) {
                                        String key = iterator.next();

                                        // Every action key is kept except these three exact names,
                                        // matched case-sensitively. For example, keys {canEditRca,
                                        // canProblemRFS} give [canViewRcaInfo, canViewRcaLevels,
                                        // canEditRca].
                                        if (!(key.equals("canProblemRFS") || key.equals("canViewProblemAuditLog") || key.equals("canDoProblemReassign"))) {
                                            actionLabels.add(key);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) actionLabels;
                        }

                        // Returns the RCA's source incident id. It stays null on a non-"0" code or
                        // a parse failure.
                        case "getIncidentFromRca": {
                            String ticketSourceId = null;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    ticketSourceId = data.optString("ticketSource");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) ticketSourceId;
                        }

                        // LinkedHashMap keeps the server's order of params for display. A repeated
                        // valueId replaces the earlier text but keeps the first position. For
                        // example, ids 1, 2, 1 give two entries, with the second text stored for
                        // id 1.
                        case "fetchFiveWhyMethod":
                            LinkedHashMap<String, String> fiveWhyMap = new LinkedHashMap<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray paramsArray = data.optJSONArray("params");
                                    for (int i=0; i<paramsArray.length(); i++) {
                                        JSONObject obj = paramsArray.optJSONObject(i);
                                        String valueIdKey = obj.optString("valueId");
                                        String valueNameDescription = obj.optString("valueName");

                                        fiveWhyMap.put(valueIdKey, valueNameDescription);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) fiveWhyMap;

                        // Only the first params entry is used. The result is "" when there are no
                        // params or the call failed, and null only when "data" or "params" is
                        // missing on a success code.
                        case "fetchLessonsLearnt":
                            String lesson = "";
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray paramsArray = data.optJSONArray("params");
                                    if (paramsArray.length() > 0) {
                                        JSONObject lessonObj = paramsArray.optJSONObject(0);
                                        lesson = lessonObj.optString("valueName");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) lesson;

                        // Reads the first params entry only, with the same defaults as the lessons
                        // case. An empty params array returns "".
                        case "getReferences":
                            String references = "";
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray paramsArray = data.optJSONArray("params");
                                    if (paramsArray.length() > 0) {
                                        JSONObject lessonObj = paramsArray.optJSONObject(0);
                                        references = lessonObj.optString("valueName");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return (T) references;

                        // Each service type maps service id to name. A repeated id keeps only the
                        // last name. Every element needs a "services" array, and a missing one
                        // ends parsing through the local catch with the types added so far.
                        case "getServices": {
                            List<ServiceType> serviceTypeList  = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String statusCode = jsonObject.optString("responseCode");
                                if (statusCode != null && statusCode.equalsIgnoreCase("0")) {
                                    JSONArray data = jsonObject.optJSONArray("data");

                                    for (int i=0; i<data.length(); i++) {
                                        ServiceType serviceType = new ServiceType();

                                        JSONObject dataObject = data.optJSONObject(i);
                                        String serviceTypeValue = dataObject.optString("serviceType");

                                        HashMap<String, String> serviceMap = new HashMap<>();

                                        JSONArray services = dataObject.optJSONArray("services");
                                        for (int k=0; k<services.length(); k++) {
                                            JSONObject serviceObj = services.optJSONObject(k);
                                            String valueNameDescription = serviceObj.optString("id");
                                            String name = serviceObj.optString("name");
                                            serviceMap.put(valueNameDescription, name);
                                        }
                                        serviceType.setServices(serviceMap);
                                        serviceType.setServiceType(serviceTypeValue);

                                        serviceTypeList.add(serviceType);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) serviceTypeList;
                        }

                        // This case has no responseCode check. A missing "content" array is caught
                        // locally and gives an empty list.
                        case "getContacts": {
                            List<Contact> contactsList = new ArrayList<>();
                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                JSONArray dataArray = jsonObject.optJSONArray("content");
                                for (int i=0; i<dataArray.length(); i++) {
                                    Contact contact = new Contact();
                                    JSONObject data = dataArray.optJSONObject(i);

                                    String firstName = data.optString("firstName");
                                    String lastName = data.optString("lastName");
                                    String accountId = data.optString("userId");

                                    contact.setFirstName(firstName);
                                    contact.setLastName(lastName);
                                    contact.setAccountId(accountId);
                                    contactsList.add(contact);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return (T) contactsList;
                        }

                        // From here on the body is mapped by Gson onto the model's fields.
                        // Malformed JSON throws JsonSyntaxException, which the outer catch turns
                        // into null.
                        case "getloggedinuser":
                            AddTicketCustomerModel.UserDetailsResponse userDetailsResponse = new Gson().fromJson(response, AddTicketCustomerModel.UserDetailsResponse.class);
                            return (T) userDetailsResponse;

                        case "hostName":
                            HostNameModel hostNameModel = new Gson().fromJson(response, HostNameModel.class);
                            return (T) hostNameModel;

                        case "incidentIssueType":
                            AddTicketCustomerModel.IssueTypeResponse issueTypeResponse = new Gson().fromJson(response, AddTicketCustomerModel.IssueTypeResponse.class);
                            return (T) issueTypeResponse;

                        case "serviceRequestType":
                            AddTicketCustomerModel.RequestTypeResponse requestTypeResponse = new Gson().fromJson(response, AddTicketCustomerModel.RequestTypeResponse.class);
                            return (T) requestTypeResponse;

                        case "cusToolsMethod":
                            CusIncidentDetailsModel.CusToolsResponse cusToolsResponse = new Gson().fromJson(response, CusIncidentDetailsModel.CusToolsResponse.class);
                            return (T) cusToolsResponse;

                        case "createTicket":
                            AddTicketCustomerModel.TicketResponse ticketResponse = new Gson().fromJson(response, AddTicketCustomerModel.TicketResponse.class);
                            return (T) ticketResponse;

                        case "uploadAttachment":
                            AttachmentModel.AttachmentUploadResponse attachmentUploadResponse = new Gson().fromJson(response, AttachmentModel.AttachmentUploadResponse.class);
                            return (T) attachmentUploadResponse;

                        case "downloadAttachment":
                            AttachmentModel.AttachmentDownloadResponse attachmentDownloadResponse = new Gson().fromJson(response, AttachmentModel.AttachmentDownloadResponse.class);
                            return (T) attachmentDownloadResponse;

                        case "contactMapping":
                            // Uses the shared Gson instance. The earlier cases build a new one per
                            // call, with the same mapping result.
                            ContactMappingModel contactMappingModel = gson.fromJson(response, ContactMappingModel.class);
                            return (T) contactMappingModel;

                        case "ticketCountMethod":
                            CustomerTicketCountModel customerTicketCountModel = gson.fromJson(response, CustomerTicketCountModel.class);
                            return (T) customerTicketCountModel;

                        case "customer_incident_list_snow_method":
                            CustomerIncidentListModel customerIncidentListModel = gson.fromJson(response, CustomerIncidentListModel.class);
                            return (T) customerIncidentListModel;

                        case "customer_request_list_snow_method":
                            CustomerRequestListModel customerRequestListModel = gson.fromJson(response, CustomerRequestListModel.class);
                            return (T) customerRequestListModel;

                        case "cusIncDetailsMethod":
                            CusIncidentDetailsModel cusIncidentDetailsModel1 = gson.fromJson(response, CusIncidentDetailsModel.class);
                            return (T) cusIncidentDetailsModel1;

                        case "cusReqDetailsMethod":
                            CusRequestDetailsModel cusRequestDetailsModel = gson.fromJson(response, CusRequestDetailsModel.class);
                            return (T) cusRequestDetailsModel;

                        case "CusCiMethod":
                            CustomerCIModel customerCIModel = gson.fromJson(response, CustomerCIModel.class);
                            return (T) customerCIModel;

                        case "cusFetchAttachmentsMethod":
                            AttachmentListModel attachmentListModel = gson.fromJson(response, AttachmentListModel.class);
                            return (T) attachmentListModel;
                    }
                } catch (Exception e) {
                    // Any runtime exception from a case without its own catch (Exception) ends up
                    // here, and the method then returns null. That includes a NullPointerException
                    // from a nested object that is missing when a case reads it with optJSONObject
                    // and dereferences it at once. So for most cases a missing required object
                    // yields null, not a partly filled model. Cases that catch Exception
                    // themselves, such as "summaryCount", "createdby" and "fetchMailNotification",
                    // return what they built before the failure.
                    e.printStackTrace();
                }
            }
        }
        // Reached for a null or empty response, for a method key with no case, and after any
        // exception caught above.
        return null;
    }

    public ArrayList<Customer> fetchCustomers(Context mContext) {
        context = mContext;
        RequestBody body = new FormEncodingBuilder()
                .build();
        // GET calls still pass an empty form body; the same pattern repeats below.
        return callWebServices(Constants.CUSTOMERS_URL, "GET", "customers", body, null, null, null);
    }

    public ArrayList<CIBasicInfo> fetchConfigItems(Context mContext, String custId, String ciName, String searchVal, String searchId) {
        context = mContext;

        JSONArray params = new JSONArray();
        JSONObject paramObj0 = new JSONObject();
        JSONObject paramObj1 = new JSONObject();
        JSONObject paramObj2 = new JSONObject();
        RequestBody body = null;
        JSONObject jbody = new JSONObject();
        try {

            // searchVal and ciName must not be null, since isEmpty is called on them directly. An
            // empty string leaves that filter out, while the customer filter is always added.
            if (!searchVal.isEmpty()) {
                paramObj0.put("field", searchId);
                paramObj0.put("operation", "EQUALITY");
                paramObj0.put("value", searchVal);
                params.put(paramObj0);
            }

            if (!ciName.isEmpty()) {
                paramObj1.put("field", "ciname");
                paramObj1.put("operation", "CONTAINS");
                paramObj1.put("value", ciName);
                params.put(paramObj1);
            }

            // The customer goes in as a one-element values array for the IN operation.
            paramObj2.put("field", "customer");
            paramObj2.put("operation", "IN");
            JSONArray cusArr = new JSONArray();
            cusArr.put(custId);
            paramObj2.put("values", cusArr);
            params.put(paramObj2);

            jbody.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = RequestBody.create(JSON, jbody.toString());
        Log.d("NetworkManager", "Search CI BODY" + jbody.toString());
        // Only the first page is fetched, with at most 50 items.
        return callWebServices(Constants.CONFIG_URL + "&size=50&page=0", "POST", "config", body, null, null, null);
    }

    public ArrayList<ConfigItem> fetchConfigItemsProduction(Context mContext, String entId, Boolean isIncident) {
        context = mContext;
        RequestBody body = new FormEncodingBuilder().build();
        String getConfigURl = "";
        // isIncident is a boxed Boolean, so null here throws on unboxing.
        if (isIncident) {
            getConfigURl = Constants.INCIDENT_URL_INTERNAL + entId + "/defaultci";
        } else {
            getConfigURl = Constants.REQUEST_URL_INTERNAL + entId + "/defaultci";
        }
        return callWebServices(getConfigURl, "GET", "configProd", body, null, null, null);
    }

    public AddTicketCustomerModel.UserDetailsResponse fetchUsedLoggedInfo(Context mContext){
        context = mContext;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(Constants.USER_LOGGED_URL,"GET","getloggedinuser",body,null,null,null);
    }

    public HostNameModel fetchHostName(Context mContext,String trigram ,String cuId,ArrayList<String> productName,String filter,String page) {
        context = mContext;
        String hostNameUrl = "";
        // productName must not be null; toString is called on it directly.
        String productNameFilter = productName.toString();
        // ArrayList.toString gives "[a, b]"; the character class strips '[', ']' and every '.', so
        // ["Net.A", "B"] becomes "NetA, B", with the comma and space kept.
        productNameFilter = productNameFilter.replaceAll("[\\[.\\]]","");
        // A non-empty filter searches by host name without paging. Otherwise a page of 10 is asked
        // for, with the offset taken from page as given.
        if (filter !=null && !filter.isEmpty()){
            hostNameUrl = "snowintegration/ticket/assets"+"?trigram=DIAS-" +trigram + "&cuId="+cuId +"&productName="+productNameFilter +"&hostName="+filter;
        }else {
            hostNameUrl = "snowintegration/ticket/assets"+"?trigram=DIAS-" +trigram + "&cuId="+cuId +"&productName="+productNameFilter +"&limit=10&offset="+page;
        }
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(hostNameUrl,"GET","hostName",body,null,null,null);
    }

    public AddTicketCustomerModel.IssueTypeResponse fetchIncidentIssueType(Context mContext,String product, String impact){
        context = mContext;
        String getConfigURl = "snowintegration/ticket/issuetypes"+"?productType="+product +"&portal=true"+"&impact="+impact +"&proactive=false";
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(getConfigURl,"GET","incidentIssueType",body,null,null,null);
    }

    public AddTicketCustomerModel.RequestTypeResponse fetchServiceRequestType(Context mContext,String category){
        context = mContext;
        String getConfigURl = "snowintegration/change-request/catalogs"+"?"+"requestType=SR&fulfilmentCode=srCommon"+"&category="+category;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(getConfigURl,"GET","serviceRequestType",body,null,null,null);
    }

    public ArrayList<IssueType> fetchIssueTypes(Context mContext, String custId, String triId, boolean isIncident) {
        context = mContext;
        String getIssueTypeUrl = "";
        // CUS and TAM users get the customer-scoped list without triId. Other users get entries
        // reported under both custId and triId.
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            if (isIncident) {
                getIssueTypeUrl = Constants.INCIDENT_URL_INTERNAL + custId + "/issuetypes";
            } else {
                getIssueTypeUrl = Constants.REQUEST_URL_INTERNAL + custId + "/issuetypes";
            }
        } else {
            if (isIncident) {
                getIssueTypeUrl = Constants.INCIDENT_URL_INTERNAL + custId + "/" + triId + "/getissuetypesreportedentries";
            } else {
                getIssueTypeUrl = Constants.REQUEST_URL_INTERNAL + custId + "/" + triId + "/getissuetypesreportedentries";
            }
        }

        RequestBody body = new FormEncodingBuilder()
                .build();
        return callWebServices(getIssueTypeUrl, "GET", "issue_type", body, null, null, null);
    }

    public Urgency getUrgency(Context mContext, String engageId, String ciId) {
        context = mContext;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(Constants.URGENCY_URL_1+engageId+"/"+ciId+"/geturgency", "GET", "urgency", body, null, null, null);
    }

    public Priority getPriority(Context mContext, String engageId, String ciId, String custType, boolean isIncident) {
        context = mContext;
        String incident = "";
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
        }
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(
                incident + engageId + "/" + ciId + "/" + custType + "/getpriority",
                "GET",
                "priority",
                body,
                null, null, null);
    }

    public AssigneeGroup getAssigneeGroup(Context mContext, String custId){
        context = mContext;
        RequestBody body = new FormEncodingBuilder().build();
        return callWebServices(Constants.ASSIGNEE_GROUP_URL +custId,"GET","assigneeGroup",body,null,null,null);
    }

    public ArrayList<Contact> fetchContactList(Context mContext, String custId, boolean isIncident) {
        context = mContext;
        String getDeliveryURL = "";
        if (isIncident) {
            getDeliveryURL = Constants.INCIDENT_URL_INTERNAL + custId + "/getdeliverycontactsbycustomer";
        } else {
            getDeliveryURL = Constants.REQUEST_URL_INTERNAL + custId + "/getdeliverycontactsbycustomer";
        }

        RequestBody body = new FormEncodingBuilder()
                .build();
        return callWebServices(getDeliveryURL, "GET", "getdeliverycontactsbycustomer", body, null, null, null);
    }

    public ArrayList<Ticket> fetchTicketList(Context mContext, String filter, String custId, String group, boolean isIncident, String size, String productType, String createdbyAll) {
        context = mContext;
        ArrayList<Ticket> result = null;
        String ticketUrl;

        // The checks below read indexes 0 to 4 of the incident codes and 3 to 4 of the request
        // codes, so both arrays need at least five entries or the lookup throws.
        String[] incidentFilterCodelist = mContext.getResources().getStringArray(R.array.customer_filters_code_incidents);
        String[] requestlFilterCodelist = mContext.getResources().getStringArray(R.array.customer_filters_code_request);

        // Branch order matters. ENG users always take this path whatever the filter is, and the
        // filter-code check below is reached only for other user types.
        if (Constants.userType.equals("ENG")) {
            String incident = "";
            if (isIncident) {
                incident = Constants.INCIDENT_URL_INTERNAL;
            } else {
                incident = Constants.REQUEST_URL_INTERNAL;
            }
            // The size argument is used as the page number, and the page size is fixed at 25.
            // resolvergroup is sent only on this ENG path.
            ticketUrl = incident + custId +"/customer/summary/native?filterCode=" + filter + "&resolvergroup="+group+"&customerType=&size=25" + "&page="+ size + "&sort=customer.customerType.sortOrder,DESC&sort=customer.customerType.sortOrder,DESC";
            Log.d("NetworkManager", "Ticket Url is " + ticketUrl);
            RequestBody body = new FormEncodingBuilder()
                    .build();

            result = callWebServices(ticketUrl, "GET", "ticketList", body, null, null, null);

        } else if (filter.equals(incidentFilterCodelist[0]) || filter.equals(incidentFilterCodelist[1]) || filter.equals(incidentFilterCodelist[2]) || filter.equals(incidentFilterCodelist[3]) || filter.equals(incidentFilterCodelist[4]) ||
                filter.equals(requestlFilterCodelist[3]) || filter.equals(requestlFilterCodelist[4])) {
            String incident = "";
            if (isIncident) {
                incident = Constants.INCIDENT_URL_INTERNAL;
            } else {
                incident = Constants.REQUEST_URL_INTERNAL;
            }
            ticketUrl = incident + custId +"/customer/summary/native?filterCode=" + filter +"&size=25" + "&page="+ size + "&sort=customer.customerType.sortOrder,DESC&sort=customer.customerType.sortOrder,DESC";
            Log.d("NetworkManager", "Ticket Url is " + ticketUrl);
            RequestBody body = new FormEncodingBuilder()
                    .build();
            result = callWebServices(ticketUrl, "GET", "ticketList", body, null, null, null);

        } else if (productType.equals("CUS") || productType.equals("TAM")) {
            String incident = "";
            if (isIncident) {
                incident = Constants.INCIDENT_URL_CUSTOMER;
            } else {
                incident = Constants.REQUEST_URL_CUSTOMER;
            }
            ticketUrl = incident + size+"&sort=id,DESC";
            JSONObject jbody = new JSONObject();
            try {

                JSONArray params = new JSONArray();
                JSONObject paramObj0 = new JSONObject();
                JSONObject paramObj1 = new JSONObject();
                JSONArray value0 = new JSONArray();

                //Create filter key-value pair
                value0.put(0, filter);
                paramObj0.put("field", "statusesForCSP");
                paramObj0.put("operation", "CONTAINS");
                paramObj0.put("values", value0);

                //Create customer filter key-value pair
                paramObj1.put("field", "customer");
                paramObj1.put("operation", "EQUALITY");
                paramObj1.put("value", custId);

                //Add all filter to one JSON object
                params.put(0, paramObj0);
                params.put(1, paramObj1);

                //Add entire filter object to JSON (Final JSON to be send in request-body)
                jbody.put("createdBy",createdbyAll);
                jbody.put("params", params);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("NetworkManager", "json body : " + jbody.toString());
            RequestBody body = RequestBody.create(JSON, jbody.toString());
            result = callWebServices(ticketUrl, "POST", "ticketList", body, null, null, null);
        }

        // Stays null when the user is not ENG, the filter matches none of the listed codes, and
        // productType is neither CUS nor TAM; no request is made then.
        return result;
    }

    public ArrayList<TicketFilter> fetchFilterList(Context mContext) {
        context = mContext;
        RequestBody body = new FormEncodingBuilder()
                .build();
        return callWebServices(Constants.MENU_URL, "GET", "filter", body, null, null, null);
    }

    public Ticket createIncident(Context mContext, String custId, String entId,
                                 String isspId, String production, String title,
                                 String descr, String priId, String requestor, String requestorEmail, String requestorNum, String requestorCcEmail,
                                 String ticSrcId, String supportId, String createdBy, String urgencyid, String impactid, String reachedby, String ticketCategory, ArrayList<String> faqstagged, ArrayList<Integer> attachedIds, ArrayList<String> assoentid) {
        context = mContext;

        RequestBody body = null;
        // CUS and TAM users send only customer, title, description, issue type and attachments to
        // the "customercreate" endpoint. Everyone else sends the full map with related CIs and
        // FAQs.
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("title", title);
            map.put("description", descr);
            map.put("reportedIssuetypeId", isspId);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("NetworkManager", "json body : " + jbody.toString());

            body = RequestBody.create(JSON, jbody.toString());
            // "customercreate" is appended with no separator added here.
            String customerurl = Constants.CREATE_INCIDENT_URL + "customercreate" ;
            Ticket parsedStatus = callWebServices(customerurl, "POST", "createIncident", body, null, null, null);
            return parsedStatus;
        } else {
            JSONArray relciobj = new JSONArray(assoentid);
            JSONArray aritclearray = new JSONArray(faqstagged);
            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("engagementId", entId);
            map.put("reportedIssuetypeId", isspId);
            map.put("ciId", production);
            map.put("title", title);
            map.put("description", descr);
            map.put("priorityId", priId);
            map.put("requestor", requestor);
            map.put("requestorEmail", requestorEmail);
            map.put("requestorPhone", requestorNum);
            map.put("requestorCCEmail", requestorCcEmail);
            map.put("ticketSourceId", ticSrcId);
            map.put("supportTypeId", supportId);
            map.put("createdBy", createdBy);
            map.put("urgencyId",urgencyid);
            map.put("impactId",impactid);
            map.put("reachedBy",reachedby);
            map.put("ticketCategory",ticketCategory);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("relatedCiIds", relciobj);
                jbody.put("faqs", aritclearray);
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            Log.d("NetworkManager", "json body : " + jbody.toString());
            body = RequestBody.create(JSON, jbody.toString());

            Ticket parsedStatus = callWebServices(Constants.CREATE_INCIDENT_URL, "POST", "createIncident", body, null, null, null);
            return parsedStatus;
        }

    }

    /**
     * This mirrors createIncident. serviceId is sent as reportedIssuetypeId, and both paths use
     * the "servicerequest" tag.
     */
    public Ticket createRequest(Context mContext, String custId, String entId, String serviceId,
                                String production, String title, String descr, String priId, String requestor,
                                String requestorEmail, String requestorNum, String requestorCcEmail,
                                String ticSrcId, String supportId, String createdBy, String urgencyid, String impactid,String reachedby, String ticketCategory, ArrayList<String> faqstagged,
                                ArrayList<Integer> attachedIds, ArrayList<String> assoentid) {
        context = mContext;

        RequestBody body = null;
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {

            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("title", title);
            map.put("description", descr);
            map.put("reportedIssuetypeId", serviceId);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            body = RequestBody.create(JSON, jbody.toString());
            String customerurl = Constants.CREATE_REQUEST_URL + "customercreate";
            Ticket parsedStatus = callWebServices(customerurl, "POST", "servicerequest", body, null, null, null);
            return parsedStatus;
        } else {
            JSONArray relciobj = new JSONArray(assoentid);
            JSONArray aritclearray = new JSONArray(faqstagged);
            JSONArray attachids = new JSONArray(attachedIds);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", custId);
            map.put("engagementId", entId);
            map.put("reportedIssuetypeId", serviceId);
            map.put("ciId", production);
            map.put("title", title);
            map.put("description", descr);
            map.put("priorityId", priId);
            map.put("requestor", requestor);
            map.put("requestorEmail", requestorEmail);
            map.put("requestorPhone", requestorNum);
            map.put("requestorCCEmail", requestorCcEmail);
            map.put("ticketSourceId", ticSrcId);
            map.put("supportTypeId", supportId);
            map.put("createdBy", createdBy);
            map.put("urgencyId",urgencyid);
            map.put("impactId",impactid);
            map.put("ticketCategory",ticketCategory);
            map.put("reachedBy",reachedby);
            JSONObject jbody = new JSONObject(map);
            try {
                jbody.put("relatedCiIds", relciobj);
                jbody.put("faqs", aritclearray);
                jbody.put("attachments", attachids);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            Log.d("NetworkManager", "json body : " + jbody.toString());
            body = RequestBody.create(JSON, jbody.toString());

            Ticket parsedStatus = callWebServices(Constants.CREATE_REQUEST_URL, "POST", "servicerequest", body, null, null, null);
            return parsedStatus;
        }

    }

    public ArrayList<Ticket> fetchSearchTicket(Context mContext, String search, ArrayList<Object> listStatus, String mdate, String tdate, String crtby, String size, boolean isIncident) {
        context = mContext;
        ArrayList<Ticket> result = null;
        String createdType = "";
        String filter = "";
        String incident = "";
        // Incidents and requests differ in URL suffix and in the type value, "1" against "2". size
        // is the page number, and each page holds 25.
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
            filter = "?size=25&page="+ size;
            createdType = "1";
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
            filter = "/native?filterCode=all&size=25&page="+size;
            createdType = "2";
        }
        String updatedSearch = incident + "search/advanced" +filter;
        JSONObject jbody = new JSONObject();
        try {

            JSONArray params = new JSONArray();
            JSONObject paramObj0 = new JSONObject();
            JSONObject paramObj1 = new JSONObject();
            JSONObject paramObj2 = new JSONObject();
            JSONObject paramObj3 = new JSONObject();
            JSONObject paramObj4 = new JSONObject();
            JSONObject paramObj5 = new JSONObject();

            // The type filter is always sent first, whether or not any other filter is given.
            paramObj5.put("field", "type");
            paramObj5.put("operation", "EQUALITY");
            paramObj5.put("value", createdType);
            params.put(paramObj5);

            // A null or empty keyword adds no keyword filter.
            if (search != null && !search.equals("")) {
                //Create search filter key-value pair
                paramObj0.put("field", "keyword");
                paramObj0.put("operation", "CONTAINS");
                paramObj0.put("value", search);
                params.put(paramObj0);
            }

            // Only a null list skips the status filter. An empty list still sends an IN filter
            // with an empty values array.
            if (listStatus != null && !listStatus.equals("")) {

                JSONArray statusFilter = new JSONArray();
                if(listStatus.size() > 0){
                    for(int i=0; i<listStatus.size(); i++){
                        statusFilter.put(listStatus.get(i));
                    }
                }


                //Create status filter key-value pair
                paramObj1.put("field", "status");
                paramObj1.put("operation", "IN");
                paramObj1.put("values", statusFilter);
                params.put(paramObj1);
            }

            // crtby is matched with CONTAINS on initiatorId, not with equality.
            if (crtby != null && !crtby.equals("")) {
                //Create initiator filter key-value pair
                paramObj2.put("field", "initiatorId");
                paramObj2.put("operation", "CONTAINS");
                paramObj2.put("value", crtby);
                params.put(paramObj2);
            }

            // The dates are checked only for null, so an empty string still adds a filter with the
            // value " 00:00:00". A date D becomes "D 00:00:00" here and "D 23:59:59" below, so the
            // range spans whole days.
            if (mdate != null) {
                //Create search filter key-value pair
                paramObj3.put("field", "createdTime");
                paramObj3.put("operation", "GREATER_THAN");
                paramObj3.put("value", mdate + " 00:00:00");
                params.put(paramObj3);
            }

            if (tdate != null) {
                //Create search filter key-value pair
                paramObj4.put("field", "createdTime");
                paramObj4.put("operation", "LESS_THAN");
                paramObj4.put("value", tdate + " 23:59:59");
                params.put(paramObj4);
            }

            jbody.put("params", params);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + jbody.toString());
        RequestBody body = RequestBody.create(JSON, jbody.toString());
        result = callWebServices(updatedSearch, "POST", "ticketList", body, null, null, null);
        return result;
    }

    /*=========================================
        Get status
     ========================================= */
    public ArrayList<Search> getStatus(Context mContext){
        context = mContext;
        RequestBody body = new FormEncodingBuilder()
                .build();

        return callWebServices(Constants.GET_STATUS_URL, "GET", "getStatus", body, null, null, null);
    }

    /*=========================================
        Get Notification List for User
     ========================================= */
    public ArrayList<Notification> getNotification(Context mContext, String filter) {
        context = mContext;
        RequestBody body = new FormEncodingBuilder()
                .build();
        // The filter argument is the page number, and the page size is fixed at 20. Both are
        // appended with '&'.
        return callWebServices(Constants.GET_NOTIFICATION_URL + "&page="+filter+"&size=20", "GET", "notifications", body, null, null, null);
    }
    /*=========================================
        Get RCA listing for a user
     ========================================= */
    public ArrayList<RootCauseAnalysis> getRcaListing(Context mContext, String filter, String userid){
        context = mContext;
        RequestBody body = new FormEncodingBuilder()
                .build();
        // The filter argument is the page number, and pages hold 20 entries.
        return callWebServices(Constants.GET_RCA_LISTING +userid +"?page="+filter+"&size=20", "GET", "getRcaListing", body, null, null, null);
    }

    /*=========================================
        Delete one notification, or all when no id is given
     ========================================= */
    public String getDeleteResponse(Context mContext, String id){
        context = mContext;
        String baserUrl = null;
        // A null id deletes all notifications. Any non-null id, even an empty one, takes the
        // single-delete path. The tag passed below is null.
        if(id != null) {
            baserUrl = Constants.DOMAIN_URL + Constants.NOTIFICATION_DELETE_SINGLE + id;
        }
        else{
            baserUrl = Constants.DOMAIN_URL + Constants.NOTIFICATION_DELETE_ALL;
        }

        return callWebServices(baserUrl, "DELETE", null, new FormEncodingBuilder().build(),null, null, null);
    }

    /*=========================================
        Get creatBy filter
     ========================================= */
    public ArrayList<Search> getCreatedBy(Context mContext, String searchKey){
        context = mContext;
        RequestBody body=null;

        JSONObject jbody = new JSONObject();
        body=null;
        try {

            jbody.put("active", true);
            // org.json drops a key when put is given null, so customerId, serviceId and
            // serviceType never appear in the body; only active, includeInternal and searchText
            // are sent.
            jbody.put("customerId", null);
            jbody.put("includeInternal", true);
            jbody.put("searchText", searchKey);
            jbody.put("serviceId", null);
            jbody.put("serviceType", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        body = RequestBody.create(JSON, jbody.toString());
        return callWebServices(Constants.GET_CREATEDBY_URL, "POST", "createdby", body, null, null, null);
    }

    public TicketDetails fetchTicketDetails(Context mContext, String ticketId,Boolean isCIfromSearch) {
        context = mContext;
        String ticketDetailUrl = Constants.DETAILS_URL + ticketId;
        // Stored on the instance before the call, so callWebServices sees the new value during
        // this request; it clears the flag again on most outcomes.
        mFromSearch = isCIfromSearch;
        RequestBody body = new FormEncodingBuilder()
                .build();

        return callWebServices(ticketDetailUrl, "GET", "details", body, null, null, null);
    }

    public ArrayList<Comment> fetchComments(Context mContext, String ticketId, String page, boolean isIncident) {
        context = mContext;
        String incident = "";
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
        }
        // The page argument is sent as the size parameter.
        String ticketDetailUrl = incident + ticketId + "/comments?size="+page;

        RequestBody body = new FormEncodingBuilder()
                .build();

        return callWebServices(ticketDetailUrl, "GET", "comments", body, null, null, null);
    }

    public ResponseStatus addAttachment(Context mContext, String fileName, String ticketId){
        context = mContext;
        RequestBody body = null;
        JSONObject jbody = new JSONObject();
        // An empty JSON object "{}" is posted; the ticket id and file name travel only in the
        // path.
        body = RequestBody.create(JSON, jbody.toString());
        return callWebServices(Constants.ADD_ATTACHMENT_URL+ticketId+"/"+fileName,"POST","postMethod",body,null,null,null);
    }

    public ResponseStatus addComment(Context mContext, String ticketId, String comment, String type, String createdBy, boolean isIncident, ArrayList<Integer> atId) {

        context = mContext;

        String incident = "";
        if (isIncident) {
            incident = Constants.INCIDENT_URL_INTERNAL;
        } else {
            incident = Constants.REQUEST_URL_INTERNAL;
        }
        RequestBody body = null;
        String commentAddUrl = incident + ticketId + "/comments";
        JSONObject jbody = new JSONObject();
        try {
            jbody.put("comment", comment);
            jbody.put("type", type);
            jbody.put("createdBy", createdBy);
            // A null list leaves attachmentIds out, while an empty list sends [].
            if(atId != null) {
                jbody.put("attachmentIds", new JSONArray(atId));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("NetworkManager", "json body : " + jbody.toString());

        body = RequestBody.create(JSON, jbody.toString());
        return callWebServices(commentAddUrl, "POST", "postMethod", body, null, null, null);
    }

    public ArrayList<Vendor> getVendors(Context applicationContext) {
        context = applicationContext;
        // GET calls pass an empty form body because callWebServices takes a body for every method.
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        // Each cast of a callWebServices result in this class checks only the outer class at
        // runtime. Element types are unchecked, so a list with the wrong element type fails only
        // where an element is read, and a null result passes the cast and is returned as is.
        ArrayList<Vendor> results = (ArrayList<Vendor>) callWebServices(Constants.GET_VENDORS_URL, "GET", "vendors", formBody, null, null, null);
        return results;
    }


    public HashMap<String, String> getVersion(Context applicationContext) {
        context = applicationContext;
        fetchVersion = true;
        // Constructed only for whatever its constructor does with the context; the instance itself
        // is not kept.
        new SharedPrefUtil(context);
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        HashMap<String, String> results = (HashMap<String, String>) callWebServices(Constants.VERSION_URL, "GET", "version", formBody, null, null, null);
        return results;
    }

    public ArrayList<ReassignGroup> getReassignGroup(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<ReassignGroup> results = (ArrayList<ReassignGroup>) callWebServices(Constants.GET_REASONS_URL, "GET", "getrfrreasons", formBody, null, null, null);
        return results;
    }

    public HashMap<String, ArrayList<String>> getShiftEngineers(Context context, String assignedGroupId) {
        NetworkManager.context = context;
        String postUrl = Constants.GET_SHIFT_ENGINEERS_URL;


        JSONObject postdata = new JSONObject();
        try {

            // The flags go as JSON strings ("true") here, while updateGroupUser sends the same
            // keys as booleans.
            postdata.put("accessType", "Write");
            postdata.put("active", "true");
            postdata.put("assigneeGroupId", assignedGroupId);
            postdata.put("includeInternal", "true");

        } catch (JSONException e) {
            // With fixed keys and String values, put does not throw here; if it did, the body
            // built so far would still be sent.
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        HashMap<String, ArrayList<String>> results =
                (HashMap<String, ArrayList<String>>) callWebServices(postUrl, "POST", "shiftEngineers", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;

    }


    public ResponseStatus updatePendingVendor(Context context, String incidentNo, String vendorId, String remarks, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // The base URL is joined straight to the ticket number, so it must end with a separator.
        // For example, base + "INC1" + "/pendingwithvendor".
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/pendingwithvendor";


        JSONObject postdata = new JSONObject();
        try {

            // A null argument removes its key, so it is absent from the body rather than sent as
            // null; the same holds for every value put into a JSONObject in this class (values
            // copied from a Map by new JSONObject(map) are kept and sent as null).
            postdata.put("vendorId", vendorId);
            postdata.put("remarks", remarks);
            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }


    public ArrayList<GroupUser> updateGroupUser(Context context, int assigneeGroupId) {
        NetworkManager.context = context;
        String postUrl = Constants.GET_GROUP_USER_URL;
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("accessType", "Write");
            postdata.put("active", true);
            // assigneeGroupId goes as a JSON number and the flags as booleans.
            postdata.put("assigneeGroupId", assigneeGroupId);
            postdata.put("includeInternal", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("NetworkManager", "json body : " + postdata.toString());
        ArrayList<GroupUser> results =
                (ArrayList<GroupUser>) callWebServices(postUrl, "POST", "postGroupUser", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }


    public ResponseStatus updateShiftHandover(Context context, String incidentNo, String owner, boolean isIncident, String loggedUserId) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/shifthandover";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("owner", owner);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, loggedUserId);
        return results;
    }


    public ResponseStatus updateReassign(Context context, String incidentNo, String assignedGroupId, String selectedReason, String assignedTo, boolean isIncident, String loggedUserId) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/reassign";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("reason", selectedReason);
            postdata.put("assigneeGroupId", assignedGroupId);
            postdata.put("owner", assignedTo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, loggedUserId);
        return results;
    }


    public ResponseStatus validate(Context context, String incidentNo, String ciId, String dockettypeId, ArrayList<String> faqIdArrayList, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/validate";


        // FAQ ids go as a JSON array of strings in list order; an empty list sends "faqs": [].
        JSONArray jsArray = new JSONArray(faqIdArrayList);

        JSONObject postdata = new JSONObject();
        try {

            postdata.put("reportedIssueTypeId", dockettypeId);
            postdata.put("ciId", ciId);
            postdata.put("faqs", jsArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ArrayList<AuditLog> getAuditLogs(Context applicationContext, String ticketId, boolean isIncident, String page, Boolean totalElement) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // page is sent as given and the page size is fixed at 20. For example, ticket "42" and
        // page "3" give base + "42/auditentries/?page=3&size=20".
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/auditentries/?page=" + page + "&size=20";


        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<AuditLog> results = (ArrayList<AuditLog>) callWebServices(gettingUrl, "GET", "auditentries", formBody, null, null, null);
        return results;
    }


    public ResponseStatus updatePendingCustomer(Context context, String incidentNo, String pendingRemarks, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/pendingwithuser";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("remarks", pendingRemarks);
            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus cancelTicket(Context context, String incidentNo, String cancelRemarks, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/cancel";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("comment", cancelRemarks);
            postdata.put("createdBy", loggedUser);
            // Cancellation comments are always sent with type "private".
            postdata.put("type", "private");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }


    public ResponseStatus onlineNotification(Context context, String caseID, String toData, String ccData, ArrayList<String> bccData, String content, boolean isIncident) {
        NetworkManager.context = context;

        ArrayList<String> requestorEmail = new ArrayList<String>(Arrays.asList(toData.split(",")));
        ArrayList<String> ccEmailList = new ArrayList<String>(Arrays.asList(ccData.split(",")));


        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // The case id is used both as the URL segment and as the mail subject.
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + caseID + "/onsnotify";


        JSONObject postdata = new JSONObject();
        try {
            JSONArray jsArray = new JSONArray(requestorEmail);
            JSONArray jsArray1 = new JSONArray(ccEmailList);
            JSONArray jsArray2 = new JSONArray(bccData);


            postdata.put("message", content);
            postdata.put("subject", caseID);
            postdata.put("requestorEmail", jsArray);
            postdata.put("ccEmailList", jsArray1);
            postdata.put("bccEmailList", jsArray2);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus acknowledgeIncident(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String assignedGroups) {
        context = applicationContext;
        // assignedGroups travels as the last callWebServices argument, the slot other calls use
        // for loggedUserId.
        String postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/accept";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, assignedGroups);
        return results;
    }


    public ResponseStatus approve(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String assignedGroups) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/approve";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus markAsInProgress(Context context, String incidentNo, String loggedUser, boolean isIncident) {
        NetworkManager.context = context;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/workinprogress";

        JSONObject postdata = new JSONObject();
        try {

            postdata.put("createdBy", loggedUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ArrayList<RelatedCIInfo> fetchRelatedCiInfo(Context applicationContext, String ticketId, boolean isIncident) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/gettickettorelatedci";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<RelatedCIInfo> results = (ArrayList<RelatedCIInfo>) callWebServices(gettingUrl, "GET", "gettickettorelatedci", formBody, null, null, null);
        return results;

    }

    public CIBasicInfo fetchCIDetails(Context applicationContext, String ciId) {
        context = applicationContext;
        String gettingUrl = Constants.CONFIG_ITEM_DETAILS_URL + ciId;
        RequestBody formBody = new FormEncodingBuilder()
                .build();


        CIBasicInfo results = (CIBasicInfo) callWebServices(gettingUrl, "GET", "configDetails", formBody, null, null, null);
        return results;
    }

    public ArrayList<Group> fetchGroups(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<Group> results = (ArrayList<Group>) callWebServices(Constants.FILTER_BY_GROUP_URL, "GET", "filterByGroup", formBody, null, null, null);
        return results;

    }

    public ArrayList<String> fetchOwners(Context applicationContext, String groupId) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        // FILTER_BY_OWNER_URL is joined directly to the group id, while fetchOnsList inserts "/"
        // itself. For example, groupId "5" gives FILTER_BY_OWNER_URL + "5/users" and
        // GET_ONS_LIST_URL + "/5".
        ArrayList<String> results = (ArrayList<String>) callWebServices(Constants.FILTER_BY_OWNER_URL + groupId + "/users", "GET", "filterByOwnerMethod", formBody, null, null, null);
        return results;
    }

    public ImageUploadModel imageUploadModel(Context applicationContext, String fileName) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder().build();
        ImageUploadModel result = (ImageUploadModel) callWebServices(Constants.IMAGE_UPLOAD_FIRST_URL + fileName, "GET", "/ui/v1/attachment/gettempuploadurl?", formBody, null, null, null);
        return result;
    }

    public String imageUploadSecond(Context context, String url, String imagePath, String fileExtension) {
        NetworkManager.context = context;

        MediaType MEDIA_TYPE_IMAGE = null;
        if (fileExtension != null) {
            // Matching includes the leading dot and ignores case, so ".PNG" maps to image/png but
            // "png" without the dot matches nothing.
            if (fileExtension.equalsIgnoreCase(".jpg")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("image/jpg");
            } else if (fileExtension.equalsIgnoreCase(".png")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("image/png");
            } else if (fileExtension.equalsIgnoreCase(".txt")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("text/plain");
            } else if (fileExtension.equalsIgnoreCase(".pdf")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("application/pdf");
            } else if (fileExtension.equalsIgnoreCase(".doc")) {
                MEDIA_TYPE_IMAGE = MediaType.parse("application/msword");

            }
        }


        File file = new File(imagePath);

        // Any extension not listed above, or a null one, leaves the media type null, and the file
        // body then carries no content type.
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MEDIA_TYPE_IMAGE, file))
                .build();
        // The request already holds the full upload URL and body, so the overload that takes a
        // built Request is used, and url is used as given rather than joined to a base.
        String results = (String) callWebServices("PUT", "second", request, null);
        return results;
    }


    public String imageUploadThird(Context applicationContext, String requestId, String containerId, String fileName) {
        context = applicationContext;
        String postUrl = Constants.IMAGE_UPLOAD_THIRD_URL;
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("requestId", requestId);
            postdata.put("containerId", containerId);
            postdata.put("fileName", fileName);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        RequestBody body = RequestBody.create(JSON, postdata.toString());


        // The result is the raw String from callWebServices rather than a ResponseStatus.
        return (String) callWebServices(postUrl, "POST", "/ui/v1/attachment/addentry", body, null, null, null);
    }

    public ArrayList<Vendor> fetchVendorDockets(Context applicationContext, String ticketId, boolean isIncident) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/vendordockets";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<Vendor> results = (ArrayList<Vendor>) callWebServices(gettingUrl, "GET", "vendordockets", formBody, null, null, null);
        return results;
    }

    public ArrayList<ResolutionTier> fetchResolutionTier(Context applicationContext, String parentIssueId, boolean isIncident, String ticketId) {

        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // Both ids become path segments. For example, ticket "42" and parent "7" give base +
        // "42/7/getleafissuetypes".
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/" + parentIssueId + "/getleafissuetypes";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<ResolutionTier> results = (ArrayList<ResolutionTier>) callWebServices(gettingUrl, "GET", "getleafissuetypes", formBody, null, null, null);
        return results;
    }

    public ArrayList<SLABreach> fetchSLABreach(Context applicationContext, String ticketId, boolean isIncident) {
        context = applicationContext;
        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + ticketId + "/resolveticket/data";


        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<SLABreach> results = (ArrayList<SLABreach>) callWebServices(gettingUrl, "GET", "slaBreach", formBody, null, null, null);
        return results;
    }

    public ResponseStatus updateRequestorInfo(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String requestorname, String phnno, String requestoremialId, String requestoremailcc) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/updaterequestor";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("requestor", requestorname);
            postdata.put("requestorEmail", requestoremialId);
            postdata.put("requestorCCEmail", requestoremailcc);
            postdata.put("requestorPhone", phnno);
            // createdBy is the fixed string "admin"; loggedUser is not used in this body.
            postdata.put("createdBy", "admin");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus updatePriority(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String id, String pri_rea, String priorityStatus) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/updatepriority";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("priorityId", id);
            postdata.put("createdBy", loggedUser);
            postdata.put("comment", pri_rea);
            // priorityStatus goes into the "type" field and pri_rea into "comment".
            postdata.put("type", priorityStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ResponseStatus updateRootCause(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String id) {
        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/updaterfo";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("issueTypeId", id);
            postdata.put("createdBy", loggedUser);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, null);
        return results;
    }

    public ArrayList<Priority> fetchAllPriorities(Context applicationContext) {

        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<Priority> results = (ArrayList<Priority>) callWebServices(Constants.GET_ALL_PRIORITIES_URL, "GET", "getallpriorities", formBody, null, null, null);
        return results;
    }

    public ArrayList<Contact> fetchAllModeOfContacts(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<Contact> results = (ArrayList<Contact>) callWebServices(Constants.GET_ALL_MODE_OF_CONTACT_URL, "GET", "getallmodeofcontact", formBody, null, null, null);
        return results;
    }

    //Get the Service Types of a customer
    public RequestorResponseModel fetchServiceTypes(Context applicationContext, String customerId) {
        context = applicationContext;
        // This path is fixed here rather than taken from Constants, and customerId is inserted
        // unencoded, so it must already be URL-safe. For example, "C10" gives
        // "/project/apiv1/gms/customer/C10/services".
        String gettingUrl = "/project/apiv1/gms/customer/" + customerId + "/services";

        RequestBody formBody = new FormEncodingBuilder()
                .build();
        RequestorResponseModel results = (RequestorResponseModel) callWebServices(gettingUrl, "GET", "v1/gms/customer", formBody, null, null, null);
        return results;
    }

    //Get the Service Names from the delivery contacts URL
    public RequestorInfoServiceNameModel fetchServiceNamesList(Context applicationContext, String customerId, String selectedId) {
        context = applicationContext;
        // Both ids are inserted unencoded as path segments. For example, customer "C10" and
        // selection "3" give "/project/apiv1/gms/deliverycontacts/C10/3".
        String gettingUrl = "/project/apiv1/gms/deliverycontacts/" + customerId + "/" + selectedId;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        RequestorInfoServiceNameModel results = (RequestorInfoServiceNameModel) callWebServices(gettingUrl, "GET", "v1/gms/deliverycontacts/", formBody, null, null, null);
        return results;
    }

    //Get the BCC List from URL
    public ArrayList<String> fetchBccList(Context applicationContext) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<String> results = (ArrayList<String>) callWebServices(Constants.GET_BCC_LIST_URL, "GET", "getbccforons", formBody, null, null, null);
        return results;
    }

    //Get the ONS List from URL
    public ArrayList<String> fetchOnsList(Context applicationContext, String groupId) {
        context = applicationContext;
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<String> results = (ArrayList<String>) callWebServices(Constants.GET_ONS_LIST_URL + "/" + groupId, "GET", "gettoforons", formBody, null, null, null);
        return results;
    }


    public ResponseStatus resolve(Context applicationContext, String incidentNo, String loggedUser, boolean isIncident, String resolutionSubject, String resolutionText, String issueTypeId, String slaBreachSubject, String slaBreachText, String reassign, String assignedGroups) {

        context = applicationContext;
        String postUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        postUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + incidentNo + "/resolve";


        JSONObject postdata = new JSONObject();
        try {

            postdata.put("resolutionTypeId", resolutionSubject);
            postdata.put("resolutionSummary", resolutionText);


            // Requests always send issueTypeId "1" and ignore the issueTypeId argument; only
            // incidents pass it through.
            if (!isIncident) {
                postdata.put("issueTypeId", "1");
            } else {
                postdata.put("issueTypeId", issueTypeId);
            }


            postdata.put("slaBreachReason", slaBreachSubject);
            postdata.put("slaBreachComments", slaBreachText);
            // org.json drops a key whose value is put as null, so problemId never appears in the
            // body.
            postdata.put("problemId", null);
            // createdBy is the fixed string "admin"; loggedUser is not sent in this body.
            postdata.put("createdBy", "admin");


        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d("NetworkManager", "json body : " + postdata.toString());

        ResponseStatus results =
                (ResponseStatus) callWebServices(postUrl, "POST", "postMethod", RequestBody.create(JSON, postdata.toString()), null, null, assignedGroups);
        return results;
    }


    //Get the Work log status from Get WorkLog status URL
    public ArrayList<WorkLog> fetchWorkLogStatus(Context applicationContext, boolean isIncident) {
        context = applicationContext;

        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        // No ticket number is added here, so the base URL alone must end with "/" for
        // "getworklogstatuses" to become its own segment; fetchWorkLogTypes relies on the same
        // rule.
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + "getworklogstatuses";

        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<WorkLog> results = (ArrayList<WorkLog>) callWebServices(gettingUrl, "GET", "worklogstatuses", formBody, null, null, null);
        return results;
    }

    //Get the Work log types from Get WorkLog types URL
    public ArrayList<WorkLog> fetchWorkLogTypes(Context applicationContext, boolean isIncident) {
        context = applicationContext;

        String gettingUrl = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.INCIDENT_URL_INTERNAL;
        gettingUrl = (isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL) + "getworklogtypes";

        RequestBody formBody = new FormEncodingBuilder()
                .build();
        ArrayList<WorkLog> results = (ArrayList<WorkLog>) callWebServices(gettingUrl, "GET", "worklogtypes", formBody, null, null, null);
        return results;
    }

    public ArrayList<WorkLog> fetchWorkLogs(Context context, String ticketId, boolean isIncident) {

        this.context = context;

        String url = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL;
        url = url + ticketId + "/worklog";
        String fetchResults = "worklog";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<WorkLog> worklogs = (ArrayList<WorkLog>) callWebServices(url, requestMethod, fetchResults, formBody, null, null,null);

        return worklogs;
    }

    public ArrayList<Tool> fetchTools(Context context, String ticketId, boolean isIncident) {
        this.context = context;

        String url = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL;
        url = url + ticketId + "/actionbuttons";
        String fetchResults = "actionbuttons";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<Tool> tools = (ArrayList<Tool>) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return tools;
    }

    public ArrayList<GroupStatisticsDetailed> fetchSummary(Context context) {

        this.context = context;

        String url = Constants.SUMMARYURL;
        String fetchResults = "summaryCount";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<GroupStatisticsDetailed> summaryList = (ArrayList<GroupStatisticsDetailed>) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return summaryList;
    }

    public CustomerSummaryDetail fetchCustomerSummary(Context context) {

        this.context = context;

        String url;
        String fetchResults = "summaryCountCustomer";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        CustomerSummaryDetail customerSummaryDetail = new CustomerSummaryDetail();

        url = Constants.SUMMARYCUSTOMERURL + "/incident/status";
        customerSummaryDetail.setIncidentList((ArrayList) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null));

        url = Constants.SUMMARYCUSTOMERURL + "/servicerequest/status";
        customerSummaryDetail.setRequestList((ArrayList) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null));

        return customerSummaryDetail;
    }

    public UserDetails fetchUserDetails(Context context) {

        this.context = context;

        String url = Constants.MENU_URL;
        String fetchResults = "getusermenu";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        UserDetails userDetails = (UserDetails) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return userDetails;
    }

    public String fetchUserEmail(Context context, String macAddress) {

        this.context = context;

        String url = Constants.USER_EMAIL_URL + macAddress + "/";
        String fetchResults = "userEmailMethod";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        String resultEmail = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null,null);

        return resultEmail;
    }

    public String downloadAttachment(Context context, String attachment) {

        this.context = context;

        String url = Constants.DOWNLOAD_ATTACHMENT_URL + attachment;
        String fetchResults = "download";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder()
                .build();

        String content = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null,null);

        return content;
    }

    public ResponseStatus addVendor(Context context, String docketResolvedOn, String docketResponse, String docketRaisedOn, String vendorDocketNum, String vendorId, String ticketId, Boolean isIncident) {

        this.context = context;

        String url = isIncident ? Constants.INCIDENT_URL_INTERNAL : Constants.REQUEST_URL_INTERNAL;
        url = url + ticketId + "/addvendordocketnum";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("docketRaisedOn", docketRaisedOn);
            jsonobject.put("docketResolvedOn", docketResolvedOn);
            jsonobject.put("docketResponse",docketResponse);
            jsonobject.put("vendorDocketNum",vendorDocketNum);
            jsonobject.put("vendorId",vendorId);


        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }


    public String fetchCustomerId(Context context) {

        this.context = context;

        String url = Constants.CUSTOMER_ID_URL;

        String fetchResults = "customerIdMethod";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder().build();
        String customer_id = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return customer_id;
    }


    public ResponseStatus closeTicket(Context context, String ticketNumber, String createdby,boolean isIncident) {

        this.context = context;

        String url = "";

        url = isIncident ? Constants.INCIDENT_URL_INTERNAL + ticketNumber + "/close" : Constants.REQUEST_URL_INTERNAL + ticketNumber + "/close";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("createdBy", createdby);
        } catch (Exception e) {
            e.printStackTrace();
        }


        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }

    public ResponseStatus reopenTicket(Context context, String ticketNumber, String createdby,boolean isIncident) {

        this.context = context;

        String url="";

        url = isIncident ? Constants.INCIDENT_URL_INTERNAL + ticketNumber + "/reopen" : Constants.REQUEST_URL_INTERNAL + ticketNumber + "/reopen";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("createdBy", createdby);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
    }

    public ResponseStatus submitFeedback(Context context, String feedbackSubject, String feedbackBody) {

        this.context = context;

        String url = Constants.FEEDBACK_URL;

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("body", feedbackBody);
            jsonobject.put("subject", feedbackSubject);
            jsonobject.put("OS", "ANDROID");
            jsonobject.put("Device Make", Build.MANUFACTURER);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            jsonobject.put("App Version", version);
            jsonobject.put("OS Version", Build.VERSION.RELEASE);
            jsonobject.put("Model", Build.MODEL);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
    }


    public ArrayList<Customer> fetchMultipleCustomers(Context context) {

        this.context = context;

        String url = Constants.CUSTOMER_ID_URL;
        String fetchResults = "customerIdMultipleMethod";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder().build();
        return callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);
    }

    public ResponseStatus registerPhoneDetails(Context context, String fcmid, String fcmRegistrationToken, String osDetail, String deviceMake, String model,String authEnabled,String isActive) {
        JSONObject jsonobject = new JSONObject();
        this.context = context;

        try {
            jsonobject.put("deviceId", fcmid);
            jsonobject.put("fcmRegistrationToken", fcmRegistrationToken);
            jsonobject.put("deviceMake", deviceMake);
            jsonobject.put("osDetail", osDetail);
            jsonobject.put("model", model);
            jsonobject.put("authEnabled",authEnabled);
            jsonobject.put("isActive",isActive);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());
        Log.d("NetworkManager", "Request Body for register :" + jsonobject.toString());
        Log.d("NetworkManager", "Firebase register url :" + Constants.FIREABASE_REGISTER_URL);
        String url = Constants.FIREABASE_REGISTER_URL;
        String method = "POST";
        String fetchResults = "firebaseRegister";

        ResponseStatus register_status = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return register_status;
    }

    public ResponseStatus updatePassword(Context context, String oldPassword, String newPassword) {

        this.context = context;

        String url = "/catalyst-core/data/auth/user/modify";
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("oldPassword", oldPassword);
            jsonobject.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }



    public NotificationType fetchMailNotification(Context context) {

        this.context = context;

        String url = Constants.FETCH_MAIL_NOTIFICATIONS_URL;
        String fetchResults = "fetchMailNotification";
        String requestMethod = "GET";
        RequestBody formBody = new FormEncodingBuilder().build();

        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
        url = url + sharedPrefUtil.getString("USERNAME", "");

        NotificationType notificationTypes = (NotificationType) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return notificationTypes;
    }

    public ResponseStatus updateNotificationSettings(Context context, NotificationType notificationType) {

        this.context = context;
        String url = Constants.UPDATE_EMAIL_NOTIFICATION;

        JSONObject parentObject = new JSONObject();

        JSONObject myCompanyParam = new JSONObject();
        JSONArray myCompanyArray = new JSONArray();

        JSONArray selfArray = new JSONArray();

        JSONArray tclArray = new JSONArray();


        ArrayList<MailNotification> selfData = notificationType.getSelf();
        ArrayList<MailNotification> tclData = notificationType.getTcl();
        ArrayList<MailNotification> myCompanyData = notificationType.getMycompany();

        if (selfData != null) {

            for (int i = 0; i < selfData.size(); i++) {
                JSONObject param = new JSONObject();
                try {
                    param.put("notificationTypeId",  selfData.get(i).getNotificationTypeId());
                    param.put("priorityId",  selfData.get(i).getPriorityId());
                    param.put("ticketTypeId",  selfData.get(i).getTicketTypeId());
                    param.put("userActionId",  selfData.get(i).getUserActionId());

                    selfArray.put(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        if (tclData != null) {
            for (int i = 0; i < tclData.size(); i++) {
                JSONObject param = new JSONObject();
                try {
                    param.put("notificationTypeId",  tclData.get(i).getNotificationTypeId());
                    param.put("priorityId",  tclData.get(i).getPriorityId());
                    param.put("ticketTypeId",  tclData.get(i).getTicketTypeId());
                    param.put("userActionId",  tclData.get(i).getUserActionId());

                    tclArray.put(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        if (myCompanyData != null) {
            for (int i = 0; i < myCompanyData.size(); i++) {
                JSONObject param = new JSONObject();
                try {
                    param.put("notificationTypeId",  myCompanyData.get(i).getNotificationTypeId());
                    param.put("priorityId",  myCompanyData.get(i).getPriorityId());
                    param.put("ticketTypeId",  myCompanyData.get(i).getTicketTypeId());
                    param.put("userActionId",  myCompanyData.get(i).getUserActionId());

                    myCompanyArray.put(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);

        try {
            parentObject.put("userName", sharedPrefUtil.getString("USERNAME", ""));
            myCompanyParam.put("My Company Users", myCompanyArray);
            myCompanyParam.put("Self", selfArray);
            myCompanyParam.put("Tata Communications Ltd", tclArray);
            parentObject.put("notificationTypeAndUserDataMapVO", myCompanyParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, parentObject.toString());
        Log.d("NetworkManager", "Request Body for Mail Notifications :" + parentObject.toString());

        String fetchResults = "postMethod";
        String method = "POST";

        ResponseStatus emailNotificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return emailNotificationStatus;

    }

    public ResponseStatus submitemail(Context context, String feebSubject, String feedbackBody) {

        this.context = context;

        String url = Constants.EMAIL_URL;
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("body", feedbackBody);
            jsonobject.put("subject", feebSubject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

    }


    public ResponseStatus updatePlannedActivity(Context context, String plannedEndTime, String remarks, String ticket,String sessionCookie) {

        this.context = context;

        String url = Constants.REQUEST_URL_INTERNAL + ticket + "/plannedactivity";

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("activityEndTime", plannedEndTime);
            jsonobject.put("remarks", remarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("NetworkManager", jsonobject.toString());
        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, sessionCookie);

    }

    public ResponseStatus submitWorkLog(Context context, String ticketNumber, boolean isIncident, String status, String type, String worklogCategory, String attachmentId, String description, String estimatedHour) {

        this.context = context;
        String url = isIncident ?Constants.INCIDENT_URL_INTERNAL :Constants.REQUEST_URL_INTERNAL;

        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("attachmentId", attachmentId);
            jsonobject.put("description", description);
            jsonobject.put("estimatedHour", estimatedHour);
            jsonobject.put("status", status);
            jsonobject.put("type", type);
            jsonobject.put("worklogCatagory", worklogCategory);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        return (ResponseStatus) callWebServices(url + ticketNumber + "/worklog", method, fetchResults, formBody, null, null, null);
    }


    public void logout() {

        boolean onLogout = false;
        Class redirectToClass = ScanQr.class;
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
        if (isKeycloak) {
            redirectToClass = LoginActivity.class;
            clearAuthState(mStateManager);
        }
        Log.d("NetworkManager", String.valueOf(onLogout));

        // Local session data is wiped and the user is sent back to sign in
        if (!onLogout) {
            sharedPrefUtil.saveString("X-Auth-Header", null);
            sharedPrefUtil.saveString("customer_ids", null);
            sharedPrefUtil.saveString("USERTYPE", null);
            sharedPrefUtil.saveString("keygenAlias", null);
            sharedPrefUtil.saveString("Device-ID", null);
            sharedPrefUtil.saveBoolean("isUmUser", false);
            sharedPrefUtil.saveBoolean("isSpotlightAdmin", false);
            sharedPrefUtil.saveBoolean("isApprover", false);
            CacheHelper.getInstance().resetCache();
            context.deleteDatabase("Itsm");
            sharedPrefUtil.clear();
            CacheHelper.getInstance().resetCache();

            Intent intent = new Intent();
            intent.putExtra("loggedOut", true);
            intent.setClass(context, redirectToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(intent);
            // The last caller may be a service (a push-token refresh); CLEAR_TASK ends the screens then.
            if (context instanceof Activity) ((Activity) context).finish();

        }

    }

    private void timeout(){

        showAlert("Slow Network", "The request is taking too long to respond, please try again . . .");

    }

    public void showAlert(final String title, final String messsage) {

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title)
                        .setMessage(messsage)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                if(context instanceof Activity && !((Activity)context).isFinishing())
                    alert.show();
            }
        });
    }

    public ResponseStatus toggleMobileNotifications(Context context, Boolean preference,String userId) {

        this.context = context;
        String url = Constants.MOBILE_NOTIFICATIONS_URL;

        JSONObject parentObject = new JSONObject();

        try {
            parentObject.put("preference",preference);
            parentObject.put("userid",userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, parentObject.toString());

        String fetchResults = "postMethod";
        String method = "POST";

        ResponseStatus mobileNotificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return mobileNotificationStatus;

    }

    public ArrayList<Approver> fetchApprovals(Context context,String ticketNumber) {

        this.context = context;

        String url = Constants.REQUEST_URL_INTERNAL+ticketNumber+"/getapprovals";
        String fetchResults = "getApprovals";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        ArrayList<Approver> approvers = (ArrayList<Approver>) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return approvers;

    }


    public ResponseStatus rejectTicket(Context context, String ticketNumber, String comment) {

        this.context = context;

        String url = Constants.REQUEST_URL_INTERNAL+ticketNumber+"/reject";
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("comment", comment);
            jsonobject.put("createdBy", "admin");
            jsonobject.put("type", "private");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        ResponseStatus mobileNotificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return mobileNotificationStatus;

    }

    public ResponseStatus markNotificationAsSeen(Context context, String notificationId) {

        this.context = context;

        String url = Constants.MARK_NOTIFICATION_SEEN_URL +notificationId+"/seen";
        String fetchResults = "postMethod";
        String method = "POST";

        JSONObject jsonobject = new JSONObject();


        RequestBody formBody = RequestBody.create(JSON, jsonobject.toString());

        ResponseStatus notificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return notificationStatus;
    }

    public String fetchApproverRole(Context context) {

        this.context = context;

        String url = Constants.UM_URL+"/getloggedinuserrole";

        String fetchResults = "getApproverRole";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        String approvers = (String) callWebServices(url, requestMethod, fetchResults, formBody, null, null, null);

        return approvers;
    }

    public ResponseStatus removeAttachment(Context context, String ticketNumber, String attachmentId) {

        this.context = context;
        String url = Constants.REMOVE_ATTACHMENT_URL + ticketNumber+"/" + attachmentId;

        String fetchResults = "postMethod";
        String method = "POST";

        RequestBody formBody = RequestBody.create(JSON, "");

        ResponseStatus notificationStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);
        return notificationStatus;
    }

    public RcaInfo fetchRcaInfo(Context context, String attachmentId) {

        this.context = context;
        String url = Constants.RCA_PMS_URL + attachmentId+"/workaround";
        String rcaUrl = Constants.RCA_PMS_URL + attachmentId+"/rootcause";
        String rcUrl = Constants.RCA_PMS_URL + attachmentId+"/resolution";
        String referenceUrl = Constants.RCA_PMS_URL + attachmentId+"/references/getpropertyvalues";
        String requestMethod = "GET";

        RequestBody formBody = new FormEncodingBuilder()
                .build();

        RcaInfo finalItem = new RcaInfo();
        ArrayList rcaResolutions;
        IncidentSummary incidentSummary;
        RootCauseAnalysis rootCause;
        RootCauseConclusion rootCauseConclusion;
        ArrayList rcaConclusions;
        String references;

        try {
            incidentSummary = (IncidentSummary) callWebServices(url, requestMethod, "incidentSummaryMethod", formBody, null, null, null);
            if (incidentSummary == null)
                return null;

            finalItem.setIncidentSummary(incidentSummary);
            if( (incidentSummary.getId() != null) && !(incidentSummary.getId().equals("null"))) {
                rcaResolutions = (ArrayList) callWebServices(Constants.RCA_PMS_URL + "workaround/" + incidentSummary.getId() + "/task", requestMethod, "resolutionDetailsMethod", formBody, null, null, null);
                finalItem.setRcaResolutions(rcaResolutions);
            }
            references = (String) callWebServices(referenceUrl, requestMethod, "getReferences", formBody, null, null, null);
            finalItem.setReferences(references);
            rootCause = (RootCauseAnalysis) callWebServices(rcaUrl, requestMethod, "rootCauseAnalysisMethod", formBody, null, null, null);
            finalItem.setRootCauseAnalysis(rootCause);

            rootCauseConclusion = (RootCauseConclusion) callWebServices(rcUrl, requestMethod, "rootCauseConclusionMethod", formBody, null, null, null);
            if (rootCauseConclusion == null)
                return null;

            finalItem.setRootCauseConclusion(rootCauseConclusion);
            if( (rootCauseConclusion.getId() != null) && !(rootCauseConclusion.getId().equals("null"))) {
                rcaConclusions = (ArrayList) callWebServices(Constants.RCA_PMS_URL + "resolution/" + rootCauseConclusion.getId() + "/task", requestMethod, "resolutionDetailsMethod", formBody, null, null, null);
                finalItem.setRcaConclusions(rcaConclusions);
            }


        } catch (Exception e){
            e.printStackTrace();
        }

        return finalItem;

    }

    public ResponseStatus editRcaInfo(Context context, String id, String value, String attachment, String type, boolean isIncident) {

        this.context = context;
        String url = null;

        JSONObject object = new JSONObject();


        // The edited section decides both the payload and the target endpoint
        switch(type){
            case "summary":
                try {
                    object.put("summary", value);
                    object.put("attachmentId", attachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = isIncident ? Constants.RCA_PMS_URL+id+"/resolution" : Constants.RCA_PMS_URL+"resolution/"+id;
                break;

            case "description":
                try {
                    object.put("description", value);
                    object.put("attachmentId", attachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = isIncident ? Constants.RCA_PMS_URL+id+"/workaround" : Constants.RCA_PMS_URL+"workaround/"+id;
                break;

            case "analysis":
                try {
                    object.put("analysis", value);
                    object.put("attachmentId", attachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = isIncident ? Constants.RCA_PMS_URL+id+"/rootcause" : Constants.RCA_PMS_URL+"rootcause/"+id;
                break;

            case "references":
                try {
                    JSONObject param = new JSONObject();
                    param.put("valueId", 1);
                    param.put("valueName", value);

                    object.put("param", param);
                    object.put("propertyName", "references");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                url = Constants.RCA_PMS_URL+id+"/addpropertyvalues";
                break;
        }


        RequestBody formBody = RequestBody.create(JSON, object.toString());
        Log.d("NetworkManager",object.toString());
        String fetchResults = "postMethod";
        String method = "POST";
        ResponseStatus responseStatus = (ResponseStatus) callWebServices(url, method, fetchResults, formBody, null, null, null);

        return responseStatus;
    }

    public ResponseStatus addResolutionStep(Context mContext, String parentId, String funcId, String description, String endTime,
                                            String startTime, String estimatedTime, String owner, String title, boolean isRCA) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr;
        JSONObject json = new JSONObject();
        RequestBody requestBody;
        // The path shape differs by mode: the id comes before "/task" for RCA and after "task/"
        // otherwise.
        if (isRCA)
            urlStr = Constants.RCA_PMS_URL + "workaround/" + parentId + "/task";
        else
            urlStr = Constants.RCA_PMS_URL + "workaround/task/" + parentId;
        try {
            // The RCA branch ignores owner, funcId, estimatedTime and the passed times, and always
            // sends empty start and end times.
            if (isRCA) {
                json.put("description", description);
                json.put("endTime", "");
                json.put("startTime", "");
                json.put("title", title);
            } else {
                json.put("description", description);
                // The raw endTime written here is replaced by the trimmed value below when endTime
                // is non-null. When it is null, org.json's put removes the key, so no endTime is
                // sent at all.
                json.put("endTime", endTime);
                // assignGroupId is sent only together with owner. A non-null funcId without an
                // owner is dropped.
                if (owner != null) {
                    json.put("owner", owner);
                    json.put("assignGroupId", funcId);
                }
                if (estimatedTime != null) {
                    json.put("estimatedTime", estimatedTime);
                }
                // the last four characters of the times are cut off before sending
                if (startTime != null) {
                    // startTime must hold at least four characters or substring throws
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // stop. For example, "10:30:00.000" (12 chars) becomes "10:30:00".
                    startTime = startTime.substring(0, startTime.length()-4);
                    json.put("startTime", startTime);
                }
                if (endTime!= null) {
                    endTime = endTime.substring(0, endTime.length()-4);
                    json.put("endTime", endTime);
                }
                json.put("title", title);
            }
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        Log.d("NetworkManager", json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;

    }

    public ResponseStatus addConclusionStep(Context mContext, String parentId, String funcId, String description, String endTime,
                                            String startTime, String estimatedTime, String owner, String title, boolean isRCA) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr;
        JSONObject json = new JSONObject();
        RequestBody requestBody;
        if (isRCA)
            urlStr = Constants.RCA_PMS_URL + "resolution/" + parentId + "/task";
        else
            urlStr = Constants.RCA_PMS_URL + "resolution/task/" + parentId;
        try {
            if (isRCA) {
                json.put("description", description);
                json.put("title", title);
                json.put("endTime", "");
                json.put("startTime", "");
            } else {
                json.put("description", description);
                json.put("title", title);
                if (owner != null) {
                    json.put("owner", owner);
                    json.put("assignGroupId", funcId);
                }
                if (estimatedTime != null) {
                    json.put("estimatedTime", estimatedTime);
                }
                if (startTime != null) {
                    startTime = startTime.substring(0, startTime.length()-4);
                    json.put("startTime", startTime);
                }
                if (endTime!= null) {
                    endTime = endTime.substring(0, endTime.length()-4);
                    json.put("endTime", endTime);
                }
            }
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        Log.d("NetworkManager", json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;

    }

    public ResponseStatus removeResolutionStep(Context mContext, String parentId, boolean isRCA) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr;
        JSONObject json = new JSONObject();
        RequestBody requestBody;
        // isRCA true deletes under the workaround path and false under the resolution path.
        // Callers must pass the flag that matches where the step was created.
        if (isRCA)
            urlStr = Constants.RCA_PMS_URL + "workaround/task/" + parentId + "/delete";
        else
            urlStr = Constants.RCA_PMS_URL + "resolution/task/" + parentId + "/delete";
        // The body is an empty JSON object "{}", sent only because the request is a POST. The id
        // in the URL selects what is deleted.
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ArrayList<ApprovalLevel> fetchApprovalLevels(Context mContext, String rcaId) {
        ArrayList<ApprovalLevel> approvalLevels;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/getrcaapproval";
        // The request carries an empty form body even though it is a GET.
        RequestBody requestBody = new FormEncodingBuilder().build();
        approvalLevels = callWebServices(urlStr, "GET", "getrcaapproval", requestBody, null, null, null);
        return approvalLevels;
    }

    public ResponseStatus authorizeRca(Context mContext, String rcaId, String status, String comment) {
        ResponseStatus responseStatus;
        context = mContext;
        JSONObject json = new JSONObject();
        String urlStr = Constants.RCA_PMS_URL + "rca/" + rcaId + "/authorize";
        RequestBody requestBody;
        try {
            // status and comment are forwarded as given, and a null comment is omitted by put.
            json.put("approverRemarks", comment);
            json.put("approvedStatus", status);
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public RcaIncidentDetails fetchRcaIncidentDetails(Context mContext, String incId) {
        RcaIncidentDetails incidentDetails;
        context = mContext;
        String urlStr = Constants.DETAILS_URL + incId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        incidentDetails = callWebServices(urlStr, "GET", "rcaIncidentDetails", requestBody, null, null, null);
        return incidentDetails;
    }

    public ArrayList<String> fetchRcaActions(Context mContext, String rcaId) {
        ArrayList<String> actions;
        context = mContext;
        // This is the same URL as fetchIncidentIdFromRcaId. Only the tag passed to callWebServices
        // differs, so the two differ only in how the result is read.
        String urlStr = Constants.RCA_DETAILS_URL + "/" + rcaId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        actions = callWebServices(urlStr, "GET", "getRcaActions", requestBody, null, null, null);
        return actions;
    }

    public String fetchIncidentIdFromRcaId(Context mContext, String rcaId) {
        String incidentId;
        context = mContext;
        String urlStr = Constants.RCA_DETAILS_URL + "/" + rcaId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        incidentId = callWebServices(urlStr, "GET", "getIncidentFromRca", requestBody, null, null, null);
        return incidentId;
    }

    public ResponseStatus rcaNotApplicable(Context mContext, String comment, String rcaId) {
        ResponseStatus responseStatus;
        context = mContext;
        JSONObject json = new JSONObject();
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/rcanotapplicable";
        RequestBody requestBody;
        try {
            json.put("comment", comment);
            // The comment is always sent with type "public".
            json.put("type", "public");
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ResponseStatus rcaOwnTicket(Context mContext, String rcaId) {
        ResponseStatus responseStatus;
        context = mContext;
        JSONObject json = new JSONObject();
        // The body is an empty JSON object. The rcaId in the URL alone identifies the ticket to
        // take ownership of.
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/ownticket";
        RequestBody requestBody;
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public LinkedHashMap<String, String> fetchFiveWhy(Context mContext, String rcaId) {
        LinkedHashMap<String, String> fiveWhy;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/fiveWhy/getpropertyvalues";
        RequestBody requestBody = new FormEncodingBuilder().build();
        fiveWhy = callWebServices(urlStr, "GET", "fetchFiveWhyMethod", requestBody, null, null, null);
        return fiveWhy;
    }

    public String fetchLessonsLearnt(Context mContext, String rcaId) {
        String lessons;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL + rcaId + "/lessonLearnt/getpropertyvalues";
        RequestBody requestBody = new FormEncodingBuilder().build();
        lessons = callWebServices(urlStr, "GET", "fetchLessonsLearnt", requestBody, null, null, null);
        return lessons;
    }

    public ResponseStatus submitFiveWhy(Context mContext, String rcaId, ArrayList<String> values) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL+rcaId+"/addpropertyvalues";
        RequestBody requestBody;
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i< values.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                // valueId is the zero-based list position, so three answers are sent with ids 0, 1
                // and 2 in list order. An empty list sends an empty params array, and a null list
                // throws NullPointerException.
                jsonObject.put("valueId", i);
                jsonObject.put("valueName", values.get(i));
                jsonArray.put(jsonObject);
            } catch (JSONException mEx) {
                mEx.printStackTrace();
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("params", jsonArray);
            json.put("propertyName", "fiveWhy");
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ResponseStatus submitLessonsLearnt(Context mContext, String rcaId, String lesson) {
        ResponseStatus responseStatus;
        context = mContext;
        String urlStr = Constants.RCA_PMS_URL+rcaId+"/addpropertyvalues";
        RequestBody requestBody;
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike submitFiveWhy, the lesson goes under the singular key "param" as one object,
            // always with valueId 1.
            json.put("valueId", 1);
            json.put("valueName", lesson);
            jsonObject.put("param", json);
            jsonObject.put("propertyName", "lessonLearnt");
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, jsonObject.toString());
        responseStatus = callWebServices(urlStr, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public ArrayList<ServiceType> fetchServices(Context mContext, String funcId) {
        ArrayList<ServiceType> services;
        context = mContext;
        String urlStr = Constants.GET_SERVICES_URL+"/" + funcId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        services = callWebServices(urlStr, "GET", "getServices", requestBody, null, null, null);
        return services;
    }

    public ArrayList<Contact> getContacts(Context mContext, String profileId, boolean isSrvFunc, String inputText, String serviceId, String serviceType) {
        ArrayList<Contact> contacts;
        context = mContext;
        JSONObject json = new JSONObject();
        try {
            json.put("active", true);
            json.put("customerId", profileId);
            json.put("includeInternal", isSrvFunc);
            json.put("searchText", inputText);
            // serviceType and serviceId are added only when non-null. A null searchText is not
            // sent, because put with null removes the key.
            if (serviceType != null) {
                json.put("serviceType", serviceType);
            }
            if (serviceId != null) {
                json.put("serviceId", serviceId);
            }
            // This repeats the customerId put above with the same value. The key holds one value
            // either way.
            json.put("customerId", profileId);
            Log.d("NetworkManager", "\nContacts List:\n" +json.toString());
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(JSON, json.toString());
        contacts = callWebServices(Constants.GET_CONTACTS_URL, "POST", "getContacts", requestBody, null, null, null);
        return contacts;
    }

    public ContactMappingModel fetchContactMapping(Context mContext) {
        ContactMappingModel mappingModel;
        context = mContext;
        String urlStr = Constants.CONTACTS_MAPPING_URL;
        RequestBody requestBody = new FormEncodingBuilder().build();
        mappingModel = callWebServices(urlStr, "GET", "contactMapping", requestBody, null, null, null);
        return mappingModel;
    }

    public CustomerTicketCountModel getCusTicketCount(Context mContext, String ticketFilter, CustomerTicketCountModel.CustomerTicketCountPayload mPayload) {
        CustomerTicketCountModel mCountModel;
        context = mContext;
        String urlStr;
        String mJsonStr = gson.toJson(mPayload);
        RequestBody requestBody = RequestBody.create(JSON, mJsonStr);
        // Any filter other than "Incident" (case-insensitive) is sent to the service request
        // dashboard. A null ticketFilter throws NullPointerException.
        urlStr = ticketFilter.equalsIgnoreCase("Incident") ? "snowintegration/dashboard/incident" : "snowintegration/dashboard/servicerequest";
        mCountModel = callWebServices(urlStr, "POST", "ticketCountMethod", requestBody, null, null, null);
        return mCountModel;
    }

    public CusIncidentDetailsModel fetchCusIncidentDetails(Context mContext, String incId, Boolean fromSearch) {
        CusIncidentDetailsModel incidentDetails;
        context = mContext;
        // The URL is relative and has no Constants prefix, unlike the RCA calls.
        String urlStr = "snowintegration/ticket/"+incId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        // Stored on the instance before the request is made, so it holds this call's flag while
        // the request runs. This method does not reset it; callWebServices clears it on most
        // outcomes of the GET.
        mFromSearch = fromSearch;
        incidentDetails = callWebServices(urlStr, "GET", "cusIncDetailsMethod", requestBody, null, null, null);
        return incidentDetails;
    }

    public CusRequestDetailsModel fetchCusRequestDetails(Context mContext, String reqId, Boolean fromSearch) {
        CusRequestDetailsModel requestDetails;
        context = mContext;
        // Service requests go through the change-request path with requestType=SR.
        String urlStr = "snowintegration/change-request/"+reqId+"?requestType=SR";
        RequestBody requestBody = new FormEncodingBuilder().build();
        mFromSearch = fromSearch;
        requestDetails = callWebServices(urlStr, "GET", "cusReqDetailsMethod", requestBody, null, null, null);
        return requestDetails;
    }

    public CusIncidentDetailsModel.CusToolsResponse invokeCustomerToolsApi(Context mContext, String serviceFlag, String incId) {
        CusIncidentDetailsModel.CusToolsResponse toolsResponse;
        context = mContext;
        String urlStr = "snowintegration/ticket/"+incId;
        RequestBody requestBody;
        JSONObject json = new JSONObject();
        try {
            // The PATCH carries only the new status. correlationId is empty and notes is an empty
            // array.
            json.put("ticketStatus", serviceFlag);
            json.put("correlationId", "");
            json.put("notes", new JSONArray());
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        toolsResponse = callWebServices(urlStr, "PATCH", "cusToolsMethod", requestBody, null, null, null);
        return toolsResponse;
    }

    public CusIncidentDetailsModel updateCusIncidentComments(Context mContext, String incId, CustomerCommentsPayloadModel model) {
        CusIncidentDetailsModel incidentDetailsModel;
        context = mContext;
        String urlStr = "snowintegration/ticket/"+incId;
        String jsonStr = gson.toJson(model);
        RequestBody requestBody = RequestBody.create(JSON, jsonStr);
        // This uses the same tag and model type as fetchCusIncidentDetails, so the PATCH reply is
        // read as a full incident details response.
        incidentDetailsModel = callWebServices(urlStr, "PATCH", "cusIncDetailsMethod", requestBody, null, null, null);
        return incidentDetailsModel;
    }

    public CusRequestDetailsModel updateCusRequestComments(Context mContext, String reqId, CustomerCommentsPayloadModel model) {
        CusRequestDetailsModel requestDetailsModel;
        context = mContext;
        String urlStr = "snowintegration/change-request/"+reqId+"?requestType=SR";
        String jsonStr = gson.toJson(model);
        RequestBody requestBody = RequestBody.create(JSON, jsonStr);
        // This uses the same tag as fetchCusRequestDetails and returns the same model type.
        requestDetailsModel = callWebServices(urlStr, "PATCH", "cusReqDetailsMethod", requestBody, null, null, null);
        return requestDetailsModel;
    }

    public AttachmentListModel fetchCusAttachments(Context mContext, String ticketNumber, String tabFilter) {
        AttachmentListModel attachments;
        context = mContext;
        // Only "Incident" (case-insensitive) selects the ticket path. Every other value reads
        // change-request attachments.
        String urlStr = tabFilter.equalsIgnoreCase("Incident") ? "snowintegration/ticket/"+ticketNumber+"/attachments" : "snowintegration/change-request/"+ticketNumber+"/attachments";
        RequestBody requestBody = new FormEncodingBuilder().build();
        attachments = callWebServices(urlStr, "GET", "cusFetchAttachmentsMethod", requestBody, null, null, null);
        return attachments;
    }

    public CustomerCIModel fetchCusCI(Context mContext, String configName) {
        CustomerCIModel modelClass;
        // CusCIPayloadModel and Param are inner classes, so each needs an enclosing
        // CustomerCIModel instance to be created. The payload filters on a single CI name with the
        // IN operation.
        CustomerCIModel.CusCIPayloadModel parentModel = new CustomerCIModel().new CusCIPayloadModel();
        ArrayList<CustomerCIModel.Param> childParams = new ArrayList<>();
        CustomerCIModel.Param param = new CustomerCIModel().new Param();
        param.setField("ciname");
        param.setOperation("IN");
        List<String> ls = new ArrayList<>();
        ls.add(configName);
        param.setValues(ls);
        childParams.add(param);
        parentModel.setParams(childParams);
        context = mContext;
        String mJsonStr = gson.toJson(parentModel);
        RequestBody requestBody = RequestBody.create(JSON, mJsonStr);
        modelClass = callWebServices(Constants.CUS_CI_URL, "POST", "CusCiMethod", requestBody, null, null, null);
        return modelClass;
    }

    public ResponseStatus logIn(Context mContext, boolean logStatus) {
        ResponseStatus responseStatus;
        context = mContext;
        RequestBody requestBody;
        JSONObject json = new JSONObject();
        try {
            // The same endpoint is used for both login and logout. true sends "ACTIVE" and false
            // sends "LOGGEDOUT".
            if (logStatus) {
                json.put("status", "ACTIVE");
            } else {
                json.put("status", "LOGGEDOUT");
            }
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        requestBody = RequestBody.create(JSON, json.toString());
        responseStatus = callWebServices(Constants.LOGIN_STATUS_URL, "POST", "postMethod", requestBody, null, null, null);
        return responseStatus;
    }

    public boolean clearAuthState(AuthStateManager mAuthStateManager) {
        AuthState clearedState;
        boolean shouldDispose = false;
        AuthState currentState = mAuthStateManager.getCurrent();
        AuthorizationServiceConfiguration config = currentState.getAuthorizationServiceConfiguration();
        // The new state keeps only the service configuration and, when present, the last
        // registration response. Everything else from the current state is dropped.
        clearedState = new AuthState(config);
        if (currentState.getLastRegistrationResponse() != null) {
            clearedState.update(currentState.getLastRegistrationResponse());
            // The return value tells the caller whether a registration response was carried over
            // into the new state.
            shouldDispose = true;
        }
        mAuthStateManager.replace(clearedState);
        return shouldDispose;
    }

    public AddTicketCustomerModel.TicketResponse createIncidentTicket(Context mContext, String serviceId, String category,
                                                                      String impact, String shortDes, String longDes,
                                                                      String userName, String email, String userNumber, String impactedUsers) {
        AddTicketCustomerModel.TicketResponse ticketResponse;
        context = mContext;
        String urlStr = "snowintegration/ticket/";
        JSONObject mainObj = new JSONObject();
        JSONObject contactObj = new JSONObject();
        try {
            // correlationId is a single space here, not an empty string.
            mainObj.put("correlationId", " ");
            mainObj.put("description", longDes);
            mainObj.put("shortDescription", shortDes);
            mainObj.put("category", category);
            mainObj.put("impact", impact);
            mainObj.put("serviceIdentifier", serviceId);
            // The contact details are nested under "contact". secondaryPhone is always sent empty.
            contactObj.put("name", userName);
            contactObj.put("primaryPhone", userNumber);
            contactObj.put("secondaryPhone", "");
            contactObj.put("email", email);
            mainObj.put("contact", contactObj);
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(JSON, mainObj.toString());
        ticketResponse = callWebServices(urlStr, "POST", "createTicket", requestBody, null, null, null);
        return ticketResponse;
    }

    public AddTicketCustomerModel.TicketResponse createServiceRquestTicket(Context mContext, String catalogName, String selectedRequest,
                                                                            String userName, String email, String contactNumber,
                                                                            String requestDes, String description, String selectedCI) {
        AddTicketCustomerModel.TicketResponse ticketNumber;
        context = mContext;
        String urlStr = "snowintegration/change-request?requestType=SR";
        JSONObject mainObj = new JSONObject();
        JSONObject varObj = new JSONObject();
        JSONObject additionalVar = new JSONObject();
        JSONArray impactedServices = new JSONArray();
        JSONArray notes = new JSONArray();
        try {
            mainObj.put("correlationId", " ");
            mainObj.put("catalogName", catalogName);
            // selectedRequest is sent as "category" and selectedCI as "serviceIdentifier".
            mainObj.put("category", selectedRequest);
            varObj.put("contactName", userName);
            varObj.put("contactNumber", contactNumber);
            varObj.put("contactMailID", email);
            varObj.put("shortDescription", requestDes);
            // Keys must match what the server reads exactly as written, including their
            // capitalization.
            varObj.put("detailDescripTion", description);
            // The requested dates are always empty and multipleServiceIDAffected is always false.
            // additionalVariables, impactedServices and notes go out as empty containers.
            varObj.put("requestedEndDate", "");
            varObj.put("requestedByDate", "");
            varObj.put("requestedStartDate", "");
            varObj.put("multipleServiceIDAffected", false);
            varObj.put("serviceIdentifier", selectedCI);
            mainObj.put("commonVariables", varObj);
            mainObj.put("additionalVariables", additionalVar);
            mainObj.put("impactedServices", impactedServices);
            mainObj.put("notes", notes);
        } catch (JSONException mEx) {
            mEx.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(JSON, mainObj.toString());
        ticketNumber = callWebServices(urlStr, "POST", "createTicket", requestBody, null, null, null);
        return ticketNumber;
    }

    public AttachmentModel.AttachmentUploadResponse invokeUploadAttachment(Context mContext, Boolean fromIncidentDetails, String ticketNum, HashMap<String, String> params) {
        AttachmentModel.AttachmentUploadResponse uploadResponse;
        context = mContext;
        String urlStr;
        // Each map entry becomes a top-level JSON key, so callers control the whole upload body.
        JSONObject mainObj = new JSONObject(params);
        // A null fromIncidentDetails throws NullPointerException on unboxing. true targets the
        // ticket path and false the change-request path.
        urlStr = fromIncidentDetails ? "snowintegration/ticket"+"/"+ticketNum+"/attachments" : "snowintegration/change-request"+"/"+ticketNum+"/attachments";
        RequestBody requestBody = RequestBody.create(JSON, mainObj.toString());
        uploadResponse = callWebServices(urlStr, "POST", "uploadAttachment", requestBody, null, null, null);
        return uploadResponse;
    }

    public AttachmentModel.AttachmentDownloadResponse invokeDownloadAttachment(Context mContext, boolean isIncidentDetails, String ticketNumber, String attachId) {
        AttachmentModel.AttachmentDownloadResponse downloadResponse;
        context = mContext;
        String urlStr;
        // true reads from the ticket path and false from the change-request path.
        urlStr = isIncidentDetails ? "snowintegration/ticket/"+ticketNumber+"/attachments/"+attachId : "snowintegration/change-request/"+ticketNumber+"/attachments/"+attachId;
        RequestBody requestBody = new FormEncodingBuilder().build();
        downloadResponse = callWebServices(urlStr, "GET", "downloadAttachment", requestBody, null, null, null);
        return downloadResponse;
    }

    public CustomerIncidentListModel getCustomerIncidentListFromSnow(Context mContext, String limitEnd, String offset, String filter, String profileId, String serviceType, String statusList, String priority, String createdDateFrom,
                                                                     String createdDateTo, String sortBy, String sortOrder) {
        CustomerIncidentListModel listModel;
        context = mContext;
        //priority unused
        String urlStr = "snowintegration/ticket?limit="+limitEnd+"&offset="+offset+"&profileId="+profileId+"&serviceType="+serviceType+"&ticketStatusList="+statusList+"&priority=&filterCode="+filter+
                "&creationDateFrom="+createdDateFrom+"&creationDateTo="+createdDateTo+"&sortBy="+sortBy+"&sortOrder="+sortOrder+"";
        RequestBody requestBody = new FormEncodingBuilder().build();
        listModel = callWebServices(urlStr, "GET", "customer_incident_list_snow_method", requestBody, null, null, null);
        return listModel;
    }

    public CustomerRequestListModel getCustomerRequestListFromSnow(Context mContext,String requestType, String limitEnd, String offset, String profileId, String cuid, String serviceType, String statusList, String filter, String createdDateFrom,
                                                                     String createdDateTo, String sortBy, String sortOrder) {
        CustomerRequestListModel listModel;
        context = mContext;
        // profileId is sent as "trigram", serviceType as "product" and statusList as "state". As
        // above, values are not URL encoded.
        String urlStr = "snowintegration/change-request?requestType="+requestType+"&limit="+limitEnd+"&offset="+offset+"&trigram="+profileId+"&cuid="+cuid+"&product="+serviceType+"&state="+statusList+
                "&filterCode="+filter+"&creationDateFrom="+createdDateFrom+"&creationDateTo="+createdDateTo+"&sortBy="+sortBy+"&sortOrder="+sortOrder+"";
        RequestBody requestBody = new FormEncodingBuilder().build();
        listModel = callWebServices(urlStr, "GET", "customer_request_list_snow_method", requestBody, null, null, null);
        return listModel;
    }
}
