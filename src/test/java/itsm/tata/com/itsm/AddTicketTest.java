/*
 * Robolectric tests that drive an engineer's ticket creation from start to finish: from the list's
 * add dialog, through the form's customer, CI, issue type, contact and CC pickers, to the
 * confirmation whose result the list turns into the ticket detail screen. The private helpers
 * mirror the form's steps, and the tests call them in the order the form enforces: customer before
 * CI, CI before issue type, contact before CC. Most helpers wait for the latest dialog to close
 * before going on. form stores the list's request code in formRequestCode, and confirm uses it to
 * hand the result back. The stored ticket is then read back from the server data and checked.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import itsm.tata.com.itsm.activities.AddTicketActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.activities.TicketsActivity;

/** Creating an incident or a service request from an engineer's ticket list. */
public class AddTicketTest extends StandInTest {

    /**
     * The request code the list used to start the form; form sets it and confirm replays the
     * result with it, so form must run first.
     */
    private int formRequestCode;

    /** Dashboard → the incident or request list of eng1's group in that row (0 NOC, 1 Security Ops). */
    private TicketsActivity list(int row, boolean incidents) {
        return groupList(row, incidents ? R.id.incident_heading : R.id.request_heading);
    }

    /** The list's add button, then Incident (0) or Request (1). */
    private AddTicketActivity form(TicketsActivity list, int choice) {
        list.findViewById(R.id.add).performClick();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row is checked before the positive button is clicked, so the choice is in place when
        // the dialog confirms.
        create.getListView().setItemChecked(choice, true);
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the polling lambda hand the found intent out, because captured
        // locals must be effectively final.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            found[0] = shadowOf(list).getNextStartedActivityForResult();
            // Other activities the list starts are passed over until the form's own start appears.
            return found[0] != null && found[0].intent.getComponent().getClassName().equals(AddTicketActivity.class.getName());
        });
        formRequestCode = found[0].requestCode;
        // The form runs from the intent the list recorded, then the test waits until its first
        // loading dialog has closed.
        AddTicketActivity add = launch(AddTicketActivity.class, found[0].intent);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return add;
    }

    private void customer(AddTicketActivity add, String name) {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        add.findViewById(R.id.customer_spinner).performClick();
        pick(name);
    }

    /** Opens the CI dialog once its default CIs are loaded. */
    private AlertDialog ciDialog(AddTicketActivity add) {
        add.findViewById(R.id.select_ci).performClick();
        AlertDialog dialog = (AlertDialog) dialogWith(R.id.default_ci_spinner);
        Spinner defaults = dialog.findViewById(R.id.default_ci_spinner);
        // The count must exceed 1 because position 0 of the defaults spinner is not a CI, which is
        // also why defaultCi's loop starts at 1.
        waitFor(() -> defaults.getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        return dialog;
    }

    private void defaultCi(AddTicketActivity add, String name) {
        AlertDialog dialog = ciDialog(add);
        Spinner defaults = dialog.findViewById(R.id.default_ci_spinner);
        // If the name is not found, nothing is selected and DONE is refused with the default-CI
        // toast, as missingChoicesAreRefusedWithTheScreensMessage shows.
        for (int i = 1; i < defaults.getCount(); i++)
            if (name.equals(defaults.getItemAtPosition(i))) defaults.setSelection(i);
        done(dialog);
    }

    /** The related tab's search by one of the IP fields, then the found CI. */
    private void relatedCi(AddTicketActivity add, int ipField, String ip, String name) {
        AlertDialog dialog = ciDialog(add);
        // The switch turns the dialog to its related-CI search, whose IP field selector, IP text
        // and search button are used next.
        dialog.findViewById(R.id.ci_related_switch).performClick();
        ((Spinner) dialog.findViewById(R.id.ci_ip_select)).setSelection(ipField);
        ((EditText) dialog.findViewById(R.id.ci_ip_text)).setText(ip);
        idle();
        dialog.findViewById(R.id.ci_search).performClick();
        RecyclerView found = dialog.findViewById(R.id.ci_recycler);
        waitFor(() -> found.getAdapter() != null);
        // Laying the list out creates the view holders, so findViewHolderForAdapterPosition(0) is
        // not null; the IP search must match exactly one CI.
        laidOut(found);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(name, text(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ci_name)).trim());
        // Clicking the row selects that CI, which DONE then accepts.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        done(dialog);
    }

    /** DONE on the CI dialog, which then loads the CI's issue types. */
    private void done(AlertDialog dialog) {
        idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the CI dialog and for the loading dialog it starts for the issue types.
        waitFor(() -> !dialog.isShowing() && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** An issue type, which runs the assignee group → urgency → priority chain. */
    private void issue(AddTicketActivity add, String label) {
        add.findViewById(R.id.issue_type_tv).performClick();
        pick(label);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the contact (or CC) picker, searches when given a text, ticks the named rows, then Done. */
    private void contacts(AddTicketActivity add, int opener, String search, String... names) {
        add.findViewById(opener).performClick();
        // The picker is a DialogFragment found by tag; its view exists only once it has been
        // created, hence the second check.
        waitFor(() -> picker(add) != null && picker(add).getView() != null);
        RecyclerView rows = picker(add).getView().findViewById(R.id.contacts_list_recycler);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        if (search != null) {
            // Keeps the unfiltered adapter so the wait below can tell when the search has put in a
            // new one.
            RecyclerView.Adapter<?> all = rows.getAdapter();
            ((EditText) picker(add).getView().findViewById(R.id.contacts_search_edit)).setText(search);
            picker(add).getView().findViewById(R.id.contacts_search_button).performClick();
            waitFor(() -> rows.getAdapter() != all);
            // The search must return exactly the rows that are to be ticked.
            assertEquals(names.length, rows.getAdapter().getItemCount());
        }
        for (String name : names) {
            // Laid out before each name so that view holders exist for the positions read below.
            laidOut(rows);
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = rows.findViewHolderForAdapterPosition(i).itemView;
                // Rows are matched on their whole trimmed text; a name with no matching row is
                // skipped without failing.
                if (text(row).trim().equals(name)) {
                    row.findViewById(R.id.contact_layout).performClick();
                    break;
                }
            }
            idle();
        }
        picker(add).getView().findViewById(R.id.contacts_done).performClick();
        // Done has closed the picker once its tag is gone from the fragment manager.
        waitFor(() -> picker(add) == null);
    }

    private DialogFragment picker(AddTicketActivity add) {
        return (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("fragment_select_contacts");
    }

    /** Confirms the form and hands its result back to the list, which opens the new ticket. */
    private String confirm(AddTicketActivity add, TicketsActivity list, boolean incident) {
        add.findViewById(R.id.proceed_add_ticket).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The decor view's text holds the dialog's message, so the confirmation prompt can be
        // checked.
        assertTrue(text(confirm.getWindow().getDecorView()).contains("Confirm creating Ticket"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
        Intent result = shadowOf(add).getResultIntent();
        // Launching the form re-records its intent, so the result goes back by the list's own request code.
        shadowOf(list).internalCallDispatchActivityResult(null, formRequestCode, shadowOf(add).getResultCode(), result);
        Intent detail = awaitStarted(TicketDetailActivity.class);
        assertEquals(result.getStringExtra("TICKET_ID"), detail.getStringExtra("TICKET_ID"));
        // The default is the opposite of the expected flag, so a missing extra fails the check.
        assertEquals(incident, detail.getBooleanExtra("Is_Incident", !incident));
        return result.getStringExtra("TICKET_ID");
    }

    /** The list, opened again from the dashboard or refreshed through its menu, shows the ticket. */
    private void listed(TicketsActivity list, String ticketId, boolean refresh) {
        // Without refresh the list's own intent is launched again; with refresh the menu restarts
        // the list and that new intent is used.
        Intent again = list.getIntent();
        if (refresh) {
            shadowOf(list).clickMenuItem(R.id.refresh_menu);
            again = awaitStarted(TicketsActivity.class);
        }
        RecyclerView rows = launch(TicketsActivity.class, again).findViewById(R.id.tickets_list);
        // Passes once the new ticket's id appears in the text of the laid-out rows.
        waitFor(() -> text(laidOut(rows)).contains(ticketId));
    }

    @Test
    public void engineerCreatesAnIncidentWithContactCcAndAttachment() throws Exception {
        // Row 0 is the NOC group, and choice 0 in the add dialog is Incident.
        TicketsActivity list = list(0, true);
        AddTicketActivity add = form(list, 0);
        customer(add, "Acme Corp");
        defaultCi(add, "ACME-MUM-RTR-01");
        issue(add, "Link Down");
        // The summary joins customer, CI and issue type with underscores.
        assertEquals("Acme Corp_ACME-MUM-RTR-01_Link Down", text(add.findViewById(R.id.summary)).trim());
        contacts(add, R.id.contact_name_tv, null, "Asha Rao");
        contacts(add, R.id.cc_mail_tv, null, "Vikram Shah");
        // The CC field shows tam1, the value the stored ticket later keeps as ccEmail, not the
        // contact's name.
        assertEquals("tam1", text(add.findViewById(R.id.cc_mail_tv)).trim());

        // A file picked through the attachment sheet's file chooser is uploaded in three steps.
        shadowOf(add).clickMenuItem(R.id.create_attachment_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.file_layout).performClick();
        pickFile(add, "ping.txt", "64 bytes from 10.1.1.1");
        RecyclerView attached = add.findViewById(R.id.attachment_list);
        // The upload has finished when the attachment list holds one row.
        waitFor(() -> attached.getAdapter() != null && attached.getAdapter().getItemCount() == 1);

        ((EditText) add.findViewById(R.id.description)).setText("Router unreachable since 09:00");
        String id = confirm(add, list, true);

        JsonObject stored = ticket(id);
        assertEquals("Acme Corp_ACME-MUM-RTR-01_Link Down", stored.get("title").getAsString());
        JsonObject requestor = stored.getAsJsonObject("requestor");
        assertEquals("Asha Rao", requestor.get("name").getAsString());
        // The requestor email is stored as the user id cus1.
        assertEquals("cus1", requestor.get("email").getAsString());
        assertEquals("tam1", requestor.get("ccEmail").getAsString());
        assertEquals(1, stored.getAsJsonArray("attachments").size());
        String attachment = stored.getAsJsonArray("attachments").get(0).getAsString();
        // The ticket's attachment id must match a server attachment record named ping.txt; the
        // check relies on id and filename being adjacent in the JSON text.
        assertTrue(server.data().getAsJsonArray("attachments").toString()
                .contains("\"id\":\"" + attachment + "\",\"filename\":\"ping.txt\""));
        listed(list, id, false);
    }

    @Test
    public void engineerCreatesAServiceRequest() {
        TicketsActivity list = list(1, false);
        AddTicketActivity add = form(list, 1);
        customer(add, "Acme Corp");
        relatedCi(add, 3, "172.16.2.1", "ACME-PUN-FW-01"); // Management IP
        issue(add, "Firewall Rule Change");
        assertEquals("Acme Corp_ACME-PUN-FW-01_Firewall Rule Change", text(add.findViewById(R.id.summary)).trim());
        contacts(add, R.id.contact_name_tv, "rao", "Asha Rao");
        ((EditText) add.findViewById(R.id.description)).setText("Open TCP 8443 towards the hosting VLAN");
        String id = confirm(add, list, false);
        assertEquals("servicerequest", ticket(id).get("type").getAsString());
        // The ticket keeps the CI found by the IP search as its ciId.
        assertEquals("3003", ticket(id).get("ciId").getAsString());
        // Only a created incident clears the cached lists; the request list shows it once refreshed.
        listed(list, id, true);
    }

    @Test
    public void contactPickerNarrowsToTheContactsOfTheChosenService() {
        AddTicketActivity add = form(list(0, true), 0);
        customer(add, "Acme Corp");
        add.findViewById(R.id.contact_name_tv).performClick();
        waitFor(() -> picker(add) != null && picker(add).getView() != null);
        View dialog = picker(add).getView();
        RecyclerView rows = dialog.findViewById(R.id.contacts_list_recycler);
        Spinner types = dialog.findViewById(R.id.contacts_service_type);
        // Waits until the service-type spinner holds more than its first entry.
        waitFor(() -> rows.getAdapter() != null && types.getCount() > 1);
        assertEquals(2, rows.getAdapter().getItemCount()); // Asha Rao and Vikram Shah
        types.setSelection(1); // MPLS, then its MPLS VPN
        // idle lets the chosen type load its services before the service spinner is set.
        idle();
        ((Spinner) dialog.findViewById(R.id.contacts_service)).setSelection(1);
        RecyclerView.Adapter<?> all = rows.getAdapter();
        dialog.findViewById(R.id.contacts_search_button).performClick();
        // Search puts in a new adapter, so a change of adapter marks the narrowed result.
        waitFor(() -> rows.getAdapter() != all);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Asha Rao", text(laidOut(rows).getChildAt(0)).trim());
    }

    @Test
    public void missingChoicesAreRefusedWithTheScreensMessage() {
        AddTicketActivity add = form(list(0, true), 0);
        // With nothing chosen, proceeding is refused; each click after it checks for the step
        // before: customer for CI, CI for issue type, contact for CC.
        add.findViewById(R.id.proceed_add_ticket).performClick();
        assertEquals("Please fill the details and try again", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.select_ci).performClick();
        assertEquals("Please Select Customer first", ShadowToast.getTextOfLatestToast());
        customer(add, "Acme Corp");
        add.findViewById(R.id.issue_type_tv).performClick();
        assertEquals("Please Select a CI first", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.cc_mail_tv).performClick();
        assertEquals("Please Select Contact first", ShadowToast.getTextOfLatestToast());
        AlertDialog ciDialog = ciDialog(add);
        ciDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please Select a default CI", ShadowToast.getTextOfLatestToast());
        // DONE without a default CI leaves the dialog open.
        assertTrue(ciDialog.isShowing());
    }

    /** The showing dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // Shown dialogs include ones already closed, so only a showing dialog that holds the view
        // counts; the first match is returned.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null) return d;
        throw new AssertionError("no dialog shows " + id);
    }
}
