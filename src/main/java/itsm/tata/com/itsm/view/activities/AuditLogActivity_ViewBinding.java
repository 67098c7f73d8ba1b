/*
 * Binds AuditLogActivity's list, close button and root layout by id, searching from the window's
 * decor view in the one-argument constructor, and nulls those fields again in unbind.
 */
package itsm.tata.com.itsm.view.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class AuditLogActivity_ViewBinding implements Unbinder {
  private AuditLogActivity target;

  @UiThread
  public AuditLogActivity_ViewBinding(AuditLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditLogActivity_ViewBinding(AuditLogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.auditRecyclerView = Utils.findRequiredViewAsType(source, R.id.audit_recycler_view, "field 'auditRecyclerView'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
    target.auditConstraintLayout = Utils.findRequiredViewAsType(source, R.id.audit_constraint_layout, "field 'auditConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditLogActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditRecyclerView = null;
    target.close = null;
    target.auditConstraintLayout = null;
  }
}
