/*
 * Exercises the RCA list reached from the Dashboard's drawer and the RcaActivity screen it opens,
 * checking both the views and the server's JSON records. Most tests go through open(), which signs
 * in, picks a tab, clicks a row, launches the recorded intent and waits for the tools list;
 * information() then selects the RCA Information tool and waits for its sections. Actions are done
 * by clicking views and the positive or negative button of the latest dialog. settle() then waits
 * for progress dialogs to close before records are read. The data helpers at the end read the RCA
 * records straight from the server data, so assertions see what the app actually sent.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import itsm.tata.com.itsm.activities.RcaActivity;
import itsm.tata.com.itsm.view.activities.RcaListingActivity;

/** Root cause analysis: the list from the Dashboard's drawer, an RCA's details and tools, its approvals and information. */
public class RcaTest extends StandInTest {

    @Test
    public void engineerOpensAPendingRcaFromTheListOfTheDashboardsDrawer() {
        for (int i = 10; i < 30; i++) { // a second page of pending RCAs, older than the seeded ones
            JsonObject more = rca("0004").deepCopy();
            // The ids run from 1010 to 1029, so none of them clashes with the seeded ids 0001 to
            // 0004.
            more.addProperty("id", "10" + i);
            more.addProperty("createdTime", "2024-01-01 00:00:" + i);
            server.data().getAsJsonArray("rcas").add(more);
        }
        RcaListingActivity list = rcaList();
        RecyclerView pending = list.findViewById(R.id.pending_rca_recycler_view);
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() > 0);
        laidOut(pending);
        List<String> shown = ids(pending);
        // 0003 is an approved RCA and shows up only on the second tab.
        assertTrue(shown.toString(), shown.contains("0001") && shown.contains("0002") && !shown.contains("0003"));
        laidOut(pending, 200);
        pending.scrollBy(0, 100_000);
        // The three seeded pending RCAs (0001, 0002, 0004) plus the 20 added give 23 once the
        // second page is in.
        waitFor(() -> pending.getAdapter().getItemCount() == 23);
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/pms/rca/pendingforapproval?page=1&size=20"));

        pending.scrollToPosition(0);
        ticketRow(pending, "0001").performClick();
        Intent opened = awaitStarted(RcaActivity.class);
        // For RCA 0001 the intent's TICKET_ID extra carries 0002, matching the incident INC0002
        // shown on the screen.
        assertEquals("0002", opened.getStringExtra("TICKET_ID"));
        RcaActivity rca = launch(RcaActivity.class, opened);
        waitFor(() -> tools(rca).getAdapter() != null);
        assertEquals("#0001", rca.getTitle().toString());
        assertEquals("INC0002", text(rca, R.id.rca_incident_no));
        assertEquals("Pending For Approval", text(rca, R.id.rca_status));
        assertEquals("Security Ops", text(rca, R.id.rca_assigned_group));
        assertEquals("Ravi", text(rca, R.id.rca_analyst));
        // For this pending RCA, eng1 is offered no Own RCA or approval-free tools; the list's
        // order is part of the check.
        assertEquals(Arrays.asList("RCA Information", "RCA Approvals", "Export to PDF"), labels(rca));

        ((TabLayout) list.findViewById(R.id.tab_id)).getTabAt(1).select();
        waitFor(() -> list.findViewById(R.id.approved_rca_recycler_view) != null
                && ids(list.findViewById(R.id.approved_rca_recycler_view)).contains("0003"));
        assertFalse(ids(list.findViewById(R.id.approved_rca_recycler_view)).contains("0001"));
    }

    @Test
    public void editsEachSectionOfTheRcaInformationOneWithAnAttachment() throws Exception {
        RcaActivity rca = information(open(0, "0002"));

        editWithFile(rca, R.id.incident_summary_edit, "Uplink moved to port 24.", "port-map.txt");
        waitFor(() -> "port-map.txt".equals(text(rca, R.id.rca_incident_summary_attachment)));
        assertEquals("Uplink moved to port 24.", text(rca, R.id.rca_incident_summary));
        // The incident summary section is stored in the record's workaround object, along with its
        // attachment.
        JsonObject workaround = rca("0002").getAsJsonObject("workaround");
        assertEquals("port-map.txt", workaround.getAsJsonObject("attachment").get("filename").getAsString());

        edit(rca, R.id.edit_rca_analysis, "A faulty SFP on port 1.");
        edit(rca, R.id.edit_rca_conclusion, "SFPs are now checked monthly.");
        edit(rca, R.id.edit_rca_references, "Vendor case 8812");
        assertEquals("A faulty SFP on port 1.", text(rca, R.id.rca_analysis));
        assertEquals("SFPs are now checked monthly.", text(rca, R.id.rca_conclusion));
        assertEquals("Vendor case 8812", text(rca, R.id.rca_references));
        // Analysis is stored under rootcause, conclusion under resolution, and references as a
        // property value list.
        assertEquals("A faulty SFP on port 1.", rca("0002").getAsJsonObject("rootcause").get("text").getAsString());
        assertEquals("SFPs are now checked monthly.", rca("0002").getAsJsonObject("resolution").get("text").getAsString());
        assertEquals("Vendor case 8812", valueNames("0002", "references").get(0));
    }

    @Test
    public void aTextOnlyEditKeepsItsSectionsOwnAttachmentNotTheOneLastPicked() throws Exception {
        // Copies RCA 0001's workaround attachment into 0002's resolution, so the conclusion
        // section starts with a file of its own, which is checked as fw-policy.txt below.
        rca("0002").getAsJsonObject("resolution").add("attachment", rca("0001").getAsJsonObject("workaround").get("attachment"));
        RcaActivity rca = information(open(0, "0002"));
        // This leaves sfp-log.txt as the most recently picked file when the conclusion is then
        // edited without picking one.
        editWithFile(rca, R.id.edit_rca_analysis, "A faulty SFP on port 1.", "sfp-log.txt");
        waitFor(() -> "sfp-log.txt".equals(text(rca, R.id.rca_analysis_attachment)));
        edit(rca, R.id.edit_rca_conclusion, "SFPs are now checked monthly.");
        assertEquals("SFPs are now checked monthly.", text(rca, R.id.rca_conclusion));
        assertEquals("fw-policy.txt", text(rca, R.id.rca_conclusion_attachment));
    }

    @Test
    public void addsEditsAndRemovesSteps() {
        RcaActivity rca = information(open(0, "0002"));
        // The steps recycler named for resolution writes to the workaround tasks, and the
        // conclusion recycler to the resolution tasks, as the record checks below show.
        rca.findViewById(R.id.rca_resolution_add).performClick();
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.rca_resolution_title)).setText("Replace SFP");
        ((EditText) add.findViewById(R.id.rca_resolution_description)).setText("New SFP fitted on port 1.");
        button(add, DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView steps = rca.findViewById(R.id.rca_resolution_recycler);
        waitFor(() -> text(laidOut(steps)).contains("Replace SFP"));
        assertEquals("New SFP fitted on port 1.", tasks("workaround").get(0).get("description").getAsString());

        row(steps, "Replace SFP").findViewById(R.id.rca_resolution_edit).performClick();
        Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.rca_resolution_title)).setText("Replace the SFP");
        button(edit, DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(laidOut(steps)).contains("Replace the SFP"));

        RecyclerView actions = rca.findViewById(R.id.rca_conclusion_recycler);
        // Label the port is the only resolution task, so removing it leaves none.
        row(actions, "Label the port").findViewById(R.id.rca_resolution_remove).performClick();
        button(dialog(), DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(laidOut(actions)).contains("Label the port"));
        assertEquals(0, tasks("resolution").size());
        assertEquals("Replace the SFP", tasks("workaround").get(0).get("title").getAsString());
    }

    @Test
    public void submitsTheFiveWhysAndTheLessonsLearnt() {
        RcaActivity rca = information(open(0, "0002"));
        RecyclerView whys = rca.findViewById(R.id.five_why_recycler);
        // Both whys are 120 characters long, inside the accepted range of 100 to 300.
        String first = why("The uplink dropped because the SFP on port 1 failed"), second = why("The SFP failed because it ran past its rated life");
        ((EditText) row(whys, 0).findViewById(R.id.five_why_text)).setText(first);
        // Next adds the second row that the following line fills in.
        row(whys, 0).findViewById(R.id.five_why_next).performClick();
        ((EditText) row(whys, 1).findViewById(R.id.five_why_text)).setText(second);
        ((EditText) rca.findViewById(R.id.lessons_learnt)).setText("Track the age of every SFP.");
        rca.findViewById(R.id.five_why_submit).performClick();
        settle();
        // The whys are stored in the order they were entered.
        assertEquals(Arrays.asList(first, second), valueNames("0002", "fiveWhy"));
        assertEquals(Arrays.asList("Track the age of every SFP."), valueNames("0002", "lessonLearnt"));
    }

    @Test
    public void anRcaTheUserMayNotEditOffersNoNextWhy() {
        // Tab 1 opens the approved RCA 0003, which eng1 may not edit.
        RcaActivity rca = information(open(1, "0003"));
        assertFalse(row(rca.findViewById(R.id.five_why_recycler), 0).findViewById(R.id.five_why_next).isEnabled());
    }

    @Test
    public void aWhyShorterThanHundredOrLongerThanThreeHundredCharactersIsNotSent() {
        RcaActivity rca = information(open(0, "0002"));
        EditText why = row(rca.findViewById(R.id.five_why_recycler), 0).findViewById(R.id.five_why_text);
        // Cutting a 120-character why to 99 is one below the minimum.
        why.setText(why("Too short").substring(0, 99));
        assertEquals("Minimum 100 characters required!", why.getError().toString());
        rca.findViewById(R.id.five_why_submit).performClick();
        // 120 + 120 + 101 = 341 characters, over the maximum of 300.
        why.setText(why("Too long") + why("still too long") + why("and longer").substring(0, 101));
        assertEquals("Maximum 300 characters only!", why.getError().toString());
        rca.findViewById(R.id.five_why_submit).performClick();
        settle();
        // Neither submit may reach the server while a why shows an error.
        assertFalse(server.log.contains("POST /itsmv1/api/ui/v1/pms/0002/addpropertyvalues"));
        assertTrue(valueNames("0002", "fiveWhy").isEmpty());
    }

    @Test
    public void approvesOneLevelAndRejectsTheNext() {
        RcaActivity rca = open(0, "0001");
        tool(rca, "RCA Approvals");
        // Level 2 is record AL2 and Level 3 is record AL6, as read back below.
        decide(rca, "Level 2", "Scope is right", DialogInterface.BUTTON_POSITIVE);
        assertEquals("RCA 0001 approved at Level 2", ShadowToast.getTextOfLatestToast());
        decide(rca, "Level 3", "Add the vendor's report", DialogInterface.BUTTON_NEGATIVE);
        RecyclerView levels = rca.findViewById(R.id.approval_levels_list);
        waitFor(() -> text(laidOut(levels)).contains("REJECTED"));
        String shown = text(levels);
        assertTrue(shown, shown.contains("APPROVED") && shown.contains("Scope is right") && shown.contains("Add the vendor's report"));
        JsonObject level2 = level("AL2"), level3 = level("AL6");
        assertEquals("APPROVED", level2.get("approvedStatus").getAsString());
        assertEquals("eng1", level2.get("approvedBy").getAsString());
        assertEquals("REJECTED", level3.get("approvedStatus").getAsString());
        // Rejecting a single level sets the whole RCA's status to Rejected.
        assertEquals("Rejected", rca("0001").get("status").getAsString());
    }

    @Test
    public void ownsAnOpenRcaThenMarksItNotApplicableWithAReason() {
        RcaActivity rca = open(0, "0004");
        tool(rca, "Own RCA");
        settle();
        assertFalse(labels(rca).contains("Own RCA"));
        assertEquals("eng1", rca("0004").get("owner").getAsString());

        tool(rca, "RCA not Applicable");
        Dialog reason = dialog();
        // With an empty reason, the dialog stays open and only a toast appears.
        button(reason, DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please write the reason. . .", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        // The reason field is found by type inside the dialog's decor view.
        find(reason.getWindow().getDecorView(), EditText.class).setText("Duplicate of the RCA for INC0002");
        button(reason, DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "RCA Not Applicable".equals(text(rca, R.id.rca_status)));
        assertEquals("RCA 0004 marked as not applicable", ShadowToast.getTextOfLatestToast());
        assertEquals("RCA Not Applicable", rca("0004").get("status").getAsString());
    }

    @Test
    public void exportsAnApprovedRcaToPdf() throws Exception {
        RcaActivity rca = open(1, "0003");
        tool(rca, "Export to PDF");
        // The shadow DownloadManager only records the request, so the test checks its URI and
        // fetches the file itself.
        waitFor(() -> shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Downloading RCA"));
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        Uri report = shadowOf(request).getUri();
        assertEquals(server.baseUrl() + "itsmv1/api/ui/v1/pms/pdf/0003/downloadreport", report.toString());
        HttpURLConnection download = (HttpURLConnection) new URL(report.toString()).openConnection();
        // Replays the headers the app attached, so the server sees the same request the download
        // manager would send.
        for (Pair<String, String> h : shadowOf(request).getRequestHeaders()) download.setRequestProperty(h.first, h.second);
        try (InputStream in = download.getInputStream()) {
            // A PDF file starts with the bytes %PDF.
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void anRcaRowShowsItsIncidentAndTheReportIsNamedAfterTheRca() {
        RecyclerView pending = rcaList().findViewById(R.id.pending_rca_recycler_view);
        waitFor(() -> !ids(pending).isEmpty());
        View row = ticketRow(pending, "0004");
        // The row shows the incident number in parentheses next to the RCA.
        assertEquals("(INC0001)", text(row, R.id.incId));
        row.performClick();
        RcaActivity rca = launch(RcaActivity.class, awaitStarted(RcaActivity.class));
        waitFor(() -> tools(rca).getAdapter() != null);
        assertEquals("INC0001", text(rca, R.id.rca_incident_no));
        tool(rca, "Export to PDF");
        waitFor(() -> shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount() == 1);
        // The file name comes from the RCA id, not from the incident number.
        assertEquals("Downloading RCA0004.pdf", ShadowToast.getTextOfLatestToast());
    }

    // ---- the path through the app

    /** The program's start as eng1, the Dashboard's drawer item, and the RCA list it opens. */
    private RcaListingActivity rcaList() {
        return fromDrawer(signedIn("eng1"), R.id.nav_rca, RcaListingActivity.class);
    }

    /** The RCA of a row of the list's tab (0 Pending, 1 Approved), once its details and tools are loaded. */
    private RcaActivity open(int tab, String rcaId) {
        RcaListingActivity list = rcaList();
        // Only tab 1 needs selecting, because the list opens on the pending tab.
        if (tab == 1) ((TabLayout) list.findViewById(R.id.tab_id)).getTabAt(1).select();
        int id = tab == 0 ? R.id.pending_rca_recycler_view : R.id.approved_rca_recycler_view;
        waitFor(() -> list.findViewById(id) != null && ids(list.findViewById(id)).contains(rcaId));
        ticketRow(list.findViewById(id), rcaId).performClick();
        RcaActivity rca = launch(RcaActivity.class, awaitStarted(RcaActivity.class));
        // The tools adapter is set once the details have loaded, which makes it a readiness signal
        // for callers.
        waitFor(() -> tools(rca).getAdapter() != null);
        return rca;
    }

    /** The RCA Information tool, once its sections, five whys and lessons learnt are loaded. */
    private RcaActivity information(RcaActivity rca) {
        tool(rca, "RCA Information");
        // The conclusion card comes last in the section, and settle then waits for any loads still
        // showing a progress dialog.
        waitFor(() -> rca.findViewById(R.id.conclusion_card) != null && rca.findViewById(R.id.conclusion_card).isShown());
        settle();
        return rca;
    }

    private static ListView tools(RcaActivity rca) {
        return rca.findViewById(R.id.tools_list);
    }

    private static List<String> labels(RcaActivity rca) {
        List<String> l = new ArrayList<>();
        ListAdapter a = tools(rca).getAdapter();
        // A null adapter gives an empty list; String.valueOf turns each tool item into the label
        // that is compared.
        for (int i = 0; a != null && i < a.getCount(); i++) l.add(String.valueOf(a.getItem(i)));
        return l;
    }

    private void tool(RcaActivity rca, String label) {
        // Clicks the first item whose text contains the label, so a label must not be part of an
        // earlier item's text.
        shadowOf(tools(rca)).clickFirstItemContainingText(label);
    }

    /** Edits one text section through its dialog and waits for the reload. */
    private void edit(RcaActivity rca, int button, String text) {
        rca.findViewById(button).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_rca_description)).setText(text);
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the save and reload to finish before the caller reads the section.
        settle();
    }

    /** Edits one text section through its dialog with a file picked and saves it. */
    private void editWithFile(RcaActivity rca, int button, String text, String file) throws Exception {
        rca.findViewById(button).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_rca_description)).setText(text);
        // Upload opens a chooser dialog; its file option starts the picker, which pickFile answers
        // with a file of that name and content.
        d.findViewById(R.id.edit_rca_upload).performClick();
        dialog().findViewById(R.id.file_layout).performClick();
        pickFile(rca, file, "contents of " + file);
        // Saving before the picked name shows up would send the section without the file. No
        // settle follows, so callers wait on the attachment's name.
        waitFor(() -> file.equals(text(d.getWindow().getDecorView(), R.id.edit_rca_attachment)));
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Approves (positive) or rejects (negative) the approval level with remarks. */
    private void decide(RcaActivity rca, String level, String remarks, int which) {
        waitFor(() -> rca.findViewById(R.id.approval_levels_list) != null);
        RecyclerView levels = rca.findViewById(R.id.approval_levels_list);
        // The action button appears only on a level the signed-in user can act on now, so the wait
        // covers both the text and the button.
        waitFor(() -> text(laidOut(levels)).contains(level)
                && row(levels, level).findViewById(R.id.approval_level_action).getVisibility() == View.VISIBLE);
        row(levels, level).findViewById(R.id.approval_level_action).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.approver_remarks)).setText(remarks);
        button(d, which).performClick();
        settle();
    }

    /** The dialog just opened, once its show listener has run. */
    private static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until no progress dialog is showing. */
    private void settle() {
        // Every shown dialog is checked, not just the latest, because a progress dialog can sit
        // beneath another one.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    // ---- views

    private static View row(RecyclerView list, int position) {
        // Laying out first lets the holder for the position exist before it is looked up.
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A why of 120 characters that starts with the text. */
    private static String why(String start) {
        StringBuilder b = new StringBuilder(start);
        while (b.length() < 120) b.append(" and so on");
        return b.substring(0, 120);
    }

    // ---- the stand-in's data

    private static JsonObject rca(String id) {
        return record("rcas", "id", id);
    }

    private JsonObject level(String id) {
        // Approval levels are read only from RCA 0001. A missing id fails the test with that id as
        // its message.
        for (JsonElement l : rca("0001").getAsJsonArray("approvals"))
            if (l.getAsJsonObject().get("id").getAsString().equals(id)) return l.getAsJsonObject();
        throw new AssertionError(id);
    }

    private List<JsonObject> tasks(String section) {
        List<JsonObject> l = new ArrayList<>();
        // Tasks are read only from RCA 0002, the record that the step test edits.
        rca("0002").getAsJsonObject(section).getAsJsonArray("tasks").forEach(t -> l.add(t.getAsJsonObject()));
        return l;
    }

    private List<String> valueNames(String rcaId, String property) {
        List<String> l = new ArrayList<>();
        JsonElement values = rca(rcaId).getAsJsonObject("properties").get(property);
        // A missing property gives an empty list, which the length test relies on when nothing was
        // sent.
        if (values != null) values.getAsJsonArray().forEach(v -> l.add(v.getAsJsonObject().get("valueName").getAsString()));
        return l;
    }
}
