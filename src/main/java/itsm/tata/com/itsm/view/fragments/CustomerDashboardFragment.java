/*
 * Shows one row of ticket counts per customer mapped to the signed-in contact. It also offers to
 * start a new ticket. onCreateView sets up views and the view model, registers two LiveData
 * observers, and then asks for the contact mapping if the stored "fcmflag" preference is true. The
 * mapping observer builds one entry per customer and fires two count requests for each. The count
 * observer fills those entries in arrival order and builds the adapter once every response is in.
 * The host must implement OnFragmentInteractionListener, and the refresh menu item also needs it
 * to be a Dashboard.
 */
package itsm.tata.com.itsm.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.CustomerInfoWithCountModel;
import itsm.tata.com.itsm.models.CustomerTicketCountModel;
import itsm.tata.com.itsm.models.GroupStatistics;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.activities.AddTicketCustomerActivity;
import itsm.tata.com.itsm.view.adapters.CustomerCountAdapter;
import itsm.tata.com.itsm.viewmodel.CustomerDashboardViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomerDashboardFragment extends Fragment {

    /**
     * Request code for the ticket-creation activity. The activity, not this fragment, starts that
     * screen, so the result goes to the activity's onActivityResult with this code.
     */
    private static final int CUSTOMER_DASHBOARD_FRAGMENT_CODE = 4;
    private static String TAG = "CustomerDashboardFragment";

    private OnFragmentInteractionListener mListener;

    private Unbinder mUnbinder;

    private FloatingActionButton fab;

    private NetworkAvailability networkAvailability;

    private SharedPrefUtil sharedPrefUtil;

    private CustomerDashboardViewModel mCustomerDashboardViewModel;

    private RecyclerView summaryList;

    private ProgressDialog progressDialog;

    /**
     * Bound by ButterKnife in initialise. It becomes visible when there are no customers or a
     * response is null, and is hidden once the table is built.
     */
    @BindView(R.id.no_data)
    TextView noData;

    /**
     * Latest non-null mapping. It is passed to the adapter and to the create-ticket intent, and it
     * stays null until a mapping arrives.
     */
    private ContactMappingModel mContactMappingModel;

    /**
     * One entry per customer, in mapping order. Count responses write into it by position, so the
     * order must not change while counts are arriving.
     */
    private ArrayList<CustomerInfoWithCountModel> cusInfoWithCountList;

    private CustomerCountAdapter mCustomerCountAdapter;

    /**
     * Copied from shared preferences in initialise. When false, no mapping is fetched and the list
     * stays empty.
     */
    private Boolean fcmflag;

    /**
     * Number of Incident count responses handled so far. This is also the index of the next entry
     * to receive an incident count.
     */
    private int totalIncResponse;

    /**
     * Number of Service Request count responses handled so far. It works like totalIncResponse,
     * but for request counts.
     */
    private int totalReqResponse;

    /**
     * Number of customers in the latest mapping. The completion check in observeTicketsCount
     * compares both counters against it.
     */
    private int noOfCustomers;

    /**
     * Both parameters are ignored. It returns a new instance with no arguments bundle.
     */
    public static CustomerDashboardFragment newInstance(String param1, String param2) {
        return new CustomerDashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        // Must run before the observers and the fetch, because they use the view model, views and
        // list that it creates.
        initialise(view);

        /** Prepared to observe the data to be shown and then fetch the data */
        observeContactMappings();
        observeTicketsCount();

        /** Invoking fetch contact mapping task */
        if(fcmflag) {
            mCustomerDashboardViewModel.fetchContactMappingModel(getActivity());
        }

        /** Handling click listener for fab */
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showCreateDialog();
            }
        });
        return view;
    }

    private void initialise(View view) {
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        // Binds noData. The returned Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        sharedPrefUtil = new SharedPrefUtil(getActivity());
        networkAvailability = new NetworkAvailability(getActivity());
        summaryList = view.findViewById(R.id.summary_recycler_view);
        fab = view.findViewById(R.id.add);
        // The view model is scoped to this fragment, so it outlives a recreated view. That is why
        // each observe method first resets its LiveData.
        mCustomerDashboardViewModel = ViewModelProviders.of(this).get(CustomerDashboardViewModel.class);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        summaryList.setLayoutManager(mLayoutManager);
        summaryList.setItemAnimator(new DefaultItemAnimator());
        // requireNonNull throws if the fragment is not attached to an activity.
        Objects.requireNonNull(getActivity()).setTitle("My Summary");
        fcmflag = sharedPrefUtil.getBoolean("fcmflag", false);
        // A new list and zeroed counters are made each time the view is created, so indexes match
        // only the responses for this view.
        cusInfoWithCountList = new ArrayList<>();

        totalIncResponse = 0;
        totalReqResponse = 0;

    }

    private void observeContactMappings() {
        // Clears the value the view model holds before observing.
        mCustomerDashboardViewModel.setContactMappingLiveData(null);
        mCustomerDashboardViewModel
                .getContactMappingLiveData()
                .observe(getViewLifecycleOwner(), mContactMappingModel -> {
                    if(mContactMappingModel != null){
                        this.mContactMappingModel = mContactMappingModel;
                        List<ContactMappingModel.Datum> data = mContactMappingModel.getData();

                        // With zero customers, noData is shown and no count requests go out, so
                        // the adapter is never set and no progress dialog appears.
                        noOfCustomers  = data.size();
                        if (noOfCustomers == 0) {
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            // Shown once per mapping. It is dismissed when all counts arrive or
                            // when a null count response arrives.
                            showProgressBar();
                        }
                        for (ContactMappingModel.Datum datum : data) {
                            CustomerInfoWithCountModel cusObj = new CustomerInfoWithCountModel();
                            // The cuid string is parsed to an int and becomes 0 when null. A
                            // non-numeric string makes Integer.parseInt throw
                            // NumberFormatException.
                            Integer cuId = datum.getCuid() != null ? Integer.parseInt(datum.getCuid()) : 0;
                            Integer customerId = datum.getCustomerId();
                            // Service names are taken from the engagement list in its order and
                            // sent with both count requests.
                            ArrayList<String> serviceLists = new ArrayList<>();
                            for (ContactMappingModel.EngagementList engagementList
                                    : datum.getEngagementList()) {
                                serviceLists.add(engagementList.getServiceName());
                            }

                            cusObj.setCustomerName(datum.getCustomerName());
                            cusObj.setCustomerId(customerId);
                            cusObj.setCuId(cuId);
                            cusObj.setServiceList(serviceLists);

                            // Each customer sends two requests, so N customers produce 2N count
                            // responses. The entry added here is filled by the matching positions.
                            cusInfoWithCountList.add(cusObj);

                            /** Invoking ticket fetch count task for incident */
                            mCustomerDashboardViewModel.fetchTicketCount(getActivity(),
                                    cuId, customerId, serviceLists, "Incident");

                            /** Invoking ticket fetch count task for request */
                            mCustomerDashboardViewModel.fetchTicketCount(getActivity(),
                                    cuId, customerId, serviceLists, "Service Request");

                        }
                    }else{
                        // A null mapping shows noData and an error toast, and no counts are
                        // requested.
                        noData.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Error . . .", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void observeTicketsCount() {
        // Same reset as in observeContactMappings, for the count LiveData.
        mCustomerDashboardViewModel.setCountModelLiveData(null);
        mCustomerDashboardViewModel
                .getCountModelLiveData()
                .observe(getViewLifecycleOwner(), customerTicketCountModel -> {
                    if(customerTicketCountModel != null){

                        // Every status slot starts as "-". A status missing from the response
                        // therefore shows a dash, not zero.
                        String type, open = "-",inProgress = "-",
                                resolved = "-",closed = "-",pending = "-";

                        type = customerTicketCountModel.getTicketType();

                        List<CustomerTicketCountModel.Result> resultMap = customerTicketCountModel
                                                                            .getData()
                                                                            .getResult();

                        // A null or empty result list leaves all five slots as dashes, but the
                        // response still counts toward completion.
                        if(resultMap != null && resultMap.size() > 0){
                            for(CustomerTicketCountModel.Result  result : resultMap){
                                // Statuses other than the five listed are ignored. Each listed
                                // status overwrites its slot, so a repeated status keeps its last
                                // count.
                                switch (result.getStatus()){
                                    case "Open"  :
                                         open = result.getCount();
                                         break;
                                    case "In Progress":
                                        inProgress = result.getCount();
                                        break;
                                    case "Pending With Customer":
                                        pending = result.getCount();
                                        break;
                                    case "Resolved - Pending for Customer Confirmation":
                                        resolved = result.getCount();
                                        break;
                                    case "Closed":
                                        closed = result.getCount();
                                        break;
                                }
                            }

                        }


                        // Any type other than "Incident", ignoring case, for example "Service
                        // Request", goes to the request branch.
                        if(type.equalsIgnoreCase("Incident")){


                            // Counts are matched to customers by arrival order, not by customer
                            // id. With customers A and B, the first Incident response fills A and
                            // the second fills B.
                            CustomerInfoWithCountModel cusObj =
                                    cusInfoWithCountList.get(totalIncResponse);

                            GroupStatistics countObjInc = new GroupStatistics();
                            countObjInc.setOpen(open);
                            // For incidents, the In Progress count is stored with setReOpen and
                            // the Resolved count with setAssigned. The Closed count is not stored.
                            countObjInc.setReOpen(inProgress);
                            countObjInc.setAssigned(resolved);
                            countObjInc.setPending(pending);
                            cusObj.setIncidentCount(countObjInc);
                            totalIncResponse++;

                        }else{


                            CustomerInfoWithCountModel cusObj =
                                    cusInfoWithCountList.get(totalReqResponse);

                            GroupStatistics countObjInc = new GroupStatistics();
                            countObjInc.setOpen(open);
                            countObjInc.setReOpen(inProgress);
                            // For requests, the Closed count goes into the assigned slot, and the
                            // Resolved count is not stored.
                            countObjInc.setAssigned(closed);
                            countObjInc.setPending(pending);
                            cusObj.setRequestCount(countObjInc);
                            totalReqResponse++;

                        }


                        // Completion check. With 3 customers, the adapter is built only after 3
                        // Incident and 3 Service Request responses, that is on the 6th response.
                        if(noOfCustomers == totalIncResponse && noOfCustomers == totalReqResponse){
                            noData.setVisibility(View.GONE);
                            // The adapter is created once, with the fully filled list and the
                            // mapping.
                            mCustomerCountAdapter = new CustomerCountAdapter(getActivity(),cusInfoWithCountList,mContactMappingModel);
                            summaryList.setAdapter(mCustomerCountAdapter);
                            dismissProgressBar();
                        }
                    }else{
                        // A null count response does not advance either counter. The completion
                        // check then cannot pass for the missing response.
                        noData.setVisibility(View.VISIBLE);
                        dismissProgressBar();
                        Toast.makeText(getActivity(), "Error . . .", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /* Functions to help in creating tickets */
    void showCreateDialog() {
        // Position 0 means an incident and position 1 means a request. checkedItem preselects the
        // incident.
        CharSequence[] ticketTypes = new CharSequence[]{"Incident","Request"};
        final int checkedItem = 0;
        new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setSingleChoiceItems(ticketTypes, checkedItem, null)
                .setTitle("Create A Ticket")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The position is read from the dialog's list after the OK click. Any
                        // position other than 0 or 1 starts nothing.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        Intent intent = new Intent(getActivity(), AddTicketCustomerActivity.class);
                        // The mapping is sent as an extra and is null if no mapping has arrived
                        // yet.
                        intent.putExtra("contactMapping",mContactMappingModel);

                        if(selectedPosition == 0){
                            intent.putExtra("Is_Incident",true);
                            // Started from the activity, so the result is delivered to the
                            // activity with CUSTOMER_DASHBOARD_FRAGMENT_CODE.
                            Objects.requireNonNull(getActivity()).startActivityForResult(intent, CUSTOMER_DASHBOARD_FRAGMENT_CODE);
                        }else if(selectedPosition == 1){
                            intent.putExtra("Is_Incident",false);
                            Objects.requireNonNull(getActivity()).startActivityForResult(intent, CUSTOMER_DASHBOARD_FRAGMENT_CODE);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Forwards the uri to the host only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws a RuntimeException.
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
        // Cleared so that onButtonPressed does nothing after the fragment detaches.
        mListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /* Handling menu item clicks */
        int menuId = item.getItemId();

        if(menuId == R.id.refresh_menu){
            // The cast throws ClassCastException if the host is not a Dashboard.
            Dashboard mDashboard = (Dashboard) Objects.requireNonNull(getActivity());
            mDashboard.refresh();
        }

        // Returns the superclass result even when the refresh item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu
        inflater.inflate(R.menu.tickets_menu, menu);
        // Both menus are inflated into one menu. The search and delete-notification items are then
        // hidden, and the rest stay visible.
        inflater.inflate(R.menu.notifications_menu,menu);
        MenuItem deleteNotifications = menu.findItem(R.id.delete_notifications_menu);
        MenuItem searchTicket = menu.findItem(R.id.search_ticket_menu);
        searchTicket.setVisible(false);
        deleteNotifications.setVisible(false);
    }

    /* Progress dialog functions */

    void showProgressBar(){
        // Creates a new dialog on each call. It is not cancelable, so only dismissProgressBar
        // removes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Fetching Count...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    void dismissProgressBar(){
        // Dismisses only when showing, so a second call does nothing.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets noData to null, so observers must not touch it after this.
        mUnbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Contract the host must implement. Of these methods, only onFragmentInteraction is called in
     * this fragment.
     */
    public interface OnFragmentInteractionListener {
        boolean isNetworkAvailable();

        void setCustomerId(String customerId);

        void onFragmentInteraction(Uri uri);

        void logout(int position);

        void setIsIncident(boolean isIncident);
    }
}
