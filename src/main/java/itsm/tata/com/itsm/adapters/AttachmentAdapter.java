/*
 * Keeps a growing list of attachment names and shows each one as a removable row. addAttachment
 * appends a name and its id and animates the new row in. Tapping a row's remove icon first tells
 * the hosting context which position is going, if the context implements AttachmentInterface. It
 * then drops the name and notifies RecyclerView, so the rows after it are bound again with their
 * new positions.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.interfaces.AttachmentInterface;

import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> attachmentNames;
    /**
     * Filled in step with the names by addAttachment.
     */
    private ArrayList<String> attachmentIds = new ArrayList<>();
    Context context;

    public AttachmentAdapter(Context context) {
        this.attachmentNames = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int finalPosition) {

        final ViewHolder attachmentVH = (ViewHolder) holder;
        attachmentVH.attachmentName.setText(attachmentNames.get(finalPosition));

        attachmentVH.attachmentRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is given the index before the local list shrinks, so both sides
                // refer to the same item.
                if (context instanceof AttachmentInterface)
                    ((AttachmentInterface) context).removeAttachment(finalPosition);
                attachmentNames.remove(finalPosition);
                notifyItemRemoved(finalPosition);
                // With three rows, removing index 1 leaves two names. Rows are then rebound from
                // index 1, so the old index 2 now captures position 1 in its listener.
                notifyItemRangeChanged(finalPosition, attachmentNames.size());
            }
        });

    }

    @Override
    public int getItemCount() {
        return attachmentNames != null ? attachmentNames.size() : 0;
    }

    public void addAttachment(String id, String attachmentName) {
        attachmentNames.add(attachmentName);
        attachmentIds.add(id);
        // Notifies at the new last index. For example, with two names already present, the new row
        // is at index 2.
        notifyItemInserted(attachmentNames.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is reused only for the same
        // position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView attachmentName;
        ImageView attachmentRemove;
        LinearLayout attachmentLayout;

        /**
         * Views are found by id without ButterKnife, so a missing id leaves that field null
         * instead of throwing.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            attachmentName = itemView.findViewById(R.id.attachment_name);
            attachmentRemove = itemView.findViewById(R.id.attachment_remove);
            attachmentLayout = itemView.findViewById(R.id.attachment_layout);

        }
    }
}
