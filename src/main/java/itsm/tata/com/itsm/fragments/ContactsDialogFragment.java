/*
 * Lets the user search one customer's contacts and return either one contact or a CC list to the
 * host activity. newInstance stores the customer id and mode in the arguments, and onCreate reads
 * them back. onCreateView wires the service-type spinner to refill the service spinner, starts
 * FetchServicesTask and runs a first search. Each search copies its filters on the UI thread into
 * a FetchContactsTask, whose result replaces the list and resets the choice. Done hands the stored
 * choice to the host, which onAttach requires to implement OnFragmentInteractionListener.
 */
package itsm.tata.com.itsm.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.ContactAdapter;
import itsm.tata.com.itsm.models.Contact;
import itsm.tata.com.itsm.models.ServiceType;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

/**
 * Picks the contact (isCC false) or the CC list (isCC true) of a new ticket for one customer.
 * Contacts are searched by text, service type, service and whether external users are included;
 * the first row of each spinner means "any". ContactAdapter reports each choice through setContact
 * / addCCList; Done hands it to the host. Its views are bound by ContactsDialogFragment_ViewBinding.
 */
public class ContactsDialogFragment extends DialogFragment {

    /**
     * These keys are shared by newInstance and onCreate; renaming one side would lose the value.
     */
    private static final String ARG_CUSTOMER_ID = "customer_id";
    private static final String ARG_IS_CC = "is_cc";

    @BindView(R.id.contacts_search_edit)
    EditText contactsSearchEdit;
    @BindView(R.id.contacts_service_type)
    Spinner contactsServiceType;
    @BindView(R.id.contacts_service)
    Spinner contactsService;
    @BindView(R.id.include_external)
    CheckBox includeExternal;
    @BindView(R.id.contacts_search_button)
    Button contactsSearchButton;
    @BindView(R.id.contacts_list_recycler)
    RecyclerView contactsListRecycler;
    @BindView(R.id.contacts_done)
    Button contactsDone;
    @BindView(R.id.contacts_cancel)
    Button contactsCancel;

    private Unbinder unbinder;
    private OnFragmentInteractionListener mListener;
    /**
     * Stays false, meaning single-contact mode, when the fragment has no arguments.
     */
    private boolean isCC;
    private String customerId;
    private Context context;
    private NetworkAvailability networkAvailability;
    /**
     * Service-type spinner row p (p > 0) maps to serviceTypes[p - 1], because row 0 is "All
     * service types".
     */
    private ArrayList<ServiceType> serviceTypes = new ArrayList<>();
    /**
     * Parallel to the service spinner's rows: index 0 is null for "All services", so serviceIds[p]
     * is the id of row p.
     */
    private ArrayList<String> serviceIds = new ArrayList<>();
    private Contact selectedContact;
    /**
     * Both selectedContact and ccList are reset each time a new contact list arrives.
     */
    private ArrayList<String> ccList = new ArrayList<>();

    public static ContactsDialogFragment newInstance(String custId, boolean isCC) {
        ContactsDialogFragment fragment = new ContactsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOMER_ID, custId);
        args.putBoolean(ARG_IS_CC, isCC);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isCC = getArguments().getBoolean(ARG_IS_CC);
            customerId = getArguments().getString(ARG_CUSTOMER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        contactsListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        networkAvailability = new NetworkAvailability(getActivity());
        contactsServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Lists the chosen type's services; "All services" (position 0) is no filter.
                ArrayList<String> names = new ArrayList<>();
                names.add("All services");
                serviceIds = new ArrayList<>();
                serviceIds.add(null);
                if (position > 0) {
                    // Ids and names are added in the same pass so the two lists stay aligned. A
                    // type with services {s1: Mail} gives names [All services, Mail] and ids
                    // [null, s1].
                    for (String serviceId : serviceTypes.get(position - 1).getServices().keySet()) {
                        serviceIds.add(serviceId);
                        names.add(serviceTypes.get(position - 1).getServices().get(serviceId));
                    }
                }
                // The service spinner gets a new adapter that lists only the chosen type's
                // services.
                contactsService.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, names));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Services are requested once, here, and only when the network is available.
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), (accessToken, idToken, ex) -> new FetchServicesTask().execute());
        }
        // This first search starts before any service types arrive. Both spinners then report
        // position -1 or 0, which is not greater than 0, so neither filter applies.
        searchContacts();
        return view;
    }

    /**
     * Lists the customer's contacts matching the current search text and filters.
     */
    private void searchContacts() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        // Positions 0 ("any") and -1 (no adapter yet) both mean no filter. For example, type row 2
        // uses serviceTypes[1], and service row 3 uses serviceIds[3].
        int typePosition = contactsServiceType.getSelectedItemPosition();
        int servicePosition = contactsService.getSelectedItemPosition();
        String serviceType = typePosition > 0 ? serviceTypes.get(typePosition - 1).getServiceType() : null;
        String serviceId = servicePosition > 0 ? serviceIds.get(servicePosition) : null;
        // The text and checkbox are read now, not in the token callback, so the search uses the
        // filters as they were when it was asked for.
        String searchText = contactsSearchEdit.getText().toString();
        boolean external = includeExternal.isChecked();
        NetworkManager.getInstance().fetchToken(getActivity(), (accessToken, idToken, ex) ->
                new FetchContactsTask(searchText, external, serviceId, serviceType).execute());
    }

    public void setContact(Contact contact) {
        selectedContact = contact;
    }

    public void addCCList(ArrayList<String> ccList) {
        // Stores the given list itself, so Done sends whatever that list holds at that moment.
        this.ccList = ccList;
    }

    @OnClick({R.id.include_external, R.id.contacts_search_button, R.id.contacts_done, R.id.contacts_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggling the checkbox searches again at once, so the external filter applies without
            // pressing Search.
            case R.id.include_external:
            case R.id.contacts_search_button:
                searchContacts();
                break;
            case R.id.contacts_done:
                // The host's setContact reads the contact, so Done without one hands nothing back.
                if (isCC) {
                    // In CC mode the list is sent even when it is empty.
                    mListener.setCcList(ccList);
                } else if (selectedContact != null) {
                    mListener.setContact(selectedContact);
                }
                dismiss();
                break;
            case R.id.contacts_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the tasks, which use it in the background and after the view may
        // be gone.
        this.context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // The check runs at attach time, so a host without the interface fails at once rather
            // than at Done.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound fields to null; the tasks' null checks on the views
        // depend on that.
        unbinder.unbind();
    }

    private class FetchServicesTask extends AsyncTask<Void, Void, ArrayList<ServiceType>> {
        @Override
        protected ArrayList<ServiceType> doInBackground(Void... voids) {
            return NetworkManager.getInstance().fetchServices(context, customerId);
        }

        @Override
        protected void onPostExecute(ArrayList<ServiceType> types) {
            super.onPostExecute(types);
            // The dialog may have been closed meanwhile.
            if (types == null || contactsServiceType == null)
                return;
            serviceTypes = types;
            ArrayList<String> names = new ArrayList<>();
            // This row 0 is why positions elsewhere are offset by one into serviceTypes.
            names.add("All service types");
            for (ServiceType type : types)
                names.add(type.getServiceType());
            contactsServiceType.setAdapter(new ArrayAdapter<>(context, R.layout.simple_spinner_item, names));
        }
    }

    private class FetchContactsTask extends AsyncTask<Void, Void, ArrayList<Contact>> {
        String searchText, serviceId, serviceType;
        boolean external;

        FetchContactsTask(String searchText, boolean external, String serviceId, String serviceType) {
            this.searchText = searchText;
            this.external = external;
            this.serviceId = serviceId;
            this.serviceType = serviceType;
        }

        @Override
        protected ArrayList<Contact> doInBackground(Void... voids) {
            // Uses the filters captured when the search began, not the current view state.
            return NetworkManager.getInstance().getContacts(context, customerId, external, searchText, serviceId, serviceType);
        }

        @Override
        protected void onPostExecute(ArrayList<Contact> contacts) {
            super.onPostExecute(contacts);
            if (contacts == null || contactsListRecycler == null)
                return;
            // A new list starts a new choice, as the adapter keeps the rows it highlights.
            selectedContact = null;
            ccList = new ArrayList<>();
            // Each result gets a new adapter, which starts with no rows highlighted.
            contactsListRecycler.setAdapter(new ContactAdapter(context, contacts, isCC, ContactsDialogFragment.this));
        }
    }

    /**
     * The host activity implements this; setContact and setCcList receive what Done hands back.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void setContact(Contact contact);

        void setCcList(ArrayList<String> ccMailList);
    }
}
