/*
 * Binds the title and description text views and the edit and remove buttons of a resolution row
 * to its holder, and releases them on unbind. The constructor runs once per holder. Unbind clears
 * the target before nulling the fields, so calling it twice throws.
 */
package itsm.tata.com.itsm.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class RcaResolutionAdapter$RcaResolutionVH_ViewBinding implements Unbinder {
  private RcaResolutionAdapter.RcaResolutionVH target;

  @UiThread
  public RcaResolutionAdapter$RcaResolutionVH_ViewBinding(RcaResolutionAdapter.RcaResolutionVH target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes construction throw with the quoted field
    // name, rather than leaving a null field for later binds to trip over.
    target.rcaResolutionDescription = Utils.findRequiredViewAsType(source, R.id.rca_resolution_description, "field 'rcaResolutionDescription'", TextView.class);
    target.rcaResolutionRemove = Utils.findRequiredViewAsType(source, R.id.rca_resolution_remove, "field 'rcaResolutionRemove'", ImageButton.class);
    target.rcaResolutionEdit = Utils.findRequiredViewAsType(source, R.id.rca_resolution_edit, "field 'rcaResolutionEdit'", ImageButton.class);
    target.rcaResolutionTitle = Utils.findRequiredViewAsType(source, R.id.rca_resolution_title, "field 'rcaResolutionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcaResolutionAdapter.RcaResolutionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcaResolutionDescription = null;
    target.rcaResolutionRemove = null;
    target.rcaResolutionEdit = null;
    target.rcaResolutionTitle = null;
  }
}
