/*
 * Lists audit log entries by created time and message, plus an optional loading row at the end for
 * paged loading. The footer is a blank AuditLog appended by addLoadingFooter while isLoadingAdded
 * is true. getItemViewType reports the last position as LOADING only while that flag is set, and
 * removeLoadingFooter clears the flag and drops the last entry. Items added with add or addAll
 * notify the view one insertion at a time.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.AuditLog;

import java.util.ArrayList;

public class AuditListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AuditLog> auditLogs;
    private Context context;
    /**
     * These are the view types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;


    public AuditListAdapter(ArrayList<AuditLog> auditLogs, Context context) {
        this.auditLogs = auditLogs;
        this.context = context;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than ITEM or LOADING leaves viewHolder null; getItemViewType
        // produces only these two.
        switch (viewType){
            case ITEM:
                viewHolder = getViewHolder(parent,inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, parent,false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent,LayoutInflater inflater) {

        RecyclerView.ViewHolder viewHolder;
        View v = inflater.inflate(R.layout.audit_trail_items_layout,parent,false);
        viewHolder = new AuditListViewHolder(v);
        return  viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)){
            case ITEM:
                AuditListViewHolder auditListViewHolder = (AuditListViewHolder) holder;
               // A null time or message shows as empty text; the LOADING row binds nothing.
               auditListViewHolder.createdTime.setText(auditLogs.get(position).getCreatedTime()!=null ?auditLogs.get(position).getCreatedTime():"");
               auditListViewHolder.message.setText(auditLogs.get(position).getMessage()!=null ? auditLogs.get(position).getMessage():"");
               break;

            case LOADING:
                    break;

        }

    }

    @Override
    public int getItemCount() {
        return auditLogs != null ?auditLogs.size() : 0;
    }

    @Override
    public long getItemId(int position) {

        // Ids are plain positions, so they shift as rows are inserted or removed.
        return position;
    }

    protected class AuditListViewHolder extends RecyclerView.ViewHolder {

        TextView createdTime,message;

        public AuditListViewHolder(@NonNull View itemView) {
            super(itemView);
            createdTime = (TextView) itemView.findViewById(R.id.created_time);
            message = (TextView) itemView.findViewById(R.id.message);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With ten logs and a footer added, the list holds eleven entries, so position 10 is
        // LOADING and positions 0 to 9 are ITEM.
        return (position==auditLogs.size() -1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(AuditLog auditLog){
        auditLogs.add(auditLog);
        notifyItemInserted(auditLogs.size() -1);
    }

    public void addAll(ArrayList<AuditLog> auditLogs){
        for(AuditLog log:auditLogs){
            add(log);
        }
    }
    public void addLoadingFooter(){
        isLoadingAdded = true;
        // The flag is set before the placeholder is added, so the inserted last row is already
        // typed LOADING when the view binds it.
        add(new AuditLog());
    }

    public void removeLoadingFooter(){
        isLoadingAdded = false;
        // Removes whatever entry is last, so the footer must still be last when this runs.
        int position = auditLogs.size() -1;
        AuditLog auditLog = getItem(position);
        if(auditLog != null){
            auditLogs.remove(position);
            notifyItemRemoved(position);
        }
    }

    public AuditLog getItem(int position) {
        return auditLogs.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder{

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
