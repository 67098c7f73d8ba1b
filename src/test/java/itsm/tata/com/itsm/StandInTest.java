package itsm.tata.com.itsm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenResponse;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.Uri;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.SplashScreenActivity;
import itsm.tata.com.itsm.models.AuthStateManager;

import itsm.tata.com.itsm.utils.MyApplication;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, pointed at it by the same setting a
 * scanned QR code writes (IS-DYNAMIC-URL and the "URL" object).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /** One server per class loader: Constants keeps the first URL it reads for the whole run. */
    protected static StandInServer server;
    protected MyApplication app;
    protected SharedPrefUtil prefs;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = new StandInServer(0);
            server.start();
        }
        server.reset();
        // The app's in-memory cache outlives a test; a test starts from none, like a fresh start.
        itsm.tata.com.itsm.utils.CacheHelper.getInstance().resetCache();
        app = ApplicationProvider.getApplicationContext();
        prefs = new SharedPrefUtil(app);
        prefs.saveBoolean("IS-DYNAMIC-URL", true);
        app.saveUrl(server.baseUrl(), "itsmv1/api", "cmdb/", "user-management/user");
    }

    /**
     * A return visit of a user of the stand-in's data: the session a completed sign-in leaves
     * (tokens, user name and type, e-mail, device id), then the program's start: splash, version
     * check, the device check, and the Dashboard it opens.
     */
    protected Dashboard signedIn(String userName) {
        JsonObject user = null;
        for (JsonElement u : server.data().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("userName").getAsString().equals(userName)) user = u.getAsJsonObject();
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse(server.baseUrl() + "auth/realms/itsm/protocol/openid-connect/auth"),
                Uri.parse(server.baseUrl() + "auth/realms/itsm/protocol/openid-connect/token"));
        AuthorizationRequest request = new AuthorizationRequest.Builder(config, "itsm-mobile",
                ResponseTypeValues.CODE, Uri.parse("itsm.tata.com.itsm:/oauth2redirect")).build();
        AuthorizationResponse authorization = new AuthorizationResponse.Builder(request)
                .setAuthorizationCode("code").setState(request.getState()).build();
        TokenResponse tokens = new TokenResponse.Builder(authorization.createTokenExchangeRequest())
                .setTokenType("Bearer").setAccessToken("token-" + userName)
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000L).build();
        AuthStateManager.getInstance(app).replace(new AuthState(authorization, tokens, null));
        prefs.saveBoolean("INTRODUCTION", true);
        prefs.saveString("X-Auth-Header", "Bearer token-" + userName);
        prefs.saveString("Device-ID", "device-1");
        prefs.saveBoolean("fcmflag", true);
        prefs.saveString("USERNAME", userName);
        prefs.saveString("USERTYPE", user.get("userType").getAsString());
        prefs.saveString("email", user.get("email").getAsString());
        prefs.saveString("firstName", user.get("firstName").getAsString());
        prefs.saveString("lastName", user.get("lastName").getAsString());

        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = launch(SplashScreenActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent deviceCheck = shadowOf(splash).getNextStartedActivityForResult().intent;
        nextStarted(); // the same start, in the app's list too
        shadowOf(splash).receiveResult(deviceCheck, Activity.RESULT_OK, null);
        return launch(Dashboard.class, awaitStarted(Dashboard.class));
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected Intent awaitStarted(Class<? extends Activity> expected) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            while (i != null && (i.getComponent() == null || !expected.getName().equals(i.getComponent().getClassName())))
                i = nextStarted();
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /** Creates and shows the activity an intent names. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** All the text a view tree shows, one string. */
    public static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
}
