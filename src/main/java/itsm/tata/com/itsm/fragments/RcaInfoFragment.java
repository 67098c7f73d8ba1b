/*
 * Shows and edits the root-cause analysis of one incident, made of an incident summary, an
 * analysis, references, a conclusion, two lists of steps, five-why answers and lessons learnt.
 * onCreateView starts three loads (RCA info, five whys, lessons learnt), and each runs as an
 * AsyncTask only after a network check and a NetworkManager token fetch. FetchRcaInfo fills the
 * cards and caches the section models, whose ids the edit dialogs and step tasks read later. Every
 * dialog copies its input into fragment fields, which the token callback hands to a new task. When
 * the returned status is "0", refresh reloads RCA info. Files picked through FileAccessPermission
 * come back into the open edit dialog through postAttachment.
 */
package itsm.tata.com.itsm.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.FiveWhyAdapter;
import itsm.tata.com.itsm.adapters.RcaResolutionAdapter;
import itsm.tata.com.itsm.interfaces.AddAttachment;
import itsm.tata.com.itsm.models.IncidentSummary;
import itsm.tata.com.itsm.models.RcaInfo;
import itsm.tata.com.itsm.models.RcaResolution;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.models.RootCauseConclusion;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

/**
 * The host activity must implement OnFragmentInteractionListener, because onAttach throws
 * otherwise; that listener supplies the RCA id and the incident statement. The fragment implements
 * AddAttachment so that a picked or captured file can be delivered back into the section edit
 * dialog through postAttachment.
 */
public class RcaInfoFragment extends Fragment implements AddAttachment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = RcaInfoFragment.class.getSimpleName();
    /**
     * The request codes SELECTED_PIC and FILE_SELECT_CODE, together with CAPTURE_IMAGE_REQUEST
     * declared further down, are the values onActivityResult switches on. They must equal the
     * codes the picker and camera intents were started with, or a result falls through the switch
     * and nothing is attached.
     */
    private static final int SELECTED_PIC = 6;
    private static final int FILE_SELECT_CODE = 0;
    private static final int MY_PERMISSIONS_REQUEST_DOWNLOAD = 2;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 1;
    private static final int RESULT_CODE = 11;
    /**
     * These hold the name and id of the attachment for the section whose edit dialog is open.
     * editRcaInfo seeds the id from the section model, postAttachment replaces both, and the
     * remove button sets the id to "0". The UPDATE button then copies the id into attachmentId.
     */
    String editedAttachment;
    String editedAttachmentId;
    /**
     * Set to getActivity() in onCreateView, and used for the network helper, the bottom sheet and
     * the throwaway dialog parents.
     */
    Context context;
    @BindView(R.id.incident_statement)
    TextView incidentStatement;
    TextView resolutionDetails;
    TextView correctiveActions;
    TextView rcaConclusionNoData;
    Unbinder unbinder;
    /**
     * A snapshot of the answers, read back from fiveWhyAdapter by submitFiveWhy after validation
     * and then passed to SubmitFiveWhy when the token callback runs.
     */
    ArrayList<String> fiveWhyList;
    FiveWhyAdapter fiveWhyAdapter;
    /**
     * The id of the step open in an update dialog, set by both editRcaResolution and
     * editRcaConclusion. The step tasks read it in doInBackground when add is false, so the dialog
     * opened last decides which step gets updated.
     */
    String mEditRcaResolutionId;
    @BindView(R.id.rca_incident_summary)
    TextView rcaIncidentSummary;
    @BindView(R.id.rca_analysis)
    TextView rcaAnalysis;
    @BindView(R.id.rca_references)
    TextView rcaReferences;
    @BindView(R.id.rca_conclusion)
    TextView rcaConclusion;
    @BindView(R.id.rca_resolution_add)
    ImageButton rcaResolutionAdd;
    @BindView(R.id.edit_rca_analysis)
    ImageButton editRcaAnalysis;
    @BindView(R.id.edit_rca_references)
    ImageButton editRcaReferences;
    @BindView(R.id.edit_rca_conclusion)
    ImageButton editRcaConclusion;
    @BindView(R.id.rca_analysis_attachment)
    TextView rcaAnalysisAttachment;
    @BindView(R.id.rca_incident_summary_attachment)
    TextView rcaIncidentSummaryAttachment;
    @BindView(R.id.rca_conclusion_attachment)
    TextView rcaConclusionAttachment;
    @BindView(R.id.rca_resolution_no_data)
    TextView rcaResolutionNoData;
    @BindView(R.id.rca_conclusion_add)
    ImageButton rcaConclusionAdd;
    @BindView(R.id.root_cause_card)
    CardView rootCauseCard;
    @BindView(R.id.resolution_details_card)
    CardView resolutionDetailsCard;
    @BindView(R.id.five_why_recycler)
    RecyclerView fiveWhyRecycler;
    @BindView(R.id.five_why_submit)
    Button fiveWhySubmit;
    @BindView(R.id.incident_summary_edit)
    ImageButton incidentSummaryEdit;
    @BindView(R.id.lessons_learnt)
    EditText lessonsLearntEdit;
    @BindView(R.id.incident_summaru_container)
    ConstraintLayout incidentSummaruContainer;
    @BindView(R.id.incident_summary_title)
    TextView incidentSummaryTitle;
    @BindView(R.id.rca_incident_expand)
    ImageButton rcaIncidentExpand;
    @BindView(R.id.rca_rca_container)
    ConstraintLayout rcaRcaContainer;
    @BindView(R.id.root_cause_title)
    TextView rootCauseTitle;
    @BindView(R.id.rca_root_expand)
    ImageButton rcaRootExpand;
    @BindView(R.id.five_why_card)
    CardView fiveWhyCard;
    @BindView(R.id.five_why_container)
    LinearLayout fiveWhyContainer;
    @BindView(R.id.five_why_title)
    TextView fiveWhyTitle;
    @BindView(R.id.five_why_expand)
    ImageButton fiveWhyExpand;
    @BindView(R.id.conclusion_card)
    CardView conclusionCard;
    @BindView(R.id.conclusion_title)
    TextView conclusionTitle;
    @BindView(R.id.conclusion_expand)
    ImageButton conclusionExpand;
    @BindView(R.id.rca_conclusion_container)
    ConstraintLayout rcaConclusionContainer;
    @BindView(R.id.progressBarRcaInfo)
    ProgressBar progressBarRcaInfo;
    @BindView(R.id.rca_resolution_recycler)
    RecyclerView rcaResolutionRecycler;
    @BindView(R.id.rca_conclusion_recycler)
    RecyclerView rcaConclusionRecycler;
    /**
     * Assigned only by addRcaConclusion. The other step dialogs declare locals with the same
     * names, so these fields hold the views of the last conclusion-add dialog.
     */
    EditText rcaResolutionTitle;
    EditText rcaResolutionDescription;
    /**
     * Tells the step tasks whether to create a step (true, set by the two add dialogs) or update
     * one (false, set by the two update dialogs).
     */
    boolean add;
    /**
     * These are staging fields for the step tasks, and they start as empty strings. The update
     * dialogs fill all of them from the chosen step. The add dialogs set only description, title
     * and add, so group, times and owner keep whatever an earlier update dialog left.
     */
    String assignGroupId = "";
    String description = "";
    String endTime = "";
    String startTime = "";
    String estimatedTime = "";
    String owner = "";
    String title = "";
    /**
     * These are staged by the UPDATE button of editRcaInfo and read by fetchEditRcaInfoMethod when
     * the token arrives, so they must be set before invokeEditRcaInfo is called.
     */
    String rcaDescription = "";
    String attachmentId = "";
    String rcaInfoType = "";
    String rcaInfoId = "";
    boolean rcaIsAdd;
    /**
     * These are the attachment name and remove button of the most recently built edit dialog.
     * postAttachment writes into them, so it relies on editRcaInfo having run first.
     */
    TextView editRcaAttachment;
    ImageButton editRcaRemoveAttachment;
    /**
     * The request code for the camera capture, matched in onActivityResult, where the result is
     * read from FileAccessPermission.photoFile instead of the intent.
     */
    static final int CAPTURE_IMAGE_REQUEST = 4;
    /**
     * Both lists are replaced on each successful FetchRcaInfo. The update dialogs index them by
     * the position they are given, so a position must come from the lists of the latest load.
     */
    private ArrayList<RcaResolution> mRcaResolutions, mRcaConclusions;
    /**
     * Taken from the listener in onCreateView. Every fetch and submit is keyed on it, and it is
     * the target id when a section is being added rather than updated.
     */
    private String mRcaId;
    /**
     * Set in onAttach and cleared in onDetach; FetchRcaInfo reads the incident statement through
     * it.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Kept as a field because onActivityResult dismisses the sheet once a picker returns.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout cameraLayout, galleryLayout, fileLayout, cancelLayout;
    /**
     * Handles to the running tasks, kept so onDestroyView can cancel them and dismiss their
     * progress dialogs. Each new invoke replaces the earlier handle.
     */
    private FetchRcaInfo fetchRcaInfo;
    private AddResolutionStep addResolutionStep;
    private EditRcaInfo editRcaInfo;
    private FetchFiveWhy fetchFiveWhy;
    private FetchLessonsLearnt fetchLessonsLearnt;
    private SubmitFiveWhy submitFiveWhy;
    private SubmitLessonsLearnt submitLessonsLearnt;
    /**
     * Created in onCreateView with this fragment as the receiver. The attachment links in the
     * summary card and the three pickers in the bottom sheet all go through it.
     */
    private FileAccessPermission fileAccessPermission;
    /**
     * These section models are cached from the last successful FetchRcaInfo. editRcaInfo and the
     * step tasks read their ids, texts and attachment ids from them, so they stay null until a
     * load succeeds.
     */
    private RootCauseAnalysis rootCauseAnalysis;
    private IncidentSummary incidentSummary;
    private RootCauseConclusion rootCauseConclusion;
    /**
     * Copied from the conclusion section's edit flag. It controls whether the five-why submit
     * button shows, whether the five-why adapter is editable and whether lessons learnt can be
     * focused. It is read when those tasks finish, so they see the value from the latest completed
     * RCA load, or false before any.
     */
    private boolean isEdit;
    private AddConclusionStep addConclusionStep;
    /**
     * Checked before every token fetch; when offline, displayNoNetwork is shown and no task
     * starts.
     */
    NetworkAvailability networkAvailability;

    public RcaInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments bundle. The RCA id that the fragment works on comes
     * from the host listener, not from these arguments.
     */
    public static RcaInfoFragment newInstance(String param1, String param2) {
        RcaInfoFragment fragment = new RcaInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called for this fragment, where the menu is
        // cleared.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rca_info, container, false);
        // These three views are fetched before ButterKnife.bind; every @BindView field is filled
        // by the bind call that follows.
        resolutionDetails = (TextView) view.findViewById(R.id.resolution_detail);
        correctiveActions = (TextView) view.findViewById(R.id.corrective_actions);
        rcaConclusionNoData = (TextView) view.findViewById(R.id.rca_conclusion_no_data);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        networkAvailability = new NetworkAvailability(context);
        fileAccessPermission = new FileAccessPermission(getActivity(), RcaInfoFragment.this);
        // All four cards start hidden with only the spinner showing. FetchRcaInfo hides the
        // spinner and reveals the cards only when it gets a non-null result.
        resolutionDetailsCard.setVisibility(View.GONE);
        rootCauseCard.setVisibility(View.GONE);
        fiveWhyCard.setVisibility(View.GONE);
        conclusionCard.setVisibility(View.GONE);
        progressBarRcaInfo.setVisibility(View.VISIBLE);
        // onAttach runs before onCreateView and sets listener, so the id is available here before
        // the loads start.
        mRcaId = listener.getRcaId();
        // The three loads run independently, each with its own network check and token fetch, so a
        // failure in one does not stop the others.
        invokeRcaInfo();
        invokeFiveWhy();
        invokeLessonsLearnt();
        return view;
    }

    /**
     * The lessons-learnt load follows the same path as the other invokes: when online, a token is
     * fetched and the callback starts the task.
     */
    private void invokeLessonsLearnt() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchLessonsLearntMethod);
        }
    }

    /**
     * The token callback. The token, email and exception it receives are not read here;
     * NetworkManager is called again inside the task.
     */
    private void fetchLessonsLearntMethod(String idToken, String email, AuthorizationException ex) {
        fetchLessonsLearnt = new FetchLessonsLearnt();
        fetchLessonsLearnt.execute();
    }

    /**
     * Starts the five-why load, which is checked for network and gated by a token fetch like every
     * other request here.
     */
    private void invokeFiveWhy() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchFiveWhyMethod);
        }
    }

    /**
     * Creates a fresh FetchFiveWhy; an AsyncTask instance can run only once, so each load needs a
     * new one.
     */
    private void fetchFiveWhyMethod(String idToken, String email, AuthorizationException ex) {
        fetchFiveWhy = new FetchFiveWhy();
        fetchFiveWhy.execute();
    }

    /**
     * Called on first display and again from refresh after every successful edit or step change.
     */
    private void invokeRcaInfo() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchRcaInfoMethod);
        }
    }

    /**
     * Replaces fetchRcaInfo so that onDestroyView and onDestroy cancel the newest load.
     */
    private void fetchRcaInfoMethod(String idToken, String email, AuthorizationException ex) {
        fetchRcaInfo = new FetchRcaInfo();
        fetchRcaInfo.execute();
    }

    /**
     * Forwards the uri to the host only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement the listener
     * interface that this fragment depends on for its id.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener pairs with onAttach; after detach getActivity() returns null, which is
     * what the tasks' onPostExecute checks before touching views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Runs when the view hierarchy goes away. Loading and editing tasks are cancelled with
     * interruption, so their onPostExecute is skipped, and their blocking progress dialogs are
     * closed here instead.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @BindView fields no longer point at live views, which is why pending
        // tasks that update them are cancelled right after.
        unbinder.unbind();
        if (fetchRcaInfo != null) {
            fetchRcaInfo.cancel(true);
            fetchRcaInfo.progressDialog.dismiss();
        }
        if (editRcaInfo != null) {
            editRcaInfo.cancel(true);
            editRcaInfo.progressDialog.dismiss();
        }
        if (addResolutionStep != null) {
            addResolutionStep.cancel(true);
            addResolutionStep.progressDialog.dismiss();
        }
        if (addConclusionStep != null) {
            addConclusionStep.cancel(true);
            addConclusionStep.progressDialog.dismiss();
        }
        if (fetchFiveWhy != null) {
            fetchFiveWhy.cancel(true);
            fetchFiveWhy.progressDialog.dismiss();
        }
        if (fetchLessonsLearnt != null) {
            fetchLessonsLearnt.cancel(true);
            fetchLessonsLearnt.progressDialog.dismiss();
        }
        // The two submits run on; they return early once the fragment is detached.
        if (submitFiveWhy != null)
            submitFiveWhy.progressDialog.dismiss();
        if (submitLessonsLearnt != null)
            submitLessonsLearnt.progressDialog.dismiss();
    }

    /**
     * Builds the edit dialog for one of four sections, chosen by type: "description" (incident
     * summary), "analysis", "references" or "summary" (conclusion). Each case prefills the text
     * shown on screen and the attachment name, seeds editedAttachmentId from the section model,
     * and works out whether the request is an add or an update.
     */
    private void editRcaInfo(String type) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        // The throwaway LinearLayout gives inflate a parent for layout params; with attachToRoot
        // false the view is not added to it.
        ViewGroup viewGroup = new LinearLayout(context);
        View dialogView =
                li.inflate(R.layout.rca_edit, viewGroup, false);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(dialogView);
        EditText editRcaDescription = dialogView.findViewById(R.id.edit_rca_description);
        ImageButton editRcaUpload = dialogView.findViewById(R.id.edit_rca_upload);
        editRcaAttachment = dialogView.findViewById(R.id.edit_rca_attachment);
        editRcaRemoveAttachment = dialogView.findViewById(R.id.edit_rca_remove_attachment);
        // This local shadows the add field. It is copied into finalAdd below because the click
        // listener can only capture an effectively final value.
        boolean add = false;

        switch (type) {
            case "description":
                alert.setTitle("Edit Summary");
                editedAttachmentId = incidentSummary.getAttachmentId();
                editRcaDescription.setText(
                        rcaIncidentSummary.getText() != null ? rcaIncidentSummary.getText() : "");
                if (!rcaIncidentSummaryAttachment.getText().toString().isEmpty()) {
                    editRcaAttachment.setText(rcaIncidentSummaryAttachment.getText());
                    editRcaAttachment.setVisibility(View.VISIBLE);
                    editRcaRemoveAttachment.setVisibility(View.VISIBLE);
                }
                // A section counts as not yet created when its stored text is null or the literal
                // string "null". For example, a summary of "null" sets add to true, so UPDATE
                // sends mRcaId as the target id instead of the section's id.
                if (incidentSummary.getIncidentSummary() == null
                        || incidentSummary.getIncidentSummary().equals("null")) {
                    add = true;
                }
                break;
            case "analysis":
                alert.setTitle("Edit Analysis");
                editedAttachmentId = rootCauseAnalysis.getAttachmentId();
                editRcaDescription.setText(
                        rcaAnalysis.getText() != null ? rcaAnalysis.getText() : "");
                if (!rcaAnalysisAttachment.getText().toString().isEmpty()) {
                    editRcaAttachment.setText(rcaAnalysisAttachment.getText());
                    editRcaAttachment.setVisibility(View.VISIBLE);
                    editRcaRemoveAttachment.setVisibility(View.VISIBLE);
                }
                if (rootCauseAnalysis.getRootCauseAnalysis() == null
                        || rootCauseAnalysis.getRootCauseAnalysis().equals("null")) {
                    add = true;
                }
                break;
            case "references":
                // References have no attachment, so the upload button is hidden. add stays false
                // here, so references are always sent as an update against mRcaId.
                alert.setTitle("Edit References");
                editRcaDescription.setText(rcaReferences.getText() != null ? rcaReferences.getText() : "");
                editRcaUpload.setVisibility(View.GONE);
                break;
            case "summary":
                alert.setTitle("Edit Conclusion");
                editedAttachmentId = rootCauseConclusion.getAttachmentId();
                editRcaDescription.setText(
                        rcaConclusion.getText() != null ? rcaConclusion.getText() : "");
                if (!rcaConclusionAttachment.getText().toString().isEmpty()) {
                    editRcaAttachment.setText(rcaConclusionAttachment.getText());
                    editRcaAttachment.setVisibility(View.VISIBLE);
                    editRcaRemoveAttachment.setVisibility(View.VISIBLE);
                }
                if (rootCauseConclusion.getRootCauseConclusion() == null
                        || rootCauseConclusion.getRootCauseConclusion().equals("null")) {
                    add = true;
                }
                break;
        }
        // Upload opens the bottom sheet. The picker result goes to onActivityResult, and the
        // AddAttachment callback postAttachment then fills this dialog's attachment row.
        editRcaUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActionSheet();
            }
        });
        // Removing hides the row but keeps the text. The "0" id is what reaches the server when
        // UPDATE is pressed.
        editRcaRemoveAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing sends "0" as the attachment id. EditRcaInfo sends the same value for
                // a section that has no attachment.
                editedAttachmentId = "0";
                editRcaAttachment.setVisibility(View.GONE);
                editRcaRemoveAttachment.setVisibility(View.GONE);
            }
        });
        alert.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Do nothing here because we override this button later to change the close behaviour.
            }
        }).setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // finalAdd fixes the add-or-update decision made when the dialog opened, even if the
        // section changes before UPDATE is pressed.
        AlertDialog alertDialog = alert.create();
        boolean finalAdd = add;
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // getButton returns the button only once the dialog is shown, so the real listener
                // is installed in onShow. Setting a View.OnClickListener on the button bypasses
                // the builder's auto-dismiss, and the dialog closes only through
                // alertDialog.dismiss() once the text is valid.
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Each case stages the text, attachment id, target id, type and add flag,
                        // then starts the request. The target is mRcaId when adding, otherwise the
                        // section's own id. For example, an existing analysis with id 42 stages
                        // rcaInfoId 42 and rcaIsAdd false.
                        switch (type) {
                            case "description":
                                if (editRcaDescription.getText() != null) {
                                    if (!editRcaDescription.getText().toString().isEmpty()) {
                                        rcaDescription = editRcaDescription.getText().toString();
                                        // editedAttachmentId starts as the section's own
                                        // attachment id (null, sent as "0", when it has none);
                                        // postAttachment or the remove button change it.
                                        attachmentId = editedAttachmentId;
                                        rcaInfoId = finalAdd ? mRcaId : incidentSummary.getId();
                                        rcaInfoType = type;
                                        rcaIsAdd = finalAdd;
                                        invokeEditRcaInfo();
                                        alertDialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(),
                                                "Fill the field and try again . . .",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            case "analysis":
                                if (editRcaDescription.getText() != null) {
                                    if (!editRcaDescription.getText().toString().isEmpty()) {
                                        rcaDescription = editRcaDescription.getText().toString();
                                        attachmentId = editedAttachmentId;
                                        rcaInfoId = finalAdd ? mRcaId : rootCauseAnalysis.getId();
                                        rcaInfoType = type;
                                        rcaIsAdd = finalAdd;
                                        invokeEditRcaInfo();
                                        alertDialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(),
                                                "Fill the field and try again . . .",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            // attachmentId is not assigned for references, so the staged value
                            // left by any earlier section edit is what EditRcaInfo receives for
                            // this type.
                            case "references":
                                if (editRcaDescription.getText() != null) {
                                    if (!editRcaDescription.getText().toString().isEmpty()) {
                                        rcaDescription = editRcaDescription.getText().toString();
                                        rcaInfoId = mRcaId;
                                        rcaInfoType = type;
                                        rcaIsAdd = finalAdd;
                                        invokeEditRcaInfo();
                                        alertDialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(),
                                                "Fill the field and try again . . .",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            case "summary":
                                if (editRcaDescription.getText() != null) {
                                    if (!editRcaDescription.getText().toString().isEmpty()) {
                                        rcaDescription = editRcaDescription.getText().toString();
                                        attachmentId = editedAttachmentId;
                                        rcaInfoId = finalAdd ? mRcaId : rootCauseConclusion.getId();
                                        rcaInfoType = type;
                                        rcaIsAdd = finalAdd;
                                        invokeEditRcaInfo();
                                        alertDialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(),
                                                "Fill the field and try again . . .",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * The staging fields are read only when the token callback fires, so they must already hold
     * this edit's values when this runs.
     */
    private void invokeEditRcaInfo() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchEditRcaInfoMethod);
        }
    }

    /**
     * The constructor copies the staged values at callback time, so a later dialog cannot change a
     * request that is already running.
     */
    private void fetchEditRcaInfoMethod(String idToken, String email, AuthorizationException ex) {
        editRcaInfo = new EditRcaInfo(rcaDescription, attachmentId, rcaInfoId, rcaInfoType, rcaIsAdd);
        editRcaInfo.execute();
    }

    /**
     * Builds the attachment bottom sheet with camera, gallery, file and cancel rows. Each picker
     * row asks FileAccessPermission to check the permission for the fragment held in
     * R.id.rca_container, which is the one that receives the activity result. On releases before
     * KitKat the picker rows do nothing.
     */
    private void openActionSheet() {
        bottomSheetDialog = new BottomSheetDialog(context);
        View bottomSheetView =
                LayoutInflater.from(getActivity()).inflate(R.layout.bottomsheet_attachment, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        cameraLayout = (LinearLayout) bottomSheetView.findViewById(R.id.camera_layout);
        galleryLayout = (LinearLayout) bottomSheetView.findViewById(R.id.gallery_layout);
        fileLayout = (LinearLayout) bottomSheetView.findViewById(R.id.file_layout);
        cancelLayout = (LinearLayout) bottomSheetView.findViewById(R.id.cancel_layout);
        bottomSheetDialog.show();
        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    fileAccessPermission.checkPermission(Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentById(R.id.rca_container));
                }
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    fileAccessPermission.checkPermissionGallery(Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentById(R.id.rca_container));
                }
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    fileAccessPermission.checkPermissionCamera(Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentById(R.id.rca_container));
                }
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Opens the dialog for adding a resolution step. Both title and description must be non-empty;
     * then add is set to true and the request is started. The group, time and owner fields are
     * left as they are.
     */
    private void addRcaResolution() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        ViewGroup viewGroup = new LinearLayout(context);
        View dialogView =
                li.inflate(R.layout.rca_resolution_edit, viewGroup, false);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(dialogView);
        EditText rcaResolutionTitle = dialogView.findViewById(R.id.rca_resolution_title);
        EditText rcaResolutionDescription = dialogView.findViewById(R.id.rca_resolution_description);
        alert.setTitle("Add a Resolution Step").setPositiveButton(
                "Add", null).setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!rcaResolutionTitle.getText().toString().isEmpty()
                                && !rcaResolutionDescription.getText().toString().isEmpty()) {
                            description = rcaResolutionDescription.getText().toString();
                            title = rcaResolutionTitle.getText().toString();
                            add = true;
                            invokeAddResolutionStep();
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Fill Title and Description" +
                                    " to proceed. . .", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Shared by add and update: the add flag staged just before decides which one
     * AddResolutionStep performs.
     */
    private void invokeAddResolutionStep() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchAddResolutionStepMethod);
        }
    }

    /**
     * Takes a snapshot of the staging fields at callback time into the task's own fields, which
     * doInBackground then reads.
     */
    private void fetchAddResolutionStepMethod(String idToken, String email, AuthorizationException ex) {
        addResolutionStep = new AddResolutionStep(assignGroupId, description,
                endTime, startTime, estimatedTime, owner, title, add);
        addResolutionStep.execute();
    }

    /**
     * Works like addRcaResolution but for conclusion steps, and sends the request through
     * invokeConclusionStep; it keeps its title and description views in fields rather than locals.
     */
    private void addRcaConclusion() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        ViewGroup viewGroup = new LinearLayout(context);
        View dialogView =
                li.inflate(R.layout.rca_resolution_edit, viewGroup, false);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(dialogView);
        rcaResolutionTitle = dialogView.findViewById(R.id.rca_resolution_title);
        rcaResolutionDescription = dialogView.findViewById(R.id.rca_resolution_description);
        alert.setTitle("Add a Conclusion Step").setPositiveButton(
                "Add", null).setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!rcaResolutionTitle.getText().toString().isEmpty()
                                && !rcaResolutionDescription.getText().toString().isEmpty()) {
                            description = rcaResolutionDescription.getText().toString();
                            title = rcaResolutionTitle.getText().toString();
                            add = true;
                            invokeConclusionStep();
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Fill Title and Description" +
                                    " to proceed. . .", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Like invokeAddResolutionStep, but the task it starts targets the conclusion section.
     */
    private void invokeConclusionStep() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchConclusionStepMethod);
        }
    }

    /**
     * Both step tasks take the same eight values in the same order, so the staging fields serve
     * the resolution and the conclusion requests alike.
     */
    private void fetchConclusionStepMethod(String idToken, String email, AuthorizationException ex) {
        addConclusionStep = new AddConclusionStep(assignGroupId, description, endTime,
                startTime, estimatedTime, owner, title, add);
        addConclusionStep.execute();
    }

    /**
     * Opens an update dialog for the resolution step at position in mRcaResolutions, prefilled
     * with its title and description. On Update, group, start, end and estimated times and owner
     * are copied unchanged from the stored step, and only title and description come from the
     * input.
     */
    public void editRcaResolution(int position) {

        LayoutInflater li = LayoutInflater.from(getActivity());
        ViewGroup viewGroup = new LinearLayout(context);
        View dialogView =
                li.inflate(R.layout.rca_resolution_edit, viewGroup, false);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(dialogView);
        EditText rcaResolutionTitle = dialogView.findViewById(R.id.rca_resolution_title);
        EditText rcaResolutionDescription = dialogView.findViewById(R.id.rca_resolution_description);
        rcaResolutionTitle.setText(mRcaResolutions.get(position).getTitle());
        rcaResolutionDescription.setText(mRcaResolutions.get(position).getDescription());
        // Recorded when the dialog opens, not when Update is pressed, so opening another update
        // dialog before pressing Update changes which step is targeted.
        mEditRcaResolutionId = mRcaResolutions.get(position).getId();
        alert.setTitle("Update Resolution Step").setPositiveButton(
                "Update", null).setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!rcaResolutionTitle.getText().toString().isEmpty()
                                && !rcaResolutionDescription.getText().toString().isEmpty()) {
                            assignGroupId = mRcaResolutions.get(position).getGroupId();
                            description = rcaResolutionDescription.getText().toString();
                            endTime = mRcaResolutions.get(position).getEndTime();
                            startTime = mRcaResolutions.get(position).getStartTime();
                            estimatedTime = mRcaResolutions.get(position).getEstimatedTime();
                            owner = mRcaResolutions.get(position).getOwner();
                            title = rcaResolutionTitle.getText().toString();
                            add = false;
                            invokeAddResolutionStep();
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Fill Title and Description" +
                                    " to proceed. . .", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * The conclusion counterpart of editRcaResolution: it reads mRcaConclusions, stores the step
     * id in the same shared mEditRcaResolutionId and sends the update through
     * invokeConclusionStep.
     */
    public void editRcaConclusion(int position) {

        LayoutInflater li = LayoutInflater.from(getActivity());
        ViewGroup viewGroup = new LinearLayout(context);
        View dialogView =
                li.inflate(R.layout.rca_resolution_edit, viewGroup, false);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(dialogView);
        EditText rcaResolutionTitle = dialogView.findViewById(R.id.rca_resolution_title);
        EditText rcaResolutionDescription = dialogView.findViewById(R.id.rca_resolution_description);
        rcaResolutionTitle.setText(mRcaConclusions.get(position).getTitle());
        rcaResolutionDescription.setText(mRcaConclusions.get(position).getDescription());
        mEditRcaResolutionId = mRcaConclusions.get(position).getId();
        alert.setTitle("Update Conclusion Step").setPositiveButton(
                "Update", null).setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!rcaResolutionTitle.getText().toString().isEmpty()
                                && !rcaResolutionDescription.getText().toString().isEmpty()) {
                            assignGroupId = mRcaConclusions.get(position).getGroupId();
                            description = rcaResolutionDescription.getText().toString();
                            endTime = mRcaConclusions.get(position).getEndTime();
                            startTime = mRcaConclusions.get(position).getStartTime();
                            estimatedTime = mRcaConclusions.get(position).getEstimatedTime();
                            owner = mRcaConclusions.get(position).getOwner();
                            title = rcaResolutionTitle.getText().toString();
                            add = false;
                            invokeConclusionStep();
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Fill Title and Description" +
                                    " to proceed. . .", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * A single ButterKnife handler for every header and action button. Each title and its arrow
     * toggle the same container, with an up arrow when open. For example, tapping the conclusion
     * title while its container is GONE shows it and flips the arrow up; a second tap reverses
     * both.
     */
    @OnClick({R.id.root_cause_title, R.id.rca_root_expand,
            R.id.five_why_title, R.id.five_why_expand, R.id.five_why_submit,
            R.id.rca_resolution_add, R.id.edit_rca_analysis, R.id.edit_rca_references,
            R.id.incident_summary_title, R.id.rca_incident_expand, R.id.incident_summary_edit,
            R.id.conclusion_title,R.id.conclusion_expand,R.id.rca_conclusion_add, R.id.edit_rca_conclusion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_rca_conclusion:
                editRcaInfo("summary");
                break;
            case R.id.conclusion_title:
            case R.id.conclusion_expand:
                if(rcaConclusionContainer.getVisibility() == View.GONE){
                    rcaConclusionContainer.setVisibility(View.VISIBLE);
                    conclusionExpand.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }else{
                    rcaConclusionContainer.setVisibility(View.GONE);
                    conclusionExpand.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            case R.id.five_why_expand:
            case R.id.five_why_title:
                if(fiveWhyContainer.getVisibility() == View.GONE){
                    fiveWhyContainer.setVisibility(View.VISIBLE);
                    fiveWhyExpand.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }else{
                    fiveWhyContainer.setVisibility(View.GONE);
                    fiveWhyExpand.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            case R.id.incident_summary_title:
            case R.id.rca_incident_expand:
                if(incidentSummaruContainer.getVisibility() == View.GONE){
                    incidentSummaruContainer.setVisibility(View.VISIBLE);
                    rcaIncidentExpand.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }else{
                    incidentSummaruContainer.setVisibility(View.GONE);
                    rcaIncidentExpand.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            case R.id.rca_conclusion_add:
                addRcaConclusion();
                break;
            case R.id.root_cause_title:
            case R.id.rca_root_expand:
                if(rcaRcaContainer.getVisibility() == View.GONE){
                    rcaRcaContainer.setVisibility(View.VISIBLE);
                    rcaRootExpand.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }else{
                    rcaRcaContainer.setVisibility(View.GONE);
                    rcaRootExpand.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            case R.id.edit_rca_analysis:
                editRcaInfo("analysis");
                break;
            case R.id.edit_rca_references:
                editRcaInfo("references");
                break;
            case R.id.five_why_submit:
                submitFiveWhy();
                break;
            case R.id.rca_resolution_add:
                addRcaResolution();
                break;
            case R.id.incident_summary_edit:
                editRcaInfo("description");
                break;
        }
    }

    /**
     * Checks the five-why answers before posting. The list must be non-empty and contain no empty
     * entry, and every answer must pass the length check. For example, lengths 120, 250 and 99
     * stop the loop at the third answer with isValid false, and nothing is sent and no message is
     * shown.
     */
    private void submitFiveWhy() {
        Boolean isValid = false;
        fiveWhyList = fiveWhyAdapter.getFiveWhyList();
        if (fiveWhyList.size() != 0 && !fiveWhyList.contains("")) {
            // Every answer must be between 100 and 300 characters long
            for (int i = 0; i < fiveWhyList.size(); i++) {
                String string = fiveWhyList.get(i);
                if (string.length() < 100 || string.length() > 300) {
                    isValid = false;
                    break;
                } else {
                    isValid = true;
                }
            }
            // The five-why post starts before lessons learnt is checked, so valid answers are sent
            // even when lessons learnt is empty and only the toast is shown for it.
            if (isValid) {
                invokeSubmitFiveWhy();
                if (lessonsLearntEdit.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please fill the lessons learnt", Toast.LENGTH_SHORT).show();
                } else {
                    invokeSubmitLessonsLearnt();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Fill the Why's and Try again. . .", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts lessons learnt after the network check and token fetch, like the other requests.
     */
    private void invokeSubmitLessonsLearnt() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchSubmitLessonsLearntMethod);
        }
    }

    /**
     * The lessons-learnt text is read from the field at callback time, so edits made while the
     * token is fetched are included.
     */
    private void fetchSubmitLessonsLearntMethod(String idToken, String email, AuthorizationException ex) {
        submitLessonsLearnt = new SubmitLessonsLearnt(lessonsLearntEdit.getText().toString());
        submitLessonsLearnt.execute();
    }

    /**
     * The five-why post is gated on network and a token; fiveWhyList must have been set by
     * submitFiveWhy before this runs.
     */
    private void invokeSubmitFiveWhy() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), this::fetchSubmitFiveWhyMethod);
        }
    }

    private void fetchSubmitFiveWhyMethod(String idToken, String email, AuthorizationException ex) {
        submitFiveWhy = new SubmitFiveWhy(fiveWhyList);
        submitFiveWhy.execute();
    }


    /**
     * The AddAttachment callback. It shows the file name in the open edit dialog with its remove
     * button, and stores the id that UPDATE will send as attachmentId.
     */
    @Override
    public void postAttachment(String editedAttachmentId, String editedAttachment) {
        editRcaAttachment.setVisibility(View.VISIBLE);
        editRcaAttachment.setText(editedAttachment);
        editRcaRemoveAttachment.setVisibility(View.VISIBLE);
        this.editedAttachment = editedAttachment;
        this.editedAttachmentId = editedAttachmentId;
    }

    /**
     * The RCA load is cancelled here again; the other tasks are handled only in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fetchRcaInfo != null) {
            fetchRcaInfo.cancel(true);
        }
    }

    /**
     * Dismisses the bottom sheet first, which assumes openActionSheet created it. File and gallery
     * results pass the returned intent to FileAccessPermission. A camera result passes the path of
     * the static photoFile on success and deletes that file when the capture is not OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        bottomSheetDialog.dismiss();
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILE_SELECT_CODE:

                if (resultCode == Activity.RESULT_OK) {
                    fileAccessPermission.attach(data);
                }
                break;
            case CAPTURE_IMAGE_REQUEST:

                if (resultCode == Activity.RESULT_OK) {
                    fileAccessPermission.attach(FileAccessPermission.photoFile.getAbsolutePath());
                } else {
                    FileAccessPermission.photoFile.delete();
                }
                break;
            case SELECTED_PIC:

                if (resultCode == Activity.RESULT_OK) {
                    fileAccessPermission.attach(data);
                }
                break;
        }
    }

    /**
     * Reloads only the RCA info; the five-why answers and lessons learnt are not fetched again.
     */
    public void refresh() {
        invokeRcaInfo();
    }

    /**
     * Clears the menu each time it is prepared, so no menu items show while this fragment is
     * active.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    /**
     * getRcaId is read once in onCreateView. getIncidentStatement is read on every successful
     * load, and "-" is shown when it returns null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        String getRcaId();

        String getIncidentStatement();
    }

    /**
     * Loads the whole RCA record behind a non-cancelable spinner dialog, then lays out every card.
     * The dialog is dismissed before the detach check, so it closes even when the fragment is
     * gone.
     */
    protected class FetchRcaInfo extends AsyncTask<Void, Void, RcaInfo> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected RcaInfo doInBackground(Void... params) {
            return NetworkManager.getInstance().fetchRcaInfo(getActivity(), mRcaId);
        }

        @Override
        protected void onPostExecute(final RcaInfo rcaInfo) {
            super.onPostExecute(rcaInfo);
            progressDialog.dismiss();
            // A null activity means the fragment was detached while loading; the bound views may
            // already be unbound, so nothing is touched.
            if (getActivity() == null) {
                return;
            }
            progressBarRcaInfo.setVisibility(View.GONE);
            if (rcaInfo != null) {
                incidentStatement.setText(listener.getIncidentStatement() != null ? listener.getIncidentStatement() : "-");
                resolutionDetailsCard.setVisibility(View.VISIBLE);
                rootCauseCard.setVisibility(View.VISIBLE);
                fiveWhyCard.setVisibility(View.VISIBLE);
                conclusionCard.setVisibility(View.VISIBLE);
                // Each section's edit flag hides its controls. The conclusion flag covers
                // conclusion edit and add, the summary flag covers summary edit and resolution
                // add, and the analysis flag covers analysis and references edit. The add buttons
                // may be shown again further down.
                if (!rcaInfo.getRootCauseConclusion().isEdit()) {
                    editRcaConclusion.setVisibility(View.GONE);
                    rcaConclusionAdd.setVisibility(View.GONE);
                }
                if (!rcaInfo.getIncidentSummary().isEdit()) {
                    incidentSummaryEdit.setVisibility(View.GONE);
                    rcaResolutionAdd.setVisibility(View.GONE);
                }
                if (!rcaInfo.getRootCauseAnalysis().isEdit()) {
                    editRcaAnalysis.setVisibility(View.GONE);
                    editRcaReferences.setVisibility(View.GONE);
                }
                // The conclusion's flag stands for the whole five-why and lessons-learnt editing
                // state read by the other two tasks.
                isEdit = rcaInfo.getRootCauseConclusion().isEdit();
                incidentSummary = rcaInfo.getIncidentSummary();
                rootCauseAnalysis = rcaInfo.getRootCauseAnalysis();
                rootCauseConclusion = rcaInfo.getRootCauseConclusion();
                mRcaResolutions = rcaInfo.getRcaResolutions();
                mRcaConclusions = rcaInfo.getRcaConclusions();
                // Stored HTML is rendered with Html.fromHtml, and null or the literal "null" shows
                // as empty. This block is guarded only by rootCauseAnalysis, yet it also reads
                // incidentSummary and rootCauseConclusion.
                if (rootCauseAnalysis != null) {
                    rcaIncidentSummary.setText(
                            incidentSummary.getIncidentSummary() == null
                                    || incidentSummary.getIncidentSummary().equals("null")
                                    ? "" : Html.fromHtml(incidentSummary.getIncidentSummary()));
                    rcaAnalysis.setText(
                            rootCauseAnalysis.getRootCauseAnalysis() == null
                                    || rootCauseAnalysis.getRootCauseAnalysis().equals("null")
                                    ? "" : Html.fromHtml(rootCauseAnalysis.getRootCauseAnalysis()));
                    rcaConclusion.setText(
                            rootCauseConclusion.getRootCauseConclusion() == null
                                    || rootCauseConclusion.getRootCauseConclusion().equals("null")
                                    ? "" : Html.fromHtml(rootCauseConclusion.getRootCauseConclusion()));
                    rcaReferences.setText(
                            rcaInfo.getReferences() != null
                                    ? Html.fromHtml(rcaInfo.getReferences()) : "");
                }
                // The resolution heading and add button appear only once the incident summary has
                // text. The no-data label set here is set again further down whenever the
                // resolution list is non-null, so that later block decides its final state.
                if (incidentSummary != null && incidentSummary.getIncidentSummary() != null
                        && !incidentSummary.getIncidentSummary().equals("null")) {
                    if (!rcaInfo.getIncidentSummary().isEdit()) {
                        rcaResolutionAdd.setVisibility(View.GONE);
                        resolutionDetails.setVisibility(View.VISIBLE);
                    } else {
                        resolutionDetails.setVisibility(View.VISIBLE);
                        rcaResolutionAdd.setVisibility(View.VISIBLE);
                    }
                    if (rcaInfo.getRcaResolutions() != null) {
                        if (rcaInfo.getRcaResolutions().size() > 0) {
                            rcaResolutionNoData.setVisibility(View.GONE);
                            rcaResolutionRecycler.setVisibility(View.VISIBLE);
                        } else {
                            rcaResolutionNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rcaResolutionNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    rcaResolutionNoData.setVisibility(View.GONE);
                }
                // The link passes the attachment name and id to
                // FileAccessPermission.checkPermission when tapped; with no attachment the link is
                // hidden and its text cleared.
                if (rcaInfo.getIncidentSummary().getAttachmentName() != null) {
                    rcaIncidentSummaryAttachment.setVisibility(View.VISIBLE);
                    rcaIncidentSummaryAttachment.setText(rcaInfo.getIncidentSummary().getAttachmentName());
                    rcaIncidentSummaryAttachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fileAccessPermission.checkPermission(rcaInfo.getIncidentSummary().getAttachmentName(), rcaInfo.getIncidentSummary().getAttachmentId());
                        }
                    });
                } else {
                    rcaIncidentSummaryAttachment.setVisibility(View.GONE);
                    rcaIncidentSummaryAttachment.setText("");
                }
                // Unlike the summary link, this one is guarded for a null analysis section, and it
                // builds a new FileAccessPermission on each tap.
                if (rcaInfo.getRootCauseAnalysis() != null && rcaInfo.getRootCauseAnalysis().getAttachmentName() != null) {
                    rcaAnalysisAttachment.setVisibility(View.VISIBLE);
                    rcaAnalysisAttachment.setText(rcaInfo.getRootCauseAnalysis().getAttachmentName());
                    rcaAnalysisAttachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FileAccessPermission fileAccessPermission =
                                    new FileAccessPermission(getActivity(), RcaInfoFragment.this);
                            fileAccessPermission.checkPermission(
                                    rcaInfo.getRootCauseAnalysis().getAttachmentName(),
                                    rcaInfo.getRootCauseAnalysis().getAttachmentId());
                        }
                    });
                } else {
                    rcaAnalysisAttachment.setVisibility(View.GONE);
                    rcaAnalysisAttachment.setText("");
                }
                // Mirrors the summary logic for conclusion steps: the corrective-actions heading
                // shows only once the conclusion has text, and the add button depends on the
                // conclusion's edit flag.
                if (rootCauseConclusion != null && rootCauseConclusion.getRootCauseConclusion() != null
                        && !rootCauseConclusion.getRootCauseConclusion().equals("null")) {
                    if (!rcaInfo.getRootCauseConclusion().isEdit()) {
                        rcaConclusionAdd.setVisibility(View.GONE);
                        correctiveActions.setVisibility(View.VISIBLE);
                    } else {
                        correctiveActions.setVisibility(View.VISIBLE);
                        rcaConclusionAdd.setVisibility(View.VISIBLE);
                    }
                    if (rcaInfo.getRcaConclusions() != null) {
                        if (rcaInfo.getRcaConclusions().size() > 0) {
                            rcaConclusionNoData.setVisibility(View.GONE);
                            rcaConclusionRecycler.setVisibility(View.VISIBLE);
                        } else {
                            rcaConclusionNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rcaConclusionNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    rcaConclusionNoData.setVisibility(View.GONE);
                }
                // The conclusion's attachment link, built like the analysis link with a new
                // FileAccessPermission per tap.
                if (rcaInfo.getRootCauseConclusion().getAttachmentName() != null) {
                    rcaConclusionAttachment.setVisibility(View.VISIBLE);
                    rcaConclusionAttachment.setText(rcaInfo.getRootCauseConclusion().getAttachmentName());
                    rcaConclusionAttachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FileAccessPermission fileAccessPermission =
                                    new FileAccessPermission(getActivity(), RcaInfoFragment.this);
                            fileAccessPermission.checkPermission(
                                    rcaInfo.getRootCauseConclusion().getAttachmentName(),
                                    rcaInfo.getRootCauseConclusion().getAttachmentId());

                        }
                    });
                } else {
                    rcaConclusionAttachment.setVisibility(View.GONE);
                    rcaConclusionAttachment.setText("");
                }
                // Sets the final visibility of the resolution list and its no-data label, then
                // rebinds a fresh adapter. true marks the resolution list, and the last argument
                // is the summary's edit flag.
                if (rcaInfo.getRcaResolutions() != null) {
                    if (rcaInfo.getRcaResolutions().size() > 0) {
                        rcaResolutionNoData.setVisibility(View.GONE);
                        rcaResolutionRecycler.setVisibility(View.VISIBLE);
                    } else {
                        rcaResolutionNoData.setVisibility(View.VISIBLE);
                        rcaResolutionRecycler.setVisibility(View.GONE);
                    }
                    RcaResolutionAdapter adapter = new RcaResolutionAdapter(
                            getActivity(), rcaInfo.getRcaResolutions(), mRcaId,
                            RcaInfoFragment.this, true, rcaInfo.getIncidentSummary().isEdit()
                    );
                    rcaResolutionRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.VERTICAL, false));
                    // A divider is added only when there are at least two steps and none is
                    // attached yet. For example, two refreshes with 3 steps add one divider on the
                    // first and skip on the second, since the count is then 1.
                    if (rcaInfo.getRcaResolutions().size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && rcaResolutionRecycler.getItemDecorationCount() == 0) {
                        rcaResolutionRecycler.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()),
                                DividerItemDecoration.VERTICAL));
                    }
                    rcaResolutionRecycler.setAdapter(adapter);
                }
                // The conclusion list is built the same way, with false to mark the conclusion
                // list and the conclusion's edit flag.
                if (rcaInfo.getRcaConclusions() != null) {
                    if (rcaInfo.getRcaConclusions().size() > 0) {
                        rcaConclusionNoData.setVisibility(View.GONE);
                        rcaConclusionRecycler.setVisibility(View.VISIBLE);
                    } else {
                        rcaConclusionNoData.setVisibility(View.VISIBLE);
                        rcaConclusionRecycler.setVisibility(View.GONE);
                    }
                    RcaResolutionAdapter adapter = new RcaResolutionAdapter(
                            getActivity(), rcaInfo.getRcaConclusions(), mRcaId,
                            RcaInfoFragment.this, false, rcaInfo.getRootCauseConclusion().isEdit()
                    );
                    rcaConclusionRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.VERTICAL, false));
                    if (rcaInfo.getRcaConclusions().size() > 1
                            && rcaConclusionRecycler.getItemDecorationCount() == 0) {
                        rcaConclusionRecycler.addItemDecoration(new DividerItemDecoration(getActivity(),
                                DividerItemDecoration.VERTICAL));
                    }
                    rcaConclusionRecycler.setAdapter(adapter);
                }
            } else {
                // On a null result only a toast shows; on the first load the cards stay hidden
                // with the spinner gone.
                Toast.makeText(getActivity(), "Some Problem has Occurred. . .",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates or updates a resolution step. With add true, the request targets the incident
     * summary's id; with add false, it targets mEditRcaResolutionId. The constructor copies every
     * value so that later dialogs cannot change this request.
     */
    protected class AddResolutionStep extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String assignGroupId, description, endTime, startTime, estimatedTime, owner, title;
        boolean add;

        public AddResolutionStep(String assignGroupId, String description,
                String endTime, String startTime, String estimatedTime,
                String owner, String title, boolean add) {
            this.assignGroupId = assignGroupId;
            this.description = description;
            this.endTime = endTime;
            this.startTime = startTime;
            this.estimatedTime = estimatedTime;
            this.owner = owner;
            this.title = title;
            this.add = add;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Adding Resolution Step. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            return NetworkManager.getInstance().addResolutionStep(
                    getActivity(), add ? incidentSummary.getId() : mEditRcaResolutionId,
                    assignGroupId, description, endTime, startTime,
                    estimatedTime, owner, title, add
            );
        }

        @Override
        protected void onPostExecute(final ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            // When detached it returns before dismissing; onDestroyView has already closed the
            // dialog for a task it knew about.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (responseStatus != null) {
                // Only status "0" shows the server message and reloads. Any other status closes
                // the dialog without a message, and a null response shows the generic error.
                if (responseStatus.getStatus().equals("0")) {
                    Toast.makeText(getActivity(), responseStatus.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    refresh();
                }
            } else {
                Toast.makeText(getActivity(), "Some Problem Occurred, Please try again. . .",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The conclusion counterpart of AddResolutionStep: a new step goes under the conclusion
     * section's id, and an update uses mEditRcaResolutionId.
     */
    protected class AddConclusionStep extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String assignGroupId, description, endTime, startTime, estimatedTime, owner, title;
        boolean add;

        public AddConclusionStep(String assignGroupId, String description,
                String endTime, String startTime, String estimatedTime,
                String owner, String title, boolean add) {
            this.assignGroupId = assignGroupId;
            this.description = description;
            this.endTime = endTime;
            this.startTime = startTime;
            this.estimatedTime = estimatedTime;
            this.owner = owner;
            this.title = title;
            this.add = add;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Adding Conclusion Step. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            return NetworkManager.getInstance().addConclusionStep(
                    getActivity(), add ? rootCauseConclusion.getId() : mEditRcaResolutionId,
                    assignGroupId, description, endTime, startTime,
                    estimatedTime, owner, title, add
            );
        }

        @Override
        protected void onPostExecute(final ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (responseStatus != null) {
                if (responseStatus.getStatus().equals("0")) {
                    Toast.makeText(getActivity(), responseStatus.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    refresh();
                }
            } else {
                Toast.makeText(getActivity(), "Some Problem Occurred, Please try again. . .",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves one section's text and attachment id. id is the section id for an update, or mRcaId
     * when isAdd is true; type is one of the four keys used by editRcaInfo.
     */
    protected class EditRcaInfo extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String description, attachmentId, id, type;
        boolean isAdd;

        EditRcaInfo(String description, String attachmentId, String id, String type, boolean add) {
            this.description = description;
            this.attachmentId = attachmentId;
            this.id = id;
            this.type = type;
            this.isAdd = add;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Updating Information");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            if (attachmentId == null) {
                attachmentId = "0";
            }
            // The arguments go to NetworkManager in the order id, description, attachment id,
            // type, add flag, which differs from this constructor's order.
            return NetworkManager.getInstance().editRcaInfo(getActivity(), id, description, attachmentId, type, isAdd);
        }

        @Override
        protected void onPostExecute(final ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (responseStatus != null) {
                if (responseStatus.getStatus().equals("0")) {
                    Toast.makeText(getActivity(), responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    // After a successful save of the summary or the conclusion, the matching
                    // heading and add button are revealed at once; refresh then reloads and sets
                    // them again from the server's edit flags.
                    if (type == "description") {
                        resolutionDetails.setVisibility(View.VISIBLE);
                        rcaResolutionAdd.setVisibility(View.VISIBLE);
                    } else if ("summary".equals(type)) {
                        correctiveActions.setVisibility(View.VISIBLE);
                        rcaConclusionAdd.setVisibility(View.VISIBLE);
                    }
                    refresh();
                }
            } else {
                Toast.makeText(getActivity(), "Some Problem Occurred, Please try again. . .", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the five-why answers as a LinkedHashMap. Its values, in insertion order, become the
     * adapter rows and its keys are dropped. An empty map yields one blank row so there is a field
     * to fill; a map of 3 entries yields 3 rows in the same order.
     */
    protected class FetchFiveWhy extends AsyncTask<Void, Void, LinkedHashMap<String, String>> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading Five Why. . .");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected LinkedHashMap<String, String> doInBackground(Void... params) {
            return NetworkManager.getInstance().fetchFiveWhy(getActivity(), mRcaId);
        }

        @Override
        protected void onPostExecute(LinkedHashMap<String, String> fiveWhy) {
            super.onPostExecute(fiveWhy);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (fiveWhy != null) {
                // The submit button follows isEdit as it stands when this task finishes, and it is
                // hidden again on a failed load.
                if (isEdit) {
                    fiveWhySubmit.setVisibility(View.VISIBLE);
                } else {
                    fiveWhySubmit.setVisibility(View.GONE);
                }
                ArrayList<String> whys = new ArrayList<>();
                if (fiveWhy.size() == 0) {
                    whys.add("");
                } else {
                    for (Map.Entry<String, String> value : fiveWhy.entrySet()) {
                        whys.add(value.getValue());
                    }
                }
                // submitFiveWhy later reads the edited answers back from this adapter; isEdit
                // decides whether its rows accept input.
                fiveWhyAdapter = new FiveWhyAdapter(getActivity(), whys, RcaInfoFragment.this, isEdit);
                fiveWhyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                fiveWhyRecycler.setAdapter(fiveWhyAdapter);
            } else {
                Toast.makeText(getActivity(), "Some Problem Occurred. . .",
                        Toast.LENGTH_SHORT).show();
                fiveWhySubmit.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Posts the validated answers for mRcaId. The server message is shown whatever the status is,
     * and nothing is reloaded afterwards.
     */
    protected class SubmitFiveWhy extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        ArrayList<String> fiveWhyList;

        public SubmitFiveWhy(ArrayList<String> fiveWhyList) {
            this.fiveWhyList = fiveWhyList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Posting Five Why. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            return NetworkManager.getInstance().submitFiveWhy(getActivity(), mRcaId, fiveWhyList);
        }

        @Override
        protected void onPostExecute(final ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (responseStatus != null) {
                Toast.makeText(getActivity(), responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong. . .", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the lessons-learnt text captured at construction and shows the server message; like
     * SubmitFiveWhy it does not refresh.
     */
    protected class SubmitLessonsLearnt extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String lessonsLearnt;

        public SubmitLessonsLearnt(String lessonsLearnt) {
            this.lessonsLearnt = lessonsLearnt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Posting Lessons Learnt. . .");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            return NetworkManager.getInstance().submitLessonsLearnt(getActivity(), mRcaId, lessonsLearnt);
        }

        @Override
        protected void onPostExecute(final ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (responseStatus != null) {
                Toast.makeText(getActivity(), responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong. . .", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the lessons-learnt text into the edit field. When isEdit is false the field gets the
     * disabled background and cannot take focus; otherwise the normal background and focus are
     * restored.
     */
    protected class FetchLessonsLearnt extends AsyncTask<Void, Void, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading Lessons Learnt. . .");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return NetworkManager.getInstance().fetchLessonsLearnt(getActivity(), mRcaId);
        }

        @Override
        protected void onPostExecute(String lessonsLearnt) {
            super.onPostExecute(lessonsLearnt);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (lessonsLearnt != null) {
                lessonsLearntEdit.setText(lessonsLearnt);
                if (!isEdit) {
                    lessonsLearntEdit.setBackgroundResource(R.drawable.edit_text_disabled_background);
                    lessonsLearntEdit.setFocusable(false);
                } else {
                    lessonsLearntEdit.setBackgroundResource(R.drawable.edit_text_background);
                    lessonsLearntEdit.setFocusable(true);
                }
            } else {
                Toast.makeText(getActivity(), "Some Problem Occurred. . .", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
