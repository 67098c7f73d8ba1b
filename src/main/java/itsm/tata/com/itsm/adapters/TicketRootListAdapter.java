/*
 * Feeds a list or spinner with resolution tier labels, one row per ResolutionTier. It uses the
 * same item layout as the priority list and reuses recycled rows through a holder kept in the
 * view's tag.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.ResolutionTier;

import java.util.ArrayList;

public class TicketRootListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ResolutionTier> resolutionTiers;

    public TicketRootListAdapter(ArrayList<ResolutionTier> resolutionTiers, Context context) {
        this.resolutionTiers = resolutionTiers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resolutionTiers != null ? resolutionTiers.size() : 0;
    }

    /**
     * Returns the position, not the ResolutionTier; callers map it back through their own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ticket_group_items_layout, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.filterTxtV = (TextView) view.findViewById(R.id.filter_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null label shows as empty text.
        viewHolder.filterTxtV.setText(resolutionTiers.get(position).getLabel() != null ? resolutionTiers.get(position).getLabel() : "");
        return view;
    }

    /**
     * Caches the label view so that recycled rows skip the lookup.
     */
    private class ViewHolder {
        TextView filterTxtV;
    }
}
