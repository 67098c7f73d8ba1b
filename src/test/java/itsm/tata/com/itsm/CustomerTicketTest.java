/*
 * Robolectric tests that walk a customer's, and once a TAM user's, ticket screens by clicking real
 * views and menu items. After each step they wait on a condition for the asynchronous work to
 * finish, then check both the screens and the server's JSON data. The form is always reached the
 * same way: dashboard() signs the user in and waits for the card counts to be requested, then
 * form() picks Incident or Request in the "+" dialog. form() stores the intent that started the
 * form in formIntent, so it must run before any step that hands a result back to the Dashboard or
 * rebuilds the form screen. Detail screens are reached through open(), which goes from a card
 * count to a list row.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.SplashScreenActivity;
import itsm.tata.com.itsm.view.activities.AddTicketCustomerActivity;
import itsm.tata.com.itsm.view.activities.AuditLogActivity;
import itsm.tata.com.itsm.view.activities.CusAddCommentsActivity;
import itsm.tata.com.itsm.view.activities.CusTicketDetailActivity;
import itsm.tata.com.itsm.view.activities.CustomerIncidentListActivity;
import itsm.tata.com.itsm.view.activities.CustomerRequestListActivity;

/** A customer's tickets: creating them from the Dashboard, their detail with notes, attachments and tools. */
public class CustomerTicketTest extends StandInTest {

    /**
     * Creates an incident through the whole form, attachment included, and then reads the stored
     * ticket from the server data rather than from the screen.
     */
    @Test
    public void customerCreatesAnIncidentWithAnAttachment() throws Exception {
        Dashboard d = dashboard("cus1");
        AddTicketCustomerActivity add = form(d, 0);
        host(add, "ACME-MUM-RTR-01");
        ((Spinner) add.findViewById(R.id.spinner_impact)).setSelection(2);
        pick(add, "Slow Speed");
        ((EditText) add.findViewById(R.id.short_description)).setText("Slow link at Mumbai");
        ((EditText) add.findViewById(R.id.long_description)).setText("Latency above 200 ms");
        // The attachment menu item opens a picker, and pickFile answers it with a file named
        // trace.txt and its text.
        shadowOf(add).clickMenuItem(R.id.create_attachment_menu);
        pickFile(add, "trace.txt", "hop 1 10.1.1.1");
        assertEquals("trace.txt", text(add.findViewById(R.id.attachment_name)).trim());
        // Submitting sends the ticket, and the form finishes only when that succeeds, so waiting
        // for isFinishing is waiting for the create call.
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);

        // The form's result carries the new ticket's id, which is the only link between the screen
        // and the record in the server data.
        String id = shadowOf(add).getResultIntent().getStringExtra("TICKET_ID");
        JsonObject t = portalTicket("incidents", id);
        assertEquals("Slow Speed", t.get("category").getAsString());
        assertEquals("Partial Loss", t.get("impact").getAsString());
        assertEquals("ACME-MUM-RTR-01", t.get("serviceIdentifier").getAsString());
        assertEquals("Asha Rao", t.getAsJsonObject("contact").get("name").getAsString());
        JsonObject a = t.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("trace.txt", a.get("attachmentName").getAsString());
        // The server keeps the attachment's bytes Base64-encoded, so they are decoded before being
        // compared with the text the picker supplied.
        assertEquals("hop 1 10.1.1.1", new String(java.util.Base64.getDecoder().decode(a.get("content").getAsString()), StandardCharsets.UTF_8));

        // back on the Dashboard the counts are fetched again: Acme has two open incidents now
        shadowOf(d).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // While the counts reload, the card list can briefly have no adapter. laidOut forces a
        // layout so that child 0, the customer's card, exists before its open incident count is
        // read.
        waitFor(() -> {
            RecyclerView cards = d.findViewById(R.id.summary_recycler_view);
            if (cards.getAdapter() == null) return false;
            laidOut(cards);
            return "2".equals(text(cards.getChildAt(0).findViewById(R.id.open_incident)).trim());
        });
    }

    /**
     * choice 1 in the "+" dialog is Request. The host is found through the dialog's search instead
     * of being picked from the first page.
     */
    @Test
    public void customerCreatesARequestForAHostFoundBySearch() {
        Dashboard d = dashboard("cus1");
        AddTicketCustomerActivity add = form(d, 1);
        add.findViewById(R.id.host_name_tv).performClick();
        // Before any search, the customer has three hosts, so three rows mean the first load has
        // finished.
        waitFor(() -> hosts(add).getChildCount() == 3);
        // The search box and its icon live in the dialog's window, so they are looked up from the
        // host list's root view, not from the activity.
        View dialog = hosts(add).getRootView();
        ((EditText) dialog.findViewById(R.id.search_box_edit_text)).setText("fw");
        dialog.findViewById(R.id.searchIcon).performClick();
        waitFor(() -> hosts(add).getChildCount() == 1);
        hosts(add).getChildAt(0).performClick();
        waitFor(() -> "ACME-PUN-FW-01".equals(text(add, R.id.host_name_tv)));
        // For a request the impact spinner is hidden, so unlike the incident test this one never
        // sets it.
        assertEquals(View.GONE, add.findViewById(R.id.spinner_impact).getVisibility());
        pick(add, "Firewall Rule Change");
        ((EditText) add.findViewById(R.id.short_description)).setText("Open port 443 to the DMZ");
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);

        Intent result = shadowOf(add).getResultIntent();
        // The default passed is true, so a missing Is_Incident extra fails here as surely as a
        // wrong one.
        assertEquals(false, result.getBooleanExtra("Is_Incident", true));
        JsonObject t = portalTicket("requests", result.getStringExtra("TICKET_ID"));
        // A request is stored with the picked catalogue item's id, and its form fields go under
        // commonVariables.
        assertEquals("CAT3", t.get("catalogId").getAsString());
        JsonObject vars = t.getAsJsonObject("commonVariables");
        assertEquals("ACME-PUN-FW-01", vars.get("serviceIdentifier").getAsString());
        assertEquals("Open port 443 to the DMZ", vars.get("shortDescription").getAsString());
        assertEquals("asha.rao@acme.example", vars.get("contactMailID").getAsString());
    }

    /**
     * The second opening must again show exactly the first page. If paging state survived closing
     * the dialog, the second pass would not see 11 items.
     */
    @Test
    public void theHostListOpenedAgainPagesFromTheStart() {
        twelveMoreHosts();   // 15 hosts: a page of 10 and one of 5
        AddTicketCustomerActivity add = form(dashboard("cus1"), 0);
        for (int opening = 0; opening < 2; opening++) {
            add.findViewById(R.id.host_name_tv).performClick();
            waitFor(() -> hosts(add).getAdapter() != null && hosts(add).getAdapter().getItemCount() > 0);
            // 15 hosts page as 10 then 5. The adapter holds the 10 rows plus one loading row, so
            // 11 items; after the next page it holds 15 with no loading row.
            assertEquals(11, hosts(add).getAdapter().getItemCount());   // the first page and the loading row
            // The list is laid out and scrolled far past its end, so the scroll reaches the
            // loading row and the next page is asked for.
            laidOut(hosts(add), 500).scrollBy(0, 100_000);
            waitFor(() -> hosts(add).getAdapter().getItemCount() == 15);
            // Closing the dialog and idling lets the fragment go away before the loop opens it
            // again.
            hosts(add).getRootView().findViewById(R.id.close).performClick();
            idle();
        }
    }

    /**
     * A search answer is a single page. The 12 added hosts are the only names containing "host",
     * so the list holds 12 rows and no loading row, and scrolling fetches nothing more.
     */
    @Test
    public void aHostSearchShowsItsMatchesAsOnePage() {
        twelveMoreHosts();
        AddTicketCustomerActivity add = form(dashboard("cus1"), 0);
        add.findViewById(R.id.host_name_tv).performClick();
        waitFor(() -> hosts(add).getAdapter() != null && hosts(add).getAdapter().getItemCount() == 11);
        View dialog = hosts(add).getRootView();
        ((EditText) dialog.findViewById(R.id.search_box_edit_text)).setText("host");
        dialog.findViewById(R.id.searchIcon).performClick();
        waitFor(() -> hosts(add).getAdapter().getItemCount() == 12);   // the 12 matches, no loading row
        laidOut(hosts(add), 500).scrollBy(0, 100_000);
        idle();
        assertEquals(12, hosts(add).getAdapter().getItemCount());
        // The server log shows no request with offset=10, which is the proof that scrolling the
        // search results asked for no second page.
        assertFalse(server.log.stream().anyMatch(l -> l.contains("offset=10")));
    }

    /**
     * Checks that the progress dialog shown while the form loads closes when a recreation replaces
     * the screen.
     */
    @Test
    public void theFormsWaitDialogClosesWithTheScreenARotationReplaces() {
        // form() is run first only to record formIntent, so the screen below can be built from the
        // same intent.
        form(dashboard("cus1"), 0);
        List<Runnable> held = new ArrayList<>();
        // Held tasks never run on their own, so the form's loading requests stay open and its wait
        // dialog stays up.
        ShadowPausedAsyncTask.overrideExecutor(held::add);   // the form's requests wait until the test runs them
        ActivityController<AddTicketCustomerActivity> screen = Robolectric.buildActivity(AddTicketCustomerActivity.class, formIntent).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        screen.recreate();
        // The dialog belongs to the replaced instance and must be closed along with it, while its
        // requests are still pending.
        assertFalse(wait.isShowing());
        // The held requests are run only after the checks, so they complete for screens that were
        // already replaced.
        held.forEach(Runnable::run);
        idle();
    }

    @Test
    public void aSeededIncidentShowsItsImpactInWords() {
        // The impact stored on the seeded incident must be shown as words, here "Total Loss".
        CusTicketDetailActivity detail = open(dashboard("cus1"), R.id.open_incident, "INC0010001");
        assertTrue(text(detail.findViewById(R.id.ticket_info)).contains("Impact: Total Loss"));
    }

    @Test
    public void tamUserReadsTheNotesAndAddsAComment() {
        // Signs in as tam1 and opens the same incident a customer would, through the card's open
        // count.
        CusTicketDetailActivity detail = open(dashboard("tam1"), R.id.open_incident, "INC0010001");
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown.contains("INC0010001 : MPLS link down at Mumbai"));
        assertTrue(shown.contains("Status: New"));
        assertTrue(shown.contains("No comments"));
        // The configuration item line is filled by a call of its own, so it is waited for
        // separately from the rest of the detail.
        waitFor(() -> text(detail.findViewById(R.id.ci_info)).contains("ACME-MUM-RTR-01 (MPLS VPN)"));

        detail.findViewById(R.id.add_comment).performClick();
        // The comment screen is started for a result, and the ticket id, type and status it needs
        // travel as extras.
        Intent started = startedForResult(detail, CusAddCommentsActivity.class);
        assertEquals("INC0010001", started.getStringExtra("TICKET_ID"));
        assertTrue(started.getBooleanExtra("Is_Incident", false));
        assertEquals("New", started.getStringExtra("status"));
        CusAddCommentsActivity comment = launch(CusAddCommentsActivity.class, started);
        ((EditText) comment.findViewById(R.id.comment_box)).setText("Link is back since 11:00");
        shadowOf(comment).clickMenuItem(R.id.add_comment_menu);
        // Adding a comment asks for confirmation, and the positive button sends it.
        button(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(comment::isFinishing);
        // Handing the comment screen's result back to the detail is what makes the detail reload
        // its notes.
        shadowOf(detail).receiveResult(started, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        // the notes are read again: a TAM user sees them as a customer does
        waitFor(() -> text(detail.findViewById(R.id.comments_recycler_view)).contains("Link is back since 11:00"));
        // Once there is a note, the "No comments" label is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.no_comments).getVisibility());
    }

    @Test
    public void customerUploadsAndDownloadsAnAttachmentOfARequest() throws Exception {
        // A request's detail is reached through the open request count, so open() picks the
        // request list for an id that does not start with INC.
        CusTicketDetailActivity detail = open(dashboard("cus1"), R.id.open_request, "RITM0010001");
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown.contains("RITM0010001 : Upgrade Mumbai link to 200 Mbps"));
        assertTrue(shown.contains("Catalogue Item: Bandwidth Upgrade"));
        // the attachments arrive by a call of their own
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("No attachments"));

        detail.findViewById(R.id.upload_attachment).performClick();
        // The upload button opens a file picker, and pickFile answers it. The uploaded file then
        // shows as the list's only row.
        pickFile(detail, "plan.txt", "200 Mbps from June");
        RecyclerView list = detail.findViewById(R.id.attachment_recycler_view);
        waitFor(() -> list.getChildCount() == 1 && text(list).contains("plan.txt"));

        list.getChildAt(0).findViewById(R.id.attachment_name).performClick();
        // Tapping the name saves the file under "ITSM Attachments" in the app's external Downloads
        // files directory. The test polls for that file because the download runs asynchronously.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ITSM Attachments/plan.txt");
        waitFor(saved::exists);
        assertEquals("200 Mbps from June", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("Downloaded plan.txt", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Accepting a resolved incident closes it on the server and hides the tools, which are visible
     * beforehand.
     */
    @Test
    public void customerAcceptsAResolvedIncident() {
        CusTicketDetailActivity detail = open(dashboard("cus1"), R.id.assigned_incident, "INC0010004");
        assertTrue(text(detail.findViewById(R.id.comments_recycler_view)).contains("Faulty SFP replaced."));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tools_layout).getVisibility());
        detail.findViewById(R.id.accept_ticket).performClick();
        waitFor(() -> text(detail.findViewById(R.id.ticket_info)).contains("Status: Closed"));
        assertEquals(View.GONE, detail.findViewById(R.id.tools_layout).getVisibility());
        assertEquals("Closed", portalTicket("incidents", "INC0010004").get("ticketStatus").getAsString());
    }

    @Test
    public void customerReadsTheAuditLog() {
        CusTicketDetailActivity detail = open(dashboard("cus1"), R.id.assigned_incident, "INC0010004");
        detail.findViewById(R.id.audit_trail).performClick();
        // The audit trail button starts AuditLogActivity with the ticket id, and the screen is
        // then launched from that same intent.
        Intent started = awaitStarted(AuditLogActivity.class);
        assertEquals("INC0010004", started.getStringExtra("TICKET_ID"));
        AuditLogActivity audit = launch(AuditLogActivity.class, started);
        RecyclerView entries = audit.findViewById(R.id.audit_recycler_view);
        // The seeded incident has two audit entries, one for its creation and one for its
        // resolution.
        waitFor(() -> entries.getChildCount() == 2);
        assertTrue(text(entries).contains("Resolved by NOC: faulty SFP replaced"));
        assertTrue(text(entries).contains("Incident INC0010004 created"));
    }

    /**
     * Opens a ticket the way a tapped push notification does: the splash screen receives the push
     * extras and routes to the detail.
     */
    @Test
    public void pushOfANewIncidentOpensItMarkedSeenAndBackLeadsToTheDashboard() {
        // Adds an unseen notification 9 for cus1 that points at INC0010003. The test later watches
        // its seen flag turn true on the server.
        server.data().getAsJsonArray("notifications").add(JsonParser.parseString("{\"id\":\"9\",\"user\":\"cus1\","
                + "\"subject\":\"New incident\",\"content\":\"c\",\"notificationTime\":1700000000000,\"seen\":false,\"deleted\":false,"
                + "\"data\":{\"activityCode\":\"INC-NEW\",\"ticketId\":\"INC0010003\",\"priorityId\":\"P3\"}}"));
        // The user must already be signed in for the splash screen to route to the ticket rather
        // than to the sign-in flow.
        signedIn("cus1");
        launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class).putExtra("body", "New incident")
                .putExtra("activityCode", "INC-NEW").putExtra("articleId", "INC0010003").putExtra("notificationId", "9"));
        CusTicketDetailActivity detail = launch(CusTicketDetailActivity.class, awaitStarted(CusTicketDetailActivity.class));
        waitFor(() -> text(detail.findViewById(R.id.ticket_title)).contains("INC0010003"));
        // Opening the ticket from the push marks the notification seen on the server.
        waitFor(() -> notification("9").get("seen").getAsBoolean());
        // A detail opened from a push finishes on Back and starts the Dashboard, since there is no
        // list behind it to return to.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        awaitStarted(Dashboard.class);
    }

    // ---------------------------------------------------------------- helpers

    private Dashboard dashboard(String user) {
        // Tests that reach the customer form or the customer card counts go through this helper,
        // so their steps start after the counts were asked for.
        Dashboard d = signedIn(user);
        // the counts are asked for once the customer mapping is in
        waitFor(() -> server.log.contains("POST /snowintegration/dashboard/servicerequest"));
        return d;
    }

    /**
     * Null until form() runs. It is then read by tests that hand a result back to the Dashboard or
     * rebuild the form.
     */
    private Intent formIntent;

    /** The next activity the screen started for a result, of the given class. */
    private static Intent startedForResult(Activity screen, Class<? extends Activity> type) {
        // Each call to getNextStartedActivityForResult consumes an entry. Entries of other classes
        // are dropped, so later lookups won't see them.
        while (true) {
            Intent i = shadowOf(screen).getNextStartedActivityForResult().intent;
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
    }

    /** "+" on the Dashboard, Incident (0) or Request (1), OK: the form it starts. */
    private AddTicketCustomerActivity form(Dashboard d, int choice) {
        d.findViewById(R.id.add).performClick();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the list item and pressing OK picks the choice: 0 for Incident, 1 for Request.
        create.getListView().setItemChecked(choice, true);
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog is waited out before the started intent is read, so the start it triggers has
        // been recorded.
        waitFor(() -> !create.isShowing());
        formIntent = startedForResult(d, AddTicketCustomerActivity.class);
        AddTicketCustomerActivity add = launch(AddTicketCustomerActivity.class, formIntent);
        // Idling lets the form begin its first requests before the test touches it.
        idle();
        return add;
    }

    /** A count of the customer's card on the Dashboard, the list it starts, and the ticket's row tapped. */
    private CusTicketDetailActivity open(Dashboard d, int count, String id) {
        // The id's prefix chooses the list: "INC0010001" leads to the incident list, while
        // "RITM0010001" leads to the request list.
        Class<? extends Activity> type = id.startsWith("INC") ? CustomerIncidentListActivity.class : CustomerRequestListActivity.class;
        Activity list = customerList(d, count, type);
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        // The list fills asynchronously, so the row is waited for before tapping it.
        waitFor(() -> ids(rows).contains(id));
        ticketRow(rows, id).performClick();
        CusTicketDetailActivity detail = launch(CusTicketDetailActivity.class, awaitStarted(CusTicketDetailActivity.class));
        // The title shows the id only once the detail has loaded, so the caller gets a filled
        // screen.
        waitFor(() -> text(detail.findViewById(R.id.ticket_title)).contains(id));
        return detail;
    }

    /** ACME-HOST-10 to -21 beside Acme's 3 hosts. */
    private static void twelveMoreHosts() {
        // Clones the customer's first configuration item 12 times, for i from 10 to 21. Each copy
        // gets a new name, and deepCopy keeps renaming a copy from changing the original or the
        // other copies.
        JsonArray cis = record("customers", "id", "1001").getAsJsonArray("configItems");
        for (int i = 10; i < 22; i++) {
            JsonObject ci = cis.get(0).getAsJsonObject().deepCopy();
            ci.addProperty("name", "ACME-HOST-" + i);
            cis.add(ci);
        }
    }

    /** The host list of the open HostNameDialogFragment. */
    private static RecyclerView hosts(AddTicketCustomerActivity add) {
        // Finds the dialog fragment by the tag "host_name" and returns its host RecyclerView. This
        // only works while that dialog is open.
        return ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("host_name")).getDialog().findViewById(R.id.host_name_rv);
    }

    /** The host name dialog: its first page, then the host tapped. */
    private void host(AddTicketCustomerActivity add, String name) {
        add.findViewById(R.id.host_name_tv).performClick();
        // Only rows already laid out on the first page are searched, so the name must be among
        // them.
        waitFor(() -> hosts(add).getChildCount() > 0);
        RecyclerView hosts = hosts(add);
        // Every row whose text begins with the name is clicked, and the field must then show
        // exactly that name.
        for (int i = 0; i < hosts.getChildCount(); i++)
            if (text(hosts.getChildAt(i)).startsWith(name)) hosts.getChildAt(i).performClick();
        waitFor(() -> name.equals(text(add, R.id.host_name_tv)));
    }

    /** The issue type (or catalogue item) list, and one picked. */
    private void pick(AddTicketCustomerActivity add, String item) {
        // Waits until the issue type or catalogue request has been made and the latest dialog, the
        // loading one, is closed. Opening the field earlier would show an empty list.
        waitFor(() -> server.log.stream().anyMatch(l -> l.contains("/issuetypes?") || l.contains("/catalogs?"))
                && !ShadowDialog.getLatestDialog().isShowing());
        add.findViewById(R.id.issue_type_tv).performClick();
        pick(item);
        assertEquals(item, text(add, R.id.issue_type_tv));
    }

    /**
     * Searches the portal array of the given kind for the ticketId. An absent id fails the test
     * with an error that names it.
     */
    private JsonObject portalTicket(String kind, String id) {
        for (JsonElement e : server.data().getAsJsonObject("portal").getAsJsonArray(kind))
            if (e.getAsJsonObject().get("ticketId").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError("no " + id);
    }
}
