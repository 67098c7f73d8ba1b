/*
 * Shows a customer's ticket summary as incident and request statistics, and lets the user create a
 * ticket. When the stored "fcmflag" is true, view creation checks the network, requests a token
 * and, in its callback, runs FetchCustomerStatistics. That task reads the summary from CacheHelper
 * off the main thread, then builds SummaryAdapter rows and saves incident customer ids and names
 * as JSON. The floating button opens an Incident/Request chooser for AddTicketCustomerActivity,
 * and a returned ticket id opens TicketDetailActivity. Hosts must implement
 * OnFragmentInteractionListener.
 */
package itsm.tata.com.itsm.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.AdvancedSearchActivity;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.adapters.SummaryAdapter;
import itsm.tata.com.itsm.models.CustomerStatistics;
import itsm.tata.com.itsm.models.CustomerSummaryDetail;
import itsm.tata.com.itsm.models.GroupStatistics;
import itsm.tata.com.itsm.utils.CacheHelper;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.activities.AddTicketCustomerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;


/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DashboardCustomer.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DashboardCustomer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DashboardCustomer extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ArrayList<String> customerIds;
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * know whether the new ticket was an incident (2) or a request (3).
     */
    private static final int INCIDENT_CODE = 2;
    private static final int REQUEST_CODE = 3;
    NetworkAvailability networkAvailability;

    private RecyclerView summaryList;
    private static String TAG = "DashboardCustomer";
    private FloatingActionButton fab;
    Boolean fcmflag;
    ProgressDialog progressDialog;
    private SharedPrefUtil sharedPrefUtil;
    private String mParam1;
    private String mParam2;
    ArrayList<String> customerNames;
    private SummaryAdapter mSummaryAdapter;
    /**
     * Kept so onDestroy can reach the running task's progress dialog; each fetch replaces it with
     * a new task.
     */
    private FetchCustomerStatistics fetchCustomerStatistics;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;
    int max_size = 0;

    public DashboardCustomer() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashboardCustomer.
     */
    public static DashboardCustomer newInstance(String param1, String param2) {
        // The parameters travel in the arguments bundle rather than fields, so they survive the
        // framework recreating the fragment through the empty constructor; onCreate reads them
        // back.
        DashboardCustomer fragment = new DashboardCustomer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        sharedPrefUtil = new SharedPrefUtil(getActivity());
        networkAvailability = new NetworkAvailability(getActivity());
        summaryList = (RecyclerView) view.findViewById(R.id.summary_recycler_view);
        fab = (FloatingActionButton) view.findViewById(R.id.add);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        summaryList.setLayoutManager(layoutManager);
        summaryList.setItemAnimator(new DefaultItemAnimator());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getActivity()).setTitle("My Summary");
        }
        // The summary loads only when this flag is stored as true; with the default false the list
        // gets no adapter here.
        fcmflag = sharedPrefUtil.getBoolean("fcmflag", false);
        if (fcmflag) {
            invokeFetchCustomerStatistics();
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();
            }
        });


        return view;
    }

    private void invokeFetchCustomerStatistics() {
        // Without a network the user is told so, and neither the token request nor the task
        // starts.
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        // The statistics task starts only from this callback, after the token request has
        // completed.
        NetworkManager.getInstance().fetchToken(getActivity(), (accessToken, idToken, exception) -> {
            DashboardCustomer.this.fetchCustomerStatisticsMethod(accessToken, idToken, exception);
        });
    }

    private void fetchCustomerStatisticsMethod(String accessToken, String idToken, AuthorizationException exception) {
        // A new task is created per call because one AsyncTask instance can be executed only once.
        fetchCustomerStatistics = new FetchCustomerStatistics();
        fetchCustomerStatistics.execute();

    }

    void showCreateDialog() {
        CharSequence[] singleChoiceItems = {"Incident", "Request"};
        // Below KitKat nothing is shown, so the floating button has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                    .setSingleChoiceItems(singleChoiceItems, 0, null)
                    .setTitle("Create A Ticket")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Item 0 is preselected, so the position is 0 or 1 here; choosing
                            // Request gives 1, adds Is_Incident=false and starts the activity with
                            // REQUEST_CODE 3.
                            int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                            Intent intent = new Intent(getActivity(), AddTicketCustomerActivity.class);
                            if (selectedPosition == 0) {
                                intent.putExtra("Is_Incident", true);
                                startActivityForResult(intent, INCIDENT_CODE);
                            } else if (selectedPosition == 1) {
                                intent.putExtra("Is_Incident", false);
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Forwards to the host only while attached; after onDetach the call is dropped.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time so later mListener calls never meet a host of the wrong type.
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
        mListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The cast requires the host to be Dashboard; below KitKat the item is ignored.
            case R.id.refresh_menu:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    break;
                }
                ((Dashboard) Objects.requireNonNull(getActivity())).refresh();
                break;
            case R.id.search_ticket_menu:

                startActivity(new Intent(getActivity(), AdvancedSearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menus are merged into one; the delete item must exist in the notifications menu, or
        // setVisible below runs on null.
        inflater.inflate(R.menu.tickets_menu, menu);
        inflater.inflate(R.menu.notifications_menu, menu);
        MenuItem item = menu.findItem(R.id.delete_notifications_menu);
        item.setVisible(false);
    }

    /**
     * Only the request code and a non-null TICKET_ID extra are checked, not resultCode: an id
     * returned for INCIDENT_CODE opens the ticket with Is_Incident=true, one for REQUEST_CODE with
     * false, and a result with no intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INCIDENT_CODE) {
            if (data != null) {
                if (data.getStringExtra("TICKET_ID") != null) {
                    String ticketId = data.getStringExtra("TICKET_ID");
                    Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
                    intent.putExtra("TICKET_ID", ticketId);
                    intent.putExtra("Is_Incident", true);
                    startActivity(intent);
                }
            }
        }
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                if (data.getStringExtra("TICKET_ID") != null) {
                    String ticketId = data.getStringExtra("TICKET_ID");
                    Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
                    intent.putExtra("TICKET_ID", ticketId);
                    intent.putExtra("Is_Incident", false);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the task's own dialog so it does not outlive the fragment.
        if (fetchCustomerStatistics != null)
            fetchCustomerStatistics.progressDialog.dismiss();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void logout(int logoutRequestCode);

        void setCustomerId(String id);

        void setIsIncident(boolean isIncident);

        boolean isNetworkAvailable();
    }

    /**
     * Runs one summary load: onPreExecute shows the dialog on the main thread, doInBackground
     * reads CacheHelper on a worker thread, and onPostExecute builds the adapter back on the main
     * thread.
     */
    private class FetchCustomerStatistics extends AsyncTask<Void, Void, CustomerSummaryDetail> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading Summary. . .");
            // Not cancellable, so the user waits until onPostExecute or onDestroy dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected CustomerSummaryDetail doInBackground(Void... voids) {
            // A null result is not handled here; onPostExecute treats it as an error.
            return CacheHelper.getInstance().getCustomerSummaryDetail(false, getActivity());

        }

        @Override
        protected void onPostExecute(CustomerSummaryDetail s) {
            // Collects id-to-name pairs across the incident loop; a repeated id keeps the last
            // name seen.
            HashMap<String, String> customerData = new HashMap<>();
            super.onPostExecute(s);
            // If the fragment has been detached in the meantime, the method returns before
            // touching the dialog or the list; onDestroy has dismissed the dialog.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();

            // Both lists must be present and non-empty; for example, 3 incident rows with 0
            // request rows shows the error toast and leaves the list as it was.
            if (null != s && null != s.getIncidentList() && null != s.getRequestList() && s.getIncidentList().size() > 0 && s.getRequestList().size() > 0) {
                ArrayList<GroupStatistics> mGroupList = new ArrayList<>();
                ArrayList<GroupStatistics> requestData = new ArrayList<>();

                ArrayList<CustomerStatistics> incidentList = s.getIncidentList();
                ArrayList<CustomerStatistics> requestList = s.getRequestList();
                // Counts map as written: open to open, in-progress to reOpen, resolved to assigned
                // and pending to pending; the request loop below uses the same mapping.
                for (CustomerStatistics mcs : incidentList) {
                    GroupStatistics gs = new GroupStatistics();
                    gs.setGroupName(mcs.getName());
                    gs.setId(mcs.getId());
                    gs.setOpen(mcs.getOpenCount());
                    gs.setReOpen(mcs.getInProgressCount());
                    gs.setAssigned(mcs.getResolvedCount());
                    gs.setPending(mcs.getPendingCount());
                    mGroupList.add(gs);
                    // Collecting Customer Ids and Names
                    customerData.put(mcs.getId(), mcs.getName());
                    // The whole map so far is serialized and saved after each row, so after the
                    // loop "customer_ids" holds every incident customer; with two rows the second
                    // save overwrites the first with both pairs.
                    String ids = new Gson().toJson(customerData);
                    sharedPrefUtil.saveString("customer_ids", ids);
                }

                for (CustomerStatistics mcs : requestList) {
                    GroupStatistics gs = new GroupStatistics();
                    gs.setGroupName(mcs.getName());
                    gs.setId(mcs.getId());
                    gs.setOpen(mcs.getOpenCount());
                    gs.setReOpen(mcs.getInProgressCount());
                    gs.setAssigned(mcs.getResolvedCount());
                    gs.setPending(mcs.getPendingCount());
                    requestData.add(gs);
                }

                // The adapter takes both lists at once, and each successful load replaces any
                // earlier adapter.
                mSummaryAdapter = new SummaryAdapter(getActivity(), mGroupList, requestData, "CUS");
                summaryList.setAdapter(mSummaryAdapter);
                progressDialog.dismiss();
            } else {
                Toast.makeText(getActivity(), "Error . . .", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

        }
    }


}
