/*
 * Lets the user pick contacts for a ContactsDialogFragment in one of two modes set by isCC. With
 * isCC false, one contact is held in selectedContact, and each tap replaces it and is reported
 * through setContact. With isCC true, each tap toggles the row's account id in selectedNames, and
 * the whole list is passed to addCCList. Every tap calls notifyDataSetChanged, so onBindViewHolder
 * redraws the highlight and check mark from that state. Selection state lives only in this adapter
 * instance.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.fragments.ContactsDialogFragment;
import itsm.tata.com.itsm.models.Contact;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    Context context;
    ArrayList<Contact> contacts;
    /**
     * Holds account ids rather than names. The same list instance is handed to the fragment on
     * every change.
     */
    ArrayList<String> selectedNames=new ArrayList<>();
    boolean isCC;
    /**
     * A placeholder until the first tap. A row is highlighted only when this contact's account id
     * is non-null and equals the row's id.
     */
    Contact selectedContact = new Contact();
    ContactsDialogFragment contactsDialogFragment ;
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView contactName;
        ImageView contactSelected;
        RelativeLayout contactLayout;

        ViewHolder(View itemView) {
            super(itemView);
            contactName = itemView.findViewById(R.id.contact_name);
            contactSelected = itemView.findViewById(R.id.contact_selected);
            contactLayout =  itemView.findViewById(R.id.contact_layout);
        }
    }

    public ContactAdapter(Context context, ArrayList<Contact> contacts, boolean isCC, ContactsDialogFragment contactsDialogFragment) {
        this.context = context;
        this.contactsDialogFragment = contactsDialogFragment;
        this.contacts = contacts;
        this.isCC = isCC;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_contact_selection,parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactAdapter.ViewHolder holder, final int position) {
        String first = contacts.get(position).getFirstName();
        String last = contacts.get(position).getLastName();
        contacts.get(position).getAccountId();
        // The name shows only when both parts are present. Example: first "Ana" with a null last
        // name gives "".
        String name = first != null && last != null ? first+" "+last :"";
        holder.contactName.setText(name);
        if(!isCC) {
            if (selectedContact.getAccountId() != null && selectedContact.getAccountId().equals(contacts.get(position).getAccountId())) {
                holder.contactLayout.setBackgroundColor(context.getResources().getColor(R.color.unreadNotification));
                holder.contactSelected.setVisibility(View.VISIBLE);
            } else {
                holder.contactLayout.setBackgroundColor(context.getResources().getColor(R.color.readNotification));
                holder.contactSelected.setVisibility(View.GONE);
            }
        }
        else{
            // In CC mode, any row whose account id is in selectedNames is highlighted, so several
            // rows can be highlighted at once.
            if (selectedNames.contains(contacts.get(position).getAccountId())) {
                holder.contactLayout.setBackgroundColor(context.getResources().getColor(R.color.unreadNotification));
                holder.contactSelected.setVisibility(View.VISIBLE);
            } else {
                holder.contactLayout.setBackgroundColor(context.getResources().getColor(R.color.readNotification));
                holder.contactSelected.setVisibility(View.GONE);
            }
        }

        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode sets the selection and redraws before the fragment receives the
                // chosen contact.
                if(!isCC){
                    selectedContact = contacts.get(position);
                    notifyDataSetChanged();
                    contactsDialogFragment.setContact(selectedContact);
                }
                else{
                    // A tap on an already selected id removes it. Because add runs only when the
                    // id is absent, each id appears at most once.
                    if(selectedNames.contains(contacts.get(position).getAccountId())){
                        selectedNames.remove(contacts.get(position).getAccountId());
                        contactsDialogFragment.addCCList(selectedNames);
                        notifyDataSetChanged();
                    }else{
                        selectedNames.add(contacts.get(position).getAccountId());
                        contactsDialogFragment.addCCList(selectedNames);
                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // contacts must be non-null; unlike the other adapters here, there is no null guard.
        return contacts.size();
    }

}
