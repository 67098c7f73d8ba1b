/*
 * Backs a ListView of comment attachment names held as strings. Each row has a remove control that
 * deletes that name from the shared list and refreshes the view.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import itsm.tata.com.itsm.R;

import java.util.ArrayList;

public class CommentAttachmentListAdapter extends BaseAdapter {

    private ArrayList<String> attachments;
    private Context context;

    public CommentAttachmentListAdapter(ArrayList<String> attachments,Context context) {
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return attachments!=null?attachments.size():0;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position, not the name string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

       // A new row is inflated on each call instead of reusing convertView.
       convertView = LayoutInflater.from(context).inflate(R.layout.comment_attachment_list,parent,false);
        TextView attachmentNameTextView=(TextView)convertView.findViewById(R.id.attachment_file_name);
        TextView removeAttachmentTextView=(TextView)convertView.findViewById(R.id.remove_attachment);

        attachmentNameTextView.setText(attachments.get(position));

        removeAttachmentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the list passed to the constructor, so the caller's list shrinks
                // too; position is the one this row was built for.
                attachments.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
