/*
 * Shows a paged list of pending root cause analysis records loaded through PendingRcaViewModel.
 * onCreateView binds the views and calls initialize, which fetches page 0 only when no adapter
 * exists yet and observes the model's live data. Each emitted list goes to refreshList, which
 * builds a new RcaAdapter for page 0 or appends to the current one, and records page number, page
 * count and item total from the list's last item. Scrolling near the end calls loadMoreItems,
 * which asks for the next page while mScrollFlag keeps one request in flight.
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
import itsm.tata.com.itsm.viewmodel.PendingRcaViewModel;

import java.util.List;

public class PendingRcaFragment extends Fragment {

    @BindView(R.id.pending_rca_recycler_view)
    RecyclerView pendingRcaRecyclerView;
    @BindView(R.id.no_rca_details)
    TextView noRcaDetails;
    Context context;
    PendingRcaViewModel model;
    RcaAdapter adapter;
    View view;
    NetworkAvailability networkAvailability;
    Unbinder unbinder;
    String page = "0";
    boolean pendingTab;
    /**
     * Cleared when a next-page request is sent and set again on each emission, so only one
     * scroll-driven request runs at a time.
     */
    boolean mScrollFlag = true;
    /**
     * Shows the no-network message once per offline stretch while scrolling.
     */
    boolean mNetworkAvailability = true;
    /**
     * Paging values are strings parsed with Integer.parseInt at each use; pages are zero-based.
     */
    private String pageCount = "0";
    private String currentpage = "0";
    private String totalElements = "0";

    public PendingRcaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Create, or inflate the Fragment's UI, and return it.
        view = inflater.inflate(R.layout.fragment_pending_rca, container, false);
        context = getActivity();
        networkAvailability = new NetworkAvailability(context);
        unbinder = ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    /*  initialize the recycler view */
    void initialize() {
        model = ViewModelProviders.of( this).get(PendingRcaViewModel.class);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        pendingRcaRecyclerView.setLayoutManager(layoutManager);
        pendingRcaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                getContext(), layoutManager.getOrientation());
        pendingRcaRecyclerView.addItemDecoration(itemDecoration);

        // When an adapter already exists, as after the view is re-created for the same fragment,
        // its rows are reused and no page 0 request is sent.
        if (adapter == null) {

            if (!networkAvailability.isNetworkAvailable()) {
                networkAvailability.displayNoNetwork();
            } else {
                model.fetchPendingRcaListing("0", getActivity(), false);
            }
        } else {
            if (adapter.getItemCount() > 0) {
                noRcaDetails.setVisibility(View.GONE);
                pendingRcaRecyclerView.setVisibility(View.VISIBLE);
                pendingRcaRecyclerView.setAdapter(adapter);
            } else {
                noRcaDetails.setVisibility(View.VISIBLE);
                pendingRcaRecyclerView.setVisibility(View.GONE);
            }

        }
        // The observer is tied to the fragment's lifecycle rather than the view's, so it stays
        // registered across view re-creation while the fragment lives.
        model.getPendingMutableLiveData().observe(this, new Observer<List<RootCauseAnalysis>>() {
            @Override
            public void onChanged(@Nullable List<RootCauseAnalysis> rootCauseAnalysis) {
                refreshList(rootCauseAnalysis);
                mScrollFlag = true;
            }
        });

        pendingRcaRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            protected void loadMoreItems() {
                // Requests only when a later page exists: with currentpage "1" and pageCount "3",
                // 1+2 <= 3 so page "2" is fetched; at currentpage "2", 4 <= 3 fails.
                if ((Integer.parseInt(currentpage) + 2) <= Integer.parseInt(pageCount)) {
                    String page = String.valueOf(Integer.parseInt(currentpage) + 1);
                    if (networkAvailability.isNetworkAvailable()) {
                        mNetworkAvailability = true;
                        if (mScrollFlag) {
                            mScrollFlag = false;
                            model.fetchPendingRcaListing(page, context, true);
                        }
                    } else {
                        if (mNetworkAvailability) {
                            mNetworkAvailability = false;
                            networkAvailability.displayNoNetwork();
                        }
                    }
                }
            }
        });


    }


    /**
     * Null emissions are ignored. Otherwise a non-zero page with an adapter appends rows, and page
     * 0 or no adapter builds a new adapter; either way a loading footer is added while
     * currentpage+1 is below pageCount.
     */
    public void refreshList(List<RootCauseAnalysis> rootCauseAnalysisList) {
        {
            if (rootCauseAnalysisList != null) {

                if (rootCauseAnalysisList.size() > 0) {
                    noRcaDetails.setVisibility(View.GONE);
                    pendingRcaRecyclerView.setVisibility(View.VISIBLE);

                    // Paging data comes from the last item; if its page count or item total is
                    // null the previous values are kept.
                    if (rootCauseAnalysisList.get((rootCauseAnalysisList.size() - 1)).getNoOfPages() != null
                            && rootCauseAnalysisList.get((rootCauseAnalysisList.size() - 1)).getTotalItemList() != null) {
                        pageCount = rootCauseAnalysisList.get(rootCauseAnalysisList.size() - 1).getNoOfPages();
                        currentpage = rootCauseAnalysisList.get(rootCauseAnalysisList.size() - 1).getPageNo();
                        totalElements = rootCauseAnalysisList.get(rootCauseAnalysisList.size() - 1).getTotalItemList();
                    }

                } else {
                    // An empty list resets the total to "0" and shows the empty-state text.
                    totalElements = "0";
                    noRcaDetails.setVisibility(View.VISIBLE);
                    pendingRcaRecyclerView.setVisibility(View.GONE);
                }
                // Example: currentpage 1 and pageCount 3 append rows and add a footer because 2 <
                // 3.
                if (Integer.parseInt(currentpage) != 0 && adapter != null) {
                    adapter.removeLoadingFooter();
                    adapter.addAll(rootCauseAnalysisList);
                    if ((Integer.parseInt(currentpage) + 1) < Integer.parseInt(pageCount))
                        adapter.addLoadingFooter();
                } else {
                    adapter = new RcaAdapter(rootCauseAnalysisList, context);
                    pendingRcaRecyclerView.setAdapter(adapter);
                    if ((Integer.parseInt(currentpage) + 1) < Integer.parseInt(pageCount))
                        adapter.addLoadingFooter();
                }
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views until the next onCreateView.
        unbinder.unbind();
    }

}
