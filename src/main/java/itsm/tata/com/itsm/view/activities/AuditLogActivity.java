/*
 * Shows a ticket's audit log as a paged, scrollable list. onCreate reads the ticket id and
 * incident flag from the intent, and initialize sets up the list, requests page "0" through the
 * view model when a network is available, and observes the view model's audit log LiveData. Each
 * delivery goes to refreshList, which takes the paging data from the last entry and either builds
 * a new adapter or appends to the existing one. Scrolling near the end requests the next page, and
 * mScrollFlag allows only one such request at a time.
 */
package itsm.tata.com.itsm.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.AuditListAdapter;
import itsm.tata.com.itsm.models.AuditLog;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.PaginationScrollListener;
import itsm.tata.com.itsm.viewmodel.AuditLogViewModel;

import java.util.ArrayList;

public class AuditLogActivity extends AppCompatActivity {

    @BindView(R.id.audit_recycler_view)
    RecyclerView auditRecyclerView;
    @BindView(R.id.close)
    Button close;
    AuditListAdapter adapter;
    @BindView(R.id.audit_constraint_layout)
    ConstraintLayout auditConstraintLayout;
    NetworkAvailability networkAvailability;
    /**
     * mScrollFlag is cleared when a page request is sent and set again when the observer receives
     * data; mNetworkAvailability makes the no-network notice appear once per offline stretch while
     * scrolling.
     */
    boolean mScrollFlag = true, mNetworkAvailability = true;
    private AuditLogViewModel auditLogViewModel;
    private Context context;
    /**
     * Paging values are kept as numeric strings and parsed with Integer.parseInt on each use;
     * currentpage counts from zero and pageCount is the total number of pages.
     */
    private String mTicketId,pageCount="0", currentpage="0", totalElements="0",page="0";
    private Boolean mIsIncident;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audit_trail_dialog_layout);
        ButterKnife.bind(this);
        context = this;
        networkAvailability = new NetworkAvailability(context);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTicketId = getIntent().getStringExtra("TICKET_ID");
            // If the extra is absent, the incident flag defaults to true.
            mIsIncident = getIntent().getBooleanExtra("Is_Incident", true);
        }
        initialize();
    }

    void initialize() {
        setTitle("Audit Log");
        auditLogViewModel = ViewModelProviders.of(this).get(AuditLogViewModel.class);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        auditRecyclerView.setLayoutManager(layoutManager);
        auditRecyclerView.setItemAnimator(new DefaultItemAnimator());
        auditRecyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));

        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            // The first request is always for page "0"; the final argument is false here and true
            // for the scroll-triggered requests below.
            auditLogViewModel.fetchAuditLogs(context,mTicketId,mIsIncident,"0",false);
        }

        auditLogViewModel.getAuditLog().observe(this, new Observer<ArrayList<AuditLog>>() {
            @Override
            public void onChanged(@Nullable ArrayList<AuditLog> auditLogs) {
                refreshList(auditLogs);
                // Re-arms paging after every delivery, including a null or empty list.
                mScrollFlag=true;
            }
        });
        auditRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Example: with pageCount "3" and currentpage "0", 0+2<=3 holds, so page "1" is
                // requested; with currentpage "2", 4<=3 fails, so nothing is requested past the
                // last page.
                if (Integer.parseInt(currentpage)+2<=Integer.parseInt(pageCount)) {
                    page = String.valueOf(Integer.parseInt(currentpage)+1);
                    if (networkAvailability.isNetworkAvailable()) {
                        mNetworkAvailability = true;
                        if (mScrollFlag) {
                            mScrollFlag = false;
                            auditLogViewModel.fetchAuditLogs(context, mTicketId, mIsIncident,page , true);
                        }
                    }
                    else {
                        // Shows the notice only on the first offline attempt; the flag is reset
                        // once a later attempt finds a network.
                        if (mNetworkAvailability) {
                            mNetworkAvailability = false;
                            networkAvailability.displayNoNetwork();
                        }
                    }
                }
            }
        });
    }

    public void refreshList(ArrayList<AuditLog> mTicketModelClass) {
        if (mTicketModelClass != null) {

            if (mTicketModelClass.size() > 0) {

                // Paging data is read from the last item only when both noOfPages and
                // totalItemList are non-null; otherwise the previous values are kept.
                if((mTicketModelClass.get(mTicketModelClass.size()-1).getNoOfPages()!=null) &&
                        (mTicketModelClass.get(mTicketModelClass.size()-1).getTotalItemList()!=null)){
                    pageCount=mTicketModelClass.get(mTicketModelClass.size()-1).getNoOfPages();
                    currentpage=mTicketModelClass.get(mTicketModelClass.size()-1).getPageNo();
                    totalElements=mTicketModelClass.get(mTicketModelClass.size()-1).getTotalItemList();
                }
            }
            else {
                // An empty list resets only totalElements, leaving pageCount and currentpage
                // unchanged.
                totalElements = "0";
            }

            // Page zero, or a missing adapter, replaces the whole list with a new adapter; later
            // pages are appended to the existing adapter.
            if (Integer.parseInt(currentpage) == 0 || adapter == null) {
                adapter = new AuditListAdapter(mTicketModelClass, context);
                auditRecyclerView.setAdapter(adapter);
                // The loading footer is added only while pages remain: currentpage "0" with
                // pageCount "3" gives 1<3, so a footer is added, while currentpage "2" gives 3<3,
                // so none is added.
                if(Integer.parseInt(currentpage)+1<Integer.parseInt(pageCount)) {
                    adapter.addLoadingFooter();
                }
            } else {
                // The old footer is removed before addAll so that the footer, if added again,
                // stays after the new rows.
                adapter.removeLoadingFooter();
                adapter.addAll(mTicketModelClass);
                if(Integer.parseInt(currentpage)+1<Integer.parseInt(pageCount)) {
                    adapter.addLoadingFooter();
                }
            }
        }
    }
}
