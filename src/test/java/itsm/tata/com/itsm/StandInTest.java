package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenResponse;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.SplashScreenActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.activities.TicketsActivity;
import itsm.tata.com.itsm.models.AuthStateManager;
import itsm.tata.com.itsm.utils.CacheHelper;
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
        CacheHelper.getInstance().resetCache();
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
        JsonObject user = user(userName);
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
        SplashScreenActivity splash = startApp();
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent deviceCheck = shadowOf(splash).getNextStartedActivityForResult().intent;
        nextStarted(); // the same start, in the app's list too
        shadowOf(splash).receiveResult(deviceCheck, Activity.RESULT_OK, null);
        return launch(Dashboard.class, awaitStarted(Dashboard.class));
    }

    /** The launcher activity the manifest names, started, once its splash time has passed. */
    protected SplashScreenActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = launch(SplashScreenActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    /** The screen a drawer item of the Dashboard starts, shown. */
    protected <T extends Activity> T fromDrawer(Dashboard d, int item, Class<T> screen) {
        ((NavigationView) d.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return launch(screen, awaitStarted(screen));
    }

    /** eng1's Dashboard, and the ticket list a view of a group's row (0 NOC, 1 Security Ops) opens. */
    protected TicketsActivity groupList(int row, int view) {
        Dashboard d = signedIn("eng1");
        RecyclerView groups = d.findViewById(R.id.summary_recycler_view);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        laidOut(groups).findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
        return launch(TicketsActivity.class, awaitStarted(TicketsActivity.class));
    }

    /** The cards of the Dashboard's summary (an engineer's groups, a customer's customers), once loaded, laid out. */
    protected RecyclerView cards(Dashboard d) {
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.summary_recycler_view)).getAdapter() != null);
        return laidOut(d.findViewById(R.id.summary_recycler_view));
    }

    /** The ticket list a count of the first card of a customer's Dashboard starts, shown. */
    protected <T extends Activity> T customerList(Dashboard d, int count, Class<T> type) {
        cards(d).getChildAt(0).findViewById(count).performClick();
        Intent list = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), list.getComponent().getClassName());
        return launch(type, list);
    }

    /** The ticket detail screen as a list opens it for eng1, once its details are shown. */
    protected TicketDetailActivity ticketDetail(String id, boolean incident) {
        signedIn("eng1");
        TicketDetailActivity detail = launch(TicketDetailActivity.class, new Intent(app, TicketDetailActivity.class)
                .putExtra("TICKET_ID", id).putExtra("Is_Incident", incident).putExtra("customer_id", "0"));
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("Status: "));
        return detail;
    }

    /** Runs the main looper until it has nothing due. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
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

    /** Answers the file chooser the screen opened with a file of that name and content. */
    protected void pickFile(Activity screen, String name, String content) throws Exception {
        File picked = new File(app.getFilesDir(), name);
        Files.write(picked.toPath(), content.getBytes(StandardCharsets.UTF_8));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    // ---- the stand-in's data

    /** The entry of a list of the stand-in's data whose key has that value, or null. */
    protected static JsonObject record(String list, String key, String value) {
        for (JsonElement e : server.data().getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    protected static JsonObject user(String userName) {
        return record("users", "userName", userName);
    }

    protected static JsonObject ticket(String id) {
        JsonObject t = record("tickets", "id", id);
        if (t == null) throw new AssertionError(id + " not stored");
        return t;
    }

    protected static JsonObject notification(String id) {
        return record("notifications", "id", id);
    }

    // ---- views

    /** A button of an AlertDialog of either kind. */
    protected static Button button(Dialog d, int which) {
        return d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
    }

    /** Picks an item of the pick list (a SpinnerDialog or a list dialog) shown last. */
    protected static void pick(String item) {
        ListView l = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (item.equals(l.getAdapter().getItem(i))) {
                l.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError(item + " not offered");
    }

    /** Opens a date field's picker, sets the date, and checks the field shows it. */
    protected static void setDate(View screen, int field, LocalDate date) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(date.toString(), text(screen, field));
    }

    /** The content of the popup window shown last. */
    protected View popup() {
        idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        List<View> views = windows.getViews();
        return views.get(views.size() - 1);
    }

    /** The first view of the type in a view tree, or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The view laid out 1080 wide and 4000 high, as a screen shows it. */
    protected static <T extends View> T laidOut(T v) {
        return laidOut(v, 4000);
    }

    protected static <T extends View> T laidOut(T v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
        return v;
    }

    /** The row of a list that shows the text. */
    protected static View row(RecyclerView list, String shows) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).contains(shows)) return list.getChildAt(i);
        throw new AssertionError(shows + " not listed");
    }

    /** The ticket ids a ticket list shows, in order, all rows laid out at once. */
    protected static List<String> ids(RecyclerView list) {
        laidOut(list, 100_000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView id = list.getChildAt(i).findViewById(R.id.id);
            if (id != null) out.add(id.getText().toString());
        }
        return out;
    }

    /** The clickable part of a ticket list's row of that ticket id. */
    protected static View ticketRow(RecyclerView list, String id) {
        laidOut(list, 100_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.id);
            if (t != null && t.getText().toString().equals(id)) return list.getChildAt(i).findViewById(R.id.ticket_list_layout);
        }
        throw new AssertionError(id + " not listed");
    }

    /** The text of a TextView. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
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
