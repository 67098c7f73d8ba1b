/*
 * Binds the customer add-ticket screen's widgets into fields of AddTicketCustomerActivity and
 * clears them again. The one-argument constructor uses the window's decor view as the search root
 * and passes it to the two-argument constructor, which looks up each id and casts the view to its
 * declared type. unbind then drops the activity reference and nulls every bound field, so it can
 * succeed only once per binding.
 */
package itsm.tata.com.itsm.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class AddTicketCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here means the bindings have already been
   * cleared.
   */
  private AddTicketCustomerActivity target;

  @UiThread
  public AddTicketCustomerActivity_ViewBinding(AddTicketCustomerActivity target) {
    // Searching from the decor view means the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTicketCustomerActivity_ViewBinding(AddTicketCustomerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the view tree or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.attachmentName = Utils.findRequiredViewAsType(source, R.id.attachment_name, "field 'attachmentName'", TextView.class);
    target.attachmentRemove = Utils.findRequiredViewAsType(source, R.id.attachment_remove, "field 'attachmentRemove'", ImageView.class);
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'attachmentLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addTicketCustomerHeading = Utils.findRequiredViewAsType(source, R.id.add_ticket_customer_heading, "field 'addTicketCustomerHeading'", TextView.class);
    // This field is cast to AppCompatSpinner, while spinnerImpact further down is a plain Spinner,
    // so each layout widget must match its own declared class.
    target.multipleCustomerSpinner = Utils.findRequiredViewAsType(source, R.id.multiple_customer_spinner, "field 'multipleCustomerSpinner'", AppCompatSpinner.class);
    target.issueTypeTv = Utils.findRequiredViewAsType(source, R.id.issue_type_tv, "field 'issueTypeTv'", TextView.class);
    target.shortDescription = Utils.findRequiredViewAsType(source, R.id.short_description, "field 'shortDescription'", EditText.class);
    target.longDescription = Utils.findRequiredViewAsType(source, R.id.long_description, "field 'longDescription'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.hostNameHeading = Utils.findRequiredViewAsType(source, R.id.host_name_heading, "field 'hostNameHeading'", TextView.class);
    target.hostNameTv = Utils.findRequiredViewAsType(source, R.id.host_name_tv, "field 'hostNameTv'", TextView.class);
    target.spinnerImpact = Utils.findRequiredViewAsType(source, R.id.spinner_impact, "field 'spinnerImpact'", Spinner.class);
    target.issueTypeHeadingTv = Utils.findRequiredViewAsType(source, R.id.issue_type_heading, "field 'issueTypeHeadingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTicketCustomerActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its widget references after unbinding.
    target.attachmentName = null;
    target.attachmentRemove = null;
    target.attachmentLayout = null;
    target.toolbar = null;
    target.addTicketCustomerHeading = null;
    target.multipleCustomerSpinner = null;
    target.issueTypeTv = null;
    target.shortDescription = null;
    target.longDescription = null;
    target.submit = null;
    target.hostNameHeading = null;
    target.hostNameTv = null;
    target.spinnerImpact = null;
    target.issueTypeHeadingTv = null;
  }
}
