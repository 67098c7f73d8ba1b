/*
 * Binds CusAddCommentsActivity's comment box, toolbar and external switch by id, searching from
 * the window's decor view in the one-argument constructor, and nulls them again in unbind.
 */
package itsm.tata.com.itsm.view.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class CusAddCommentsActivity_ViewBinding implements Unbinder {
  private CusAddCommentsActivity target;

  @UiThread
  public CusAddCommentsActivity_ViewBinding(CusAddCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CusAddCommentsActivity_ViewBinding(CusAddCommentsActivity target, View source) {
    this.target = target;

    target.commentBox = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'commentBox'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup is required, so the layout must contain a Switch with this id even for users who
    // never see it.
    target.mExternalSwitch = Utils.findRequiredViewAsType(source, R.id.external_switch, "field 'mExternalSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusAddCommentsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentBox = null;
    target.toolbar = null;
    target.mExternalSwitch = null;
  }
}
