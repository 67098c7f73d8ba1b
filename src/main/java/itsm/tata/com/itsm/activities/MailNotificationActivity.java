/*
 * Lets the user view and edit which ticket events send them email, split into three recipient
 * groups keyed Self, Tcl and MyCompany, each set to All, None or Custom. On start it fetches the
 * saved settings through NetworkManager in a background task, picks each group's radio button from
 * how many entries came back, sorts each group's entries into incident, request, problem and
 * change lists, and reads a full entry set from a bundled JSON asset to use for All. Custom
 * choices are edited in one dialog per ticket type: opening it copies the committed lists into
 * working Post lists, each checkbox change rewrites those through updateArray, DONE copies them
 * back and CANCEL drops them. Saving builds a NotificationType from the radio choices and the
 * committed lists and posts it in a second background task.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.MailNotification;
import itsm.tata.com.itsm.models.NotificationType;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns every list and widget for the settings. It is its own click listener, so one
 * onClick dispatches header taps, ticket-type taps and the save button by view id. The dialogs
 * keep no state of their own: the checkbox fields are rebound each time a dialog opens, and all
 * edits go into the list fields declared below.
 */
public class MailNotificationActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MailNotification";

    /**
     * Priority ids, matched against MailNotification.getPriorityId(). They are compile-time
     * constants because they serve as switch case labels in the dialogs. Each dialog maps them to
     * its own rows: the change dialog shows P1 to P4 as Critical, High, Medium and Low, the
     * problem dialog as P1 to P4, the incident dialog only P1 to P3, and the request dialog only
     * P2 and P3.
     */
    private static final String P1 = "1";
    private static final String P2 = "2";
    private static final String P3 = "3";
    private static final String P4 = "4";

    /**
     * Ticket type ids, matched against getTicketTypeId() when the fetched entries are split per
     * type, and passed to updateArray to choose which family of Post lists to edit. An entry whose
     * ticket type is none of these four is dropped during the split and never reaches a dialog.
     */
    private static final String INCIDENT = "1";
    private static final String REQUEST = "2";
    private static final String PROBLEM = "3";
    private static final String CHANGEREQUEST = "4";

    /**
     * Action ids, matched against getUserActionId(). Each dialog row has one checkbox per action,
     * in the order create, update, status, reminder. The values are not contiguous: REMINDER is
     * "7". Keep them exactly as they are, because they are compared as strings with entries
     * received from and sent to the server.
     */
    private static final String CREATE = "1";
    private static final String UPDATE = "2";
    private static final String STATUS = "3";
    private static final String REMINDER = "7";

    /**
     * Recipient group keys. They are passed as the org argument to the dialog methods and stored
     * as the checkbox tags, and updateArray switches on them, so all three places must use these
     * same constants.
     */
    private static final String SELF = "Self";
    private static final String TCL = "Tcl";
    private static final String MYCOMPANY = "MyCompany";

    /**
     * Headers that expand or collapse each group's panel when tapped; onClick swaps their arrow
     * icon to match.
     */
    TextView selfText, tclText, mycompanyText;
    /**
     * The *CustomOptions layouts are shown only while the Custom radio of their group is checked.
     * The *Expanded layouts hold each group's whole panel and are toggled by the headers.
     */
    LinearLayout selfCustomOptions, tclCustomOptions, mycompanyCustomOptions, selfExpanded, tclExpanded, mycompanyExpanded;
    RadioButton selfAll, selfNone, selfCustom, tclAll, tclNone, tclCustom, mycompanyAll, mycompanyNone, mycompanyCustom;
    /**
     * Per-group entry points that open the dialog of one ticket type for that group.
     */
    TextView selfIncident, selfRequest, selfProblem, selfChange, tclIncident, tclRequest, tclProblem, tclChange, mycompanyIncident, mycompanyRequest, mycompanyProblem, mycompanyChange;
    RadioGroup selfGroup, tclGroup, mycompanyGroup;
    Button saveEmailNotifications;
    /**
     * Payload built by saveSettings and read later by saveSettingsMethod, once the token callback
     * fires. It therefore has to be assigned before invokeSaveSettings runs, which saveSettings
     * does by building it first.
     */
    NotificationType postNotificationType;

    /**
     * Master switches of the problem, change and incident dialogs. They are reassigned each time a
     * dialog inflates, so each field always refers to the most recently opened dialog of that
     * type.
     */
    Switch problemSwitch, changeSwitch, incidentSwitch;
    /**
     * Problem dialog grid, priority P1 to P4 by action. It is rebound from a freshly inflated
     * layout each time the dialog opens.
     */
    CheckBox problemP1Create, problemP1Update, problemP1Status, problemP1Reminder;
    CheckBox problemP2Create, problemP2Update, problemP2Status, problemP2Reminder;
    CheckBox problemP3Create, problemP3Update, problemP3Status, problemP3Reminder;
    CheckBox problemP4Create, problemP4Update, problemP4Status, problemP4Reminder;

    /**
     * Change dialog grid. The Critical, High, Medium and Low rows correspond to P1, P2, P3 and P4.
     */
    CheckBox changeCriticalCreate, changeCriticalUpdate, changeCriticalStatus, changeCriticalReminder;
    CheckBox changeHighCreate, changeHighUpdate, changeHighStatus, changeHighReminder;
    CheckBox changeMediumCreate, changeMediumUpdate, changeMediumStatus, changeMediumReminder;
    CheckBox changeLowCreate, changeLowUpdate, changeLowStatus, changeLowReminder;

    /**
     * Incident dialog grid. It has only three priority rows, so incident entries with P4 have no
     * checkbox.
     */
    CheckBox incidentP1Create, incidentP1Update, incidentP1Status, incidentP1Reminder;
    CheckBox incidentP2Create, incidentP2Update, incidentP2Status, incidentP2Reminder;
    CheckBox incidentP3Create, incidentP3Update, incidentP3Status, incidentP3Reminder;

    /**
     * Request dialog grid. The Normal row stands for P2 and the Information row for P3.
     */
    CheckBox requestNormalCreate, requestNormalUpdate, requestNormalStatus, requestNormalReminder;
    CheckBox requestInformationCreate, requestInformationUpdate, requestInformationStatus, requestInformationReminder;

    /**
     * Set to this activity in onCreate, before initialiseViews needs it for NetworkAvailability
     * and before the dialogs use it to create their throwaway inflate parents.
     */
    Context context;

    /**
     * Master switch of the request dialog; it works like the switches declared above.
     */
    Switch requestSwitch;

    /**
     * Created in initialiseViews. Both network entry points call it first, so it must exist before
     * invokeMailNotificationSettings runs at the end of onCreate.
     */
    NetworkAvailability networkAvailability;

    /**
     * Full set of possible entries per group, read from the bundled asset. saveSettings sends one
     * of its lists when a group is set to All. It is replaced only when the fetched settings
     * contain all three groups and the asset parses. Otherwise this initial empty instance stays
     * in place.
     */
    NotificationType masterNotificationType = new NotificationType();

    /**
     * After the fetch these fields point at the server's own per-group lists. saveSettings later
     * clears and refills them to combine the four per-type lists of a Custom group.
     */
    ArrayList<MailNotification> selfArray = new ArrayList<>();
    ArrayList<MailNotification> tclArray = new ArrayList<>();
    ArrayList<MailNotification> mycompanyArray = new ArrayList<>();

    /**
     * Committed per-type lists for each group, filled by the fetch and replaced by a dialog's
     * DONE. saveSettings combines them for Custom. They hold the same MailNotification objects
     * that came from the server.
     */
    ArrayList<MailNotification> incidentSelf = new ArrayList<>();
    ArrayList<MailNotification> incidentTcl = new ArrayList<>();
    ArrayList<MailNotification> incidentMyCompany = new ArrayList<>();

    ArrayList<MailNotification> requestSelf = new ArrayList<>();
    ArrayList<MailNotification> requestTcl = new ArrayList<>();
    ArrayList<MailNotification> requestMyCompany = new ArrayList<>();

    ArrayList<MailNotification> problemSelf = new ArrayList<>();
    ArrayList<MailNotification> problemTcl = new ArrayList<>();
    ArrayList<MailNotification> problemMyCompany = new ArrayList<>();

    ArrayList<MailNotification> changeSelf = new ArrayList<>();
    ArrayList<MailNotification> changeTcl = new ArrayList<>();
    ArrayList<MailNotification> changeMyCompany = new ArrayList<>();

    /**
     * Working copies, edited while a dialog is open. The show*Dialog methods seed them from the
     * committed lists, updateArray rewrites them on every checkbox change, DONE copies them back
     * and CANCEL clears them. Outside an open dialog their content has no meaning.
     */
    ArrayList<MailNotification> incidentSelfPost = new ArrayList<>();
    ArrayList<MailNotification> incidentTclPost= new ArrayList<>();
    ArrayList<MailNotification> incidentMyCompanyPost = new ArrayList<>();

    ArrayList<MailNotification> requestSelfPost = new ArrayList<>();
    ArrayList<MailNotification> requestTclPost = new ArrayList<>();
    ArrayList<MailNotification> requestMyCompanyPost = new ArrayList<>();

    ArrayList<MailNotification> problemSelfPost = new ArrayList<>();
    ArrayList<MailNotification> problemTclPost = new ArrayList<>();
    ArrayList<MailNotification> problemMyCompanyPost = new ArrayList<>();

    ArrayList<MailNotification> changeSelfPost = new ArrayList<>();
    ArrayList<MailNotification> changeTclPost = new ArrayList<>();
    ArrayList<MailNotification> changeMyCompanyPost = new ArrayList<>();



    /**
     * Wires the views and the radio-group listeners, then starts the fetch. The listeners must be
     * registered before the fetch so that onPostExecute, by checking a radio button, also shows or
     * hides that group's custom options panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_notification);
        context = this;
        initialiseViews();
        setTitle("Email Notification Settings");
        // Shows the Up arrow. requireNonNull throws if the theme supplies no action bar;
        // onOptionsItemSelected turns the Up press into a back press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
        // Only the Custom choice reveals the per-type entries of the group. The All and None
        // choices hide them, because saveSettings then ignores the per-type lists for that group.
        selfGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.self_all:
                        selfCustomOptions.setVisibility(View.GONE);
                        break;
                    case R.id.self_custom:
                        selfCustomOptions.setVisibility(View.VISIBLE);
                        break;
                    case R.id.self_none:
                        selfCustomOptions.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // This listener reads the group's current checked id instead of the checkedId argument.
        // Both give the same button here, so Custom shows the panel and All or None hide it.
        tclGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.tcl_all:
                        tclCustomOptions.setVisibility(View.GONE);
                        break;
                    case R.id.tcl_custom:
                        tclCustomOptions.setVisibility(View.VISIBLE);
                        break;
                    case R.id.tcl_none:
                        tclCustomOptions.setVisibility(View.GONE);
                        break;
                }
            }
        });
        mycompanyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.mycompany_all:
                        mycompanyCustomOptions.setVisibility(View.GONE);
                        break;
                    case R.id.mycompany_custom:
                        mycompanyCustomOptions.setVisibility(View.VISIBLE);
                        break;
                    case R.id.mycompany_none:
                        mycompanyCustomOptions.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Started last, after the views and listeners exist, because the result handler writes
        // into those radio buttons and lists.
        invokeMailNotificationSettings();
    }

    /**
     * If the device is offline, only the no-network notice is shown and nothing is fetched. If it
     * is online, a token is requested first, and the fetch task starts from the token callback.
     */
    private void invokeMailNotificationSettings() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            // The lambda passes the callback arguments on unchanged. The method it calls starts
            // the fetch task every time the callback fires.
            NetworkManager.getInstance().fetchToken(MailNotificationActivity.this, (token, idToken, ex) -> fetchMailNotificationSettingsMethod(token, idToken, ex));
        }
    }

    /**
     * The token, id token and exception are not read here. The task asks NetworkManager for the
     * settings on its own inside doInBackground.
     */
    private void fetchMailNotificationSettingsMethod(String token, String idToken, AuthorizationException ex) {
        new FetchMailNotificationSettings().execute();
    }

    /**
     * Binds the activity's views and sends their clicks to onClick. NetworkAvailability is created
     * first because both network entry points read it.
     */
    private void initialiseViews() {
        networkAvailability = new NetworkAvailability(context);
        selfCustomOptions = findViewById(R.id.self_custom_options);
        tclCustomOptions = findViewById(R.id.tcl_custom_options);
        mycompanyCustomOptions = findViewById(R.id.mycompany_custom_options);
        selfExpanded = findViewById(R.id.self_expanded);
        tclExpanded = findViewById(R.id.tcl_expanded);
        mycompanyExpanded = findViewById(R.id.mycompany_expanded);
        selfAll = findViewById(R.id.self_all);
        selfNone = findViewById(R.id.self_none);
        selfCustom = findViewById(R.id.self_custom);
        tclAll = findViewById(R.id.tcl_all);
        tclNone = findViewById(R.id.tcl_none);
        tclCustom = findViewById(R.id.tcl_custom);
        mycompanyAll = findViewById(R.id.mycompany_all);
        mycompanyNone = findViewById(R.id.mycompany_none);
        mycompanyCustom = findViewById(R.id.mycompany_custom);
        selfIncident = findViewById(R.id.self_incident);
        selfRequest = findViewById(R.id.self_request);
        selfProblem = findViewById(R.id.self_problem);
        selfChange = findViewById(R.id.self_change);
        tclIncident = findViewById(R.id.tcl_incident);
        tclRequest = findViewById(R.id.tcl_request);
        tclProblem = findViewById(R.id.tcl_problem);
        tclChange = findViewById(R.id.tcl_change);
        mycompanyIncident = findViewById(R.id.mycompany_incident);
        mycompanyRequest = findViewById(R.id.mycompany_request);
        mycompanyProblem = findViewById(R.id.mycompany_problem);
        mycompanyChange = findViewById(R.id.mycompany_change);
        selfGroup = findViewById(R.id.self_group);
        tclGroup = findViewById(R.id.tcl_group);
        mycompanyGroup = findViewById(R.id.mycompany_group);
        saveEmailNotifications = findViewById(R.id.save_email_notifications);
        // The radio buttons also report to onClick, but no case there matches their ids. Their
        // visible effect comes from the group listeners registered in onCreate.
        selfAll.setOnClickListener(this);
        selfNone.setOnClickListener(this);
        selfCustom.setOnClickListener(this);
        tclAll.setOnClickListener(this);
        tclNone.setOnClickListener(this);
        tclCustom.setOnClickListener(this);
        mycompanyAll.setOnClickListener(this);
        mycompanyNone.setOnClickListener(this);
        mycompanyCustom.setOnClickListener(this);
        selfIncident.setOnClickListener(this);
        selfRequest.setOnClickListener(this);
        selfProblem.setOnClickListener(this);
        selfChange.setOnClickListener(this);
        tclIncident.setOnClickListener(this);
        tclRequest.setOnClickListener(this);
        tclProblem.setOnClickListener(this);
        tclChange.setOnClickListener(this);
        mycompanyIncident.setOnClickListener(this);
        mycompanyRequest.setOnClickListener(this);
        mycompanyProblem.setOnClickListener(this);
        mycompanyChange.setOnClickListener(this);
        saveEmailNotifications.setOnClickListener(this);
        // These headers are bound after the other views, but before any click can arrive, so
        // onClick can rely on them.
        selfText = findViewById(R.id.self_text);
        tclText = findViewById(R.id.tcl_text);
        mycompanyText = findViewById(R.id.mycompany_text);
        selfText.setOnClickListener(this);
        tclText.setOnClickListener(this);
        mycompanyText.setOnClickListener(this);
    }

    /**
     * Handles only the Up button, turning it into a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, so none of them is passed on to other handlers.
        return true;
    }

    /**
     * Single click dispatcher for the screen. Headers toggle their panel, ticket-type entries open
     * the matching dialog for their group, and the save button starts saveSettings. Ids it does
     * not list, such as the radio buttons, fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.self_text:
                // Toggles the panel by its current visibility. The arrow points up while the panel
                // is open and down while it is closed, and the icon sits on the left of the text.
                if (selfExpanded.getVisibility() == View.VISIBLE) {
                    selfExpanded.setVisibility(View.GONE);
                    selfText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down_black_24dp, 0, 0, 0);
                } else {
                    selfExpanded.setVisibility(View.VISIBLE);
                    selfText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_up_black_24dp, 0, 0, 0);
                }
                break;
            case R.id.tcl_text:
                if (tclExpanded.getVisibility() == View.VISIBLE) {
                    tclExpanded.setVisibility(View.GONE);
                    tclText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down_black_24dp, 0, 0, 0);
                } else {
                    tclExpanded.setVisibility(View.VISIBLE);
                    tclText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_up_black_24dp, 0, 0, 0);
                }
                break;
            case R.id.mycompany_text:
                if (mycompanyExpanded.getVisibility() == View.VISIBLE) {
                    mycompanyExpanded.setVisibility(View.GONE);
                    mycompanyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down_black_24dp, 0, 0, 0);
                } else {
                    mycompanyExpanded.setVisibility(View.VISIBLE);
                    mycompanyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_up_black_24dp, 0, 0, 0);
                }
                break;
            // Each of the twelve entries passes its group key. The dialog then reads the committed
            // list of that group and tags its checkboxes with it, so updateArray edits the right
            // group.
            case R.id.self_incident:
                showIncidentDialog(SELF);
                break;
            case R.id.self_request:
                showRequestDialog(SELF);
                break;
            case R.id.self_problem:
                showProblemDialog(SELF);
                break;
            case R.id.self_change:
                showChangeDialog(SELF);
                break;
            case R.id.tcl_incident:
                showIncidentDialog(TCL);
                break;
            case R.id.tcl_request:
                showRequestDialog(TCL);
                break;
            case R.id.tcl_problem:
                showProblemDialog(TCL);
                break;
            case R.id.tcl_change:
                showChangeDialog(TCL);
                break;
            case R.id.mycompany_incident:
                showIncidentDialog(MYCOMPANY);
                break;
            case R.id.mycompany_request:
                showRequestDialog(MYCOMPANY);
                break;
            case R.id.mycompany_problem:
                showProblemDialog(MYCOMPANY);
                break;
            case R.id.mycompany_change:
                showChangeDialog(MYCOMPANY);
                break;
            // Saving reads the committed lists. Edits in a dialog that was cancelled, or is still
            // open, are not included.
            case R.id.save_email_notifications:
                saveSettings();
                break;
        }
    }

    /**
     * Builds the payload one group at a time from that group's radio choice. None sends null, All
     * sends the full list from the asset, and Custom sends the four committed per-type lists of
     * the group joined together. It then hands off to the network path.
     */
    private void saveSettings() {
        postNotificationType = new NotificationType();
        // A null list is what stands for None in the payload. This is different from an empty
        // list, which a Custom group with nothing ticked would produce.
        if (selfNone.isChecked()) {
            postNotificationType.setSelf(null);
        } else if (selfAll.isChecked()) {
            postNotificationType.setSelf(masterNotificationType.getSelf());
        } else {
            // Custom: the list is cleared before refilling so that repeated saves do not pile up
            // entries. The order is incident, request, problem, change. For example, 3 incident
            // entries and 2 change entries give 5 entries, with the incident ones first.
            selfArray.clear();
            selfArray.addAll(incidentSelf);
            selfArray.addAll(requestSelf);
            selfArray.addAll(problemSelf);
            selfArray.addAll(changeSelf);
            postNotificationType.setSelf(selfArray);
        }
        if (tclNone.isChecked()) {
            postNotificationType.setTcl(null);
        } else if (tclAll.isChecked()) {
            postNotificationType.setTcl(masterNotificationType.getTcl());
        } else {
            tclArray.clear();
            tclArray.addAll(incidentTcl);
            tclArray.addAll(requestTcl);
            tclArray.addAll(problemTcl);
            tclArray.addAll(changeTcl);
            postNotificationType.setTcl(tclArray);
        }
        if (mycompanyNone.isChecked()) {
            postNotificationType.setMycompany(null);
        } else if (mycompanyAll.isChecked()) {
            postNotificationType.setMycompany(masterNotificationType.getMycompany());
        } else {
            mycompanyArray.clear();
            mycompanyArray.addAll(incidentMyCompany);
            mycompanyArray.addAll(requestMyCompany);
            mycompanyArray.addAll(problemMyCompany);
            mycompanyArray.addAll(changeMyCompany);
            postNotificationType.setMycompany(mycompanyArray);
        }
        // Sends the payload only after all three groups have been assigned.
        invokeSaveSettings();
    }

    /**
     * Same offline check and token step as the fetch. The payload is already stored in
     * postNotificationType when the callback arrives.
     */
    private void invokeSaveSettings() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(MailNotificationActivity.this, (token, idToken, ex) -> saveSettingsMethod(token, idToken, ex));
        }
    }

    /**
     * Starts the save with the stored payload. The token arguments are not read here.
     */
    private void saveSettingsMethod(String token, String idToken, AuthorizationException ex) {
        new SaveSettings(postNotificationType).execute();
    }

    /**
     * Opens the change-request settings for one group. It seeds the Post lists from the committed
     * ones, binds a fresh checkbox grid, ticks the boxes that match the group's entries, and only
     * then attaches the listeners, so this pre-ticking does not call updateArray. All three
     * groups' Post lists are seeded, but only the one named by org is edited.
     */
    private void showChangeDialog(String org) {

        // Post lists start as exact copies. For the two groups not being edited they stay equal to
        // the committed lists, so DONE copying all three back leaves those two unchanged.
        changeSelfPost.clear();
        changeTclPost.clear();
        changeMyCompanyPost.clear();

        changeSelfPost.addAll(changeSelf);
        changeTclPost.addAll(changeTcl);
        changeMyCompanyPost.addAll(changeMyCompany);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The inflate parent is a throwaway LinearLayout used only to resolve layout params. With
        // attachToRoot false, the view is handed to the dialog unattached.
        View CustomNotificationSelection = inflater.inflate(R.layout.change_notification_selection, new LinearLayout(context), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(CustomNotificationSelection);
        // These fields now point into this dialog's views, so listeners and the master switch
        // below act on the open dialog only.
        changeCriticalCreate = CustomNotificationSelection.findViewById(R.id.change_critical_create);
        changeCriticalUpdate = CustomNotificationSelection.findViewById(R.id.change_critical_update);
        changeCriticalStatus = CustomNotificationSelection.findViewById(R.id.change_critical_status);
        changeCriticalReminder = CustomNotificationSelection.findViewById(R.id.change_critical_reminder);

        changeHighCreate = CustomNotificationSelection.findViewById(R.id.change_high_create);
        changeHighUpdate = CustomNotificationSelection.findViewById(R.id.change_high_update);
        changeHighStatus = CustomNotificationSelection.findViewById(R.id.change_high_status);
        changeHighReminder = CustomNotificationSelection.findViewById(R.id.change_high_reminder);

        changeMediumCreate = CustomNotificationSelection.findViewById(R.id.change_medium_create);
        changeMediumUpdate = CustomNotificationSelection.findViewById(R.id.change_medium_update);
        changeMediumStatus = CustomNotificationSelection.findViewById(R.id.change_medium_status);
        changeMediumReminder = CustomNotificationSelection.findViewById(R.id.change_medium_reminder);

        changeLowCreate = CustomNotificationSelection.findViewById(R.id.change_low_create);
        changeLowUpdate = CustomNotificationSelection.findViewById(R.id.change_low_update);
        changeLowStatus = CustomNotificationSelection.findViewById(R.id.change_low_status);
        changeLowReminder = CustomNotificationSelection.findViewById(R.id.change_low_reminder);

        changeSwitch = CustomNotificationSelection.findViewById(R.id.change_switch);

        // the tag carries the organisation the checkbox listeners update
        changeCriticalCreate.setTag(org);
        changeCriticalUpdate.setTag(org);
        changeCriticalStatus.setTag(org);
        changeCriticalReminder.setTag(org);
        changeHighCreate.setTag(org);
        changeHighUpdate.setTag(org);
        changeHighStatus.setTag(org);
        changeHighReminder.setTag(org);
        changeMediumCreate.setTag(org);
        changeMediumUpdate.setTag(org);
        changeMediumStatus.setTag(org);
        changeMediumReminder.setTag(org);
        changeLowCreate.setTag(org);
        changeLowUpdate.setTag(org);
        changeLowStatus.setTag(org);
        changeLowReminder.setTag(org);

        // Becomes true once at least one entry of the group matches a known priority and action.
        // It sets the master switch below.
        boolean ischecked = false;

        // The three group branches are identical apart from the list they read. Only the branch
        // for org runs, so the grid reflects that group alone.
        switch (org) {
            case SELF:
                // For each entry, the priority picks the row and the action picks the column. For
                // example, an entry with priority "2" and action "3" ticks High Status.
                for (int i = 0; i < changeSelf.size(); i++) {
                    switch (changeSelf.get(i).getPriorityId()) {
                        case P1:
                            switch (changeSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    changeCriticalCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeCriticalUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeCriticalStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeCriticalReminder.setChecked(true);
                                    break;
                                default:
                                    // This continue belongs to the for loop, not the switch. An
                                    // unknown action skips to the next entry without reaching
                                    // ischecked = true.
                                    continue;
                            }
                            break;
                        case P2:
                            switch (changeSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    changeHighCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeHighUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeHighStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeHighReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (changeSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    changeMediumCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeMediumUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeMediumStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeMediumReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P4:
                            switch (changeSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    changeLowCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeLowUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeLowStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeLowReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    // Reached only when both the priority and the action matched. A group whose
                    // entries are all unknown, for example only priority "5", leaves the flag
                    // false.
                    ischecked = true;
                }
                break;

            // Same mapping as for Self, reading the Tcl committed list.
            case TCL:
                for (int i = 0; i < changeTcl.size(); i++) {
                    switch (changeTcl.get(i).getPriorityId()) {
                        case P1:
                            switch (changeTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    changeCriticalCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeCriticalUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeCriticalStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeCriticalReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (changeTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    changeHighCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeHighUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeHighStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeHighReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (changeTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    changeMediumCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeMediumUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeMediumStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeMediumReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P4:
                            switch (changeTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    changeLowCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeLowUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeLowStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeLowReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;

            // Same mapping, reading the MyCompany committed list.
            case MYCOMPANY:
                for (int i = 0; i < changeMyCompany.size(); i++) {
                    switch (changeMyCompany.get(i).getPriorityId()) {
                        case P1:
                            switch (changeMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    changeCriticalCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeCriticalUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeCriticalStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeCriticalReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (changeMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    changeHighCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeHighUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeHighStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeHighReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (changeMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    changeMediumCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeMediumUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeMediumStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeMediumReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P4:
                            switch (changeMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    changeLowCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    changeLowUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    changeLowStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    changeLowReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;
        }

        // With no matching entries the switch starts off and every box is disabled. No listener is
        // attached yet, so these calls do not change the Post lists.
        if (ischecked) {
            changeSwitch.setChecked(true);
        } else {
            changeSwitch.setChecked(false);
            changeCriticalCreate.setEnabled(false);
            changeCriticalUpdate.setEnabled(false);
            changeCriticalStatus.setEnabled(false);
            changeCriticalReminder.setEnabled(false);
            changeHighCreate.setEnabled(false);
            changeHighUpdate.setEnabled(false);
            changeHighStatus.setEnabled(false);
            changeHighReminder.setEnabled(false);
            changeMediumCreate.setEnabled(false);
            changeMediumUpdate.setEnabled(false);
            changeMediumStatus.setEnabled(false);
            changeMediumReminder.setEnabled(false);
            changeLowCreate.setEnabled(false);
            changeLowUpdate.setEnabled(false);
            changeLowStatus.setEnabled(false);
            changeLowReminder.setEnabled(false);
        }

        // Back presses and outside taps do not close the dialog, so it ends only through DONE or
        // CANCEL. DONE commits the working copies by replacing the contents of the committed
        // lists. The lists are refilled in place, so every other reference to them sees the
        // change.
        builder.setCancelable(false).setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeSelf.clear();
                changeTcl.clear();
                changeMyCompany.clear();

                changeSelf.addAll(changeSelfPost);
                changeTcl.addAll(changeTclPost);
                changeMyCompany.addAll(changeMyCompanyPost);

            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            // CANCEL leaves the committed lists untouched and empties the working copies. The next
            // dialog reseeds them from the committed lists.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                changeSelfPost.clear();
                changeTclPost.clear();
                changeMyCompanyPost.clear();
            }
        });

        // Each checkbox passes the tag set above as the group, and its own fixed ticket type,
        // priority and action, to updateArray. For example, ticking Critical Create for Tcl calls
        // updateArray("Tcl", true, "4", "1", "1").
        changeCriticalCreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P1, CREATE);
            }
        });

        changeCriticalUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P1, UPDATE);
            }
        });

        changeCriticalStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P1, STATUS);
            }
        });

        changeCriticalReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P1, REMINDER);
            }
        });


        changeHighCreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P2, CREATE);
            }
        });

        changeHighUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P2, UPDATE);
            }
        });

        changeHighStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P2, STATUS);
            }
        });

        changeHighReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P2, REMINDER);
            }
        });


        changeMediumCreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P3, CREATE);
            }
        });

        changeMediumUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P3, UPDATE);
            }
        });

        changeMediumStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P3, STATUS);
            }
        });

        changeMediumReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P3, REMINDER);
            }
        });


        changeLowCreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P4, CREATE);
            }
        });

        changeLowUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P4, UPDATE);
            }
        });

        changeLowStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P4, STATUS);
            }
        });

        changeLowReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, CHANGEREQUEST, P4, REMINDER);
            }
        });

        // Turning the switch off unchecks all sixteen boxes. Each uncheck fires its listener, so
        // updateArray removes the matching entries from the working copies. Turning it on only
        // re-enables the boxes and does not tick any.
        changeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    changeCriticalCreate.setChecked(false);
                    changeCriticalUpdate.setChecked(false);
                    changeCriticalStatus.setChecked(false);
                    changeCriticalReminder.setChecked(false);

                    changeHighCreate.setChecked(false);
                    changeHighUpdate.setChecked(false);
                    changeHighStatus.setChecked(false);
                    changeHighReminder.setChecked(false);

                    changeMediumCreate.setChecked(false);
                    changeMediumUpdate.setChecked(false);
                    changeMediumStatus.setChecked(false);
                    changeMediumReminder.setChecked(false);

                    changeLowCreate.setChecked(false);
                    changeLowUpdate.setChecked(false);
                    changeLowStatus.setChecked(false);
                    changeLowReminder.setChecked(false);

                    changeCriticalCreate.setEnabled(false);
                    changeCriticalUpdate.setEnabled(false);
                    changeCriticalStatus.setEnabled(false);
                    changeCriticalReminder.setEnabled(false);

                    changeHighCreate.setEnabled(false);
                    changeHighUpdate.setEnabled(false);
                    changeHighStatus.setEnabled(false);
                    changeHighReminder.setEnabled(false);

                    changeMediumCreate.setEnabled(false);
                    changeMediumUpdate.setEnabled(false);
                    changeMediumStatus.setEnabled(false);
                    changeMediumReminder.setEnabled(false);

                    changeLowCreate.setEnabled(false);
                    changeLowUpdate.setEnabled(false);
                    changeLowStatus.setEnabled(false);
                    changeLowReminder.setEnabled(false);
                } else {
                    changeCriticalCreate.setEnabled(true);
                    changeCriticalUpdate.setEnabled(true);
                    changeCriticalStatus.setEnabled(true);
                    changeCriticalReminder.setEnabled(true);

                    changeHighCreate.setEnabled(true);
                    changeHighUpdate.setEnabled(true);
                    changeHighStatus.setEnabled(true);
                    changeHighReminder.setEnabled(true);

                    changeMediumCreate.setEnabled(true);
                    changeMediumUpdate.setEnabled(true);
                    changeMediumStatus.setEnabled(true);
                    changeMediumReminder.setEnabled(true);

                    changeLowCreate.setEnabled(true);
                    changeLowUpdate.setEnabled(true);
                    changeLowStatus.setEnabled(true);
                    changeLowReminder.setEnabled(true);
                }
            }
        });
        // Shown last, after the listeners are attached, so every change the user makes reaches
        // updateArray.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Problem dialog. It follows the same flow as the change dialog: seed the Post lists, pre-tick
     * from the committed list of the group, then attach the listeners. The rows are the four
     * priorities P1 to P4.
     */
    private void showProblemDialog(String org) {

        problemSelfPost.clear();
        problemTclPost.clear();
        problemMyCompanyPost.clear();

        problemSelfPost.addAll(problemSelf);
        problemTclPost.addAll(problemTcl);
        problemMyCompanyPost.addAll(problemMyCompany);

        LayoutInflater inflater = LayoutInflater.from(this);
        View CustomNotificationSelection = inflater.inflate(R.layout.problem_notification_selection, new LinearLayout(context), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(CustomNotificationSelection);
        problemP1Create = CustomNotificationSelection.findViewById(R.id.problem_p1_create);
        problemP1Update = CustomNotificationSelection.findViewById(R.id.problem_p1_update);
        problemP1Status = CustomNotificationSelection.findViewById(R.id.problem_p1_status);
        problemP1Reminder = CustomNotificationSelection.findViewById(R.id.problem_p1_reminder);

        problemP2Create = CustomNotificationSelection.findViewById(R.id.problem_p2_create);
        problemP2Update = CustomNotificationSelection.findViewById(R.id.problem_p2_update);
        problemP2Status = CustomNotificationSelection.findViewById(R.id.problem_p2_status);
        problemP2Reminder = CustomNotificationSelection.findViewById(R.id.problem_p2_reminder);

        problemP3Create = CustomNotificationSelection.findViewById(R.id.problem_p3_create);
        problemP3Update = CustomNotificationSelection.findViewById(R.id.problem_p3_update);
        problemP3Status = CustomNotificationSelection.findViewById(R.id.problem_p3_status);
        problemP3Reminder = CustomNotificationSelection.findViewById(R.id.problem_p3_reminder);

        problemP4Create = CustomNotificationSelection.findViewById(R.id.problem_p4_create);
        problemP4Update = CustomNotificationSelection.findViewById(R.id.problem_p4_update);
        problemP4Status = CustomNotificationSelection.findViewById(R.id.problem_p4_status);
        problemP4Reminder = CustomNotificationSelection.findViewById(R.id.problem_p4_reminder);

        problemP1Create.setTag(org);
        problemP1Update.setTag(org);
        problemP1Status.setTag(org);
        problemP1Reminder.setTag(org);
        problemP2Create.setTag(org);
        problemP2Update.setTag(org);
        problemP2Status.setTag(org);
        problemP2Reminder.setTag(org);
        problemP3Create.setTag(org);
        problemP3Update.setTag(org);
        problemP3Status.setTag(org);
        problemP3Reminder.setTag(org);
        problemP4Create.setTag(org);
        problemP4Update.setTag(org);
        problemP4Status.setTag(org);
        problemP4Reminder.setTag(org);

        problemSwitch = CustomNotificationSelection.findViewById(R.id.problem_switch);

        // Same scan as in the change dialog. Unknown priorities or actions continue the loop
        // without setting the flag.
        boolean ischecked = false;
        switch (org) {
            case SELF:
                for (int i = 0; i < problemSelf.size(); i++) {
                    switch (problemSelf.get(i).getPriorityId()) {
                        case P1:
                            switch (problemSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP1Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP1Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP1Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP1Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (problemSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP2Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP2Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP2Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP2Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (problemSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP3Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP3Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP3Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP3Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P4:
                            switch (problemSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP4Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP4Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP4Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP4Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;

            case TCL:
                for (int i = 0; i < problemTcl.size(); i++) {
                    switch (problemTcl.get(i).getPriorityId()) {
                        case P1:
                            switch (problemTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP1Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP1Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP1Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP1Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (problemTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP2Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP2Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP2Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP2Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (problemTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP3Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP3Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP3Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP3Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P4:
                            switch (problemTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP4Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP4Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP4Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP4Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;

            case MYCOMPANY:
                for (int i = 0; i < problemMyCompany.size(); i++) {
                    switch (problemMyCompany.get(i).getPriorityId()) {
                        case P1:
                            switch (problemMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP1Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP1Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP1Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP1Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (problemMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP2Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP2Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP2Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP2Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (problemMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP3Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP3Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP3Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP3Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P4:
                            switch (problemMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    problemP4Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    problemP4Update.setChecked(true);
                                    break;
                                case STATUS:
                                    problemP4Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    problemP4Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;
        }

        // When nothing matched, the switch is set off and the boxes are cleared and disabled. No
        // listener exists yet, so the working copies keep the seeded entries.
        if (ischecked) {
            problemSwitch.setChecked(true);
        } else {
            problemSwitch.setChecked(false);
            problemSwitch.setChecked(false);
            problemP1Create.setChecked(false);
            problemP1Update.setChecked(false);
            problemP1Status.setChecked(false);
            problemP1Reminder.setChecked(false);
            problemP2Create.setChecked(false);
            problemP2Update.setChecked(false);
            problemP2Status.setChecked(false);
            problemP2Reminder.setChecked(false);
            problemP3Create.setChecked(false);
            problemP3Update.setChecked(false);
            problemP3Status.setChecked(false);
            problemP3Reminder.setChecked(false);
            problemP1Create.setEnabled(false);
            problemP1Update.setEnabled(false);
            problemP1Status.setEnabled(false);
            problemP1Reminder.setEnabled(false);
            problemP2Create.setEnabled(false);
            problemP2Update.setEnabled(false);
            problemP2Status.setEnabled(false);
            problemP2Reminder.setEnabled(false);
            problemP3Create.setEnabled(false);
            problemP3Update.setEnabled(false);
            problemP3Status.setEnabled(false);
            problemP3Reminder.setEnabled(false);
            problemP4Create.setEnabled(false);
            problemP4Update.setEnabled(false);
            problemP4Status.setEnabled(false);
            problemP4Reminder.setEnabled(false);


        }

        // Commits the three working copies, as in the change dialog.
        builder.setCancelable(false).setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                problemSelf.clear();
                problemTcl.clear();
                problemMyCompany.clear();

                problemSelf.addAll(problemSelfPost);
                problemTcl.addAll(problemTclPost);
                problemMyCompany.addAll(problemMyCompanyPost);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            // Drops the working copies and keeps the committed problem lists as they were.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                problemSelfPost.clear();
                problemTclPost.clear();
                problemMyCompanyPost.clear();
            }
        });

        // The sixteen problem checkboxes all forward to updateArray with ticket type PROBLEM. The
        // row supplies the priority and the column supplies the action.
        problemP1Create.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P1, CREATE);
            }
        });

        problemP1Update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P1, UPDATE);
            }
        });

        problemP1Status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P1, STATUS);
            }
        });

        problemP1Reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P1, REMINDER);
            }
        });


        problemP2Create.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P2, CREATE);
            }
        });

        problemP2Update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P2, UPDATE);
            }
        });

        problemP2Status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P2, STATUS);
            }
        });

        problemP2Reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P2, REMINDER);
            }
        });


        problemP3Create.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P3, CREATE);
            }
        });

        problemP3Update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P3, UPDATE);
            }
        });

        problemP3Status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P3, STATUS);
            }
        });

        problemP3Reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P3, REMINDER);
            }
        });

        problemP4Create.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P4, CREATE);
            }
        });

        problemP4Update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P4, UPDATE);
            }
        });

        problemP4Status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P4, STATUS);
            }
        });

        problemP4Reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, PROBLEM, P4, REMINDER);
            }
        });

        // Off clears and disables all sixteen boxes, removing their entries through updateArray.
        // On only enables the boxes.
        problemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    problemP1Create.setChecked(false);
                    problemP1Update.setChecked(false);
                    problemP1Status.setChecked(false);
                    problemP1Reminder.setChecked(false);
                    problemP2Create.setChecked(false);
                    problemP2Update.setChecked(false);
                    problemP2Status.setChecked(false);
                    problemP2Reminder.setChecked(false);
                    problemP3Create.setChecked(false);
                    problemP3Update.setChecked(false);
                    problemP3Status.setChecked(false);
                    problemP3Reminder.setChecked(false);
                    problemP4Create.setChecked(false);
                    problemP4Update.setChecked(false);
                    problemP4Status.setChecked(false);
                    problemP4Reminder.setChecked(false);
                    problemP1Create.setEnabled(false);
                    problemP1Update.setEnabled(false);
                    problemP1Status.setEnabled(false);
                    problemP1Reminder.setEnabled(false);
                    problemP2Create.setEnabled(false);
                    problemP2Update.setEnabled(false);
                    problemP2Status.setEnabled(false);
                    problemP2Reminder.setEnabled(false);
                    problemP3Create.setEnabled(false);
                    problemP3Update.setEnabled(false);
                    problemP3Status.setEnabled(false);
                    problemP3Reminder.setEnabled(false);
                    problemP4Create.setEnabled(false);
                    problemP4Update.setEnabled(false);
                    problemP4Status.setEnabled(false);
                    problemP4Reminder.setEnabled(false);

                } else {
                    problemP1Create.setEnabled(true);
                    problemP1Update.setEnabled(true);
                    problemP1Status.setEnabled(true);
                    problemP1Reminder.setEnabled(true);
                    problemP2Create.setEnabled(true);
                    problemP2Update.setEnabled(true);
                    problemP2Status.setEnabled(true);
                    problemP2Reminder.setEnabled(true);
                    problemP3Create.setEnabled(true);
                    problemP3Update.setEnabled(true);
                    problemP3Status.setEnabled(true);
                    problemP3Reminder.setEnabled(true);
                    problemP4Create.setEnabled(true);
                    problemP4Update.setEnabled(true);
                    problemP4Status.setEnabled(true);
                    problemP4Reminder.setEnabled(true);
                }
            }
        });

        // Built and shown after every listener is in place.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Request dialog. Only two rows exist, Normal for priority P2 and Information for P3. Unlike
     * the problem and change dialogs, it is shown before the listeners are attached. The
     * pre-ticking still happens before the listeners exist, so it does not call updateArray.
     */
    private void showRequestDialog(String org) {

        requestSelfPost.clear();
        requestTclPost.clear();
        requestMyCompanyPost.clear();

        requestSelfPost.addAll(requestSelf);
        requestTclPost.addAll(requestTcl);
        requestMyCompanyPost.addAll(requestMyCompany);

        LayoutInflater inflater = LayoutInflater.from(this);
        View CustomNotificationSelection = inflater.inflate(R.layout.request_notification_selection, new LinearLayout(context), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(CustomNotificationSelection);
        requestNormalCreate = CustomNotificationSelection.findViewById(R.id.request_normal_create);
        requestNormalUpdate = CustomNotificationSelection.findViewById(R.id.request_normal_update);
        requestNormalStatus = CustomNotificationSelection.findViewById(R.id.request_normal_status);
        requestNormalReminder = CustomNotificationSelection.findViewById(R.id.request_normal_reminder);
        requestInformationCreate = CustomNotificationSelection.findViewById(R.id.request_information_create);
        requestInformationUpdate = CustomNotificationSelection.findViewById(R.id.request_information_update);
        requestInformationStatus = CustomNotificationSelection.findViewById(R.id.request_information_status);
        requestInformationReminder = CustomNotificationSelection.findViewById(R.id.request_information_reminder);
        requestSwitch = CustomNotificationSelection.findViewById(R.id.request_switch);

        requestNormalCreate.setTag(org);
        requestNormalUpdate.setTag(org);
        requestNormalStatus.setTag(org);
        requestNormalReminder.setTag(org);
        requestInformationCreate.setTag(org);
        requestInformationUpdate.setTag(org);
        requestInformationStatus.setTag(org);
        requestInformationReminder.setTag(org);

        boolean ischecked = false;

        // Only P2 and P3 entries can tick a box. Request entries with any other priority fall to
        // the outer default and are skipped.
        switch (org) {
            case SELF:
                for (int i = 0; i < requestSelf.size(); i++) {
                    switch (requestSelf.get(i).getPriorityId()) {
                        case P2:
                            switch (requestSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    requestNormalCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    requestNormalUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    requestNormalStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    requestNormalReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (requestSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    requestInformationCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    requestInformationUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    requestInformationStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    requestInformationReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        // For example, a request entry with priority "1" lands here, ticks nothing
                        // and leaves ischecked unchanged.
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;

            case TCL:
                for (int i = 0; i < requestTcl.size(); i++) {
                    switch (requestTcl.get(i).getPriorityId()) {
                        case P2:
                            switch (requestTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    requestNormalCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    requestNormalUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    requestNormalStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    requestNormalReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (requestTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    requestInformationCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    requestInformationUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    requestInformationStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    requestInformationReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;

            case MYCOMPANY:
                for (int i = 0; i < requestMyCompany.size(); i++) {
                    switch (requestMyCompany.get(i).getPriorityId()) {
                        case P2:
                            switch (requestMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    requestNormalCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    requestNormalUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    requestNormalStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    requestNormalReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (requestMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    requestInformationCreate.setChecked(true);
                                    break;
                                case UPDATE:
                                    requestInformationUpdate.setChecked(true);
                                    break;
                                case STATUS:
                                    requestInformationStatus.setChecked(true);
                                    break;
                                case REMINDER:
                                    requestInformationReminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;
        }

        // With no matching entries, the switch starts off and the eight boxes are disabled.
        if (ischecked) {
            requestSwitch.setChecked(true);
        } else {
            requestSwitch.setChecked(false);
            requestNormalCreate.setEnabled(false);
            requestNormalUpdate.setEnabled(false);
            requestNormalStatus.setEnabled(false);
            requestNormalReminder.setEnabled(false);
            requestInformationCreate.setEnabled(false);
            requestInformationUpdate.setEnabled(false);
            requestInformationStatus.setEnabled(false);
            requestInformationReminder.setEnabled(false);
        }

        // DONE commits the request working copies, and CANCEL below clears them.
        builder.setCancelable(false).setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestSelf.clear();
                requestTcl.clear();
                requestMyCompany.clear();

                requestSelf.addAll(requestSelfPost);
                requestTcl.addAll(requestTclPost);
                requestMyCompany.addAll(requestMyCompanyPost);

            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestSelfPost.clear();
                requestTclPost.clear();
                requestMyCompanyPost.clear();
            }
        });
        // The dialog is visible from here, but its boxes do nothing until the listeners below are
        // attached in the same call. No user input can arrive in between.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The Normal row forwards priority P2, and the Information row below forwards P3.
        requestNormalCreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P2, CREATE);
            }
        });

        requestNormalUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P2, UPDATE);
            }
        });

        requestNormalStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P2, STATUS);
            }
        });

        requestNormalReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P2, REMINDER);
            }
        });


        requestInformationCreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P3, CREATE);
            }
        });

        requestInformationUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P3, UPDATE);
            }
        });

        requestInformationStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P3, STATUS);
            }
        });

        requestInformationReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, REQUEST, P3, REMINDER);
            }
        });

        // Off clears and disables the eight boxes, and each uncheck updates the working copies. On
        // re-enables them.
        requestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting the switch to the state it already has does not fire its listener
                    // again, because CompoundButton notifies only on an actual change. The
                    // listener therefore does not recurse.
                    requestSwitch.setChecked(true);
                    requestNormalCreate.setEnabled(true);
                    requestNormalUpdate.setEnabled(true);
                    requestNormalStatus.setEnabled(true);
                    requestNormalReminder.setEnabled(true);
                    requestInformationCreate.setEnabled(true);
                    requestInformationUpdate.setEnabled(true);
                    requestInformationStatus.setEnabled(true);
                    requestInformationReminder.setEnabled(true);

                } else {
                    requestSwitch.setChecked(false);
                    requestNormalCreate.setChecked(false);
                    requestNormalUpdate.setChecked(false);
                    requestNormalStatus.setChecked(false);
                    requestNormalReminder.setChecked(false);
                    requestInformationCreate.setChecked(false);
                    requestInformationUpdate.setChecked(false);
                    requestInformationStatus.setChecked(false);
                    requestInformationReminder.setChecked(false);
                    requestNormalCreate.setEnabled(false);
                    requestNormalUpdate.setEnabled(false);
                    requestNormalStatus.setEnabled(false);
                    requestNormalReminder.setEnabled(false);
                    requestInformationCreate.setEnabled(false);
                    requestInformationUpdate.setEnabled(false);
                    requestInformationStatus.setEnabled(false);
                    requestInformationReminder.setEnabled(false);
                }
            }
        });


    }

    /**
     * Incident dialog, with three priority rows P1 to P3. Like the request dialog, it is shown
     * before its checkbox listeners are attached. The pre-ticking happens earlier, so it does not
     * alter the working copies.
     */
    private void showIncidentDialog(String org) {

        incidentSelfPost.clear();
        incidentTclPost.clear();
        incidentMyCompanyPost.clear();

        incidentSelfPost.addAll(incidentSelf);
        incidentTclPost.addAll(incidentTcl);
        incidentMyCompanyPost.addAll(incidentMyCompany);


        LayoutInflater inflater = LayoutInflater.from(this);
        View CustomNotificationSelection = inflater.inflate(R.layout.incident_notification_selection, new LinearLayout(context), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(CustomNotificationSelection);
        incidentP1Create = CustomNotificationSelection.findViewById(R.id.incident_p1_create);
        incidentP1Update = CustomNotificationSelection.findViewById(R.id.incident_p1_update);
        incidentP1Status = CustomNotificationSelection.findViewById(R.id.incident_p1_status);
        incidentP1Reminder = CustomNotificationSelection.findViewById(R.id.incident_p1_reminder);

        incidentP2Create = CustomNotificationSelection.findViewById(R.id.incident_p2_create);
        incidentP2Update = CustomNotificationSelection.findViewById(R.id.incident_p2_update);
        incidentP2Status = CustomNotificationSelection.findViewById(R.id.incident_p2_status);
        incidentP2Reminder = CustomNotificationSelection.findViewById(R.id.incident_p2_reminder);

        incidentP3Create = CustomNotificationSelection.findViewById(R.id.incident_p3_create);
        incidentP3Update = CustomNotificationSelection.findViewById(R.id.incident_p3_update);
        incidentP3Status = CustomNotificationSelection.findViewById(R.id.incident_p3_status);
        incidentP3Reminder = CustomNotificationSelection.findViewById(R.id.incident_p3_reminder);

        incidentSwitch = CustomNotificationSelection.findViewById(R.id.incident_switch);

        incidentP1Create.setTag(org);
        incidentP1Update.setTag(org);
        incidentP1Status.setTag(org);
        incidentP1Reminder.setTag(org);
        incidentP2Create.setTag(org);
        incidentP2Update.setTag(org);
        incidentP2Status.setTag(org);
        incidentP2Reminder.setTag(org);
        incidentP3Create.setTag(org);
        incidentP3Update.setTag(org);
        incidentP3Status.setTag(org);
        incidentP3Reminder.setTag(org);
        incidentSwitch.setTag(org);

        boolean ischecked = false;

        // Same scan as the other dialogs. A P4 incident entry hits the outer default and ticks
        // nothing.
        switch (org) {
            case SELF:
                for (int i = 0; i < incidentSelf.size(); i++) {
                    switch (incidentSelf.get(i).getPriorityId()) {
                        case P1:
                            switch (incidentSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP1Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP1Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP1Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP1Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (incidentSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP2Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP2Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP2Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP2Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (incidentSelf.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP3Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP3Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP3Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP3Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;

            case TCL:
                for (int i = 0; i < incidentTcl.size(); i++) {
                    switch (incidentTcl.get(i).getPriorityId()) {
                        case P1:
                            switch (incidentTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP1Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP1Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP1Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP1Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (incidentTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP2Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP2Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP2Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP2Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (incidentTcl.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP3Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP3Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP3Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP3Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;

            case MYCOMPANY:
                for (int i = 0; i < incidentMyCompany.size(); i++) {
                    switch (incidentMyCompany.get(i).getPriorityId()) {
                        case P1:
                            switch (incidentMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP1Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP1Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP1Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP1Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P2:
                            switch (incidentMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP2Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP2Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP2Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP2Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        case P3:
                            switch (incidentMyCompany.get(i).getUserActionId()) {
                                case CREATE:
                                    incidentP3Create.setChecked(true);
                                    break;
                                case UPDATE:
                                    incidentP3Update.setChecked(true);
                                    break;
                                case STATUS:
                                    incidentP3Status.setChecked(true);
                                    break;
                                case REMINDER:
                                    incidentP3Reminder.setChecked(true);
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    ischecked = true;
                }
                break;
        }
        // With no matches, the switch starts off and the twelve boxes are cleared and disabled.
        // This happens before any listener exists.
        if (ischecked) {
            incidentSwitch.setChecked(true);
        } else {
            incidentSwitch.setChecked(false);
            incidentP1Create.setChecked(false);
            incidentP1Update.setChecked(false);
            incidentP1Status.setChecked(false);
            incidentP1Reminder.setChecked(false);
            incidentP2Create.setChecked(false);
            incidentP2Update.setChecked(false);
            incidentP2Status.setChecked(false);
            incidentP2Reminder.setChecked(false);
            incidentP3Create.setChecked(false);
            incidentP3Update.setChecked(false);
            incidentP3Status.setChecked(false);
            incidentP3Reminder.setChecked(false);
            incidentP1Create.setEnabled(false);
            incidentP1Update.setEnabled(false);
            incidentP1Status.setEnabled(false);
            incidentP1Reminder.setEnabled(false);
            incidentP2Create.setEnabled(false);
            incidentP2Update.setEnabled(false);
            incidentP2Status.setEnabled(false);
            incidentP2Reminder.setEnabled(false);
            incidentP3Create.setEnabled(false);
            incidentP3Update.setEnabled(false);
            incidentP3Status.setEnabled(false);
            incidentP3Reminder.setEnabled(false);
        }


        // DONE replaces the committed incident lists with the working copies.
        builder.setCancelable(false).setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                incidentSelf.clear();
                incidentTcl.clear();
                incidentMyCompany.clear();

                incidentSelf.addAll(incidentSelfPost);
                incidentTcl.addAll(incidentTclPost);
                incidentMyCompany.addAll(incidentMyCompanyPost);

            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            // CANCEL drops the working copies, and the committed incident lists stay as they were.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                incidentSelfPost.clear();
                incidentTclPost.clear();
                incidentMyCompanyPost.clear();
            }
        });
        // The dialog appears now, and the listeners below are attached within the same call.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // All twelve incident boxes forward their fixed priority and action with ticket type
        // INCIDENT.
        incidentP1Create.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P1, CREATE);
            }
        });

        incidentP1Update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P1, UPDATE);
            }
        });

        incidentP1Status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P1, STATUS);
            }
        });

        incidentP1Reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P1, REMINDER);
            }
        });


        incidentP2Create.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P2, CREATE);
            }
        });

        incidentP2Update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P2, UPDATE);
            }
        });

        incidentP2Status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P2, STATUS);
            }
        });

        incidentP2Reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P2, REMINDER);
            }
        });


        incidentP3Create.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P3, CREATE);
            }
        });

        incidentP3Update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P3, UPDATE);
            }
        });

        incidentP3Status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P3, STATUS);
            }
        });

        incidentP3Reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String org = buttonView.getTag().toString();
                updateArray(org, isChecked, INCIDENT, P3, REMINDER);
            }
        });

        // Off unchecks and disables all twelve boxes, and each uncheck goes through updateArray.
        // On re-enables them.
        incidentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    incidentP1Create.setChecked(false);
                    incidentP1Update.setChecked(false);
                    incidentP1Status.setChecked(false);
                    incidentP1Reminder.setChecked(false);
                    incidentP2Create.setChecked(false);
                    incidentP2Update.setChecked(false);
                    incidentP2Status.setChecked(false);
                    incidentP2Reminder.setChecked(false);
                    incidentP3Create.setChecked(false);
                    incidentP3Update.setChecked(false);
                    incidentP3Status.setChecked(false);
                    incidentP3Reminder.setChecked(false);
                    incidentP1Create.setEnabled(false);
                    incidentP1Update.setEnabled(false);
                    incidentP1Status.setEnabled(false);
                    incidentP1Reminder.setEnabled(false);
                    incidentP2Create.setEnabled(false);
                    incidentP2Update.setEnabled(false);
                    incidentP2Status.setEnabled(false);
                    incidentP2Reminder.setEnabled(false);
                    incidentP3Create.setEnabled(false);
                    incidentP3Update.setEnabled(false);
                    incidentP3Status.setEnabled(false);
                    incidentP3Reminder.setEnabled(false);
                } else {
                    incidentP1Create.setEnabled(true);
                    incidentP1Update.setEnabled(true);
                    incidentP1Status.setEnabled(true);
                    incidentP1Reminder.setEnabled(true);
                    incidentP2Create.setEnabled(true);
                    incidentP2Update.setEnabled(true);
                    incidentP2Status.setEnabled(true);
                    incidentP2Reminder.setEnabled(true);
                    incidentP3Create.setEnabled(true);
                    incidentP3Update.setEnabled(true);
                    incidentP3Status.setEnabled(true);
                    incidentP3Reminder.setEnabled(true);
                }
            }
        });

    }

    /**
     * Loads the saved settings off the main thread, with a blocking spinner. On the main thread it
     * then fills the radio choices, the per-type lists and the master set. A null result or a
     * missing group leaves the screen untouched.
     */
    private class FetchMailNotificationSettings extends AsyncTask<Void, Void, NotificationType> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the main
         * thread.
         */
        ProgressDialog progressDialog;

        /**
         * The spinner cannot be cancelled, so the user cannot act before the settings arrive.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MailNotificationActivity.this);
            progressDialog.setMessage("Fetching Notification Settings");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * The only step that runs on the background thread. All view work is left to
         * onPostExecute.
         */
        @Override
        protected NotificationType doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchMailNotification(MailNotificationActivity.this);
        }

        /**
         * Takes the fetched settings and drives the rest of the screen from them. Nothing further
         * happens unless all three group lists are present.
         */
        @Override
        protected void onPostExecute(NotificationType notificationType) {
            super.onPostExecute(notificationType);
            // Skips the dismiss if the activity is finishing or the dialog has already gone.
            if (!isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (notificationType != null) {
                // The radio buttons, the per-type lists and the master set are filled only when
                // the server returned all three groups. If any group is null, the screen keeps its
                // defaults.
                if ((notificationType.getSelf() != null) && (notificationType.getMycompany() != null) && (notificationType.getTcl() != null)) {
                    // The fields now refer to the server's own lists, which saveSettings may later
                    // clear and reuse.
                    selfArray = notificationType.getSelf();
                    mycompanyArray = notificationType.getMycompany();
                    tclArray = notificationType.getTcl();
                    // The group's choice follows from the number of entries. 64 or more selects
                    // All, zero selects None, and anything between selects Custom. For example, 10
                    // entries selects Custom. Each setChecked fires the group listener registered
                    // in onCreate, which shows or hides the custom panel.
                    if (selfArray.size() >= 64) {
                        selfAll.setChecked(true);
                    } else if (selfArray.size() == 0) {
                        selfNone.setChecked(true);
                    } else {
                        selfCustom.setChecked(true);
                    }
                    if (tclArray.size() >= 64) {
                        tclAll.setChecked(true);
                    } else if (tclArray.size() == 0) {
                        tclNone.setChecked(true);
                    } else {
                        tclCustom.setChecked(true);
                    }
                    if (mycompanyArray.size() >= 64) {
                        mycompanyAll.setChecked(true);
                    } else if (mycompanyArray.size() == 0) {
                        mycompanyNone.setChecked(true);
                    } else {
                        mycompanyCustom.setChecked(true);
                    }
                    // Splits each group's entries by ticket type into the committed per-type
                    // lists. An entry with any other ticket type id matches no case and is
                    // dropped. These lists are only appended to, so this split assumes it runs
                    // once per screen.
                    for (int i = 0; i < selfArray.size(); i++) {
                        MailNotification m = selfArray.get(i);
                        switch (m.getTicketTypeId()) {
                            case INCIDENT:
                                incidentSelf.add(m);
                                break;
                            case REQUEST:
                                requestSelf.add(m);
                                break;
                            case PROBLEM:
                                problemSelf.add(m);
                                break;
                            case CHANGEREQUEST:
                                changeSelf.add(m);
                                break;
                        }
                    }
                    for (int i = 0; i < tclArray.size(); i++) {
                        MailNotification m = tclArray.get(i);
                        switch (m.getTicketTypeId()) {
                            case INCIDENT:
                                incidentTcl.add(m);
                                break;
                            case REQUEST:
                                requestTcl.add(m);
                                break;
                            case PROBLEM:
                                problemTcl.add(m);
                                break;
                            case CHANGEREQUEST:
                                changeTcl.add(m);
                                break;
                        }
                    }
                    for (int i = 0; i < mycompanyArray.size(); i++) {
                        MailNotification m = mycompanyArray.get(i);
                        switch (m.getTicketTypeId()) {
                            case INCIDENT:
                                incidentMyCompany.add(m);
                                break;
                            case REQUEST:
                                requestMyCompany.add(m);
                                break;
                            case PROBLEM:
                                problemMyCompany.add(m);
                                break;
                            case CHANGEREQUEST:
                                changeMyCompany.add(m);
                                break;
                        }
                    }
                    // Builds the master set for All from the bundled asset. If the asset cannot be
                    // parsed, the exception is only printed and the previous master set stays.
                    try {
                        JSONObject jsonObject = new JSONObject(loadMapAsset());
                        masterNotificationType = new NotificationType();
                        // These local lists shadow the fields of the same names. The fields keep
                        // the server lists, and the new lists go only into the master set.
                        ArrayList<MailNotification> selfArray = new ArrayList<>();
                        ArrayList<MailNotification> tclArray = new ArrayList<>();
                        ArrayList<MailNotification> mycompanyArray = new ArrayList<>();
                        // The asset has one object holding an array per group, under the keys read
                        // here. The third key is the Tcl group.
                        JSONObject serviceResponseExc = jsonObject.optJSONObject("notificationTypeAndUserDataMapVO");
                        JSONArray mycompany = serviceResponseExc.optJSONArray("My Company Users");
                        JSONArray self = serviceResponseExc.optJSONArray("Self");
                        JSONArray tcl = serviceResponseExc.optJSONArray("Tata Communications Ltd");
                        // Copies five string fields from each element. org.json's optString gives
                        // an empty string for a missing key, so an entry never carries null from
                        // here.
                        for (int i = 0; i < self.length(); i++) {
                            MailNotification m = new MailNotification();
                            JSONObject jsonObject1 = self.optJSONObject(i);
                            m.setId(jsonObject1.optString("id"));
                            m.setNotificationTypeId(jsonObject1.optString("notificationTypeId"));
                            m.setPriorityId(jsonObject1.optString("priorityId"));
                            m.setTicketTypeId(jsonObject1.optString("ticketTypeId"));
                            m.setUserActionId(jsonObject1.optString("userActionId"));
                            selfArray.add(m);
                        }
                        for (int i = 0; i < tcl.length(); i++) {
                            MailNotification m = new MailNotification();
                            JSONObject jsonObject1 = tcl.optJSONObject(i);
                            m.setId(jsonObject1.optString("id"));
                            m.setNotificationTypeId(jsonObject1.optString("notificationTypeId"));
                            m.setPriorityId(jsonObject1.optString("priorityId"));
                            m.setTicketTypeId(jsonObject1.optString("ticketTypeId"));
                            m.setUserActionId(jsonObject1.optString("userActionId"));
                            tclArray.add(m);
                        }
                        for (int i = 0; i < mycompany.length(); i++) {
                            MailNotification m = new MailNotification();
                            JSONObject jsonObject1 = mycompany.optJSONObject(i);
                            m.setId(jsonObject1.optString("id"));
                            m.setNotificationTypeId(jsonObject1.optString("notificationTypeId"));
                            m.setPriorityId(jsonObject1.optString("priorityId"));
                            m.setTicketTypeId(jsonObject1.optString("ticketTypeId"));
                            m.setUserActionId(jsonObject1.optString("userActionId"));
                            mycompanyArray.add(m);
                        }
                        // The master set is assigned only after all three arrays have been read.
                        masterNotificationType.setSelf(selfArray);
                        masterNotificationType.setTcl(tclArray);
                        masterNotificationType.setMycompany(mycompanyArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the whole settings asset into a UTF-8 string. On an IOException it prints the trace
     * and returns null.
     */
    private String loadMapAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("notificationTypeAndUserDataMapVO.json");
            // The buffer is sized from available(), and the file is read with a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Applies one checkbox change to the working copies of one ticket type. It copies the three
     * Post lists of that type into locals, adds or removes the entry for the given group, and
     * writes all three back. Because the dialog pre-ticks before attaching its listeners, this
     * runs only for changes made after the dialog opened.
     */
    private void updateArray(String org, boolean isChecked, String ticketType, String priority, String Action) {
        // These locals shadow the fields of the same names, so the per-group fields used by the
        // fetch and by saveSettings are not touched here.
        ArrayList<MailNotification> selfArray = new ArrayList<>();
        ArrayList<MailNotification> tclArray = new ArrayList<>();
        ArrayList<MailNotification> mycompanyArray = new ArrayList<>();

        // Selects the working copies of the ticket type. Any other ticket type id leaves all three
        // locals empty.
        switch (ticketType) {
            case INCIDENT:
                selfArray.addAll(incidentSelfPost);
                tclArray.addAll(incidentTclPost);
                mycompanyArray.addAll(incidentMyCompanyPost);
                break;

            case REQUEST:
                selfArray.addAll(requestSelfPost);
                tclArray.addAll(requestTclPost);
                mycompanyArray.addAll(requestMyCompanyPost);
                break;

            case PROBLEM:
                selfArray.addAll(problemSelfPost);
                tclArray.addAll(problemTclPost);
                mycompanyArray.addAll(problemMyCompanyPost);
                break;

            case CHANGEREQUEST:
                selfArray.addAll(changeSelfPost);
                tclArray.addAll(changeTclPost);
                mycompanyArray.addAll(changeMyCompanyPost);
                break;
        }

        // Builds a new entry with no id. Its notification type id comes from the group: "1" for
        // Self, "2" for Tcl, "3" for MyCompany. For example, ticking Critical Update for Tcl in
        // the change dialog adds action "2", ticket "4", type "2", priority "1".
        if (isChecked) {
            MailNotification m = new MailNotification();
            switch (org) {
                case SELF:
                    m.setUserActionId(Action);
                    m.setTicketTypeId(ticketType);
                    m.setNotificationTypeId("1");
                    m.setPriorityId(priority);
                    // contains() uses MailNotification.equals, so a second tick of the same box
                    // adds a duplicate only if that equals does not match the two entries.
                    if (!selfArray.contains(m)) {
                        selfArray.add(m);
                    }
                    break;
                case TCL:
                    m.setUserActionId(Action);
                    m.setTicketTypeId(ticketType);
                    m.setNotificationTypeId("2");
                    m.setPriorityId(priority);
                    if (!tclArray.contains(m)) {
                        tclArray.add(m);
                    }
                    break;
                case MYCOMPANY:
                    m.setUserActionId(Action);
                    m.setTicketTypeId(ticketType);
                    m.setNotificationTypeId("3");
                    m.setPriorityId(priority);
                    if (!mycompanyArray.contains(m)) {
                        mycompanyArray.add(m);
                    }
                    break;
            }
        } else {
            // Unchecking removes every entry of the group that matches on action, ticket type and
            // priority, whatever its id or notification type id. This covers both entries from the
            // server and entries added here.
            switch (org) {
                case SELF:
                    for (Iterator<MailNotification> iter = selfArray.iterator(); iter.hasNext(); ) {
                        MailNotification m = iter.next();
                        // This compares against the entry's own strings. An entry received with a
                        // missing field holds an empty string, which never matches a constant.
                        if (m.getUserActionId().equals(Action) && (m.getTicketTypeId().equals(ticketType)) && (m.getPriorityId().equals(priority))) {
                            iter.remove();
                        }
                    }
                    break;
                case TCL:
                    for (Iterator<MailNotification> iter = tclArray.iterator(); iter.hasNext(); ) {
                        MailNotification m = iter.next();
                        if (m.getUserActionId().equals(Action) && (m.getTicketTypeId().equals(ticketType)) && (m.getPriorityId().equals(priority))) {
                            iter.remove();
                        }
                    }
                    break;
                case MYCOMPANY:
                    for (Iterator<MailNotification> iter = mycompanyArray.iterator(); iter.hasNext(); ) {
                        MailNotification m = iter.next();
                        if (m.getUserActionId().equals(Action) && (m.getTicketTypeId().equals(ticketType)) && (m.getPriorityId().equals(priority))) {
                            iter.remove();
                        }
                    }
                    break;
            }
        }

        // Writes all three groups back for the ticket type. The two groups that were not touched
        // are simply restored to the same contents.
        switch (ticketType) {
            case INCIDENT:
                incidentSelfPost.clear();
                incidentTclPost.clear();
                incidentMyCompanyPost.clear();

                incidentSelfPost.addAll(selfArray);
                incidentTclPost.addAll(tclArray);
                incidentMyCompanyPost.addAll(mycompanyArray);

                break;
            case REQUEST:
                requestSelfPost.clear();
                requestTclPost.clear();
                requestMyCompanyPost.clear();

                requestSelfPost.addAll(selfArray);
                requestTclPost.addAll(tclArray);
                requestMyCompanyPost.addAll(mycompanyArray);

                break;
            case PROBLEM:
                problemSelfPost.clear();
                problemTclPost.clear();
                problemMyCompanyPost.clear();

                problemSelfPost.addAll(selfArray);
                problemTclPost.addAll(tclArray);
                problemMyCompanyPost.addAll(mycompanyArray);

                break;
            case CHANGEREQUEST:
                changeSelfPost.clear();
                changeTclPost.clear();
                changeMyCompanyPost.clear();

                changeSelfPost.addAll(selfArray);
                changeTclPost.addAll(tclArray);
                changeMyCompanyPost.addAll(mycompanyArray);

                break;
        }
    }

    /**
     * Posts the chosen settings off the main thread, with a blocking spinner, then reports the
     * outcome in a toast.
     */
    private class SaveSettings extends AsyncTask<Void, Void, ResponseStatus> {

        NotificationType notificationType;
        ProgressDialog progressDialog;

        /**
         * Keeps the payload built by saveSettings, so the background call uses exactly what was
         * chosen when save was pressed.
         */
        public SaveSettings(NotificationType notificationType) {
            this.notificationType = notificationType;
        }

        /**
         * A spinner that cannot be cancelled blocks further input until the response arrives.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MailNotificationActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Updating Email Settings . . .");
            progressDialog.show();
        }

        /**
         * The only call made off the main thread. A null result is treated as a failure in
         * onPostExecute.
         */
        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            return NetworkManager.getInstance().updateNotificationSettings(MailNotificationActivity.this, notificationType);
        }

        /**
         * Dismisses the spinner only if the activity is not finishing and the dialog is still
         * showing, then tells the user the result.
         */
        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (!isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Shows the server's message when there is a response, and a fixed error text
            // otherwise. Nothing on screen is reset either way, so a failed save can be retried
            // with the same choices.
            if (responseStatus != null) {
                Toast.makeText(MailNotificationActivity.this, responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MailNotificationActivity.this, "Error Occured, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
