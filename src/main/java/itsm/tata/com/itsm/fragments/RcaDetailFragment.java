/*
 * Shows the root-cause-analysis details of one incident and offers the actions the server allows
 * in a bottom sheet. On view creation it reads the incident id from the host activity and runs
 * FetchRcaIncidentDetail. That task fills the text fields, stores the RCA id in mRcaId, passes the
 * incident statement to the host, and then starts FetchActions. FetchActions turns action keys
 * into labels in the tools list, and a tap opens a reason dialog, a PDF export, an own-ticket
 * request, or an approvals or info fragment. Each request starts only after a network check and a
 * token callback, and a successful own or not-applicable request reloads both the details and the
 * actions.
 */
package itsm.tata.com.itsm.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.RcaIncidentDetails;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class RcaDetailFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onAttach and cleared in onDetach; it supplies the incident id and receives the
     * incident statement and refresh requests.
     */
    private OnFragmentInteractionListener mListener;
    // Network availabiltiy
    NetworkAvailability networkAvailability;

    /**
     * mIncidentId comes from the host in onCreateView; mRcaId is set by the detail response and
     * overwritten by ownTicket, and FetchActions and the not-applicable request both read it when
     * their token callback runs.
     */
    String mIncidentId, mRcaId;

    /**
     * Each task field holds the most recently started task of its kind, so onDestroy can dismiss
     * its dialog; each stays null until its first start.
     */
    FetchRcaIncidentDetail fetchRcaIncidentDetail;

    /**
     * The text box of the current reason dialog, kept as a field because the not-applicable
     * request reads its text later, inside a token callback, after the dialog has been dismissed.
     */
    EditText input;

    FetchActions fetchActions;
    OwnTicket ownTicket;
    RcaNotApplicable rcaNotApplicable;

    /**
     * Bound by ButterKnife in onCreateView and filled by FetchRcaIncidentDetail.onPostExecute.
     */
    @BindView(R.id.rca_customer_name) TextView rcaCustomerName;
    @BindView(R.id.rca_incident_time) TextView rcaIncidentTime;
    @BindView(R.id.rca_incident_no) TextView rcaIncidentNo;
    @BindView(R.id.rca_status) TextView rcaStatus;
    @BindView(R.id.rca_priority) TextView rcaPriority;
    @BindView(R.id.rca_assigned_group) TextView rcaAssignedGroup;
    @BindView(R.id.rca_analyst) TextView rcaAnalyst;
    @BindView(R.id.rca_service) TextView rcaService;
    @BindView(R.id.rca_comitted_sla) TextView rcaComittedSla;
    @BindView(R.id.rca_sla_violation) TextView rcaSlaViolation;
    @BindView(R.id.rca_ticket_type) TextView rcaTicketType;
    @BindView(R.id.rca_service_affected_time) TextView rcaServiceAffectedTime;
    @BindView(R.id.rca_resolved_time) TextView rcaResolvedTime;

    /**
     * The sheet container that carries the bottom-sheet behavior; tapping it or the toggle label
     * expands or collapses it.
     */
    @BindView(R.id.bottom_sheet_actions)
    LinearLayout bottomSheetActions;

    @BindView(R.id.bottom_actions_toggle)
    TextView bottomActionsToggle;

    /**
     * toolsList and bottomNoTools are shown alternately by FetchActions, so exactly one of them is
     * visible after each fetch.
     */
    @BindView(R.id.tools_list)
    ListView toolsList;

    @BindView(R.id.bottom_no_tools)
    TextView bottomNoTools;

    /**
     * Set in onCreateView, and read by onViewClicked to decide which way to toggle.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    public RcaDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both values in the arguments bundle rather than in fields, so the framework restores
     * them when it recreates the fragment.
     */
    public static RcaDetailFragment newInstance(String param1, String param2) {
        RcaDetailFragment fragment = new RcaDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the refresh item does not appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rca_detail, container, false);
        // Fills every @BindView field from the inflated view; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);

        networkAvailability = new NetworkAvailability(getActivity());

        // BottomSheetBehavior.from throws if the sheet layout is not a CoordinatorLayout child
        // with a bottom-sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetActions);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Only the expanded and collapsed states change the label; the dragging, settling
                // and hidden states keep the last text.
                switch (i) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomActionsToggle.setText(getResources()
                                .getString(R.string.Tap_to_Close));
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        bottomActionsToggle.setText(getResources()
                                .getString(R.string.tools));
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

        // onAttach has already run, so mListener is set. The id must be stored before
        // invokeRcaIncidentDetail, because the task is built from mIncidentId inside the token
        // callback.
        mIncidentId  = mListener.getIncidentId();
        invokeRcaIncidentDetail();

        return view;
    }

    /**
     * Shows the no-network message and starts nothing when offline; otherwise it starts the detail
     * task from the token callback. The other invoke methods follow the same pattern.
     */
    private void invokeRcaIncidentDetail() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(),(token, idToken, ex) -> {
                fetchRcaIncidentDetailMethod(token, idToken, ex);
            });
        }
    }

    /**
     * The token values are not passed on; the task is built from mIncidentId alone and runs on the
     * AsyncTask executor.
     */
    private void fetchRcaIncidentDetailMethod(String token, String idToken, AuthorizationException ex) {
        fetchRcaIncidentDetail = new FetchRcaIncidentDetail(mIncidentId);
        fetchRcaIncidentDetail.execute();
    }

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Forwards the uri to the host activity, and does nothing once the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so every later use of mListener can assume the host implements the
        // interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity so the fragment does not hold it after detaching.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the bound view fields, so they must not be used after this point.
        unbinder.unbind();
    }

    /**
     * Both the label and the sheet toggle the sheet. Any state other than expanded, such as
     * collapsed or hidden, goes to expanded, and expanded goes to collapsed.
     */
    @OnClick({R.id.bottom_actions_toggle, R.id.bottom_sheet_actions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_actions_toggle:
            case R.id.bottom_sheet_actions:
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior
                            .setState(BottomSheetBehavior.STATE_EXPANDED);

                } else {
                    bottomSheetBehavior
                            .setState(BottomSheetBehavior.STATE_COLLAPSED);

                }
                break;
        }
    }

    /**
     * Asks for a reason in a dialog with a three-line text box, and sends the request only when
     * the text is not empty. The request uses mRcaId, which comes from the detail response or from
     * ownTicket.
     */
    void rcaNotApplicable(String rcaId) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        }

        if (builder != null) {

            builder.setTitle("Reason?");
        }
        // Set up the input
        input = new EditText(getActivity());
        // Specify the type of input expected; this allows multi-line text
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Gives the text box the app's edit-text background and a 4-pixel margin on each side, so
        // it stands out inside the dialog.
        input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4,4,4,4);
        input.setLayoutParams(layoutParams);
        input.setLines(3);
        input.setMaxLines(3);
        input.setGravity(Gravity.START | Gravity.TOP);
        input.setPadding(8,8,4,4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(builder).setView(input);
        }

        // Set up the buttons
        if (builder != null) {
            // The positive button gets a null listener here and a real one in onShow. A listener
            // set through the builder would always close the dialog, while the View listener can
            // keep it open on empty input.
            builder.setPositiveButton("Ok", null)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        // Starting the Custom Dialog ..
        AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the button only after the dialog is shown, which is why the
                // button is wired inside onShow.
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check does not trim the text, so a reason made only of spaces, such
                        // as "  ", is accepted and sent.
                        if (input.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please write the reason. . .", Toast.LENGTH_SHORT).show();
                        } else {
                            // The request starts before the dialog is dismissed, and the input
                            // field still points at this dialog's text box, so the callback reads
                            // the text that was entered.
                            invokeRcaNotApplicable();
                            alert.dismiss();
                        }
                    }
                });
            }
        });
        alert.show();
    }

    private void invokeRcaNotApplicable() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(),(token, idToken, ex) -> {
                fetchRcaNotApplicableMethod(token, idToken, ex);
            });
        }
    }

    private void fetchRcaNotApplicableMethod(String token, String idToken, AuthorizationException ex) {
        // The reason text is read when the token callback runs, not when Ok was pressed.
        rcaNotApplicable = new RcaNotApplicable(input.getText().toString(),mRcaId);
        rcaNotApplicable.execute();
    }

    /**
     * Builds the report URL and file name from rcaId and passes both to FileAccessPermission. For
     * example, rcaId "42" gives a URL ending in "pdf/42/downloadreport" and the name "RCA42".
     */
    void exportToPdf(String rcaId) {
        FileAccessPermission fileAccessPermission = new FileAccessPermission(getActivity(),null);
        fileAccessPermission.checkPermissionRcaPdf(Constants.DOMAIN_URL+Constants.RCA_PMS_URL+
                "pdf/"+rcaId+"/downloadreport","RCA"+rcaId);
    }

    /**
     * Stores rcaId in mRcaId before the request, so later action fetches and not-applicable
     * requests use the same id.
     */
    void ownTicket(String rcaId) {
        mRcaId = rcaId;
        invokeOwnTicket();
    }

    private void invokeOwnTicket() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(),(token, idToken, ex) -> {
                fetchOwnTicketMethod(token, idToken, ex);
            });
        }
    }

    private void fetchOwnTicketMethod(String token, String idToken, AuthorizationException ex) {
        ownTicket = new OwnTicket(mRcaId);
        ownTicket.execute();
    }

    /**
     * Loads the incident's RCA details behind a modal spinner, fills the views, then starts the
     * action fetch for the returned RCA id.
     */
    private class FetchRcaIncidentDetail extends AsyncTask<Void, Void, RcaIncidentDetails> {

        ProgressDialog progressDialog;
        String ticketId;

        public FetchRcaIncidentDetail(String ticketId) {
            this.ticketId = ticketId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread in onPreExecute and not cancelable, so the user cannot
            // dismiss it; only onPostExecute or onDestroy closes it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching Incident Details . . .");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected RcaIncidentDetails doInBackground(Void... params) {

            // Runs on a worker thread. A null result leaves every field unchanged and starts no
            // action fetch.
            return NetworkManager.getInstance().fetchRcaIncidentDetails(getActivity(), ticketId);
        }

        @Override
        protected void onPostExecute(RcaIncidentDetails completionPojo) {
            super.onPostExecute(completionPojo);

            // Once the fragment has no activity, it returns without touching the dialog or the
            // views.
            if (getActivity() == null)
                return;
            progressDialog.dismiss();
            if (completionPojo != null) {

                // Each text field falls back to "-" when its value is null; the incident number is
                // the only field left unchanged when its value is null.
                rcaCustomerName.setText(completionPojo.getCustomername() != null ?
                        completionPojo.getCustomername() : "-");

                rcaIncidentTime.setText(completionPojo.getIncidentDateTime() != null ?
                        completionPojo.getIncidentDateTime() : "-");

                if (completionPojo.getIncidentId() != null)
                    rcaIncidentNo.setText(completionPojo.getIncidentId());

                rcaStatus.setText(completionPojo.getStatus() != null ?
                        completionPojo.getStatus() : "-");

                rcaPriority.setText(completionPojo.getPriority() != null ?
                        completionPojo.getPriority() : "-");

                rcaAssignedGroup.setText(completionPojo.getAssignedGroup() !=null ?
                        completionPojo.getAssignedGroup() : "-");

                rcaAnalyst.setText(completionPojo.getAnalyst() != null ?
                        completionPojo.getAnalyst() : "-");

                rcaService.setText(completionPojo.getService() != null ?
                        completionPojo.getService(): "-");

                rcaComittedSla.setText(completionPojo.getCommittedSla() != null ?
                        completionPojo.getCommittedSla() : "-");

                // The SLA violation flag is shown as YES or NO, not as "-".
                rcaSlaViolation.setText(completionPojo.getSlaViolation() ? "YES" : "NO");

                rcaTicketType.setText(completionPojo.getTicketType() != null ?
                        completionPojo.getTicketType() : "-");

                rcaServiceAffectedTime.setText( completionPojo.getServiceAffectedTime() != null ?
                        completionPojo.getServiceAffectedTime() : "-");

                rcaResolvedTime.setText(completionPojo.getResolvedTime() != null ?
                        completionPojo.getResolvedTime() : "-");
                // Must come before invokeFetchActions, because the action task is built from
                // mRcaId when its token callback runs.
                mRcaId = completionPojo.getRcaId();

                // Hands the incident statement to the host activity, since no view in this
                // fragment shows it.
                mListener.setIncidentStatement(completionPojo.getIncidentStatement());
                invokeFetchActions();

            }
        }
    }

    /**
     * Asks the server to assign the RCA ticket, shows the server's message, and reloads on a
     * status of "0".
     */
    private class OwnTicket extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String rcaId;

        public OwnTicket(String rcaId) {
            this.rcaId = rcaId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading . . .");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {

            // Runs on a worker thread with the id captured at construction, so later changes to
            // mRcaId do not affect this request.
            return NetworkManager.getInstance().rcaOwnTicket(getActivity(),rcaId);
        }

        @Override
        protected void onPostExecute(ResponseStatus completionPojo) {
            super.onPostExecute(completionPojo);

            if (getActivity() == null)
                return;

            progressDialog.dismiss();
            if (completionPojo != null) {
                Toast.makeText(getActivity(), completionPojo.getMessage(), Toast.LENGTH_SHORT).show();
                // On status "0" it reloads the details and the actions. The detail task also
                // starts an action fetch when it succeeds, so the actions are requested again
                // after the new details arrive.
                if (completionPojo.getStatus().equals("0")) {
                    invokeRcaIncidentDetail();
                    invokeFetchActions();
                }
            } else {
                // A null response gets only a generic toast; nothing is reloaded.
                Toast.makeText(getActivity(), "Something went wrong....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Marks the RCA as not applicable with the entered reason. The comment and the id are captured
     * at construction.
     */
    class RcaNotApplicable extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String comment, rcaId;

        public RcaNotApplicable(String comment, String rcaId) {
            this.comment = comment;
            this.rcaId = rcaId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading . . .");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {

            // Runs on a worker thread and sends the reason and id given to the constructor.
            return NetworkManager.getInstance().rcaNotApplicable(getActivity(), comment, rcaId);
        }

        @Override
        protected void onPostExecute(ResponseStatus completionPojo) {
            super.onPostExecute(completionPojo);

            if (getActivity() == null)
                return;

            progressDialog.dismiss();
            if (completionPojo != null) {
                Toast.makeText(getActivity(), completionPojo.getMessage(), Toast.LENGTH_SHORT).show();

                // Status "0" triggers the same reload of details and actions as in OwnTicket.
                if (completionPojo.getStatus().equals("0")) {
                    invokeRcaIncidentDetail();
                    invokeFetchActions();
                }
            } else {
                Toast.makeText(getActivity(), "Somethiung went wrong....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each task's dialog is dismissed. Only the detail and action tasks are cancelled; after
        // cancel their onPostExecute is not called, so they never touch views of a destroyed
        // fragment. The other two return early once the fragment is detached.
        if (fetchRcaIncidentDetail != null) {
            fetchRcaIncidentDetail.progressDialog.dismiss();
            fetchRcaIncidentDetail.cancel(true);
        }
        if (fetchActions != null) {
            fetchActions.progressDialog.dismiss();
            fetchActions.cancel(true);
        }
        if (ownTicket != null)
            ownTicket.progressDialog.dismiss();
        if (rcaNotApplicable != null)
            rcaNotApplicable.progressDialog.dismiss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh item; a selection is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.refresh_menu, menu);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Read once in onCreateView to choose the incident to load.
         */
        String getIncidentId();
        void onFragmentInteraction(Uri uri);
        /**
         * Called from the refresh menu item so the host can reload.
         */
        void refresh();
        /**
         * Receives the incident statement after each successful detail fetch.
         */
        void setIncidentStatement(String incidentStatement);
        void setRcaId(String rcaId);
    }

    /**
     * Fetches the action keys allowed for one RCA id, shows a label for each known key, and runs
     * the matching action when a label is tapped.
     */
    private class FetchActions extends AsyncTask<Void, Void, ArrayList<String>> {

        ProgressDialog progressDialog;
        String rcaId;

        public FetchActions(String rcaId) {
            this.rcaId = rcaId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching Tools. . .");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            return NetworkManager.getInstance().fetchRcaActions(getActivity(), rcaId);
        }

        @Override
        protected void onPostExecute(ArrayList<String> actions) {
            super.onPostExecute(actions);

            if (getActivity() == null)
                return;
            progressDialog.dismiss();
            if (actions != null) {
                // An empty list shows the no-tools text and hides the list; a null result does the
                // same and also shows a toast.
                if (actions.size() > 0) {
                    bottomNoTools.setVisibility(View.GONE);
                    toolsList.setVisibility(View.VISIBLE);
                    ArrayList<String> list = new ArrayList<>();
                    // The loop runs over a copy because removing from the list being iterated
                    // would throw ConcurrentModificationException. For example,
                    // ["canOwnRCATicket","x","canExportRcaToPdf"] leaves labels ["Own RCA","Export
                    // to PDF"] and actions ["canOwnRCATicket","canExportRcaToPdf"], so tapping
                    // position 1 exports.
                    for (String action : new ArrayList<>(actions)) {
                        switch (action) {
                            case "canDoRcaNotApplicable":
                                list.add("RCA not Applicable");
                                break;
                            case "canExportRcaToPdf":
                                list.add("Export to PDF");
                                break;
                            case "canOwnRCATicket":
                                list.add("Own RCA");
                                break;
                            case "canViewRcaLevels":
                                list.add("RCA Approvals");
                                break;
                            case "canViewRcaInfo":
                                list.add("RCA Information");
                                break;
                            // Unknown keys leave actions too, so positions match the labels.
                            default:
                                actions.remove(action);
                        }
                    }
                    // This ArrayAdapter constructor expects tools_item to be a single TextView,
                    // and it shows each label as that view's text.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.tools_item, list);

                    toolsList.setAdapter(adapter);
                    toolsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clicks map back to the raw key by position; list and actions line
                            // up since unrecognised keys were removed from both.
                            switch (actions.get(position)) {
                                case "canDoRcaNotApplicable":
                                    // Each action receives the id this task was built with.
                                    rcaNotApplicable(rcaId);
                                    break;
                                case "canExportRcaToPdf":
                                    exportToPdf(rcaId);
                                    break;
                                case "canOwnRCATicket":
                                    ownTicket(rcaId);
                                    break;
                                case "canViewRcaLevels":
                                {
                                    // The new fragment is added on top in rca_container rather
                                    // than replacing this one, and the back-stack entry lets Back
                                    // return here.
                                    Fragment fragment = new RcaApprovalsFragment();
                                    FragmentTransaction fragmentTransaction = null;
                                    // getFragmentManager is null when the fragment is not
                                    // attached, and in that case the tap does nothing.
                                    if (getFragmentManager() != null) {
                                        fragmentTransaction = getFragmentManager()
                                                .beginTransaction();
                                    }
                                    if (fragmentTransaction != null) {
                                        fragmentTransaction.add(R.id.rca_container, fragment)
                                                .addToBackStack(null)
                                                .commit();
                                    }
                                }
                                    break;
                                case "canViewRcaInfo":
                                {
                                    // Same add-and-back-stack transaction as for approvals, but it
                                    // opens the info screen.
                                    Fragment fragment = new RcaInfoFragment();
                                    FragmentTransaction fragmentTransaction = null;
                                    if (getFragmentManager() != null) {
                                        fragmentTransaction = getFragmentManager()
                                                .beginTransaction();
                                    }
                                    if (fragmentTransaction != null) {
                                        fragmentTransaction.add(R.id.rca_container, fragment)
                                                .addToBackStack(null)
                                                .commit();
                                    }
                                }
                                    break;
                            }
                        }
                    });

                } else {
                    bottomNoTools.setVisibility(View.VISIBLE);
                    toolsList.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_SHORT).show();
                bottomNoTools.setVisibility(View.VISIBLE);
                toolsList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Offline, only the no-network message is shown; otherwise the action task is started from the
     * token callback.
     */
    private void invokeFetchActions() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(),(token, idToken, ex) -> {
                fetchActionsMethod(token, idToken, ex);
            });
        }
    }

    private void fetchActionsMethod(String token, String idToken, AuthorizationException ex) {
        // Reads mRcaId when the callback runs, so an id changed by ownTicket in the meantime is
        // the one used.
        fetchActions = new FetchActions(mRcaId);
        fetchActions.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The event is still passed to super, and the base Fragment returns false, so the item is
        // not reported as consumed.
        if (item.getItemId() == R.id.refresh_menu) {
            refreshView();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves the reload to the host activity through the listener.
     */
    private void refreshView() {
        mListener.refresh();
    }
}
