/*
 * Tests the ticket detail screen against the server's data. Scenarios cover opening an incident
 * from the dashboard list, commenting with an attachment, uploading, downloading and removing
 * attachments, reading the audit trail, reaching a request from a tray notification, and the RCA
 * link. Each test waits for the screen text to change, and several also read the stored records
 * through ticket(...) to check what the server received. withText finds a view by its exact text
 * within a dialog or list.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.RcaActivity;
import itsm.tata.com.itsm.activities.SplashScreenActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.view.activities.AuditLogActivity;

/** The ticket detail screen: details, attachments, comments and the audit trail. */
public class TicketDetailTest extends StandInTest {

    @Test
    public void engineerOpensAnIncidentFromTheListAndWorksOnItsCommentsAndAttachments() throws Exception {
        RecyclerView rows = groupList(0, R.id.incident_heading).findViewById(R.id.tickets_list);
        // The row is clicked only after the list has loaded it.
        waitFor(() -> ids(rows).contains("INC0001"));
        ticketRow(rows, "INC0001").performClick();
        Intent opened = awaitStarted(TicketDetailActivity.class);
        // A row under the incident heading marks the opened ticket as an incident.
        assertTrue(opened.getBooleanExtra("Is_Incident", false));
        TicketDetailActivity detail = launch(TicketDetailActivity.class, opened);
        View screen = detail.getWindow().getDecorView();
        // The status line appears only once the details have loaded, so later checks see filled
        // fields.
        waitFor(() -> text(screen).contains("Status: Assigned"));
        String shown = text(screen);
        // The whole screen text is the assertion message, so a failure shows what was displayed.
        assertTrue(shown, shown.contains("Acme Corp_ACME-MUM-RTR-01_Link Down") && shown.contains("Reactive")
                && shown.contains("traceroute.txt") && shown.contains("Link flapping seen on the PE side."));

        // A comment with a file attached in its dialog.
        detail.findViewById(R.id.add_comment).performClick();
        // The comment dialog is the latest one shown after the add-comment click.
        AlertDialog comment = (AlertDialog) ShadowDialog.getLatestDialog();
        find(comment.getWindow().getDecorView(), EditText.class).setText("Fiber spliced at the PE end");
        withText(comment.getWindow().getDecorView(), "Attach File").performClick();
        // The picked file is delivered to the activity, which passes it into the open dialog.
        pickFile(detail, "splice.txt", "contents of splice.txt");
        // The dialog lists the file before the comment is posted.
        waitFor(() -> text(comment.getWindow().getDecorView()).contains("splice.txt"));
        comment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(screen).contains("Fiber spliced at the PE end"));
        // The new comment comes after the ticket's two existing comments, so it is at index 2.
        JsonObject added = ticket("INC0001").getAsJsonArray("comments").get(2).getAsJsonObject();
        assertEquals("Fiber spliced at the PE end", added.get("comment").getAsString());
        assertEquals(1, added.getAsJsonArray("attachments").size());

        // An attachment onto the ticket, a download, and a removal.
        detail.findViewById(R.id.upload_attachment).performClick();
        pickFile(detail, "optics.txt", "contents of optics.txt");
        RecyclerView attachments = detail.findViewById(R.id.attachment_recycler_view);
        waitFor(() -> text(attachments).contains("optics.txt"));
        withText(attachments, "optics.txt").performClick();
        // Tapping an attachment's name starts its download, which is announced by a toast.
        waitFor(() -> "Downloading optics.txt".equals(ShadowToast.getTextOfLatestToast()));
        row(attachments, "traceroute.txt").findViewById(R.id.attachment_remove).performClick();
        // Removal asks for confirmation; the positive button confirms it.
        button(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(attachments).contains("traceroute.txt"));
        // Attachment ids are stored as JSON strings, so the check compares a string primitive.
        assertFalse(ticket("INC0001").getAsJsonArray("attachments").contains(new JsonPrimitive("9001")));

        // The audit trail tells what happened.
        detail.findViewById(R.id.audit_trail).performClick();
        Intent audit = awaitStarted(AuditLogActivity.class);
        assertTrue(audit.getBooleanExtra("Is_Incident", false));
        AuditLogActivity log = launch(AuditLogActivity.class, audit);
        waitFor(() -> text(log.getWindow().getDecorView()).contains("Attachment traceroute.txt removed"));
        assertTrue(text(log.getWindow().getDecorView()).contains("Comment added by Ravi Kumar"));
    }

    @Test
    public void notificationFromTheTrayOpensARequestTakingItsTypeFromTheDetails() {
        signedIn("eng1");
        // Adds an unseen notification for the signed-in user, whose data names the ticket and the
        // activity code.
        server.data().getAsJsonArray("notifications").add(JsonParser.parseString("{\"id\": \"5\", \"user\": \"eng1\","
                + " \"subject\": \"SR0001 updated\", \"content\": \"Report Request\", \"notificationTime\": 1715177100000, \"seen\": false,"
                + " \"deleted\": false, \"data\": {\"activityCode\": \"SR-UPDATE\", \"ticketId\": \"SR0001\", \"priorityId\": \"P4\"}}"));
        // The extras mirror a push payload; the intent carries no Is_Incident flag, so the splash
        // must route by the other extras.
        Intent tray = new Intent(app, SplashScreenActivity.class).putExtra("body", "SR0001 updated")
                .putExtra("activityCode", "SR-UPDATE").putExtra("articleId", "SR0001").putExtra("notificationId", "5");
        launch(SplashScreenActivity.class, tray);
        TicketDetailActivity detail = launch(TicketDetailActivity.class, awaitStarted(TicketDetailActivity.class));
        // The "Service Request" heading shows that the ticket type was taken from the fetched
        // details.
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("Service Request SR0001"));
        // Opening the notification marks it seen on the server.
        assertTrue(server.log.contains("POST /user-management/user/notifications/5/seen"));
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/servicerequest/SR0001/comments?size=100"));

        detail.findViewById(R.id.audit_trail).performClick();
        Intent audit = awaitStarted(AuditLogActivity.class);
        // The default is true, so false proves the extra was set to false.
        assertFalse(audit.getBooleanExtra("Is_Incident", true));
        AuditLogActivity log = launch(AuditLogActivity.class, audit);
        waitFor(() -> text(log.getWindow().getDecorView()).contains("Service request SR0001 created by Asha Rao"));
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/servicerequest/SR0001/auditentries/?page=0&size=20"));

        // Going back from a screen opened from the tray starts the Dashboard instead of simply
        // closing.
        detail.onBackPressed();
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void customerTappingAnApprovalPushSeesTheRequestsDetailsAttachmentsAndNotes() {
        signedIn("cus1");
        // The attachment id and public comment are added before launch, so the first load shows
        // them.
        ticket("SR0002").getAsJsonArray("attachments").add("9002");
        ticket("SR0002").getAsJsonArray("comments").add(JsonParser.parseString("{\"commentId\": \"3\", \"comment\": \"Port change"
                + " booked for Friday.\", \"commentType\": \"public\", \"createdBy\": \"eng1\", \"createdTime\": \"2024-05-07 15:30:00\","
                + " \"attachments\": []}"));
        // An approval push takes the same splash route as other notifications, with a different
        // activity code.
        launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class).putExtra("body", "Service request SR0002 awaits"
                + " your approval").putExtra("activityCode", "TICKET-APPROVAL").putExtra("articleId", "SR0002").putExtra("notificationId", "4"));
        TicketDetailActivity detail = launch(TicketDetailActivity.class, awaitStarted(TicketDetailActivity.class));
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> text(screen).contains("Service Request SR0002"));
        String shown = text(screen);
        assertTrue(shown, shown.contains("Bandwidth Upgrade") && shown.contains("fw-policy.txt") && shown.contains("Port change booked for Friday."));
    }

    @Test
    public void anAttachmentRowNamesWhoAttachedIt() {
        RecyclerView attachments = ticketDetail("INC0001", true).findViewById(R.id.attachment_recycler_view);
        // An attachment row names its uploader, followed by "on " and a time.
        assertTrue(text(row(attachments, "traceroute.txt")).contains("by Meera Iyer on "));
    }

    @Test
    public void anIncidentWithAnRcaLinksToIt() {
        TicketDetailActivity detail = ticketDetail("INC0002", true);
        // The RCA entry appears only for an incident that has an RCA.
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("RCA Details"));
        detail.findViewById(R.id.rca_details).performClick();
        Intent rca = awaitStarted(RcaActivity.class);
        // The RCA screen receives both the ticket id and the RCA's own id.
        assertEquals("INC0002", rca.getStringExtra("TICKET_ID"));
        assertEquals("0001", rca.getStringExtra("rcaId"));
    }

    /**
     * Depth-first search that returns the first TextView, including Button and EditText
     * subclasses, whose text exactly equals shown; contentEquals also matches spanned text;
     * returns null when none matches.
     */
    private static View withText(View v, String shown) {
        if (v instanceof TextView && shown.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), shown);
                if (found != null) return found;
            }
        return null;
    }
}
