/*
 * Shows vendor dockets as striped rows: vendor, docket number, raised-on and resolved-on text, and
 * response. The rows come from Vendor objects, the same model as the contacts list but with other
 * fields. Values are shown as stored, with no date parsing, and rows don't react to taps.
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

public class VendorDocketsAdapter extends RecyclerView.Adapter<VendorDocketsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Vendor> vendors;

    public VendorDocketsAdapter(Context context, ArrayList<Vendor> vendors) {
        this.context = context;
        this.vendors = vendors;
    }

    @Override
    public VendorDocketsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vendor_dockets_items_layout, parent, false);
        return new VendorDocketsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VendorDocketsAdapter.ViewHolder holder, int pos) {
        // Even positions get off_white and odd ones light_grey, so neighbouring rows alternate.
        if (pos % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.off_white));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
        }

        // A null field or the literal text "null", in any case, shows as empty; the same rule
        // covers all five fields.
        holder.vendor.setText(vendors.get(pos).getVendor() != null && !vendors.get(pos).getVendor().equalsIgnoreCase("null") ?
                vendors.get(pos).getVendor() : "");
        // The docket number comes from getDockenNo and goes into the view found by the id
        // docken_no.
        holder.docket_no.setText(vendors.get(pos).getDockenNo() != null && !vendors.get(pos).getDockenNo().equalsIgnoreCase("null") ?
                vendors.get(pos).getDockenNo() : "");
        // The resolved and raised values are shown exactly as stored in the Vendor, with no
        // formatting.
        holder.resolved_on.setText(vendors.get(pos).getResolvedOn() != null && !vendors.get(pos).getResolvedOn().equalsIgnoreCase("null") ?
                vendors.get(pos).getResolvedOn() : "");
        holder.raised_on.setText(vendors.get(pos).getRaisedOn() != null && !vendors.get(pos).getRaisedOn().equalsIgnoreCase("null") ?
                vendors.get(pos).getRaisedOn() : "");
        holder.response.setText(vendors.get(pos).getResponse() != null && !vendors.get(pos).getResponse().equalsIgnoreCase("null") ?
                vendors.get(pos).getResponse() : "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return vendors != null ? vendors.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder still inflates one layout for all of them.
        return position;
    }

    /**
     * Looks up the five text views once for each inflated row so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView vendor, resolved_on, raised_on, response, docket_no;

        public ViewHolder(View view) {
            super(view);

            vendor = (TextView) view.findViewById(R.id.vendor);
            resolved_on = (TextView) view.findViewById(R.id.resolved_on);
            raised_on = (TextView) view.findViewById(R.id.raised_on);
            response = (TextView) view.findViewById(R.id.response);
            docket_no = (TextView) view.findViewById(R.id.docken_no);

        }
    }
}
