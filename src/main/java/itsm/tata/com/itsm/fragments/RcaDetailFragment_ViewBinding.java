/*
 * Binds the views of an RCA detail screen, found by resource id under a root view, into the fields
 * of a RcaDetailFragment using ButterKnife's helpers. The constructor fills every field and
 * attaches click handlers; unbind later clears them, so the two must be called in that order and
 * unbind only once. Two of the views, the bottom actions toggle and the bottom sheet actions
 * layout, forward clicks to the fragment's single onViewClicked method. The fragment therefore has
 * to tell the clicks apart by the View it receives.
 */
package itsm.tata.com.itsm.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class RcaDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are written here; it is set to null on unbind, which marks the binding
   * as cleared.
   */
  private RcaDetailFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after it has
   * nulled target.bottomActionsToggle.
   */
  private View clickableBottomActionsToggle;

  /**
   * Same role as clickableBottomActionsToggle, for the bottom sheet actions layout.
   */
  private View clickableBottomSheetActions;

  /**
   * Must run on the main thread, with source already holding the inflated layout; any missing id
   * or wrong view type throws here, before the fragment gets a partly filled set of fields.
   */
  @UiThread
  public RcaDetailFragment_ViewBinding(final RcaDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.rcaIncidentNo = Utils.findRequiredViewAsType(source, R.id.rca_incident_no, "field 'rcaIncidentNo'", TextView.class);
    target.rcaCustomerName = Utils.findRequiredViewAsType(source, R.id.rca_customer_name, "field 'rcaCustomerName'", TextView.class);
    target.rcaStatus = Utils.findRequiredViewAsType(source, R.id.rca_status, "field 'rcaStatus'", TextView.class);
    target.rcaPriority = Utils.findRequiredViewAsType(source, R.id.rca_priority, "field 'rcaPriority'", TextView.class);
    target.rcaIncidentTime = Utils.findRequiredViewAsType(source, R.id.rca_incident_time, "field 'rcaIncidentTime'", TextView.class);
    target.rcaAnalyst = Utils.findRequiredViewAsType(source, R.id.rca_analyst, "field 'rcaAnalyst'", TextView.class);
    target.rcaAssignedGroup = Utils.findRequiredViewAsType(source, R.id.rca_assigned_group, "field 'rcaAssignedGroup'", TextView.class);
    target.rcaService = Utils.findRequiredViewAsType(source, R.id.rca_service, "field 'rcaService'", TextView.class);
    target.rcaComittedSla = Utils.findRequiredViewAsType(source, R.id.rca_comitted_sla, "field 'rcaComittedSla'", TextView.class);
    target.rcaSlaViolation = Utils.findRequiredViewAsType(source, R.id.rca_sla_violation, "field 'rcaSlaViolation'", TextView.class);
    target.rcaTicketType = Utils.findRequiredViewAsType(source, R.id.rca_ticket_type, "field 'rcaTicketType'", TextView.class);
    target.rcaServiceAffectedTime = Utils.findRequiredViewAsType(source, R.id.rca_service_affected_time, "field 'rcaServiceAffectedTime'", TextView.class);
    target.rcaResolvedTime = Utils.findRequiredViewAsType(source, R.id.rca_resolved_time, "field 'rcaResolvedTime'", TextView.class);
    // Looked up as a plain View first because the same instance serves both as the typed field and
    // as the click source; its description names the field and the handler so a failure points at
    // either.
    view = Utils.findRequiredView(source, R.id.bottom_actions_toggle, "field 'bottomActionsToggle' and method 'onViewClicked'");
    target.bottomActionsToggle = Utils.castView(view, R.id.bottom_actions_toggle, "field 'bottomActionsToggle'", TextView.class);
    clickableBottomActionsToggle = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before its posted reset
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomNoTools = Utils.findRequiredViewAsType(source, R.id.bottom_no_tools, "field 'bottomNoTools'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_sheet_actions, "field 'bottomSheetActions' and method 'onViewClicked'");
    target.bottomSheetActions = Utils.castView(view, R.id.bottom_sheet_actions, "field 'bottomSheetActions'", LinearLayout.class);
    clickableBottomSheetActions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolsList = Utils.findRequiredViewAsType(source, R.id.tools_list, "field 'toolsList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcaDetailFragment target = this.target;
    // A second call fails fast instead of dereferencing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcaIncidentNo = null;
    target.rcaCustomerName = null;
    target.rcaStatus = null;
    target.rcaPriority = null;
    target.rcaIncidentTime = null;
    target.rcaAnalyst = null;
    target.rcaAssignedGroup = null;
    target.rcaService = null;
    target.rcaComittedSla = null;
    target.rcaSlaViolation = null;
    target.rcaTicketType = null;
    target.rcaServiceAffectedTime = null;
    target.rcaResolvedTime = null;
    target.bottomActionsToggle = null;
    target.bottomNoTools = null;
    target.bottomSheetActions = null;
    target.toolsList = null;

    // Detaching the listeners ends the anonymous classes' hold on the fragment through the
    // captured final target, after which the views keep no link to it.
    clickableBottomActionsToggle.setOnClickListener(null);
    clickableBottomActionsToggle = null;
    clickableBottomSheetActions.setOnClickListener(null);
    clickableBottomSheetActions = null;
  }
}
