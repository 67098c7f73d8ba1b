/*
 * Binds one of two lists to a RecyclerView: the constructor used leaves either mNotes or
 * commentList null. onBindViewHolder and getItemCount both test mNotes first, so they always read
 * the same list. A note row shows text, author and date, with the type label and attachment icon
 * hidden. A comment row shows decoded text, the joined author name, an internal/external label and
 * the created time. Its attachment icon opens CommentsAttachmentActivity with that comment's
 * attachments. The static getDaysAgo and getStartOfDay helpers count days back from local midnight
 * and need no adapter instance.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.CommentsAttachmentActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.models.Comment;
import itsm.tata.com.itsm.models.CusIncidentDetailsModel;
import itsm.tata.com.itsm.utils.IstToDefault;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Shows either ticket notes or comments, picked by the constructor used.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    /**
     * Non-null only when the notes constructor was used; its presence alone selects notes mode.
     */
    private ArrayList<CusIncidentDetailsModel.Note> mNotes;
    private Context context;
    private ArrayList<Comment> commentList;
    private TicketDetailActivity ticketDetailActivity;
    public CommentsAdapter(ArrayList<CusIncidentDetailsModel.Note> mNotes, Context context) {
        this.mNotes = mNotes;
        this.context = context;
    }

    public CommentsAdapter(Context activity, ArrayList<Comment> commentList) {
        this.context = activity;
        this.commentList = commentList;
    }

    /**
     * Measures from today's local midnight, not from now, so any time earlier today counts as 0
     * and each older calendar day adds one. Example: yesterday at 15:00 is 9 hours before
     * midnight; toDays gives 0, plus 1 returns 1. A null date throws a NullPointerException.
     */
    public static long getDaysAgo(Date date) {
        long difference = CommentsAdapter.getStartOfDay().getTime() - date.getTime();

        // A negative difference means the date falls at or after today's midnight, so it counts as
        // today.
        if (difference < 0)
            return 0;

        return TimeUnit.MILLISECONDS.toDays(difference) + 1;
    }


    /**
     * Uses the default Calendar, so midnight is in the device's time zone.
     */
    public static Date getStartOfDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    @Override
    public CommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached, because RecyclerView adds it to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The notes constructor binds from mNotes; the comments one binds from commentList.
        if (mNotes != null) {
            bindNotes(holder, position);
        } else {
            // Decoded twice, so escaped markup renders: "&lt;b&gt;hi&lt;/b&gt;" first becomes
            // "<b>hi</b>", then a bold "hi". A null comment shows as empty.
            holder.commentTv.setText(commentList.get(position).getComment() != null ? Html.fromHtml(Html.fromHtml(commentList.get(position).getComment()).toString()) : "");

            // Null name parts become empty, so the joined string never contains the text "null".
            String first = commentList.get(position).getFirstName() != null ? commentList.get(position).getFirstName() : "";
            String last = commentList.get(position).getLastName() != null ? commentList.get(position).getLastName() : "";
            String created = first + context.getResources().getString(R.string.desc) + last;

            holder.nameTv.setText(created);

            // Shows the icon only when the comment has at least one attachment.
            // getAttachmentList() is dereferenced here without a null check.
            if (commentList.get(position).getAttachmentList().size() > 0) {
                holder.attachmentImg.setVisibility(View.VISIBLE);
            } else {
                holder.attachmentImg.setVisibility(View.GONE);
            }
            // A type other than private or public, ignoring case, or a null type leaves typeTv
            // with whatever text it already holds.
            if(commentList.get(position).getType() !=null){
                if(commentList.get(position).getType().equalsIgnoreCase("private")){
                    holder.typeTv.setText(context.getResources().getString(R.string.internal));
                }else if(commentList.get(position).getType().equalsIgnoreCase("public")) {
                    holder.typeTv.setText(context.getResources().getString(R.string.external));
                }
            }

            holder.timeAgoTv.setText(commentList.get(position).getCreatedTime() != null ? IstToDefault.parseDate(commentList.get(position).getCreatedTime(), 1) : "");

            // The listener keeps the bind-time position and reads commentList again only when the
            // icon is tapped.
            holder.attachmentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentList.get(position).getAttachmentList() != null) {
                        Intent intent = new Intent(context, CommentsAttachmentActivity.class);
                        intent.putExtra("commentsAttachments", commentList.get(position).getAttachmentList());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * Notes have no type or attachments, so both views are hidden. The note's text, author and
     * date are used without null checks.
     */
    private void bindNotes(ViewHolder holder, int position) {
        holder.typeTv.setVisibility(View.GONE);
        holder.attachmentImg.setVisibility(View.GONE);
        holder.commentTv.setText(mNotes.get(position).getText());
        holder.nameTv.setText(mNotes.get(position).getAuthor());
        holder.timeAgoTv.setText(IstToDefault.parseDate(mNotes.get(position).getDate(), 1));
    }

    @Override
    public int getItemCount() {
        // Notes are counted when given, as onBindViewHolder binds them; otherwise commentList,
        // and a null list counts as 0.
        if(mNotes != null) {
            return mNotes.size();
        }else {
            int size = 0;
            if(commentList != null) size = commentList.size();

            return size;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's views once per holder, so binding needs no further findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeAgoTv, typeTv;
        TextView nameTv;
        TextView commentTv;
        ImageView attachmentImg;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            timeAgoTv = (TextView) itemView.findViewById(R.id.time_ago);
            typeTv = (TextView) itemView.findViewById(R.id.type);
            nameTv = (TextView) itemView.findViewById(R.id.created_by_name);
             commentTv = (TextView) itemView.findViewById(R.id.comment);
            attachmentImg = (ImageView) itemView.findViewById(R.id.attachment_icon);
        }
    }



}
