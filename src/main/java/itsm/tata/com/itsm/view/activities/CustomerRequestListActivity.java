/*
 * Shows a paged list of a customer's service requests fetched through
 * CustomerRequestListViewModel, with a status and filter popup, a refresh and search menu, and a
 * button that starts creating an incident or a request. onCreate binds the views, builds the
 * adapter, registers the response observer, reads the intent extras and sends the first fetch,
 * then attaches the scroll listener. Every fetch goes through invokeRequestList using the shared
 * query fields (status code, filter code, limit, offset and the search fields). The observer
 * appends each returned page to the adapter and updates the paging state. Picking a status or
 * filter, or refreshing, calls clearData to reset paging before page one is fetched again.
 */
package itsm.tata.com.itsm.view.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.TicketFilterAdapter;
import itsm.tata.com.itsm.models.ContactMappingModel;
import itsm.tata.com.itsm.models.CustomerRequestListModel;
import itsm.tata.com.itsm.models.CustomerTicketListModel;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.PaginationScrollListener;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.adapters.CustomerTicketListAdapter;
import itsm.tata.com.itsm.viewmodel.CustomerRequestListViewModel;

import java.util.ArrayList;
import java.util.Objects;

public class CustomerRequestListActivity extends AppCompatActivity implements CustomerTicketListAdapter.RecyclerClickInterface<CustomerTicketListModel>, View.OnClickListener {

    /**
     * Request codes given to startActivityForResult, one for each choice in the ticket creation
     * dialog.
     */
    private static final int INCIDENT_CODE = 2;
    private static final int REQUEST_CODE = 3;
    @BindView(R.id.filter_button)
    ImageButton filterButton;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.tickets_count)
    TextView ticketsCount;
    @BindView(R.id.tickets_list)
    RecyclerView requestListRecycler;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.add)
    FloatingActionButton add;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.filter_toolbar)
    Toolbar filterToolbar;
    Context context;
    LinearLayoutManager linearLayoutManager;
    CustomerRequestListViewModel customerRequestListViewModel;
    CustomerTicketListAdapter customerTicketListAdapter;
    NetworkAvailability networkAvailability;
    private ArrayList<CustomerRequestListModel.RequestTicket> requestTicketList;
    private ArrayList<CustomerTicketListModel> requestList;
    private TextView mOpenText, mInProgressText, mResolvedText, mPendingText;
    private ImageButton closeFilters;
    private ListView mFilterList;
    /**
     * totalItemCount is the total reported by the server and totalPage is derived from it and
     * limit; currentPage starts at 1, rises by one for each page loaded on scroll, and clearData
     * sets both pages back to 1.
     */
    private Integer totalItemCount, totalPage = 1, currentPage = 1;
    /**
     * isLastPage stops further scroll loads, isLoading blocks a second load until the current page
     * arrives, and showProgress is passed to the view model, staying false for a first page and
     * set true for scroll pages.
     */
    private boolean isLastPage = false, isLoading = false, showProgress = false;
    /**
     * Remembers that the network was up at the last scroll attempt, so the no-network message is
     * shown once when it drops rather than on every scroll event.
     */
    private Boolean isNetworkAvailable = true;
    String ticketStatusUI = "";
    /**
     * Kept as strings because they are sent as query values; offset advances by limit for each
     * page, so pages 1, 2 and 3 use 0, 25 and 50.
     */
    private String requestType = "SR", limit = "25", offset = "0";
    /**
     * Query values sent with every fetch, set in getIntentData; ticketStatusCode and filterCode
     * are changed by the popup, and each popup choice clears the other one so only one criterion
     * is sent.
     */
    private String profileId = "", serviceType = "", ticketStatusCode = "", filterCode = "", cuid = "", customerName = "";
    private String creationDateFrom = "", creationDateTo = "", sortBy = "", sortOrder = "";
    private Boolean fromSearch = false;
    /**
     * Only read from the intent outside the search flow, then handed to AddTicketCustomerActivity
     * when a ticket is created.
     */
    private ContactMappingModel contactMappingModel = null;
    private SharedPrefUtil mSharedPreference;
    /**
     * Replaced by a new popup each time showMoreFilterDialog runs; null until the popup is first
     * opened, which onClick checks.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        // Binding must come first because initializeObject and the later steps use the bound
        // views.
        ButterKnife.bind(this);
        initializeObject();
        setOnClickListener();
        // The observer is registered before the first request is sent, so any value the view
        // model kept from an earlier instance can be told apart from the fresh response.
        observeRequestListResponse();
        // Reads the extras and sends the first page request, so the scroll listener is attached
        // only after that first fetch has started.
        getIntentData();
        paginationListener();
    }

    /**
     * This method is used of initializing the javabean objects
     */
    private void initializeObject() {
        context = this;
        networkAvailability = new NetworkAvailability(context);
        // The main toolbar is hidden here; the title and subtitle are set on the support action
        // bar instead.
        toolbar.setVisibility(View.GONE);
        mSharedPreference = new SharedPrefUtil(context);
        // Throws if the activity theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The view model outlives configuration changes, which is why its live data may already
        // hold a response when the observer is registered.
        customerRequestListViewModel = ViewModelProviders.of(this).get(CustomerRequestListViewModel.class);
        customerTicketListAdapter = new CustomerTicketListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(context);
        requestListRecycler.setLayoutManager(linearLayoutManager);
        requestListRecycler.setAdapter(customerTicketListAdapter);
        // The adapter starts with an empty list so each page can be appended to it with addItems.
        customerTicketListAdapter.setTicketListData(new ArrayList<>());
    }

    /**
     * This method is used for fetching the intent data
     */
    private void getIntentData() {
        // Requires the intent to carry extras; the flag chooses between the search-results screen
        // and the per-customer screen.
        fromSearch = getIntent().getExtras().getBoolean("fromSearch", false);
        if (fromSearch) {
            // These extras are read under keys that include query-string punctuation, so the
            // sender must use exactly the same keys.
            creationDateFrom = getIntent().getStringExtra("&creationDateFrom=");
            creationDateTo = getIntent().getStringExtra("&creationDateTo=");
            ticketStatusCode = getIntent().getStringExtra("ticketStatusCode");
            sortBy = getIntent().getStringExtra("&sortBy=");
            sortOrder = getIntent().getStringExtra("&sortOrder=");
            // In the search flow the profile, customer id and service type come from shared
            // preferences rather than from the intent.
            serviceType = mSharedPreference.getString("serviceType", "");
            profileId = mSharedPreference.getString("profileId", "");
            cuid = mSharedPreference.getString("cuId", "");
            filterToolbar.setVisibility(View.GONE);
            getSupportActionBar().setSubtitle("");
            setTitle("Search Results");
            add.hide();
        } else {
            contactMappingModel = getIntent().getParcelableExtra("contactMapping");
            cuid = getIntent().getStringExtra("cuId");
            profileId = getIntent().getStringExtra("profileId");
            ticketStatusCode = getIntent().getStringExtra("ticketStatusCode");
            // The status label is set before the fetch because invokeRequestList decides from this
            // label whether to fetch at all.
            ticketStatusUI = AppUtils.getInstance().getRequestStatus(ticketStatusCode);
            statusText.setText(ticketStatusUI);
            serviceType = getIntent().getStringExtra("serviceType");
            customerName = getIntent().getStringExtra("customer_name");
            setTitle(customerName);
            Objects.requireNonNull(getSupportActionBar()).setSubtitle("Requests");
        }
        // Both branches send the first page request with offset 0.
        invokeRequestList();
    }

    /**
     * This method is used for setting the click listeners of the views
     */
    private void setOnClickListener() {
        statusText.setOnClickListener(this);
        ticketsCount.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    /**
     * This method is used for listening the response from customer request list
     */
    private void observeRequestListResponse() {
        // The current value is captured before observing, because observe immediately delivers any
        // value already held.
        final CustomerRequestListModel previousResponse = customerRequestListViewModel.getCustomerRequestListResponse().getValue();
        customerRequestListViewModel.getCustomerRequestListResponse().observe(this, new Observer<CustomerRequestListModel>() {
            @Override
            public void onChanged(CustomerRequestListModel customerRequestListModel) {
                // A value kept from before this activity was created belongs to an older list.
                if (previousResponse != null && customerRequestListModel == previousResponse) return;
                ticketsCount.setVisibility(View.VISIBLE);
                // A null response, a null ticket list or an empty ticket list for the first page
                // show the empty state with a count of (0); for a later page they end paging and
                // keep the loaded tickets. A null total count is treated as 0.
                if (customerRequestListModel != null && customerRequestListModel.getData().getTickets() != null && customerRequestListModel.getData().getTickets().size() > 0) {
                    // totalPage is recomputed from every non-empty page, so loadRecyclerView
                    // compares currentPage against the latest total.
                    totalItemCount = customerRequestListModel.getData().getTotalCount() != null ? customerRequestListModel.getData().getTotalCount() : 0;
                    ticketsCount.setText("(" + String.valueOf(totalItemCount) + ")");
                    totalPage = AppUtils.getInstance().getTotalPagesFromTotalItemCount(totalItemCount, Integer.valueOf(limit));
                    // The cast requires the model to hold its tickets in an ArrayList.
                    requestTicketList = (ArrayList<CustomerRequestListModel.RequestTicket>) customerRequestListModel.getData().getTickets();
                    loadRecyclerView(requestTicketList);
                } else if (currentPage != 1) {
                    // Removes the loading footer left by the previous page, since no further page
                    // exists.
                    customerTicketListAdapter.removeLoading();
                    isLastPage = true;
                    isLoading = false;
                } else {
                    requestListRecycler.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    ticketsCount.setText("(0)");
                }
            }
        });
    }

    /**
     * This method is used for implementing the pagination of the Recycler View
     */
    private void paginationListener() {
        requestListRecycler.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // A new page is requested only with a network, no load in flight and more pages
                // left.
                if (networkAvailability.isNetworkAvailable() && !isLoading && !isLastPage) {
                    isLoading = true;
                    showProgress = true;
                    isNetworkAvailable = true;
                    // Page and offset move together: going to page 2 sets offset from 0 to 25 with
                    // a limit of 25.
                    currentPage++;
                    offset = String.valueOf(Integer.parseInt(offset) + Integer.parseInt(limit));
                    invokeRequestList();
                } else if (!networkAvailability.isNetworkAvailable() && isNetworkAvailable) {
                    isNetworkAvailable = false;
                    networkAvailability.displayNoNetwork();
                }
            }
        });
    }

    /**
     * This method is used for loading the recycler view
     */
    private void loadRecyclerView(ArrayList<CustomerRequestListModel.RequestTicket> requestTickets) {
        if (requestTickets != null && requestTickets.size() > 0) {
            requestListRecycler.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            // After the first page a loading footer is at the end of the list and must go before
            // the new items are appended.
            if (currentPage != 1)
                customerTicketListAdapter.removeLoading();
            // The view model converts the raw tickets into the row models the adapter displays.
            requestList = customerRequestListViewModel.fetchRequestTicketData(requestTickets);
            customerTicketListAdapter.addItems(requestList);
            // With currentPage 1 and totalPage 3 a footer is added for the next scroll load; at
            // page 3 isLastPage is set and no footer is added.
            if (currentPage < totalPage) customerTicketListAdapter.addLoading();
            else isLastPage = true;
            // Clearing isLoading lets the scroll listener request the next page.
            isLoading = false;
        } else {
            requestListRecycler.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            ticketsCount.setVisibility(View.VISIBLE);
            ticketsCount.setText("(0)");
        }
    }

    /**
     * This method is used for invoking the customer request list
     */
    private void invokeRequestList() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else if (!statusText.getText().toString().equalsIgnoreCase("Resolved")) {
            customerRequestListViewModel.fetchCustomerRequestList(context, showProgress, requestType, limit, offset, profileId,
                    cuid, serviceType, ticketStatusCode, filterCode, creationDateFrom, creationDateTo, sortBy, sortOrder);
        } else {
            requestListRecycler.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            ticketsCount.setVisibility(View.VISIBLE);
            ticketsCount.setText("(0)");
        }
    }

    @Override
    public void onClick(View v) {
        // The filter button, the count and the status label all toggle the same popup.
        if (v.getId() == R.id.filter_button || v.getId() == R.id.tickets_count || v.getId() == R.id.status_text) {
            // The first tap finds no popup and creates one; later taps dismiss it if shown or
            // build a new one.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showMoreFilterDialog();
                }
            } else showMoreFilterDialog();

        } else if (v.getId() == R.id.add) {
            showTicketCreationDialog();
        }
    }

    /**
     * This method is used for displaying the dialog which contains the incident and request option
     */
    private void showTicketCreationDialog() {

        CharSequence[] items = {"Incident", "Request"};
        // Index 0 (Incident) is checked in advance, so pressing OK without choosing opens incident
        // creation.
        new AlertDialog.Builder(this).setSingleChoiceItems(items, 0, null)
                .setTitle("Create A Ticket").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Position 0 starts incident creation and position 1 request creation, each with
                // its own request code; any other position starts nothing.
                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                Intent intent = new Intent(context, AddTicketCustomerActivity.class);
                intent.putExtra("contactMapping", contactMappingModel );

                if (selectedPosition == 0) {
                    intent.putExtra("Is_Incident", true);
                    startActivityForResult(intent, INCIDENT_CODE);

                } else if(selectedPosition == 1){
                    intent.putExtra("Is_Incident", false);
                    startActivityForResult(intent, REQUEST_CODE);
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                /* User clicked Cancel */
                dialog.dismiss();
            }
        }).show();


    }

    /**
     * This method is used for displaying the filter list
     */
    private void showMoreFilterDialog() {
        // If no inflater is returned the view stays null and the popup is built without content.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = null;

        if (inflater != null) {
            view = inflater.inflate(R.layout.filter_layout,
                    new LinearLayout(context),
                    false);
        }
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (view != null) {
            // The fields follow their roles rather than their view ids: the in-progress label is
            // bound to reopen_text and the resolved label to assigned_text.
            mOpenText = view.findViewById(R.id.open_text);
            mInProgressText = view.findViewById(R.id.reopen_text);
            mResolvedText = view.findViewById(R.id.assigned_text);
            mPendingText = view.findViewById(R.id.pending_text);
            closeFilters = view.findViewById(R.id.close_filters);
            mFilterList = view.findViewById(R.id.filter_more);
        }

        // The labels are set in code, replacing whatever text the layout gives these views.
        mPendingText.setText("Pending");
        mInProgressText.setText(getResources().getString(R.string.InProgress));
        mResolvedText.setText(getResources().getString(R.string.Resolved));
        ArrayList<TicketFilter> otherFilterKeyValuePairs = getOtherFilters();
        TicketFilterAdapter ticketFilterListAdapter =
                new TicketFilterAdapter(otherFilterKeyValuePairs, context, filterCode);
        mFilterList.setAdapter(ticketFilterListAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10.0f);// elevation attribute
        }
        popupWindow.showAsDropDown(statusText);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // fetch the default open tickets when clicked
        fetchOpenTickets();
        // fetch the in progress tickets when clicked
        fetchInProgressTickets();
        // fetch the resolved tickets
        fetchResolvedTickets();
        // fetch the Pending with customer tickets
        fetchPendingWithCustomerTickets();
        // fetch other filters
        fetchOtherFilterTickets(otherFilterKeyValuePairs);
        // close the filter
        closeFilter();
    }

    /**
     * This method is used for setting the other filters listed
     */
    public ArrayList<TicketFilter> getOtherFilters() {

        ArrayList<TicketFilter> ticketFilterArrayList = new ArrayList<>();
        // Labels and codes are parallel arrays paired by index; the loop runs over the labels, so
        // the codes array must be at least as long.
        String[] customerFilters = getResources().getStringArray(R.array.customer_filters_request_snow);
        String[] customerFilterCodes = getResources().getStringArray(R.array.customer_filters_code_request_snow);


        for (int i = 0; i < customerFilters.length; i++) {
            TicketFilter ticketFilterModel = new TicketFilter();
            ticketFilterModel.setValue(customerFilters[i]);
            ticketFilterModel.setKey(customerFilterCodes[i]);
            ticketFilterArrayList.add(ticketFilterModel);
        }

        return ticketFilterArrayList;
    }

    /**
     * This method is used for fetching the open tickets lists
     */
    private void fetchOpenTickets() {
        mOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a status clears filterCode so only the status is sent with the query.
                ticketStatusCode = "Open";
                filterCode = "";
                // Paging is reset before the fetch so the response is handled as page one and
                // replaces the old list.
                clearData();
                // The count is hidden until the observer shows it again with the new total.
                ticketsCount.setVisibility(View.GONE);
                ticketStatusUI = AppUtils.getInstance().getRequestStatus(ticketStatusCode);
                statusText.setText(ticketStatusUI);
                invokeRequestList();
                // The popup is dismissed after the request is sent.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * This method is used for fetching the in progress tickets lists
     */
    private void fetchInProgressTickets() {
        mInProgressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketStatusCode = "Work in Progress";
                filterCode = "";
                clearData();
                ticketsCount.setVisibility(View.GONE);
                ticketStatusUI = AppUtils.getInstance().getRequestStatus(ticketStatusCode);
                statusText.setText(ticketStatusUI);
                invokeRequestList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * This method is used for fetching the resolved tickets list
     */
    private void fetchResolvedTickets() {
        mResolvedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two status codes are sent together as one comma-separated value.
                ticketStatusCode = "Closed Complete,Closed Skipped";
                filterCode = "";
                clearData();
                ticketsCount.setVisibility(View.GONE);
                ticketStatusUI = AppUtils.getInstance().getRequestStatus(ticketStatusCode);
                // If the mapped label reads Resolved, invokeRequestList shows the empty state
                // instead of fetching.
                statusText.setText(ticketStatusUI);
                invokeRequestList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * This method is used for fetching pending with customer tickets
     */
    private void fetchPendingWithCustomerTickets() {
        mPendingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketStatusCode = "On Hold";
                filterCode = "";
                clearData();
                ticketsCount.setVisibility(View.GONE);
                ticketStatusUI = AppUtils.getInstance().getRequestStatus(ticketStatusCode);
                statusText.setText(ticketStatusUI);
                invokeRequestList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * This method is used for fetching other filtered tickets
     */
    private void fetchOtherFilterTickets(final ArrayList<TicketFilter> otherFilterKeyValuePairs) {
        mFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A filter from the list clears the status code, so only the filter code is sent.
                ticketStatusCode = "";
                filterCode = otherFilterKeyValuePairs.get(position).getKey();
                clearData();
                ticketsCount.setVisibility(View.GONE);
                // The label shows the filter's display text rather than a mapped status name.
                statusText.setText(otherFilterKeyValuePairs.get(position).getValue());
                invokeRequestList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * This method is used for closing the filter
     */
    private void closeFilter() {
        closeFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the popup; the current status, filter and list stay as they
                // are.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * This method is used for clearing the data from the screen
     */
    private void clearData() {
        // Resets paging and loading flags so the next response is treated as the first page, and
        // empties the adapter so the old rows disappear at once.
        limit = "25";
        offset = "0";
        currentPage = 1;
        totalPage = 1;
        isLastPage = false;
        isLoading = false;
        showProgress = false;
        customerTicketListAdapter.setTicketListData(new ArrayList<>());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tickets_menu, menu);
        MenuItem refreshMenu = menu.findItem(R.id.refresh_menu);
        MenuItem searchMenu = menu.findItem(R.id.search_ticket_menu);
        // The search-results screen hides refresh and search, leaving only the up button.
        if (fromSearch) {
            refreshMenu.setVisible(false);
            searchMenu.setVisible(false);
        } else {
            refreshMenu.setVisible(true);
            searchMenu.setVisible(true);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Search and refresh break out of the switch and still pass the item to the
            // superclass, while home returns true at once.
            case R.id.search_ticket_menu:
                startActivity(new Intent(context, CustomerAdvancedSearchActivity.class));
                break;
            case R.id.refresh_menu:
                refresh();
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used for refreshing the tickets list
     */
    private void refresh() {
        // Refetches page one with the current status, filter and search values unchanged.
        clearData();
        ticketsCount.setVisibility(View.GONE);
        invokeRequestList();
    }

    /**
     * This method is used for listening the click event on the recycler view item
     */
    @Override
    public void onItemClick(CustomerTicketListModel customerTicketListModel) {
        Intent intent = new Intent(this, CusTicketDetailActivity.class);
        intent.putExtra("TICKET_ID", customerTicketListModel.getTicketId());
        // The flag is false because this screen lists requests, not incidents.
        intent.putExtra("Incident", false);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromSearch) finish();
    }


}
