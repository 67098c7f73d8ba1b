/*
 * Fills PendingRcaFragment's two view fields from the inflated layout when constructed and sets
 * them back to null in unbind.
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

public class PendingRcaFragment_ViewBinding implements Unbinder {
  private PendingRcaFragment target;

  @UiThread
  public PendingRcaFragment_ViewBinding(PendingRcaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the view is absent.
    target.pendingRcaRecyclerView = Utils.findRequiredViewAsType(source, R.id.pending_rca_recycler_view, "field 'pendingRcaRecyclerView'", RecyclerView.class);
    target.noRcaDetails = Utils.findRequiredViewAsType(source, R.id.no_rca_details, "field 'noRcaDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingRcaFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingRcaRecyclerView = null;
    target.noRcaDetails = null;
  }
}
