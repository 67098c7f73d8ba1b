/*
 * Lets the user pick a ticket filter for one ticket type and hands the choice back to the caller
 * as an activity result. The ticket type and the current filter code come from the intent. Users
 * of type CUS or TAM get a fixed list built from paired string array resources. Everyone else gets
 * a list that the FetchFilterMenu task loads from the server after a token is obtained. Both paths
 * fill mTicketFilters and give it to a TicketFilterAdapter together with mFilterCode. Picking an
 * item or tapping reset returns FILTER_CODE and TICKET_TYPE and then finishes.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.TicketFilterAdapter;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class FilterActivity extends AppCompatActivity {

    ListView mFilterList;
    private Context context;
    /**
     * Backing list of the adapter; the item click handler indexes it by list position, so it must
     * hold exactly the items the adapter shows.
     */
    private ArrayList<TicketFilter> mTicketFilters = new ArrayList<>();
    private String mTicketType;
    private String mFilterCode;
    /**
     * Passed to setResult as the result code, not used as a request code; the caller recognises
     * results from this screen by it.
     */
    private static final int FILTER_REQUEST_CODE = 1;
    private NetworkAvailability networkAvailability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        context = this;
        networkAvailability = new NetworkAvailability(context);
        mFilterList = findViewById(R.id.filter_options);
        TextView reset = findViewById(R.id.reset);

        // Each extra is copied only when present; otherwise the field stays null.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("TICKET_TYPE") != null)
                mTicketType = getIntent().getStringExtra("TICKET_TYPE");

            if (getIntent().getStringExtra("FILTER_CODE") != null)
                mFilterCode = getIntent().getStringExtra("FILTER_CODE");
        }

        // CUS is matched ignoring case but TAM must match exactly. These users get their filters
        // from local resources and need no network or token.
        if (Constants.userType.equalsIgnoreCase("CUS") || Constants.userType.equals("TAM")) {
            String[] filterList, filterCodeList;
            // Only the exact value Incident selects the incident arrays; any other ticket type
            // uses the request arrays.
            if (mTicketType.equals("Incident")) {
                filterList = getResources().getStringArray(R.array.customer_filters_incidents);
                filterCodeList = getResources().getStringArray(R.array.customer_filters_code_incidents);
            } else {
                filterList = getResources().getStringArray(R.array.customer_filters_request);
                filterCodeList = getResources().getStringArray(R.array.customer_filters_code_request);
            }

            // The name and code arrays are paired by index, so the code array must be at least as
            // long as the name array; for example, name entry 2 gets code entry 2 as its key.
            for (int i = 0; i < filterList.length; i++) {
                TicketFilter ticketFilter = new TicketFilter();
                ticketFilter.setValue(filterList[i]);
                ticketFilter.setKey(filterCodeList[i]);
                mTicketFilters.add(ticketFilter);
            }

            TicketFilterAdapter ticketFilterAdapter = new TicketFilterAdapter(mTicketFilters, this, mFilterCode);
            mFilterList.setAdapter(ticketFilterAdapter);

        } else {
            // Without a network only the no-network message is shown, and the list stays empty.
            if (!networkAvailability.isNetworkAvailable()) {
                networkAvailability.displayNoNetwork();
            } else {
                NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> invokeFetchFilterMenu(accessToken, idToken, exception));
            }
        }

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "reset" tells the caller to clear its filter.
                mFilterCode = "reset";
                Intent resultIntent = new Intent();
                resultIntent.putExtra("FILTER_CODE", mFilterCode);
                resultIntent.putExtra("TICKET_TYPE", mTicketType);
                // Reset returns with the same result code as a normal pick, so the caller has to
                // look at the FILTER_CODE value to tell the two apart.
                setResult(FILTER_REQUEST_CODE, resultIntent);
                finish();
            }
        });

        mFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultIntent = new Intent();
                // The flag is set on the model only; the activity finishes right after, so the
                // list is not redrawn with it.
                mTicketFilters.get(position).setSelected(true);
                // The key grouppwu (compared ignoring case) is returned as pwu, and every other
                // key is returned unchanged. FILTER_NAME carries the label the user saw.
                if (mTicketFilters.get(position).getKey().equalsIgnoreCase("grouppwu"))
                    resultIntent.putExtra("FILTER_CODE", "pwu");
                else
                    resultIntent.putExtra("FILTER_CODE", mTicketFilters.get(position).getKey());
                resultIntent.putExtra("TICKET_TYPE", mTicketType);
                resultIntent.putExtra("FILTER_NAME", mTicketFilters.get(position).getValue());
                Log.d("FILTER","Ticket Type:"+mTicketType+",Filter"+mTicketFilters.get(position).getKey());
                setResult(FILTER_REQUEST_CODE, resultIntent);
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The task takes no arguments and starts once the token callback fires.
     */
    private void invokeFetchFilterMenu(String accessToken, String idToken, AuthorizationException exception) {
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
     * Loads every filter from the server off the main thread and keeps only those that belong to
     * the current ticket type.
     */
    private class FetchFilterMenu extends AsyncTask<Void, Void, ArrayList<TicketFilter>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FilterActivity.this);
            progressDialog.setCancelable(false); // set cancelable to false
            progressDialog.setMessage("Please wait..."); // set message
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // set progress style
            progressDialog.show();
        }

        @Override
        protected ArrayList<TicketFilter> doInBackground(Void... voids) {
            ArrayList<TicketFilter> result = NetworkManager.getInstance().fetchFilterList(FilterActivity.this);
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<TicketFilter> result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Cleared before refilling so that a repeated run does not duplicate entries; a null
            // result leaves the list empty and sets no adapter.
            mTicketFilters.clear();
            if (result != null) {
                for (TicketFilter ticketFilter : result) {
                    // An entry is kept when its uri_url matches mTicketType ignoring case and its
                    // key is neither null nor the text null. For example, with type Incident, an
                    // entry with uri_url incident and key open is kept, while one whose key is the
                    // string null is dropped.
                    if (ticketFilter.getUri_url().equalsIgnoreCase(mTicketType) && ticketFilter.getKey() != null && !ticketFilter.getKey().equalsIgnoreCase("null"))
                        mTicketFilters.add(ticketFilter);
                }

                TicketFilterAdapter ticketFilterAdapter = new TicketFilterAdapter(mTicketFilters, FilterActivity.this, mFilterCode);
                mFilterList.setAdapter(ticketFilterAdapter);
            }
        }
    }
}
