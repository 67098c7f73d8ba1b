/*
 * Connects the views of a Settings screen to its fields and click handler, and later disconnects
 * them. The constructor finds each view by id in the source view and assigns the five TextView
 * fields on the target. It wraps the three clickable views in DebouncingOnClickListener instances
 * that forward to Settings.onClick. The views that got listeners are kept so unbind can remove
 * those listeners and clear every target field.
 */
package itsm.tata.com.itsm.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class Settings_ViewBinding implements Unbinder {
  private Settings target;

  private View view7f0900b6;

  private View view7f0901c1;

  private View view7f09005b;

  @UiThread
  public Settings_ViewBinding(Settings target) {
    // With no source given, searches the whole window through its decor view, so the window must
    // already hold the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Settings_ViewBinding(final Settings target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the described field when the id is missing
    // or the view has the wrong type.
    target.settingsUsertype = Utils.findRequiredViewAsType(source, R.id.settings_usertype, "field 'settingsUsertype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_password, "field 'changePasswordText' and method 'onClick'");
    target.changePasswordText = Utils.castView(view, R.id.change_password, "field 'changePasswordText'", TextView.class);
    view7f0900b6 = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so a double tap
    // opens only one dialog or activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingsName = Utils.findRequiredViewAsType(source, R.id.settings_name, "field 'settingsName'", TextView.class);
    target.settingsMail = Utils.findRequiredViewAsType(source, R.id.settings_email, "field 'settingsMail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mail_notifications, "field 'mailNotifications' and method 'onClick'");
    target.mailNotifications = Utils.castView(view, R.id.mail_notifications, "field 'mailNotifications'", TextView.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch is bound for clicks only; no field of Settings receives it.
    view = Utils.findRequiredView(source, R.id.app_notification_switch, "method 'onClick'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Settings target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsUsertype = null;
    target.changePasswordText = null;
    target.settingsName = null;
    target.settingsMail = null;
    target.mailNotifications = null;

    // Listeners are removed as well as the references, so these views no longer call back into the
    // released Settings.
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
  }
}
