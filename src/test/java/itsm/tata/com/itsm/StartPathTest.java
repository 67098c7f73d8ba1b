/*
 * Tests the start path from the launcher activity. The splash screen asks the server for the
 * current version and, depending on the returned version and forcedUpdate fields, either shows an
 * update dialog or moves on to the introduction. The introduction opens the terms, which require
 * the checkbox before the INTRODUCTION preference is saved and sign-in opens. The terms text also
 * links to the open-source licence list. serverVersion edits the server's data before startApp, so
 * the splash reads the changed fields.
 */
package itsm.tata.com.itsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import itsm.tata.com.itsm.activities.IntroductionActivity;
import itsm.tata.com.itsm.activities.OssActivity;
import itsm.tata.com.itsm.activities.SplashScreenActivity;
import itsm.tata.com.itsm.activities.TermsActivity;
import itsm.tata.com.itsm.view.activities.LoginActivity;

/** Splash, version gate, introduction and terms, from the launcher activity. */
public class StartPathTest extends StandInTest {

    /**
     * Both fields are stored as strings, including the forcedUpdate flag; call this before
     * startApp so the version request returns the new values.
     */
    private void serverVersion(String version, String forced) {
        server.data().getAsJsonObject("version").addProperty("version", version);
        server.data().getAsJsonObject("version").addProperty("forcedUpdate", forced);
    }

    @Test
    public void sameVersionGoesOnToTheIntroductionOnFirstStart() {
        // With the default data no dialog appears and the splash goes straight on.
        startApp();
        awaitStarted(IntroductionActivity.class);
        assertTrue(server.log.contains("GET /itsmv1/api/ui/v1/mobile/versions?platform=ANDROID"));
    }

    @Test
    public void newerOptionalVersionOffersRemindMeLater() {
        // A newer version with forcedUpdate "false" gives the optional dialog, whose negative
        // button lets the user go on.
        serverVersion("1.7.0", "false");
        SplashScreenActivity splash = startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitStarted(IntroductionActivity.class);
        // Going on also finishes the splash, so it is not left on the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerForcedVersionKeepsTheAppFromGoingOn() {
        // With forcedUpdate "true" the dialog has no way past it.
        serverVersion("2.0", "true");
        startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Upgrade Required", shadowOf(dialog).getTitle().toString());
        // The negative button is hidden or absent, so only updating is offered.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        // After idling, nothing has started, which proves the gate holds.
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void introductionShowsItsPagesThenOpensTheTermsToAccept() {
        // Launched directly rather than through the splash, so the test covers this screen alone.
        IntroductionActivity intro = launch(IntroductionActivity.class, new Intent(app, IntroductionActivity.class));
        assertTrue(text(intro.getWindow().getDecorView()).contains(app.getString(R.string.welcome_to_izo_cloud_command)));
        intro.findViewById(R.id.intro_continue).performClick();
        Intent terms = awaitStarted(TermsActivity.class);
        // Opening the terms from the introduction carries no fromMenu extra; that tells first-run
        // use apart from a visit from the menu.
        assertFalse(terms.hasExtra("fromMenu"));
    }

    @Test
    public void termsMustBeTickedBeforeSignIn() {
        TermsActivity terms = launch(TermsActivity.class, new Intent(app, TermsActivity.class));
        // Pressing the button unticked gives only a toast: nothing starts and the preference stays
        // false.
        terms.findViewById(R.id.button).performClick();
        assertEquals("Accept the Terms and Conditions to Continue", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(prefs.getBoolean("INTRODUCTION", false));

        // performClick toggles the checkbox to ticked.
        terms.findViewById(R.id.checkBox).performClick();
        terms.findViewById(R.id.button).performClick();
        assertTrue(prefs.getBoolean("INTRODUCTION", false));
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void termsLinkOpensTheLicencesWhoseRowsOpenTheirLinks() {
        TermsActivity terms = launch(TermsActivity.class, new Intent(app, TermsActivity.class));
        TextView text = terms.findViewById(R.id.terms_text);
        // Searches the whole text for clickable spans; exactly one link is expected.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calls the span's handler directly, as a tap on the link would.
        links[0].onClick(text);
        Intent oss = awaitStarted(OssActivity.class);

        OssActivity licences = launch(OssActivity.class, oss);
        // The list is laid out first; findViewHolderForAdapterPosition returns null for rows that
        // are not bound.
        RecyclerView list = laidOut(find(licences.getWindow().getDecorView(), RecyclerView.class), 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.oss_link).performClick();
        Intent view = nextStarted();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A prefix check accepts both http and https.
        assertTrue(Uri.parse(view.getDataString()).getScheme().startsWith("http"));
    }
}
