/*
 * Fills the five view fields of an approval-level row holder by looking each one up by resource id
 * in the row's item view, and clears them again on unbind. The constructor keeps the holder so
 * that unbind can null those same fields.
 */
package itsm.tata.com.itsm.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class ApprovalLevelAdapter$ApprovalLevelVH_ViewBinding implements Unbinder {
  private ApprovalLevelAdapter.ApprovalLevelVH target;

  @UiThread
  public ApprovalLevelAdapter$ApprovalLevelVH_ViewBinding(ApprovalLevelAdapter.ApprovalLevelVH target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found in source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.approvalLevelGroup = Utils.findRequiredViewAsType(source, R.id.approval_level_group, "field 'approvalLevelGroup'", TextView.class);
    target.approvalLevelStatus = Utils.findRequiredViewAsType(source, R.id.approval_level_status, "field 'approvalLevelStatus'", TextView.class);
    target.approvalLevelUserTime = Utils.findRequiredViewAsType(source, R.id.approval_level_user_time, "field 'approvalLevelUserTime'", TextView.class);
    target.approvalLevelRemarks = Utils.findRequiredViewAsType(source, R.id.approval_level_remarks, "field 'approvalLevelRemarks'", TextView.class);
    target.approvalLevelAction = Utils.findRequiredViewAsType(source, R.id.approval_level_action, "field 'approvalLevelAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalLevelAdapter.ApprovalLevelVH target = this.target;
    // A second unbind call fails here, because the first call already set the stored holder to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call reaches the check
    // above.
    this.target = null;

    target.approvalLevelGroup = null;
    target.approvalLevelStatus = null;
    target.approvalLevelUserTime = null;
    target.approvalLevelRemarks = null;
    target.approvalLevelAction = null;
  }
}
