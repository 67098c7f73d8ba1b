/*
 * Shows the app's terms of use, rendered from an HTML constant, in one of two modes chosen by the
 * boolean "fromMenu" intent extra. Without the extra, the screen acts as a gate. The action bar is
 * hidden, and the user must tick the check box and press the button. That stores a flag in shared
 * preferences and opens either LoginActivity or ScanQr, depending on the stored "isKeycloak" flag.
 * With the extra set to true, the accept controls and title are hidden and the up arrow is shown
 * instead. In both modes one fixed character range of the rendered text acts as a link that opens
 * OssActivity.
 */
package itsm.tata.com.itsm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.activities.LoginActivity;

import java.util.Objects;

public class TermsActivity extends AppCompatActivity {

    @BindView(R.id.terms_text) TextView termsText;
    @BindView(R.id.terms_title) TextView termsTitle;
    @BindView(R.id.button) Button button;
    @BindView(R.id.checkBox) CheckBox checkBox;

    /**
     * Created in onCreate and read later by the button listener, which can only fire after
     * onCreate has assigned it.
     */
    SharedPrefUtil sharedPrefs;
    /**
     * fromMenu keeps its default of false unless the launching intent carries the extra.
     * isKeycloak is filled in onCreate from preferences and defaults to true when the key was
     * never saved, so a device without that preference is sent to LoginActivity after accepting.
     */
    boolean isKeycloak, fromMenu = false;
    /**
     * HTML source for the terms, handed to Html.fromHtml in onCreate. The link offsets in onCreate
     * depend on the rendered length, not the source length. Any edit that adds or removes rendered
     * characters before the linked sentence moves the link onto other words.
     */
    public static final String terms = "<p>These Additional Terms of Use (&ldquo;<strong>Terms</strong>&rdquo;) contain important information regarding: (1) Our mobile application called <strong>IZO<sup>TM</sup> &nbsp;Cloud Command</strong> (&ldquo;<strong>App</strong>&rdquo;) and the terms under which You may make use of Our App; and (2) Your responsibility as a user of this App and related services. <strong>Us/Our/We/Orbital Telecom Co</strong> refers to the entity mentioned under the web terms. <strong>You/Your</strong> refers to the user using the App. The reference to &ldquo;Web/Site&rdquo; under the web terms and conditions shall be replaced as App while reading in context with the App. The web terms together with the App terms shall referred as one document.</p>\n" +
            "<ol><li><strong>About the App: </strong>The App allows users to raise trouble tickets and service management requests similar to the web services. The users can track the status of these tickets/requests as well as receive notifications via the App in this case.</li>\n" +
            "</ol><ol start=\"2\"><li><strong>Acceptance of the Terms:</strong> Downloading, installing, accessing or using the App, constitutes Your acceptance of these Terms, and You agree to abide by the Terms. If You do not agree with these Terms, You should immediately cease downloading, installing, accessing or using the App.</li>\n" +
            "</ol>\n" +
            "<ol start=\"3\">\n" +
            "<li><strong>Reservation of rights:</strong> We reserve the right to change these Terms, from time to time, at Our sole and absolute discretion, without any notice. You are responsible for regularly reviewing the Terms, and Your continued usage of the App constitutes Your acceptance of the amended Terms. In the case of any violation of these Terms or if in good faith We believe that any Terms have been violated, We reserve the right to seek all remedies available by law or otherwise and in equity for such violations. Further, We also reserve Our right to suspend or withdraw access to the App, make changes, improvements, bug fixes, updates, upgrades may be made periodically without notice. You shall at all times use the latest version of the App and abide by the then current terms of use.</li>\n" +
            "</ol>\n" +
            "<ol start=\"4\">\n" +
            "<li><strong>Access to the App: </strong><br>For the purposes of accessing this App, you: (i) need to obtain access to the web application from Us; (ii) agree to register for Our services by providing accurate data including correct and current mobile number; (iii) agree to receive text messages and phone calls from Us or Our third-party providers for the purposes of registration for Our services; (iv) agree to comply with the system requirements (i.e.) have certain compatible devices, software and data connection as maybe prescribed; and (v) consent to downloading and installing updates of the App, including automatic updates.</li>\n" +
            "<li>You confirm that: (i) You are 18 years of age or above; (ii) You are authorized to provide Us the information required to allow Us to provide Our services related to / through the App; (iii) You are responsible for all carrier data plan and other fees and taxes associated with Your use of Our App and related services; and (iv) You are responsible for keeping Your device and Your account safe and secure, and You must notify Us promptly of any unauthorized use or security breach of Your account or Our App.</li>\n" +
            "<li><strong>Permissions: </strong>You or Your employer must be an authorized user of Our services for which App access is being provided &ndash; this will be validated by authentication mechanisms (like QR code scanning, OTP etc), which may change from time to time. We grant You a limited, revocable, non-exclusive, non-sublicensable, non-transferable permission to use Our App, subject to and in accordance with Our Terms mentioned herein. This permission is for the sole purpose of enabling You to use Our App, in the manner permitted by Our Terms and for specific purposes only. No other licenses or rights are granted to You by implication or otherwise, other than as set out herein.</li>\n" +
            "<li><strong>Intellectual Property: </strong>You hereby acknowledge and agree that We are the sole and exclusive owner or licensee of all intellectual property rights in and to the App along with the content and other materials published or made available through the App.</li>\n" +
            "<li><strong>Open source Components:</strong> Certain sections of this mobile application may make use of software that may contain one or more open source software / components subject to the terms and conditions of the respective open source license terms. Click here for more information.</li>\n" +
            "<li><strong>Conditions for use of the App: </strong>\n" +
            "<ol>\n" +
            "<li>You agree and undertake not to use host, display, upload, modify, publish, transmit, update or share any information that:\n" +
            "<ol>\n" +
            "<li>belongs to another person and to which the user does not have any right to;</li>\n" +
            "<li>is grossly harmful, harassing, blasphemous defamatory, obscene, pornographic, paedophilic, libellous, invasive of another's privacy, hateful, or racially, ethnically objectionable, disparaging, relating or encouraging money laundering or gambling, or otherwise unlawful in any manner whatever;</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "</ol>\n" +
            "<ul>\n" +
            "<li> deceives or misleads the addressee about the origin of such messages or communicates any information which is grossly offensive or menacing in nature;</li>\n" +
            "</ul>\n" +
            "<ol>\n" +
            "<li> impersonate another person;</li>\n" +
            "<li> contains software viruses or any other computer code, files or programs designed to interrupt, destroy or limit the functionality of any computer resource;</li>\n" +
            "<li> threatens the unity, integrity, defence, security or sovereignty of any country, friendly relations with foreign states, or public order or causes incitement to the commission of any cognizable offence or prevents investigation of any offence or is insulting any other nation.</li>\n" +
            "</ol>\n" +
            "<ul>\n" +
            "<li> The App can be used only as long as You or Your employer are subscribed to Our services. You must uninstall the App and notify Us when You leave the services of Your employer or are no longer authorized by your employer to access Our services.</li>\n" +
            "</ul>\n" +
            "<ol>\n" +
            "<li> Further, by accessing or using this App You agree not to:\n" +
            "<ol>\n" +
            "<li> assist others in using Our services in ways that would violate Our rights including intellectual property rights;</li>\n" +
            "<li> use any automated means to extract or download data from the App otherwise than as permitted;</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "</ol>\n" +
            "<ul>\n" +
            "<li>alter, modify, reverse engineer, decrypt, decompile, extract code, modify, creative derivate works, distribute or attempt any of the foregoing;</li>\n" +
            "</ul>\n" +
            "<ol>\n" +
            "<li>gain or attempt to gain unauthorized access to the App or create false user accounts.</li>\n" +
            "<li>send, store, or transmit viruses or other harmful computer code through or onto Our App;</li>\n" +
            "<li>interfere with or disrupt the integrity or performance of Our App or services;</li>\n" +
            "</ol>\n" +
            "<ul>\n" +
            "<li>sell, resell, rent, or charge for our App;</li>\n" +
            "<li>distribute or make Our App available over a network where they could be used by multiple devices at the same time.</li>\n" +
            "</ul>\n" +
            "<ol>\n" +
            "<li>that you will not create another account without our permission, If we disable your account for a violation of Our Terms</li>\n" +
            "</ol>\n" +
            "<ol>\n" +
            "<li>Use of the App may grant You access to, or direct You to, third party services, applications, contents, website, etc., all of which are subject to their own terms and conditions. You should comply to the terms of use and policies of each third-party site You visit, which will govern Your use of those third-party services. In the event that You have a dispute with any such third party with respect to this App, You release Us from any and all claims, demands, and damages pursuant to the relevant provisions contained here.</li>\n" +
            "</ol>\n" +
            "<ol>\n" +
            "<li><strong>ADDITIONAL DISCLAIMER</strong>: YOU USE OUR APP AND RELATED SERVICES AT YOUR OWN RISK AND SUBJECT TO THE FOLLOWING DISCLAIMERS.\n" +
            "<ol>\n" +
            "<li>WE DO NOT CONTROL, AND ARE NOT RESPONSIBLE FOR, CONTROLLING HOW OR WHEN OUR USERS USE OUR APP AND RELATED SERVICES OR THE FEATURES, SERVICES, AND INTERFACES OUR APP AND RLEATED SERVICES PROVIDE.</li>\n" +
            "<li>ACCESS TO THE APP MAYBE SUSPENDED OR WITHDRAWN TEMPORARILY OR PERMANENTLY, AT ANY TIME AND WITHOUT NOTICE, AT OUR SOLE DISCRETION. WE MAKE NO REPRESENTATIONS OR WARRANTIES THAT THE APP WILL BE COMPATIBLE WITH OR ACCESSIBLE USING ALL HARDWARE AND/OR SOFTWARE.</li>\n" +
            "<li>THIS APP MAY BE CHANGED, UPGRADED OR UPDATED FROM TIME TO TIME WITHOUT ANY NOTICE.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "</ol>\n" +
            "<ol>\n" +
            "<li><strong>Indemnification</strong>: You agree to indemnify, defend, and hold Orbital Telecom Co, its officers, directors, employees, affiliates, partners, suppliers, agents, consultants, subsidiaries and other third parties harmless from any and all liabilities, costs, expenses, including reasonable attorney fees, related to (i) any violation of these Terms, intellectual property, disclaimer or/and usage of the Terms by You, or in connection with Your use or access to this App or with the placement or transmission of any message or information on this App by You; (ii) any misrepresentation made by You. At Orbital Telecom Co&rsquo; sole discretion, and at Your expense, Orbital Telecom Co may provide notice to You of its election to assist You in defending such claim, suit or proceeding, but doing so will not excuse You from Your indemnity obligations.</li>\n" +
            "</ol>\n" +
            "<ol>\n" +
            "<li><strong>Privacy Policy &amp; </strong><strong>User Communications:</strong>\n" +
            "<ol>\n" +
            "<li><strong>Automatically Collected Information Usage, Log Information Device and Connection Information:</strong>We collect service-related, diagnostic, and performance information. This includes information about Your activity such as how You use Our App, log files, diagnostic, crash, performance logs and reports.&nbsp;We collect device-specific information when You install, access, or use Our App. This includes information such as hardware model, operating system information, browser information, IP address, mobile network information including phone number, and device identifiers like unique device id and device model. You also agree to comply with Our online standard Privacy Policy https://www.orbitaltelecom.example/policies/privacy/</li>\n" +
            "<li><strong>How We Use Information: </strong>We use all the information we have to help Us operate, provide, improve, understand, customize, support and market Our App. We operate and provide Our App services, including providing customer support, and improving, fixing, and customizing Our services. We understand how people use Our App, and analyze and use the information we have to evaluate and improve Our services, research, develop, and test new services and features, and conduct troubleshooting activities. We also use Your information to respond to You when You contact us. We use cookies to operate, provide, improve, understand, and customize Our services.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "</ol>\n" +
            "<ol>\n" +
            "<li><strong>Safety and Security:</strong>We verify accounts and activity, and promote safety and security on and off Our services/App, such as by investigating suspicious activity or violations of Our Terms, and to ensure Our services/App are being used legally.</li>\n" +
            "</ol>";

    /**
     * Sets up the screen in a fixed order. The layout is inflated, views are bound, the mode is
     * read from the intent, the terms are rendered with their link, and the accept button gets its
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding finds views by id in
        // the inflated layout. Every later view call depends on that order.
        setContentView(R.layout.activity_terms);
        ButterKnife.bind(this);
        setTitle("Terms and Conditions");
        // getExtras returns null when the intent carries no extras at all, and this check avoids
        // calling getBoolean on null. When extras exist but lack the key, getBoolean falls back to
        // false, so the screen still opens in gate mode.
        if(getIntent().getExtras() != null){
            fromMenu = getIntent().getExtras().getBoolean("fromMenu", false);
        }
        // In menu mode only the terms text stays visible, since accepting is not asked for again.
        // Gate mode instead hides the whole action bar, so the screen shows no title bar and no up
        // arrow.
        if(fromMenu){
            button.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            termsTitle.setVisibility(View.GONE);
            // java.util.Objects is available from API 19 (KITKAT), and requireNonNull is only
            // called on that level or above. It throws NullPointerException if the theme gives the
            // activity no support action bar, so both branches need an action bar on those levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).hide();
        }
        sharedPrefs = new SharedPrefUtil(this);
        // The stored value decides which screen follows acceptance. It is read once here, so a
        // change to the preference while this screen is open is not seen by the button.
        isKeycloak = sharedPrefs.getBoolean("isKeycloak", true);
        // Rendering drops tags and turns entities such as &ldquo; into single characters. The
        // rendered text is therefore shorter than the source string, and the offsets below index
        // the rendered text.
        Spanned spanned = Html.fromHtml(terms);
        // Wrapping the Spanned in a SpannableString gives a copy to which new spans can be added.
        // The spans produced by fromHtml, such as bold runs, come along with it.
        SpannableString spannableString = new SpannableString(spanned);
        // Makes the open source components sentence in the rendered text a link to the licences screen
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the licence screen on top of this one. This activity is not finished, so
                // going back returns to the terms with the check box state unchanged.
                startActivity(new Intent(TermsActivity.this, OssActivity.class));
            }

            // The base implementation applies the paint's link colour and underline. Setting the
            // underline again keeps the link underlined whatever that default does.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Covers rendered characters 4169 up to, but not including, 4200, which is 31 characters.
        // setSpan throws IndexOutOfBoundsException if the end passes the rendered length. If the
        // rendered text shifts, the click target silently lands on other words.
        // SPAN_INCLUSIVE_INCLUSIVE only matters for text inserted at the span's edges, which this
        // screen never does.
        spannableString.setSpan(clickableSpan, 4169, 4200, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        termsText.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it onClick
        // would never run. The transparent highlight colour stops the TextView from painting a
        // coloured background over a pressed link.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);

        // The listener is attached in both modes, but the button can only be pressed in gate mode
        // because menu mode hides it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with the box checked and isKeycloak true, INTRODUCTION is saved as
                // true, LoginActivity starts and this screen finishes. With the box unchecked,
                // only the toast appears, nothing is saved and the screen stays open.
                if(checkBox.isChecked()){
                    // The flag is written before either branch starts its activity, so it is
                    // stored whichever screen follows.
                    sharedPrefs.saveBoolean("INTRODUCTION", true);
                    if(isKeycloak){
                        startActivity(new Intent(getBaseContext(), LoginActivity.class));
                    }else{
                        startActivity(new Intent(getBaseContext(), ScanQr.class));
                    }
                    // finish removes the terms screen from the back stack, so pressing back on the
                    // next screen does not return here.
                    finish();
                }else{
                    // The base context is enough for a short toast. No state changes on this path,
                    // so the user can tick the box and press again.
                    Toast.makeText(getBaseContext(), "Accept the Terms and Conditions to Continue", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles the up arrow that menu mode enables by treating it like back. For every item,
     * including home, the method still calls super and returns its result rather than reporting
     * the item as handled itself.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // In menu mode this closes the screen and returns to whatever launched it, the same as
            // the system back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
