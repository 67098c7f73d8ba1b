/*
 * Shows the resolution or conclusion steps of a root-cause analysis as rows with a title, a
 * description, and edit and remove buttons. Edit hands the row position back to the owning
 * fragment, which isResolution routes to the resolution or the conclusion editor. Remove runs a
 * chain: a confirmation dialog, a network check, a token fetch, and then a background task. That
 * task calls NetworkManager's remove-step method and, on status "0", asks the fragment to refresh.
 * The adapter itself never changes its list.
 */
package itsm.tata.com.itsm.adapters;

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
import itsm.tata.com.itsm.fragments.RcaInfoFragment;
import itsm.tata.com.itsm.models.RcaResolution;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

import net.openid.appauth.AuthorizationException;

public class RcaResolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RcaResolution> rcaResolutionList;
    Context context;
    /**
     * Holds the task built when the user confirms; the token callback later runs this instance. A
     * fresh one is made per confirmation, since an AsyncTask instance can execute only once.
     */
    private RemoveResolution removeResolution;
    private NetworkAvailability networkAvailability;
    private RcaInfoFragment rcaInfoFragment;
    /**
     * isResolution picks the edit callback and is also passed to the remove call; isEdit false
     * hides the edit and remove buttons on every row.
     */
    private boolean isResolution, isEdit;

    public RcaResolutionAdapter(Context context, ArrayList<RcaResolution> rcaResolutionList, String resolutionStep, RcaInfoFragment rcaInfoFragment, boolean isResolution, boolean isEdit) {
        this.context = context;
        this.rcaResolutionList = rcaResolutionList;
        this.rcaInfoFragment = rcaInfoFragment;
        this.isResolution = isResolution;
        this.isEdit = isEdit;
        networkAvailability = new NetworkAvailability(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resolution_rca_layout, parent, false);
        return new RcaResolutionVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int finalposition) {
        RcaResolutionVH rcaResolutionVH = (RcaResolutionVH) holder;

        final String resolutionStepStr = rcaResolutionList.get(finalposition).getDescription();
        final String resolutionStepTitle = rcaResolutionList.get(finalposition).getTitle();
        // A null title or description shows as empty text.
        rcaResolutionVH.rcaResolutionDescription.setText(resolutionStepStr == null ? "" : resolutionStepStr);
        rcaResolutionVH.rcaResolutionTitle.setText(resolutionStepTitle == null ? "" : resolutionStepTitle);
        // Listeners are set on every bind and capture this bind's position, so a recycled holder
        // acts on the row it now shows.
        rcaResolutionVH.rcaResolutionRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeResolution(finalposition);
            }
        });

        rcaResolutionVH.rcaResolutionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isResolution) {
                    rcaInfoFragment.editRcaResolution(finalposition);
                } else {
                    rcaInfoFragment.editRcaConclusion(finalposition);
                }
            }
        });

        // INVISIBLE hides the buttons but keeps their space, so rows look the same in both modes.
        if (!isEdit) {
            rcaResolutionVH.rcaResolutionRemove.setVisibility(View.INVISIBLE);
            rcaResolutionVH.rcaResolutionEdit.setVisibility(View.INVISIBLE);
        }
    }

    private void removeResolution(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to remove this step?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The step id is read when Ok is tapped, from the list as it is then, and stored
                // in the new task.
                removeResolution = new RemoveResolution(rcaResolutionList.get(position).getId());
                if (!networkAvailability.isNetworkAvailable()) {
                    networkAvailability.displayNoNetwork();
                } else {
                    // With no network, only the no-network message appears and the task never
                    // runs; otherwise the task starts from the token callback.
                    NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> invokeRemoveResolution(accessToken, idToken, ex));
                }

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void invokeRemoveResolution(String accessToken, String idToken, AuthorizationException ex) {
        removeResolution.execute();
    }

    @Override
    public int getItemCount() {
        return rcaResolutionList.size();
    }

    private class RemoveResolution extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String id;

        public RemoveResolution(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Removing Resolution Step. . . ");
            progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            // Runs off the main thread, passing the step id and the same isResolution flag used
            // for editing.
            return NetworkManager.getInstance().removeResolutionStep(context, id, isResolution);
        }

        @Override
        protected void onPostExecute(ResponseStatus response) {
            super.onPostExecute(response);

            if (context == null) {
                return;
            }

            progressDialog.dismiss();
            // A null response or a status other than "0" just closes the dialog. Status "0" shows
            // the server message and refreshes the fragment.
            if (response != null) {
                if (response.getStatus().equals("0")) {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    rcaInfoFragment.refresh();
                }
            }
        }
    }

    protected class RcaResolutionVH extends RecyclerView.ViewHolder {

        @BindView(R.id.rca_resolution_description)
        TextView rcaResolutionDescription;
        @BindView(R.id.rca_resolution_remove)
        ImageButton rcaResolutionRemove;
        @BindView(R.id.rca_resolution_edit)
        ImageButton rcaResolutionEdit;
        @BindView(R.id.rca_resolution_title)
        TextView rcaResolutionTitle;

        public RcaResolutionVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
