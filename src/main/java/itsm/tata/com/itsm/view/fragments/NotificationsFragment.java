/*
 * Shows a paged list of notifications fetched through NotificationViewModel, lets the user delete
 * one or all of them, and asks the host Dashboard to refresh when a notification broadcast
 * arrives. onCreateView binds the views and calls initialize, which requests page 0 and observes
 * the view model's live data. Each emitted list goes to refreshList, which either builds a new
 * adapter or appends to the current one, and records the page number and page count read from the
 * list's last item. Scrolling near the end calls loadMoreItems, which requests the next page while
 * mScrollFlag keeps one such request in flight. The receiver is registered only between onResume
 * and onPause.
 */
package itsm.tata.com.itsm.view.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import itsm.tata.com.itsm.activities.Dashboard;
import itsm.tata.com.itsm.interfaces.NotificationInterface;
import itsm.tata.com.itsm.models.Notification;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.PaginationScrollListener;
import itsm.tata.com.itsm.view.adapters.NotificationAdapter;
import itsm.tata.com.itsm.viewmodel.NotificationViewModel;

import java.util.List;
import java.util.Objects;

/**
 * {@link NotificationsFragment} Fragment subclass that shows the notifications.
 * The Adapter class used to refresh the listing is {@link NotificationAdapter}
 */

public class NotificationsFragment extends Fragment implements NotificationInterface, NotificationAdapter.InterfaceListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "NotificationsFragment";
    /**
     * True only while receiver is registered, so onPause unregisters once; unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    boolean registerForNotification = false;
    private final ReceiveNotification receiver = new ReceiveNotification();
    /**
     * Cleared when a next-page request is sent and set again when the live data emits, so
     * scrolling cannot send a second request before the first result arrives.
     */
    boolean mScrollFlag = true;
    /**
     * Makes the no-network message show once per offline stretch while scrolling; it goes back to
     * true when the network is seen again.
     */
    boolean mNetworkAvailability = true;
    Context context;
    NetworkAvailability networkAvailability;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.no_notifications)
    TextView noNotifications;
    NotificationViewModel notificationViewModel;
    NotificationAdapter adapter;
    MenuItem clearNotification;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds the flag passed in through refreshFromNavigation.
     */
    private Boolean mDoRefresh = false;
    /**
     * Both paging values are kept as strings as they come from the model items and are parsed with
     * Integer.parseInt at each comparison, so a non-numeric value throws NumberFormatException.
     * Pages are zero-based: "0" is the first page.
     */
    private String pageCount = "0";
    private String currentpage = "0";

    public NotificationsFragment() {

    }


    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2 in the fragment's arguments bundle,
     * which the framework keeps when it re-creates the fragment.
     */
    public static NotificationsFragment newInstance(String param1, String param2) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the context field set in onCreateView, so the view must have been created before
        // onResume. From API 33 a context-registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        IntentFilter filter = new IntentFilter(Constants.BROADCAST_ACTION_RECEIVE_NOTFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registerForNotification = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips unregistering when onResume has not registered the receiver.
        if (registerForNotification) {
            context.unregisterReceiver(receiver);
            registerForNotification = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        // context is the host activity and is used later for receiver registration, adapter
        // creation and view model calls.
        context = getActivity();
        networkAvailability = new NetworkAvailability(context);
        unbinder = ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    /**
     * Initialize the Recycler view with notification listing response from server
     */
    void initialize() {
        // Scoped to the fragment, so the same view model instance is returned across view
        // re-creation while the fragment lives.
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);

        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            // The first page is requested as "0" with false as the last argument; loadMoreItems
            // passes true for later pages.
            notificationViewModel.fetchNotificationsList("0", getActivity(),false);
        }
        // adapter is non-null only when this fragment instance built one before its view was
        // destroyed; reattaching it shows the old rows at once, before the new page 0 result
        // arrives.
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                noNotifications.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
                adapter.CustomInterfaceListener(this);
            } else {
                noNotifications.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
        // Tied to the view's lifecycle, so the observer is dropped with the view and a fresh one
        // is added on the next onCreateView. Resetting mScrollFlag after each emission lets the
        // next page be requested.
        notificationViewModel.getNotificationsLiveData().observe(getViewLifecycleOwner(), new Observer<List<Notification>>() {
            @Override
            public void onChanged(@Nullable List<Notification> notificationList) {
                refreshList(notificationList);
                mScrollFlag = true;

            }
        });


        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            protected void loadMoreItems() { {
                // Fetches only when a later page exists. With currentpage "0" and pageCount "3":
                // 0+2 <= 3, so page "1" is requested; once currentpage is "2", 4 <= 3 fails and no
                // more pages are asked for.
                if ((Integer.parseInt(currentpage) + 2) <= Integer.parseInt(pageCount)) {
                    String page = String.valueOf(Integer.parseInt(currentpage) + 1);
                    if (networkAvailability.isNetworkAvailable()) {
                        mNetworkAvailability = true;
                        if (mScrollFlag) {
                            mScrollFlag = false;
                            notificationViewModel.fetchNotificationsList(page, context,  true );
                        }
                    } else {
                        // Offline: shows the message only on the first failed attempt in a row.
                        if (mNetworkAvailability) {
                            mNetworkAvailability = false;
                            networkAvailability.displayNoNetwork();
                        }
                    }
                }
            }
            }
        });

    }

    /**
     * Method to refresh the recycler view and paging retained feature is implemented in this method
     *
     * @param notificationList
     */
    public void refreshList(List<Notification> notificationList) {
        // A null emission, as set after delete-all, leaves the list and paging state untouched.
        if (notificationList != null) {
            if (notificationList.size() > 0) {
                noNotifications.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Paging data comes from the list's last item; if either its page count or item
                // total is null, the previous currentpage and pageCount are kept.
                if (notificationList.get((notificationList.size() - 1)).getNoOfPages() != null
                        && notificationList.get((notificationList.size() - 1)).getTotalItemList() != null) {
                    pageCount = notificationList.get(notificationList.size() - 1).getNoOfPages();
                    currentpage = notificationList.get(notificationList.size() - 1).getPageNo();

                }
            } else {
                // An empty list shows the empty-state text; currentpage keeps its old value, so
                // the branch below may still append to the existing adapter.
                noNotifications.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // A non-zero page with an adapter appends: the old loading footer is removed, rows
            // added, and a new footer added if more pages remain. Example: currentpage 1,
            // pageCount 3 gives 2 < 3, so a footer; at currentpage 2, 3 < 3 fails and no footer is
            // added. Page 0 or no adapter builds a new one instead.
            if (Integer.parseInt(currentpage) != 0 && adapter != null) {
                adapter.removeLoadingFooter();
                adapter.addAll(notificationList);
                if ((Integer.parseInt(currentpage) + 1) < Integer.parseInt(pageCount))
                    adapter.addLoadingFooter();
            } else {
                adapter = new NotificationAdapter(notificationList, context, this);
                recyclerView.setAdapter(adapter);
                // The options menu is enabled only once an adapter exists, because
                // onCreateOptionsMenu reads adapter.getItemCount().
                setHasOptionsMenu(true);
                if ((Integer.parseInt(currentpage) + 1) < Integer.parseInt(pageCount))
                    adapter.addLoadingFooter();
                // Registers this fragment as the adapter's InterfaceListener.
                adapter.CustomInterfaceListener(this);
            }
        }

    }
    /**
     * Menu to clear all the notifications all the notifications are cleared from UI as well as from the server.
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notifications_menu, menu);
        clearNotification = menu.findItem(R.id.delete_notifications_menu);

        // Delete-all is enabled with a fully opaque icon (alpha 255 of 255) when rows exist,
        // otherwise disabled and dimmed to alpha 64.
        if (adapter.getItemCount() > 0) {
            clearNotification.setEnabled(true);
            clearNotification.getIcon().setAlpha(255);
        } else {
            clearNotification.setEnabled(false);
            clearNotification.getIcon().setAlpha(64);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Final copy so the dialog's inner listener can disable this item after a successful
        // delete.
        final MenuItem finalItem = item;
        switch (item.getItemId()) {

            case R.id.delete_notifications_menu:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Delete All")
                        .setMessage("Are you sure you want to clear all the notifications?")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete
                                notificationViewModel = ViewModelProviders.of(NotificationsFragment.this).get(NotificationViewModel.class);
                                if (!networkAvailability.isNetworkAvailable()) {
                                    networkAvailability.displayNoNetwork();
                                } else {
                                    // A null id is passed for delete-all; onDeleteConform passes a
                                    // single notification id.
                                    notificationViewModel.deleteNotification(context, null);
                                }
                                // This observer is owned by the fragment's view, so it goes
                                // with the view.
                                notificationViewModel.getDeleteResponse().observe(getViewLifecycleOwner(), new Observer<String>() {
                                    @Override
                                    public void onChanged(@Nullable String response) {
                                        if (response == "success") {
                                            // On success: empties the adapter's list, resets
                                            // paging to "0", sets the live data to null so a
                                            // re-created view is not given the old list, detaches
                                            // the adapter, shows the empty text and disables the
                                            // menu item.
                                            adapter.getNotifications().clear();
                                            currentpage = "0";
                                            pageCount = "0";
                                            notificationViewModel.getNotificationsLiveData().setValue(null);
                                            adapter.notifyDataSetChanged();
                                            recyclerView.setAdapter(null);
                                            noNotifications.setVisibility(View.VISIBLE);
                                            finalItem.setEnabled(false);
                                            finalItem.getIcon().setAlpha(64);
                                        }

                                    }
                                });
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // close dialog
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

                break;
            default:
                // Other menu items go to the default handling.
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks the delete-all selection as handled.
        return true;
    }

    /**
     * Forwards the uri to the host activity when one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the host must implement OnFragmentInteractionListener, otherwise attaching
        // fails with a RuntimeException.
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
        // Drops the reference to the host once the fragment is detached.
        mListener = null;
    }

    @Override
    public void refreshFromNavigation(boolean doRefresh) {
        mDoRefresh = doRefresh;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and noNotifications until the next onCreateView binds them
        // again.
        unbinder.unbind();

    }

    @Override
    public void onDeleteConform(Context context, String notificationId, int finalposition) {
        // Returns the same fragment-scoped view model that initialize created.
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);

        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            notificationViewModel.deleteNotification(context, notificationId);
        }
        // Captures the adapter's backing list so the observer removes the row from the same list
        // the adapter shows.
        final List notifications= adapter.getNotifications();
        // This observer is owned by the fragment itself rather than its view, so it stays
        // registered after the view is destroyed.
        notificationViewModel.getDeleteResponse().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                if (response == "success") {
                    // The list entry is removed first, then the adapter is told about the removal
                    // and the shifted range from finalposition onward before a full refresh.
                    notifications.remove(finalposition);
                    adapter.notifyItemRemoved(finalposition);
                    adapter.mItemManger.closeAllItems();
                    adapter.notifyItemRangeChanged(finalposition, notifications.size());
                    adapter.notifyDataSetChanged();
                    // When the last row is removed, shows the empty text and dims the delete-all
                    // item; clearNotification is set in onCreateOptionsMenu, so the menu must have
                    // been created first.
                    if (notifications.size() == 0) {
                        noNotifications.setVisibility(View.VISIBLE);
                        clearNotification.setEnabled(false);
                        clearNotification.getIcon().setAlpha(64);
                    }

                }

            }
        });

    }




    /**
     * Contract the host activity must implement; onAttach checks it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Non-static inner class so onReceive can reach the enclosing fragment's getActivity.
     */
    public class ReceiveNotification extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action becomes an empty string so the equals check below cannot throw.
            String action = intent.getAction() != null ? intent.getAction() : "";
            if (action.equals("itsm.tata.com.itsm.RECEIVE_NOTIFICATION")) {
                // java.util.Objects needs API 19 (KitKat). The host must be a Dashboard, else the
                // cast throws ClassCastException; requireNonNull throws if the fragment has no
                // activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ((Dashboard) Objects.requireNonNull(getActivity())).refresh();
                }
            }
        }
    }



}
