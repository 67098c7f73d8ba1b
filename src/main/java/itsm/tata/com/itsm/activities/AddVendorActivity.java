package itsm.tata.com.itsm.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Adds a vendor docket to a ticket. VendorDocketActivity starts it for a result with TICKET_ID,
 * Is_Incident, vendormap and vendorList, and reloads its dockets when the result code is 12.
 */
public class AddVendorActivity extends AppCompatActivity {
    private static final int RESULT_CODE = 12;
    private Spinner vendor;
    private EditText docketNumber, response;
    private TextView raisedOn, resolvedOn;
    private String ticketId;
    private boolean mIsIncident;
    private HashMap<String, String> vendorMap;
    NetworkAvailability networkAvailability;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vendor);
        setTitle("Add Vendor");
        networkAvailability = new NetworkAvailability(this);
        vendor = findViewById(R.id.vendor_spinner);
        docketNumber = findViewById(R.id.docket_number);
        response = findViewById(R.id.docket_response);
        raisedOn = findViewById(R.id.raised_on);
        resolvedOn = findViewById(R.id.resolved_on);
        ticketId = getIntent().getStringExtra("TICKET_ID");
        mIsIncident = getIntent().getBooleanExtra("Is_Incident", true);
        // vendormap is keyed by vendor id with the labels vendorList shows.
        vendorMap = (HashMap<String, String>) getIntent().getSerializableExtra("vendormap");
        ArrayList<String> vendorList = getIntent().getStringArrayListExtra("vendorList");
        vendor.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                vendorList != null ? vendorList : new ArrayList<>()));
        raisedOn.setOnClickListener(v -> pickDate(raisedOn));
        resolvedOn.setOnClickListener(v -> pickDate(resolvedOn));
        findViewById(R.id.submit_vendor).setOnClickListener(v -> {
            if (!networkAvailability.isNetworkAvailable()) {
                networkAvailability.displayNoNetwork();
            } else {
                NetworkManager.getInstance().fetchToken(this, (accessToken, idToken, ex) -> new AddVendor(vendorId()).execute());
            }
        });
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    private void pickDate(final TextView field) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            calendar.set(year, month, day);
            field.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The id vendormap gives the chosen label, or null when none is chosen. */
    private String vendorId() {
        Object label = vendor.getSelectedItem();
        if (vendorMap != null)
            for (Map.Entry<String, String> entry : vendorMap.entrySet())
                if (entry.getValue().equals(label)) return entry.getKey();
        return null;
    }

    private class AddVendor extends AsyncTask<Void, Void, ResponseStatus> {
        ProgressDialog progressDialog;
        final String vendorId;
        String docket, raised, resolved, text;

        AddVendor(String vendorId) {
            this.vendorId = vendorId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            docket = docketNumber.getText().toString();
            raised = raisedOn.getText().toString();
            resolved = resolvedOn.getText().toString();
            text = response.getText().toString();
            progressDialog = new ProgressDialog(AddVendorActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            return NetworkManager.getInstance().addVendor(AddVendorActivity.this, resolved, text, raised, docket, vendorId, ticketId, mIsIncident);
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (isFinishing()) return;
            progressDialog.dismiss();
            // A failed request was already reported by NetworkManager.
            if (responseStatus == null) return;
            Toast.makeText(AddVendorActivity.this, responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
            if ("0".equals(responseStatus.getStatus())) {
                setResult(RESULT_CODE);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
