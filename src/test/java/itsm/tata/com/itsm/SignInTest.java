/*
 * Covers the two ways into the app, the sign-in service's web form and a scanned QR code guarded
 * by a PIN, plus the return visit, sign-out and sessions the server refuses. signInScreen runs the
 * launcher and version check; signInPage submits the web form over HTTP and feeds the redirect
 * back to the WebView client; qrSignIn walks ScanQr through setting a PIN and a faked scanner
 * result. Each test then checks what the route left on the server, in preferences and in the app's
 * auth state. A fixed ANDROID_ID set before each test lets the tests find the device record the
 * app registers.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import itsm.tata.com.itsm.activities.AuthenticateActivity;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.ScanQr;
import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.utils.MyFirebaseInstanceIDService;
import itsm.tata.com.itsm.view.activities.LoginActivity;

/** Sign-in through the sign-in service or a QR token, the PIN, the return visit and sign-out. */
public class SignInTest extends StandInTest {

    @Before
    public void device() {
        // JUnit runs this after the base class's setup, so every test has the same device id and
        // device("android-7") finds the record the app registered.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
    }

    /** Launcher, splash and version check, then the sign-in screen the app opens. */
    private LoginActivity signInScreen() {
        // Sets the same INTRODUCTION flag signedIn sets before the app starts.
        prefs.saveBoolean("INTRODUCTION", true);
        startApp();
        return launch(LoginActivity.class, awaitStarted(LoginActivity.class));
    }

    /** Fills in the sign-in service's form in the screen's WebView and hands the redirect back to it. */
    private void signInPage(LoginActivity login, String user) throws Exception {
        WebView web = login.findViewById(R.id.WebView);
        // The last URL the WebView loaded is the service's form; the credentials are appended as
        // query parameters and sent over HTTP instead of being typed into the page.
        String form = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(form + "&username=" + URLEncoder.encode(user, "UTF-8")
                + "&password=" + URLEncoder.encode("Passw0rd!", "UTF-8")).openConnection();
        // Redirects are not followed, so the 302's Location can be handed to the WebView client as
        // if the page had navigated there.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c.getHeaderField("Location"));
    }

    /**
     * The QR route up to the Dashboard: scan button, a new PIN entered twice, then the scanner
     * returning the code the portal shows for a mobile token of the user. ScanQr is opened as QR
     * sign-out and session expiry open it: from the launcher the app goes to the sign-in service
     * whenever the version check answers (SplashScreenActivity.FetchVersion sets isKeycloak).
     */
    private Dashboard qrSignIn(String user, String pin) {
        String token = "qr-" + user;
        // The server's tokens map links each token to a user; it is created on first use and kept
        // when a test already added one.
        if (!server.data().has("tokens")) server.data().add("tokens", new JsonObject());
        server.data().getAsJsonObject("tokens").addProperty(token, user);
        ScanQr scan = launch(ScanQr.class, new Intent(app, ScanQr.class));
        scan.findViewById(R.id.scan_button).performClick();
        // The scan button first asks AuthenticateActivity for a PIN, as a request for a result.
        ShadowActivity.IntentForResult pinRequest = shadowOf(scan).getNextStartedActivityForResult();
        ActivityController<AuthenticateActivity> c = Robolectric.buildActivity(AuthenticateActivity.class, pinRequest.intent);
        // Setting the calling activity before setup lets the PIN screen return its result to
        // ScanQr.
        shadowOf(c.get()).setCallingActivity(new ComponentName(app, ScanQr.class));
        AuthenticateActivity setPin = c.setup().get();
        // The new PIN is entered twice, once and then as confirmation, before the screen answers
        // RESULT_OK.
        enterPin(setPin, pin);
        enterPin(setPin, pin);
        assertEquals(Activity.RESULT_OK, shadowOf(setPin).getResultCode());
        // Handing that result back to ScanQr makes it start the barcode scanner next.
        shadowOf(scan).receiveResult(pinRequest.intent, Activity.RESULT_OK, null);

        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        // The scanned code is JSON naming the token and the server's base URL and paths, the same
        // values pointAppAtServer saves.
        String code = "{\"token\":\"" + token + "\",\"domainURL\":\"" + server.baseUrl()
                + "\",\"baseItsm\":\"itsmv1/\",\"cmdb\":\"cmdb/\",\"um\":\"user-management/\"}";
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return launch(Dashboard.class, awaitStarted(Dashboard.class));
    }

    private static void enterPin(Activity screen, String pin) {
        ((EditText) screen.findViewById(R.id.pin)).setText(pin);
        screen.findViewById(R.id.authenticate_ok).performClick();
    }

    private static JsonObject device(String deviceId) {
        // Returns null when no device record has that id.
        return record("devices", "deviceId", deviceId);
    }

    private void signOut(Dashboard dashboard) {
        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);
        // Signs out through the drawer's menu item, which asks for confirmation first.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Sign Out?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private String drawerHeader(Dashboard dashboard) {
        return text(((NavigationView) dashboard.findViewById(R.id.navigation_view)).getHeaderView(0));
    }

    @Test
    public void signInThroughTheSignInServiceRegistersTheDeviceAndOpensTheDashboard() throws Exception {
        signInPage(signInScreen(), "eng2");
        Dashboard dashboard = launch(Dashboard.class, awaitStarted(Dashboard.class));
        assertTrue(drawerHeader(dashboard).contains("Meera Iyer\nmeera.iyer@provider.example"));
        // Device registration must have sent the current push token together with the fixed device
        // id.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        assertEquals(fcmToken, device("android-7").get("fcmRegistrationToken").getAsString());
        assertEquals("eng2", device("android-7").get("user").getAsString());
        assertEquals("ACTIVE", user("eng2").get("loginStatus").getAsString());
        assertTrue(AuthStateManager.getInstance(app).getCurrent().isAuthorized());
        // The user record is fetched by the signed-in user name.
        assertTrue(server.log.contains("GET /user-management/user/entries/eng2/"));
    }

    @Test
    public void afterSignOutAnotherUserSignsInThroughTheSignInServiceInTheSameRun() throws Exception {
        signInPage(signInScreen(), "eng1");
        signOut(launch(Dashboard.class, awaitStarted(Dashboard.class)));
        // A second sign-in in the same run, through a fresh sign-in screen, must show the new user
        // in the drawer header.
        signInPage(launch(LoginActivity.class, awaitStarted(LoginActivity.class)), "eng2");
        assertTrue(drawerHeader(launch(Dashboard.class, awaitStarted(Dashboard.class))).contains("Meera Iyer"));
    }

    @Test
    public void aPortalUserNameIsKeptWithoutItsDomainAndTheSignInGoesOn() throws Exception {
        // Given a name with a domain, the sign-in stores only the part before '@' as USERNAME.
        user("eng2").addProperty("userName", "meera@portal.example");
        signInPage(signInScreen(), "meera@portal.example");
        awaitStarted(Dashboard.class);
        assertEquals("meera", prefs.getString("USERNAME", null));
        assertEquals("meera.iyer@provider.example", prefs.getString("email", null));
    }

    @Test
    public void qrSignInSetsAPinAndQrSignOutSendsLoggedOut() {
        Dashboard dashboard = qrSignIn("cus1", "2468");
        assertTrue(drawerHeader(dashboard).contains("Asha Rao\nasha.rao@acme.example"));
        assertEquals("ACTIVE", user("cus1").get("loginStatus").getAsString());
        assertEquals("cus1", device("android-7").get("user").getAsString());
        assertTrue(prefs.getBoolean("isApprover", false));
        // The QR sign-in stores a key alias of 64 characters, removed again at sign-out.
        assertEquals(64, prefs.getString("keygenAlias", "").length());
        // The QR route sets IS-DYNAMIC-URL so the app uses the URL taken from the code.
        assertTrue(prefs.getBoolean("IS-DYNAMIC-URL", false));

        signOut(dashboard);
        // After a QR sign-in, sign-out returns to ScanQr, not the sign-in screen, and the server
        // marks the user LOGGEDOUT.
        awaitStarted(ScanQr.class);
        assertEquals("LOGGEDOUT", user("cus1").get("loginStatus").getAsString());
        assertNull(prefs.getString("X-Auth-Header", null));
        assertNull(prefs.getString("keygenAlias", null));
    }

    @Test
    public void theReturnVisitAsksForThePinAndRefusesAWrongOne() {
        qrSignIn("eng1", "2468");
        // Starting the app again after a QR sign-in opens the PIN screen.
        startApp();
        AuthenticateActivity pin = launch(AuthenticateActivity.class, awaitStarted(AuthenticateActivity.class));
        enterPin(pin, "1357");
        assertEquals("Invalid Pin entered, please Try again", ShadowToast.getTextOfLatestToast());
        // A wrong PIN keeps the screen open so the user can try again.
        assertFalse(pin.isFinishing());
        enterPin(pin, "2468");
        awaitStarted(Dashboard.class);
    }

    @Test
    public void signOutOnTheSignInServiceRouteWipesTheSessionAndOpensTheSignInScreen() {
        signOut(signedIn("eng1"));
        Intent login = awaitStarted(LoginActivity.class);
        // The loggedOut extra tells the sign-in screen it follows a sign-out.
        assertTrue(login.getBooleanExtra("loggedOut", false));
        assertNull(prefs.getString("X-Auth-Header", null));
        assertFalse(AuthStateManager.getInstance(app).getCurrent().isAuthorized());
    }

    @Test
    public void aRefreshedPushTokenIsRegisteredForTheDeviceAndSignOutThenOpensTheSignInScreen() {
        Dashboard dashboard = signedIn("eng1");
        // Calls the service's token refresh directly, as a new push token would.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // signedIn saved device-1 as Device-ID, so the registration is looked up under that id.
        JsonObject device = device(prefs.getString("Device-ID", null));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("fcmRegistrationToken").getAsString());
        assertEquals("eng1", device.get("user").getAsString());
        signOut(dashboard);
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void aTokenTheServerRefusesEndsAtTheSignInScreen() {
        server.data().add("tokens", new JsonObject());
        // A JSON null for the user's token makes the server refuse it; the app ends at the sign-in
        // screen with its session header cleared.
        server.data().getAsJsonObject("tokens").add("token-eng1", JsonNull.INSTANCE);
        signedIn("eng1");
        assertTrue(awaitStarted(LoginActivity.class).getBooleanExtra("loggedOut", false));
        assertNull(prefs.getString("X-Auth-Header", null));
        // The Dashboard's group summary count request is one of the calls made with the refused
        // token.
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/masterdata/group/summarycount"));
    }

    @Test
    public void aCustomerWhoseSessionEndedEndsAtTheSignInScreen() {
        server.data().add("tokens", new JsonObject());
        // The same refusal for a customer's token also ends at the sign-in screen.
        server.data().getAsJsonObject("tokens").add("token-cus1", JsonNull.INSTANCE);
        signedIn("cus1");
        assertTrue(awaitStarted(LoginActivity.class).getBooleanExtra("loggedOut", false));
        assertNull(prefs.getString("X-Auth-Header", null));
    }
}
