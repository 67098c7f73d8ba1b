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

import java.util.function.BooleanSupplier;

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
        app = ApplicationProvider.getApplicationContext();
        prefs = new SharedPrefUtil(app);
        prefs.saveBoolean("IS-DYNAMIC-URL", true);
        app.saveUrl(server.baseUrl(), "itsmv1/api", "cmdb/", "user-management/user");
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
            while (i != null && !expected.getName().equals(i.getComponent().getClassName())) i = nextStarted();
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
