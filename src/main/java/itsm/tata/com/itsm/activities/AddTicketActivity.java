package itsm.tata.com.itsm.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.AttachmentAdapter;
import itsm.tata.com.itsm.adapters.CiListAdapter;
import itsm.tata.com.itsm.adapters.NothingSelectedSpinnerAdapter;
import itsm.tata.com.itsm.fragments.ContactsDialogFragment;
import itsm.tata.com.itsm.interfaces.AddAttachment;
import itsm.tata.com.itsm.interfaces.AttachmentInterface;
import itsm.tata.com.itsm.models.AssigneeGroup;
import itsm.tata.com.itsm.models.CIBasicInfo;
import itsm.tata.com.itsm.models.ConfigItem;
import itsm.tata.com.itsm.models.Contact;
import itsm.tata.com.itsm.models.Customer;
import itsm.tata.com.itsm.models.IssueType;
import itsm.tata.com.itsm.models.Priority;
import itsm.tata.com.itsm.models.Ticket;
import itsm.tata.com.itsm.models.Urgency;
import itsm.tata.com.itsm.utils.CacheHelper;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class AddTicketActivity extends AppCompatActivity implements View.OnClickListener,
        AttachmentInterface, AddAttachment, ContactsDialogFragment.OnFragmentInteractionListener{
    /**
     * Log tag for the debug lines written while listing customers, choosing an issue type and
     * receiving the created ticket id.
     */
    private static final String TAG = "AddIncident";
    Context context;
    /**
     * Read from the "Is_Incident" extra in onCreate before initializeViews, which unboxes it for
     * the title. It chooses between createIncident and createRequest, the result code and whether
     * the confirm dialog shows the priority row.
     */
    private Boolean mIsIncident;
    private TextView mCustomerSpinner, selectCi;
    private TextView mIssueTv, mContactTv, mCCMAilTv;
    private LinearLayout fileLayout;
    private EditText mDescriptionEditText;
    private RecyclerView mAttachmentList;
    private LinearLayout galleryLayout;
    private LinearLayout cameraLayout;
    private LinearLayout cancelLayout;
    private EditText shortDescription;
    private EditText longDescription;
    private TextView mSummary, noCiText;
    private BottomSheetDialog bottomSheetDialog;
    private String mTitle = "";
    private String createdBy = "";
    private String mDescription = "";
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult switch on when the
     * attachment pickers and permission prompts return.
     */
    private static final int INCIDENT_CODE = 2;
    private static final int REQUEST_CODE = 3;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 1;
    private static final int GALLERY_PERMISSION_CODE = 5;
    private static final int PERMISSIONS_CAMERA_CODE = 9;
    private static final int FILE_SELECT_CODE = 0;
    private static final int SELECTED_PIC = 6;
    private static final int CAPTURE_IMAGE_REQUEST = 4;
    /**
     * Progress dialog shared by the engineer lookup chain. GetAssigneeGroupTask shows it,
     * GetPriorityTask dismisses it, and every early exit or null result along the chain dismisses
     * it too, so it does not stay on screen.
     */
    private ProgressDialog progressDialogIssue;
    private NetworkAvailability networkAvailability;
    private String mTicketId;
    private String ciIp, ciName;
    private RecyclerView ciRecyclerView;
    private Spinner spinnerImpact;
    private Spinner defaultCiSpinner;
    private AppCompatSpinner multipleCustomerSpinner;
    private ImageButton proceedConfirm;
    private SpinnerDialog customerSpinnerDialog;
    private SpinnerDialog issueSpinerDialog;
    private SpinnerDialog contactSpinnerDialog;
    private Button submit;
    private FileAccessPermission fileAccessPermission;
    private String mContactName;
    private String mContactEmailId;
    private String mTicketCategory;
    /**
     * Customer name starts as "" because the CI and contact click handlers call equals("") on it
     * to check that a customer was chosen.
     */
    private String mContactNo = "", mCustomerName = "", mIssueType, mIssueTypeValue;
    private String mAssigneeGroupName, mConfigName = "";
    /**
     * An empty mImpactId means no impact chosen in the customer flow; both the submit click and
     * SubmitTicketDetails reject it. mSupportTypeId is reset to "1" by refreshView.
     */
    private String mCustomerId, mConfigId, mEngagementId, mImpactId = "", mImpact="", mPriorityId, mUrgencyId, mSupportTypeId = "1";
    private String mPriorityName, mUrgencyName;
    private String mCCMail;
    /**
     * The default-list CI and the searched (related) CI are held apart so the DONE button of the
     * CI dialog can commit whichever tab is selected, without the other tab's choice overwriting
     * it.
     */
    private String mDefaultCi, mDefaultCiConfigName, mAssetCi, mAssetConfigName;
    /**
     * Sent only in the engineer create calls. attachments holds uploaded ids parsed to Integer and
     * stays index-aligned with attachment_file_names, which the confirm dialog lists.
     */
    private ArrayList<String> faqs = new ArrayList<>();
    private ArrayList<Integer> attachments = new ArrayList<>();
    private ArrayList<String> attachment_file_names = new ArrayList<>();
    private AttachmentAdapter attachmentAdapter;
    /**
     * Built before each fetchIssueType call, because invokeFetchIssueType executes whatever task
     * is stored here. A new instance is needed each time, since an AsyncTask can run only once.
     */
    private FetchIssueType mFetchIssueType;
    /**
     * Result codes passed to setResult when creation succeeds: 2 for an incident, 3 for a request.
     */
    private static final int INCIDENT_CREATED = 2;
    private static final int REQUEST_CREATED =3;
    private TextView customerHeading;
    private SharedPrefUtil sharedPrefUtil;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Must run after setContentView and ButterKnife.bind, because the toolbar and every
     * findViewById lookup resolve against the inflated layout. It looks up the views of both
     * flows, and onCreate then wires the listeners for one flow.
     */
    private void initializeViews(){
        setSupportActionBar(toolbar);
        setTitle(mIsIncident ? "Create Incident" : "Create Request");
        // Shows a close icon as the up button; the home item is routed to onBackPressed, which
        // asks before leaving. requireNonNull throws if no action bar was set by
        // setSupportActionBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        // Kept as a field because the token callbacks and dialogs created later need a Context.
        context = this;
        networkAvailability = new NetworkAvailability(context);
        progressDialogIssue = new ProgressDialog(this);
        mCustomerSpinner = findViewById(R.id.customer_spinner);
        mIssueTv = findViewById(R.id.issue_type_tv);
        mContactTv = findViewById(R.id.contact_name_tv);
        mCCMAilTv = findViewById(R.id.cc_mail_tv);
        mDescriptionEditText = findViewById(R.id.description);
        mAttachmentList = findViewById(R.id.attachment_list);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAttachmentList.setLayoutManager(mLayoutManager);
        mSummary = findViewById(R.id.summary);
        selectCi = findViewById(R.id.select_ci);
        spinnerImpact = findViewById(R.id.spinner_impact);
        shortDescription = findViewById(R.id.short_description);
        longDescription = findViewById(R.id.long_description);
        proceedConfirm = findViewById(R.id.proceed_add_ticket);
        multipleCustomerSpinner = findViewById(R.id.multiple_customer_spinner);
        customerHeading = findViewById(R.id.add_ticket_customer_heading);
        // The permission helper drives gallery, camera and file picking; its results come back
        // through onRequestPermissionsResult, onActivityResult and postAttachment.
        fileAccessPermission = new FileAccessPermission(context, null);
        submit = findViewById(R.id.submit);

        mIssueTv.setOnClickListener(this);

        // The attachment bottom sheet is built once per activity. Each row only starts a
        // permission check; the sheet is dismissed in onActivityResult and
        // onRequestPermissionsResult when the system answers, or by the cancel row.
        if(bottomSheetDialog == null){
            bottomSheetDialog = new BottomSheetDialog(this);
            View bottomsheetView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_attachment, null);
            bottomSheetDialog.setContentView(bottomsheetView);
            cameraLayout = bottomsheetView.findViewById(R.id.camera_layout);
            galleryLayout = bottomsheetView.findViewById(R.id.gallery_layout);
            fileLayout = bottomsheetView.findViewById(R.id.file_layout);
            cancelLayout = bottomsheetView.findViewById(R.id.cancel_layout);
            galleryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fileAccessPermission.checkPermissionGallery(null);
                }
            });
            cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fileAccessPermission.checkPermissionCamera(null);
                }
            });
            fileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fileAccessPermission.checkPermission(null);
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
        }
    }

    /**
     * Chooses the layout from the user type and wires one of the two flows. The user type is
     * loaded from preferences when Constants.userType is still null, and this must happen before
     * the equals checks below, or they would throw.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefUtil = new SharedPrefUtil(this);
        if (Constants.userType == null)
            Constants.userType = sharedPrefUtil.getString("USERTYPE", "");
        // Read before initializeViews because setTitle there unboxes mIsIncident; a missing extra
        // yields a request form.
        mIsIncident = getIntent().getBooleanExtra("Is_Incident", false);
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM"))
            setContentView(R.layout.activity_add_ticket_customer);
        else
            setContentView(R.layout.activity_add_ticket);
        ButterKnife.bind(this);
        initializeViews();
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            submit.setOnClickListener(this);
            // The "customer_ids" preference holds a JSON object of customer id to name. It is
            // split into two parallel lists filled in the same iteration, so a spinner position
            // indexes both. Example: {"10":"A","11":"B"} gives ids [10,11] and names [A,B], and
            // picking position 1 sets mCustomerId "11" and mCustomerName "B". If the preference is
            // absent, no customer can be chosen and no issue types load.
            String customerIdsIncident = sharedPrefUtil.getString("customer_ids", null);
            final ArrayList<String> customerIds = new ArrayList<>();
            final ArrayList<String> customerNames = new ArrayList<>();
            if (customerIdsIncident != null) {
                HashMap<String, String> allIds = new Gson().fromJson(customerIdsIncident, new TypeToken<HashMap<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : allIds.entrySet()) {
                    customerIds.add(entry.getKey());
                    customerNames.add(entry.getValue());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                        R.layout.layout_group_spinner, customerNames);
                multipleCustomerSpinner.setAdapter(dataAdapter);
                multipleCustomerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Clears the previous customer's issue dialog so the issue field shows
                        // nothing until the new customer's list arrives from FetchIssueType.
                        issueSpinerDialog = null;
                        mCustomerId = customerIds.get(position);
                        mCustomerName = customerNames.get(position);
                        mFetchIssueType = new FetchIssueType(mCustomerId, null);
                        fetchIssueType();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // With one customer the picker and its heading are hidden and issue types are
                // fetched straight away for that customer.
                if (customerIds.size() == 1){
                    multipleCustomerSpinner.setVisibility(View.GONE);
                    customerHeading.setVisibility(View.GONE);
                    mCustomerId = customerIds.get(0);
                    mCustomerName = customerNames.get(0);
                    mFetchIssueType = new FetchIssueType(mCustomerId, null);
                    fetchIssueType();
                }
            }
            // Impact options for the customer flow. They are wrapped in
            // NothingSelectedSpinnerAdapter, and the listener treats position 0 as the placeholder
            // row, hence position-1.
            final ArrayList<String> spinnerArray = new ArrayList<>();
            spinnerArray.add("Low");
            spinnerArray.add("Medium");
            spinnerArray.add("High");
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                    getBaseContext(), R.layout.simple_spinner_item, spinnerArray);
            spinnerImpact.setAdapter(
                    new NothingSelectedSpinnerAdapter(
                            spinnerArrayAdapter,
                            R.layout.spinner_row_nothing_selected,
                            AddTicketActivity.this)
            );
            spinnerImpact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the label to an impact id. Example: "High" sits at position 3,
                    // spinnerArray.get(2) is "High", so mImpactId becomes "1"; Medium gives "2"
                    // and Low gives "3". Choosing the placeholder leaves the previous value.
                    if (position > 0) {
                        switch (spinnerArray.get(position-1)) {
                            case "High":
                                mImpactId = "1";
                                break;
                            case "Medium":
                                mImpactId = "2";
                                break;
                            case "Low":
                                mImpactId = "3";
                                break;
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        else {
            // Engineer flow: the customer, CI, contact and CC fields each open a picker from
            // onClick, and the customer list is loaded once here.
            proceedConfirm.setOnClickListener(this);
            selectCi.setOnClickListener(this);
            mCustomerSpinner.setOnClickListener(this);
            mContactTv.setOnClickListener(this);
            mCCMAilTv.setOnClickListener(this);
            selectCi.setOnClickListener(this);
            // Without network the customer list is never fetched, so customerSpinnerDialog stays
            // null and tapping the customer field does nothing.
            if (!networkAvailability.isNetworkAvailable()) {
                networkAvailability.displayNoNetwork();
                return;
            }
            NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeFetchCustomer(accessToken, idToken, ex));
        }
    }

    /**
     * Precondition: mFetchIssueType must already hold a fresh task for the current customer and
     * CI, since the token callback executes it.
     */
    private void fetchIssueType() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeFetchIssueType(accessToken, idToken, ex));
    }

    /**
     * The token, id token and exception from fetchToken are not used here; the task starts in
     * every case, and NetworkManager is handed the activity inside the task.
     */
    private void invokeFetchCustomer(String accessToken, String idToken, AuthorizationException ex) {
        new FetchCustomerTask().execute();
    }

    /**
     * Executes the task prepared by the caller; calling this twice for the same task instance
     * would make AsyncTask throw.
     */
    private void invokeFetchIssueType(String accessToken, String idToken, AuthorizationException ex) {
            mFetchIssueType.execute();
    }

    /**
     * Clears state in two tiers. "CUSTOMER_REFRESH" also wipes the contact, CC, CI, engagement and
     * impact, which all depend on the customer. Any other string ("CI_REFRESH", "ISSUE_CHANGE",
     * "") clears only issue-derived values, lookup results and ticket text. Callers set the new
     * selection after this returns, because it nulls mTitle and mDescription.
     */
    private void refreshView(String event) {
        if (event.equals("CUSTOMER_REFRESH")) {
            mCCMAilTv.setText("");
            mCustomerName = "";
            mContactNo = "";
            mContactEmailId = null;
            mContactName = null;
            mCCMail = null;
            mConfigId = null;
            mContactTv.setText(getResources().getText(R.string.select_contact_name));
            selectCi.setText(getResources().getText(R.string.select_ci));
            mConfigName = "";
            mEngagementId = null;
            mImpactId = "";
            mImpact = "";
        }
        mIssueTv.setText(getResources().getString(R.string.PleaseSelectIssue));
        mIssueType = null;
        mIssueTypeValue = null;
        mUrgencyId = null;
        mPriorityId = null;
        mUrgencyName = null;
        mPriorityName = null;
        mAssigneeGroupName = null;
        mSupportTypeId = "1";
        mTicketId = null;
        mTitle = null;
        mDescription = null;
        mTicketCategory = null;
        // Only engineers have the auto-built summary shown, so only they have it cleared.
        if (Constants.userType.equals("ENG")) {
            mSummary.setText("");
        }
    }

    /**
     * Opens the CI picker with two tabs. The default tab is a spinner filled by
     * FetchConfigurationItemTask, started after the dialog shows; the related tab searches by
     * hostname or IP through FetchConfigList. The recycler, spinner and empty-text views are
     * stored in fields because those tasks fill them after this method returns.
     */
    private void showCiLayout() {
        View bottomsheetView = LayoutInflater.from(this).inflate(R.layout.select_ci, new LinearLayout(context), false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(bottomsheetView);
        // A null listener is set so the button exists; onShow then replaces the button's click
        // handler, which keeps the dialog open when validation fails instead of auto-dismissing.
        dialogBuilder.setPositiveButton("DONE", null);
        ciRecyclerView = bottomsheetView.findViewById(R.id.ci_recycler);
        defaultCiSpinner = bottomsheetView.findViewById(R.id.default_ci_spinner);
        noCiText = bottomsheetView.findViewById(R.id.no_ci_text);

        LinearLayout linearLayout = bottomsheetView.findViewById(R.id.related_ci_layout);
        final RadioButton defaultSwitch = bottomsheetView.findViewById(R.id.ci_default_switch);
        final RadioButton relatedSwitch = bottomsheetView.findViewById(R.id.ci_related_switch);
        RadioGroup segmentedControl = bottomsheetView.findViewById(R.id.segmented_control_ci);
        final EditText ciHostnameEt = bottomsheetView.findViewById(R.id.ci_hostname_text);
        final EditText ciIpEt = bottomsheetView.findViewById(R.id.ci_ip_text);
        final Spinner ipSpinner = bottomsheetView.findViewById(R.id.ci_ip_select);
        final Button ciSearch = bottomsheetView.findViewById(R.id.ci_search);
        // Shows the spinner for the default tab or the search layout for the related tab, and
        // swaps the white and black label colours to mark the active side.
        segmentedControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ci_default_switch:
                        defaultCiSpinner.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        defaultSwitch.setTextColor(getResources().getColor((android.R.color.white)));
                        relatedSwitch.setTextColor(getResources().getColor((android.R.color.black)));
                        break;
                    case R.id.ci_related_switch:
                        defaultCiSpinner.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                        relatedSwitch.setTextColor(getResources().getColor((android.R.color.white)));
                        defaultSwitch.setTextColor(getResources().getColor((android.R.color.black)));
                        break;
                }
            }
        });

        // Maps the IP-type spinner position to the field name sent with a search. Example:
        // position 2 stores "backupip". The value is kept in ipField[0] and read when the token
        // for the search arrives.
        ipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0 : ipField[0] = "ip";
                        break;
                    case 1 : ipField[0] = "productionip";
                        break;
                    case 2 : ipField[0] = "backupip";
                        break;
                    case 3 : ipField[0] = "managementip";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
        }
        });

        // A search needs a hostname or an IP. Both are copied into fields because
        // invokeFetchConfigList reads them later, when the token callback fires.
        ciSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ciName = ciHostnameEt.getText().toString();
                ciIp = ciIpEt.getText().toString();
                if (ciName.isEmpty()&& ciIp.isEmpty()){
                    Toast.makeText(AddTicketActivity.this, "Please Fill either of the fields and try again . . .", Toast.LENGTH_SHORT).show();
                }else {
                    if (!networkAvailability.isNetworkAvailable()) {
                        networkAvailability.displayNoNetwork();
                        return;
                    }
                    NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeFetchConfigList(accessToken, idToken, ex));
                }
            }
        });


        dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Commits the selection from the tab that is checked. Each branch clears
                // issue-level state, because issue types depend on the CI, then refetches issue
                // types for the customer and the chosen CI. The engagement and impact were already
                // stored when the CI was picked in the spinner or through setmAssetCi.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(relatedSwitch.isChecked()) {
                            if (mAssetCi != null) {
                                refreshView("CI_REFRESH");
                                mConfigId = mAssetCi;
                                mConfigName = mAssetConfigName;
                                selectCi.setText(mConfigName);
                                alertDialog.dismiss();
                                mFetchIssueType = new FetchIssueType(mCustomerId, mConfigId);
                                fetchIssueType();
                            }else {
                                Toast.makeText(AddTicketActivity.this, "Please Select a related CI", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            if (mDefaultCi != null) {

                                refreshView("CI_REFRESH");
                                mConfigId = mDefaultCi;
                                mConfigName = mDefaultCiConfigName;
                                selectCi.setText(mConfigName);
                                alertDialog.dismiss();
                                mFetchIssueType = new FetchIssueType(mCustomerId, mConfigId);
                                fetchIssueType();

                            }else {
                                Toast.makeText(AddTicketActivity.this, "Please Select a default CI", Toast.LENGTH_SHORT).show();
                            }

                        }


                    }
                });

            }
        });
        alertDialog.show();
        // The default CI list is fetched each time the dialog opens; without network the dialog
        // stays open with an empty spinner.
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeFetchConfigurationItemTask(accessToken, idToken, ex));
    }

    /**
     * One-element holder for the IP column chosen in the CI search; null until the spinner reports
     * a selection.
     */
    String[] ipField = new String[1];
    /**
     * Like the other invoke methods, it reads field values when the token arrives, not when the
     * user clicked, so later edits before the callback are the ones sent.
     */
    void invokeFetchConfigList(String accessToken, String idToken, AuthorizationException ex) {
        new FetchConfigList(ciName, ciIp, ipField[0]).execute();
    }

    void invokeAssigneeGroupTask(String accessToken, String idToken, AuthorizationException ex) {
        new GetAssigneeGroupTask(mIssueTypeValue).execute();
    }

    /**
     * Passes null related CIs; the customer flow ignores the title and description arguments and
     * reads mTitle and mDescription itself.
     */
    void invokeSubmitTicketDetails(String accessToken, String idToken, AuthorizationException ex) {
        new SubmitTicketDetails(mTitle, mDescription, createdBy, null).execute();
    }

    /**
     * Runs after GetUrgencyTask has stored mUrgencyId and, when missing, the default impact.
     */
    void invokePriorityTask(String accessToken, String idToken, AuthorizationException ex) {
        new GetPriorityTask(mUrgencyId, mImpactId).execute();
    }

    void invokeUrgencyTask(String accessToken, String idToken, AuthorizationException ex) {
        new GetUrgencyTask(mEngagementId, mIssueTypeValue).execute();
    }

    void invokeFetchConfigurationItemTask(String accessToken, String idToken, AuthorizationException ex) {
        new FetchConfigurationItemTask().execute();
    }

    /**
     * Records a CI chosen from the search results along with its engagement and impact.
     * mEngagementId and the impact fields are overwritten at once, before DONE is pressed, while
     * mAssetCi is committed to mConfigId only by DONE on the related tab.
     */
    public void setmAssetCi(String mAssetCi, String mAssetConfigName, String mEngagementId, String mImpactId , String mImpact) {
        this.mAssetCi = mAssetCi;
        this.mAssetConfigName = mAssetConfigName;
        this.mEngagementId = mEngagementId;
        this.mImpactId = mImpactId;
        this.mImpact = mImpact;
    }

    /**
     * Summarises the engineer's choices before submit, showing "-" for any null field. Attachments
     * are listed one per entry with a bullet prefix and a blank line between them. Confirm calls
     * createTicket; cancel only closes the dialog, keeping all state.
     */
    @SuppressLint("SetTextI18n")
    private void showConfirmDialog(){
        View confirmView = LayoutInflater.from(this).inflate(R.layout.layout_confirm_ticket, new LinearLayout(context), false);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(confirmView);
        StringBuilder displayFileString = new StringBuilder();
        if (attachment_file_names.size() > 0) {
            for (int j = 0; j < attachment_file_names.size(); j++) {
                displayFileString.append(context.getResources().getString(R.string.dot)).append(" ");
                displayFileString.append(attachment_file_names.get(j)).append("\n\n");
            }
            displayFileString = new StringBuilder(displayFileString.toString());
        }
        TextView mConfirmCustomer, mConfirmIssue, mConfirmContact, mConfirmPriority, mConfirmCi, mConfirmGroup, mConfirmAttachment, mConfirmImpact, mConfirmUrgency;
        mConfirmCustomer = confirmView.findViewById(R.id.confirm_customer);
        mConfirmIssue = confirmView.findViewById(R.id.confirm_issue);
        mConfirmContact = confirmView.findViewById(R.id.confirm_contact);
        mConfirmPriority = confirmView.findViewById(R.id.confirm_priority);
        mConfirmCi = confirmView.findViewById(R.id.confirm_ci);
        mConfirmGroup = confirmView.findViewById(R.id.confirm_group);
        mConfirmImpact = confirmView.findViewById(R.id.confirm_impact);
        mConfirmUrgency = confirmView.findViewById(R.id.confirm_urgency);
        mConfirmAttachment = confirmView.findViewById(R.id.confirm_attachment_name);
        LinearLayout mPriorityLayout = confirmView.findViewById(R.id.confirm_priority_layout);

        mConfirmCustomer.setText(mCustomerName != null ? mCustomerName : "-");
        mConfirmIssue.setText(mIssueType != null ? mIssueType : "-");
        mConfirmContact.setText(mContactName != null ? mContactName : "-");
        mConfirmAttachment.setText(displayFileString.toString());
        // Requests hide the priority row, but its text is still set below.
        if (!mIsIncident){
            mPriorityLayout.setVisibility(View.GONE);
        }
        mConfirmPriority.setText(mPriorityName != null ? mPriorityName : "-");
        mConfirmCi.setText(mConfigName != null ? mConfigName : "-");
        mConfirmGroup.setText(mAssigneeGroupName != null ? mAssigneeGroupName : "-");
        mConfirmImpact.setText(mImpact != null ? mImpact : "-");
        mConfirmUrgency.setText(mUrgencyName != null ? mUrgencyName : "-");

        // Priority colour: "P1" and "P2" (any case) share a drawable, "P3" has its own, and any
        // other label falls to the lowest-priority drawable.
        if (mIsIncident){
            if (mPriorityName != null) {
                if (mPriorityName.equalsIgnoreCase("P1"))
                    mConfirmPriority.setBackgroundResource(R.drawable.p1p2_circle);
                else if (mPriorityName.equalsIgnoreCase("P2"))
                    mConfirmPriority.setBackgroundResource(R.drawable.p1p2_circle);
                else if (mPriorityName.equalsIgnoreCase("P3")){
                    mConfirmPriority.setBackgroundResource(R.drawable.p3_circle);}
                else
                    mConfirmPriority.setBackgroundResource(R.drawable.p4p5_circle);
            }
        }
        alertDialog.setTitle("Confirm creating Ticket");
        alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createTicket();
                dialog.dismiss();
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * First step of the engineer lookup chain started by choosing an issue type: assignee group,
     * then GetUrgencyTask, then GetPriorityTask. A null result or lost network stops the chain and
     * dismisses the shared progress dialog.
     */
    private class GetAssigneeGroupTask extends AsyncTask<Void, Void, AssigneeGroup> {
        String reportedIssueTypeId;

        GetAssigneeGroupTask(String reportedIssueTypeId) {
            this.reportedIssueTypeId = reportedIssueTypeId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot change fields while the chained lookups are still
            // writing them.
            progressDialogIssue.setCancelable(false);
            progressDialogIssue.setMessage("Please wait...");
            progressDialogIssue.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialogIssue.show();
        }

        @Override
        protected AssigneeGroup doInBackground(Void... voids) {
            AssigneeGroup assigneeGroup = NetworkManager.getInstance().getAssigneeGroup(AddTicketActivity.this, reportedIssueTypeId);
            return assigneeGroup;
        }

        @Override
        protected void onPostExecute(AssigneeGroup assigneeGroup) {
            super.onPostExecute(assigneeGroup);
            // Only the group name is kept; it is shown in the confirm dialog.
            if (assigneeGroup != null) {
                mAssigneeGroupName = assigneeGroup.getName();
                if (!networkAvailability.isNetworkAvailable()) {
                    networkAvailability.displayNoNetwork();
                    progressDialogIssue.dismiss();
                    return;
                }
                NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeUrgencyTask(accessToken, idToken, ex));
            } else {
                progressDialogIssue.dismiss();
            }
        }
    }

    /**
     * Sends the ticket. Its fields capture the constructor arguments, but the customer flow reads
     * the activity's mTitle and mDescription directly, while the engineer flow uses the
     * description argument with mTitle.
     */
    private class SubmitTicketDetails extends AsyncTask<Void, Void, Ticket> {
        String title;
        String description;
        String createdBy;
        ArrayList<String> relatedCis;
        ProgressDialog progressDialog;

        SubmitTicketDetails(String title, String description, String createdBy, ArrayList<String> relatedCis) {
            this.title = title;
            this.description = description;
            this.createdBy = createdBy;
            this.relatedCis = relatedCis;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddTicketActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected Ticket doInBackground(Void... voids) {
            // Customer-flow guard: an empty impact or issue type returns null, leaving the form
            // open with no message. mIssueType must be non-null, which the submit click ensures
            // before any task starts.
            if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                if (!mImpactId.equals("") && shortDescription != null && !mIssueType.equals("")) {
                    if (mIsIncident)
                        return NetworkManager.getInstance().createIncident(AddTicketActivity.this, mCustomerId, null,
                                mIssueTypeValue, null, mTitle, mDescription, null, null,
                                null, null, null, null, null,
                                null, mImpactId, null, null, null,
                                null, attachments, null);
                    else
                        return NetworkManager.getInstance().createRequest(AddTicketActivity.this, mCustomerId, null,
                                mIssueTypeValue, null, mTitle, mDescription, null, null,
                                null, null, null, null, null,
                                null, mImpactId, null, null, null,
                                null, attachments, null);
                }
            }
            else {
                // Engineer flow passes every collected field, including contact, CC, urgency,
                // priority, FAQs and related CIs.
                if (mIsIncident)
                    return NetworkManager.getInstance().createIncident(AddTicketActivity.this, mCustomerId, mEngagementId,
                            mIssueTypeValue, mConfigId, mTitle, description, mPriorityId, mContactName,
                            mContactEmailId, mContactNo, mCCMail, "23", mSupportTypeId,
                            createdBy, mUrgencyId, mImpactId, "2", mTicketCategory, faqs, attachments, relatedCis);
                else
                   return NetworkManager.getInstance().createRequest(AddTicketActivity.this, mCustomerId, mEngagementId,
                           mIssueTypeValue, mConfigId, mTitle, description, mPriorityId, mContactName,
                           mContactEmailId, mContactNo, mCCMail, "23", mSupportTypeId,
                           createdBy, mUrgencyId, mImpactId, "2", mTicketCategory, faqs, attachments, relatedCis);
            }
            return null;
        }

        /**
         * Success needs a non-null ticket id: the id and ticket type are returned to the caller
         * and the activity finishes. For incidents, both cached group-filtered ticket maps are
         * replaced with empty ones. A server message is shown even after a successful finish; a
         * null ticket gives no feedback beyond the dialog closing.
         */
        @Override
        protected void onPostExecute(Ticket ticket) {
            super.onPostExecute(ticket);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (ticket != null) {
                if (ticket.getId() != null) {
                    mTicketId = ticket.getId();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("TICKET_ID", mTicketId);
                    returnIntent.putExtra("Is_Incident", mIsIncident);
                    Log.d(TAG, "ticket id  : " + mTicketId);
                    if (mIsIncident) {
                        setResult(INCIDENT_CREATED, returnIntent);
                        CacheHelper.getInstance().setIncidentGroupFilterTicketList(new HashMap<>());
                        CacheHelper.getInstance().setRequestGroupFilterTicketList(new HashMap<>());
                    } else {
                        setResult(REQUEST_CREATED, returnIntent);
                    }
                    finish();
                }
                if (ticket.getMessage() != null && !ticket.getMessage().isEmpty()) {
                    Toast.makeText(AddTicketActivity.this, ticket.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Second step of the engineer chain; it runs without its own dialog, so progressDialogIssue
     * stays up from the group lookup.
     */
    private class GetUrgencyTask extends AsyncTask<Void, Void, Urgency> {
        String engagementId, issueTypeId;

        GetUrgencyTask(String engagementId, String issueTypeId) {
            this.engagementId = engagementId;
            this.issueTypeId = issueTypeId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Urgency doInBackground(Void... voids) {
            Urgency urgency = NetworkManager.getInstance().getUrgency(AddTicketActivity.this, engagementId, issueTypeId);
            return urgency;
        }

        @Override
        protected void onPostExecute(Urgency urgency) {
            super.onPostExecute(urgency);
            if (urgency != null) {
                mUrgencyId = urgency.getValue();
                mUrgencyName = urgency.getLabel();
                // A CI whose impact arrived as null or as the text "null" gets impact "2" before
                // the priority lookup. Example: mImpactId "null" becomes "2", and GetPriorityTask
                // is built with it.
                if (mImpactId == null || mImpactId.equalsIgnoreCase("null")) {
                    mImpactId = "2";
                }
                if (!networkAvailability.isNetworkAvailable()) {
                    networkAvailability.displayNoNetwork();
                    progressDialogIssue.dismiss();
                    return;
                }
                NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokePriorityTask(accessToken, idToken, ex));
            } else {
                progressDialogIssue.dismiss();
            }
        }
    }

    /**
     * Last step of the chain. It reads mEngagementId from the activity at run time, uses the
     * urgency and impact passed in, and dismisses progressDialogIssue whether or not a priority
     * came back.
     */
    private class GetPriorityTask extends AsyncTask<Void, Void, Priority> {
        String urgencyId, impactId;

        GetPriorityTask(String urgencyId, String impactId) {
            this.urgencyId = urgencyId;
            this.impactId = impactId;
        }

        @Override
        protected Priority doInBackground(Void... voids) {
            Priority priority = NetworkManager.getInstance().getPriority(AddTicketActivity.this, mEngagementId,
                    urgencyId, impactId, true);
            return priority;
        }

        @Override
        protected void onPostExecute(Priority priority) {
            super.onPostExecute(priority);
            if (priority != null) {
                mPriorityId = priority.getValue();
                mPriorityName = priority.getLabel();
            }
            progressDialogIssue.dismiss();
        }
    }

    /**
     * Loads the customer list for the engineer flow through CacheHelper and builds the picker.
     * Picking a name wipes customer-dependent state, then stores the name and its id. With a null
     * list no picker is built, so tapping the customer field does nothing.
     */
    private class FetchCustomerTask extends AsyncTask<Void, Void, ArrayList<Customer>> {
        ProgressDialog progressDialog;

        @Override
        protected ArrayList<Customer> doInBackground(Void... voids) {
            ArrayList<Customer> customers = CacheHelper.getInstance().getCustomers(false, AddTicketActivity.this);
            return customers;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddTicketActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<Customer> customers) {
            super.onPostExecute(customers);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (customers != null) {
                final HashMap<String, String> customersHashMap = new HashMap<>();
                final ArrayList<String> customerNameList = new ArrayList<>();
                for (int i = 0; i < customers.size(); i++) {
                    Log.d(TAG, "Customer No:" + i);
                    // Keyed by name: if two customers share a name, the later one's id wins, and
                    // picking that name selects it.
                    customersHashMap.put(customers.get(i).getName(), customers.get(i).getId());
                    customerNameList.add(customers.get(i).getName());
                    customerSpinnerDialog = new SpinnerDialog(AddTicketActivity.this, customerNameList, "Select Customer");
                    customerSpinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                        @Override
                        public void onClick(String item, int position) {
                            refreshView("CUSTOMER_REFRESH");
                            mCustomerSpinner.setText(item);
                            mCustomerName = item;
                            mCustomerId = customersHashMap.get(item);
                        }
                    });
                }

            }
        }
    }

    /**
     * Searches the current customer's CIs by hostname and/or IP in the chosen IP field and shows
     * the hits in the related-CI list, whose adapter receives the activity.
     */
    private class FetchConfigList  extends AsyncTask<Void, Void, ArrayList<CIBasicInfo>>{
        ProgressDialog progressDialog;
        String ciName;
        String ciIp;
        String ipField;

        FetchConfigList (String ciName, String ciIp, String ipField){
            this.ciName = ciName;
            this.ciIp = ciIp;
            this.ipField = ipField;
        }
        @Override
        protected ArrayList<CIBasicInfo> doInBackground(Void... voids) {
            return  NetworkManager.getInstance().fetchConfigItems(AddTicketActivity.this, mCustomerId, ciName,
                    ciIp, ipField);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddTicketActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<CIBasicInfo> configItems) {
            super.onPostExecute(configItems);
            progressDialog.dismiss();
            // The divider is added only when none exists, so repeated searches do not stack
            // decorations. A null or empty result shows the empty text and clears any related CI
            // chosen earlier, so DONE on that tab asks for a new choice.
            if (configItems != null && configItems.size() > 0){
                noCiText.setVisibility(View.GONE);
                ciRecyclerView.setVisibility(View.VISIBLE);
                CiListAdapter adapter = new CiListAdapter(configItems, AddTicketActivity.this);
                ciRecyclerView.setLayoutManager(new LinearLayoutManager(AddTicketActivity.this, LinearLayoutManager.VERTICAL, false));
                DividerItemDecoration mDivider = new DividerItemDecoration(AddTicketActivity.this,
                        DividerItemDecoration.VERTICAL);
                if (ciRecyclerView.getItemDecorationCount() == 0)
                    ciRecyclerView.addItemDecoration(mDivider);
                ciRecyclerView.setAdapter(adapter);
            }else {
                noCiText.setVisibility(View.VISIBLE);
                ciRecyclerView.setVisibility(View.GONE);
                mAssetCi = null;
                mAssetConfigName = null;
            }
        }
    }

    /**
     * Fills the default-CI spinner for the current customer. configList is rebuilt in
     * onPostExecute so it matches configItems index for index.
     */
    private class FetchConfigurationItemTask extends AsyncTask<Void, Void, ArrayList<ConfigItem>> {

        ProgressDialog progressDialog;
        ArrayList<String> configList = new ArrayList<>();


        @Override
        protected ArrayList<ConfigItem> doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchConfigItemsProduction(AddTicketActivity.this, mCustomerId, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddTicketActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final ArrayList<ConfigItem> configItems) {
            super.onPostExecute(configItems);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            configList = new ArrayList<>();
            if (configItems != null && configItems.size() > 0) {
                for (int i = 0; i < configItems.size(); i++) {
                    configList.add(configItems.get(i).getName());
                }
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(AddTicketActivity.this, R.layout.simple_spinner_item, configList);
                defaultCiSpinner.setAdapter(new NothingSelectedSpinnerAdapter(spinnerAdapter, R.layout.config_spinner_row_nothing_selected, AddTicketActivity.this));
                // The placeholder sits at position 0, so position-1 indexes both lists. Example:
                // position 1 takes configItems[0], setting mConfigId, mDefaultCi, the names,
                // mEngagementId and the impact at once; DONE then commits mDefaultCi.
                defaultCiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position > 0) {
                            mConfigId = configItems.get(position - 1).getId();
                            mDefaultCi = mConfigId;
                            mConfigName = configList.get(position - 1);
                            mDefaultCiConfigName = mConfigName;
                            mEngagementId = configItems.get(position - 1).getEngagementId();
                            mImpactId = configItems.get(position - 1).getImpactId();
                            mImpact = configItems.get(position-1).getImpact();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                // A null or empty list leaves the spinner without options, and DONE on the default
                // tab then asks for a CI.
                Toast.makeText(AddTicketActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads issue types and builds the issue picker. The customer flow sends no CI; the engineer
     * flow sends the CI given to the constructor. The customer id is read from mCustomerId when
     * the task runs.
     */
    private class FetchIssueType extends AsyncTask<Void, Void, ArrayList<IssueType>> {

        String configId, customerId;
        ProgressDialog progressDialog;

        FetchIssueType(String customerId, String configId) {
            this.configId = configId;
            this.customerId = customerId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddTicketActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ArrayList<IssueType> doInBackground(Void... voids) {
            if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM"))
                return NetworkManager.getInstance().fetchIssueTypes(AddTicketActivity.this,
                        mCustomerId, null, mIsIncident);
            return NetworkManager.getInstance().fetchIssueTypes(AddTicketActivity.this, mCustomerId, configId, mIsIncident);
        }

        @Override
        protected void onPostExecute(ArrayList<IssueType> issueTypes) {
            super.onPostExecute(issueTypes);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (issueTypes != null && issueTypes.size() > 0) {
                // Clears issue-level state first, so a previously chosen issue, urgency or
                // priority cannot outlive a new list.
                refreshView("");
                final HashMap<String, String> value = new HashMap<>();
                final ArrayList<String> key = new ArrayList<>();
                for (int i = 0; i < issueTypes.size(); i++) {
                    // Display name maps to value; duplicate names keep the last value. The key
                    // order comes from the HashMap key set.
                    value.put(issueTypes.get(i).getDisplayName(), issueTypes.get(i).getValue());
                }
                key.addAll(value.keySet());
                // Moves "Others" (or "others") to the end by swapping it with the last key.
                // Example: [Others, Network, Login] becomes [Login, Network, Others].
                if (value.containsKey("Others") || value.containsKey("others")) {
                    int position;
                    if (key.indexOf("Others") != -1)
                        position = key.indexOf("Others");
                    else
                        position = key.indexOf("others");
                    if (position != -1)
                        Collections.swap(key, position, key.size() - 1);
                }
                issueSpinerDialog = new SpinnerDialog(AddTicketActivity.this, key, "Please Select Issue Type");
                issueSpinerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(String item, int position) {
                        // Builds the title as customer_CI_issue, with null or "null" parts left
                        // empty. Example: customer "Alpha", no CI, issue "Login" gives
                        // "Alpha__Login". Engineers see it as the summary and start the group,
                        // urgency and priority chain; the customer flow later replaces mTitle with
                        // the short description.
                        refreshView("ISSUE_CHANGE");
                        mIssueType = key.get(position);
                        mIssueTv.setText(key.get(position));
                        mIssueTypeValue = value.get(key.get(position));
                        if (mIssueTypeValue != null) {

                            Log.d(TAG, "issue value : " + mIssueTypeValue);
                            String mCustomer, mConfig, mIssue;
                            mCustomer = mCustomerName != null && !mCustomerName.equalsIgnoreCase("null") ? mCustomerName : "";
                            mConfig = mConfigName != null && !mConfigName.equalsIgnoreCase("null") ? mConfigName : "";
                            mIssue = mIssueType != null && !mIssueType.equalsIgnoreCase("null") ? mIssueType : "";
                            mTitle = mCustomer.concat("_").concat(mConfig).concat("_").concat(mIssue);
                            if (Constants.userType.equals("ENG")) {
                                mSummary.setText(mTitle);
                                if (!networkAvailability.isNetworkAvailable()) {
                                    networkAvailability.displayNoNetwork();
                                    return;
                                }
                                NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeAssigneeGroupTask(accessToken, idToken, ex));
                            }
                        }
                    }
                });
            } else {
                // An empty or failed list resets the issue label; the shared progress dialog is
                // dismissed even if nothing had shown it.
                mIssueTv.setText(getResources().getString(R.string.PleaseSelectIssue));
                progressDialogIssue.dismiss();
            }
        }

    }

    /**
     * Routes clicks for both flows. Each field checks its prerequisite (customer before CI or
     * contact, CI before issue for engineers, contact before CC) and shows a toast when it is
     * missing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit :
                mDescription = longDescription.getText().toString();
                mTitle = shortDescription.getText().toString();
                // mImpactId starts as "", so it must also be non-empty, as SubmitTicketDetails
                // requires. CUS/TAM submit directly, with no confirmation
                // dialog.
                if (mCustomerId != null
                        && mIssueType != null
                        && mImpactId != null && !mImpactId.isEmpty()
                        && !mDescription.isEmpty()
                        && !mTitle.isEmpty())
                    createTicket();
                else
                    Toast.makeText(AddTicketActivity.this, "Please fill the details and try again", Toast.LENGTH_SHORT).show();
                break;
            case R.id.proceed_add_ticket:
                mDescription = mDescriptionEditText.getText().toString();
                // Engineer validation needs customer, CI, issue type, contact and description;
                // urgency, priority and group may still be null and show as "-" in the confirm
                // dialog.
                if (mCustomerId != null
                        && mConfigId != null
                        && mIssueType != null
                        && mContactName != null
                        && !mDescription.isEmpty())
                    showConfirmDialog();
                else {
                    Toast.makeText(AddTicketActivity.this, "Please fill the details and try again", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.customer_spinner:
                if (customerSpinnerDialog != null)
                    customerSpinnerDialog.showSpinerDialog();
                break;

            case R.id.select_ci:
                if (!mCustomerName.equals(""))
                    showCiLayout();
                else
                    Toast.makeText(this, "Please Select Customer first", Toast.LENGTH_SHORT).show();
                break;

            case R.id.issue_type_tv:
                // The customer flow needs no CI, so the issue picker opens once FetchIssueType has
                // built it.
                if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")){
                    if (issueSpinerDialog != null)
                        issueSpinerDialog.showSpinerDialog();
                    break;
                }
                if (mConfigId != null) {
                    if (issueSpinerDialog != null)
                        issueSpinerDialog.showSpinerDialog();
                } else {
                    Toast.makeText(this, "Please Select a CI first", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contact_name_tv : {
                if (!mCustomerName.equals("")) {
                    final FragmentManager fragmentManager =getSupportFragmentManager();
                    // Any existing contacts dialog with the same tag is removed first, so only one
                    // is shown. The chosen contact comes back through setContact.
                    Fragment fragment = fragmentManager.findFragmentByTag("fragment_select_contacts");
                    if (fragment != null)
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    ContactsDialogFragment contactsDialogFragment  = ContactsDialogFragment.newInstance(mCustomerId,false);
                    contactsDialogFragment.show(fragmentManager, "fragment_select_contacts");
                }
                else {
                    Toast.makeText(this, "Please Select Customer first", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.cc_mail_tv : {
                if (mContactName != null) {
                    final FragmentManager fragmentManager =getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag("fragment_select_contacts");
                    if (fragment != null)
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    // Same contacts dialog opened with true; the selection comes back through
                    // setCcList.
                    ContactsDialogFragment contactsDialogFragment  = ContactsDialogFragment.newInstance(mCustomerId,true);
                    contactsDialogFragment.show(fragmentManager, "fragment_select_contacts");
                }
                else {
                    Toast.makeText(this, "Please Select Contact first", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:break;
        }
    }

    /**
     * Stamps the creator from the "USERNAME" preference and rereads the description text so edits
     * made after validation are sent.
     */
    private void createTicket() {
        createdBy = new SharedPrefUtil(this).getString("USERNAME", "");
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            mTitle = shortDescription.getText().toString();
            mDescription = longDescription.getText().toString();
            submitTicketDetails();
        }
        else {
            mDescription = mDescriptionEditText.getText().toString();
            submitTicketDetails();
        }
    }

    /**
     * Without network the submit is dropped after the notice, and the form stays as it is.
     */
    private void submitTicketDetails() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeSubmitTicketDetails(accessToken, idToken, ex));
    }

    /**
     * Dismisses the attachment sheet before handling the result. A cancelled camera capture
     * deletes the shared photo file that was prepared for it; a successful pick or capture is
     * passed to attach, which later reports through postAttachment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        bottomSheetDialog.dismiss();
        super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {

                case FILE_SELECT_CODE: {
                    if (resultCode == RESULT_OK)
                        fileAccessPermission.attach(data);
                }
                break;
                case CAPTURE_IMAGE_REQUEST: {
                    if (resultCode == RESULT_OK)
                        fileAccessPermission.attach(FileAccessPermission.photoFile.getAbsolutePath());
                    else
                        FileAccessPermission.photoFile.delete();
                }
                break;
                case SELECTED_PIC : {
                    if (resultCode == RESULT_OK) {
                        fileAccessPermission.attach(data);
                    }
                }
                break;
            }

    }

    /**
     * Dismisses the sheet, then resumes the action that asked for permission when it was granted,
     * or explains what to allow. The camera case needs both the first and second results granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        bottomSheetDialog.dismiss();
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_CALENDAR: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fileAccessPermission.upload(null);
                }
                else {
                    Toast.makeText(this, "Please allow storage permission to choose images", Toast.LENGTH_LONG).show();
                }
            } break;
            case GALLERY_PERMISSION_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fileAccessPermission.openGallery(null);
                } else {
                    Toast.makeText(this, "Please allow storage permission to access your gallery", Toast.LENGTH_LONG).show();
                }
            } break;
            case PERMISSIONS_CAMERA_CODE : {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    fileAccessPermission.captureImage(null);
                } else {
                    Toast.makeText(this, "Please allow storage permission and camera permission to capture image", Toast.LENGTH_LONG).show();
                }
            } break;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // After showing the sheet, this case continues into default and returns the superclass
            // result.
            case R.id.create_attachment_menu:
                bottomSheetDialog.show();
            default:return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_ticket, menu);
        return true;
    }

    /**
     * Removes by index from both lists to keep them aligned; with an ArrayList of Integer, an int
     * argument selects the index overload, not the value one.
     */
    @Override
    public void removeAttachment(int position) {
        attachments.remove(position);
        attachment_file_names.remove(position);
    }

    /**
     * Asks before leaving; the toolbar close button also comes here. Leaving this way sets no
     * result.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Cancel creating ticket?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Called when an upload finishes. A null id means the upload failed; otherwise the id is
     * parsed to Integer for the create call, and Integer.valueOf throws on a non-numeric id. The
     * adapter is created with the first attachment and attached to the list then.
     */
    @Override
    public void postAttachment(String id, String fileName) {
        if(id != null) {
            attachments.add(Integer.valueOf(id));
            attachment_file_names.add(fileName);
            if (attachmentAdapter == null) {
                attachmentAdapter = new AttachmentAdapter(this);
                attachmentAdapter.addAttachment(id, fileName);
                mAttachmentList.setAdapter(attachmentAdapter);
            } else {
                attachmentAdapter.addAttachment(id, fileName);
            }
        } else  {
            Toast.makeText(this, "Error while attaching", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setContact(Contact contact) {
        // The name is "first last"; the value from getAccountId is sent as the contact email in
        // the engineer create call.
        mContactName = contact.getFirstName()+" "+contact.getLastName();
        mContactEmailId = contact.getAccountId();
        mContactNo = contact.getPhone();
        mContactTv.setText(mContactName);
    }

    @Override
    public void setCcList(ArrayList<String> ccMailList) {
        // Joins the addresses with commas. Example: [a, b, c] gives "a,b,c". An empty list leaves
        // mCCMail unchanged.
        for(int i = 0;i < ccMailList.size();i++) {
            if (i == 0)
                mCCMail = ccMailList.get(0);
            else
                mCCMail = mCCMail+","+ccMailList.get(i);
        }
        mCCMAilTv.setText(mCCMail);
    }

    /**
     * Required by the contacts dialog listener interface; contact results arrive through
     * setContact and setCcList instead.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
