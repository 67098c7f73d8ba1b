/*
 * Robolectric tests of the customer side: dashboard count cards and their refresh, starting a
 * customer ticket, the paged and filtered incident and request lists, and both tabs of the search
 * screen. Tests change the server's portal data through portal and addTickets, before or during a
 * run, then check what the screens fetch and show, including the exact list query URLs in the
 * server log. open signs a customer in and follows a dashboard count into a list; searchPage goes
 * on from that list to the search screen and returns the page that is resumed.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.models.CusRequestDetailsModel;
import itsm.tata.com.itsm.view.activities.AddTicketCustomerActivity;
import itsm.tata.com.itsm.view.activities.CusTicketDetailActivity;
import itsm.tata.com.itsm.view.activities.CustomerAdvancedSearchActivity;
import itsm.tata.com.itsm.view.activities.CustomerIncidentListActivity;
import itsm.tata.com.itsm.view.activities.CustomerRequestListActivity;
import itsm.tata.com.itsm.view.fragments.CustomerSearchByIdFragment;

/** A customer's dashboard counts, the incident and request lists with filters and paging, search by id and advanced search. */
public class CustomerListsTest extends StandInTest {

    @Test
    public void dashboardShowsTheCountsOfEachCustomerRefreshesAndStartsATicket() {
        // tam1 is mapped to two customers, so two cards are shown.
        Dashboard d = signedIn("tam1");
        RecyclerView cards = cards(d);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Acme: one incident in each of New, Work in Progress, Resolved, Pending with customer; requests Open and On Hold.
        assertEquals("Acme Corp", text(cards.getChildAt(0), R.id.summary_group_name));
        // Order follows counts: four incident fields, then four request fields; the request
        // assigned field shows "-" rather than a number.
        assertEquals(Arrays.asList("1", "1", "1", "1", "1", "0", "-", "1"), counts(cards.getChildAt(0)));
        assertEquals("Globex Ltd", text(cards.getChildAt(1), R.id.summary_group_name));
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0", "-", "0"), counts(cards.getChildAt(1)));

        // Refresh counts again what the server holds now.
        portal("incidents").get(4).getAsJsonObject().addProperty("ticketStatus", "Suspended");
        portal("requests").get(2).getAsJsonObject().addProperty("state", "Work in Progress");
        shadowOf(d).clickMenuItem(R.id.refresh_menu);
        waitFor(() -> {
            // The recycler is looked up on each poll, and a missing adapter counts as not yet
            // refreshed.
            RecyclerView again = d.findViewById(R.id.summary_recycler_view);
            if (again.getAdapter() == null) return false;
            return counts(laidOut(again).getChildAt(1)).equals(Arrays.asList("0", "1", "0", "0", "0", "1", "-", "0"));
        });

        // "+" asks incident or request and starts the customer's ticket creation with the mapping.
        d.findViewById(R.id.add).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is request, so Is_Incident must arrive false; the default of true makes a
        // missing extra fail.
        ask.getListView().setItemChecked(1, true);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent add = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(AddTicketCustomerActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(false, add.getBooleanExtra("Is_Incident", true));
        // The mapping carries both of tam1's customers.
        assertEquals(2, ((ContactMappingModel) add.getParcelableExtra("contactMapping")).getData().size());
    }

    @Test
    public void aCustomerMappedToNoCustomerSeesNoDataAndNoEndlessLoading() {
        // An empty customerIds array maps the customer to no customer.
        user("cus1").add("customerIds", new JsonArray());
        Dashboard d = signedIn("cus1");
        waitFor(() -> d.findViewById(R.id.no_data) != null && d.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // Once the empty state shows, no progress dialog may still be open.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(x -> x instanceof ProgressDialog && x.isShowing()));
    }

    @Test
    public void aLaterPageThatComesBackEmptyKeepsTheTicketsShown() {
        // The 30 added New incidents plus the one seeded New incident make 31, the count in the
        // header.
        addTickets("incidents", 30, "ticketStatus", "New");
        CustomerIncidentListActivity list = open(CustomerIncidentListActivity.class, R.id.open_incident);
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        // A first page of 25 plus the loading row gives 26.
        waitFor(() -> rows.getAdapter().getItemCount() == 26);
        // Removing the 30 added tickets leaves nothing on the server at offset 25.
        for (int i = 0; i < 30; i++) portal("incidents").remove(portal("incidents").size() - 1);
        // The list is laid out before scrolling so the scroll reaches its last row and asks for
        // the next page.
        laidOut(rows, 1500);
        rows.scrollBy(0, 100_000);
        waitFor(() -> rows.getAdapter().getItemCount() == 25);   // the loading row gone, the page kept
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The header keeps the total from the first response, 31.
        assertEquals("(31)", text(list, R.id.tickets_count));
    }

    @Test
    public void incidentListIsFilteredPagedRefreshedAndOpensATicket() {
        addTickets("incidents", 30, "ticketStatus", "New");
        CustomerIncidentListActivity list = open(CustomerIncidentListActivity.class, R.id.open_incident);
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("Open", text(list, R.id.status_text));
        assertEquals("(31)", text(list, R.id.tickets_count));
        assertEquals(26, rows.getAdapter().getItemCount());   // a page of 25 and the loading row
        laidOut(rows, 1500);
        rows.scrollBy(0, 100_000);
        // 25 from the first page plus the remaining 6 of the 31, with the loading row gone.
        waitFor(() -> rows.getAdapter().getItemCount() == 31);
        // The second page asks for offset 25 with limit 25 and the same status and service
        // filters.
        assertTrue(server.log.contains("GET /snowintegration/ticket?limit=25&offset=25&profileId=DIAS-1001"
                + "&serviceType=MPLS%20VPN,%20Managed%20Security&ticketStatusList=New&priority=&filterCode=&creationDateFrom="
                + "&creationDateTo=&sortBy=&sortOrder="));

        // reopen_text is the In Progress status, as the header then shows.
        filter(list, R.id.reopen_text);
        waitFor(() -> ids(rows).equals(Arrays.asList("INC0010002")));
        assertEquals("In Progress", text(list, R.id.status_text));
        // Other filters are picked by their label's position in the string array.
        filter(list, "Created by Me", R.array.customer_filters_incidents_snow);
        waitFor(() -> ids(rows).equals(Arrays.asList("INC0010001", "INC0010003", "INC0010004")));
        assertEquals("(3)", text(list, R.id.tickets_count));

        // Giving the second incident the address that Created by Me matches makes it the fourth
        // row after refresh.
        portal("incidents").get(1).getAsJsonObject().getAsJsonObject("contact").addProperty("email", "asha.rao@acme.example");
        shadowOf(list).clickMenuItem(R.id.refresh_menu);
        waitFor(() -> ids(rows).size() == 4);

        ticketRow(rows, "INC0010003").performClick();
        Intent detail = awaitStarted(CusTicketDetailActivity.class);
        assertEquals("INC0010003", detail.getStringExtra("TICKET_ID"));
        // The default of false makes a missing extra fail.
        assertTrue(detail.getBooleanExtra("Incident", false));
    }

    @Test
    public void requestListIsFilteredPagedAndOpensATicket() {
        // The 25 added Open requests plus the seeded one make 26: one full page and one row on the
        // second.
        addTickets("requests", 25, "state", "Open");
        CustomerRequestListActivity list = open(CustomerRequestListActivity.class, R.id.open_request);
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("(26)", text(list, R.id.tickets_count));
        // 25 rows plus the loading row.
        assertEquals(26, rows.getAdapter().getItemCount());
        laidOut(rows, 1500);
        rows.scrollBy(0, 100_000);
        // After the second page, 26 ids and no loading row.
        waitFor(() -> ids(rows).size() == 26);
        assertTrue(server.log.contains("GET /snowintegration/change-request?requestType=SR&limit=25&offset=25&trigram=DIAS-1001"
                + "&cuid=1001&product=MPLS%20VPN,%20Managed%20Security&state=Open&filterCode=&creationDateFrom=&creationDateTo=&sortBy=&sortOrder="));

        filter(list, R.id.pending_text);
        waitFor(() -> ids(rows).equals(Arrays.asList("RITM0010002")));
        assertEquals("Pending", text(list, R.id.status_text));
        // The server copy is moved to Closed Incomplete before that filter is chosen, so the list
        // fetched for it holds this ticket.
        portal("requests").get(1).getAsJsonObject().addProperty("state", "Closed Incomplete");
        filter(list, "Closed Incomplete", R.array.customer_filters_request_snow);
        waitFor(() -> ids(rows).equals(Arrays.asList("RITM0010002")));
        assertEquals("Closed Incomplete", text(list, R.id.status_text));

        ticketRow(rows, "RITM0010002").performClick();
        Intent detail = awaitStarted(CusTicketDetailActivity.class);
        assertEquals("RITM0010002", detail.getStringExtra("TICKET_ID"));
        // The default of true makes a missing extra fail.
        assertEquals(false, detail.getBooleanExtra("Incident", true));
    }

    @Test
    public void searchByIdFindsATypedOrSpokenIdAndTellsAnUnknownEmptyOrMalformedOne() {
        CustomerSearchByIdFragment byId = (CustomerSearchByIdFragment) searchPage(0);
        View v = byId.getView();
        EditText id = v.findViewById(R.id.search_ticket_text);
        v.findViewById(R.id.search_ticket_button).performClick();
        // An empty id is refused before any request is made.
        assertEquals("Please fill the fields and then search", ShadowToast.getTextOfLatestToast());

        id.setText("INC0010003");
        v.findViewById(R.id.search_ticket_button).performClick();
        Intent found = awaitStarted(CusTicketDetailActivity.class);
        assertEquals("Ticket details fetched successfully",
                ((CusIncidentDetailsModel) found.getSerializableExtra("incidentDetailsData")).getData().getMessage());

        id.setText("INC0099999");
        v.findViewById(R.id.search_ticket_button).performClick();
        // An unknown id shows the no-tickets label instead of opening a ticket.
        waitFor(() -> v.findViewById(R.id.search_no_tickets).getVisibility() == View.VISIBLE);
        assertEquals("No tickets found", text(byId.getActivity(), R.id.search_no_tickets));

        // Spoken ids: whitespace is dropped; anything else than letters and digits is refused.
        ((android.widget.Switch) v.findViewById(R.id.request)).setChecked(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The recognizer is fetched before the voice button is clicked, so the fragment must have
        // created it already.
        ShadowSpeechRecognizer speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        v.findViewById(R.id.voice_search_button).performClick();
        // Whitespace is removed from "RITM 0010002", giving the id written into the field.
        speech.triggerOnResults(spoken("RITM 0010002"));
        Intent request = awaitStarted(CusTicketDetailActivity.class);
        assertEquals("RITM0010002", id.getText().toString());
        assertTrue(request.getSerializableExtra("requestDetailsData") instanceof CusRequestDetailsModel);
        v.findViewById(R.id.voice_search_button).performClick();
        // The hyphen breaks the letters-and-digits rule, so a toast is shown and the field is
        // cleared.
        speech.triggerOnResults(spoken("RITM-1"));
        assertEquals("Please fill the valid ID", ShadowToast.getTextOfLatestToast());
        assertEquals("", id.getText().toString());
    }

    @Test
    public void advancedSearchListsTicketsOfAtMost90DaysByStatusAndSort() {
        View a = searchPage(1).getView();
        // With no to date set, the range runs to today, more than 90 days.
        setDate(a, R.id.created_date_from, LocalDate.of(2024, 4, 20));
        a.findViewById(R.id.search_ticket_button).performClick();   // to today: too long
        assertEquals("No of days should be less than 90 days", ShadowToast.getTextOfLatestToast());
        setDate(a, R.id.created_date_to, LocalDate.of(2024, 5, 31));
        // A from date after the to date fails the order check.
        setDate(a, R.id.created_date_from, LocalDate.of(2024, 6, 1));
        a.findViewById(R.id.search_ticket_button).performClick();
        assertEquals("Start date should be less than end date", ShadowToast.getTextOfLatestToast());

        setDate(a, R.id.created_date_from, LocalDate.of(2024, 4, 20));
        a.findViewById(R.id.sort_by).performClick();
        pick("Created Date ASC");
        a.findViewById(R.id.search_ticket_button).performClick();
        // The results open in a new incident list launched from the intent the search started.
        CustomerIncidentListActivity results = launch(CustomerIncidentListActivity.class, awaitStarted(CustomerIncidentListActivity.class));
        RecyclerView rows = results.findViewById(R.id.tickets_list);
        // Only the four tickets in the date range come back, in the order the server returns for
        // the chosen sort.
        waitFor(() -> ids(rows).equals(Arrays.asList("INC0010004", "INC0010003", "INC0010002", "INC0010001")));
        assertEquals("Search Results", results.getTitle().toString());

        // The status is added to the date range and sort already set on the page.
        a.findViewById(R.id.ticket_status).performClick();
        pick("Work in Progress");
        a.findViewById(R.id.search_ticket_button).performClick();
        RecyclerView wip = launch(CustomerIncidentListActivity.class, awaitStarted(CustomerIncidentListActivity.class))
                .findViewById(R.id.tickets_list);
        waitFor(() -> ids(wip).equals(Arrays.asList("INC0010002")));
    }

    // ---- helpers

    private JsonArray portal(String list) {
        return server.data().getAsJsonObject("portal").getAsJsonArray(list);
    }

    /** Adds n tickets of Acme (by another contact, created in 2023) with the status. */
    private void addTickets(String list, int n, String statusKey, String status) {
        // Each copy starts from the list's first ticket, so it keeps that ticket's customer and
        // other fields.
        JsonObject first = portal(list).get(0).getAsJsonObject();
        for (int i = 0; i < n; i++) {
            JsonObject t = first.deepCopy();
            // The id is the prefix plus 10 + i: i = 0 gives INC0020010, i = 29 gives INC0020039.
            t.addProperty("ticketId", (list.equals("incidents") ? "INC00200" : "RITM00200") + (10 + i));
            t.addProperty(statusKey, status);
            t.addProperty(list.equals("incidents") ? "creationDate" : "created", "2023-01-01 10:00:00");
            // Incidents keep the contact under contact.email, requests under
            // commonVariables.contactMailID; a different contact keeps the copies out of Created
            // by Me.
            if (t.has("contact")) t.getAsJsonObject("contact").addProperty("email", "dev.patel@acme.example");
            else t.getAsJsonObject("commonVariables").addProperty("contactMailID", "dev.patel@acme.example");
            portal(list).add(t);
        }
    }

    private static List<String> counts(View card) {
        List<String> l = new ArrayList<>();
        // Incident open, reopen, assigned, pending, then the same four for requests.
        for (int id : new int[]{R.id.open_incident, R.id.reopen_incident, R.id.assigned_incident, R.id.pending_incident,
                R.id.open_request, R.id.reopen_request, R.id.assigned_request, R.id.pending_request})
            l.add(text(card, id));
        return l;
    }

    /** Asha's dashboard, a count of Acme clicked, and the list it starts. */
    private <T extends Activity> T open(Class<T> type, int count) {
        // Signs in as cus1 on each call, so each test starts from a new dashboard.
        return customerList(signedIn("cus1"), count, type);
    }

    /** The search screen as the incident list's search menu starts it, on the given tab. */
    private Fragment searchPage(int tab) {
        CustomerIncidentListActivity list = open(CustomerIncidentListActivity.class, R.id.open_incident);
        shadowOf(list).clickMenuItem(R.id.search_ticket_menu);
        CustomerAdvancedSearchActivity s = launch(CustomerAdvancedSearchActivity.class, awaitStarted(CustomerAdvancedSearchActivity.class));
        ViewPager pager = s.findViewById(R.id.search_view_pager);
        // Only the page at the chosen tab is resumed once the pager has settled.
        pager.setCurrentItem(tab);
        idle();
        for (Fragment f : s.getSupportFragmentManager().getFragments())
            if (f.isResumed()) return f;
        throw new AssertionError("no page " + tab);
    }

    private static Bundle spoken(String words) {
        Bundle b = new Bundle();
        // Recognition results are a string list under RESULTS_RECOGNITION; a single entry is
        // given.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return b;
    }

    /** Opens the filter popup and clicks one of its statuses. */
    private void filter(Activity list, int status) {
        list.findViewById(R.id.status_text).performClick();
        popup().findViewById(status).performClick();
    }

    /** Opens the filter popup and clicks one of its other filters. */
    private void filter(Activity list, String label, int labels) {
        list.findViewById(R.id.status_text).performClick();
        ListView others = popup().findViewById(R.id.filter_more);
        // The label's index in the string array is used as both position and id; a missing label
        // gives -1.
        int i = Arrays.asList(app.getResources().getStringArray(labels)).indexOf(label);
        others.performItemClick(null, i, i);
    }
}
