/*
 * Lists open-source component entries, one row per item in the list given at construction, showing
 * name, version, link and license text. Tapping the link or the license text parses that string as
 * a URI. It is then sent in a view intent started from the stored context, for whatever activity
 * handles it.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.Oss;

import java.util.ArrayList;

public class OssAdapter extends RecyclerView.Adapter<OssAdapter.ViewHolder> {
    private ArrayList<Oss> ossArrayList;
    private Context context;

    public OssAdapter(Context context, ArrayList<Oss> ossArrayList) {
        this.context = context;
        this.ossArrayList = ossArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oss_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int finalposition) {
        // Every bind sets the four texts from this position's item and replaces the earlier click
        // listeners, so a recycled holder opens the current item's addresses.
        holder.ossName.setText(ossArrayList.get(finalposition).getName());
        holder.ossLicense.setText(ossArrayList.get(finalposition).getOssLicense());
        holder.ossVersion.setText(ossArrayList.get(finalposition).getVersion());
        holder.ossLink.setText(ossArrayList.get(finalposition).getOssLink());

        holder.ossLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, but the list is read when tapped, so
                // whatever sits at that index at click time is opened.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ossArrayList.get(finalposition).getOssLink()));
                context.startActivity(intent);

            }
        });
        holder.ossLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ossArrayList.get(finalposition).getOssLicense()));
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly; this adapter only reads the list.
        return ossArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.oss_name)
        TextView ossName;
        @BindView(R.id.oss_version)
        TextView ossVersion;
        @BindView(R.id.oss_link)
        TextView ossLink;
        @BindView(R.id.oss_license)
        TextView ossLicense;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
