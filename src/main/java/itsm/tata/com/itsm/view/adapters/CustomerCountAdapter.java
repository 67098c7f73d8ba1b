/*
 * Shows one summary card per customer with incident and request counts by status, and turns each
 * tapped count or heading into a launch of the matching ticket list. onBindViewHolder fills the
 * card's text views from a CustomerInfoWithCountModel and attaches click listeners that call
 * navigateToIncidentList or navigateToRequestList with a status filter. Those two methods put the
 * customer, filter, services and contact mapping into an intent, also write some of the same
 * values to shared preferences, and start the list screen for a result from the hosting Dashboard.
 * The context passed in must therefore be a Dashboard activity.
 */
package itsm.tata.com.itsm.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.CustomerInfoWithCountModel;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.activities.CustomerIncidentListActivity;
import itsm.tata.com.itsm.view.activities.CustomerRequestListActivity;

import java.util.ArrayList;

public class CustomerCountAdapter extends RecyclerView.Adapter<CustomerCountAdapter.CountViewHolder> {
    private final Context mContext;
    /**
     * Request code given to startActivityForResult by both list launches, so the Dashboard
     * receives results from either screen under the same code.
     */
    private static final int CUSTOMER_DASHBOARD_FRAGMENT_CODE = 4;
    private final ArrayList<CustomerInfoWithCountModel> mCustomerInfoWithCountList;
    /**
     * Shared-preference store that each navigation overwrites with the latest service list,
     * profile id and, for requests, cuId.
     */
    private SharedPrefUtil mSharedPreference;
    /**
     * Contact mapping forwarded unchanged as an extra in every launch intent.
     */
    ContactMappingModel mContactMappingModel = null;

    public CustomerCountAdapter(Context mContext, ArrayList<CustomerInfoWithCountModel> mCustomerInfoWithCountList, ContactMappingModel mContactMappingModel) {
        this.mContext = mContext;
        this.mCustomerInfoWithCountList = mCustomerInfoWithCountList;
        mSharedPreference = new SharedPrefUtil(mContext);
        this.mContactMappingModel = mContactMappingModel;
    }

    @NonNull
    @Override
    public CountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses the same summary layout; viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_layout, parent, false);
        return new CountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountViewHolder holder, final int position) {

        // The summary layout's reopen and assigned headings are relabelled here, so in these cards
        // the reopen column holds in-progress counts and the assigned column holds resolved
        // counts.
        holder.reopenHeading.setText(mContext.getResources().getString(R.string.InProgress));
        holder.assignedHeading.setText(mContext.getResources().getString(R.string.Resolved));
        holder.groupName.setText(mCustomerInfoWithCountList.get(position).getCustomerName());
        holder.openIncident.setText(mCustomerInfoWithCountList.get(position).getIncidentCount().getOpen());
        holder.reopenIncident.setText(mCustomerInfoWithCountList.get(position).getIncidentCount().getReOpen());
        holder.assignedIncident.setText(mCustomerInfoWithCountList.get(position).getIncidentCount().getAssigned());
        // The request side of the resolved column shows a fixed dash instead of a count, but it
        // stays clickable and opens closed requests.
        holder.assignedRequest.setText("-");
        holder.pendingIncident.setText(mCustomerInfoWithCountList.get(position).getIncidentCount().getPending());
        holder.openRequest.setText(mCustomerInfoWithCountList.get(position).getRequestCount().getOpen());
        holder.reopenRequest.setText(mCustomerInfoWithCountList.get(position).getRequestCount().getReOpen());
        holder.pendingRequest.setText(mCustomerInfoWithCountList.get(position).getRequestCount().getPending());
        // Each listener reads the item at the position captured when this card was bound. Both
        // headings open the list for the first status of their side: New incidents or Open
        // requests.
        holder.incidentHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToIncidentList(mCustomerInfoWithCountList.get(position).getCustomerId(), "New", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.requestHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToRequestList(mCustomerInfoWithCountList.get(position).getCuId(), "Open", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getCustomerId(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.openIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToIncidentList(mCustomerInfoWithCountList.get(position).getCustomerId(), "New", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.reopenIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status filters are passed as comma-separated names, so one tap can ask for
                // several statuses, as here with work in progress and suspended incidents.
                navigateToIncidentList(mCustomerInfoWithCountList.get(position).getCustomerId(), "Work in Progress,Suspended", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.assignedIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToIncidentList(mCustomerInfoWithCountList.get(position).getCustomerId(), "Resolved", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.pendingIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToIncidentList(mCustomerInfoWithCountList.get(position).getCustomerId(), "Pending with customer", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.openRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToRequestList(mCustomerInfoWithCountList.get(position).getCuId(), "Open", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getCustomerId(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.reopenRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToRequestList(mCustomerInfoWithCountList.get(position).getCuId(), "Work in Progress", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getCustomerId(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.assignedRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved requests are fetched as the two closed statuses together.
                navigateToRequestList(mCustomerInfoWithCountList.get(position).getCuId(), "Closed Complete,Closed Skipped", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getCustomerId(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

        holder.pendingRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToRequestList(mCustomerInfoWithCountList.get(position).getCuId(), "On Hold", mCustomerInfoWithCountList.get(position).getCustomerName(), mCustomerInfoWithCountList.get(position).getCustomerId(), mCustomerInfoWithCountList.get(position).getServiceList());
            }
        });

    }


    /**
     * Launches the incident list for one customer and status filter. Example: customerId 42 and
     * services [Email, Backup] give profileId DIAS-42 and serviceType "Email, Backup". A null
     * customerId or serviceList throws when converted to text.
     */
    public void navigateToIncidentList(Integer customerId, String status, String customerName, ArrayList<String> serviceList) {

        Intent intent = new Intent(mContext, CustomerIncidentListActivity.class);
        intent.putExtra("profileId", "DIAS-" + customerId.toString());
        intent.putExtra("ticketStatusCode", status);
        intent.putExtra("customer_name", customerName);
        // The regex deletes every '[', ']' and '.' character from the list's text form, so the
        // brackets go and dots inside service names are dropped as well, e.g. [Net.Link] becomes
        // NetLink.
        intent.putExtra("serviceType", serviceList.toString().replaceAll("[\\[.\\]]", ""));
        // Also stores the service list and profile id in shared preferences under the same keys,
        // overwriting what an earlier tap stored.
        mSharedPreference.saveString("serviceType", serviceList.toString().replaceAll("[\\[.\\]]", ""));
        mSharedPreference.saveString("profileId", "DIAS-" + customerId.toString());
        intent.putExtra("contactMapping", mContactMappingModel);
        ((Dashboard)mContext).startActivityForResult(intent, CUSTOMER_DASHBOARD_FRAGMENT_CODE);
    }


    /**
     * Launches the request list for one customer. Unlike the incident launch it passes both the
     * cuId and the DIAS-prefixed customer id; serviceType is cleaned the same way as in
     * navigateToIncidentList.
     */
    public void navigateToRequestList(Integer cuId, String status, String customerName, Integer customerId, ArrayList<String> serviceType) {

        Intent intent = new Intent(mContext, CustomerRequestListActivity.class);
        intent.putExtra("cuId", cuId.toString());
        intent.putExtra("ticketStatusCode", status);
        intent.putExtra("customer_name", customerName);
        intent.putExtra("profileId", "DIAS-" + customerId.toString());
        intent.putExtra("serviceType", serviceType.toString().replaceAll("[\\[.\\]]", ""));
        mSharedPreference.saveString("serviceType", serviceType.toString().replaceAll("[\\[.\\]]", ""));
        mSharedPreference.saveString("profileId", "DIAS-" + customerId.toString());
        // cuId is stored only by request navigation, so after an incident tap the preference still
        // holds the cuId from the last request tap.
        mSharedPreference.saveString("cuId", cuId.toString());
        intent.putExtra("contactMapping", mContactMappingModel);
        ((Dashboard)mContext).startActivityForResult(intent, CUSTOMER_DASHBOARD_FRAGMENT_CODE);
    }

    @Override
    public int getItemCount() {
        // One card per customer; the list is kept by reference, so changes to it show only after
        // the caller notifies the adapter.
        return mCustomerInfoWithCountList.size();
    }

    /**
     * Holds the thirteen text views of a summary card, found once when the holder is created and
     * reused on each rebind.
     */
    public static class CountViewHolder extends RecyclerView.ViewHolder {
        TextView openIncident, reopenIncident, assignedIncident, pendingIncident, openRequest, reopenRequest, assignedRequest, pendingRequest, groupName, incidentHeading, requestHeading, reopenHeading, assignedHeading;

        public CountViewHolder(@NonNull View itemView) {
            super(itemView);
            openIncident = itemView.findViewById(R.id.open_incident);
            reopenIncident = itemView.findViewById(R.id.reopen_incident);
            assignedIncident = itemView.findViewById(R.id.assigned_incident);
            pendingIncident = itemView.findViewById(R.id.pending_incident);
            openRequest = itemView.findViewById(R.id.open_request);
            reopenRequest = itemView.findViewById(R.id.reopen_request);
            assignedRequest = itemView.findViewById(R.id.assigned_request);
            pendingRequest = itemView.findViewById(R.id.pending_request);
            groupName = itemView.findViewById(R.id.summary_group_name);
            incidentHeading = itemView.findViewById(R.id.incident_heading);
            requestHeading = itemView.findViewById(R.id.request_heading);
            reopenHeading = itemView.findViewById(R.id.reopen_heading);
            assignedHeading = itemView.findViewById(R.id.assigned_heading);
        }
    }
}
