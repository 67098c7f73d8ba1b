/*
 * Holds the progress row CustomerTicketListAdapter inflates for its loading footer; it keeps no
 * views or data.
 */
package itsm.tata.com.itsm.view.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class LoadingVH extends RecyclerView.ViewHolder {

    public LoadingVH(View itemView) {
        super(itemView);
    }
}
