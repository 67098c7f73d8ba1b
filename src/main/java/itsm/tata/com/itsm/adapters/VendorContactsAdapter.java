/*
 * Shows vendor contacts as striped rows with the vendor label, contact name, contact number and
 * email. Rows have no click action; each bind copies the four fields of the Vendor at that
 * position into the holder's text views.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.Vendor;

import java.util.ArrayList;

public class VendorContactsAdapter extends RecyclerView.Adapter<VendorContactsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Vendor> vendors;

    public VendorContactsAdapter(Context context, ArrayList<Vendor> vendors) {
        this.context = context;
        this.vendors = vendors;
    }

    @Override
    public VendorContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vendor_contacts_items_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VendorContactsAdapter.ViewHolder holder, int pos) {
        // Even positions get off_white and odd ones light_grey: row 0 is off_white, row 1
        // light_grey.
        if(pos%2==0)
        {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.off_white));
        }
        else
        {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
        }

        // A null field or the literal text "null", in any case, shows as empty.
        holder.vendor.setText(vendors.get(pos).getLabel()!=null && !vendors.get(pos).getLabel().equalsIgnoreCase("null") ?
                vendors.get(pos).getLabel():"");
        // The same check applies to the number, so a contact number stored as the text "null" is
        // blanked too.
        holder.contact_no.setText(vendors.get(pos).getContactNo()!=null && !vendors.get(pos).getContactNo().equalsIgnoreCase("null") ?
                vendors.get(pos).getContactNo():"");
        holder.contact.setText(vendors.get(pos).getContact()!=null && !vendors.get(pos).getContact().equalsIgnoreCase("null") ?
                vendors.get(pos).getContact():"");
        holder.email.setText(vendors.get(pos).getEmail()!=null && !vendors.get(pos).getEmail().equalsIgnoreCase("null") ?
                vendors.get(pos).getEmail():"");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return vendors != null ? vendors.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder inflates one layout for all of them.
        return position;
    }

    /**
     * Looks up the four text views once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView vendor, contact, email, contact_no;

        public ViewHolder(View view) {
            super(view);

            vendor = (TextView) view.findViewById(R.id.vendor);
            contact = (TextView) view.findViewById(R.id.contact);
            email = (TextView) view.findViewById(R.id.email);
            contact_no = (TextView) view.findViewById(R.id.contact_no);
        }
    }
}
