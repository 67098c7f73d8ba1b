/*
 * Shows a fixed list of questions and answers that is stored as one HTML string. onCreate converts
 * the string with Html.fromHtml into styled text and puts it in a single TextView. The theme's
 * action bar gets an up arrow and the title "FAQ", and the up arrow is handled as a back press.
 * Nothing is loaded from the network or from storage, so changing the content means editing the
 * string and rebuilding.
 */
package itsm.tata.com.itsm.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;

import java.util.Objects;

public class FaqActivity extends AppCompatActivity {

    /**
     * Looked up by id in onCreate after setContentView. It is null before that point.
     */
    TextView faqTextView;

    /**
     * Rendered by Html.fromHtml, which handles only a subset of HTML. Unknown tags are dropped but
     * their text is kept. Question numbers come from the literal text inside each heading, such as
     * "1.", and not from the list tags. Adding or removing an entry means renumbering both that
     * text and the start attributes by hand. Entities such as &gt;, &amp; and &nbsp; are decoded
     * at render time. Double quotes inside the markup must stay escaped for Java.
     */
    String faqText="<ol><h5><strong>1. How can I create a new ticket?</strong></h5></ol><p>You can create a new ticket by clicking on the '+' icon present at the bottom right corner of the screen of the 'Ticket Summary' and 'Ticket List' pages. Once opened, please fill in the details and click on 'Submit' to create the new ticket.</p><ol start=\"2\"><h5><strong>2. Does my new ticket reflect immediately on my summary after I create it?</strong></h5></ol><p>Yes, once you submit the new ticket, it immediately appears in your feed in the IZO\u2122 Cloud Command App. If it is not listed, you could refresh the page by clicking the respective icon, from the top right of the screen; the ticket summary will be updated immediately.</p><ol start=\"3\"><h5><strong>3. How can I restrict my Mail notifications?</strong></h5></ol><p>You can modify the Mail notification settings from 'My Account'&gt; 'Mail Notification Settings' from the IZO\u2122 Cloud Command App. Once opened, you can select and customize the settings to view only the notifications desired by you. Click on 'Submit' once you have customized the settings. The changes will be applied immediately.</p><ol start=\"4\"><h5><strong>4. Where can I submit comments on the ticket?</strong></h5></ol><p>Please select the Ticket details page that you would like to add comments on, once opened scroll down to the bottom of the page select the option 'Comments' at the bottom of the screen. Once opened, add your comments and any relevant attachments and click on 'Submit' to complete the action.</p><ol start=\"5\"><h5><strong>5. Can I delete my comments? </strong></h5></ol><p>No, the comments added by you cannot be deleted.</p><ol start=\"6\"><h5><strong>6. Can I change the status of the tickets? </strong></h5></ol><p>The status of the tickets will change as a result of the below actions by the User:</p><ul><li>Open-When a new ticket is created by the User</li><li>Close-When a ticket is closed by the User</li><li>Re-open-When the User request to re-open a closed ticket</li></ul><ol start=\"7\"><h5><strong>7. How can I share my feedback?</strong></h5></ol><p>You can send your feedback by selecting the 'Navigation Drawer' (Hamburger icon at top left of the blue bar) &gt; select 'Feedback' from the menu options. Enter your feedback and click on 'submit' to complete the action.</p><ol start=\"8\"><h5><strong>8. Who can I reach out to for queries and complaints?</strong></h5></ol><p>You can reach out to the Help &amp; support centre for all queries and complaints. Please select the 'Help' icon from the bottom right corner of the blue bar from the Ticket Summary page. You can either choose to drop a mail at the given e-mail ID or call the helpdesk numbers shared on the page.</p><ol start=\"9\"><h5><strong>9. Can I login to the App from multiple devices?</strong></h5></ol><p>The App can be signed into from a single device only, using the unique QR Code generated from the User's IZO\u2122 Cloud Command portal. If however, the User tries to launch the App from an additional device by re-generating the QR code, they will be signed out of the App from their previous device.</p><ol start=\"10\"><h5><strong>10. Why can't I change the settings of my In-App notifications?</strong></h5></ol><p>We have limited features in terms of changing the settings for In-App notifications. You can either receive the notifications or choose to not be notified at all. This setting can be changed from 'Navigation Drawer' &gt; 'My Account' &gt; 'In-App notifications'</p><ol start=\"11\"><h5><strong>11. Can I search for a ticket in my IZO\u2122 Cloud Command App?</strong></h5></ol><p>Yes, you can search for a ticket in your IZO\u2122 Cloud Command App using the Ticket ID. Select the 'Search Icon' (Magnifying glass) from the top right corner of the blue bar and type in the ID you are looking for.</p><ol start=\"12\"><h5><strong>12. How do I delete notifications in the App?</strong></h5></ol><p>You can choose to delete all the notifications from the App at once. To do this please select 'Notifications' from the bottom of the Ticket Summary page. Once opened, select the 'Delete' icon (Bin icon) from the top right corner of the blue bar; all the notifications will be deleted at once. &nbsp;</p><ol start=\"13\"><h5><strong>13. What are the tools at my disposal?</strong></h5></ol><p>Depending on the status of the tickets, the tools available to the User will vary. There are a separate set of actions corresponding to the status of the ticket selected by the User. These corresponding 'Tools' can be accessed from the bottom of the Ticket Details page.</p><ol start=\"14\"><h5><strong>14. What do I do when my question is not answered in the FAQs section?</strong></h5></ol><p>For help with anything else, please reach out to the 'Help &amp; Support' centre of the App; by selecting 'Help' icon from the bottom right of the Ticket Summary page.</p><ol start=\"15\"><h5><strong>15. What are the formats supported for uploading attachments while creating tickets | adding comments?</strong></h5></ol><p>Popular formats like .doc,.docx,.odt,.pdf,.txt,.png and .jpg can be uploaded.</p><ol start=\"16\"><h5><strong>16. How do I access My Account details in the App?</strong></h5></ol><p>You can select 'My Account' details by selecting the 'Navigation Drawer' &gt; 'My Account' from the menu options.</p><ol start=\"17\"><h5><strong>17. How can I know which version of IZO\u2122 Cloud Command App I am currently using?</strong></h5></ol><p>Please select the 'Navigation Drawer' from the top left of the screen, the version currently in use is displayed at the bottom of the pop-up opened by this action, typically showing 'v.xx'</p><h5><strong>18. App Caveats</strong></h5></ol><p>File formats like .eml and .msg in attachments can be downloaded, but you need to go to the directory:\"Internal Storage/ITSM Attachments\" in a File Explorer and open the file with other external apps like File Viewer,etc.</p>";


    /**
     * Inflates the layout, renders the markup and sets up the action bar. No toolbar is bound
     * here, so the up arrow and title rely on the action bar that the theme supplies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        faqTextView = findViewById(R.id.faq_text_view);
        Spanned spanText;
        // The string is parsed again on every onCreate, including after a configuration change
        // such as rotation, because the resulting Spanned is not kept anywhere. Bold text and
        // heading sizes come through as spans, and list and heading tags only add breaks and
        // styling around the literal text.
        spanText = Html.fromHtml(faqText);

        // The TextView holds the whole FAQ as one block of text. Any scrolling depends on how the
        // layout wraps this view.
        faqTextView.setText(spanText);

        // getSupportActionBar returns null when the theme provides no action bar. In that case
        // requireNonNull throws NullPointerException here instead of failing later on a null call.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        // Sets the title shown in the theme's action bar; no other title is set anywhere in this
        // class.
        setTitle("FAQ");
    }

    /**
     * The up arrow arrives as android.R.id.home and triggers onBackPressed. Unlike
     * CommentsAttachmentActivity, this method still falls through to super and returns its result,
     * so a home tap is handled here and then passed on. Other items go to super only.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
