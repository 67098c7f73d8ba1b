/*
 * Lists customer tickets and reports a tapped ticket to a listener, with an optional progress row
 * at the end while more tickets load. setTicketListData must supply the list before the adapter is
 * displayed or added to, since every method reads it. addLoading appends a blank placeholder and
 * sets a flag so the last row is drawn as a spinner; removeLoading clears the flag and drops that
 * last row.
 */
package itsm.tata.com.itsm.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.CustomerTicketListModel;
import itsm.tata.com.itsm.utils.IstToDefault;

import java.util.ArrayList;

public class CustomerTicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int LOADING = 0;
    private static final int ITEM = 1;
    private boolean isLoaderVisible = false;
    private ArrayList<CustomerTicketListModel> ticketList;
    private RecyclerClickInterface<CustomerTicketListModel> listener;

    public CustomerTicketListAdapter(RecyclerClickInterface<CustomerTicketListModel> listener) {
        this.listener = listener;
    }

    public interface RecyclerClickInterface<T> {
        void onItemClick(T item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any other view type; getItemViewType only ever returns the two constants.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View ticketItemView = inflater.inflate(R.layout.ticket_list_items, parent, false);
                viewHolder = new TicketListViewHolder(ticketItemView);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Loader rows bind nothing; the placeholder model behind them is never read.
        if (getItemViewType(position) == ITEM) {
            bindTicketData(holder, position);
        }
    }

    private void bindTicketData(RecyclerView.ViewHolder holder, int position) {
        TicketListViewHolder viewHolder = (TicketListViewHolder) holder;
        // Blank text is shown when the date is null or empty, and also when parseDate returns
        // null.
        String createdDate = "";
        if (ticketList.get(position).getCreatedDate() != null && !ticketList.get(position).getCreatedDate().isEmpty())
            createdDate = IstToDefault.parseDate(ticketList.get(position).getCreatedDate(), 1);
        viewHolder.createdDateTv.setText(createdDate == null ? "" : createdDate);
        viewHolder.ticketStatus.setText(ticketList.get(position).getTicketStatus() != null ? ticketList.get(position).getTicketStatus() : "");
        viewHolder.serviceIdTv.setText(ticketList.get(position).getTicketId() != null ?
                ticketList.get(position).getTicketId() : "");
        viewHolder.customerNameTv.setText(ticketList.get(position).getCustomerName() != null ? ticketList.get(position).getCustomerName() : "");
        viewHolder.ticketIssue.setText(ticketList.get(position).getTicketIssue() != null ? ticketList.get(position).getTicketIssue() : "");
        viewHolder.descriptionTv.setText(ticketList.get(position).getDescription() != null ? ticketList.get(position).getDescription() : "");
        viewHolder.priority.setVisibility(View.GONE);

        viewHolder.ticketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at tap time so rows inserted or removed since binding
                // do not send the wrong ticket; NO_POSITION means the row is no longer in the
                // adapter.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(ticketList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (ticketList.size() > 0) {
            return ticketList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
          // Only the last row can be the loader, and only while the flag is set; e.g. with 5 items
          // and the flag on, position 4 is LOADING.
          return (isLoaderVisible && (position == ticketList.size() - 1)) ? LOADING : ITEM;
    }

    public void setTicketListData(ArrayList<CustomerTicketListModel> ticketList)
    {
        // The given list is kept and later added to directly, so the caller's list grows with add
        // and addLoading.
        this.ticketList = ticketList;
        isLoaderVisible = false;
        this.notifyDataSetChanged();
    }

    public void addItems(ArrayList<CustomerTicketListModel> ticketList) {
        for (CustomerTicketListModel ticketItem : ticketList)
            add(ticketItem);
    }

    public void add(CustomerTicketListModel ticketItem) {
        ticketList.add(ticketItem);
        // Each item is announced as a separate insertion at the end, so addItems issues one
        // notification per ticket.
        notifyItemInserted(ticketList.size() - 1);
    }

    public void addLoading() {
        isLoaderVisible = true;
        add(new CustomerTicketListModel());
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Removes whatever is last, so it must follow addLoading; on an empty list get(-1) throws.
        int position = ticketList.size() - 1;
        CustomerTicketListModel item = getItem(position);
        if (item != null) {
            ticketList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public CustomerTicketListModel getItem(int position) {
        return ticketList.get(position);
    }
}
