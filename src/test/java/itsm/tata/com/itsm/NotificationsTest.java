/*
 * Drives the Dashboard's notifications tab and incoming pushes against server data that each test
 * changes directly before acting. Each test signs in as eng1, selects the tab, waits for the list
 * to fill, then acts through the views and checks both the screen and the server's JSON records or
 * request log. The static helpers add extra notifications or feed a push through the messaging
 * service. swipeLeft builds a touch gesture so a row's swipe layout opens as it would under a
 * finger. Pages hold 20 rows, so the counts checked depend on how many records exist and whether
 * the loading footer is present.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.RcaActivity;
import itsm.tata.com.itsm.activities.SplashScreenActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.utils.MyFirebaseMessagingService;

/** Dashboard's Notifications tab and a tapped push notification. */
public class NotificationsTest extends StandInTest {

    @Test
    public void readPageOpenDeleteOneAndAll() {
        // Seeding comes before sign-in so the tab's very first fetch already sees 23 records.
        twentyOlder();
        Dashboard d = signedIn("eng1");
        BottomNavigationView tabs = d.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.navigation_notifications);
        // The recycler only exists once the fragment is attached, so its lookup is repeated inside
        // the condition instead of being held in a variable.
        waitFor(() -> d.findViewById(R.id.recycler_view) != null && ((RecyclerView) d.findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView list = d.findViewById(R.id.recycler_view);
        assertEquals(21, list.getAdapter().getItemCount()); // page 0 and the loading footer
        assertTrue(text(row(list, 0)).contains("New incident INC0003"));
        assertTrue(text(row(list, 1)).contains("RCA 0001 awaits your approval"));

        // Scrolling far past the end reaches the footer, which fetches page 1; a count of 23 means
        // all 3 + 20 records are shown and no footer row remains.
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list returns to the top before rows 0 and 1 are read.
        list.scrollToPosition(0);
        idle();

        // an unseen incident opens the ticket, which marks it seen
        ((SwipeLayout) row(list, 0)).getSurfaceView().performClick();
        Intent open = awaitStarted(TicketDetailActivity.class);
        assertEquals("INC0003", open.getStringExtra("TICKET_ID"));
        assertEquals("1", open.getStringExtra("fromNotification"));
        // Robolectric records a started activity but does not run it, so the recorded intent is
        // launched here to let the ticket screen send its mark-as-seen call.
        launch(TicketDetailActivity.class, open);
        // Record 1 is the notification behind row 0, as the fromNotification extra above shows.
        waitFor(() -> notification("1").get("seen").getAsBoolean());
        ((SwipeLayout) row(list, 1)).getSurfaceView().performClick();
        assertEquals("0001", awaitStarted(RcaActivity.class).getStringExtra("rcaId"));

        // a swipe reveals Delete; confirmed, the row goes here and on the server
        SwipeLayout swipe = (SwipeLayout) row(list, 1);
        // Row 1 is the RCA notification again, because the previous click only started another
        // activity and left the list unchanged.
        swipeLeft(swipe);
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
        swipe.findViewById(R.id.delete).performClick();
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
        // 23 rows less the deleted one gives 22.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Record 3 was the RCA notification; its removal moves the next notification up into row
        // 1.
        assertEquals(null, notification("3"));
        assertTrue(text(row(list, 1)).contains("Incident INC0001 assigned"));

        // the menu deletes all
        d.findViewById(R.id.delete_notifications_menu).performClick();
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = d.findViewById(R.id.no_notifications);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(null, notification("2"));
        // With nothing left to delete, the menu item is expected to be disabled.
        assertFalse(d.findViewById(R.id.delete_notifications_menu).isEnabled());

        // a fresh load of an empty list says so
        tabs.setSelectedItemId(R.id.navigation_help);
        tabs.setSelectedItemId(R.id.navigation_notifications);
        waitFor(() -> d.findViewById(R.id.no_notifications) != null && d.findViewById(R.id.recycler_view).getVisibility() == View.GONE);
        assertTrue(text(d.findViewById(R.id.fragment_container)).contains("No notifications"));
        // The log proves the earlier scroll really requested the second page.
        assertTrue(server.log.contains("GET /user-management/user/notifications?mode=FCM&page=1&size=20"));
    }

    @Test
    public void aPushReloadAddsTheNextPageOnce() {
        twentyOlder();
        Dashboard d = signedIn("eng1");
        ((BottomNavigationView) d.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_notifications);
        waitFor(() -> d.findViewById(R.id.recycler_view) != null && ((RecyclerView) d.findViewById(R.id.recycler_view)).getChildCount() > 0);
        // Adds record 5, bringing eng1's total to 24.
        pushIncidentAssigned();
        waitFor(() -> text(d.findViewById(R.id.fragment_container)).contains("Incident INC0002 assigned"));
        RecyclerView list = d.findViewById(R.id.recycler_view);
        // After the reload only page 0 is shown again: 20 rows plus the footer.
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollBy(0, 100_000);
        // Waiting for at least 24 lets a duplicated page push the count higher; idle lets any
        // extra fetch finish before the exact check below.
        waitFor(() -> list.getAdapter().getItemCount() >= 24);
        idle();
        assertEquals(24, list.getAdapter().getItemCount());   // 20, then the 4 left, each once
    }

    @Test
    public void tappedPushOpensItsScreen() {
        signedIn("eng1");
        // Carries the push's data fields the way the system tray hands them to the launcher
        // activity; notificationId 3 is the RCA notification.
        Intent push = new Intent(app, SplashScreenActivity.class)
                .putExtra("body", "RCA 0001 awaits your approval").putExtra("activityCode", "PMS-APPROVE-RCA")
                .putExtra("articleId", "0001").putExtra("notificationId", "3");
        launch(SplashScreenActivity.class, push);
        Intent open = awaitStarted(RcaActivity.class);
        assertEquals("0001", open.getStringExtra("rcaId"));
        assertTrue(open.getBooleanExtra("fromNotificationTray", false));
        launch(RcaActivity.class, open);
        waitFor(() -> notification("3").get("seen").getAsBoolean());
    }

    @Test
    public void pushWhileOpenReloadsTabAndTapOpensTicket() throws Exception {
        Dashboard d = signedIn("eng1");
        ((BottomNavigationView) d.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_notifications);
        waitFor(() -> d.findViewById(R.id.recycler_view) != null && ((RecyclerView) d.findViewById(R.id.recycler_view)).getChildCount() > 0);
        pushIncidentAssigned();
        waitFor(() -> text(d.findViewById(R.id.fragment_container)).contains("Incident INC0002 assigned"));

        // The first posted notification is the one built from the push above; sending its content
        // intent stands in for a tap.
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        Intent tapped = awaitStarted(SplashScreenActivity.class);
        assertEquals("5", tapped.getStringExtra("notificationId"));
        launch(SplashScreenActivity.class, tapped);
        assertEquals("INC0002", awaitStarted(TicketDetailActivity.class).getStringExtra("TICKET_ID"));
    }

    /** 20 older ones make eng1's 23 notifications two pages of 20. */
    private static void twentyOlder() {
        // Records old0 to old19 are already seen and not deleted. Their times fall by 1 ms each,
        // so their order among themselves is fixed.
        JsonArray all = server.data().getAsJsonArray("notifications");
        for (int i = 0; i < 20; i++)
            all.add(JsonParser.parseString("{\"id\":\"old" + i + "\",\"user\":\"eng1\",\"subject\":\"Old " + i + "\",\"content\":\"c\","
                    + "\"notificationTime\":" + (1700000000000L - i) + ",\"seen\":true,\"deleted\":false,"
                    + "\"data\":{\"activityCode\":\"INC-ASSIGN\",\"ticketId\":\"INC0001\",\"priorityId\":\"P2\"}}"));
    }

    /** A new notification 5 on the server, and its push handed to the app as the library does. */
    private static void pushIncidentAssigned() {
        // The record goes in before the push so the tab's reload fetches it.
        server.data().getAsJsonArray("notifications").add(JsonParser.parseString("{\"id\":\"5\",\"user\":\"eng1\",\"subject\":\"Incident INC0002 assigned\","
                + "\"content\":\"c\",\"notificationTime\":" + System.currentTimeMillis() + ",\"seen\":false,\"deleted\":false,"
                + "\"data\":{\"activityCode\":\"INC-ASSIGN\",\"ticketId\":\"INC0002\",\"priorityId\":\"P1\"}}"));
        Bundle push = new Bundle();
        push.putString("body", "Incident INC0002 assigned");
        push.putString("activityCode", "INC-ASSIGN");
        push.putString("articleId", "INC0002");
        push.putString("notificationId", "5");
        // setupService creates the service through its lifecycle; onMessageReceived is then called
        // directly with the bundle as the message data, skipping any delivery from outside.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the row has no bound holder, so callers must keep the
        // row on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn from the row's right edge to its left. */
    private void swipeLeft(SwipeLayout swipe) {
        // All events share one down time t, which ties them into a single gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 px inside the right edge. With a width of 1000, x is 990 and the
        // moves step left by 99 px each: 891, 792, and so on down to 0.
        float y = swipe.getHeight() / 2f, x = swipe.getWidth() - 10;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * (x / 10), y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        // Lets the swipe layout finish settling, so its status reads Open afterwards.
        idle();
    }
}
