/*
 * Shows requester information for one customer, filtered by service type. onCreate reads the
 * customer id and loads the service types. When they arrive they fill the spinner, and the list
 * for the first type is requested at once; each later spinner selection loads the matching list
 * into the RecyclerView. Every load checks the network, fetches a token, and then runs an
 * AsyncTask that holds a non-cancelable progress dialog while NetworkManager is called. custID and
 * strServiceType are the state these steps share.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.RequesterInfoListAdapter;
import itsm.tata.com.itsm.models.RequestorInfoServiceNameModel;
import itsm.tata.com.itsm.models.RequestorResponseModel;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class RequestorInfoActivity extends AppCompatActivity {
    NetworkAvailability networkAvailability;
    Spinner serviceType;
    RecyclerView my_recycler_view;
    /**
     * Filled from the customer_id extra in onCreate; when that extra is absent it becomes null,
     * and null is what the requests receive.
     */
    String custID = "";
    /**
     * Service type currently in use, set from the first fetched entry or from a spinner selection,
     * and read when a list request is built.
     */
    String strServiceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestor_info);
        custID = getIntent().getStringExtra("customer_id");
        serviceType = (Spinner) findViewById(R.id.spnServiceType);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        networkAvailability = new NetworkAvailability(this);
        setTitle("Requester Info");

        // Only the service types are requested here; the list for a type follows once they arrive.
        invokeFetchRequestorServiceType();

        // Every selection the spinner reports starts a new list fetch for the selected text. The
        // selected view is then recolored white.
        serviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strServiceType = serviceType.getSelectedItem().toString();
                invokeRequestorServiceTypeList();
                ((TextView) serviceType.getSelectedView()).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Show the Up button in the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Same network-then-token sequence as the service-type load, ending in a list request.
     */
    private void invokeRequestorServiceTypeList() {
        if (!networkAvailability.isNetworkAvailable())
            networkAvailability.displayNoNetwork();
        else
            NetworkManager.getInstance().fetchToken(this,
                    (accessToken, idToken, ex) ->
                            fetchRequestorServiceTypeListMethod(accessToken, idToken, ex));
    }

    /**
     * custID and strServiceType are read here, when the token callback runs, not when the fetch
     * was started.
     */
    private void fetchRequestorServiceTypeListMethod(String accessToken, String idToken, AuthorizationException ex) {
        FetchRequestorServiceTypeList fetchRequestorServiceTypeList = new FetchRequestorServiceTypeList(custID, strServiceType);
        fetchRequestorServiceTypeList.execute();
    }

    private void invokeFetchRequestorServiceType() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(this,
                    (accessToken, idToken, ex) ->
                            fetchRequestorServiceTypeMethod(accessToken, idToken, ex));
        }

    }

    private void fetchRequestorServiceTypeMethod(String accessToken, String idToken, AuthorizationException ex) {
        FetchRequestorServiceType fetchRequestorServiceType = new FetchRequestorServiceType(custID);
        fetchRequestorServiceType.execute();
    }

    /**
     * Loads the customer's service types, fills the spinner with them and starts the list fetch
     * for the first one.
     */
    private class FetchRequestorServiceType extends AsyncTask<Void, Void, RequestorResponseModel> {
        String customerID;
        ProgressDialog progressDialog;

        public FetchRequestorServiceType(String customerID) {
            this.customerID = customerID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RequestorInfoActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected RequestorResponseModel doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchServiceTypes(RequestorInfoActivity.this, customerID);
        }

        @Override
        protected void onPostExecute(RequestorResponseModel requestorResponseModel) {
            super.onPostExecute(requestorResponseModel);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A null model shows nothing. A response code other than "0" skips filling the
            // spinner, but any non-empty server message is still shown as a toast.
            if (requestorResponseModel != null) {
                if (requestorResponseModel.getResponseCode() != null &&
                        requestorResponseModel.getResponseCode().equalsIgnoreCase("0")) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    // Only the service type text of each entry is kept, so spinner position i
                    // corresponds to entry i.
                    for (int i = 0; i < requestorResponseModel.getRequestorInfoServiceTypes().size(); i++) {
                        arrayList.add(requestorResponseModel.getRequestorInfoServiceTypes().get(i).getServiceType());
                    }

                    // simple_list_item_1 draws the closed spinner, and the dropdown resource set
                    // below draws the open list.
                    ArrayAdapter<String> itemsAdapter =
                            new ArrayAdapter<String>(RequestorInfoActivity.this, android.R.layout.simple_list_item_1, arrayList);
                    itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    serviceType.setAdapter(itemsAdapter);
                    // Preselect the first service type, if any
                    if (!arrayList.isEmpty()) {
                        // Same value as arrayList.get(0). The list for it is requested immediately
                        // instead of waiting for a spinner callback.
                        strServiceType = requestorResponseModel.getRequestorInfoServiceTypes().get(0).getServiceType();
                        invokeRequestorServiceTypeList();
                    }
                }
                if (requestorResponseModel.getMessage() != null && !requestorResponseModel.getMessage().equalsIgnoreCase("")) {
                    Toast.makeText(RequestorInfoActivity.this, requestorResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the Up press as handled, so the superclass is not consulted.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads the requester list for one customer and service type. Both values are fixed at
     * construction, so later field changes do not affect a request already running.
     */
    private class FetchRequestorServiceTypeList extends AsyncTask<Void, Void, RequestorInfoServiceNameModel> {
        String customerID, serviceTypes;
        ProgressDialog progressDialog;

        public FetchRequestorServiceTypeList(String customerID, String serviceTypes) {
            this.customerID = customerID;
            this.serviceTypes = serviceTypes;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RequestorInfoActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected RequestorInfoServiceNameModel doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchServiceNamesList(RequestorInfoActivity.this, customerID, serviceTypes);
        }

        @Override
        protected void onPostExecute(RequestorInfoServiceNameModel requestorInfoServiceNameModel) {
            super.onPostExecute(requestorInfoServiceNameModel);
            // Dismissed only if still showing.
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // As with the service types: a null model changes nothing, and the message toast is
            // independent of the response code.
            if (requestorInfoServiceNameModel != null) {
                if (requestorInfoServiceNameModel.getResponseCode() != null &&
                        requestorInfoServiceNameModel.getResponseCode().equalsIgnoreCase("0")) {
                    RequesterInfoListAdapter requesterInfoListAdapter = new RequesterInfoListAdapter(RequestorInfoActivity.this,
                            requestorInfoServiceNameModel.getRequestInfoList());
                    // A new layout manager and adapter are installed on every successful fetch,
                    // replacing whatever list was shown before.
                    my_recycler_view.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(RequestorInfoActivity.this, RecyclerView.VERTICAL, false);
                    my_recycler_view.setLayoutManager(layoutManager);
                    my_recycler_view.setAdapter(requesterInfoListAdapter);
                }
                if (requestorInfoServiceNameModel.getMessage() != null &&
                        !requestorInfoServiceNameModel.getMessage().equalsIgnoreCase("")) {
                    Toast.makeText(RequestorInfoActivity.this, requestorInfoServiceNameModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
