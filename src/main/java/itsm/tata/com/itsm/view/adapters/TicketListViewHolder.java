/*
 * Caches the views of one ticket-list row so an adapter can fill them without repeated lookups;
 * the constructor resolves each view by id once.
 */
package itsm.tata.com.itsm.view.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;

/**
 * Uses the same ids as the RCA row holder, such as id, date, customer, list_status and
 * priority_band, so the inflated layout must contain them; findViewById returns null for any id it
 * lacks, leaving that field null.
 */
class TicketListViewHolder extends RecyclerView.ViewHolder {

    TextView serviceIdTv, createdDateTv, customerNameTv, ticketIssue, descriptionTv, ticketStatus, priority;
    View bandView;
    LinearLayout ticketLayout;

    public TicketListViewHolder(@NonNull View itemView) {
        super(itemView);
        serviceIdTv = (TextView) itemView.findViewById(R.id.id);
        createdDateTv = (TextView) itemView.findViewById(R.id.date);
        customerNameTv = (TextView) itemView.findViewById(R.id.customer);
        ticketIssue = (TextView) itemView.findViewById(R.id.ticket_list_issue);
        descriptionTv = (TextView) itemView.findViewById(R.id.title);
        ticketStatus = (TextView) itemView.findViewById(R.id.list_status);
        priority = (TextView) itemView.findViewById(R.id.priority);
        bandView = itemView.findViewById(R.id.priority_band);
        ticketLayout = (LinearLayout) itemView.findViewById(R.id.ticket_list_layout);
    }
}
