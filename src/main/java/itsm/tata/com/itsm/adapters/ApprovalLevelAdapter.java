/*
 * Shows one row for each approval level of an RCA, with its level and group, status, remarks, and
 * who approved it and when. It also lets the user approve or reject the levels they may act on. A
 * row's action button opens a remarks dialog. Approve or Reject builds an Authorize task and asks
 * NetworkManager for a token, and the token callback stores the task in mAuthorize and starts it
 * through invokeAuthorize. The task sends the decision on a worker thread. When the status is "0",
 * it shows the server's message and calls rcaApprovalsFragment.refresh().
 */
package itsm.tata.com.itsm.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.fragments.RcaApprovalsFragment;
import itsm.tata.com.itsm.models.ApprovalLevel;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

import net.openid.appauth.AuthorizationException;

public class ApprovalLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate the dialog, read string resources, build the progress dialog and show
     * toasts. It is also passed to NetworkManager for both the token and the request.
     */
    Context context;
    ArrayList<ApprovalLevel> approvalLevels;
    RcaApprovalsFragment rcaApprovalsFragment;
    private NetworkAvailability networkAvailability;
    /**
     * Sent as the approved status when Approve is pressed, and REJECTED is sent when Reject is
     * pressed.
     */
    public static final String APPROVED = "APPROVED";
    public static final String REJECTED = "REJECTED";
    /**
     * Shared between the token callback, which sets it, and invokeAuthorize, which runs it. Each
     * press replaces it with a new task.
     */
    private Authorize mAuthorize;
    String ticketId;

    public ApprovalLevelAdapter(Context context, RcaApprovalsFragment rcaApprovalsFragment,
                                ArrayList<ApprovalLevel> approvalLevels, String ticketId) {
        this.context = context;
        this.approvalLevels = approvalLevels;
        this.rcaApprovalsFragment = rcaApprovalsFragment;
        networkAvailability = new NetworkAvailability(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the right layout params, and
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.approval_level_layout, parent, false);
        return new ApprovalLevelVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always succeeds.
        ApprovalLevelVH approvalLevelVH = ((ApprovalLevelVH) holder);

        String approvalLevel = approvalLevels.get(position).getApprovalLevel();
        String approvalStatus = approvalLevels.get(position).getApprovedStatus();
        String approvalId = approvalLevels.get(position).getId();
        String approvedBy = approvalLevels.get(position).getApprovedBy();
        String approvedTime = approvalLevels.get(position).getApprovedTime();
        String approvalRemarks = approvalLevels.get(position).getApprovedRemarks();
        String groupName = approvalLevels.get(position).getGroupName();

        // Both level and group must be present. For example, "L1" and "Network" show "L1 -
        // Network", and if either is null the row shows "-".
        if (approvalLevel != null && groupName != null)
            approvalLevelVH.approvalLevelGroup.setText(approvalLevel + " - " + groupName);
        else approvalLevelVH.approvalLevelGroup.setText("-");
        approvalLevelVH.approvalLevelStatus.setText(approvalStatus == null ? "-" : approvalStatus);
        // Remarks that equal the text "null" show "-". Because the value is compared as a string,
        // it must not be null here.
        approvalLevelVH.approvalLevelRemarks.setText(approvalRemarks.equals("null") ? "-" : approvalRemarks);

        // The approver line appears only when an approver is set and the time is not the text
        // "null". The Approvedby string, the name, the at string and the time are joined with no
        // added spaces.
        if (approvedBy != null && !approvedTime.equals("null")) {
            String userTime = context.getResources().getString(R.string.Approvedby) + approvedBy +
                    context.getResources().getString(R.string.at) + approvedTime;
            approvalLevelVH.approvalLevelUserTime.setText(userTime);
            approvalLevelVH.approvalLevelUserTime.setVisibility(View.VISIBLE);
        } else {
            approvalLevelVH.approvalLevelUserTime.setVisibility(View.GONE);
        }

        // Only levels the current user may act on get a visible button, and GONE also removes the
        // button's space from the row.
        if (approvalLevels.get(position).getCanDoApproval()) {
            approvalLevelVH.approvalLevelAction.setVisibility(View.VISIBLE);
        } else {
            approvalLevelVH.approvalLevelAction.setVisibility(View.GONE);
        }

        // The listener is set again on every bind and captures this row's level id, so a recycled
        // holder acts on the level it now shows.
        approvalLevelVH.approvalLevelAction.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                approveReject(approvalId);
            }
        });
    }

    private void approveReject(String id) {

        // A throwaway LinearLayout supplies layout params for the dialog view without attaching
        // the view to it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.approve_reject_rca_layout, new LinearLayout(context), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final EditText approverRemarks = view.findViewById(R.id.approver_remarks);
        ImageButton approverClose = view.findViewById(R.id.approver_close);

        // These null listeners only make the buttons appear. The real handlers are attached in
        // onShow, because getButton returns the buttons only once the dialog is shown. Handlers
        // set that way do not dismiss the dialog by themselves, which is why each one calls
        // dismiss.
        builder.setPositiveButton("Approve", null);
        builder.setNegativeButton("Reject", null);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void onClick(View v) {
                        // Empty remarks send nothing, but the dialog is still dismissed below.
                        if (!approverRemarks.getText().toString().isEmpty()) {
                            // With no network, the helper's no-network display is shown and no
                            // token is requested.
                            if (!networkAvailability.isNetworkAvailable())
                                networkAvailability.displayNoNetwork();
                            else {
                                // The task is built before the token is requested, and the
                                // token callback stores it before running mAuthorize.
                                Authorize task = new Authorize(APPROVED,
                                        approverRemarks.getText().toString(), id);
                                NetworkManager.getInstance().fetchToken(context, (accessToken, idTokens, ex)
                                        -> { mAuthorize = task; invokeAuthorize(accessToken, idTokens, ex); });
                            }
                        }
                        // Closes the dialog in every case, including empty remarks and no network.
                        alertDialog.dismiss();
                    }
                });
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void onClick(View v) {
                        // Uses the same remarks rule as Approve: non-empty text sends REJECTED
                        // together with that text.
                        if (!approverRemarks.getText().toString().isEmpty()) {
                            // This uses the same pattern as Approve: build the task first, then
                            // request a token whose callback starts it.
                            Authorize task = new Authorize(REJECTED,
                                    approverRemarks.getText().toString(), id);
                            NetworkManager.getInstance().fetchToken(context, (accessToken, idTokens, ex)
                                    -> { mAuthorize = task; invokeAuthorize(accessToken, idTokens, ex); });
                        }
                        alertDialog.dismiss();
                    }
                });
            }
        });

        alertDialog.show();

        // The close icon dismisses the dialog without sending anything.
        approverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Starts the task that the token callback stored for its own button press. An AsyncTask can
     * run only once, which is why each press builds a new Authorize.
     */
    private void invokeAuthorize(String accessToken, String idToken,
                                 AuthorizationException ex) {
        // The token, id token and exception arguments are not used here. The request itself is
        // made in the task's doInBackground.
        mAuthorize.execute();
    }

    @Override
    public int getItemCount() {
        return approvalLevels.size();
    }

    protected class ApprovalLevelVH extends RecyclerView.ViewHolder {

        @BindView(R.id.approval_level_group)
        TextView approvalLevelGroup;
        @BindView(R.id.approval_level_status)
        TextView approvalLevelStatus;
        @BindView(R.id.approval_level_user_time)
        TextView approvalLevelUserTime;
        @BindView(R.id.approval_level_remarks)
        TextView approvalLevelRemarks;
        @BindView(R.id.approval_level_action)
        Button approvalLevelAction;

        public ApprovalLevelVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sends one approve or reject decision for one level. onPreExecute and onPostExecute run on
     * the main thread, before and after doInBackground runs on a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class Authorize extends AsyncTask<Void, Void, ResponseStatus> {

        String approvedStatus;
        String approverRemarks;
        String levelId;
        ProgressDialog progressDialog;

        Authorize(String approvedStatus, String approverRemarks, String levelId) {
            this.approvedStatus = approvedStatus;
            this.approverRemarks = approverRemarks;
            this.levelId = levelId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled, so it stays on screen until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Please wait. . . ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            // Returns whatever authorizeRca returns. If that result is null, onPostExecute only
            // dismisses the spinner and shows no toast.
            return NetworkManager.getInstance().authorizeRca(context, levelId, approvedStatus, approverRemarks);
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (context == null)
                return;
            progressDialog.dismiss();
            if (responseStatus != null) {
                // Status "0" counts as success: the server's message is shown and the fragment's
                // refresh is called. Any other status gets a generic message instead.
                if (responseStatus.getStatus().equals("0")) {
                    Toast.makeText(context, responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    rcaApprovalsFragment.refresh();
                } else
                    Toast.makeText(context, "Something went wrong. . . ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
