/*
 * Shows a ticket's attachments in a RecyclerView in one of two modes, set by which constructor
 * ran: the first fills mAttachmentList for a read-only list that reports taps to a listener, and
 * the second fills attachmentDetails for rows that open a file or remove it. getItemCount and
 * onBindViewHolder both pick the mode by testing mAttachmentList for null. Removal goes from a tap
 * through a confirmation dialog and a token fetch to a RemoveAttachment task, which calls the
 * server and, on success, asks TicketDetailActivity to refresh.
 */
package itsm.tata.com.itsm.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.models.AttachmentDetails;
import itsm.tata.com.itsm.models.AttachmentListModel;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.IstToDefault;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

import net.openid.appauth.AuthorizationException;

/**
 * Adapter for a ticket's attachments with two modes chosen by the constructor. The customer one gives
 * a read-only list from mAttachmentList, and the other gives attachmentDetails with open and remove
 * actions.
 */
public class AttachmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private ArrayList<AttachmentListModel.AttachmentInfo> mAttachmentList;
    private RecyclerClickInterface<String> mListener;
    private RemoveAttachment mRemoveAttachment;
    private NetworkAvailability networkAvailability;
    ArrayList<AttachmentDetails>attachmentDetails;
    String ticketId;
    FileAccessPermission fileAccessPermission;


    /**
     * Read-only mode: attachmentDetails, ticketId and fileAccessPermission stay null, so only
     * bindAttachments may touch the rows.
     */
    public AttachmentListAdapter(Context context, ArrayList<AttachmentListModel.AttachmentInfo> mAttachmentList, RecyclerClickInterface<String> listener) {
        this.context = context;
        this.mAttachmentList = mAttachmentList;
        networkAvailability = new NetworkAvailability(context);
        this.mListener = listener;
    }

    /**
     * Editable mode: mAttachmentList stays null and mListener is not set, which sends every row to
     * the open and remove branch.
     */
    public AttachmentListAdapter(Context context, ArrayList<AttachmentDetails> attachmentDetails,String ticketId) {
        this.context = context;
        this.attachmentDetails = attachmentDetails;
        this.ticketId = ticketId;
        fileAccessPermission = new FileAccessPermission(context, null);
        networkAvailability = new NetworkAvailability(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_ticket_layout, parent, false);
        return new AttachmentVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int finalposition) {
        AttachmentVH attachmentVH = (AttachmentVH) holder;

        // The branch chosen here must match getItemCount, which tests the same list.
        if (mAttachmentList != null) bindAttachments(attachmentVH,finalposition);

        else {
            String attachName, attachedBy, attachedTime;
            attachName = attachmentDetails.get(finalposition).getFileName();
            // A missing name, author or time becomes an empty string, so a row with all three null
            // reads "by  on ".
            attachName = attachName == null ? "" : attachName;

            attachedBy = attachmentDetails.get(finalposition).getAttachedBy();
            attachedBy = attachedBy == null ? "" : attachedBy;

            attachedTime = attachmentDetails.get(finalposition).getAttachedTime();
            // The time is reformatted by IstToDefault.parseDate only when present, so a null never
            // reaches the parser.
            attachedTime = attachedTime != null ? IstToDefault.parseDate(attachedTime, 1) : "";

            attachmentVH.attachmentName.setText(attachName);
            attachmentVH.attachmentInfo.setText("by " + attachedBy + " on " + attachedTime);

            attachmentVH.attachmentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Attachments without an id are not opened; otherwise the file name and id go
                    // to the FileAccessPermission that this mode's constructor created.
                    if(attachmentDetails.get(finalposition).getId()!=null)
                        fileAccessPermission.checkPermission(attachmentDetails.get(finalposition).getFileName(), attachmentDetails.get(finalposition).getId());
                }
            });

            attachmentVH.attachmentRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is not immediate; the user must confirm it first.
                    removeAttachment(finalposition);
                }
            });
        }
    }

    //binds read-only attachments for customer users
    private void bindAttachments(AttachmentVH attachmentVH, int position) {

        String attachmentName = mAttachmentList.get(position).getAttachmentName();
        final String attachmentId = mAttachmentList.get(position).getAttachmentId();

        // A null name shows as "-" here, unlike the empty string used in the other mode.
        attachmentName = attachmentName == null ? "-" : attachmentName;

        attachmentVH.attachmentName.setText(attachmentName);

        // Read-only rows hide the remove button and the author line.
        attachmentVH.attachmentRemove.setVisibility(View.GONE);
        attachmentVH.attachmentInfo.setVisibility(View.GONE);

        attachmentVH.attachmentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // attachmentId is captured as a final local, so the listener gets the id of the
                // row as it was bound.
                mListener.onItemClick(attachmentId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list of whichever mode is active; in editable mode attachmentDetails must not
        // be null.
        if(mAttachmentList != null)
            return mAttachmentList.size();

        else
            return attachmentDetails.size();
    }

    protected class AttachmentVH extends RecyclerView.ViewHolder {

        @BindView(R.id.attachment_name)
        TextView attachmentName;
        @BindView(R.id.attachment_remove)
        ImageButton attachmentRemove;
        @BindView(R.id.attachment_info)
        TextView attachmentInfo;

        public AttachmentVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // AttachmentListAdapter$AttachmentVH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows a confirmation dialog. On Ok with a network, it stores a RemoveAttachment for the
     * row's id in mRemoveAttachment and fetches a token, and the token callback then runs that
     * task. Without a network only the no-network notice shows, and No just dismisses the dialog.
     */
    private void removeAttachment(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to remove the attachment?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (!networkAvailability.isNetworkAvailable()) {
                    networkAvailability.displayNoNetwork();
                } else {
                    // The task must be stored before fetchToken, because the callback reads
                    // mRemoveAttachment rather than receiving the task.
                    mRemoveAttachment = new RemoveAttachment(ticketId, attachmentDetails.get(position).getId());
                    NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeRemoveAttchment(accessToken, idToken, ex));
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs the task set in removeAttachment; a fresh instance is made on each confirmation because
     * an AsyncTask can run only once.
     */
    private void invokeRemoveAttchment(String accessToken, String idToken, AuthorizationException ex) {
        mRemoveAttachment.execute();
    }

    public interface RecyclerClickInterface<T> {
        void onItemClick(T id);
    }


    /**
     * Deletes one attachment of a ticket off the UI thread and reports the outcome. A spinner
     * shows before the call and is dismissed afterwards unless the activity is finishing.
     */
    class RemoveAttachment extends AsyncTask<Void, Void, ResponseStatus> {

        String ticketId, attachmentId;
        ProgressDialog progressDialog;

        RemoveAttachment(String ticketId, String attachmentId) {
            this.ticketId = ticketId;
            this.attachmentId = attachmentId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Removing Attachment . . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The user cannot cancel the spinner, so it stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            ResponseStatus responseStatus = NetworkManager.getInstance().removeAttachment(context, ticketId, attachmentId);
            return responseStatus;
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            // context must be an Activity here; the dismiss is skipped once that activity is
            // finishing.
            if (!((Activity) context).isFinishing()) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (responseStatus != null) {
                // A status of "0" counts as success: the server message is shown and the
                // TicketDetailActivity that context must be is reloaded. Any other non-null status
                // shows nothing.
                if (responseStatus.getStatus() != null && responseStatus.getStatus().equals("0")) {
                    Toast.makeText(context, responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    ((TicketDetailActivity) context).refresh();
                }
            } else {
                // A null response gets a generic retry message.
                Toast.makeText(context, "Some Problem occured,Try again . . .", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
