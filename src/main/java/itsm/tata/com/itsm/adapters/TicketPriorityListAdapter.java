/*
 * Feeds a list or spinner with priority labels, one row per Priority. Recycled rows are reused
 * through a holder kept in the view's tag.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.Priority;

import java.util.ArrayList;

public class TicketPriorityListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Priority> priorities;

    public TicketPriorityListAdapter(ArrayList<Priority> priorities, Context context) {
        this.priorities = priorities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return priorities != null ? priorities.size() : 0;
    }

    /**
     * Returns the position, not the Priority; callers map it back through their own list.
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
        viewHolder.filterTxtV.setText(priorities.get(position).getLabel() != null ? priorities.get(position).getLabel() : "");
        return view;
    }

    /**
     * Caches the label view so that recycled rows skip the lookup.
     */
    private class ViewHolder {
        TextView filterTxtV;
    }
}
