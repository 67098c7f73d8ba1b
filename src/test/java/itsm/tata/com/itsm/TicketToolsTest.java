/*
 * Drives the tools menu on the ticket detail screen, filling and submitting each tool's dialog.
 * Each step is checked in up to three places: the detail screen's text, the ticket the server
 * keeps, and the ticket's row in the group's incident list. open must run first, because it sets
 * the shared detail field that tap, tool and submit read. listed keeps its own list screen in the
 * list field between calls. fields and spinners return a dialog's inputs in layout order, so the
 * indexes used in the tests follow the order of each form.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.activities.TicketsActivity;

/** The tools at the bottom of the ticket detail screen, each changing the ticket on the server. */
public class TicketToolsTest extends StandInTest {

    /**
     * Set by open, then read by tap, submit and the Close check; it is null until open has run.
     */
    private TicketDetailActivity detail;
    /**
     * Kept between listed calls. A fresh list screen is launched only when there is none yet or
     * the group id differs.
     */
    private TicketsActivity list;

    @Test
    public void engineerTakesAnIncidentFromAcknowledgeToClose() {
        View screen = open("INC0001");
        submit(tool("Acknowledge"), "Status: Acknowledged");
        listed("5", "INC0001", "Acknowledged");
        submit(tool("Work In Progress"), "Status: In Progress");
        listed("5", "INC0001", "In Progress");
        AlertDialog pending = tool("Pending With Customer");
        fields(pending).get(0).setText("Waiting for site access");
        submit(pending, "Status: Pending With Customer");
        listed("5", "INC0001", "Pending With Customer");

        // Resolve asks for the resolution tier, a summary and, as the server offers reasons, the SLA breach.
        AlertDialog resolve = tool("Resolve");
        assertEquals(2, spinners(resolve).size());
        fields(resolve).get(0).setText("Fiber spliced");
        fields(resolve).get(1).setText("Splicing team came late");
        submit(resolve, "Status: Resolved");
        // The form never entered a root cause, so this text reaches the screen some other way once
        // the ticket is resolved.
        assertTrue(text(screen).contains("Root cause: Fiber Cut"));
        // Checks the stored ticket's resolution object, not just the text on the screen.
        assertEquals("Fiber spliced", ticket("INC0001").getAsJsonObject("resolution").get("summary").getAsString());
        listed("5", "INC0001", "Resolved");

        submit(tool("Close"), "Status: Closed");
        // After Close the detail screen shows its no-tools bar, so the test waits on that bar's
        // visibility.
        waitFor(() -> detail.findViewById(R.id.bottom_no_tools).getVisibility() == View.VISIBLE);
        listed("5", "INC0001", "Closed");
    }

    @Test
    public void engineerReassignsChangesThePriorityAndSendsANotification() {
        View screen = open("INC0003");
        AlertDialog reassign = tool("Reassign");
        Spinner group = spinners(reassign).get(0), owner = spinners(reassign).get(1);
        // Choosing the second group makes the owner spinner reload. The wait passes only when it
        // holds exactly one entry, the expected owner.
        group.setSelection(1);
        waitFor(() -> owner.getCount() == 1 && "Ravi Kumar".equals(owner.getItemAtPosition(0)));
        fields(reassign).get(0).setText("Firewall suspected");
        submit(reassign, "Group: Security Ops");
        assertTrue(text(screen).contains("Owner: Ravi Kumar"));

        AlertDialog priority = tool("Update Priority");
        // Position 0 must be P1, because the submit on the next lines waits for "Priority: P1".
        spinners(priority).get(0).setSelection(0);
        fields(priority).get(0).setText("Customer escalation");
        submit(priority, "Priority: P1");
        listed("6", "INC0003", "P1");

        // The notification goes to the new group's ONS contacts, with the BCC list.
        AlertDialog ons = tool("ONS Notification");
        // This prefilled contact belongs to the group chosen by the reassign above, so this check
        // depends on the reassign running first.
        assertEquals("soc-ons@provider.example", fields(ons).get(0).getText().toString());
        fields(ons).get(2).setText("Engineer dispatched");
        // Clicked directly rather than through submit, because success shows as a toast and not as
        // screen text.
        ons.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "ONS Notification done for INC0003".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = ticket("INC0003").getAsJsonArray("onsNotifications").get(0).getAsJsonObject();
        assertEquals("Engineer dispatched", sent.get("message").getAsString());
        // Compares the array's JSON text, so order and quoting must match exactly.
        assertEquals("[\"ons-archive@provider.example\"]", sent.get("bccEmailList").toString());
    }

    @Test
    public void aToolWhoseChoicesFailToLoadOpensNoForm() {
        open("INC0001");
        submit(tool("Acknowledge"), "Status: Acknowledged");
        // The data is changed only after Acknowledge, so the earlier tool's loads are not
        // affected.
        server.data().getAsJsonArray("vendors").add(1);   // an entry the app can't read
        // Uses tap, not tool, because tool would wait for a dialog that should never appear.
        tap("Pending With Vendor");
        // Waits until no progress dialog is showing, so the load has finished before the absence
        // of a form is checked.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Shows the vendor list was really requested, so the missing form follows from a failed
        // load and not from a skipped request.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("masterdata/vendors")));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog && d.isShowing()));
    }

    /** The detail screen of an incident, as the list opens it for a signed-in engineer. */
    private View open(String id) {
        detail = ticketDetail(id, true);
        return detail.getWindow().getDecorView();
    }

    /** Opens the tools, taps the one with that label and returns the dialog it shows. */
    private AlertDialog tool(String label) {
        tap(label);
        // A one-element array, because the lambda can capture only effectively final locals yet
        // has to hand back the dialog.
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && d.isShowing()) shown[0] = (AlertDialog) d;
            return shown[0] != null;
        });
        return shown[0];
    }

    private void tap(String label) {
        ListView tools = detail.findViewById(R.id.tools_list);
        // The toggle is pressed only while the list is hidden, so a list left open by an earlier
        // tap is used as it is.
        if (tools.getVisibility() != View.VISIBLE) detail.findViewById(R.id.bottom_actions_toggle).performClick();
        int at = -1;
        // If the label appears more than once, the last index wins. -1 means it is absent and
        // fails the assertion below with the label's name.
        for (int i = 0; i < tools.getCount(); i++) if (label.equals(tools.getItemAtPosition(i))) at = i;
        assertTrue(label + " not offered", at >= 0);
        shadowOf(tools).performItemClick(at);
    }

    private void submit(AlertDialog dialog, String shows) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits on the whole screen's text, so a submit whose change never shows leaves the test
        // waiting.
        waitFor(() -> text(detail.getWindow().getDecorView()).contains(shows));
    }

    /** The group's incident list, refreshed as the user does, shows the ticket's row with that text. */
    private void listed(String groupId, String id, String shows) {
        if (list == null || !groupId.equals(list.getIntent().getStringExtra("groupId")))
            list = launch(TicketsActivity.class, new Intent(app, TicketsActivity.class).putExtra("Is_Incident", true)
                    .putExtra("groupId", groupId).putExtra("groupName", "").putExtra("fromSearch", false).putExtra("FILTER_CODE", "all"));
        // The refresh item starts a new list screen. The next line launches it from the intent it
        // was started with and replaces list.
        shadowOf(list).clickMenuItem(R.id.refresh_menu);
        list = launch(TicketsActivity.class, awaitStarted(TicketsActivity.class));
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        waitFor(() -> {
            // Lays the rows out again on each poll, so rows bound since the last check are
            // counted.
            laidOut(rows);
            for (int i = 0; i < rows.getChildCount(); i++)
                if (text(rows.getChildAt(i)).contains(id)) return text(rows.getChildAt(i)).contains(shows);
            return false;
        });
    }

    private static List<EditText> fields(AlertDialog dialog) {
        return all(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
    }

    private static List<Spinner> spinners(AlertDialog dialog) {
        return all(dialog.getWindow().getDecorView(), Spinner.class, new ArrayList<>());
    }

    /**
     * A pre-order, depth-first walk, so the result follows layout order. found is the accumulator,
     * returned to the caller.
     */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, found);
        return found;
    }
}
