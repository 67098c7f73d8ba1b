/*
 * Shows one customer incident or service request and lets the user act on it. onCreate registers
 * LiveData observers first, then loads the ticket from a passed model or by id. Each result comes
 * back through observe(), which fills the views through showIncident, showRequest and show.
 * mTicketId, mIsIncident and mTicketStatus are set during loading and then read by every later
 * call (notes, audit trail, attachments, accept or reject), so they must be set before those calls
 * run. Results of the comment screen and the file chooser arrive in onActivityResult and trigger a
 * reload.
 */
package itsm.tata.com.itsm.view.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.adapters.AttachmentListAdapter;
import itsm.tata.com.itsm.adapters.CommentsAdapter;
import itsm.tata.com.itsm.models.AttachmentListModel;
import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.models.CusRequestDetailsModel;
import itsm.tata.com.itsm.models.CustomerCIModel;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.IstToDefault;
import itsm.tata.com.itsm.viewmodel.AttachmentViewModel;
import itsm.tata.com.itsm.viewmodel.CusTicketDetailViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail screen of one customer ticket. It is started with TICKET_ID and "Incident" (lists,
 * notifications), with "incidentDetailsData" or "requestDetailsData" (search by id), and from a
 * notification also with "fromNotification" and "fromNotificationTray". It shows the details and
 * notes, the attachments (download, upload), the configuration item, and for a resolved incident
 * the tools to accept or reject the resolution; comments are added in CusAddCommentsActivity.
 */
public class CusTicketDetailActivity extends AppCompatActivity implements AttachmentListAdapter.RecyclerClickInterface<String> {

    /**
     * Request codes that tell onActivityResult and onRequestPermissionsResult which flow returned;
     * FILE_SELECT_CODE (0) and ADD_COMMENT_CODE (7) must stay distinct, or a picked file would be
     * taken as an added comment.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final int STORAGE_PERMISSION_CODE = 1;
    private static final int ADD_COMMENT_CODE = 7;

    private TextView ticketTitle, ticketInfo, ticketDescription, ciInfo;
    private RecyclerView attachmentRecyclerView, commentsRecyclerView;
    private LinearLayout toolsLayout;
    private CusTicketDetailViewModel mViewModel;
    private AttachmentViewModel mAttachmentViewModel;
    /**
     * mTicketId starts from the TICKET_ID extra or from the shown data and is overwritten by each
     * successful show. mHostName stays null until the first configuration-item lookup.
     */
    private String mTicketId, mTicketStatus, mHostName;
    /**
     * Chooses the incident or the request endpoint for details, attachments, upload and download.
     * It defaults to true, so a bare TICKET_ID is loaded as an incident.
     */
    private boolean mIsIncident = true;
    /**
     * Set only when the activity is opened from a notification; onBackPressed reads it.
     */
    private boolean mFromNotificationTray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_ticket_detail);
        ticketTitle = findViewById(R.id.ticket_title);
        ticketInfo = findViewById(R.id.ticket_info);
        ticketDescription = findViewById(R.id.ticket_description);
        ciInfo = findViewById(R.id.ci_info);
        toolsLayout = findViewById(R.id.tools_layout);
        attachmentRecyclerView = findViewById(R.id.attachment_recycler_view);
        commentsRecyclerView = findViewById(R.id.comments_recycler_view);
        attachmentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewModel = ViewModelProviders.of(this).get(CusTicketDetailViewModel.class);
        mAttachmentViewModel = ViewModelProviders.of(this).get(AttachmentViewModel.class);
        // Observers are registered before any fetch below, so every result of these calls reaches
        // the show methods.
        observe();

        findViewById(R.id.add_comment).setOnClickListener(v -> {
            Intent intent = new Intent(this, CusAddCommentsActivity.class);
            intent.putExtra("TICKET_ID", mTicketId);
            intent.putExtra("Is_Incident", mIsIncident);
            intent.putExtra(Constants.STATUS, mTicketStatus);
            startActivityForResult(intent, ADD_COMMENT_CODE);
        });
        findViewById(R.id.audit_trail).setOnClickListener(v -> {
            Intent intent = new Intent(this, AuditLogActivity.class);
            intent.putExtra("TICKET_ID", mTicketId);
            intent.putExtra("Is_Incident", mIsIncident);
            startActivity(intent);
        });
        findViewById(R.id.upload_attachment).setOnClickListener(v -> new FileAccessPermission(this, null).checkPermission(null));
        // On a "success" reply the cusTools observer reloads the details, and showIncident then
        // hides the tools once the status is no longer resolved.
        findViewById(R.id.accept_ticket).setOnClickListener(v ->
                mViewModel.invokeCusToolsApi(this, Constants.IncidentTools.ACCEPTED, mTicketId));
        findViewById(R.id.reject_ticket).setOnClickListener(v ->
                mViewModel.invokeCusToolsApi(this, Constants.IncidentTools.REJECTED, mTicketId));

        // Precedence: a passed incident model, then a passed request model, else a fetch by id. In
        // the first two cases mTicketId comes from the model inside showIncident or showRequest.
        Intent intent = getIntent();
        CusIncidentDetailsModel incident = (CusIncidentDetailsModel) intent.getSerializableExtra("incidentDetailsData");
        CusRequestDetailsModel request = (CusRequestDetailsModel) intent.getSerializableExtra("requestDetailsData");
        if (incident != null) {
            showIncident(incident);
        } else if (request != null) {
            mIsIncident = false;
            showRequest(request);
        } else {
            mTicketId = intent.getStringExtra("TICKET_ID");
            // The incoming flag is read as "Incident", although the screens started from here
            // receive "Is_Incident".
            mIsIncident = intent.getBooleanExtra("Incident", true);
            fetchDetails();
        }
        // Runs after the branch above because it needs mTicketId. If a passed model has no ticket
        // id, mTicketId is still null here.
        fetchAttachments();
        // As in RcaActivity: a notification opened here is marked seen, and from the tray Back
        // leads to the Dashboard.
        if (intent.getStringExtra("fromNotification") != null) {
            // The extra's value is passed on as given to mark the notification seen.
            mViewModel.invokeMarkNotificationAsSeen(this, intent.getStringExtra("fromNotification"));
            mFromNotificationTray = intent.getBooleanExtra("fromNotificationTray", false);
        }
    }

    private void observe() {
        mViewModel.getCusIncidentDetailsModelMutableLiveData().observe(this, this::showIncident);
        mViewModel.getCusRequestDetailsModelMutableLiveData().observe(this, this::showRequest);
        mViewModel.getAttachmentListLiveData().observe(this, model -> {
            // A null model or null data becomes an empty list, so the adapter is always rebuilt
            // and "no attachments" appears instead of a stale list.
            ArrayList<AttachmentListModel.AttachmentInfo> list =
                    model != null && model.getData() != null ? model.getData() : new ArrayList<>();
            attachmentRecyclerView.setAdapter(new AttachmentListAdapter(this, list, this));
            findViewById(R.id.no_attachments).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
        mViewModel.getConfigurationItemMutableLiveData().observe(this, model -> {
            // Only the first row is used. For example, name "srv01" and service "Email" show as
            // "srv01 (Email)". With no rows, ciInfo keeps its earlier text.
            if (model != null && model.getData() != null && model.getData().getRows() != null && !model.getData().getRows().isEmpty()) {
                CustomerCIModel.Row row = model.getData().getRows().get(0);
                ciInfo.setText(row.getName() + " (" + row.getService() + ")");
            }
        });
        mViewModel.getCusToolsLiveData().observe(this, response -> {
            // Any reply's message is toasted. Only a status of "success", in any letter case,
            // triggers a reload.
            if (response != null) Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            if (response != null && "success".equalsIgnoreCase(response.getStatus())) fetchDetails();
        });
        mAttachmentViewModel.getUploadAttachmentLiveData().observe(this, response -> {
            if (response != null) Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            if (response != null && "success".equalsIgnoreCase(response.getStatus())) fetchAttachments();
        });
        mAttachmentViewModel.getDownloadAttachmentLiveData().observe(this, response -> {
            // The file comes from saveAttachment, and a null there also counts as a failed
            // download.
            File file = response != null && response.getData() != null ? mAttachmentViewModel.saveAttachment(response.getData()) : null;
            Toast.makeText(this, file != null ? "Downloaded " + file.getName() : "Attachment could not be downloaded",
                    Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * The result is not returned here; it arrives through the detail observers registered in
     * observe().
     */
    private void fetchDetails() {
        if (mIsIncident) mViewModel.invokeFetchCusIncidentDetails(this, mTicketId);
        else mViewModel.invokeFetchCusRequestDetails(this, mTicketId);
    }

    private void fetchAttachments() {
        mViewModel.invokeFetchAttachments(this, mTicketId, mIsIncident ? "Incident" : "Request");
    }

    private void showIncident(CusIncidentDetailsModel model) {
        // A reply without a ticket id counts as an error. The server's message is shown if there
        // is one, otherwise a generic text.
        if (model == null || model.getData() == null || model.getData().getTicketId() == null) {
            showError(model != null && model.getData() != null ? model.getData().getMessage() : null);
            return;
        }
        CusIncidentDetailsModel.Data d = model.getData();
        mTicketId = d.getTicketId();
        mTicketStatus = d.getTicketStatus();
        show(d.getShortDescription(), d.getDescription(), d.getNotes(), d.getServiceIdentifier(),
                "Status: " + d.getTicketStatus()
                        + "\nIssue Type: " + d.getCategory()
                        + "\nImpact: " + d.getImpact()
                        + "\nService: " + d.getProductName()
                        + "\nCreated: " + date(d.getCreationDate()));
        // Only a resolved incident can be accepted or rejected.
        toolsLayout.setVisibility(Constants.IncidentStatusSnow.RESOLVED.equalsIgnoreCase(mTicketStatus) ? View.VISIBLE : View.GONE);
    }

    private void showRequest(CusRequestDetailsModel model) {
        if (model == null || model.getData() == null || model.getData().getTicketId() == null) {
            showError(model != null && model.getData() != null ? model.getData().getMessage() : null);
            return;
        }
        CusRequestDetailsModel.Data d = model.getData();
        // Missing sub-objects are replaced by empty ones, so the getters below are not called on
        // null.
        CusRequestDetailsModel.CommonVariables vars = d.getCommonVariables() != null ? d.getCommonVariables() : new CusRequestDetailsModel.CommonVariables();
        CusRequestDetailsModel.AdditionalRequestInfo info = d.getAdditionalRequestInfo() != null ? d.getAdditionalRequestInfo() : new CusRequestDetailsModel.AdditionalRequestInfo();
        mTicketId = d.getTicketId();
        // A request's status comes from its additional info, not from the top-level data.
        mTicketStatus = info.getState();
        show(vars.getShortDescription(), vars.getDetailDescripTion(), d.getNotes(), vars.getServiceIdentifier(),
                "Status: " + info.getState()
                        + "\nCatalogue Item: " + d.getCatalogName()
                        + "\nCategory: " + d.getCategory()
                        + "\nService: " + info.getProductName()
                        + "\nCreated: " + date(info.getCreated()));
        // Requests never offer accept or reject.
        toolsLayout.setVisibility(View.GONE);
    }

    /**
     * Shared by both ticket kinds: request notes use the incident Note type too. A null notes list
     * shows the "no comments" view.
     */
    private void show(String title, String description, ArrayList<CusIncidentDetailsModel.Note> notes, String hostName, String info) {
        setTitle(mTicketId);
        ticketTitle.setText(mTicketId + " : " + title);
        ticketInfo.setText(info);
        ticketDescription.setText(description);
        ArrayList<CusIncidentDetailsModel.Note> shown = notes != null ? notes : new ArrayList<>();
        commentsRecyclerView.setAdapter(new CommentsAdapter(shown, this));
        findViewById(R.id.no_comments).setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        // The configuration item is looked up once, by the ticket's host name.
        if (mHostName == null && hostName != null) {
            mHostName = hostName;
            mViewModel.invokeFetchCI(this, hostName);
        }
    }

    private void showError(String message) {
        Toast.makeText(this, message != null ? message : "Error fetching details", Toast.LENGTH_SHORT).show();
    }

    private static String date(String date) {
        // A null string, or one shorter than 19 characters, gives "". Anything longer goes to
        // IstToDefault.parseDate with 1 as its second argument.
        return date != null && date.length() >= 19 ? IstToDefault.parseDate(date, 1) : "";
    }

    /** A tapped attachment is downloaded into the app's Downloads folder. */
    @Override
    public void onItemClick(String attachmentId) {
        // The reply is handled by the download observer, which saves the file and reports the
        // outcome.
        mAttachmentViewModel.invokeDownloadAttachment(this, mIsIncident, mTicketId, attachmentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A note saved in the comment screen shows only after this reload of the details.
        if (requestCode == ADD_COMMENT_CODE && resultCode == RESULT_OK) {
            fetchDetails();
        } else if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Turns the picked content URI into upload parameters. A null here means the file
            // could not be read, and the user is told so.
            HashMap<String, String> params = mAttachmentViewModel.getAttachmentPostParam(data.getData());
            if (params != null) mAttachmentViewModel.invokeUploadAttachment(this, mIsIncident, mTicketId, params);
            else Toast.makeText(this, "Error while Attaching...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty result (a cancelled request) starts
        // nothing.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            new FileAccessPermission(this, null).upload(null);
    }

    @Override
    public void onBackPressed() {
        // Opened from the tray, there may be nothing behind this screen, so Back opens the
        // Dashboard with CLEAR_TOP and finishes this activity. Otherwise it behaves as usual.
        if (mFromNotificationTray) {
            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
