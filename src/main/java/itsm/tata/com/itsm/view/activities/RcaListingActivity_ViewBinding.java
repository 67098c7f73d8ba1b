/*
 * Looks up the tab strip and frame container of an RcaListingActivity inside a view tree and
 * stores them in the activity's fields, then nulls those fields again on unbind. Each lookup
 * requires the view to exist with the expected type.
 */
package itsm.tata.com.itsm.view.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import itsm.tata.com.itsm.R;

public class RcaListingActivity_ViewBinding implements Unbinder {
  private RcaListingActivity target;

  @UiThread
  public RcaListingActivity_ViewBinding(RcaListingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RcaListingActivity_ViewBinding(RcaListingActivity target, View source) {
    this.target = target;

    target.tabId = Utils.findRequiredViewAsType(source, R.id.tab_id, "field 'tabId'", TabLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcaListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabId = null;
    target.frameLayout = null;
  }
}
