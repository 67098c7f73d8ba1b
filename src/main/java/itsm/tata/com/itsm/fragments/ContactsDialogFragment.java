package itsm.tata.com.itsm.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import itsm.tata.com.itsm.models.Contact;

import java.util.ArrayList;

/**
 * Picks the contact (isCC false) or the CC list (isCC true) of a new ticket for one customer.
 * ContactAdapter reports each choice through setContact / addCCList; Done hands it to the host.
 * Its views are bound by ContactsDialogFragment_ViewBinding.
 */
public class ContactsDialogFragment extends DialogFragment {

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
    private boolean isCC;
    private Contact selectedContact;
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        contactsListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    public void setContact(Contact contact) {
        selectedContact = contact;
    }

    public void addCCList(ArrayList<String> ccList) {
        this.ccList = ccList;
    }

    @OnClick({R.id.include_external, R.id.contacts_search_button, R.id.contacts_done, R.id.contacts_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contacts_done:
                // The host's setContact reads the contact, so Done without one hands nothing back.
                if (isCC) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void setContact(Contact contact);

        void setCcList(ArrayList<String> ccMailList);
    }
}
