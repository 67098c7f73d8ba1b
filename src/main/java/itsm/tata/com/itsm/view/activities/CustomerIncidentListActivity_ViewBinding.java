/*
 * Looks up each view field of CustomerIncidentListActivity by id, assigns it, and clears the
 * fields again in unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws if an id is missing or the view has another type, so the layout
 * must hold all eight ids.
 */
package itsm.tata.com.itsm.view.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import itsm.tata.com.itsm.R;

public class CustomerIncidentListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and is null afterwards.
   */
  private CustomerIncidentListActivity target;

  @UiThread
  public CustomerIncidentListActivity_ViewBinding(CustomerIncidentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerIncidentListActivity_ViewBinding(CustomerIncidentListActivity target, View source) {
    this.target = target;

    target.filterButton = Utils.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", ImageButton.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.ticketsCount = Utils.findRequiredViewAsType(source, R.id.tickets_count, "field 'ticketsCount'", TextView.class);
    target.incidentListRecycler = Utils.findRequiredViewAsType(source, R.id.tickets_list, "field 'incidentListRecycler'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.filterToolbar = Utils.findRequiredViewAsType(source, R.id.filter_toolbar, "field 'filterToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerIncidentListActivity target = this.target;
    // unbind may run only once, and a second call throws because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be released with the activity.
    target.filterButton = null;
    target.statusText = null;
    target.ticketsCount = null;
    target.incidentListRecycler = null;
    target.noData = null;
    target.add = null;
    target.toolbar = null;
    target.filterToolbar = null;
  }
}
