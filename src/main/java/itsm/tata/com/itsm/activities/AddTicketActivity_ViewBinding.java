package itsm.tata.com.itsm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class AddTicketActivity_ViewBinding implements Unbinder {
  private AddTicketActivity target;

  @UiThread
  public AddTicketActivity_ViewBinding(AddTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTicketActivity_ViewBinding(AddTicketActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
