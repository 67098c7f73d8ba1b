package itsm.tata.com.itsm.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import itsm.tata.com.itsm.activities.ScanQr;
import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.models.Configuration;
import itsm.tata.com.itsm.view.activities.LoginActivity;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

/**
 * Eager singleton with a second public constructor. The Context is static, so all instances share
 * it, and only fetchToken assigns it. callWebServices reads it, so fetchToken must run first on
 * some instance.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * Shared by every instance and replaced on each fetchToken call.
     */
    private static Context context;
    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    boolean isKeycloak;
    Configuration mConfiguration;
    AuthStateManager mStateManager;
    OPTAccessTokenInterface accessTokeninterfaceListener;
    NetworkAvailability networkAvailability;
    private Gson gson = new Gson();
    Boolean fetchVersion = false;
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
     */
    public void fetchToken(Context context, OPTAccessTokenInterface accessTokeninterfaceListener){
        NetworkManager.context=context;
        this.accessTokeninterfaceListener = accessTokeninterfaceListener;
        mStateManager = AuthStateManager.getInstance(NetworkManager.context);
        mConfiguration = Configuration.getInstance(NetworkManager.context, false);
        mAuthService = new AuthorizationService(context,
                new AppAuthConfiguration.Builder()
                        .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                        .build());
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, this::fetchAccessToken);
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
            if (mAuthService != null) {
                mAuthService.dispose();
            }
        } else {
            // isKeycloak is set only by callWebServices. If no web call has run on this instance
            // yet, it is false and the failure goes to the listener instead of the login screen.
            if (isKeycloak) {
                redirectToLogin(context);
            } else {
                accessTokeninterfaceListener.update(accessToken, idToken, ex);
            }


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
            // finish() needs the stored context to be an Activity. Any exception here is only
            // logged.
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
                return null;
            } catch (Exception e) {
                e.printStackTrace();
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

                if (response.code() == 401) {
                    logout();
                    return null;
                } else if (response.code() == 200) {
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
                return retrieveResponse(responseType, String.valueOf(response.code()), urlParam, response.header("ETag"), response.body());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }




}
