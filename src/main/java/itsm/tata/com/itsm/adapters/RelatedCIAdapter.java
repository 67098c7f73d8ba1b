/*
 * Shows related CI entries in a RecyclerView, one row per RelatedCIInfo, with name, status,
 * category, location and commissioned date filled into a row inflated from
 * related_ci_info_items_layout. Each text field falls back to an empty string when its model value
 * is null or the literal text "null". Tapping a row passes that entry's id to showCIDetails on the
 * hosting TicketDetailActivity, so the Context given to the constructor must be that activity.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.models.RelatedCIInfo;

import java.util.ArrayList;

public class RelatedCIAdapter extends RecyclerView.Adapter<RelatedCIAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied, so the row count and every bind read the caller's
     * list directly.
     */
    private ArrayList<RelatedCIInfo> relatedCIInfoList;
    private Context context;

    /**
     * context is kept only for the click handler, which casts it to TicketDetailActivity; a null
     * list is allowed and gives zero rows.
     */
    public  RelatedCIAdapter (Context context,ArrayList<RelatedCIInfo> relatedCIInfoList) {
        this.context = context;

        this.relatedCIInfoList =relatedCIInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating against viewGroup with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.related_ci_info_items_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int finalposition) {

        // Null and "null" in any case both count as missing, so a name of "NULL" shows as empty
        // text rather than the word itself.
        viewHolder. mName.setText(relatedCIInfoList.get(finalposition).getName() != null && !relatedCIInfoList.get(finalposition).getName().equalsIgnoreCase("null") ?
                relatedCIInfoList.get(finalposition).getName()  : "" );

        viewHolder.mStatus.setText(relatedCIInfoList.get(finalposition).getStatus() != null && !relatedCIInfoList.get(finalposition).getStatus().equalsIgnoreCase("null") ?
                relatedCIInfoList.get(finalposition).getStatus()  : "" );

        viewHolder.mCategory.setText(relatedCIInfoList.get(finalposition).getCategory() != null && !relatedCIInfoList.get(finalposition).getCategory().equalsIgnoreCase("null") ?
                relatedCIInfoList.get(finalposition).getCategory()  : "" );

        viewHolder.mLocation.setText(relatedCIInfoList.get(finalposition).getLocation() != null && !relatedCIInfoList.get(finalposition).getLocation().equalsIgnoreCase("null") ?
                relatedCIInfoList.get(finalposition).getLocation()  : "" );

        viewHolder.mActivationDate.setText(relatedCIInfoList.get(finalposition).getComissionedDate() != null && !relatedCIInfoList.get(finalposition).getComissionedDate().equalsIgnoreCase("null") ?
                relatedCIInfoList.get(finalposition).getComissionedDate()  : "" );

        // A tap shows the item's details on the ticket screen that lists it.
        viewHolder.itemView.setOnClickListener(v -> ((TicketDetailActivity) context).showCIDetails(relatedCIInfoList.get(finalposition).getId()));

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type makes every row its own type, so RecyclerView
        // only reuses a holder for the same position and creates a new one for each new position.
        return position;
    }

    @Override
    public int getItemCount() {
        return relatedCIInfoList != null ? relatedCIInfoList.size() : 0;
    }


    /**
     * Looks up the row's text views once when the row is inflated, so binding does not repeat
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private  TextView mStatus;
        private  TextView mCategory;
        private  TextView mLocation;
        private  TextView mActivationDate;
        private TextView mDescription;
        public ViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.ci_name);
            mCategory   = (TextView) itemView.findViewById(R.id.category);
            mLocation  = (TextView) itemView.findViewById(R.id.location);
            mActivationDate  = (TextView) itemView.findViewById(R.id.activation_date);
            mStatus = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
