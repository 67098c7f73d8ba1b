/*
 * Fills the three view fields of an AttachmentVH from its row view by resource id, and clears them
 * again on unbind; the constructor must run before unbind, and unbind works only once for each
 * binding.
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

public class AttachmentListAdapter$AttachmentVH_ViewBinding implements Unbinder {
  private AttachmentListAdapter.AttachmentVH target;

  @UiThread
  public AttachmentListAdapter$AttachmentVH_ViewBinding(AttachmentListAdapter.AttachmentVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // type, so the layout must hold all three views.
    target.attachmentName = Utils.findRequiredViewAsType(source, R.id.attachment_name, "field 'attachmentName'", TextView.class);
    target.attachmentRemove = Utils.findRequiredViewAsType(source, R.id.attachment_remove, "field 'attachmentRemove'", ImageButton.class);
    target.attachmentInfo = Utils.findRequiredViewAsType(source, R.id.attachment_info, "field 'attachmentInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentListAdapter.AttachmentVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachmentName = null;
    target.attachmentRemove = null;
    target.attachmentInfo = null;
  }
}
