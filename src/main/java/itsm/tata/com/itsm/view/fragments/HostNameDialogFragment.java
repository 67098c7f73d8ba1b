/*
 * Shows a paged, searchable list of host names in a dialog and hands the chosen host back to the
 * hosting activity. Requests go through AddTicketCustomerViewModel, and every response comes back
 * through its host-name LiveData into refreshList, which rebuilds or extends the adapter and
 * recomputes the page counters. The scroll listener asks for the next page by raising offset,
 * while a search resets the counters and replaces the list. The paging state (pageCount,
 * currentpage, offset) is read from the arguments in onCreate and handed back through
 * DialogListener with every selection or close.
 */
package itsm.tata.com.itsm.view.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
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
import itsm.tata.com.itsm.models.HostNameModel;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.PaginationScrollListener;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.adapters.HostNameAdapter;
import itsm.tata.com.itsm.viewmodel.AddTicketCustomerViewModel;

import java.util.ArrayList;
import java.util.List;

public class HostNameDialogFragment extends DialogFragment implements HostNameAdapter.InterfaceListener, View.OnClickListener {

    @BindView(R.id.host_name_rv)
    RecyclerView hostNameRecyclerView;
    @BindView(R.id.search_box_edit_text)
    EditText searchEditText;
    @BindView(R.id.searchIcon)
    ImageView searchImageView;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.close)
    TextView close;

    View view;
    /**
     * Stays null until the first non-empty response; initializeView uses it to choose between
     * fetching page 0 and redrawing from mHostNameModel.
     */
    HostNameAdapter adapter = null;
    List<HostNameModel.Service> mHostNameList = new ArrayList<>();
    String page = "0";
    /**
     * True when no page request is in flight: loadMoreItems clears it before requesting and each
     * LiveData delivery sets it again, so fast scrolling cannot request the same page twice.
     */
    boolean mScrollFlag = true;
    Unbinder unbinder;
    Context context;
    /**
     * Remembers whether the last load attempt had a network, so the no-network message appears
     * once per outage rather than on every scroll event.
     */
    boolean mNetworkAvailability = true;
    ArrayList<String> productName = null;
    NetworkAvailability networkAvailability;
    int totalCount;
    String customerId = "";
    HostNameModel mHostNameModel = null;
    AddTicketCustomerViewModel mAddTicketCustomerViewModel;
    private String cuid;
    private String mCuId;
    private String searchText = null;
    private SharedPrefUtil sharedPrefUtil;

    /**
     * Item offset of the last requested page; with itemsPerPage 10, offset 20 is page index 2.
     */
    int offset = 0;
    boolean isFirstTimeLoading = true;
    int startIndex = 0;
    int itemsPerPage = 10;
    /**
     * pageCount is derived from totalCount; currentpage is the zero-based index of the last page
     * shown.
     */
    private int pageCount = 0;
    private int currentpage = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_host_name_dialog, container, false);
        context = getActivity();
        networkAvailability = new NetworkAvailability(context);
        unbinder = ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("customer_id");
            productName = getArguments().getStringArrayList("product_name_list");
            mHostNameModel = getArguments().getParcelable("host_name_model");

            // Absent int keys read as 0, so an opening without saved counters starts at page 0.
            currentpage = getArguments().getInt("current_page");
            offset = getArguments().getInt("offset");
            pageCount = getArguments().getInt("page_count");
        }
    }

    void initialize() {
        initializeView();
        setOnClickListener();
    }

    void setOnClickListener() {
        close.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
    }

    void initializeView() {
        mAddTicketCustomerViewModel = ViewModelProviders.of(this).get(AddTicketCustomerViewModel.class);
        sharedPrefUtil = new SharedPrefUtil(context);

        // An absent cuId key yields an empty string, which is still sent with every request.
        cuid = sharedPrefUtil.getString("cuId", "");

        final LinearLayoutManager manager = new LinearLayoutManager(context);
        hostNameRecyclerView.setLayoutManager(manager);
        hostNameRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hostNameRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), manager.getOrientation()));
        // A fresh fragment requests the first page (offset "0", no search text); otherwise the
        // list is redrawn from mHostNameModel without a request.
        if (adapter == null) {
            if (!networkAvailability.isNetworkAvailable()) {
                networkAvailability.displayNoNetwork();
            } else {
                mAddTicketCustomerViewModel.invokeHostNameApi(getActivity(), "0", customerId, cuid, productName, null, false);
            }
        } else {
            refreshList(mHostNameModel);
            mScrollFlag = true;
            if (adapter != null && adapter.getItemCount() > 0) {
                hostNameRecyclerView.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.GONE);
                hostNameRecyclerView.setAdapter(adapter);
            } else {
                hostNameRecyclerView.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
        }

        // First pages, later pages and search results all land here; re-arming mScrollFlag lets
        // the scroll listener ask for the next page.
        mAddTicketCustomerViewModel.getHostNameLiveData().observe(this, new Observer<HostNameModel>() {
            @Override
            public void onChanged(@Nullable HostNameModel hostNameModel) {

                refreshList(hostNameModel);
                mScrollFlag = true;
            }
        });

        hostNameRecyclerView.addOnScrollListener(new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                // currentpage is zero-based, so currentpage + 2 is the one-based number of the
                // next page: with pageCount 3, loads go from index 0 to 1 and 1 to 2, then stop
                // since 4 > 3. During a search pageCount is 1, so scrolling loads nothing.
                if ((currentpage+2) <= pageCount) {
                    if (networkAvailability.isNetworkAvailable()) {
                        mNetworkAvailability = true;
                        if (mScrollFlag) {
                            mScrollFlag = false;
                            // Offset steps by itemsPerPage, so offset / itemsPerPage in
                            // refreshList gives the page just loaded.
                            offset = offset + itemsPerPage;
                            currentpage += 1;
                            // Unlike the first-page and search requests, this one passes true as
                            // its last argument.
                            mAddTicketCustomerViewModel.invokeHostNameApi(context, String.valueOf(offset), customerId, cuid, productName, null, true);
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
     * A null model, data or service list is ignored; a non-empty list updates counters and
     * adapter, and an empty one shows the no-data text.
     */
    private void refreshList(HostNameModel listModel) {
        if (listModel != null) {
            if (listModel.getData() != null) {
                if (listModel.getData().getServices() != null) {
                    mHostNameList = listModel.getData().getServices();
                    if (mHostNameList != null && mHostNameList.size() > 0) {
                        hostNameRecyclerView.setVisibility(View.VISIBLE);
                        noDataFound.setVisibility(View.GONE);
                        startIndex = listModel.getData().getStartIndex();
                        totalCount = listModel.getData().getTotalCount() != null ? listModel.getData().getTotalCount() : 0;
                        // Derived from offset rather than the response: offset 30 gives 30 / 10 =
                        // page index 3.
                        currentpage = Math.round((float) offset / itemsPerPage);
                        // A search answers all its matches at once (fetchHostName sends no page
                        // for it), so its result is a single page.
                        pageCount = searchText == null || searchText.isEmpty()
                                ? AppUtils.getInstance().getTotalPagesFromTotalItemCount(totalCount, itemsPerPage) : 1;
                        // Page 0 (first load or a new search) replaces the whole list with a new
                        // adapter; a null adapter on a later page also starts fresh.
                        if (currentpage == 0 || adapter == null) {
                            adapter = new HostNameAdapter(mHostNameList, context);
                            hostNameRecyclerView.setAdapter(adapter);
                            adapter.CustomInterfaceListener(this);
                            if (currentpage == 0) {
                                // The loading footer is added only when more pages remain:
                                // pageCount 3 at page 0 adds it, pageCount 1 does not.
                                if ((currentpage + 1) < pageCount) {
                                    adapter.addLoadingFooter();
                                }
                            }
                        } else {
                            // The old footer is removed before appending so it stays last, and
                            // returns only if another page follows.
                            adapter.removeLoadingFooter();
                            adapter.addAll(mHostNameList);
                            if ((currentpage + 1) < pageCount) {
                                adapter.addLoadingFooter();
                            }
                        }
                    } else {
                        totalCount = 0;
                        hostNameRecyclerView.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views are cleared; adapter and counters stay on the fragment for the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Called by the adapter when a row is picked. The hosting activity must implement
     * DialogListener or the cast throws ClassCastException; the paging state goes back with the
     * choice before the dialog closes.
     */
    @Override
    public void onItemSelected(String cuid, String hostname, String impacttext) {
        ((DialogListener) getActivity()).onItemSelected(cuid, hostname, impacttext, pageCount ,currentpage, offset);
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchIcon:
                // Resetting to page 0 makes refreshList replace the list with the search results
                // instead of appending them.
                clearOffset();
                searchText = searchEditText.getText().toString().trim();
                // The trimmed text stays in searchText, so refreshList treats the answer as one
                // page; an empty box returns to normal paging.
                mAddTicketCustomerViewModel.invokeHostNameApi(getActivity(), "0", customerId, cuid, productName, searchText, false);
                break;
            // Closing reports empty id, name and type strings together with the current paging
            // state.
            case R.id.close:
                ((DialogListener) getActivity()).onItemSelected("", "", "", pageCount, currentpage, offset);
                dismiss();
                break;
        }
    }

    /**
     * With pageCount 0, loadMoreItems stays idle until the next response recomputes it.
     */
    public void clearOffset() {
        this.offset = 0;
        this.currentpage = 0;
        this.pageCount = 0;
    }

    /**
     * The hosting activity receives the selected host, or empty strings on close, plus pageCount,
     * currentPage and offset.
     */
    public interface DialogListener {
        void onItemSelected(String hostId, String hostName, String requestType, int pageCount, int currentPage, int offset);
    }


}
