/*
 * Shows the vendor contact list on a screen with an up arrow. onCreate sets the layout, then
 * initialize finds the views, sets up the list and, when a network is available, asks
 * NetworkManager for a token. The token callback starts an AsyncTask that loads vendors through
 * CacheHelper off the main thread. On the main thread the task shows either the list or a no-data
 * message, and records each vendor in vendorMap and vendorList.
 */
package itsm.tata.com.itsm.activities;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.VendorContactsAdapter;
import itsm.tata.com.itsm.models.Vendor;
import itsm.tata.com.itsm.utils.CacheHelper;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class VendorContactsActivity extends AppCompatActivity {
    private static final String TAG = "VendorContactsActivity";
    private RecyclerView mVendorContactListView;
    private TextView mNoDataContacts;
    private ProgressBar progressBar;
    NetworkAvailability networkAvailability;
    /**
     * Maps vendor value to label and is filled when the fetch returns; if a value repeats, the
     * last label wins.
     */
    private HashMap<String, String> vendorMap = new HashMap<>();
    private ArrayList<String> vendorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_contacts);
        initialize();
    }

    /**
     * The order matters: the views and networkAvailability must exist before the list is
     * configured and before the fetch, whose results are written into those views.
     */
    private void initialize() {
        initializeView();
        setRecyclerViewLayoutManager();
        invokeVendorContactsApi();
    }

    private void invokeVendorContactsApi() {
        // Without a network, the token request and vendor fetch are skipped and only the
        // no-network notice is shown.
        if(!networkAvailability.isNetworkAvailable()){
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(VendorContactsActivity.this, this::fetchVendorContactMethod);
        }
    }

    /**
     * Token callback from NetworkManager; it only starts the vendor load and passes none of its
     * arguments on.
     */
    private void fetchVendorContactMethod(String accessToken, String idToken, AuthorizationException ex) {
        new FetchVendorContacts().execute();
    }

    private class FetchVendorContacts extends AsyncTask<Void,Void, ArrayList<Vendor>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Vendor> doInBackground(Void... voids) {
            // Runs on a background thread, so CacheHelper may block here; a null result and an
            // empty list both lead to the no-data message.
            return CacheHelper.getInstance().getVendors(false, VendorContactsActivity.this);
        }

        @Override
        protected void onPostExecute(ArrayList<Vendor> vendorArrayList) {
            super.onPostExecute(vendorArrayList);
            // isDestroyed exists only from API 17, so older versions check isFinishing instead; in
            // either case no view is touched once the activity is going away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing()) return;
            } else if (isDestroyed()) return;
            progressBar.setVisibility(View.GONE);
            if(vendorArrayList!=null && vendorArrayList.size()>0){
                VendorContactsAdapter adapter = new VendorContactsAdapter(VendorContactsActivity.this, vendorArrayList);
                mVendorContactListView.setAdapter(adapter);
                mNoDataContacts.setVisibility(View.GONE);
                // For vendors (value 1, label X) and (value 2, label Y), vendorMap becomes {1=X,
                // 2=Y} and vendorList becomes [X, Y]. A repeated value keeps the later label in
                // the map, but both labels are added to the list.
                for (Vendor vendor : vendorArrayList) {
                    vendorMap.put(vendor.getValue(), vendor.getLabel());
                    Log.d(TAG, "Vendor Contact:" + vendor.getLabel());
                    vendorList.add(vendor.getLabel());
                }
            } else {
                mNoDataContacts.setVisibility(View.VISIBLE);
            }

        }

    }

    private void setRecyclerViewLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mVendorContactListView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        mVendorContactListView.addItemDecoration(dividerItemDecoration);
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(this, layoutManager1.getOrientation());

    }

    private void initializeView() {
        networkAvailability = new NetworkAvailability(this);
        mVendorContactListView = findViewById(R.id.vendor_contact_list);
        mNoDataContacts = findViewById(R.id.no_data_vendor_contact);
        progressBar = findViewById(R.id.progress_bar);
        setTitle("Vendor Contacts");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull makes a missing action bar fail here at once; the version check
            // limits this to API 19 and up.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
