/*
 * Shows one dashboard row per group or customer, with incident and request counts for four
 * statuses, and makes each count or heading a shortcut to a filtered ticket list. The two
 * statistics lists are paired by position: row n reads incidents.get(n) and requests.get(n), while
 * the row count and the group name and id come only from the incident list. userType drives both
 * wording and navigation: "CUS" relabels two headings and sends customer extras, "ENG" chooses the
 * engineer filter codes, and any other value gets the "ForCSP" codes. Every tap goes through
 * nextActivity, which starts TicketsActivity and needs the Context to be a Dashboard.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.TicketsActivity;
import itsm.tata.com.itsm.models.GroupStatistics;

import java.util.ArrayList;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.ViewHolder> {

    /**
     * Must be non-null, because equals is called on it during binding and in every click handler.
     */
    private String userType;
    private ArrayList<GroupStatistics> groupStatisticsIncidents;
    /**
     * Must hold at least as many entries as the incident list: the row count comes from incidents,
     * but each row also reads this list at the same position.
     */
    private ArrayList<GroupStatistics> groupStatisticsRequests;
    Context context;

    public SummaryAdapter(Context context,ArrayList<GroupStatistics> groupStatisticsIncidents,
                          ArrayList<GroupStatistics> groupStatisticsRequests,String userType) {
        this.context = context;
        this.groupStatisticsIncidents = groupStatisticsIncidents;
        this.groupStatisticsRequests = groupStatisticsRequests;
        this.userType = userType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.summary_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int finalposition) {

        // Each count shows "-" when its value is null; non-null counts are shown as given, with no
        // formatting.
        viewHolder.openIncident.setText(groupStatisticsIncidents.get(finalposition).getOpen() != null ?
                groupStatisticsIncidents.get(finalposition).getOpen() : "-");

        viewHolder.reopenIncident.setText(groupStatisticsIncidents.get(finalposition).getReOpen() != null ?
                groupStatisticsIncidents.get(finalposition).getReOpen() : "-");

        viewHolder.assignedIncident.setText(groupStatisticsIncidents.get(finalposition).getAssigned() != null ?
                groupStatisticsIncidents.get(finalposition).getAssigned() : "-");

        viewHolder.pendingIncident.setText(groupStatisticsIncidents.get(finalposition).getPending() != null ?
                groupStatisticsIncidents.get(finalposition).getPending() : "-");

        viewHolder.openRequest.setText(groupStatisticsRequests.get(finalposition).getOpen() != null ?
                groupStatisticsRequests.get(finalposition).getOpen() : "-");

        viewHolder.reopenRequest.setText(groupStatisticsRequests.get(finalposition).getReOpen() != null ?
                groupStatisticsRequests.get(finalposition).getReOpen() : "-");

        viewHolder.assignedRequest.setText(groupStatisticsRequests.get(finalposition).getAssigned() != null ?
                groupStatisticsRequests.get(finalposition).getAssigned() : "-");

        viewHolder.pendingRequest.setText(groupStatisticsRequests.get(finalposition).getPending() != null ?
                groupStatisticsRequests.get(finalposition).getPending() : "-");

        // Only for "CUS" are the second and third column headings replaced with the InProgress and
        // Resolved strings; other types keep the layout's own headings.
        if (userType.equals("CUS")) {
            viewHolder.reopenHeading.setText(context.getResources().getString(R.string.InProgress));
            viewHolder.assignedHeading.setText(context.getResources().getString(R.string.Resolved));
        }

        // The row's group name is always taken from the incident list, even though the row also
        // shows request counts.
        viewHolder.groupName.setText(groupStatisticsIncidents.get(finalposition).getGroupName() != null ?
                groupStatisticsIncidents.get(finalposition).getGroupName() : "-");

        // Tapping a section heading opens that section's open-ticket list, the same as tapping its
        // open count.
        viewHolder.incidentHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // userType "ENG" gives "open"; any other value, "CUS" included, gives
                // "openTicketsForCSP".
                String filterCode = userType.equals("ENG") ? "open" : "openTicketsForCSP";
                nextActivity(filterCode, true, finalposition);
            }
        });

        viewHolder.requestHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "open" : "openTicketsForCSP";
                nextActivity(filterCode, false, finalposition);
            }
        });

        viewHolder.openIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "open" : "openTicketsForCSP";
                nextActivity(filterCode, true, finalposition);
            }
        });

        // Count cells map to filter codes as reopen to "reopen" or "inProgressForCSP", assigned to
        // "assigned" or "resolvedForCSP" and pending to "pwu" or "pendingWithCustomerForCSP", the
        // first code for "ENG" and the second otherwise; the CSP codes line up with the InProgress
        // and Resolved headings shown to "CUS".
        viewHolder.reopenIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "reopen" : "inProgressForCSP";
                nextActivity(filterCode, true, finalposition);
            }
        });

        viewHolder.assignedIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "assigned" : "resolvedForCSP";
                nextActivity(filterCode, true, finalposition);
            }
        });

        viewHolder.pendingIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "pwu" : "pendingWithCustomerForCSP";
                nextActivity(filterCode, true, finalposition);
            }
        });

        // Request cells use the same codes as the incident cells and differ only by passing false
        // for isIncident.
        viewHolder.openRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "open" : "openTicketsForCSP";
                nextActivity(filterCode, false, finalposition);
            }
        });

        viewHolder.reopenRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "reopen" : "inProgressForCSP";
                nextActivity(filterCode, false, finalposition);
            }
        });

        viewHolder.assignedRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "assigned" : "resolvedForCSP";
                nextActivity(filterCode, false, finalposition);
            }
        });

        viewHolder.pendingRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filterCode = userType.equals("ENG") ? "pwu" : "pendingWithCustomerForCSP";
                nextActivity(filterCode, false, finalposition);
            }
        });

    }

    /**
     * Builds the TicketsActivity intent for the tapped row and starts it through the context cast
     * to Dashboard. For example, with userType "CUS", tapping the reopen request count in row 2
     * sends Is_Incident false, FILTER_CODE "inProgressForCSP", and customer_id and customer_name
     * from groupStatisticsIncidents.get(2), because the id and name always come from the incident
     * list, even for request taps.
     */
    private void nextActivity(String filterCode, boolean isIncident, int position) {


        Intent intent = new Intent(context, TicketsActivity.class);
        intent.putExtra("Is_Incident", isIncident);

        // "CUS" sends the id and name as customer_id and customer_name; every other type sends the
        // same two values as groupId and groupName.
        if (userType.equals("CUS")) {

            intent.putExtra("customer_id", groupStatisticsIncidents.get(position).getId());
            intent.putExtra("customer_name", groupStatisticsIncidents.get(position).getGroupName());

        } else {

            intent.putExtra("groupId", groupStatisticsIncidents.get(position).getId());
            intent.putExtra("groupName", groupStatisticsIncidents.get(position).getGroupName());
        }

        // These two extras are set on every launch, whatever the user type, and fromSearch is
        // always false here.
        intent.putExtra("fromSearch", false);
        intent.putExtra("FILTER_CODE", filterCode);
        ((Dashboard) context).startActivity(intent);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Only the incident list sets the row count, and a null list gives zero rows.
        return groupStatisticsIncidents != null ? groupStatisticsIncidents.size() : 0;
    }


    /**
     * Caches the nine value cells and four headings of a summary row once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView openIncident;
        TextView reopenIncident;
        TextView assignedIncident;
        TextView pendingIncident;
        TextView openRequest;
        TextView reopenRequest;
        TextView assignedRequest;
        TextView pendingRequest;
        TextView groupName;
        TextView incidentHeading;
        TextView requestHeading;
        TextView reopenHeading;
        TextView assignedHeading;

        public ViewHolder(View itemView) {
            super(itemView);

            openIncident = (TextView) itemView.findViewById(R.id.open_incident);
            reopenIncident = (TextView) itemView.findViewById(R.id.reopen_incident);
            assignedIncident = (TextView) itemView.findViewById(R.id.assigned_incident);
            pendingIncident = (TextView) itemView.findViewById(R.id.pending_incident);
            openRequest = (TextView) itemView.findViewById(R.id.open_request);
            reopenRequest = (TextView) itemView.findViewById(R.id.reopen_request);
            assignedRequest = (TextView) itemView.findViewById(R.id.assigned_request);
            pendingRequest = (TextView) itemView.findViewById(R.id.pending_request);
            groupName = (TextView) itemView.findViewById(R.id.summary_group_name);
            incidentHeading = (TextView) itemView.findViewById(R.id.incident_heading);
            requestHeading = (TextView) itemView.findViewById(R.id.request_heading);
            reopenHeading = (TextView) itemView.findViewById(R.id.reopen_heading);
            assignedHeading = (TextView) itemView.findViewById(R.id.assigned_heading);

        }
    }
}
