/*
 * Lists configuration items for AddTicketActivity and lets the user pick one. A tap stores the
 * position in selectedItem and rebinds every row so that only that row is highlighted. It then
 * passes the item's id, name, engagement id, impact id and impact name to setmAssetCi on the
 * activity.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.AddTicketActivity;
import itsm.tata.com.itsm.models.CIBasicInfo;

import java.util.ArrayList;

public class CiListAdapter extends RecyclerView.Adapter<CiListAdapter.ViewHolder> {

    private ArrayList<CIBasicInfo> ciBasicInfoArrayList;
    private Context context;
    /**
     * Position of the highlighted row; -1 means none is selected, since no row has that position.
     */
    private int selectedItem=-1;

    public CiListAdapter(ArrayList<CIBasicInfo> ciBasicInfoArrayList,Context context){
        this.ciBasicInfoArrayList=ciBasicInfoArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ci_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int finalposition) {

        holder.ciName.setText(ciBasicInfoArrayList.get(finalposition).getName());
        holder.ciLocation.setText(ciBasicInfoArrayList.get(finalposition).getLocation());
        holder.ciDescription.setText(ciBasicInfoArrayList.get(finalposition).getDescription());
        // Joins service and category with the hyphen string resource; string concatenation shows a
        // null service or category as "null".
        String ciService = ciBasicInfoArrayList.get(finalposition).getService()+ context.getResources().getString(R.string.hyphen)+ciBasicInfoArrayList.get(finalposition).getCategory();
        holder.ciService.setText(ciService);

        holder.ciLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = finalposition;
                // Rebinding all rows clears the old highlight and sets the new one through the
                // check below.
                notifyDataSetChanged();
                ((AddTicketActivity) context).setmAssetCi(ciBasicInfoArrayList.get(finalposition).getId(),ciBasicInfoArrayList.get(finalposition).getName(),ciBasicInfoArrayList.get(finalposition).getEngagementId(),
                        ciBasicInfoArrayList.get(finalposition).getImpactId(), ciBasicInfoArrayList.get(finalposition).getImpactName());

            }
        });
        // Every bind sets the background either way, since a recycled row could otherwise keep a
        // highlight from another position.
        if(selectedItem==finalposition){
            holder.ciLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.unreadNotification));
        }
        else {
            holder.ciLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return ciBasicInfoArrayList != null ? ciBasicInfoArrayList.size() : 0;
    }
    /**
     * Ids equal positions, so they do not stay stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView ciName;
        TextView ciService;
        TextView ciLocation;
        TextView ciDescription;
        LinearLayout ciLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ciName=(TextView)itemView.findViewById(R.id.ci_name);
            ciService=(TextView)itemView.findViewById(R.id.ci_service);
            ciDescription=(TextView)itemView.findViewById(R.id.ci_description);
            ciLocation=(TextView)itemView.findViewById(R.id.ci_location);
            ciLayout=(LinearLayout) itemView.findViewById(R.id.ci_row);
        }
    }
}
