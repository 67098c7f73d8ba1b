/*
 * Shows a paged list of root-cause-analysis records with the same loading-footer scheme as the
 * notification list: appending a blank record with isLoadingAdded set turns the last row into a
 * progress row until removeLoadingFooter drops it. Binding fills each text view, showing "-" for
 * null fields, and a tap opens RcaActivity with the record id and incident id. The list passed to
 * the constructor is held by reference and changed in place.
 */
package itsm.tata.com.itsm.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.RcaActivity;
import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.utils.IstToDefault;

import java.text.SimpleDateFormat;
import java.util.List;

public class RcaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private List<RootCauseAnalysis> rootCauseAnalysesList;
    /**
     * True while a blank placeholder record is the last list entry.
     */
    private boolean isLoadingAdded = false;
    Context context;
    SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");


    public RcaAdapter(List<RootCauseAnalysis> rootCauseAnalysesList, Context context) {
        this.rootCauseAnalysesList = rootCauseAnalysesList;
        this.context = context;
    }

    /**
     * Returns null for a view type other than ITEM or LOADING.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View viewHolderLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewHolderLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The LOADING footer is left as inflated; only ITEM rows are filled.
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder itemHolder = (ViewHolder) holder;
                // The date stays empty when no created date is stored, and a null result from
                // parseDate also shows as empty.
                String date = "";
                if (rootCauseAnalysesList.get(position).getCreatedDate() != null)
                    date = IstToDefault.parseDate(rootCauseAnalysesList.get(position).getCreatedDate(), 1);

                itemHolder.dateTv.setText((date == null) ? "" : date);
                itemHolder.titleTv.setText((rootCauseAnalysesList.get(position).getIncDescription() != null) ? rootCauseAnalysesList.get(position).getIncDescription() : "-");
                itemHolder.customerNameTv.setText((rootCauseAnalysesList.get(position).getCustName() != null) ? rootCauseAnalysesList.get(position).getCustName() : "-");
                itemHolder.idTv.setText((rootCauseAnalysesList.get(position).getId() != null) ? rootCauseAnalysesList.get(position).getId() : "-");
                // Wraps the incident id with a prefix, e.g. id 123 shows "(INC123)" and a null id
                // "(INC-)".
                itemHolder.incIdTv.setText("(INC" + ((rootCauseAnalysesList.get(position).getIncId() != null) ? rootCauseAnalysesList.get(position).getIncId() : "-") + ")");
                itemHolder.ticketListIssue.setText((rootCauseAnalysesList.get(position).getAssignGroup() != null) ? rootCauseAnalysesList.get(position).getAssignGroup() : "-");
                itemHolder.listStatus.setText((rootCauseAnalysesList.get(position).getStatus() != null) ? rootCauseAnalysesList.get(position).getStatus() : "-");

                // Uses the bind-time position; the id and incident id extras are passed even when
                // null.
                itemHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, RcaActivity.class);
                        i.putExtra("rcaId", rootCauseAnalysesList.get(position).getId());
                        i.putExtra("TICKET_ID", rootCauseAnalysesList.get(position).getIncId());
                        context.startActivity(i);
                    }

                });

                break;
        }
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // Inflates rca_single_item_layout without attaching it, leaving that to RecyclerView.
        View v1 = inflater.inflate(R.layout.rca_single_item_layout, parent, false);
        viewHolder = new RcaAdapter.ViewHolder(v1);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return rootCauseAnalysesList == null ? 0 : rootCauseAnalysesList.size();
    }

    /**
     * Appends and notifies the insert at the new last index.
     */
    public void add(RootCauseAnalysis mc) {
        rootCauseAnalysesList.add(mc);
        notifyItemInserted(rootCauseAnalysesList.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is LOADING, and only while the flag is set; with 6 entries and
        // the flag on, position 5 is the footer.
        return (position == rootCauseAnalysesList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Each record is added on its own, giving one insert notification per item.
     */
    public void addAll(List<RootCauseAnalysis> ticketLists) {
        for (RootCauseAnalysis ticketList : ticketLists) {
            add(ticketList);
        }
    }

    /**
     * The flag is set before the blank record goes in, so that row is laid out as a progress row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new RootCauseAnalysis());
    }

    /**
     * Clears the flag and removes the last entry, whatever it is; on an empty list getItem(-1)
     * throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = rootCauseAnalysesList.size() - 1;
        RootCauseAnalysis item = getItem(position);
        if (item != null) {
            rootCauseAnalysesList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public RootCauseAnalysis getItem(int position) {
        return rootCauseAnalysesList.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * The id is the position, so it changes when items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Resolves the row's views once, by the ids in rca_single_item_layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView dateTv, listStatus, idTv, titleTv, customerNameTv, priority, ticketListIssue, incIdTv;
        View bandView;

        public ViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.ticket_list_layout);
            dateTv = (TextView) view.findViewById(R.id.date);
            listStatus = (TextView) view.findViewById(R.id.list_status);
            idTv = (TextView) view.findViewById(R.id.id);
            titleTv = (TextView) view.findViewById(R.id.title);
            customerNameTv = (TextView) view.findViewById(R.id.customer);
            priority = (TextView) view.findViewById(R.id.priority);
            bandView = view.findViewById(R.id.priority_band);
            ticketListIssue = (TextView) view.findViewById(R.id.ticket_list_issue);
            incIdTv = (TextView) view.findViewById(R.id.incId);
        }
    }


}
