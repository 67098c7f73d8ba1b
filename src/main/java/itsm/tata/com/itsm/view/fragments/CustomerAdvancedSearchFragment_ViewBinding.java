/*
 * Looks up the nine views of CustomerAdvancedSearchFragment by id and stores them in its
 * package-visible fields; unbind nulls them again. Each lookup throws with the field's name when
 * the layout lacks the id or the view has another type, so the layout must contain every id listed
 * here with a matching widget type.
 */
package itsm.tata.com.itsm.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class CustomerAdvancedSearchFragment_ViewBinding implements Unbinder {
    private CustomerAdvancedSearchFragment target;

    @UiThread
    public CustomerAdvancedSearchFragment_ViewBinding(CustomerAdvancedSearchFragment target, View source) {
        this.target = target;

        // The class passed to each lookup must match the declared type of its field, such as
        // Switch for both ticket-type toggles.
        target.incident = Utils.findRequiredViewAsType(source, R.id.incident, "field 'incident'", Switch.class);
        target.request = Utils.findRequiredViewAsType(source, R.id.request, "field 'request'", Switch.class);
        target.createdDateFrom = Utils.findRequiredViewAsType(source, R.id.created_date_from, "field 'createdDateFrom'", TextView.class);
        target.createdDateTo = Utils.findRequiredViewAsType(source, R.id.created_date_to, "field 'createdDateTo'", TextView.class);
        target.ticketStatus = Utils.findRequiredViewAsType(source, R.id.ticket_status, "field 'ticketStatus'", TextView.class);
        target.ImStatusClear = Utils.findRequiredViewAsType(source, R.id.ImStatusClear, "field 'ImStatusClear'", ImageView.class);
        target.searchTicketButton = Utils.findRequiredViewAsType(source, R.id.search_ticket_button, "field 'searchTicketButton'", Button.class);
        target.sortBy = Utils.findRequiredViewAsType(source, R.id.sort_by, "field 'sortBy'", TextView.class);
        target.ImSortByClear = Utils.findRequiredViewAsType(source, R.id.ImSortByClear, "field 'ImSortByClear'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerAdvancedSearchFragment target = this.target;
        // target is cleared before the fields, so a second unbind reaches this check and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.incident = null;
        target.request = null;
        target.createdDateFrom = null;
        target.createdDateTo = null;
        target.ticketStatus = null;
        target.ImStatusClear = null;
        target.searchTicketButton = null;
        target.sortBy = null;
        target.ImSortByClear = null;
    }
}
