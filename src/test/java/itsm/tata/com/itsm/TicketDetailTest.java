package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.RcaActivity;
import itsm.tata.com.itsm.activities.SplashScreenActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.activities.TicketsActivity;
import itsm.tata.com.itsm.view.activities.AuditLogActivity;

/** The ticket detail screen: details, attachments, comments and the audit trail. */
public class TicketDetailTest extends StandInTest {

    @Test
    public void engineerOpensAnIncidentFromTheListAndWorksOnItsCommentsAndAttachments() throws Exception {
        Dashboard dashboard = signedIn("eng1");
        RecyclerView groups = dashboard.findViewById(R.id.summary_recycler_view);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        layOut(groups);
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.incident_heading).performClick();
        TicketsActivity list = launch(TicketsActivity.class, awaitStarted(TicketsActivity.class));
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        waitFor(() -> {
            layOut(rows);
            return text(rows).contains("INC0001");
        });
        row(rows, "INC0001").findViewById(R.id.ticket_list_layout).performClick();
        Intent opened = awaitStarted(TicketDetailActivity.class);
        assertTrue(opened.getBooleanExtra("Is_Incident", false));
        TicketDetailActivity detail = launch(TicketDetailActivity.class, opened);
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> text(screen).contains("Status: Assigned"));
        String shown = text(screen);
        assertTrue(shown, shown.contains("Acme Corp_ACME-MUM-RTR-01_Link Down") && shown.contains("Reactive")
                && shown.contains("traceroute.txt") && shown.contains("Link flapping seen on the PE side."));

        // A comment with a file attached in its dialog.
        detail.findViewById(R.id.add_comment).performClick();
        AlertDialog comment = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(comment.getWindow().getDecorView(), EditText.class)).setText("Fiber spliced at the PE end");
        withText(comment.getWindow().getDecorView(), "Attach File").performClick();
        pickFile(detail, "splice.txt");
        waitFor(() -> text(comment.getWindow().getDecorView()).contains("splice.txt"));
        comment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(screen).contains("Fiber spliced at the PE end"));
        JsonObject added = ticket("INC0001").getAsJsonArray("comments").get(2).getAsJsonObject();
        assertEquals("Fiber spliced at the PE end", added.get("comment").getAsString());
        assertEquals(1, added.getAsJsonArray("attachments").size());

        // An attachment onto the ticket, a download, and a removal.
        detail.findViewById(R.id.upload_attachment).performClick();
        pickFile(detail, "optics.txt");
        RecyclerView attachments = detail.findViewById(R.id.attachment_recycler_view);
        waitFor(() -> text(attachments).contains("optics.txt"));
        withText(attachments, "optics.txt").performClick();
        waitFor(() -> "Downloading optics.txt".equals(ShadowToast.getTextOfLatestToast()));
        row(attachments, "traceroute.txt").findViewById(R.id.attachment_remove).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(attachments).contains("traceroute.txt"));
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
        server.data().getAsJsonArray("notifications").add(JsonParser.parseString("{\"id\": \"5\", \"user\": \"eng1\","
                + " \"subject\": \"SR0001 updated\", \"content\": \"Report Request\", \"notificationTime\": 1715177100000, \"seen\": false,"
                + " \"deleted\": false, \"data\": {\"activityCode\": \"SR-UPDATE\", \"ticketId\": \"SR0001\", \"priorityId\": \"P4\"}}"));
        Intent tray = new Intent(app, SplashScreenActivity.class).putExtra("body", "SR0001 updated")
                .putExtra("activityCode", "SR-UPDATE").putExtra("articleId", "SR0001").putExtra("notificationId", "5");
        launch(SplashScreenActivity.class, tray);
        TicketDetailActivity detail = launch(TicketDetailActivity.class, awaitStarted(TicketDetailActivity.class));
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("Service Request SR0001"));
        assertTrue(server.log.contains("POST /user-management/user/notifications/5/seen"));
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/servicerequest/SR0001/comments?size=100"));

        detail.findViewById(R.id.audit_trail).performClick();
        Intent audit = awaitStarted(AuditLogActivity.class);
        assertFalse(audit.getBooleanExtra("Is_Incident", true));
        AuditLogActivity log = launch(AuditLogActivity.class, audit);
        waitFor(() -> text(log.getWindow().getDecorView()).contains("Service request SR0001 created by Asha Rao"));
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/servicerequest/SR0001/auditentries/?page=0&size=20"));

        detail.onBackPressed();
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anIncidentWithAnRcaLinksToIt() {
        signedIn("eng1");
        TicketDetailActivity detail = launch(TicketDetailActivity.class, new Intent(app, TicketDetailActivity.class)
                .putExtra("TICKET_ID", "INC0002").putExtra("Is_Incident", true).putExtra("customer_id", "0"));
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("RCA Details"));
        detail.findViewById(R.id.rca_details).performClick();
        Intent rca = awaitStarted(RcaActivity.class);
        assertEquals("INC0002", rca.getStringExtra("TICKET_ID"));
        assertEquals("RCA0001", rca.getStringExtra("rcaId"));
    }

    /** Answers the file chooser the screen opened with a file of that name. */
    private void pickFile(Activity activity, String name) throws Exception {
        File picked = new File(app.getFilesDir(), name);
        Files.write(picked.toPath(), ("contents of " + name).getBytes(StandardCharsets.UTF_8));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private JsonObject ticket(String id) {
        for (JsonElement t : server.data().getAsJsonArray("tickets"))
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        throw new AssertionError(id);
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String shows) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).contains(shows)) return list.getChildAt(i);
        throw new AssertionError(shows + " not listed");
    }

    private static View withText(View v, String shown) {
        if (v instanceof TextView && shown.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), shown);
                if (found != null) return found;
            }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 4000);
    }
}
