/*
 * Shows a paged list of incident or service-request tickets, filtered by status code, customer and
 * group, or the results of an advanced search when started with the fromSearch extra. onCreate
 * reads the intent extras into shared fields and builds the status filter entries, from string
 * resources for the CUS and TAM user types and from a background fetch for the others. It then
 * loads page 0. Every load goes through onFetchingTicketList or onFetchSearchTickets, which store
 * their arguments in fields, ask NetworkManager for a token, and in the callback start an
 * AsyncTask built from those fields. Each task's onPostExecute passes the tickets to refreshList,
 * which updates the paging fields the scroll listener uses to request the next page. The filter
 * popup, the filter screens and the create-ticket dialog change the filter fields and restart this
 * cycle at page 0.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.TicketFilterAdapter;
import itsm.tata.com.itsm.adapters.TicketListAdapter;
import itsm.tata.com.itsm.models.Group;
import itsm.tata.com.itsm.models.Ticket;
import itsm.tata.com.itsm.models.TicketFilter;
import itsm.tata.com.itsm.utils.CacheHelper;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.PaginationScrollListener;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.activities.AddTicketCustomerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.openid.appauth.AuthorizationException;

/**
 * Also serves as a click listener for the toolbar, where a click toggles the status filter popup
 * in the same way as the bound filter views.
 */
public class TicketsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 and 4 come
     * back from the filter and customer screens, 2 and 3 from creating an incident or a request.
     */
    private static final int REQUEST_CODE = 3;
    private static final int INCIDENT_CODE = 2;
    private static final int FILTER_REQUEST_CODE = 1;
    private static final int FILTER_REQUEST_CODE_CUSTOMER = 4;
    private FloatingActionButton fab;
    private ArrayList<Group> mGroupList;
    private Toolbar toolbar, filterToolBar;
    private ListView mFilterList;
    /**
     * Current list criteria. mCustomerId starts at "0", which onActivityResult also restores when
     * the customer screen returns no id. An empty mFilterCode means no status has been chosen;
     * onCreate replaces it with openTicketsForCSP for CUS and TAM users. The last four values are
     * used only in search mode.
     */
    private String mFilterCode = "", mCustomerId = "0", mCustomerName = "", mGroupId = "",
            mGroupName = "", mKeyword, mFromDate, mToDate, mCreatedBy;
    private TicketListAdapter mTicketListAdapter;
    private boolean mIsFilteredList;
    /**
     * Boxed, but onCreate assigns it from the Is_Incident extra (default true) in both branches
     * before any code unboxes it.
     */
    private Boolean mIsIncident;
    /**
     * mScrollFlag is cleared when a further page is requested and set again in each task's
     * onPostExecute, so scrolling starts at most one page load at a time. mNetworkAvailability
     * keeps the no-network notice from repeating on every scroll event while offline.
     */
    boolean mScrollFlag = true, mNetworkAvailability = true;
    private TextView mNoDataFound, mOpenText, mReopenText, mAssignedText, mPendingText;
    private SharedPrefUtil sharedPrefUtil;
    private RecyclerView mTicketsListView;
    /**
     * Paging state kept as decimal strings and copied from the last ticket of each non-empty
     * result in refreshList. currentpage is zero-based, so with pageCount "3" the pages are 0, 1
     * and 2.
     */
    private String pageCount = "0";
    private String currentpage = "0";
    private String totalElements = "0";
    PopupWindow popupWindow;
    private String name = "";
    NetworkAvailability networkAvailability;
    private LayoutInflater mLayoutInflator;
    private SearchView searchView;
    private ImageButton closeFilters;
    Context context;
    /**
     * True while the latest request is for a further page. It is set in onFetchingTicketList and
     * onFetchSearchTickets and read by refreshList and by the methods that build the tasks.
     */
    boolean isPage;
    private ArrayList<Object> mStatus = new ArrayList<>();
    ArrayList<String> groups = new ArrayList<>();
    @BindView(R.id.tickets_count)
    TextView ticketsCount;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.filter_button)
    ImageButton filterButton;
    /**
     * mfilterCode (lowercase f) and mPage carry the arguments of a pending load from the token
     * request to the task's constructor. They are separate from mFilterCode, the filter that the
     * header and popup reflect.
     */
    int mFilterCount = 0;
    String mfilterCode = "";
    String mPage = "";
    /**
     * The status text, filter icon and filter button share one toggle: a popup that is showing is
     * dismissed; otherwise a new popup is built and shown.
     */
    @OnClick(R.id.status_text)
    void showFilters() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showMoreFilterDialog();
            }
        } else {
            showMoreFilterDialog();
        }

    }

    /**
     * Same toggle as showFilters, bound to the filter icon.
     */
    @OnClick(R.id.filter_icon)
    void showFilters1() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showMoreFilterDialog();
            }
        } else {
            showMoreFilterDialog();
        }

    }

    /**
     * Same toggle as showFilters, bound to the filter button.
     */
    @OnClick(R.id.filter_button)
    void showFilters2() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showMoreFilterDialog();
            }
        } else {
            showMoreFilterDialog();
        }

    }

    /**
     * Rows of the popup's ListView. They come from string arrays in fetchCustomerFilters or are
     * replaced by FetchFilterMenu's result, and the popup's item click listener indexes them by
     * list position.
     */
    ArrayList<TicketFilter> mTicketFilters = new ArrayList<>();
    /**
     * Created at field initialisation so that onDestroy has a task to cancel even before
     * fetchFilterMenuMethod replaces it.
     */
    FetchFilterMenu fetchFilterMenu = new FetchFilterMenu();

    @Override
    public void onResume() {
        super.onResume();
    }

    boolean fromSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window transitions need API 21. The list slides in from the end edge and leaves toward
        // the start edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            Slide slideExit = new Slide();
            slide.setSlideEdge(Gravity.END);
            slideExit.setSlideEdge(Gravity.START);
            getWindow().setEnterTransition(slide);
            getWindow().setExitTransition(slideExit);
        }
        context = this;
        networkAvailability = new NetworkAvailability(context);
        setContentView(R.layout.activity_tickets);
        networkAvailability = new NetworkAvailability(context);

        ButterKnife.bind(this);
        sharedPrefUtil = new SharedPrefUtil(this);
        // Constants.userType is static and shared across screens. When it is null it is reloaded
        // from preferences, so the equals and equalsIgnoreCase calls on it below have a value.
        if (Constants.userType == null)
            Constants.userType = sharedPrefUtil.getString("USERTYPE", "");
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromSearch = getIntent().getExtras().getBoolean("fromSearch", false);
        }
        // Must run before setSupportActionBar, because it assigns the toolbar field that call
        // receives.
        initializeViews();
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Tickets List");

        if (getIntent() != null) {
            // Search mode hides the status filter bar and reads every search criterion from the
            // extras; the STATUS extra is read as a Serializable list.
            if (fromSearch) {
                filterToolBar.setVisibility(View.GONE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                setTitle("Search Results");
                mKeyword = getIntent().getExtras().getString("searchKeyword");
                mStatus = (ArrayList<Object>) getIntent().getExtras().getSerializable(Constants.STATUS);
                mFromDate = getIntent().getExtras().getString("createdFromDate");
                mToDate = getIntent().getExtras().getString("createdToDate");
                mCreatedBy = getIntent().getExtras().getString("createdBy");
                mIsIncident = getIntent().getBooleanExtra("Is_Incident", true);
            } else {
                // Normal mode: the subtitle names the ticket type. Group, filter code and customer
                // come from optional extras and keep their defaults when absent.
                mIsIncident = getIntent().getBooleanExtra("Is_Incident", true);
                if (mIsIncident) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Objects.requireNonNull(getSupportActionBar()).setSubtitle("Incidents");
                    }

                } else {
                    toolbar.setSubtitle("Requests");
                }
                if (getIntent().getStringExtra("groupId") != null) {
                    mGroupId = getIntent().getStringExtra("groupId");
                }
                if (getIntent().getStringExtra("FILTER_CODE") != null) {
                    mFilterCode = getIntent().getStringExtra("FILTER_CODE");
                }
                // A customer name or a group name, when present, becomes the title. If both are
                // present the group name wins because it is set last.
                if (getIntent().getStringExtra("customer_id") != null) {
                    mCustomerId = getIntent().getStringExtra("customer_id");
                    if (getIntent().getStringExtra("customer_name") != null)
                        mCustomerName = getIntent().getStringExtra("customer_name");
                    setTitle(mCustomerName);
                }
                if (getIntent().getStringExtra("groupName") != null) {
                    mGroupName = getIntent().getStringExtra("groupName");
                    setTitle(mGroupName);
                }
            }


        }
        // Values saved with the instance state override the user type, group and customer read
        // from the intent.
        if (savedInstanceState != null) {
            Constants.userType = savedInstanceState.getString("USERTYPE", Constants.userType);
            mGroupId = savedInstanceState.getString("groupId", mGroupId);
            mCustomerId = savedInstanceState.getString("customer_id", mCustomerId);
        }
        // CUS and TAM users get their status filters from string arrays and default to
        // openTicketsForCSP. Other user types fetch the filter list from the server once a token
        // arrives, or see the no-network notice when offline.
        if (Constants.userType.equalsIgnoreCase("CUS") || Constants.userType.equals("TAM")) {
            if (mFilterCode.equals(""))
                mFilterCode = "openTicketsForCSP";

            fetchCustomerFilters();
        } else {
            if (!networkAvailability.isNetworkAvailable()) {
                networkAvailability.displayNoNetwork();
            } else {
                NetworkManager.getInstance().fetchToken(this, this::fetchFilterMenuMethod);
            }
        }
        // The add button opens the incident-or-request chooser. It is hidden in search mode.
        fab = (FloatingActionButton) findViewById(R.id.add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();
            }
        });
        // The first load is page "0" with isPage false, so its task shows the blocking progress
        // dialog and refreshList builds a new adapter.
        if (!fromSearch) {
            fab.show();
            onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
        } else {
            fab.hide();
            onFetchSearchTickets(mKeyword, mStatus, mFromDate, mToDate, mCreatedBy, "0", false, mIsIncident);
        }
    }

    /**
     * Token callback that starts a fresh FetchFilterMenu and stores it in the field. The token
     * values passed in are not read here.
     */
    private void fetchFilterMenuMethod(String accessToken, String idToken, AuthorizationException ex) {
        fetchFilterMenu = new FetchFilterMenu();
        fetchFilterMenu.execute();
    }

    private void initializeViews() {
        // Vertical linear list. The divider decoration is built but never added to the
        // RecyclerView.
        mTicketsListView = (RecyclerView) findViewById(R.id.tickets_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mTicketsListView.setLayoutManager(linearLayoutManager);
        mTicketsListView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());

        // loadMoreItems requests the next page only when one exists. With currentpage "0" and
        // pageCount "3", 0 + 2 <= 3 holds and page "1" is requested. With currentpage "2", 4 <= 3
        // fails and nothing is loaded.
        mTicketsListView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (Integer.parseInt(currentpage) + 2 <= Integer.parseInt(pageCount)) {
                    String count = String.valueOf(Integer.parseInt(currentpage) + 1);
                    if (networkAvailability.isNetworkAvailable()) {
                        mNetworkAvailability = true;
                        // Only one page request at a time; the flag stays false until that
                        // request's onPostExecute runs. Search mode pages through the search,
                        // otherwise through the filtered list.
                        if (mScrollFlag) {
                            if (fromSearch) {
                                mScrollFlag = false;
                                onFetchSearchTickets(mKeyword, mStatus, mFromDate, mToDate, mCreatedBy, count, true, mIsIncident);
                            } else {
                                mScrollFlag = false;
                                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, count, true);
                            }
                        }
                    } else {
                        // While offline the notice shows once, and again only after a scroll has
                        // found the network available in between.
                        if (mNetworkAvailability) {
                            mNetworkAvailability = false;
                            networkAvailability.displayNoNetwork();
                        }
                    }

                }

            }
        });
        mNoDataFound = (TextView) findViewById(R.id.no_data);
        filterToolBar = (Toolbar) findViewById(R.id.filter_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * Tickets List UI
     *
     * @param mTickets ticket list
     */
    public void refreshList(ArrayList<Ticket> mTickets) {
        // A null list skips paging and adapter updates and only refreshes the header label and
        // count.
        if (mTickets != null) {
            if (mTickets.size() > 0) {
                mNoDataFound.setVisibility(View.GONE);
                mTicketsListView.setVisibility(View.VISIBLE);
                // Paging metadata rides on the last ticket of the page. When its pageCount or
                // totalElements is null, the previous paging values stay in place.
                if (mTickets.get(mTickets.size() - 1).getPageCount() != null && mTickets.get(mTickets.size() - 1).getTotalElements() != null) {
                    pageCount = mTickets.get(mTickets.size() - 1).getPageCount();
                    currentpage = mTickets.get(mTickets.size() - 1).getCurrentPage();
                    totalElements = mTickets.get(mTickets.size() - 1).getTotalElements();
                }
            } else if (isPage && mTicketListAdapter != null) {
                // A further page with no tickets leaves the list already shown as it is.
                return;
            } else {
                // An empty first page, or an empty page with no adapter yet, shows the no-data
                // view and a count of zero.
                totalElements = "0";
                mNoDataFound.setVisibility(View.VISIBLE);
                mTicketsListView.setVisibility(View.INVISIBLE);
            }
            // A non-zero currentpage means a further page: the loading footer is replaced by the
            // new rows and added back while pages remain. For example, currentpage 1 of pageCount
            // 3 gets a footer, and currentpage 2 does not.
            if (Integer.parseInt(currentpage) != 0 && mTicketListAdapter != null) {
                mTicketListAdapter.removeLoadingFooter();
                mTicketListAdapter.addAll(mTickets);

                if (Integer.parseInt(currentpage) + 1 < Integer.parseInt(pageCount)) {
                    mTicketListAdapter.addLoadingFooter();
                }
            } else {
                // Page 0, or no adapter yet: a new adapter replaces the whole list, and it gets
                // the current customer id.
                mTicketListAdapter = new TicketListAdapter(this, mTickets, mCustomerId);
                mTicketsListView.setAdapter(mTicketListAdapter);
                if (Integer.parseInt(currentpage) + 1 < Integer.parseInt(pageCount)) {
                    mTicketListAdapter.addLoadingFooter();
                }
            }
            mFilterCount = mTickets.size();
        }

        // Derives the header label from the filter code. The same codes give different labels for
        // CUS and TAM users. A code not matched here keeps the previous name, such as one set from
        // the popup's list rows or from the filter screen.
        if (mFilterCode.equalsIgnoreCase("open") || mFilterCode.equalsIgnoreCase("openTicketsForCSP")) {
            name = "Open";

        } else if (mFilterCode.equalsIgnoreCase("reopen") || mFilterCode.equals("inProgressForCSP")) {
            if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                name = "In Progress";

            } else {
                name = "Reopened";

            }
        } else if (mFilterCode.equalsIgnoreCase("assigned") || mFilterCode.equals("resolvedForCSP")) {
            if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                name = "Resolved";
            } else {
                name = "Assigned";

            }
        } else if (mFilterCode.equalsIgnoreCase("pwu") || mFilterCode.equalsIgnoreCase("pendingWithCustomerForCSP")) {
            name = "Pending with Customer";

        }
        // totalElements is the server's total for the query, not the number of rows loaded so far.
        if (totalElements != null) {
            ticketsCount.setText("(" + totalElements + ")");
        }
        if (!name.equalsIgnoreCase("")) {
            statusText.setText(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter screen result. A FILTER_CODE of "reset", or no code at all, returns to the
        // default open filter for the user type and clears mIsFilteredList. Any other code is
        // applied, with FILTER_NAME as the label unless that name is "reset". In every case the
        // list reloads from page 0.
        if (requestCode == FILTER_REQUEST_CODE && data != null) {
            if (data.getStringExtra("FILTER_CODE") != null) {
                mFilterCode = data.getStringExtra("FILTER_CODE");
                String value = data.getStringExtra("FILTER_NAME");
                if (value != null && !value.equalsIgnoreCase("reset")) {
                    name = value;
                }
                mIsFilteredList = true;
                if (mFilterCode.equalsIgnoreCase("reset")) {
                    if (Constants.userType.equalsIgnoreCase("CUS") || Constants.userType.equals("TAM")) {
                        mFilterCode = "openTicketsForCSP";
                        name = "Open";
                    } else {
                        mFilterCode = "open";
                        name = "Opened";
                    }

                    mIsFilteredList = false;

                }
            } else {
                if (Constants.userType.equalsIgnoreCase("CUS") || Constants.userType.equals("TAM")) {
                    mFilterCode = "openTicketsForCSP";
                    name = "Open";
                } else {
                    mFilterCode = "open";
                    name = "Opened";
                }
                mIsFilteredList = false;
            }
            onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
        }
        // Customer screen result. A returned customer id and name replace the current ones. No id
        // resets the customer to "0" and leaves mCustomerName unchanged. The list then reloads
        // from page 0.
        if (requestCode == FILTER_REQUEST_CODE_CUSTOMER && data != null) {
            if (data.getStringExtra("customer_id") != null) {
                mCustomerId = data.getStringExtra("customer_id");
                mCustomerName = data.getStringExtra("customer_name");
            } else {
                mCustomerId = "0";
            }
            onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
        }
        // After creating an incident, a returned TICKET_ID opens that ticket's detail screen as an
        // incident. A result with no data intent, such as a cancelled screen, reloads the list
        // instead.
        if (requestCode == INCIDENT_CODE) {
            if (data != null) {
                if (data.getStringExtra("TICKET_ID") != null) {
                    String ticketId = data.getStringExtra("TICKET_ID");
                    Intent intent = new Intent(TicketsActivity.this, TicketDetailActivity.class);
                    intent.putExtra("TICKET_ID", ticketId);
                    intent.putExtra("Is_Incident", true);
                    intent.putExtra("customer_id", mCustomerId);
                    startActivity(intent);
                }
            } else {
                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
            }

        }

        // Same handling for a created request, except that the detail screen is opened with
        // Is_Incident false.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                if (data.getStringExtra("TICKET_ID") != null) {
                    String ticketId = data.getStringExtra("TICKET_ID");
                    Intent intent = new Intent(TicketsActivity.this, TicketDetailActivity.class);
                    intent.putExtra("TICKET_ID", ticketId);
                    intent.putExtra("Is_Incident", false);
                    intent.putExtra("customer_id", mCustomerId);
                    startActivity(intent);
                }
            } else {
                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Only the toolbar id is handled; any other view does nothing.
        switch (v.getId()) {

            case R.id.toolbar:
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        showMoreFilterDialog();
                    }
                } else {
                    showMoreFilterDialog();
                }
                break;
        }
    }

    /**
     * filter list
     */
    void fetchCustomerFilters() {
        // names and values are parallel string arrays, paired by index into TicketFilter entries
        // with the display name as value and the code as key. Each pair of resources must keep the
        // same length and order.
        String[] names;
        String[] values;
        if (mIsIncident) {
            names = getResources().getStringArray(R.array.customer_filters_incidents);
            values = getResources().getStringArray(R.array.customer_filters_code_incidents);
        } else {
            names = getResources().getStringArray(R.array.customer_filters_request);
            values = getResources().getStringArray(R.array.customer_filters_code_request);
            // Without the isApprover preference the two approval entries are removed from both
            // lists by content. Index pairing stays aligned when each removed name sits at the
            // same index as its code.
            if (!sharedPrefUtil.getBoolean("isApprover")) {
                List<String> namesList = new ArrayList<>(Arrays.asList(names));
                List<String> valuesList = new ArrayList<>(Arrays.asList(values));
                namesList.remove("Waiting For Approval");
                valuesList.remove("waitingforapproval");
                namesList.remove("Approved/Rejected Tickets");
                valuesList.remove("approvedOrRejected");
                names = namesList.toArray(new String[0]);
                values = valuesList.toArray(new String[0]);
            }
        }

        // Appends to mTicketFilters without clearing it first.
        for (int i = 0; i < names.length; i++) {
            TicketFilter ticketFilter = new TicketFilter();
            ticketFilter.setValue(names[i]);
            ticketFilter.setKey(values[i]);
            mTicketFilters.add(ticketFilter);
        }
    }

    /**
     * Builds a new popup from filter_layout on every call. The four fixed status rows and the list
     * rows each set mFilterCode, reload page 0 and dismiss the popup.
     */
    private void showMoreFilterDialog() {
        View popupView = null;

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.filter_layout, new LinearLayout(context), false);
        }
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (popupView != null) {
            mOpenText = popupView.findViewById(R.id.open_text);
            mReopenText = popupView.findViewById(R.id.reopen_text);
            mAssignedText = popupView.findViewById(R.id.assigned_text);
            mPendingText = popupView.findViewById(R.id.pending_text);
            closeFilters = popupView.findViewById(R.id.close_filters);
            mFilterList = popupView.findViewById(R.id.filter_more);
        }
        // The adapter receives the current filter code along with the entries.
        TicketFilterAdapter ticketFilterAdapter = new TicketFilterAdapter(mTicketFilters, this, mFilterCode);
        mFilterList.setAdapter(ticketFilterAdapter);

        // For CUS and TAM users the second and third fixed rows read In Progress and Resolved,
        // matching the codes their click handlers set below.
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            mReopenText.setText(getResources().getString(R.string.InProgress));
            mAssignedText.setText(getResources().getString(R.string.Resolved));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10);
        }

        popupWindow.showAsDropDown(statusText);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Each fixed row sets a user-type-specific code. For example, Open gives openTicketsForCSP
        // for CUS and TAM users and "open" for the others.
        mOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                    mFilterCode = "openTicketsForCSP";
                } else {
                    mFilterCode = "open";
                }
                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
                popupWindow.dismiss();
            }
        });
        mReopenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                    mFilterCode = "inProgressForCSP";
                } else {
                    mFilterCode = "reopen";
                }
                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
                popupWindow.dismiss();
            }
        });
        mAssignedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                    mFilterCode = "resolvedForCSP";
                } else {
                    mFilterCode = "assigned";
                }
                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
                popupWindow.dismiss();
            }
        });
        mPendingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                    mFilterCode = "pendingWithCustomerForCSP";
                } else {
                    mFilterCode = "pwu";
                }
                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
                popupWindow.dismiss();
            }
        });
        mFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The grouppwu list entry maps to the plain pwu code. Every other entry uses its
                // key as the filter code, and its display value becomes the header name.
                if (mTicketFilters.get(position).getKey().equalsIgnoreCase("grouppwu")) {
                    mFilterCode = "pwu";
                } else {
                    mFilterCode = mTicketFilters.get(position).getKey();
                }
                name = mTicketFilters.get(position).getValue();
                onFetchingTicketList(mFilterCode, mCustomerId, mGroupId, "0", false);
                popupWindow.dismiss();
            }
        });

        closeFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Fetch Ticket List
     *
     * @param mfilterCode filterCode
     * @param mCustomerId customerId
     * @param mGroupId    groupId
     */
    public void onFetchingTicketList(String mfilterCode, String mCustomerId, String mGroupId, String page, boolean isPage) {
        // When online, the criteria are stored in fields because the token callback receives only
        // token values; onFetchingTicketListMethod reads them back to build the task. The
        // assignments also make them the current criteria for later reloads and scrolling.
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            this.mfilterCode = mfilterCode;
            this.mCustomerId = mCustomerId;
            this.mGroupId = mGroupId;
            this.mPage = page;
            this.isPage = isPage;
            NetworkManager.getInstance().fetchToken(this, this::onFetchingTicketListMethod);
        }
    }

    /**
     * Token callback that builds the task from the fields set just before the token request. The
     * task keeps its own copies, so later field changes do not alter it.
     */
    private void onFetchingTicketListMethod(String accessToken, String idToken, AuthorizationException ex) {
        fetchTicketList = new FetchTicketList(mfilterCode, mCustomerId, mGroupId, mPage, isPage);
        fetchTicketList.execute();
    }

    /**
     * Search counterpart of onFetchingTicketList. It stores every search criterion, including the
     * ticket type, so scrolling can ask for later pages of the same search.
     */
    public void onFetchSearchTickets(String keyword, ArrayList<Object> status, String createdFromDate, String createdToDate, String createdBy, String page, boolean pagenation, boolean isIncident) {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            this.mKeyword = keyword;
            this.mStatus = status;
            this.mFromDate = createdFromDate;
            this.mToDate = createdToDate;
            this.mCreatedBy = createdBy;
            this.mPage = page;
            this.isPage = pagenation;
            mIsIncident = isIncident;
            NetworkManager.getInstance().fetchToken(this, this::onFetchSearchTicketsMethod);

        }
    }

    /**
     * Token callback for search, built from the fields set in onFetchSearchTickets.
     */
    private void onFetchSearchTicketsMethod(String accessToken, String idToken, AuthorizationException ex) {
        fetchSearchTickets = new FetchSearchTickets(mKeyword, mStatus, mFromDate, mToDate, mCreatedBy, mPage, isPage, mIsIncident);
        fetchSearchTickets.execute();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tickets_menu, menu);
        // The filter and customer screens answer through onActivityResult; search results have none.
        inflater.inflate(R.menu.ticket_filters_menu, menu);
        // In search mode the filter group is hidden, along with the refresh and search items.
        menu.setGroupVisible(R.id.filters_group, !fromSearch);
        if (fromSearch) {
            MenuItem item1 = menu.findItem(R.id.refresh_menu);
            item1.setVisible(false);
            MenuItem item = menu.findItem(R.id.search_ticket_menu);
            item.setVisible(false);
        } else {
            MenuItem item1 = menu.findItem(R.id.refresh_menu);
            item1.setVisible(true);
            MenuItem item = menu.findItem(R.id.search_ticket_menu);
            item.setVisible(true);
        }
        return true;
    }

    /**
     * Restarts the screen with the same intent, so its extras and filters are kept, and then
     * resets the CacheHelper cache.
     */
    private void refresh() {
        finish();
        startActivity(getIntent());
        CacheHelper.getInstance().resetCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.refresh_menu:
                refresh();
                break;
            case R.id.search_ticket_menu:
                startActivity(new Intent(this, AdvancedSearchActivity.class));
                break;
            // The filter screen receives the current code and the ticket type as text. The
            // customer screen receives the current customer id and name. Both answer through
            // onActivityResult.
            case R.id.filter_menu:
                startActivityForResult(new Intent(this, FilterActivity.class).putExtra("FILTER_CODE", mFilterCode)
                        .putExtra("TICKET_TYPE", mIsIncident ? "Incident" : "Service Request"), FILTER_REQUEST_CODE);
                break;
            case R.id.filter_by_customer_menu:
                startActivityForResult(new Intent(this, FilterByNameActivity.class).putExtra("customer_id", mCustomerId)
                        .putExtra("customer_name", mCustomerName), FILTER_REQUEST_CODE_CUSTOMER);
                break;
            // The home arrow acts like the back button and consumes the event.
            case android.R.id.home:
                onBackPressed();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog preselects Incident at position 0. OK picks the add screen by user type, passes
     * the current customer id, and starts it for a result with INCIDENT_CODE or REQUEST_CODE.
     */
    void showCreateDialog() {
        final CharSequence[] items = {"Incident", "Request"};
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setSingleChoiceItems(items, 0, null)
                .setTitle("Create A Ticket")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The choice listener is null, so the selection is read from the dialog's
                        // own list when OK is pressed.
                        int selectedPosition = ((androidx.appcompat.app.AlertDialog) dialog)
                                .getListView().getCheckedItemPosition();
                        Intent intent;
                        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
                            intent = new Intent(TicketsActivity.this, AddTicketCustomerActivity.class);
                        } else {
                            intent = new Intent(TicketsActivity.this, AddTicketActivity.class);
                        }
                        intent.putExtra("customer_id", mCustomerId);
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
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Loads one page of tickets through CacheHelper on a background thread. Filter, customer,
     * group and page are fixed at construction. mIsIncident and Constants.userType are read from
     * the activity when doInBackground runs.
     */
    private class FetchTicketList extends AsyncTask<Void, Void, ArrayList<Ticket>> {
        String filterCode, customerID, groupId;
        private final String page;
        ProgressDialog progressDialog;
        boolean isPage;

        private FetchTicketList(String filterCode, String customerID, String groupId, String page, boolean isPage) {
            this.customerID = customerID;
            this.groupId = groupId;
            this.filterCode = filterCode;
            this.page = page;
            this.isPage = isPage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page blocks the screen with a dialog. Further pages rely on the
            // adapter's loading footer, so progressDialog is null for them.
            if (!isPage) {
                progressDialog = new ProgressDialog(TicketsActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
        }

        @Override
        protected ArrayList<Ticket> doInBackground(Void... voids) {
            // The stored username is passed along with the user type; it is null when the
            // preference is absent.
            SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(TicketsActivity.this);
            String username = sharedPrefUtil.getString("USERNAME", null);
            return CacheHelper.getInstance().fetchTicketList(false, TicketsActivity.this, filterCode, customerID, groupId, mIsIncident, page, Constants.userType, username, isPage);
        }


        @Override
        protected void onPostExecute(ArrayList<Ticket> mTickets) {
            super.onPostExecute(mTickets);
            // isDestroyed needs API 17, so older devices check isFinishing instead. Either way a
            // result that arrives after the screen closes is dropped before any view is touched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing()) {
                    return;
                }
            } else {
                if (isDestroyed()) {
                    return;
                }
            }
            if (!isPage) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Splits the tickets by type name. Only a name equal to "Incident", ignoring case,
            // counts as an incident; tickets with a null type go to the request list. Only the
            // list matching mIsIncident is shown.
            ArrayList<Ticket> incidentList = new ArrayList<>();
            ArrayList<Ticket> sRList = new ArrayList<>();
            if (mTickets != null) {
                for (Ticket ticket : mTickets) {
                    if (ticket.getTicketTypeName() != null && ticket.getTicketTypeName().equalsIgnoreCase("Incident")) {
                        incidentList.add(ticket);
                    } else {
                        sRList.add(ticket);
                    }
                }
            }
            if (mIsIncident) {
                refreshList(incidentList);
            } else {
                refreshList(sRList);
            }
            // Re-enables scrolling to start the next page load.
            mScrollFlag = true;
        }
    }


    /**
     * Fetches every filter definition through CacheHelper behind a blocking progress dialog, then
     * keeps those whose uri_url names the current ticket type.
     */
    private class FetchFilterMenu extends AsyncTask<Void, Void, ArrayList<TicketFilter>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TicketsActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ArrayList<TicketFilter> doInBackground(Void... voids) {

            return CacheHelper.getInstance().fetchFilters(false, TicketsActivity.this);
        }


        @Override
        protected void onPostExecute(ArrayList<TicketFilter> mTickets) {
            super.onPostExecute(mTickets);
            String name = "";
            if (mIsIncident) {
                name = "Incident";
            } else {
                name = "Service Request";
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clears first so the fetched entries replace any earlier ones. A null result leaves
            // the list empty.
            mTicketFilters.clear();
            if (mTickets != null) {
                for (TicketFilter ticket : mTickets) {
                    // Keeps entries whose uri_url equals "Incident" or "Service Request" (ignoring
                    // case) to match mIsIncident, and whose key is neither null nor the text
                    // "null".
                    if (ticket.getUri_url().equalsIgnoreCase(name)) {
                        if (ticket.getKey() != null && !ticket.getKey().equalsIgnoreCase("null")) {
                            mTicketFilters.add(ticket);
                        }
                    }
                }
            }
        }
    }

    FetchTicketList fetchTicketList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fetchTicketList != null) {
            fetchTicketList.cancel(true);
        }
        if (fetchFilterMenu != null)
            fetchFilterMenu.cancel(true);
    }

    FetchSearchTickets fetchSearchTickets;

    /**
     * Runs one page of an advanced search through NetworkManager with criteria captured at
     * construction. Unlike FetchTicketList, it does not split the results by type; the type is
     * sent with the request instead.
     */
    private class FetchSearchTickets extends AsyncTask<Void, Void, ArrayList<Ticket>> {
        ArrayList<Object> status;
        private final String keyword;
        private final String createdBy;
        private final String fromDate;
        private final String toDate;
        private final String page;
        ProgressDialog progressDialog;
        boolean isPage;
        boolean isIncident;

        private FetchSearchTickets(String keyword, ArrayList<Object> status, String fromDate, String toDate, String createdBy, String page, Boolean pageNation, Boolean isIncident) {
            this.createdBy = createdBy;
            this.keyword = keyword;
            this.status = status;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.page = page;
            this.isPage = pageNation;
            this.isIncident = isIncident;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // As in FetchTicketList, only the first page shows the blocking dialog.
            if (!isPage) {
                progressDialog = new ProgressDialog(TicketsActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
        }

        @Override
        protected ArrayList<Ticket> doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchSearchTicket(TicketsActivity.this, keyword, status, fromDate, toDate, createdBy, page, isIncident);
        }


        @Override
        protected void onPostExecute(ArrayList<Ticket> mTickets) {
            super.onPostExecute(mTickets);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing()) {
                    return;
                }
            } else {
                if (isDestroyed()) {
                    return;
                }
            }
            if (!isPage) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            ArrayList<Ticket> arrayList = new ArrayList<>();

            // A null result becomes an empty list. refreshList then shows the no-data view for a
            // first page, or keeps the rows already shown for a further page.
            if (mTickets != null) {
                arrayList.addAll(mTickets);
            }
            refreshList(arrayList);
            mScrollFlag = true;
        }
    }

}
