package itsm.tata.com.itsm.fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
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
 * fetches again.
 */
public class Summary extends Fragment {

    private RecyclerView summaryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        summaryList = view.findViewById(R.id.summary_recycler_view);
        summaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        NetworkAvailability networkAvailability = new NetworkAvailability(getActivity());
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(),
                    (accessToken, idToken, ex) -> new FetchGroupStatistics().execute());
        }
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Splits each group's counts into the incident and request rows SummaryAdapter reads at the
     * same position.
     */
    private class FetchGroupStatistics extends AsyncTask<Void, Void, ArrayList<GroupStatisticsDetailed>> {

        @Override
        protected ArrayList<GroupStatisticsDetailed> doInBackground(Void... voids) {
            return CacheHelper.getInstance().getGroupStatistics(false, getActivity());
        }

        @Override
        protected void onPostExecute(ArrayList<GroupStatisticsDetailed> groups) {
            super.onPostExecute(groups);
            if (getActivity() == null || groups == null) {
                return;
            }
            ArrayList<GroupStatistics> incidents = new ArrayList<>();
            ArrayList<GroupStatistics> requests = new ArrayList<>();
            for (GroupStatisticsDetailed group : groups) {
                GroupStatistics incident = new GroupStatistics();
                incident.setId(group.getId());
                incident.setGroupName(group.getName());
                incident.setOpen(group.getOpenIncidentCount());
                incident.setReOpen(group.getReopenIncidentCount());
                incident.setAssigned(group.getAssignedIncidentCount());
                incident.setPending(group.getPendingIncidentCount());
                incidents.add(incident);

                GroupStatistics request = new GroupStatistics();
                request.setOpen(group.getOpenRequestCount());
                request.setReOpen(group.getReopenRequestCount());
                request.setAssigned(group.getAssignedRequestCount());
                request.setPending(group.getPendingRequestCount());
                requests.add(request);
            }
            summaryList.setAdapter(new SummaryAdapter(getActivity(), incidents, requests, "ENG"));
        }
    }
}
