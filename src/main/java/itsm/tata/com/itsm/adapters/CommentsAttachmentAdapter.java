/*
 * Lists a comment's attachments, showing each file's name, uploader and upper-cased extension. A
 * tap on a row passes that file's name and id to FileAccessPermission.checkPermission. That one
 * FileAccessPermission is created in the constructor and shared by every row.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.AttachmentDetails;
import itsm.tata.com.itsm.utils.FileAccessPermission;

import java.util.ArrayList;

public class CommentsAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces the initial empty list with its argument, which may be null;
     * getItemCount then reports 0.
     */
    private ArrayList<AttachmentDetails> AttachmentList = new ArrayList<>();
    Context context;
    FileAccessPermission fileAccessPermission;

    public CommentsAttachmentAdapter(Context context, ArrayList<AttachmentDetails> attachmentList) {
        this.context = context;
        this.AttachmentList = attachmentList;

        // Built once with a null second argument and reused for every row's click.
        fileAccessPermission = new FileAccessPermission(context, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {



        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        final ViewHolder holder=(ViewHolder) mholder;

        holder.TvAttachmentName.setText(AttachmentList.get(position).getFileName());
        holder.TvCreatedBy.setText("by "+AttachmentList.get(position).getAttachedBy());
        // Example: a file named "report.pdf" shows "PDF".
        holder.TvAttachmentType.setText(getExtension(AttachmentList.get(position).getFileName()));


        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks which attachment's name and id are
                // passed on.
                fileAccessPermission.checkPermission(AttachmentList.get(position).getFileName(), AttachmentList.get(position).getId());
            }
        });

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so holders are only reused for the same position.
        return position;
    }



    @Override
    public int getItemCount() {
        int size = 0;
        if (AttachmentList != null) size = AttachmentList.size();

        return size;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView TvAttachmentType;
        TextView TvCreatedBy;
        TextView TvAttachmentName;
        LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            TvAttachmentName = itemView.findViewById(R.id.TvAttachmentName);
            TvCreatedBy = itemView.findViewById(R.id.TvCreatedBy);
            TvAttachmentType = itemView.findViewById(R.id.TvAttachmentType);
            linearLayout = itemView.findViewById(R.id.linearLayout);

        }
    }

    // Text after the last dot, upper-cased; the whole name when there is no dot.
    private String getExtension(String uri) {
        // Example: for "a.b.txt" the last dot is at index 3, substring(4) gives "txt", and the
        // method returns "TXT". A name with no dot gives -1, so substring(0) keeps it all. A null
        // name throws.
        int dot = uri.lastIndexOf(".");
        return uri.substring(dot + 1).toUpperCase();
    }

}
