/*
 * Robolectric tests of an engineer's screens: the Dashboard with its bottom tabs and group cards,
 * the group ticket lists with paging and filters, and advanced search. Expected ids and counts are
 * not written out. They are computed from the server's "tickets" array with predicates built from
 * str, is and has, so changes made to the data inside a test carry into the expectations. Child
 * screens such as the filter and customer screens are launched from the intents the list started,
 * and their results are handed back with receiveResult. Lists are compared as sorted sets of
 * display ids, so row order doesn't matter.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import itsm.tata.com.itsm.activities.AddTicketActivity;
import itsm.tata.com.itsm.activities.AdvancedSearchActivity;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.FilterActivity;
import itsm.tata.com.itsm.activities.FilterByNameActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.activities.TicketsActivity;
import itsm.tata.com.itsm.fragments.HelpFragment;
import itsm.tata.com.itsm.fragments.Summary;

/** An engineer's dashboard, group figures, ticket lists with their filters and paging, and advanced search. */
public class EngineerListsTest extends StandInTest {

    /**
     * Walks the tabs and the Back key on an engineer's Dashboard.
     */
    @Test
    public void dashboardShowsTheEngineerSwitchesTabsAndLeavesOnTheSecondBack() {
        Dashboard d = signedIn("eng1");
        View header = ((NavigationView) d.findViewById(R.id.navigation_view)).getHeaderView(0);
        // The header's two text lines come back joined, each ending in a newline.
        assertEquals("Ravi Kumar\nravi.kumar@provider.example\n", text(header));
        assertEquals("v1.6.1", ((TextView) d.findViewById(R.id.version_text)).getText().toString());

        BottomNavigationView tabs = d.findViewById(R.id.bottom_navigation);
        assertEquals("My Groups", tabs.getMenu().getItem(0).getTitle().toString());
        // Switching tabs replaces the fragment in fragment_container and the action bar title.
        // Both are checked each way.
        tabs.setSelectedItemId(R.id.navigation_help);
        idle();
        assertEquals("Help & Support", d.getSupportActionBar().getTitle().toString());
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HelpFragment);
        tabs.setSelectedItemId(R.id.navigation_tickets);
        idle();
        assertEquals("My Groups", d.getSupportActionBar().getTitle().toString());
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Summary);

        // A first Back only warns; the warning lapses after two seconds.
        d.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by 2.1 seconds runs past the two-second window, so the next
        // Back only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        d.onBackPressed();
        assertFalse(d.isFinishing());
        // This Back comes within the window opened by the one before it, so the Dashboard
        // finishes.
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    /**
     * Checks the first group card's four counts against the server data, then refreshes after a
     * change, then opens a list from a count.
     */
    @Test
    public void groupFiguresCountTheGroupsTicketsAndACountOpensItsList() {
        Dashboard d = signedIn("eng1");
        RecyclerView groups = cards(d);
        // eng1 belongs to two groups, so two cards are shown.
        assertEquals(2, groups.getAdapter().getItemCount());
        View noc = groups.getChildAt(0);
        assertEquals("NOC", text(noc, R.id.summary_group_name));
        // Group id 5 is the group on the first card, named NOC. Its incidents are narrowed further
        // per count.
        Predicate<JsonObject> nocIncidents = t -> is(t, "groupId", "5") && is(t, "type", "incident");
        // The open count must equal the number of the group's incidents whose statusId is in OPEN.
        assertEquals(count(nocIncidents.and(t -> has(OPEN, str(t, "statusId")))), text(noc, R.id.open_incident));
        // The assigned count is checked against incidents with statusId 3, and the pending count
        // against statusId 7.
        assertEquals(count(nocIncidents.and(t -> is(t, "statusId", "3"))), text(noc, R.id.assigned_incident));
        assertEquals(count(nocIncidents.and(t -> is(t, "statusId", "7"))), text(noc, R.id.pending_incident));
        assertEquals(count(t -> is(t, "groupId", "5") && is(t, "type", "servicerequest") && has(OPEN, str(t, "statusId"))),
                text(noc, R.id.open_request));

        // Refresh fetches the figures again.
        ticket("INC0003").addProperty("statusId", "7");
        // Refresh must fetch the figures again. The wait below passes only once the pending count
        // matches the changed data.
        shadowOf(d).clickMenuItem(R.id.refresh_menu);
        waitFor(() -> {
            RecyclerView again = d.findViewById(R.id.summary_recycler_view);
            if (again.getAdapter() == null) return false;
            return text(laidOut(again).getChildAt(0), R.id.pending_incident).equals(count(nocIncidents.and(t -> is(t, "statusId", "7"))));
        });

        RecyclerView shown = d.findViewById(R.id.summary_recycler_view);
        // Tapping a count starts TicketsActivity with the group's id and name, a filter code and
        // the ticket type.
        shown.getChildAt(0).findViewById(R.id.pending_incident).performClick();
        Intent list = awaitStarted(TicketsActivity.class);
        assertEquals("5", list.getStringExtra("groupId"));
        assertEquals("NOC", list.getStringExtra("groupName"));
        assertEquals("pwu", list.getStringExtra("FILTER_CODE"));
        assertTrue(list.getBooleanExtra("Is_Incident", false));
    }

    @Test
    public void aGroupsListPagesThroughAllItsTicketsAndARowOpensTheTicket() {
        // 26 more open incidents in NOC make a second page of 25.
        JsonArray tickets = server.data().getAsJsonArray("tickets");
        JsonObject template = ticket("INC0003");
        // i runs from 11 to 36, so there are 26 copies of INC0003, each with its own id and
        // display id.
        for (int i = 11; i <= 36; i++) {
            JsonObject t = template.deepCopy();
            t.addProperty("id", "INC00" + i);
            t.addProperty("displayId", "INC00" + i);
            tickets.add(t);
        }
        TicketsActivity list = groupList(0, R.id.open_incident);
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        waitFor(() -> rows.getAdapter() != null);
        Set<String> open = ids(t -> is(t, "groupId", "5") && is(t, "type", "incident") && has(OPEN, str(t, "statusId")));
        assertEquals("(" + open.size() + ")", text(list, R.id.tickets_count));
        assertEquals("Open", text(list, R.id.status_text));
        // The first page holds 25 tickets, and the 26th item is the loading row.
        assertEquals(26, rows.getAdapter().getItemCount());   // 25 and the loading row

        // The list is laid out and scrolled past its end, so the loading row comes into view and
        // the next page is asked for.
        laidOut(rows, 1500);
        rows.scrollBy(0, 100_000);
        waitFor(() -> rows.getAdapter().getItemCount() == open.size());
        assertEquals(open, shownIds(rows));
        // The server log must show the second page asked for with page=1 and size=25.
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/incident/0/customer/summary/native?filterCode=open&resolvergroup=5"
                + "&customerType=&size=25&page=1&sort=customer.customerType.sortOrder,DESC&sort=customer.customerType.sortOrder,DESC"));

        ticketRow(rows, "INC0004").performClick();
        Intent detail = awaitStarted(TicketDetailActivity.class);
        assertEquals("INC0004", detail.getStringExtra("TICKET_ID"));
        assertTrue(detail.getBooleanExtra("Is_Incident", false));

        // The list's add button asks for confirmation, and OK starts AddTicketActivity for a
        // result as an incident, matching the list.
        list.findViewById(R.id.add).performClick();
        androidx.appcompat.app.AlertDialog create = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddTicketActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("Is_Incident", false));

        // Refresh starts the list again from its first page.
        shadowOf(list).clickMenuItem(R.id.refresh_menu);
        // Refresh finishes this list and starts a new TicketsActivity with the open filter.
        assertTrue(list.isFinishing());
        assertEquals("open", awaitStarted(TicketsActivity.class).getStringExtra("FILTER_CODE"));
    }

    @Test
    public void aGroupsListKeepsItsGroupWhenTheScreenIsRecreated() {
        cards(signedIn("eng1")).getChildAt(0).findViewById(R.id.open_incident).performClick();
        // The screen is built from the intent the card started, so recreate can rebuild it from
        // the same extras.
        ActivityController<TicketsActivity> screen = Robolectric.buildActivity(TicketsActivity.class, awaitStarted(TicketsActivity.class)).setup();
        waitFor(() -> ((RecyclerView) screen.get().findViewById(R.id.tickets_list)).getAdapter() != null);
        screen.recreate();
        // recreate swaps the activity instance, so the rows are looked up again on the new one.
        RecyclerView rows = screen.get().findViewById(R.id.tickets_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(ids(t -> is(t, "groupId", "5") && is(t, "type", "incident") && has(OPEN, str(t, "statusId"))), shownIds(rows));
    }

    @Test
    public void aListIsFilteredByQuickFilterByTheFilterScreenAndByCustomer() {
        // Narrows one list three ways: the quick filter popup, the filter screen, and the customer
        // screen.
        TicketsActivity list = groupList(0, R.id.open_incident);
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        waitFor(() -> rows.getAdapter() != null);
        Predicate<JsonObject> nocIncident = t -> is(t, "groupId", "5") && is(t, "type", "incident");

        // Quick filter in the popup.
        list.findViewById(R.id.status_text).performClick();
        View popup = popup();
        popup.findViewById(R.id.pending_text).performClick();
        waitFor(() -> shownIds(rows).equals(ids(nocIncident.and(t -> is(t, "statusId", "7")))));
        assertEquals("Pending with Customer", text(list, R.id.status_text));

        // The popup's list holds the server's incident filters.
        list.findViewById(R.id.filter_button).performClick();
        // The popup's "more" list is built from the server's incident menu, whose first entry is
        // "Opened".
        ListView more = popup().findViewById(R.id.filter_more);
        assertEquals("Opened", ((TextView) more.getAdapter().getView(0, null, more).findViewById(R.id.filter_text)).getText());
        click(more, "P1/P2 Tickets");
        // The expected set is the group's open incidents whose priorityId is 1 or 2.
        waitFor(() -> shownIds(rows).equals(ids(nocIncident.and(t -> has(OPEN, str(t, "statusId")) && has("1 2", str(t, "priorityId"))))));
        assertEquals("P1/P2 Tickets", text(list, R.id.status_text));

        // The filter screen, from the menu.
        shadowOf(list).clickMenuItem(R.id.filter_menu);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), pick.getComponent().getClassName());
        // The filter screen is told the ticket type, and it must offer as many options as the
        // server's Incident submenu has.
        assertEquals("Incident", pick.getStringExtra("TICKET_TYPE"));
        FilterActivity filters = launch(FilterActivity.class, pick);
        ListView options = filters.findViewById(R.id.filter_options);
        waitFor(() -> options.getAdapter() != null);
        assertEquals(menu("Incident").size(), options.getAdapter().getCount());
        click(options, "Closed");
        // The filter screen's result goes back to the list, which then shows Closed and the
        // tickets with statusId 9.
        shadowOf(list).receiveResult(pick, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        waitFor(() -> "Closed".equals(text(list, R.id.status_text)));
        waitFor(() -> shownIds(rows).equals(ids(nocIncident.and(t -> is(t, "statusId", "9")))));

        // The customer screen, from the menu.
        filterByCustomer(list, "Globex Ltd");
        // After a customer is picked, the list's request carries a customer id in its path where
        // the whole group used 0, and it keeps filterCode=closed.
        waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("GET /itsmv1/api/ui/v1/incident/1002/customer/summary/native?filterCode=closed")));
    }

    /**
     * A customer filter belongs to that list only. A list opened again from the Dashboard count
     * shows the whole group.
     */
    @Test
    public void aCustomerFilterLeavesTheGroupsListWholeWhenOpenedAgain() {
        Dashboard d = signedIn("eng1");
        cards(d).getChildAt(0).findViewById(R.id.open_incident).performClick();
        TicketsActivity list = launch(TicketsActivity.class, awaitStarted(TicketsActivity.class));
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        waitFor(() -> rows.getAdapter() != null);
        Predicate<JsonObject> nocOpen = t -> is(t, "groupId", "5") && is(t, "type", "incident") && has(OPEN, str(t, "statusId"));
        filterByCustomer(list, "Acme Corp");
        // Only the group's open incidents with customerId 1001 remain.
        waitFor(() -> shownIds(rows).equals(ids(nocOpen.and(t -> is(t, "customerId", "1001")))));

        // Back on the Dashboard, the group's open count opens the whole list again.
        list.onBackPressed();
        cards(d).getChildAt(0).findViewById(R.id.open_incident).performClick();
        TicketsActivity again = launch(TicketsActivity.class, awaitStarted(TicketsActivity.class));
        RecyclerView all = again.findViewById(R.id.tickets_list);
        waitFor(() -> all.getAdapter() != null);
        assertEquals(ids(nocOpen), shownIds(all));
        assertEquals("(" + ids(nocOpen).size() + ")", text(again, R.id.tickets_count));
    }

    /** Picks the customer on the customer screen the list's menu opens, and hands the pick back to the list. */
    private void filterByCustomer(TicketsActivity list, String customer) {
        // The customer screen is started for a result, its names are waited for, and the clicked
        // name's result is handed straight back to the list.
        shadowOf(list).clickMenuItem(R.id.filter_by_customer_menu);
        Intent byName = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FilterByNameActivity.class.getName(), byName.getComponent().getClassName());
        FilterByNameActivity customers = launch(FilterByNameActivity.class, byName);
        ListView names = customers.findViewById(R.id.filter_options);
        waitFor(() -> names.getAdapter() != null);
        click(names, customer);
        shadowOf(list).receiveResult(byName, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
    }

    /**
     * Fills status, creator and a date range, then checks that the results list shows exactly the
     * matching tickets from the data.
     */
    @Test
    public void advancedSearchFindsATicketByStatusCreatorAndDates() {
        TicketsActivity list = groupList(0, R.id.open_incident);
        shadowOf(list).clickMenuItem(R.id.search_ticket_menu);
        AdvancedSearchActivity search = launch(AdvancedSearchActivity.class, awaitStarted(AdvancedSearchActivity.class));
        // The status choices load from the masterdata call, so the form is used only after that
        // call and its progress dialog are done.
        waitFor(() -> server.log.contains("GET /itsmv1/api/ui/v1/masterdata/ticketstatus") && !progressShowing());

        search.findViewById(R.id.ticket_status).performClick();
        pick("Pending With Customer");
        assertEquals("Pending With Customer", text(search, R.id.ticket_status));

        // The creator lookup needs at least four characters.
        search.findViewById(R.id.created_by).performClick();
        Dialog creator = ShadowDialog.getLatestDialog();
        EditText name = creator.findViewById(R.id.created_by);
        // With three characters the search button stays disabled and the field shows the
        // four-character error. Five characters enable it.
        name.setText("Mee");
        assertFalse(creator.findViewById(R.id.search_created_by).isEnabled());
        assertEquals(app.getString(R.string.enter_atleast_four_character), name.getError().toString());
        name.setText("Meera");
        creator.findViewById(R.id.search_created_by).performClick();
        RecyclerView people = creator.findViewById(R.id.createdby_recycler);
        waitFor(() -> people.getAdapter() != null);
        // The list is laid out so its first row exists before it is read and tapped.
        laidOut(people, 1000);
        assertEquals("Meera Iyer", text(people.getChildAt(0), R.id.contact_name));
        // Tapping a contact copies the name into the form's created_by field.
        people.getChildAt(0).findViewById(R.id.contact_layout).performClick();
        assertEquals("Meera Iyer", text(search, R.id.created_by));

        View form = search.getWindow().getDecorView();
        setDate(form, R.id.created_date_from, LocalDate.of(2024, 5, 1));
        setDate(form, R.id.created_date_to, LocalDate.of(2024, 5, 31));
        search.findViewById(R.id.search_ticket_button).performClick();
        Intent results = awaitStarted(TicketsActivity.class);
        // A search starts TicketsActivity with fromSearch set, and that list is titled "Search
        // Results".
        assertTrue(results.getBooleanExtra("fromSearch", false));

        TicketsActivity found = launch(TicketsActivity.class, results);
        RecyclerView rows = found.findViewById(R.id.tickets_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Search Results", found.getTitle().toString());
        // Expected are incidents with statusId 7 created by eng2 in May 2024. The check for an
        // empty set keeps the test from passing on two empty sets.
        Set<String> expected = ids(t -> is(t, "type", "incident") && is(t, "statusId", "7") && is(t, "createdBy", "eng2")
                && str(t, "createdTime").startsWith("2024-05"));
        assertFalse(expected.isEmpty());
        assertEquals(expected, shownIds(rows));
    }

    @Test
    public void searchDatesMustRunForwardsOverAtMostNinetyDays() {
        Dashboard d = signedIn("eng1");
        shadowOf(d).clickMenuItem(R.id.search_ticket_menu);
        AdvancedSearchActivity search = launch(AdvancedSearchActivity.class, awaitStarted(AdvancedSearchActivity.class));
        waitFor(() -> server.log.contains("GET /itsmv1/api/ui/v1/masterdata/ticketstatus") && !progressShowing());
        // Dates are taken relative to today, so the 90-day rule is tested the same way on any run.
        LocalDate today = LocalDate.now();
        View form = search.getWindow().getDecorView();

        // 91 days back is one day over the limit, so search shows the 90-day toast.
        setDate(form, R.id.created_date_from, today.minusDays(91));
        search.findViewById(R.id.search_ticket_button).performClick();
        assertEquals(app.getString(R.string.No_of_days_should_be_less_than_90_days), ShadowToast.getTextOfLatestToast());

        // Both ends are set to 90 days back first, then the start is moved to today, which puts
        // the start after the end.
        setDate(form, R.id.created_date_from, today.minusDays(90));
        setDate(form, R.id.created_date_to, today.minusDays(90));
        setDate(form, R.id.created_date_from, today);
        search.findViewById(R.id.search_ticket_button).performClick();
        assertEquals(app.getString(R.string.start_date_should_be_lessthan_enddate), ShadowToast.getTextOfLatestToast());
        // Drains every recorded start and fails if any of them is TicketsActivity, so neither
        // rejected search opened results.
        for (Intent i = nextStarted(); i != null; i = nextStarted())
            assertFalse(String.valueOf(i.getComponent()).contains("TicketsActivity"));
    }

    // ---------------------------------------------------------------- helpers

    /** Status ids of the "open" filter code. */
    private static final String OPEN = "1 2 3 4 5 6 7 11 13";

    /**
     * Collects the display ids of matching tickets into a TreeSet. The set is sorted, so it equals
     * a set from shownIds whatever the order of the rows.
     */
    private Set<String> ids(Predicate<JsonObject> p) {
        Set<String> out = new TreeSet<>();
        for (JsonElement t : server.data().getAsJsonArray("tickets"))
            if (p.test(t.getAsJsonObject())) out.add(str(t.getAsJsonObject(), "displayId"));
        return out;
    }

    /**
     * The count is returned as a string because it is compared with a count view's text.
     */
    private String count(Predicate<JsonObject> p) {
        return String.valueOf(ids(p).size());
    }

    /**
     * A missing key or a JSON null reads as "", so predicates on absent fields are false instead
     * of throwing.
     */
    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static boolean is(JsonObject o, String k, String v) {
        return str(o, k).equals(v);
    }

    /**
     * Both sides are padded with spaces so only whole ids match. has(OPEN, "1") is true, but
     * has("1 2", "11") looks for " 11 " in " 1 2 " and is false.
     */
    private static boolean has(String spaced, String v) {
        return (" " + spaced + " ").contains(" " + v + " ");
    }

    /** The ticket ids the list shows, as a set. */
    private static Set<String> shownIds(RecyclerView list) {
        // Copies the list's shown ids into a TreeSet so it compares equal to a set from
        // ids(Predicate).
        return new TreeSet<>(ids(list));
    }

    /** The server's filter menu of one ticket type. */
    private static JsonArray menu(String type) {
        // Finds the menu record whose ui-url is the ticket type and returns its submenu entries.
        return record("menu", "ui-url", type).getAsJsonArray("submenu");
    }

    /** Clicks the list row that shows the label. */
    private static void click(ListView list, String label) {
        // Each row's view is built from the adapter and its text compared with the label plus the
        // newline that text() appends. The first match is clicked by position, and no match fails
        // with the label.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text(list.getAdapter().getView(i, null, list)).equals(label + "\n")) {
                list.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError(label);
    }

    /**
     * The loading dialog counts as showing only if the latest dialog is a ProgressDialog and still
     * on screen.
     */
    private static boolean progressShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.app.ProgressDialog && d.isShowing();
    }
}
