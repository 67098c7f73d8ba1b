/*
 * Connects a WorkLogActivity's attachment name, attachment chip, cancel-attachment icon and submit
 * button to its fields. The cancel icon and submit button both send clicks to onViewClicked with
 * the clicked view, so the view passed in is what tells them apart. Their views are kept privately
 * so unbind can detach the listeners after nulling the fields, and unbind may run only once.
 */
package itsm.tata.com.itsm.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class WorkLogActivity_ViewBinding implements Unbinder {
  private WorkLogActivity target;

  /**
   * Holds the cancel-attachment view for unbind; the next field holds the submit button.
   */
  private View view2131164996;

  private View view2131165412;

  @UiThread
  public WorkLogActivity_ViewBinding(WorkLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkLogActivity_ViewBinding(final WorkLogActivity target, View source) {
    this.target = target;

    View view;
    // If any of the four views is missing from source or has another type, construction throws.
    target.attachmentName = Utils.findRequiredViewAsType(source, R.id.attachment_name, "field 'attachmentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_attachment, "field 'cancelAttachment' and method 'onViewClicked'");
    target.cancelAttachment = Utils.castView(view, R.id.cancel_attachment, "field 'cancelAttachment'", ImageView.class);
    view2131164996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.attachmentChip = Utils.findRequiredViewAsType(source, R.id.attachment_chip, "field 'attachmentChip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_work, "field 'submitWork' and method 'onViewClicked'");
    target.submitWork = Utils.castView(view, R.id.submit_work, "field 'submitWork'", Button.class);
    view2131165412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkLogActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachmentName = null;
    target.cancelAttachment = null;
    target.attachmentChip = null;
    target.submitWork = null;

    // Listeners are removed through the saved views because the activity's fields were nulled just
    // above.
    view2131164996.setOnClickListener(null);
    view2131164996 = null;
    view2131165412.setOnClickListener(null);
    view2131165412 = null;
  }
}
