/*
 * Backs a RecyclerView of tickets that grows page by page and can be narrowed by a text filter.
 * incidentList is the list on screen and mList the full set. add, remove and removeLoadingFooter
 * change both lists when a filter has made them differ, and they hold the lock on mList that
 * performFiltering also holds while it reads. For paging, the caller shows a spinner row with
 * addLoadingFooter and must call removeLoadingFooter before addAll of the next page, because
 * removeLoadingFooter drops whatever ticket is last. A tap on a row opens TicketDetailActivity
 * with the ticket id, an incident flag and the customer id.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.models.Ticket;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.IstToDefault;

import java.util.ArrayList;

public class TicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Row view types: getItemViewType gives LOADING only for the last position while a footer is
     * added, and ITEM otherwise.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * Tickets on screen; every position the adapter reports indexes this list, and publishResults
     * swaps it for the filter result.
     */
    private ArrayList<Ticket> incidentList;
    private Context context;

    /**
     * True from addLoadingFooter until removeLoadingFooter; while it is true, the last row is
     * drawn as the progress row.
     */
    private boolean isLoadingAdded = false;
    /**
     * Full set of loaded tickets and the source the filter searches; it is also the lock shared by
     * add, remove, removeLoadingFooter and performFiltering.
     */
    private ArrayList<Ticket> mList;
    String mCustomerId;

    /**
     * Both fields start as the same list object. After a filter publishes a new list, add and
     * remove change both lists, so the full list keeps what is loaded meanwhile.
     */
    public TicketListAdapter(@NonNull Context context, @NonNull ArrayList<Ticket> mIncidentList, String customerId) {
        this.context = context;
        this.incidentList = mIncidentList;
        this.mList = mIncidentList;
        this.mCustomerId = customerId;
    }

    //region [============ CRUD + Pagination ============]
    public void remove(Ticket r) {
        // indexOf matches by Ticket.equals; a ticket not in the visible list is removed from
        // neither list and nothing is notified.
        int position = incidentList.indexOf(r);
        if (position > -1) {
            synchronized (mList) {
                incidentList.remove(position);
                // When both fields hold the same list, the single removal above already covers it;
                // removing again would drop a second equal ticket.
                if (incidentList != mList) mList.remove(r);
            }
            notifyItemRemoved(position);
        }
    }

    public Ticket getItem(int position) {
        return incidentList.get(position);
    }

    /**
     * Appends to the end: with 10 tickets shown, the new one is inserted and announced at position
     * 10.
     */
    public void add(Ticket r) {
        synchronized (mList) {
            incidentList.add(r);
            // A ticket added while a filter is active is shown whether or not it matches the
            // query, and it is kept in the full list too.
            if (incidentList != mList) mList.add(r);
        }
        notifyItemInserted(incidentList.size() - 1);
    }

    public void addAll(ArrayList<Ticket> list) {
        for (Ticket mc : list) {
            add(mc);
        }
    }
    //endregion

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }

        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.ticket_list_items, parent, false);
        viewHolder = new TicketVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int finalposition) {
        final Ticket result = incidentList.get(finalposition);

        switch (getItemViewType(finalposition)) {
            case ITEM:
                final TicketVH userVH = (TicketVH) holder;

                String createdDate = "";
                // A ticket without a created time shows an empty date, and a null result from
                // parseDate also shows as empty.
                if (incidentList.get(finalposition).getCreatedTime() != null) {
                    createdDate = IstToDefault.parseDate(incidentList.get(finalposition).getCreatedTime(), 1);
                }
                userVH.dateTv.setText(createdDate == null ? "" : createdDate);

                // Holders are recycled, so both views are made visible again here; otherwise a row
                // hidden for an earlier ticket would stay hidden.
                userVH.priority.setVisibility(View.VISIBLE);
                userVH.bandView.setVisibility(View.VISIBLE);

                // For user types CUS and TAM, the badge and band stay hidden whatever the
                // priority, because the branch below sets only text and colour, not visibility.
                if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                    userVH.priority.setVisibility(View.GONE);
                    userVH.bandView.setVisibility(View.GONE);
                }

                userVH.titleTv.setText(incidentList.get(finalposition).getTitle() != null ? incidentList.get(finalposition).getTitle() : "-");
                userVH.customerNameTv.setText(incidentList.get(finalposition).getCustomerName() != null ? incidentList.get(finalposition).getCustomerName() : "-");
                userVH.idTv.setText(incidentList.get(finalposition).getDisplayId() != null ? incidentList.get(finalposition).getDisplayId() : "-");
                userVH.ticketListIssue.setText(incidentList.get(finalposition).getReportedIssueType() != null ? incidentList.get(finalposition).getReportedIssueType() : "-");

                // CUS and TAM users see the customer status; every other user type sees the
                // internal status.
                if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                    userVH.listStatus.setText(incidentList.get(finalposition).getCustomerStatus() != null ? incidentList.get(finalposition).getCustomerStatus() : "-");
                } else {
                    userVH.listStatus.setText(incidentList.get(finalposition).getStatus() != null ? incidentList.get(finalposition).getStatus() : "-");
                }

                // Badge and band are filled only for incident tickets with a priority name; the
                // type name is read whenever a priority name is present, so such tickets need a
                // non-null type name.
                if (incidentList.get(finalposition).getPriorityName() != null && incidentList.get(finalposition).getTicketTypeName().equalsIgnoreCase("Incident")) {
                    userVH.priority.setText(incidentList.get(finalposition).getPriorityName());
                    // Names compare without case: "p1" and "P2" share the p1p2 look, P3 has its
                    // own, and any other name, such as "P4", gets the p4p5 look.
                    if (incidentList.get(finalposition).getPriorityName().equalsIgnoreCase("P1")) {
                        userVH.priority.setBackgroundResource(R.drawable.p1p2_circle);
                        userVH.bandView.setBackgroundColor(context.getResources().getColor(R.color.p1p2));
                    } else if (incidentList.get(finalposition).getPriorityName().equalsIgnoreCase("P2")) {
                        userVH.priority.setBackgroundResource(R.drawable.p1p2_circle);
                        userVH.bandView.setBackgroundColor(context.getResources().getColor(R.color.p1p2));
                    } else if (incidentList.get(finalposition).getPriorityName().equalsIgnoreCase("P3")) {
                        userVH.priority.setBackgroundResource(R.drawable.p3_circle);
                        userVH.bandView.setBackgroundColor(context.getResources().getColor(R.color.p3));
                    } else {
                        userVH.priority.setBackgroundResource(R.drawable.p4p5_circle);
                        userVH.bandView.setBackgroundColor(context.getResources().getColor(R.color.p4p5));
                    }

                } else {
                    userVH.priority.setVisibility(View.GONE);
                    userVH.bandView.setVisibility(View.GONE);
                }

                // A new listener is set on every bind; when tapped, it reads the ticket at the
                // bound position from whichever list is current at that time.
                userVH.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type name is compared without case, so "INCIDENT" also opens the
                        // detail screen as an incident.
                        final boolean isIncident = incidentList.get(finalposition).getTicketTypeName().equalsIgnoreCase("Incident");
                        Intent ticketDetailIntent = new Intent(context, TicketDetailActivity.class);
                        ticketDetailIntent.putExtra("TICKET_ID", incidentList.get(finalposition).getId());
                        ticketDetailIntent.putExtra("Is_Incident", isIncident);
                        ticketDetailIntent.putExtra("customer_id", mCustomerId);
                        context.startActivity(ticketDetailIntent);
                    }
                });
                break;

            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return incidentList != null ? incidentList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 20 tickets plus a footer, the size is 21, so position 20 is LOADING and
        // positions 0 to 19 are ITEM; without the flag, position 20 would be an ITEM.
        return (position == incidentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter over the same two lists; Filter runs performFiltering off
        // the main thread and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query shows the full list itself, not a copy, so afterwards both
                // fields point at one list again.
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults.values = mList;
                    filterResults.count = mList.size();
                } else {
                    // A non-empty query builds a fresh list in mList order; for example, "ab"
                    // keeps tickets whose id contains "ab" or whose title contains it in any case.
                    ArrayList<Ticket> filteredList = new ArrayList<>();
                    synchronized (mList) {
                        for (Ticket ticket : mList) {
                            // The id match is case-sensitive and the title match ignores case.
                            // The loading footer, the ticket without an id, stays, so that the next
                            // page removes it and not a match; every other ticket needs a title.
                            if (ticket.getId() == null || ticket.getId().contains(charSequence.toString())
                                    || ticket.getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filteredList.add(ticket);
                            }
                        }
                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // After a non-empty query, incidentList is a new list; add and remove then change
                // mList as well.
                incidentList = (ArrayList<Ticket>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    //region ================ Pagination Methods =============
    public void addLoadingFooter() {
        // The flag is set before add so that, by the time the inserted row is bound,
        // getItemViewType already reports it as LOADING.
        isLoadingAdded = true;
        // An empty Ticket serves as the footer; its id is null, which the filter keeps.
        add(new Ticket());
    }

    public void removeLoadingFooter() {
        // The flag is cleared first so that the row left at the end counts as an ITEM again.
        isLoadingAdded = false;
        // Removes the last ticket, whatever it is; on an empty list the position would be -1 and
        // getItem would throw.
        int position = incidentList.size() - 1;
        Ticket result = getItem(position);
        if (result != null) {
            synchronized (mList) {
                incidentList.remove(position);
                // While a filter is active, the footer is removed from the full list as well.
                if (incidentList != mList) mList.remove(result);
            }
            notifyItemRemoved(position);
        }
    }


    //endregion

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed above.
        return position;
    }

    protected class TicketVH extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView dateTv, idTv, titleTv, customerNameTv, priority, listStatus, ticketListIssue;
        View bandView;

        public TicketVH(View v) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.ticket_list_layout);
            dateTv = (TextView) v.findViewById(R.id.date);
            listStatus = (TextView) v.findViewById(R.id.list_status);
            idTv = (TextView) v.findViewById(R.id.id);
            titleTv = (TextView) v.findViewById(R.id.title);
            customerNameTv = (TextView) v.findViewById(R.id.customer);
            priority = (TextView) v.findViewById(R.id.priority);
            bandView = v.findViewById(R.id.priority_band);
            ticketListIssue = (TextView) v.findViewById(R.id.ticket_list_issue);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
