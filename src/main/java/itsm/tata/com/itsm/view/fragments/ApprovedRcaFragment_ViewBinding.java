/*
 * Fills the recycler view and empty-state text fields of ApprovedRcaFragment by view id, and
 * clears them in unbind. findRequiredViewAsType throws with the field name when the id is missing
 * or the view has another type. unbind nulls target first, so a second call throws.
 */
package itsm.tata.com.itsm.view.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class ApprovedRcaFragment_ViewBinding implements Unbinder {
    private ApprovedRcaFragment target;

    @UiThread
    public ApprovedRcaFragment_ViewBinding(ApprovedRcaFragment target, View source) {
        this.target = target;

        target.approvedRcaRecyclerView = Utils.findRequiredViewAsType(source, R.id.approved_rca_recycler_view, "field 'approvedRcaRecyclerView'", RecyclerView.class);
        target.noRcaDetails = Utils.findRequiredViewAsType(source, R.id.no_rca_details, "field 'noRcaDetails'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApprovedRcaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.approvedRcaRecyclerView = null;
        target.noRcaDetails = null;
    }
}
