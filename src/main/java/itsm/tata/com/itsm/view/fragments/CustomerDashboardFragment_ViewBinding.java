/*
 * ButterKnife binding for CustomerDashboardFragment. The constructor looks up the required no_data
 * TextView in the inflated view and assigns it to the fragment. unbind nulls that field, and a
 * second unbind throws.
 */
package itsm.tata.com.itsm.view.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class CustomerDashboardFragment_ViewBinding implements Unbinder {
  private CustomerDashboardFragment target;

  @UiThread
  public CustomerDashboardFragment_ViewBinding(CustomerDashboardFragment target, View source) {
    this.target = target;

    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDashboardFragment target = this.target;
    // Throws on a repeated unbind, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;
  }
}
