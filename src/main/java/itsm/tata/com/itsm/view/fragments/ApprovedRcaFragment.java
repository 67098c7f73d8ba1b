/*
 * Shows approved root cause analyses in a paged RecyclerView, fed by the LiveData of
 * ApprovedRcaViewModel. onCreateView binds the views and calls initialize. initialize requests
 * page "0" only when no adapter exists yet; otherwise it reattaches the adapter it kept. Each
 * LiveData update goes to refreshList, which reads paging metadata from the last list item and
 * then either builds a new adapter or appends to the current one. The scroll listener asks for the
 * next page, and mScrollFlag allows only one request in flight until the next update arrives.
 */
package itsm.tata.com.itsm.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.PaginationScrollListener;
import itsm.tata.com.itsm.view.adapters.RcaAdapter;
import itsm.tata.com.itsm.viewmodel.ApprovedRcaViewModel;

import java.util.List;

public class ApprovedRcaFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.approved_rca_recycler_view)
    RecyclerView approvedRcaRecyclerView;
    @BindView(R.id.no_rca_details)
    TextView noRcaDetails;
    ApprovedRcaViewModel model;
    View view;
    Context context;
    RcaAdapter adapter;
    String page = "0";
    /**
     * Cleared when a next-page request is sent and set again in the LiveData observer, so repeated
     * scroll callbacks before the response issue no duplicate requests.
     */
    boolean mScrollFlag = true;
    /**
     * Lets the no-network message show once per outage while scrolling; it is re-armed when a
     * scroll finds the network back.
     */
    boolean mNetworkAvailability = true;
    /**
     * Paging state is kept as strings and parsed with Integer.parseInt wherever it is compared;
     * pages are numbered from zero.
     */
    private String pageCount = "0";
    private String currentpage = "0";
    private String totalElements = "0";
    NetworkAvailability networkAvailability;

    public ApprovedRcaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_approved_rca, container, false);
        context = getActivity();
        networkAvailability = new NetworkAvailability(context);
        unbinder = ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    void initialize() {
        model = ViewModelProviders.of(this).get(ApprovedRcaViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        approvedRcaRecyclerView.setLayoutManager(layoutManager);
        approvedRcaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        approvedRcaRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager.getOrientation()));
        // A null adapter means a first load, so the first page is fetched. When the view is
        // recreated on the same instance, the existing adapter and its loaded rows are shown again
        // without a request.
        if (adapter == null) {
            if (!networkAvailability.isNetworkAvailable())
                networkAvailability.displayNoNetwork();
            else
                model.fetchApprovedRcaListing("0", getActivity(), false);
        } else {
            if (adapter.getItemCount() > 0) {
                noRcaDetails.setVisibility(View.GONE);
                approvedRcaRecyclerView.setVisibility(View.VISIBLE);
                approvedRcaRecyclerView.setAdapter(adapter);
            } else {
                noRcaDetails.setVisibility(View.VISIBLE);
                approvedRcaRecyclerView.setVisibility(View.GONE);
            }
        }
        model.getApprovedMutableLiveData().observe(this, new Observer<List<RootCauseAnalysis>>() {
            @Override
            public void onChanged(@Nullable List<RootCauseAnalysis> rcaList) {
                refreshList(rcaList);
                mScrollFlag = true;
            }
        });
        approvedRcaRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Fetches only while a later page exists. With pageCount "3", currentpage "1"
                // gives nextPage 2 and 3 <= 3, so page "2" is requested; at currentpage "2" the
                // test 4 <= 3 fails and no more pages load.
                int nextPage = Integer.parseInt(currentpage) + 1;
                if (nextPage + 1 <= Integer.parseInt(pageCount)) {
                    final int currentPage = Integer.parseInt(currentpage);
                    String nextPageNo = String.valueOf(currentPage + 1);
                    if (!networkAvailability.isNetworkAvailable()) {

                        if (mNetworkAvailability) {
                            mNetworkAvailability = false;
                            networkAvailability.displayNoNetwork();
                        }

                    } else {
                        mNetworkAvailability = true;
                        if (mScrollFlag) {
                            mScrollFlag = false;
                            model.fetchApprovedRcaListing(nextPageNo, context, true);
                        }
                    }
                }
            }
        });
    }

    public void refreshList(List<RootCauseAnalysis> rcaList) {
        if (rcaList != null) {
            if (rcaList.size() > 0) {
                noRcaDetails.setVisibility(View.GONE);
                approvedRcaRecyclerView.setVisibility(View.VISIBLE);
                // Paging metadata travels on the last element of each delivered list; if its page
                // count or total is null, the previous paging values are kept.
                if (rcaList.get(rcaList.size() - 1).getNoOfPages() != null && rcaList.get(rcaList.size() - 1).getTotalItemList() != null) {
                    pageCount = rcaList.get(rcaList.size() - 1).getNoOfPages();
                    currentpage = rcaList.get(rcaList.size() - 1).getPageNo();
                    totalElements = rcaList.get(rcaList.size() - 1).getTotalItemList();
                }
            } else {
                totalElements = "0";
                noRcaDetails.setVisibility(View.VISIBLE);
                approvedRcaRecyclerView.setVisibility(View.GONE);
            }
            // Page zero, or no adapter yet, replaces the whole list. Later pages drop the loading
            // footer, append, and add the footer back only while pages remain: currentpage 0 of 3
            // pages gives 1 < 3, so a footer shows.
            if (Integer.parseInt(currentpage) == 0 || adapter == null) {
                adapter = new RcaAdapter(rcaList, context);
                approvedRcaRecyclerView.setAdapter(adapter);
                if (Integer.parseInt(currentpage) + 1 < Integer.parseInt(pageCount)) {
                    adapter.addLoadingFooter();
                }
            } else {
                adapter.removeLoadingFooter();
                adapter.addAll(rcaList);
                if (Integer.parseInt(currentpage) + 1 < Integer.parseInt(pageCount)) {
                    adapter.addLoadingFooter();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no references to the destroyed view.
        unbinder.unbind();
    }
}
