/*
 * Lists the approval levels of one RCA, whose id comes from the host activity. onCreateView reads
 * that id and calls refresh(). refresh() checks the network, asks NetworkManager for a token and
 * then starts a FetchApprovalLevels task. That task loads the levels off the main thread and puts
 * a new ApprovalLevelAdapter on the list. The adapter is given this fragment so it can call
 * refresh() again after a change.
 */
package itsm.tata.com.itsm.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.ApprovalLevelAdapter;
import itsm.tata.com.itsm.models.ApprovalLevel;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

/**
 * The approval levels of the host's RCA in ApprovalLevelAdapter, which approves or rejects a level
 * and then calls refresh().
 */
public class RcaApprovalsFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    private RecyclerView approvalLevelsList;
    /**
     * Read once in onCreateView and then shared by every later refresh, the task and the adapter.
     */
    private String mRcaId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rca_approvals, container, false);
        approvalLevelsList = view.findViewById(R.id.approval_levels_list);
        approvalLevelsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Relies on onAttach having run first; onAttach throws if the host does not implement the
        // interface, so mListener is never null here.
        mRcaId = mListener.getRcaId();
        refresh();
        return view;
    }

    /**
     * Loads the approval levels again.
     */
    public void refresh() {
        NetworkAvailability networkAvailability = new NetworkAvailability(getActivity());
        // With no network, the user is told and nothing is loaded, so the list keeps whatever
        // adapter it had.
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            // A new task is built on each call because an AsyncTask instance can be executed only
            // once.
            NetworkManager.getInstance().fetchToken(getActivity(),
                    (accessToken, idToken, ex) -> new FetchApprovalLevels().execute());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    public interface OnFragmentInteractionListener {
        String getRcaId();
    }

    private class FetchApprovalLevels extends AsyncTask<Void, Void, ArrayList<ApprovalLevel>> {

        @Override
        protected ArrayList<ApprovalLevel> doInBackground(Void... voids) {
            // Runs on a background thread, so it only fetches and leaves every view change to
            // onPostExecute.
            return NetworkManager.getInstance().fetchApprovalLevels(getActivity(), mRcaId);
        }

        @Override
        protected void onPostExecute(ArrayList<ApprovalLevel> approvalLevels) {
            super.onPostExecute(approvalLevels);
            // If the fragment has left its activity there is nothing to show on. If the result is
            // null, the previous adapter stays in place.
            if (getActivity() == null || approvalLevels == null) {
                return;
            }
            // Each load swaps in a new adapter rather than updating the old one, so the list
            // always shows the latest fetch in full.
            approvalLevelsList.setAdapter(new ApprovalLevelAdapter(getActivity(), RcaApprovalsFragment.this, approvalLevels, mRcaId));
        }
    }
}
