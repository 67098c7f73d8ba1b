/*
 * Lists the vendor dockets of one ticket and lets the user add a vendor to it. onCreate reads the
 * ticket id and incident flag from the intent and sets up the list and button. When a network is
 * available it requests a token, whose callback starts FetchVendorDockets. That task shows the
 * dockets or a no-data message, then starts FetchVendorContacts, which refills vendorMap and
 * vendorList. The add button passes the ticket id, flag and both collections to AddVendorActivity,
 * and a result whose result code equals REQUEST_CODE starts the chain again.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.VendorContactsAdapter;
import itsm.tata.com.itsm.adapters.VendorDocketsAdapter;
import itsm.tata.com.itsm.models.Vendor;
import itsm.tata.com.itsm.utils.CacheHelper;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class VendorDocketActivity extends AppCompatActivity {
    private RecyclerView mVendorDocketListView;
    /**
     * Stays null when the intent carries no TICKET_ID, and is then sent as null to the docket
     * fetch and to AddVendorActivity.
     */
    private String ticketId;
    /**
     * Defaults to true and is overwritten from Is_Incident only when TICKET_ID is present.
     */
    private boolean mIsIncident = true;
    private ProgressBar progressBar;
    private TextView mNoDataVendorDockets;
    private ImageButton addVendor;
    /**
     * Maps vendor value to label for AddVendorActivity; it stays empty until the first contact
     * fetch completes, so a tap before then sends empty collections.
     */
    private HashMap<String, String> vendorMap = new HashMap<>();
    private ArrayList<String> vendorList = new ArrayList<>();
    /**
     * Request code given to startActivityForResult; onActivityResult compares the result code
     * against this same value.
     */
    private static final int REQUEST_CODE = 12;
    NetworkAvailability networkAvailability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_docket);
        initialize();
    }

    /**
     * initializeView must run first because the later steps use the views and networkAvailability
     * it creates, and getIntentData must come before the fetch so ticketId is set.
     */
    private void initialize() {
        initializeView();
        getIntentData();
        setRecyclerViewLayoutManager();
        setOnClickEventListener();
        invokeVendorDocketsApi();
    }

    private void invokeVendorDocketsApi() {
        if(!networkAvailability.isNetworkAvailable()){
            networkAvailability.displayNoNetwork();
        }else {
            NetworkManager.getInstance().fetchToken(VendorDocketActivity.this, this::fetchVendorDocketMethod);
        }
    }

    /**
     * NetworkManager calls this when a token request completes; it only starts the docket load.
     */
    private void fetchVendorDocketMethod(String accessToken, String idToken, AuthorizationException ex) {
        new FetchVendorDockets().execute();
    }

    private void setOnClickEventListener() {
        addVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VendorDocketActivity.this, AddVendorActivity.class);
                intent.putExtra("TICKET_ID", ticketId);
                intent.putExtra("Is_Incident", mIsIncident);
                // HashMap and ArrayList are Serializable, so both travel in the intent as extras.
                intent.putExtra("vendormap", vendorMap);
                intent.putExtra("vendorList", vendorList);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * The list uses a vertical LinearLayoutManager, with dividers drawn in that same orientation.
     */
    private void setRecyclerViewLayoutManager() {
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager1.getOrientation());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mVendorDocketListView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(this, layoutManager1.getOrientation());
        mVendorDocketListView.addItemDecoration(dividerItemDecoration1);
    }

    private void getIntentData() {
        // Both extras are read only when TICKET_ID is present, so a missing id also leaves
        // mIsIncident at true.
        if (getIntent() != null && getIntent().getStringExtra("TICKET_ID") != null) {
            ticketId = getIntent().getStringExtra("TICKET_ID");
            mIsIncident = getIntent().getBooleanExtra("Is_Incident", true);
        }
    }

    private void initializeView() {
        networkAvailability = new NetworkAvailability(this);
        mVendorDocketListView = findViewById(R.id.vendor_docket_list);
        mNoDataVendorDockets = findViewById(R.id.no_data_vendor_dockets);
        addVendor = findViewById(R.id.add_vendor_btn);
        progressBar = findViewById(R.id.progress_bar);
        setTitle("Vendor Docket");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_CODE) {
            // A reload also reruns the contact fetch, which refills vendorList and vendorMap.
            new FetchVendorDockets().execute();
        }
    }

    private class FetchVendorDockets extends AsyncTask<Void, Void, ArrayList<Vendor>> {
        /**
         * Each task instance shows its own non-cancelable dialog, created in onPreExecute and
         * dismissed in onPostExecute.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VendorDocketActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ArrayList<Vendor> doInBackground(Void... voids) {
            // Runs on a background thread with whatever ticketId and mIsIncident hold when the
            // task starts.
            return NetworkManager.getInstance().fetchVendorDockets(VendorDocketActivity.this, ticketId, mIsIncident);
        }

        @Override
        protected void onPostExecute(ArrayList<Vendor> vendors) {
            super.onPostExecute(vendors);
            // The dialog is dismissed unless the activity is already destroyed.
            if (progressDialog.isShowing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
                progressDialog.dismiss();
            }
            // Once the dialog is handled, the list is not updated if the activity is finishing.
            if (isFinishing()) return;
            // A null result and an empty list both show the no-data message instead of the list.
            if(vendors!=null && vendors.size()>0){
                VendorDocketsAdapter adapter = new VendorDocketsAdapter(VendorDocketActivity.this, vendors);
                mVendorDocketListView.setAdapter(adapter);
                mNoDataVendorDockets.setVisibility(View.GONE);
            } else {
                mNoDataVendorDockets.setVisibility(View.VISIBLE);
            }
            // The contact fetch is chained here so its dialog appears only after this one is gone;
            // it runs whether or not any dockets were found.
            new FetchVendorContacts().execute();
        }
    }

    private class FetchVendorContacts extends AsyncTask<Void, Void, ArrayList<Vendor>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VendorDocketActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ArrayList<Vendor> doInBackground(Void... voids) {
            // Loads vendors through CacheHelper on a background thread, with the same call the
            // contacts screen uses.
            return CacheHelper.getInstance().getVendors(false, VendorDocketActivity.this);
        }

        @Override
        protected void onPostExecute(ArrayList<Vendor> vendorArrayList) {
            super.onPostExecute(vendorArrayList);
            // isDestroyed exists only from API 17, so older versions check isFinishing instead;
            // returning here leaves the dialog as it is once the activity is gone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing()) return;
            } else if (isDestroyed()) return;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // When the fetch returns null or nothing, the previous vendorMap and vendorList are
            // kept.
            if(vendorArrayList!=null && vendorArrayList.size()>0){
                VendorContactsAdapter adapter = new VendorContactsAdapter(VendorDocketActivity.this, vendorArrayList);
                // Both are emptied first, so a reload offers each vendor once. Duplicate vendor
                // values keep the last label in vendorMap, but every label is added to vendorList.
                vendorMap.clear();
                vendorList.clear();
                for (Vendor vendor : vendorArrayList) {
                    vendorMap.put(vendor.getValue(), vendor.getLabel());
                    vendorList.add(vendor.getLabel());
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
