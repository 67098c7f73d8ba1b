/*
 * Shows one ticket's work log and a form for adding an entry to it. onCreate reads the ticket id
 * and incident flag from the intent, and invokeWorkLogs checks the network, fetches a token and
 * runs FetchWorkLogs, which fills the list and both spinners. Submitting goes the same way into
 * SubmitWorkLog; on status "0" it clears the form and calls invokeWorkLogs again. The attachment
 * id is shared state: postAttachment sets it, SubmitWorkLog copies it when it starts, and the
 * cancel button clears it.
 */
package itsm.tata.com.itsm.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.WorkLogsAdapter;
import itsm.tata.com.itsm.interfaces.AddAttachment;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.WorkLog;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Work log of one ticket (TICKET_ID, Is_Incident) and a form for a new entry: status, type,
 * description, estimated hours and one attachment. Its views are bound by
 * WorkLogActivity_ViewBinding.
 */
public class WorkLogActivity extends AppCompatActivity implements AddAttachment {

    /**
     * onActivityResult passes a picked file to fileAccessPermission only for this request code and
     * only with RESULT_OK.
     */
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Only for this request code, and with the first permission granted, does
     * onRequestPermissionsResult start the upload.
     */
    private static final int STORAGE_PERMISSION_CODE = 1;

    @BindView(R.id.attachment_name)
    TextView attachmentName;
    @BindView(R.id.cancel_attachment)
    ImageView cancelAttachment;
    /**
     * Visible only while an attachment is chosen: postAttachment shows it and the cancel branch of
     * onViewClicked hides it.
     */
    @BindView(R.id.attachment_chip)
    LinearLayout attachmentChip;
    @BindView(R.id.submit_work)
    Button submitWork;

    private ListView workLogList;
    private Spinner workStatus, workType;
    private EditText description, estimatedHours;
    /**
     * attachmentId is null while no file is attached.
     */
    private String ticketId, attachmentId;
    /**
     * Stays true when the intent has no Is_Incident extra, and is passed to each fetch and to the
     * submit call.
     */
    private boolean mIsIncident = true;
    /**
     * Both lists start empty, so value() returns null before the first load. FetchWorkLogs
     * replaces them only with non-null results, so a failed fetch keeps the previous lists.
     */
    private ArrayList<WorkLog> statuses = new ArrayList<>(), types = new ArrayList<>();
    private NetworkAvailability networkAvailability;
    private FileAccessPermission fileAccessPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_log);
        ButterKnife.bind(this);
        setTitle("Work Log");
        ticketId = getIntent().getStringExtra("TICKET_ID");
        mIsIncident = getIntent().getBooleanExtra("Is_Incident", true);
        workLogList = findViewById(R.id.work_log_list);
        workStatus = findViewById(R.id.work_status);
        workType = findViewById(R.id.work_type);
        description = findViewById(R.id.work_description);
        estimatedHours = findViewById(R.id.estimated_hours);
        networkAvailability = new NetworkAvailability(this);
        fileAccessPermission = new FileAccessPermission(this, null);
        // The cast selects the Fragment overload of checkPermission for the null argument.
        findViewById(R.id.add_attachment).setOnClickListener(v -> fileAccessPermission.checkPermission((Fragment) null));
        // requireNonNull throws here if the activity has no support action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        invokeWorkLogs();
    }

    private void invokeWorkLogs() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            // The callback ignores its arguments, including ex, so FetchWorkLogs starts whatever
            // the token fetch reports.
            NetworkManager.getInstance().fetchToken(this, (accessToken, idToken, ex) -> new FetchWorkLogs().execute());
        }
    }

    @OnClick({R.id.cancel_attachment, R.id.submit_work})
    public void onViewClicked(View view) {
        // Cancelling drops the chosen attachment and hides its chip.
        if (view.getId() == R.id.cancel_attachment) {
            attachmentId = null;
            attachmentName.setText("");
            attachmentChip.setVisibility(View.GONE);
        } else if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(this, (accessToken, idToken, ex) -> new SubmitWorkLog().execute());
        }
    }

    /** An uploaded file becomes the entry's attachment, shown in its chip. */
    @Override
    public void postAttachment(String id, String fileName) {
        attachmentId = id;
        attachmentName.setText(fileName);
        attachmentChip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick and any other request code are ignored.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            fileAccessPermission.attach(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, is treated like a denial, and
        // nothing is uploaded.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fileAccessPermission.upload(null);
        }
    }

    /**
     * Builds the labels in list order, so spinner row n shows values[n]; value() depends on that
     * same order.
     */
    private ArrayAdapter<String> labels(ArrayList<WorkLog> values) {
        ArrayList<String> labels = new ArrayList<>();
        for (WorkLog value : values) labels.add(value.getLabel());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Reads the selected row's value. With statuses [A, B] and row 1 selected, it returns B's
     * value. The empty check comes first, because a spinner with no items reports position -1
     * (INVALID_POSITION).
     */
    private static String value(ArrayList<WorkLog> values, Spinner spinner) {
        return values.isEmpty() ? null : values.get(spinner.getSelectedItemPosition()).getValue();
    }

    /** The entries, with the statuses and types the form offers. */
    private class FetchWorkLogs extends AsyncTask<Void, Void, ArrayList<WorkLog>> {
        ProgressDialog progressDialog;
        /**
         * Filled on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground.
         */
        ArrayList<WorkLog> newStatuses, newTypes;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WorkLogActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ArrayList<WorkLog> doInBackground(Void... voids) {
            NetworkManager networkManager = NetworkManager.getInstance();
            // The three requests run one after another. The entries are the task's result, and the
            // two option lists come back through fields.
            newStatuses = networkManager.fetchWorkLogStatus(WorkLogActivity.this, mIsIncident);
            newTypes = networkManager.fetchWorkLogTypes(WorkLogActivity.this, mIsIncident);
            return networkManager.fetchWorkLogs(WorkLogActivity.this, ticketId, mIsIncident);
        }

        @Override
        protected void onPostExecute(ArrayList<WorkLog> workLogs) {
            super.onPostExecute(workLogs);
            // Once the activity is finishing, the results are dropped.
            if (isFinishing()) return;
            progressDialog.dismiss();
            workLogList.setAdapter(new WorkLogsAdapter(workLogs, WorkLogActivity.this));
            if (newStatuses != null) statuses = newStatuses;
            if (newTypes != null) types = newTypes;
            // The spinners are rebuilt even when a fetch returned null, from whichever lists are
            // kept.
            workStatus.setAdapter(labels(statuses));
            workType.setAdapter(labels(types));
        }
    }

    /** Sends the form; after a success it is cleared and the work log reloaded. */
    private class SubmitWorkLog extends AsyncTask<Void, Void, ResponseStatus> {
        ProgressDialog progressDialog;
        String status, type, text, hours, attachment;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The inputs are copied here, on the UI thread, because doInBackground must not touch
            // views. This also fixes what is sent if the form changes during the request.
            status = value(statuses, workStatus);
            type = value(types, workType);
            text = description.getText().toString();
            hours = estimatedHours.getText().toString();
            attachment = attachmentId;
            progressDialog = new ProgressDialog(WorkLogActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            return NetworkManager.getInstance().submitWorkLog(WorkLogActivity.this, ticketId, mIsIncident, status, type, null, attachment, text, hours);
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (isFinishing()) return;
            progressDialog.dismiss();
            // A failed request was already reported by NetworkManager.
            if (responseStatus == null) return;
            Toast.makeText(WorkLogActivity.this, responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
            // Only status "0" counts as success. Any other status shows its message and keeps the
            // form so the user can try again.
            if ("0".equals(responseStatus.getStatus())) {
                description.setText("");
                estimatedHours.setText("");
                // Reuses the cancel branch, which clears attachmentId, the attachment name and the
                // chip.
                onViewClicked(cancelAttachment);
                invokeWorkLogs();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
