/*
 * Shows a paged list of one customer's incident tickets, or the results of an advanced search, and
 * lets the user filter by status or by a named filter, refresh, open a ticket or start creating
 * one. onCreate binds the views, reads the intent into the query fields, sends the first request
 * through the view model and then observes its response, and each non-empty response appends one
 * page to the adapter. Scrolling near the end moves offset on by limit and asks for the next page.
 * Picking a filter or refreshing first resets paging through clearData. The flags isLoading and
 * isLastPage are shared by the scroll listener, the observer and loadRecyclerView, and keep at
 * most one page request open.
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
import android.view.ViewGroup;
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
import itsm.tata.com.itsm.models.CustomerIncidentListModel;
import itsm.tata.com.itsm.models.CustomerTicketListModel;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.PaginationScrollListener;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.adapters.CustomerTicketListAdapter;
import itsm.tata.com.itsm.viewmodel.CustomerIncidentListViewModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Serves as the adapter's click callback for ticket rows and as the one click listener for the
 * status text, the count, the filter button and the add button.
 */
public class CustomerIncidentListActivity extends AppCompatActivity
        implements CustomerTicketListAdapter.RecyclerClickInterface<CustomerTicketListModel>, View.OnClickListener {

    CustomerTicketListAdapter customerTicketListAdapter;
    LinearLayoutManager linearLayoutManager;

    @BindView(R.id.filter_button)
    ImageButton filterButton;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.tickets_count)
    TextView ticketsCount;
    @BindView(R.id.tickets_list)
    RecyclerView incidentListRecycler;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.add)
    FloatingActionButton add;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.filter_toolbar)
    Toolbar filterToolbar;

    Context context;
    CustomerIncidentListViewModel customerIncidentListViewModel;
    /**
     * Total ticket count from the last non-empty response, shown in brackets and used to work out
     * totalPage.
     */
    private Integer totalItemCount;
    /**
     * Request codes that tell the two kinds of ticket creation apart when the add dialog starts
     * the creation screen.
     */
    private static final int INCIDENT_CODE = 2;
    private static final int REQUEST_CODE = 3;

    /**
     * Display label for ticketStatusCode, looked up through AppUtils, or the filter's display name
     * when a named filter is chosen.
     */
    String ticketStatusUI = "";

    /**
     * Set once the last page has arrived, or when a later page comes back empty, and stops further
     * scroll loads until clearData resets it.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment a next-page request is sent until its response is handled, so a fast
     * scroll can't send a second request.
     */
    private boolean isLoading = false;
    /**
     * Passed to the view model with each request: false for the first page and after clearData,
     * true for pages loaded by scrolling.
     */
    private boolean showProgress = false;
    /**
     * Remembers whether the no-network message was already shown while scrolling, so it appears
     * once per outage.
     */
    private Boolean isNetworkAvailable = true;

    /**
     * Pages are counted from 1, and totalPage is recomputed from each response's total count.
     */
    private Integer currentPage = 1;
    private Integer totalPage = 1;

    /**
     * Kept as strings because they go straight into the request, and offset grows by limit for
     * each page: 0, 25, 50 and so on.
     */
    private String limit = "25";
    private String offset = "0";
    /**
     * filterCode and ticketStatusCode exclude each other: choosing a status clears filterCode, and
     * choosing a named filter clears ticketStatusCode.
     */
    private String filterCode = "";
    private String profileId = "";
    private String serviceType = "";
    private String ticketStatusCode = "";
    /**
     * Sent with every request and never changed in this class.
     */
    private String priority = "All";
    private String customerName = "";

    /**
     * Set only outside search mode and handed on to the ticket creation screen.
     */
    private ContactMappingModel contactMappingModel = null;
    /**
     * incidentTicketList holds the raw tickets of the last page, and incidentList holds them after
     * the view model converts them into list rows.
     */
    private ArrayList<CustomerTicketListModel> incidentList;
    private ArrayList<CustomerIncidentListModel.IncidentTicket> incidentTicketList;

    PopupWindow popupWindow;
    private ImageButton closeFilters;

    private ListView mFilterList;

    private TextView mOpenText;
    private TextView mInProgressText;
    private TextView mResolvedText;
    private TextView mPendingText;

    private SharedPrefUtil mSharedPreference;
    NetworkAvailability networkAvailability;
    /**
     * Search criteria read from the intent in search mode. They stay empty on the normal customer
     * path.
     */
    private String creationDateFrom = "";
    private String creationDateTo = "";
    private String sortBy = "";
    private String sortOrder = "";
    private Boolean fromSearch = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        ButterKnife.bind(this);
        // Must run first, because getIntentData uses the preferences, the network helper, the view
        // model and the adapter created here.
        initializeObject();
        setOnClickListener();
        // Also sends the first-page request, so the request goes out before the observer is
        // attached.
        getIntentData();
        observeIncidentListResponse();
        paginationListener();
    }

    private void initializeObject() {
        context = this;
        networkAvailability = new NetworkAvailability(context);
        // The plain toolbar is hidden and the activity's action bar is used for the title and
        // subtitle.
        toolbar.setVisibility(View.GONE);
        mSharedPreference = new SharedPrefUtil(context);
        // requireNonNull fails at once with a NullPointerException if the theme gives no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        customerIncidentListViewModel = ViewModelProviders.of(this).get(CustomerIncidentListViewModel.class);
        customerTicketListAdapter = new CustomerTicketListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(context);
        incidentListRecycler.setLayoutManager(linearLayoutManager);
        incidentListRecycler.setAdapter(customerTicketListAdapter);
        // Starts the adapter with an empty list, so later pages can be appended with addItems.
        customerTicketListAdapter.setTicketListData(new ArrayList<>());
    }

    private void getIntentData() {
        // A missing extra gives false, which selects the normal customer list path.
        fromSearch = getIntent().getExtras().getBoolean("fromSearch", false);
        if (fromSearch) {
            // These keys must match the sender's exactly, including the leading & and the trailing
            // =.
            creationDateFrom = getIntent().getStringExtra("&creationDateFrom=");
            creationDateTo = getIntent().getStringExtra("&creationDateTo=");
            ticketStatusCode = getIntent().getStringExtra("ticketStatusCode");
            sortBy = getIntent().getStringExtra("&sortBy=");
            sortOrder = getIntent().getStringExtra("&sortOrder=");
            // In search mode, serviceType and profileId come from shared preferences instead of
            // the intent.
            serviceType = mSharedPreference.getString("serviceType", "");
            profileId = mSharedPreference.getString("profileId", "");
            filterToolbar.setVisibility(View.GONE);
            getSupportActionBar().setSubtitle("");
            setTitle("Search Results");
            // The add button is hidden because contactMappingModel stays null in search mode.
            add.hide();
        } else {
            contactMappingModel = getIntent().getParcelableExtra("contactMapping");
            profileId = getIntent().getStringExtra("profileId");
            ticketStatusCode = getIntent().getStringExtra("ticketStatusCode");
            ticketStatusUI = AppUtils.getInstance().getIncidentStatus(ticketStatusCode);
            statusText.setText(ticketStatusUI);
            serviceType = getIntent().getStringExtra("serviceType");
            customerName = getIntent().getStringExtra("customer_name");
            setTitle(customerName);
            Objects.requireNonNull(getSupportActionBar()).setSubtitle("Incidents");

        }
        // Requests page 1 in both modes, with offset 0 and showProgress false.
        invokeIncidentList();
    }

    private void setOnClickListener() {
        statusText.setOnClickListener(this);
        ticketsCount.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    private void observeIncidentListResponse() {
        // The first request's answer comes on a later turn of the main loop, so a value held now
        // was kept by the view model from an earlier instance of this screen.
        final CustomerIncidentListModel previousResponse = customerIncidentListViewModel.getCustomerIncidentListResponse().getValue();
        customerIncidentListViewModel.getCustomerIncidentListResponse().observe(this, new Observer<CustomerIncidentListModel>() {
            @Override
            public void onChanged(CustomerIncidentListModel customerIncidentListModel) {
                // A value kept from before this activity was created belongs to an older list.
                if (previousResponse != null && customerIncidentListModel == previousResponse) return;
                ticketsCount.setVisibility(View.VISIBLE);
                // A null or empty response for the first page hides the list and shows the no-data
                // view with a count of 0. For a later page it ends paging and keeps the loaded
                // tickets. A null getData() is not checked here.
                if (customerIncidentListModel != null && customerIncidentListModel.getData().getTickets() != null && customerIncidentListModel.getData().getTickets().size() > 0) {
                    // A missing total count is treated as 0. The count label is then refreshed
                    // from each page's response.
                    totalItemCount = customerIncidentListModel.getData().getTotalCount() != null ? customerIncidentListModel.getData().getTotalCount().intValue() : 0;
                    ticketsCount.setText("(" + String.valueOf(totalItemCount) + ")");
                    // The page count comes from the total and the page size of 25, and it decides
                    // in loadRecyclerView whether a loading row follows the page.
                    totalPage = AppUtils.getInstance().getTotalPagesFromTotalItemCount(totalItemCount, Integer.valueOf(limit));
                    incidentTicketList = (ArrayList<CustomerIncidentListModel.IncidentTicket>) customerIncidentListModel.getData().getTickets();
                    loadRecyclerView(incidentTicketList);
                } else if (currentPage != 1) {
                    // Takes away the loading row added after the previous page, because no more
                    // rows will come.
                    customerTicketListAdapter.removeLoading();
                    isLastPage = true;
                    isLoading = false;
                } else {
                    incidentListRecycler.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    ticketsCount.setVisibility(View.VISIBLE);
                    ticketsCount.setText("(0)");
                }
            }
        });
    }

    private void paginationListener() {
        incidentListRecycler.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Asks for a page only when online, when no request is in flight and when pages
                // remain.
                if (networkAvailability.isNetworkAvailable() && !isLoading && !isLastPage) {
                    isLoading = true;
                    showProgress = true;
                    isNetworkAvailable = true;
                    // Example: after page 1, currentPage becomes 2 and offset goes from 0 to 25.
                    // The next load gives page 3 at offset 50.
                    currentPage += 1;
                    offset = String.valueOf((Integer.parseInt(offset) + Integer.parseInt(limit)));
                    invokeIncidentList();
                } else {
                    // Show the no-network message only once until the network comes back
                    if (!networkAvailability.isNetworkAvailable() && isNetworkAvailable) {
                        isNetworkAvailable = false;
                        networkAvailability.displayNoNetwork();
                    }
                }
            }
        });
    }

    private void loadRecyclerView(ArrayList<CustomerIncidentListModel.IncidentTicket> ticketList) {
        if (ticketList != null && ticketList.size() > 0) {
            incidentListRecycler.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            // Page 1 has no loading row before it, because the adapter was emptied. Later pages
            // first remove the row added after the page before.
            if (currentPage != 1)
                customerTicketListAdapter.removeLoading();
            incidentList = customerIncidentListViewModel.fetchIncidentTicketData(ticketList);
            customerTicketListAdapter.addItems(incidentList);
            // Example: with totalPage 3, pages 1 and 2 each end with a loading row that triggers
            // the next load, and page 3 sets isLastPage.
            if (currentPage < totalPage) {
                customerTicketListAdapter.addLoading();
            } else {
                isLastPage = true;
            }
            // Clears the flag set in loadMoreItems, so the scroll listener may ask for the next
            // page.
            isLoading = false;
        } else {
            incidentListRecycler.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            ticketsCount.setText("(0)");
        }
    }

    /**
     * Sends the whole query state (paging, filter, status, priority and search fields) to the view
     * model. The answer arrives later through the observer, not as a return value, and offline it
     * only shows the no-network message.
     */
    private void invokeIncidentList() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else
            customerIncidentListViewModel.fetchCustomerIncidentList(context, showProgress, limit, offset, filterCode, profileId, serviceType, ticketStatusCode, priority, creationDateFrom, creationDateTo, sortBy, sortOrder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tickets_menu, menu);
        MenuItem refresh = menu.findItem(R.id.refresh_menu);
        MenuItem search = menu.findItem(R.id.search_ticket_menu);

        // Refresh and search are hidden on the search results screen and shown on the normal list.
        if (fromSearch) {
            refresh.setVisible(false);
            search.setVisible(false);
        } else {
            refresh.setVisible(true);
            search.setVisible(true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The status text, the count and the filter button all toggle the filter popup: a showing
        // popup is dismissed, otherwise a new one is built.
        if (v.getId() == R.id.filter_button || v.getId() == R.id.tickets_count || v.getId() == R.id.status_text) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Each opening builds a new popup and binds its listeners again, replacing the
                    // reference to the old one.
                    showMoreFilterDialog();
                }
            } else {
                showMoreFilterDialog();
            }
        } else if (v.getId() == R.id.add) {
            showTicketCreationDialog();
        }
    }

    private void showTicketCreationDialog() {
        // Position 0 starts an incident and position 1 starts a request. The choice is sent as the
        // Is_Incident extra together with its own request code.
        CharSequence[] dialogList = {"Incident", "Request"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder builderSingle = builder.setSingleChoiceItems(dialogList, 0, null)
                .setTitle("Create A Ticket")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // setSingleChoiceItems preselects position 0, so pressing OK without
                        // changing the choice creates an incident.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        Intent intent = new Intent(context, AddTicketCustomerActivity.class);
                        intent.putExtra("contactMapping", contactMappingModel);
                        if (selectedPosition == 0) {
                            intent.putExtra("Is_Incident", true);
                            startActivityForResult(intent, INCIDENT_CODE);
                        } else if (selectedPosition == 1) {
                            intent.putExtra("Is_Incident", false);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                })

                //Add button for cancelling
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builderSingle.show();
    }

    private void showMoreFilterDialog() {
        View customView = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The throwaway LinearLayout only supplies layout parameters for inflating. The view
            // is not attached to it, because attachToRoot is false.
            customView = inflater.inflate(R.layout.filter_layout, new LinearLayout(context), false);
        }
        popupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (customView != null) {
            mOpenText = customView.findViewById(R.id.open_text);
            mInProgressText = customView.findViewById(R.id.reopen_text);
            mResolvedText = customView.findViewById(R.id.assigned_text);
            mPendingText = customView.findViewById(R.id.pending_text);
            closeFilters = customView.findViewById(R.id.close_filters);
            mFilterList = customView.findViewById(R.id.filter_more);

        }
        // The open label keeps the text from the layout, and the other three are set here.
        mPendingText.setText("Pending");
        mInProgressText.setText(getResources().getString(R.string.InProgress));
        mResolvedText.setText(getResources().getString(R.string.Resolved));

        ArrayList<TicketFilter> otherFilterKeyValuePairs = getOtherFilters();

        // The adapter lists the named filters and is given the current filterCode.
        TicketFilterAdapter ticketFilterAdapter = new TicketFilterAdapter(otherFilterKeyValuePairs, context, filterCode);
        mFilterList.setAdapter(ticketFilterAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10.0f);
        }
        popupWindow.showAsDropDown(statusText);
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

        // Binds the click handlers of the popup just shown. Each handler resets paging, asks for
        // page 1, updates the label and dismisses the popup.
        fetchOpenTickets();
        fetchInProgressTickets();
        fetchResolvedTickets();
        fetchPendingWithCustomerTickets();
        fetchOtherFilterTickets(otherFilterKeyValuePairs);
        closeFilter();
    }

    /**
     * Pairs display names with filter codes by index, so both resource arrays must list them in
     * the same order. A codes array shorter than the names array throws
     * ArrayIndexOutOfBoundsException.
     */
    public ArrayList<TicketFilter> getOtherFilters() {
        ArrayList<TicketFilter> ticketFilter = new ArrayList<>();
        String[] customer_filters = getResources().getStringArray(R.array.customer_filters_incidents_snow);
        String[] filter_code = getResources().getStringArray(R.array.customer_filters_code_incidents_snow);
        for (int i = 0; i < customer_filters.length; i++) {
            TicketFilter filter = new TicketFilter();
            filter.setValue(customer_filters[i]);
            filter.setKey(filter_code[i]);
            ticketFilter.add(filter);
        }
        return ticketFilter;
    }

    private void fetchOpenTickets() {
        mOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status codes are sent as they stand, while the in-progress choice sends two
                // statuses joined by a comma.
                ticketStatusCode = "New";
                filterCode = "";
                // Paging is reset before the request so that it goes out with offset 0. The count
                // stays hidden until the observer shows it again with the new total.
                clearData();
                ticketsCount.setVisibility(View.GONE);
                invokeIncidentList();
                ticketStatusUI = AppUtils.getInstance().getIncidentStatus(ticketStatusCode);
                statusText.setText(ticketStatusUI);
                popupWindow.dismiss();
            }
        });
    }

    private void fetchInProgressTickets() {
        mInProgressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketStatusCode = "Work in Progress,Suspended";
                filterCode = "";
                clearData();
                ticketsCount.setVisibility(View.GONE);
                invokeIncidentList();
                ticketStatusUI = AppUtils.getInstance().getIncidentStatus(ticketStatusCode);
                statusText.setText(ticketStatusUI);
                popupWindow.dismiss();
            }
        });
    }

    private void fetchResolvedTickets() {
        mResolvedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketStatusCode = "Resolved";
                filterCode = "";
                clearData();
                ticketsCount.setVisibility(View.GONE);
                invokeIncidentList();
                ticketStatusUI = AppUtils.getInstance().getIncidentStatus(ticketStatusCode);
                statusText.setText(ticketStatusUI);
                popupWindow.dismiss();
            }
        });
    }

    private void fetchPendingWithCustomerTickets() {

        mPendingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketStatusCode = "Pending with customer";
                filterCode = "";
                clearData();
                ticketsCount.setVisibility(View.GONE);
                invokeIncidentList();
                ticketStatusUI = AppUtils.getInstance().getIncidentStatus(ticketStatusCode);
                statusText.setText(ticketStatusUI);
                popupWindow.dismiss();
            }
        });
    }

    private void fetchOtherFilterTickets(ArrayList<TicketFilter> otherFilterKeyValuePairs) {
        mFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ticketStatusCode = "";
                // A named filter sends an empty status code, and its label comes from the filter's
                // display name rather than from AppUtils.
                filterCode = otherFilterKeyValuePairs.get(position).getKey();
                clearData();
                ticketsCount.setVisibility(View.GONE);
                invokeIncidentList();
                statusText.setText(otherFilterKeyValuePairs.get(position).getValue());
                popupWindow.dismiss();
            }
        });
    }

    private void closeFilter() {
        closeFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Returns paging to page 1 with a page size of 25 and empties the adapter. Callers then call
     * invokeIncidentList to load the first page again.
     */
    private void clearData() {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Refresh and search break out of the switch instead of returning, so they still reach
            // the superclass handler.
            case R.id.refresh_menu:
                refresh();
                break;
            case R.id.search_ticket_menu:
                startActivity(new Intent(context, CustomerAdvancedSearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads page 1 with the current status, filter and search values, because clearData resets
     * only paging.
     */
    private void refresh() {
        clearData();
        ticketsCount.setVisibility(View.GONE);
        invokeIncidentList();
    }

    @Override
    public void onItemClick(CustomerTicketListModel model) {
        // Opens the detail screen for the tapped row, marked as an incident and given its ticket
        // id.
        Intent ticketDetailIntent = new Intent(this, CusTicketDetailActivity.class);
        ticketDetailIntent.putExtra("Incident", true);
        ticketDetailIntent.putExtra("TICKET_ID", model.getTicketId());
        startActivity(ticketDetailIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On the search results screen, finish is called after the normal back handling.
        if (fromSearch) {
            finish();
        }
    }
}
