/*
 * Assigns each bound view field of CustomerRequestListActivity from the views found by id under a
 * root view, by default the window's decor view, and sets them all back to null on unbind.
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

public class CustomerRequestListActivity_ViewBinding implements Unbinder {
  private CustomerRequestListActivity target;

  @UiThread
  public CustomerRequestListActivity_ViewBinding(CustomerRequestListActivity target) {
    // Uses the decor view as the root, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRequestListActivity_ViewBinding(CustomerRequestListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view is
    // not of the expected type.
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", ImageButton.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.ticketsCount = Utils.findRequiredViewAsType(source, R.id.tickets_count, "field 'ticketsCount'", TextView.class);
    target.requestListRecycler = Utils.findRequiredViewAsType(source, R.id.tickets_list, "field 'requestListRecycler'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.filterToolbar = Utils.findRequiredViewAsType(source, R.id.filter_toolbar, "field 'filterToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRequestListActivity target = this.target;
    // Unbinding is allowed once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a later unbind fails right
    // away.
    this.target = null;

    target.filterButton = null;
    target.statusText = null;
    target.ticketsCount = null;
    target.requestListRecycler = null;
    target.noData = null;
    target.add = null;
    target.toolbar = null;
    target.filterToolbar = null;
  }
}
