/*
 * Lists services by host name and product name and reports the tapped row's product name, host
 * name and product family to a listener, with an optional loading footer row. The footer is a
 * blank Service appended to the list while a flag marks the last row as LOADING;
 * removeLoadingFooter clears the flag and removes that row. The listener has to be set through
 * CustomInterfaceListener before any row is tapped.
 */
package itsm.tata.com.itsm.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.HostNameModel;

import java.util.List;

public class HostNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final List<HostNameModel.Service> hostNameList;
    Context context;
    private boolean isLoadingAdded = false;

    public HostNameAdapter(List<HostNameModel.Service> hostNameList, Context context) {
        this.hostNameList = hostNameList;
        this.context = context;
    }

    /**
     * Called without a null check from every row's click, so it must be set before taps can
     * happen.
     */
    InterfaceListener listener;

    public void CustomInterfaceListener(InterfaceListener listener)
    {
        this.listener = listener;
    }

    public interface InterfaceListener {
        void onItemSelected(String productName, String hostName, String productFamily);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                ViewHolder itemHolder = (ViewHolder) holder;
                // Missing host or product names show as a dash.
                itemHolder.nameTv.setText(hostNameList.get(position).getHostName() != null ? hostNameList.get(position).getHostName() : "-");
                itemHolder.serviceTv.setText(hostNameList.get(position).getProductName() != null ? hostNameList.get(position).getProductName() : "-");
                itemHolder.linLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time and passes the raw values, so
                        // null names reach the listener as null.
                        listener.onItemSelected(hostNameList.get(position).getProductName(), hostNameList.get(position).getHostName(), hostNameList.get(position).getProductFamily());
                    }
                });
                break;

        }
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.hostname_single_item, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here; the other list methods expect a non-null list.
        return hostNameList != null ? hostNameList.size() : 0;
    }


    public void add(HostNameModel.Service mc) {
        hostNameList.add(mc);
        notifyItemInserted(hostNameList.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With the flag on, only the last position is the footer; e.g. 10 rows make position 9
        // LOADING.
        return (position == hostNameList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * The parameter hides the field: rows from the argument are appended one by one to the
     * adapter's own list.
     */
    public void addAll(List<HostNameModel.Service> hostNameList) {
        for (HostNameModel.Service result : hostNameList) {
            add(result);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new HostNameModel.Service());
    }

    public void removeLoadingFooter() {
        // Removes the last row whatever it is, so it must follow addLoadingFooter; an empty list
        // makes get(-1) throw.
        isLoadingAdded = false;

        int position = hostNameList.size() - 1;
        HostNameModel.Service result = getItem(position);

        if (result != null) {
            hostNameList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public HostNameModel.Service getItem(int position) {
        return hostNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }

    /**
     * Inside this adapter this inner class is the LoadingVH that onCreateViewHolder creates,
     * hiding the package-level class of the same name.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, serviceTv;
        LinearLayout linLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            serviceTv = itemView.findViewById(R.id.service_tv);
            linLayout = itemView.findViewById(R.id.lin_layout);
        }
    }
}
