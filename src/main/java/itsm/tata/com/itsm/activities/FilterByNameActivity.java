/*
 * Shows a list of customers fetched from the server and returns the picked customer's id and name
 * to the caller as an activity result. onCreate starts the fetch through invokeFilterMenu, which
 * checks the network and waits for a token before running FetchFilterMenu. The current customer id
 * and name come from the intent, and the id is passed to the adapter so it can mark the current
 * choice. Both a pick and a reset use result code FILTER_REQUEST_CODE_CUSTOMER.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.CustomerListAdapter;
import itsm.tata.com.itsm.models.Customer;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class FilterByNameActivity extends AppCompatActivity {

    ListView mFilterList;
    private String mCustomerID, mCustomerName;
    private static final int FILTER_REQUEST_CODE_CUSTOMER = 4;
    private String mTicketType;
    private String mFilterCode;
    NetworkAvailability networkAvailability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_by_name);

        mFilterList = findViewById(R.id.filter_options);
        TextView reset = findViewById(R.id.reset);
        networkAvailability = new NetworkAvailability(this);
        // The fetch starts before the intent extras are read. This works because onPostExecute
        // runs on the main thread only after onCreate returns, by which time mCustomerID has been
        // set.
        invokeFilterMenu();

        if (getIntent() != null) {
            mCustomerID = getIntent().getStringExtra("customer_id");
            mCustomerName = getIntent().getStringExtra("customer_name");
        }

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset returns customer_id 0 and puts no customer_name extra into the result.
                mCustomerID = "0";
                mCustomerName = "";
                Intent resultIntent = new Intent();
                resultIntent.putExtra("customer_id", mCustomerID);
                setResult(FILTER_REQUEST_CODE_CUSTOMER, resultIntent);
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Without a network only the no-network message is shown and the list is never loaded; nothing
     * here retries.
     */
    private void invokeFilterMenu() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(this, (accessToken, idToken, exception) -> fetchFilterMenuMethod(accessToken, idToken, exception));
        }
    }

    /**
     * The task takes none of the callback's arguments; a fresh FetchFilterMenu runs each time the
     * token callback fires.
     */
    private void fetchFilterMenuMethod(String accessToken, String idToken, AuthorizationException exception) {
        FetchFilterMenu fetchTicketCount = new FetchFilterMenu();
        fetchTicketCount.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches customers off the main thread, drops the ones without a usable id, and then wires
     * the list for selection.
     */
    private class FetchFilterMenu extends AsyncTask<Void, Void, ArrayList<Customer>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FilterByNameActivity.this);
            progressDialog.setCancelable(false); // set cancelable to false
            progressDialog.setMessage("Please wait..."); // set message
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // set progress style
            progressDialog.show();
        }

        @Override
        protected ArrayList<Customer> doInBackground(Void... voids) {
            ArrayList<Customer> result = NetworkManager.getInstance().fetchCustomers(FilterByNameActivity.this);
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<Customer> result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // Declared final so the click listener created below can read it.
            final ArrayList<Customer> filterArray = new ArrayList<>();
            if (result != null) {
                for (Customer customer : result) {
                    // The parser gives a missing id as "" and a JSON null as "null".
                    if (customer.getId() != null && !customer.getId().isEmpty() && !customer.getId().equalsIgnoreCase("null"))
                        filterArray.add(customer);
                }
            }

            // A null result sets neither an adapter nor a click listener, so the list stays empty
            // and taps do nothing.
            if (result != null) {
                // The adapter and the click handler both use filterArray, so a list position maps
                // directly to an index in filterArray. mCustomerID lets the adapter mark the current
                // selection.
                final CustomerListAdapter customerListAdapter = new CustomerListAdapter(filterArray, FilterByNameActivity.this, mCustomerID);
                mFilterList.setAdapter(customerListAdapter);

                mFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent resultIntent = new Intent();
                        // Rows are redrawn just before the activity finishes.
                        customerListAdapter.notifyDataSetChanged();
                        resultIntent.putExtra("customer_id", filterArray.get(position).getId());
                        resultIntent.putExtra("customer_name", filterArray.get(position).getName());
                        setResult(FILTER_REQUEST_CODE_CUSTOMER, resultIntent);
                        finish();
                    }
                });
            }
        }
    }
}
