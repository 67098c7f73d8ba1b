/*
 * Connects a TicketDetailActivity's views to its fields and sends clicks on three of them to the
 * activity. The constructor finds nine required views under the source view. The audit trail,
 * upload attachment and RCA details views also get debouncing click listeners, and each is kept in
 * a private field so unbind can detach its listener. Unbind nulls the activity's fields, then
 * removes the listeners, and may run only once.
 */
package itsm.tata.com.itsm.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  private TicketDetailActivity target;

  /**
   * Holds the audit-trail view so unbind can remove its listener; the next two view fields do the
   * same for the upload and RCA views.
   */
  private View view2131165313;

  private View view2131165452;

  private View view2131165234;

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the plain view is needed both for the cast and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.audit_trail, "field 'auditTrail' and method 'onViewClicked'");
    target.auditTrail = Utils.castView(view, R.id.audit_trail, "field 'auditTrail'", TextView.class);
    view2131165313 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_attachment, "field 'uploadAttachment' and method 'onViewClicked'");
    target.uploadAttachment = Utils.castView(view, R.id.upload_attachment, "field 'uploadAttachment'", ImageButton.class);
    view2131165452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ticketCategoryLayout = Utils.findRequiredViewAsType(source, R.id.ticket_category_layout, "field 'ticketCategoryLayout'", LinearLayout.class);
    target.activityEndTime = Utils.findRequiredViewAsType(source, R.id.activity_end_time, "field 'activityEndTime'", TextView.class);
    target.activityEndLayout = Utils.findRequiredViewAsType(source, R.id.activity_end_layout, "field 'activityEndLayout'", LinearLayout.class);
    target.bottomNoTools = Utils.findRequiredViewAsType(source, R.id.bottom_no_tools, "field 'bottomNoTools'", TextView.class);
    target.attachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'attachmentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rca_details, "field 'rcaDetails' and method 'onViewClicked'");
    target.rcaDetails = Utils.castView(view, R.id.rca_details, "field 'rcaDetails'", TextView.class);
    view2131165234 = view;
    // Unlike the other two listeners, this one calls the no-argument onViewClicked, so the RCA
    // view goes to a separate overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcaLayout = Utils.findRequiredViewAsType(source, R.id.rca_layout, "field 'rcaLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditTrail = null;
    target.uploadAttachment = null;
    target.ticketCategoryLayout = null;
    target.activityEndTime = null;
    target.activityEndLayout = null;
    target.bottomNoTools = null;
    target.attachmentRecyclerView = null;
    target.rcaDetails = null;
    target.rcaLayout = null;

    // Listeners are removed through these saved references, since the activity's fields were
    // nulled just above.
    view2131165313.setOnClickListener(null);
    view2131165313 = null;
    view2131165452.setOnClickListener(null);
    view2131165452 = null;
    view2131165234.setOnClickListener(null);
    view2131165234 = null;
  }
}
