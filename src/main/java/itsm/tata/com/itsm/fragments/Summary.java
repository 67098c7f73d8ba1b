/*
 * Shows one summary row per group for an engineer, with incident and request counts. onCreateView
 * sets the title, hides the add button and checks the network. It then gets a token and starts
 * FetchGroupStatistics, which shows a spinner while CacheHelper supplies the groups. The task then
 * splits each group into two parallel lists for SummaryAdapter. The options menu sends refresh to
 * the hosting Dashboard and search to AdvancedSearchActivity. The fetchGroupStatistics field is
 * the shared state that lets onDestroy reach the running task's dialog.
 */
package itsm.tata.com.itsm.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.AdvancedSearchActivity;
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.adapters.SummaryAdapter;
import itsm.tata.com.itsm.models.GroupStatistics;
import itsm.tata.com.itsm.models.GroupStatisticsDetailed;
import itsm.tata.com.itsm.utils.CacheHelper;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

/**
 * Engineer dashboard: one SummaryAdapter row per group with its incident and request counts.
 * Dashboard hosts it for USERTYPE ENG; its refresh() clears the cache, so a re-created view
 * fetches again. Like DashboardCustomer, it adds refresh and search to the Dashboard's menu.
 */
public class Summary extends Fragment {

    private RecyclerView summaryList;
    /**
     * The most recent load task. It stays null when there was no network, which is why onDestroy
     * checks it.
     */
    private FetchGroupStatistics fetchGroupStatistics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is never called for this fragment, and the
        // refresh and search items would not appear.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        // Every time the view is created, it renames the hosting activity's title bar.
        getActivity().setTitle("My Groups");
        // Engineers create tickets from the ticket lists, so the layout's add button is not used here.
        view.findViewById(R.id.add).setVisibility(View.GONE);
        summaryList = view.findViewById(R.id.summary_recycler_view);
        summaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        NetworkAvailability networkAvailability = new NetworkAvailability(getActivity());
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), (accessToken, idToken, ex) -> {
                fetchGroupStatistics = new FetchGroupStatistics();
                fetchGroupStatistics.execute();
            });
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds tickets_menu's items to the host's menu. The items are handled in
        // onOptionsItemSelected below.
        inflater.inflate(R.menu.tickets_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh_menu:
                ((Dashboard) getActivity()).refresh();
                break;
            case R.id.search_ticket_menu:
                startActivity(new Intent(getActivity(), AdvancedSearchActivity.class));
                break;
        }
        // The item is handled above either way. The super call's result is passed back unchanged.
        return super.onOptionsItemSelected(item);
    }

    /** A load still running when the screen goes leaves its dialog to this, as onPostExecute returns early. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where no load was started because the network was down.
        if (fetchGroupStatistics != null)
            fetchGroupStatistics.progressDialog.dismiss();
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Splits each group's counts into the incident and request rows SummaryAdapter reads at the
     * same position.
     */
    private class FetchGroupStatistics extends AsyncTask<Void, Void, ArrayList<GroupStatisticsDetailed>> {
        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute, or in the
         * fragment's onDestroy if onPostExecute returned early.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading Summary. . .");
            // Not cancelable, so the user cannot dismiss the spinner while the groups are still
            // loading.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<GroupStatisticsDetailed> doInBackground(Void... voids) {
            // The fetch goes through CacheHelper, so whether it hits the network depends on what
            // is cached.
            return CacheHelper.getInstance().getGroupStatistics(false, getActivity());
        }

        @Override
        protected void onPostExecute(ArrayList<GroupStatisticsDetailed> groups) {
            super.onPostExecute(groups);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            // The spinner is already gone by this point. On a null result the list keeps its
            // previous adapter.
            if (groups == null) {
                return;
            }
            ArrayList<GroupStatistics> incidents = new ArrayList<>();
            ArrayList<GroupStatistics> requests = new ArrayList<>();
            // Both lists grow by one per group, so index i in each refers to the same group. For
            // example, with two groups both lists have size 2, and index 1 of each is the second
            // group.
            for (GroupStatisticsDetailed group : groups) {
                GroupStatistics incident = new GroupStatistics();
                incident.setId(group.getId());
                incident.setGroupName(group.getName());
                incident.setOpen(group.getOpenIncidentCount());
                incident.setReOpen(group.getReopenIncidentCount());
                incident.setAssigned(group.getAssignedIncidentCount());
                incident.setPending(group.getPendingIncidentCount());
                incidents.add(incident);

                // Request rows carry only the four counts, with no id or group name; the matching
                // incident row supplies those.
                GroupStatistics request = new GroupStatistics();
                request.setOpen(group.getOpenRequestCount());
                request.setReOpen(group.getReopenRequestCount());
                request.setAssigned(group.getAssignedRequestCount());
                request.setPending(group.getPendingRequestCount());
                requests.add(request);
            }
            // The "ENG" argument is passed to SummaryAdapter with the two lists and, going by the
            // class comment, selects the engineer variant of its rows.
            summaryList.setAdapter(new SummaryAdapter(getActivity(), incidents, requests, "ENG"));
        }
    }
}
