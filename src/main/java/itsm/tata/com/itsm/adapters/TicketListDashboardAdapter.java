/*
 * Lists group statistics as striped rows showing the group name and its open, reopened, assigned
 * and pending counts. Binding reads the GroupStatistics at each position. Tapping a row opens
 * TicketsActivity with that group's id and with the incident flag given to the constructor, so the
 * whole adapter is tied to one ticket kind.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.TicketsActivity;
import itsm.tata.com.itsm.models.GroupStatistics;

import java.util.ArrayList;

public class TicketListDashboardAdapter extends RecyclerView.Adapter<TicketListDashboardAdapter.ViewHolder> {
    private static String TAG = "TicketListDashboardAdapter";

    private Context context;
    private ArrayList<GroupStatistics> groupStatistics;
    /**
     * Boxed flag sent unchanged in the "Is_Incident" extra of every row's tap.
     */
    private Boolean mIsIncident;

    public TicketListDashboardAdapter(Context context, ArrayList<GroupStatistics> groupStatistics, Boolean isIncident) {
        this.context = context;
        this.groupStatistics = groupStatistics;
        this.mIsIncident = isIncident;
    }

    @Override
    public TicketListDashboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ticket_list_dasboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketListDashboardAdapter.ViewHolder holder, final int finalposition) {
        // Even positions get off_white and odd ones light_grey, so row 0 is off_white, row 1 is
        // light_grey and row 2 is off_white again.
        if (finalposition % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.off_white));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
        }

        // A null value or the literal text "null", in any case, shows as an empty field; the same
        // rule holds for the name and each count.
        holder.groupName.setText(groupStatistics.get(finalposition).getGroupName() != null && !groupStatistics.get(finalposition).getGroupName().equalsIgnoreCase("null") ?
                groupStatistics.get(finalposition).getGroupName() : "");
        holder.open.setText(groupStatistics.get(finalposition).getOpen() != null && !groupStatistics.get(finalposition).getOpen().equalsIgnoreCase("null") ?
                groupStatistics.get(finalposition).getOpen() : "");
        holder.reOpen.setText(groupStatistics.get(finalposition).getReOpen() != null && !groupStatistics.get(finalposition).getReOpen().equalsIgnoreCase("null") ?
                groupStatistics.get(finalposition).getReOpen() : "");
        holder.assigned.setText(groupStatistics.get(finalposition).getAssigned() != null && !groupStatistics.get(finalposition).getAssigned().equalsIgnoreCase("null") ?
                groupStatistics.get(finalposition).getAssigned() : "");
        holder.pending.setText(groupStatistics.get(finalposition).getPending() != null && !groupStatistics.get(finalposition).getPending().equalsIgnoreCase("null") ?
                groupStatistics.get(finalposition).getPending() : "");

        // The listener keeps the bound position and reads the group id from the list when the row
        // is tapped.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TicketsActivity.class);
                intent.putExtra("Is_Incident", mIsIncident);
                intent.putExtra("groupId", groupStatistics.get(finalposition).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return groupStatistics != null ? groupStatistics.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    /**
     * Looks up the row layout and the five text fields once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView groupName, open, reOpen, assigned, pending;

        public ViewHolder(View view) {
            super(view);

            layout = (LinearLayout) view.findViewById(R.id.ticket_list_dashboard_layout);
            groupName = (TextView) view.findViewById(R.id.group_name);
            open = (TextView) view.findViewById(R.id.open_dashboard);
            reOpen = (TextView) view.findViewById(R.id.reopened_dashboard);
            assigned = (TextView) view.findViewById(R.id.assigned_dashboard);
            pending = (TextView) view.findViewById(R.id.pending_dashboard);
        }
    }
}
