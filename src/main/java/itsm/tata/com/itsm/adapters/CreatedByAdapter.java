/*
 * Lists "created by" choices for AdvancedSearchFragment as a single-select list, reusing the
 * contact selection layout. The chosen entry's id and name are kept in created_id and
 * created_name. A tap stores them, passes them to the fragment's createdby and redraws every row.
 * On redraw, onBindViewHolder highlights only the row whose id matches.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.fragments.AdvancedSearchFragment;
import itsm.tata.com.itsm.models.Search;

import java.util.ArrayList;

public class CreatedByAdapter extends RecyclerView.Adapter<CreatedByAdapter.ViewHolder> {

    Context context;
    ArrayList<Search> createdBy;
    /**
     * Both stay null until the first tap, so no row starts highlighted.
     */
    String created_name;
    String created_id;

    AdvancedSearchFragment advancedSearchFragment ;
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView createdByName;
        ImageView selectedItem;
        RelativeLayout contactLayout;

        ViewHolder(View itemView) {
            super(itemView);
            createdByName = itemView.findViewById(R.id.contact_name);
            selectedItem = itemView.findViewById(R.id.contact_selected);
            contactLayout =  itemView.findViewById(R.id.contact_layout);
        }
    }

    public CreatedByAdapter(Context context, AdvancedSearchFragment advancedsearchFragment, ArrayList<Search> createdBy) {
        this.context = context;
        this.advancedSearchFragment = advancedsearchFragment;
        this.createdBy = createdBy;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_contact_selection,parent, false);
        return new CreatedByAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.createdByName.setText(createdBy.get(position).getName());
        // The comparison is exact and case-sensitive; a null created_id highlights nothing.
        if(created_id != null && created_id.equals(createdBy.get(position).getId()) ){
            holder.contactLayout.setBackgroundColor(context.getResources().getColor(R.color.unreadNotification));
            holder.selectedItem.setVisibility(View.VISIBLE);
        }
        else{
            holder.contactLayout.setBackgroundColor(context.getResources().getColor(R.color.readNotification));
            holder.selectedItem.setVisibility(View.GONE);
        }

        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are set before the fragment is told, and notifyDataSetChanged then
                // moves the highlight off the previously chosen row.
                created_name = createdBy.get(position).getName();
                created_id = createdBy.get(position).getId();
                advancedSearchFragment.createdby(created_name,created_id);
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        // createdBy must be non-null.
        return createdBy.size();
    }
}
