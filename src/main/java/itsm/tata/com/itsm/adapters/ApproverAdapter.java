/*
 * Lists the approvers of a request, one row each with status, time, name, email and reason. Any
 * value that is null or the text "null" is shown as "-". The time row is hidden when it would show
 * only that placeholder, and a status that is present is coloured by whether it reads rejected.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.Approver;

import java.util.ArrayList;

public class ApproverAdapter extends RecyclerView.Adapter<ApproverAdapter.ViewHolder> {

    private ArrayList<Approver> approvers;
    Context context;

    public ApproverAdapter(Context context, ArrayList<Approver> approvers) {
        this.context = context;
        this.approvers = approvers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.approvers_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String email = approvers.get(i).getEmail();
        // The name row shows the user id.
        String name = approvers.get(i).getUserid();
        String reason = approvers.get(i).getApprovalreason();
        String status = approvers.get(i).getApprovalstatus();
        String time = approvers.get(i).getTime();

        // Each field follows the same rule: for example, an email of null or "null" shows "-", and
        // "a@b" shows as is.
        viewHolder.approverEmail.setText(email == null || email.equals("null") ? "-" : email);
        viewHolder.approverName.setText(name == null || name.equals("null") ? "-" : name);
        viewHolder.approverReason.setText(reason == null || reason.equals("null") ? "-" : reason);
        viewHolder.approverStatus.setText(status == null || status.equals("null") ? "-" : status);
        viewHolder.approverTime.setText(time == null || time.equals("null") ? "-" : time);

        // Hides the time row whenever the placeholder was written to it above.
        if (viewHolder.approverTime.getText().equals("-")) {
            viewHolder.approverTime.setVisibility(View.GONE);
        } else {
            viewHolder.approverTime.setVisibility(View.VISIBLE);
        }

        // A colour is set only on rows that have a status. It is red when the status reads
        // REJECTED in any letter case, and green otherwise.
        if (!viewHolder.approverStatus.getText().equals("-")) {
            if (status.equalsIgnoreCase("REJECTED")) {
                viewHolder.approverStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
            } else {
                viewHolder.approverStatus.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return approvers != null ? approvers.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they identify places in the list rather than particular
        // approvers.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.approver_status)
        TextView approverStatus;
        @BindView(R.id.approver_time)
        TextView approverTime;
        @BindView(R.id.approver_name)
        TextView approverName;
        @BindView(R.id.approver_email)
        TextView approverEmail;
        @BindView(R.id.approver_reason)
        TextView approverReason;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
