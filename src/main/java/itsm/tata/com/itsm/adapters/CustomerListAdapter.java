/*
 * Supplies ListView rows of customer names, each with a check icon. The icon shows on the row
 * whose id matches the customerID passed in, ignoring case. Rows are recycled through a tag-held
 * ViewHolder. Each getView call writes the selected flag back into that row's Customer.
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
import itsm.tata.com.itsm.models.Customer;

import java.util.ArrayList;

public class CustomerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Customer> ticketFilterList;
    private String mCustomerID;

    public CustomerListAdapter(ArrayList<Customer> ticketFilterList, Context context,String customerID) {
        this.ticketFilterList = ticketFilterList;
        this.context = context;
        this.mCustomerID = customerID;
    }

    @Override
    public int getCount() {
        int size = 0;
        // A null list yields 0 rows.
        if (ticketFilterList != null) size = ticketFilterList.size();

        return size;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row index itself, not the Customer at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up the views only when no recycled row is given, then stores the
        // holder in the row's tag for later reuse.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.ticket_filter_items_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.filterTxtV = (TextView) view.findViewById(R.id.filter_text);
            holder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The stored flag is only rewritten when both ids are present. Otherwise the Customer's
        // existing selected flag decides the icon. Matching ignores case, so id "ab12" matches
        // "AB12".
        if(ticketFilterList.get(i).getId() != null && mCustomerID != null) {
            if (ticketFilterList.get(i).getId().equalsIgnoreCase(mCustomerID)) {
                ticketFilterList.get(i).setSelected(true);
            } else {
                ticketFilterList.get(i).setSelected(false);
            }
        }

        if (ticketFilterList.get(i).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }


        // A null name shows as empty text.
        holder.filterTxtV.setText(ticketFilterList.get(i).getName() != null ? ticketFilterList.get(i).getName() : "");


        return view;
    }


    private class ViewHolder {
        TextView filterTxtV;
        ImageView checkIcon;
    }

}
