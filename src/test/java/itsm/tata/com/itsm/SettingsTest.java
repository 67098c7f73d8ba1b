/*
 * Drives the account, feedback and help screens of a signed-in app against the test server and
 * checks both what the screens show and what the server stored. Each test starts from signedIn,
 * which opens the Dashboard, then reaches a screen through the drawer, the bottom tabs or an
 * intent the app started. It polls with waitFor until a toast, a finishing activity or a view
 * shows that the background call has ended. Assertions then read the server's JSON records through
 * user and server.data, so a change that is only shown on screen but not sent fails the test.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.FaqActivity;
import itsm.tata.com.itsm.activities.Feedback;
import itsm.tata.com.itsm.activities.MailNotificationActivity;
import itsm.tata.com.itsm.activities.SendEmailActivity;
import itsm.tata.com.itsm.activities.Settings;

/** My Account (app notifications, password, mail notifications), Feedback and the Help tab. */
public class SettingsTest extends StandInTest {

    @Test
    public void accountTogglesNotificationsAndChangesPassword() {
        Settings s = fromDrawer(signedIn("eng1"), R.id.nav_account, Settings.class);
        String shown = text(s.findViewById(android.R.id.content));
        // Visible text is collected in tree order with a newline after each TextView, so the user
        // name, e-mail and user type must appear as adjacent lines.
        assertTrue(shown, shown.contains("eng1\nravi.kumar@provider.example\nEngineer\n"));
        // For this engineer the mail notification entry stays hidden; the next test signs in as
        // tam1, for whom clicking it opens MailNotificationActivity.
        assertEquals(View.GONE, s.findViewById(R.id.mail_notifications).getVisibility());

        CompoundButton appNotifications = s.findViewById(R.id.app_notification_switch);
        appNotifications.performClick();
        // The change is sent in the background, so the test waits for the success toast before
        // reading the server's record.
        waitFor(() -> "Successfully changed. . .".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user("eng1").get("mobileNotifications").getAsBoolean());
        assertFalse(appNotifications.isChecked());

        s.findViewById(R.id.change_password).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without this idle the OK button would still have the dialog's default handler, which
        // closes the dialog.
        idle();   // its show listener gives OK the handler that keeps it open on a refused password
        ((EditText) dialog.findViewById(R.id.old_password)).setText("Passw0rd!");
        ((EditText) dialog.findViewById(R.id.new_password)).setText("password1");
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("password1");
        // The warning shows while the new password has no special character; password1 has none.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.containspecial).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK with the weak password must not reach the server: no user/modify request appears in
        // the log.
        assertFalse(server.log.toString().contains("user/modify"));

        ((EditText) dialog.findViewById(R.id.new_password)).setText("Newpass#1");
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("Newpass#1");
        // Newpass#1 contains '#', so the warning hides and OK may send the change.
        assertEquals(View.GONE, dialog.findViewById(R.id.containspecial).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Password updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Newpass#1", user("eng1").get("password").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mailSettingsSaveAndShowAgain() {
        Settings s = fromDrawer(signedIn("tam1"), R.id.nav_account, Settings.class);
        s.findViewById(R.id.mail_notifications).performClick();
        // awaitStarted only yields the intent; keeping it lets the screen be reopened with the
        // same intent after saving.
        Intent mail = awaitStarted(MailNotificationActivity.class);
        MailNotificationActivity m = launch(MailNotificationActivity.class, mail);
        // Both groups start at none for a user with no stored mail settings.
        waitFor(() -> checked(m, R.id.self_none) && checked(m, R.id.tcl_none));

        // Self: a custom choice of service request mails; TCL: all
        m.findViewById(R.id.self_custom).performClick();
        m.findViewById(R.id.self_request).performClick();
        AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's switch plus one checkbox select a single kind of request mail; OK closes
        // the dialog and idle lets its handler run before the next click.
        request.findViewById(R.id.request_switch).performClick();
        request.findViewById(R.id.request_normal_create).performClick();
        request.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        m.findViewById(R.id.tcl_all).performClick();
        m.findViewById(R.id.save_email_notifications).performClick();
        waitFor(() -> "Notification settings updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = user("tam1").getAsJsonObject("mailNotifications");
        JsonObject self = saved.getAsJsonArray("Self").get(0).getAsJsonObject();
        // The four ids of the single Self entry are joined into one string, so one assert checks
        // all of them at once.
        assertEquals("1 2 2 1", self.get("notificationTypeId").getAsString() + " " + self.get("ticketTypeId").getAsString()
                + " " + self.get("priorityId").getAsString() + " " + self.get("userActionId").getAsString());
        // Choosing all for the second group stores 64 entries in its array, which is keyed by the
        // group's display name.
        assertEquals(64, saved.getAsJsonArray("Tata Communications Ltd").size());

        // Reopening with the same intent makes the screen load the saved settings, so the radio
        // buttons and the request dialog's checkboxes must match what was stored; a group never
        // touched stays at none.
        MailNotificationActivity again = launch(MailNotificationActivity.class, mail);
        waitFor(() -> checked(again, R.id.self_custom));
        assertTrue(checked(again, R.id.tcl_all) && checked(again, R.id.mycompany_none));
        again.findViewById(R.id.self_request).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) shown.findViewById(R.id.request_normal_create)).isChecked());
        assertFalse(((CheckBox) shown.findViewById(R.id.request_normal_update)).isChecked());
    }

    @Test
    public void feedbackAndEmailNeedBothFields() {
        Dashboard d = signedIn("eng1");
        Feedback f = fromDrawer(d, R.id.nav_feedback, Feedback.class);
        ((EditText) f.findViewById(R.id.feedback_subject)).setText("Great app");
        // With only the subject filled the screen refuses to send and shows the fill-in toast.
        f.findViewById(R.id.feedback_submit).performClick();
        assertEquals("Please Fill the Fields and Try again . . .", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.feedback_text)).setText("Works well");
        f.findViewById(R.id.feedback_submit).performClick();
        // The screen finishes after a successful send, which marks the request as done.
        waitFor(f::isFinishing);
        assertEquals("Feedback sent Successfully", ShadowToast.getTextOfLatestToast());

        BottomNavigationView tabs = d.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.navigation_help);
        // The help tab's views appear only after the tab is selected, so the test waits for the
        // e-mail button.
        waitFor(() -> d.findViewById(R.id.email_button) != null);
        d.findViewById(R.id.open_faq).performClick();
        launch(FaqActivity.class, awaitStarted(FaqActivity.class));
        d.findViewById(R.id.uk_button).performClick();
        // The UK button hands a dial intent to the system instead of opening a screen of the app.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        idle();
        d.findViewById(R.id.email_button).performClick();
        SendEmailActivity e = launch(SendEmailActivity.class, awaitStarted(SendEmailActivity.class));
        ((EditText) e.findViewById(R.id.email_text)).setText("Please call me");
        e.findViewById(R.id.email_submit).performClick();
        // A body without a subject is refused with the same toast the feedback screen uses.
        waitFor(() -> "Please Fill the Fields and Try again . . .".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) e.findViewById(R.id.email_subject)).setText("Callback");
        e.findViewById(R.id.email_submit).performClick();
        waitFor(e::isFinishing);

        // Both screens post to the same feedback list, told apart by kind, in the order they were
        // sent.
        JsonArray sent = server.data().getAsJsonArray("feedback");
        assertEquals(2, sent.size());
        assertEquals("feedback Great app Works well", entry(sent, 0));
        assertEquals("email Callback Please call me", entry(sent, 1));
    }

    @Test
    public void regionalHelpDeskShowsAndDialsItsNumber() {
        Dashboard d = signedIn("eng1");
        ((BottomNavigationView) d.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_help);
        waitFor(() -> d.findViewById(R.id.singapore_button) != null);
        // The label puts two spaces between the region and its number.
        assertEquals("Singapore  +6500000000", text(d, R.id.singapore_button));
        d.findViewById(R.id.singapore_button).performClick();
        idle();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number the label shows as a tel: URI.
        assertEquals("tel:+6500000000", dial.getDataString());
    }

    private static boolean checked(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a RadioButton.
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    private static String entry(JsonArray sent, int i) {
        JsonObject o = sent.get(i).getAsJsonObject();
        // Joins kind, subject and body with single spaces, for example feedback Great app Works
        // well.
        return o.get("kind").getAsString() + " " + o.get("subject").getAsString() + " " + o.get("body").getAsString();
    }
}
