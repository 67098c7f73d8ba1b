/*
 * Backs a list of ticket filter choices and shows each filter's value text, with a check icon on
 * the entry whose key matches the current filter code. Binding also writes the match into each
 * TicketFilter's selected flag, so the model list records the choice as rows are drawn.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.TicketFilter;

import java.util.ArrayList;

public class TicketFilterAdapter extends BaseAdapter {

    private ArrayList<TicketFilter> ticketFilterList;
    private Context context;
    /**
     * The key match ignores case, so "assigned" selects an entry with key "ASSIGNED"; when this
     * code is null, no flag is changed and the icons follow each entry's existing isSelected
     * value.
     */
    private String mFilterCode;

    public TicketFilterAdapter(ArrayList<TicketFilter> ticketFilterList, Context context, String filterCode) {

        this.ticketFilterList = ticketFilterList;
        this.context = context;
        this.mFilterCode = filterCode;
    }

    @Override
    public int getCount() {
        return ticketFilterList != null ? ticketFilterList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the TicketFilter at that position.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when the list passes no view to reuse; the holder goes into the
        // view's tag so a reused view skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ticket_filter_items_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.filterTxtV = (TextView) view.findViewById(R.id.filter_text);
            holder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.filterTxtV.setText(ticketFilterList.get(i).getValue() != null ? ticketFilterList.get(i).getValue() : "");

        // When either the key or the code is null, the entry keeps whatever selected flag it
        // already had.
        if (ticketFilterList.get(i).getKey() != null && mFilterCode != null) {


            if (ticketFilterList.get(i).getKey().equalsIgnoreCase(mFilterCode)) {
                ticketFilterList.get(i).setSelected(true);
            } else{
                ticketFilterList.get(i).setSelected(false);
            }

        }

        // Both branches set visibility because reused views keep the state of the entry they
        // showed before.
        if (ticketFilterList.get(i).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);

        }
        else{
            holder.checkIcon.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {

        TextView filterTxtV;
        ImageView checkIcon;

    }
}
