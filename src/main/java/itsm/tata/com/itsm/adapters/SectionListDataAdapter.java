/*
 * Binds contact records into card rows of a nested list, showing the full name, email, phone, a
 * role line and a notification icon for each contact. RequesterInfoListAdapter creates one of
 * these for each section it binds and passes that section's contact list in.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.GmsContactVoModel;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<GmsContactVoModel> itemsList;
    Context mContext;

    public SectionListDataAdapter(Context mContext,ArrayList<GmsContactVoModel> itemsList) {
        // The list is kept by reference; a null list is allowed and gives zero rows.
        this.itemsList = itemsList;
        this.mContext = mContext;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The throwaway LinearLayout parent only supplies layout params; the card is not attached
        // to it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, new LinearLayout(mContext), false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder singleItemRowHolder, int i) {

        GmsContactVoModel singleItem = itemsList.get(i);

        // The full name is the first and last name joined by one space, so "Ann" and "Lee" show as
        // "Ann Lee".
        singleItemRowHolder.username.setText(singleItem.getFirstName() + " " + singleItem.getLastName());

        singleItemRowHolder.email.setText(singleItem.getEmailId());

        // Both getContactTypeModel and getRoleModel must return non-null models here; the line
        // shows the contact type name followed directly by the role name.
        singleItemRowHolder.role.setText(singleItem.getContactTypeModel().getName()+ singleItem.getRoleModel().getName());

        singleItemRowHolder.phone.setText(singleItem.getPhone());

        // The alert flag must be non-null. "Y" in any case shows the green icon and "N" the gray
        // one. Any other value clears the image.
        if(singleItem.getIsALertEnabled().equalsIgnoreCase("Y")) {

            singleItemRowHolder.status.setImageResource(R.drawable.email_notification_green);
        }else if(singleItem.getIsALertEnabled().equalsIgnoreCase("N")){

            singleItemRowHolder.status.setImageResource(R.drawable.email_notification_gray);
        }else {

            // Clearing the drawable matters because holders are recycled, so a row with an unknown
            // flag would otherwise keep the icon of the contact it showed before.
            singleItemRowHolder.status.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return (itemsList != null ? itemsList.size() : 0);
    }


    /**
     * Caches the four text views and the status icon once per inflated card.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView username;
        protected TextView phone;
        protected TextView role;
        protected TextView email;
        protected ImageView status;


        public SingleItemRowHolder(View view) {
            super(view);

            this.username = view.findViewById(R.id.username);
            this.phone = view.findViewById(R.id.phone);
            this.role = view.findViewById(R.id.role);
            this.email = view.findViewById(R.id.email);

            this.status = view.findViewById(R.id.status);

        }

    }

}
