/*
 * Connects ScanQr's two bound text views to views looked up by id, and disconnects them again. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType looks each
 * view up by id and casts it to TextView. unbind nulls both fields and clears the target, so a
 * second call throws IllegalStateException.
 */
package itsm.tata.com.itsm.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class ScanQr_ViewBinding implements Unbinder {
  private ScanQr target;

  @UiThread
  public ScanQr_ViewBinding(ScanQr target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQr_ViewBinding(ScanQr target, View source) {
    this.target = target;

    target.scanUrl = Utils.findRequiredViewAsType(source, R.id.scan_url, "field 'scanUrl'", TextView.class);
    target.scanThree = Utils.findRequiredViewAsType(source, R.id.scan_three, "field 'scanThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanUrl = null;
    target.scanThree = null;
  }
}
