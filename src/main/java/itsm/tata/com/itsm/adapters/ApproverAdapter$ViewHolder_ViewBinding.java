/*
 * Fills the five text fields of an approver row holder by looking each one up by resource id in
 * the row's item view, and nulls them again on unbind. The stored holder lets unbind clear the
 * same fields, and it is cleared first so that a second unbind throws.
 */
package itsm.tata.com.itsm.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class ApproverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproverAdapter.ViewHolder target;

  @UiThread
  public ApproverAdapter$ViewHolder_ViewBinding(ApproverAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView. The
    // quoted field name appears in that error.
    target.approverStatus = Utils.findRequiredViewAsType(source, R.id.approver_status, "field 'approverStatus'", TextView.class);
    target.approverTime = Utils.findRequiredViewAsType(source, R.id.approver_time, "field 'approverTime'", TextView.class);
    target.approverName = Utils.findRequiredViewAsType(source, R.id.approver_name, "field 'approverName'", TextView.class);
    target.approverEmail = Utils.findRequiredViewAsType(source, R.id.approver_email, "field 'approverEmail'", TextView.class);
    target.approverReason = Utils.findRequiredViewAsType(source, R.id.approver_reason, "field 'approverReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a repeated unbind call fails the null check above.
    this.target = null;

    target.approverStatus = null;
    target.approverTime = null;
    target.approverName = null;
    target.approverEmail = null;
    target.approverReason = null;
  }
}
