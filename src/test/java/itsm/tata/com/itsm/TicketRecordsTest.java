/*
 * Tests the screens reached from the ticket detail menu: work log, vendor dockets, vendor
 * contacts, requestor info, related CIs and approvals. open clicks a menu item, waits for the
 * started intent and checks that the ticket id and incident flag were passed on. menuItem reads
 * the toolbar's menu, and dialog returns the latest dialog's root view. Tests check both the
 * displayed text and the records written into the server's data.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import itsm.tata.com.itsm.activities.AddVendorActivity;
import itsm.tata.com.itsm.activities.RequestorInfoActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.activities.VendorContactsActivity;
import itsm.tata.com.itsm.activities.VendorDocketActivity;
import itsm.tata.com.itsm.activities.WorkLogActivity;

/** A ticket's records reached from its detail screen's menu: work log, vendors, requestor, related CIs, approvals. */
public class TicketRecordsTest extends StandInTest {

    @Test
    public void engineerAddsAWorkLogEntryWithAnAttachmentAndDownloadsIt() throws Exception {
        TicketDetailActivity detail = ticketDetail("INC0001", true);
        WorkLogActivity log = launch(WorkLogActivity.class, open(detail, R.id.work_log_menu, WorkLogActivity.class));
        ListView entries = log.findViewById(R.id.work_log_list);
        // The ticket's existing work-log entry has loaded.
        waitFor(() -> text(laidOut(entries)).contains("Analysis"));

        log.findViewById(R.id.add_attachment).performClick();
        pickFile(log, "optics.txt", "contents of optics.txt");
        // The picked file shows in the attachment chip before the entry is submitted.
        waitFor(() -> text(log.findViewById(R.id.attachment_chip)).contains("optics.txt"));
        ((Spinner) log.findViewById(R.id.work_type)).setSelection(1);
        ((EditText) log.findViewById(R.id.work_description)).setText("Replaced the SFP on Gi0/1");
        ((EditText) log.findViewById(R.id.estimated_hours)).setText("2");
        // Spinner position 1 is stored as type "2" and listed as Field Visit, as the checks below
        // show.
        log.findViewById(R.id.submit_work).performClick();
        waitFor(() -> text(laidOut(entries)).contains("Field Visit"));
        // The chip is hidden after submission, so the next entry starts without an attachment.
        assertEquals(View.GONE, log.findViewById(R.id.attachment_chip).getVisibility());
        // The new entry follows the single existing one, so it is at index 1.
        JsonObject added = ticket("INC0001").getAsJsonArray("worklog").get(1).getAsJsonObject();
        assertEquals("Replaced the SFP on Gi0/1", added.get("description").getAsString());
        assertEquals("2", added.get("type").getAsString());
        // The entry stores only an attachment id, which record resolves against the attachments
        // collection to get its filename.
        assertEquals("optics.txt", record("attachments", "id", added.get("attachmentId").getAsString()).get("filename").getAsString());

        // Newest first: the entry's attachment downloads; the older one has none.
        assertEquals(View.INVISIBLE, entries.getChildAt(1).findViewById(R.id.work_attachment).getVisibility());
        // Child 0 is the newest entry, the one with the attachment.
        entries.getChildAt(0).findViewById(R.id.work_attachment).performClick();
        waitFor(() -> "Downloading optics.txt".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void engineerAddsAVendorDocketToARequest() {
        TicketDetailActivity detail = ticketDetail("SR0001", false);
        VendorDocketActivity dockets = launch(VendorDocketActivity.class, open(detail, R.id.vendor_docket_menu, VendorDocketActivity.class));
        // Waits until the vendor master data is requested and a dialog has been shown and
        // dismissed, so the empty state is final.
        waitFor(() -> server.log.contains("GET /itsmv1/api/ui/v1/masterdata/vendors") && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(dockets.getWindow().getDecorView()).contains("No vendor dockets"));
        dockets.findViewById(R.id.add_vendor_btn).performClick();
        // The form is started for a result; its intent carries the ticket.
        Intent add = shadowOf(dockets).getNextStartedActivityForResult().intent;
        assertEquals("SR0001", add.getStringExtra("TICKET_ID"));
        // The default is true, so false proves the request flag was passed on.
        assertFalse(add.getBooleanExtra("Is_Incident", true));

        AddVendorActivity form = launch(AddVendorActivity.class, add);
        ((Spinner) form.findViewById(R.id.vendor_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.docket_number)).setText("SB-7731");
        setDate(form.getWindow().getDecorView(), R.id.raised_on, LocalDate.of(2024, 5, 9));
        ((EditText) form.findViewById(R.id.docket_response)).setText("TAC case opened");
        form.findViewById(R.id.submit_vendor).performClick();
        // The form finishes once the docket is saved.
        waitFor(form::isFinishing);
        JsonObject docket = ticket("SR0001").getAsJsonArray("vendorDockets").get(0).getAsJsonObject();
        // Spinner position 1 becomes vendor id "2"; the date is stored in ISO form.
        assertEquals("2", docket.get("vendorId").getAsString());
        assertEquals("2024-05-09", docket.get("docketRaisedOn").getAsString());

        // Robolectric does not pass the finished form's result back by itself, so receiveResult
        // hands it to the list screen, which then reloads.
        shadowOf(dockets).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        RecyclerView list = dockets.findViewById(R.id.vendor_docket_list);
        waitFor(() -> text(laidOut(list)).contains("SB-7731"));
        String shown = text(list);
        assertTrue(shown, shown.contains("SecureBox Inc") && shown.contains("2024-05-09") && shown.contains("TAC case opened"));

        // After the reload, the vendor picker offers each vendor once.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The form is opened again after the reload to inspect its vendor picker.
        dockets.findViewById(R.id.add_vendor_btn).performClick();
        AddVendorActivity next = launch(AddVendorActivity.class, shadowOf(dockets).getNextStartedActivityForResult().intent);
        // Two items show that the reload did not append vendors the picker already held.
        assertEquals(2, ((Spinner) next.findViewById(R.id.vendor_spinner)).getCount());
    }

    @Test
    public void engineerSeesTheVendorContacts() {
        VendorContactsActivity contacts = launch(VendorContactsActivity.class,
                open(ticketDetail("INC0001", true), R.id.vendor_contacts_menu, VendorContactsActivity.class));
        RecyclerView list = contacts.findViewById(R.id.vendor_contact_list);
        // Waits for the first vendor's row, then checks names, emails and phone numbers from both
        // vendors.
        waitFor(() -> text(laidOut(list)).contains("SecureBox Inc"));
        String shown = text(list);
        assertTrue(shown, shown.contains("FiberNet Services") && shown.contains("Support Desk") && shown.contains("noc@fibernet.example")
                && shown.contains("tac@securebox.example") && shown.contains("+1 415 555 0100"));
    }

    @Test
    public void engineerSeesTheRequestorsContactsOfEachServiceOfAType() {
        // A second MPLS service of the ticket's customer, with its own contact.
        JsonObject acme = server.data().getAsJsonArray("customers").get(0).getAsJsonObject();
        // Adds a second MPLS service to the first customer; the next line links the customer's
        // second contact to that service only.
        acme.getAsJsonArray("services").add(JsonParser.parseString("{\"id\": \"7003\", \"name\": \"MPLS Backup Link\", \"serviceType\": \"MPLS\","
                + " \"status\": \"Active\", \"orders\": \"ORD-7003\", \"summary\": \"Backup path\"}"));
        acme.getAsJsonArray("contacts").get(1).getAsJsonObject().getAsJsonArray("serviceIds").add("7003");
        Intent opened = open(ticketDetail("INC0001", true), R.id.requestor_info_menu, RequestorInfoActivity.class);
        // The requestor screen receives the ticket's customer id.
        assertEquals("1001", opened.getStringExtra("customer_id"));
        RequestorInfoActivity info = launch(RequestorInfoActivity.class, opened);
        RecyclerView services = info.findViewById(R.id.my_recycler_view);
        // The adapter holds one row for each service of the chosen type, so two rows are expected.
        waitFor(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2);
        // The service-type spinner also offers the other type at position 1.
        assertEquals("Security", ((Spinner) info.findViewById(R.id.spnServiceType)).getItemAtPosition(1));
        laidOut(services);
        // Each service row lists only the contacts linked to that service.
        String vpn = text(services.getChildAt(0)), backup = text(services.getChildAt(1));
        assertTrue(vpn, vpn.contains("MPLS VPN") && vpn.contains("Asha Rao") && !vpn.contains("Dev Patel"));
        assertTrue(backup, backup.contains("MPLS Backup Link") && backup.contains("Dev Patel") && backup.contains("dev.patel@acme.example")
                && !backup.contains("Asha Rao"));
    }

    @Test
    public void engineerSeesAnIncidentsRelatedItemsAndOnesDetails() {
        TicketDetailActivity detail = ticketDetail("INC0001", true);
        // The approvals item is hidden for an incident.
        assertFalse("approvals are a request's", menuItem(detail, R.id.approvals_menu).isVisible());

        shadowOf(detail).clickMenuItem(R.id.related_ci_menu);
        // Related CIs open in a dialog that fills once the data arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && text(dialog()).contains("ACME-MUM-SW-01"));
        String shown = text(dialog());
        assertTrue(shown, shown.contains("Related CIs") && shown.contains("Switch") && shown.contains("Mumbai DC") && shown.contains("Live"));
        RecyclerView items = find(dialog(), RecyclerView.class);
        // Tapping a CI replaces the list in the dialog with that CI's details.
        items.getChildAt(0).performClick();
        waitFor(() -> text(dialog()).contains("Service: MPLS VPN"));
        assertTrue(text(dialog()).contains("Commissioned: 2022-03-14"));
    }

    @Test
    public void engineerSeesTheApprovalsOfARequest() {
        // Adds a rejected approval as the second row, next to the approved first one.
        ticket("SR0003").getAsJsonArray("approvals").add(JsonParser.parseString("{\"id\": \"2\", \"userid\": \"cus1\","
                + " \"email\": \"asha.rao@acme.example\", \"approvalreason\": \"Second sign-off\", \"approvalstatus\": \"Rejected\"}"));
        TicketDetailActivity detail = ticketDetail("SR0003", false);
        assertTrue(menuItem(detail, R.id.approvals_menu).isVisible());

        shadowOf(detail).clickMenuItem(R.id.approvals_menu);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && text(dialog()).contains("cus2"));
        String shown = text(dialog());
        assertTrue(shown, shown.contains("john.smith@globex.example") && shown.contains("Approved") && shown.contains("2024-04-22 12:00:00")
                && shown.contains("Firewall Rule Change needs customer approval"));
        // The status's colour follows the status: green when approved, red when rejected.
        RecyclerView rows = laidOut(find(dialog(), RecyclerView.class));
        // Row 0 is the approved entry and row 1 the rejected one, so the colours are checked by
        // position.
        assertEquals(app.getColor(android.R.color.holo_green_dark), ((TextView) rows.getChildAt(0).findViewById(R.id.approver_status)).getCurrentTextColor());
        assertEquals(app.getColor(android.R.color.holo_red_light), ((TextView) rows.getChildAt(1).findViewById(R.id.approver_status)).getCurrentTextColor());
    }

    /** Picks a menu item and returns the screen it started, which gets the ticket. */
    private Intent open(TicketDetailActivity detail, int item, Class<? extends Activity> screen) {
        // clickMenuItem calls the activity's menu handler directly, without opening the overflow.
        shadowOf(detail).clickMenuItem(item);
        Intent started = awaitStarted(screen);
        assertEquals(detail.getIntent().getStringExtra("TICKET_ID"), started.getStringExtra("TICKET_ID"));
        // The two defaults differ, so a missing extra on either side makes the values mismatch
        // instead of passing.
        assertEquals(detail.getIntent().getBooleanExtra("Is_Incident", true), started.getBooleanExtra("Is_Incident", false));
        return started;
    }

    /** An item of the screen's options menu, as its action bar holds it. */
    private static MenuItem menuItem(Activity screen, int id) {
        // The menu is read from the first Toolbar in the window, which serves as the action bar.
        return find(screen.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(id);
    }

    private static View dialog() {
        // Throws if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
