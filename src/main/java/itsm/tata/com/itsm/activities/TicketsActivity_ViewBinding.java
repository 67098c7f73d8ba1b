/*
 * Connects a TicketsActivity's ticket count, status text and filter button to its fields and sends
 * a click on each to its own filter method. The count goes to showFilters2, the status text to
 * showFilters1 and the button to showFilters. The three views are also kept privately so unbind
 * can detach their debouncing listeners after nulling the activity's fields, and a second unbind
 * throws.
 */
package itsm.tata.com.itsm.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class TicketsActivity_ViewBinding implements Unbinder {
  private TicketsActivity target;

  private View view2131165455;

  private View view2131165447;

  private View view2131165378;

  @UiThread
  public TicketsActivity_ViewBinding(TicketsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketsActivity_ViewBinding(final TicketsActivity target, View source) {
    this.target = target;

    View view;
    // Each of the three views is looked up untyped, cast to its field type, saved, then given its
    // listener; a missing view or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.tickets_count, "field 'ticketsCount' and method 'showFilters2'");
    target.ticketsCount = Utils.castView(view, R.id.tickets_count, "field 'ticketsCount'", TextView.class);
    view2131165455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters2();
      }
    });
    view = Utils.findRequiredView(source, R.id.status_text, "field 'statusText' and method 'showFilters1'");
    target.statusText = Utils.castView(view, R.id.status_text, "field 'statusText'", TextView.class);
    view2131165447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters1();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'showFilters'");
    target.filterButton = Utils.castView(view, R.id.filter_button, "field 'filterButton'", ImageButton.class);
    view2131165378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsActivity target = this.target;
    // Nulling target right after this check is what makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketsCount = null;
    target.statusText = null;
    target.filterButton = null;

    // Listeners are detached through the saved views because the activity's fields are already
    // null.
    view2131165455.setOnClickListener(null);
    view2131165455 = null;
    view2131165447.setOnClickListener(null);
    view2131165447 = null;
    view2131165378.setOnClickListener(null);
    view2131165378 = null;
  }
}
