package itsm.tata.com.itsm.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.SharedPrefUtil;

/**
 * Sign-in settings, read from res/raw/auth_config.json. When the app is pointed at a server of its
 * own (IS-DYNAMIC-URL with the "URL" object that MyApplication.saveUrl stores, as a scanned QR code
 * or a test run writes), the sign-in endpoints keep their paths but take the scheme, host and port
 * of that domainUrl, for the rest of the run; an http domainUrl turns the https requirement off.
 */
public class Configuration {

    private static final String PREFS = "config";
    private static final String KEY_LAST_CONFIG = "lastConfig";

    private static Configuration instance;
    /** The server the app was pointed at; kept for the run, as sign-out wipes the stored setting. */
    private static Uri server;

    private final SharedPreferences prefs;
    /**
     * The settings in force, as text. hasConfigurationChanged compares it with the one last
     * accepted.
     */
    private String configText;
    private String clientId;
    private String scope;
    private Uri redirectUri;
    private Uri discoveryUri;
    private Uri authEndpointUri;
    private Uri tokenEndpointUri;
    private Uri registrationEndpointUri;
    private boolean httpsRequired;

    /**
     * With reload true the settings are read again; otherwise the instance already read is reused.
     */
    public static synchronized Configuration getInstance(Context context, boolean reload) {
        if (instance == null || reload) {
            instance = new Configuration(context.getApplicationContext());
        }
        return instance;
    }

    private Configuration(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            readConfiguration(context);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read res/raw/auth_config.json", e);
        }
    }

    public boolean hasConfigurationChanged() {
        return !configText.equals(prefs.getString(KEY_LAST_CONFIG, null));
    }

    public void acceptConfiguration() {
        prefs.edit().putString(KEY_LAST_CONFIG, configText).apply();
    }

    public String getClientId() {
        return clientId;
    }

    public String getScope() {
        return scope;
    }

    public Uri getRedirectUri() {
        return redirectUri;
    }

    public Uri getDiscoveryUri() {
        return discoveryUri;
    }

    public Uri getAuthEndpointUri() {
        return authEndpointUri;
    }

    public Uri getTokenEndpointUri() {
        return tokenEndpointUri;
    }

    public Uri getRegistrationEndpointUri() {
        return registrationEndpointUri;
    }

    /**
     * AppAuth's default builder, which refuses http, unless https is not required.
     */
    public ConnectionBuilder getConnectionBuilder() {
        return httpsRequired ? DefaultConnectionBuilder.INSTANCE : PlainConnectionBuilder.INSTANCE;
    }

    private void readConfiguration(Context context) throws IOException, JSONException {
        JSONObject json = new JSONObject(readRaw(context, R.raw.auth_config));

        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
        if (sharedPrefUtil.getBoolean(Constants.IS_DYNAMIC_URL, false)) {
            JSONObject url = sharedPrefUtil.getObject("URL", JSONObject.class);
            if (url != null && !TextUtils.isEmpty(url.optString("domainUrl"))) {
                server = Uri.parse(url.optString("domainUrl"));
            }
        }

        clientId = emptyToNull(json.optString("client_id"));
        scope = json.optString("authorization_scope");
        redirectUri = Uri.parse(json.getString("redirect_uri"));
        discoveryUri = endpoint(json, "discovery_uri", server);
        authEndpointUri = endpoint(json, "authorization_endpoint_uri", server);
        tokenEndpointUri = endpoint(json, "token_endpoint_uri", server);
        registrationEndpointUri = endpoint(json, "registration_endpoint_uri", server);
        httpsRequired = json.optBoolean("https_required", true)
                && (server == null || "https".equalsIgnoreCase(server.getScheme()));

        configText = json.toString() + " server=" + server;
    }

    private static Uri endpoint(JSONObject json, String key, Uri server) {
        String value = emptyToNull(json.optString(key));
        if (value == null) {
            return null;
        }
        Uri uri = Uri.parse(value);
        if (server != null) {
            uri = uri.buildUpon()
                    .scheme(server.getScheme())
                    .encodedAuthority(server.getEncodedAuthority())
                    .build();
        }
        return uri;
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    private static String readRaw(Context context, int resId) throws IOException {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Opens an HttpURLConnection for any scheme, plain http included, with the same timeouts as
     * AppAuth's default builder.
     */
    private static final class PlainConnectionBuilder implements ConnectionBuilder {

        static final PlainConnectionBuilder INSTANCE = new PlainConnectionBuilder();

        @Override
        public HttpURLConnection openConnection(Uri uri) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(false);
            return connection;
        }
    }
}
