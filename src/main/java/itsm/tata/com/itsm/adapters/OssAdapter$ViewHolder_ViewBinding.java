/*
 * Binds the name, version, link and license text views of an open-source listing row to the
 * holder's fields, and clears them on unbind. A second unbind throws because the first one nulls
 * the target.
 */
package itsm.tata.com.itsm.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class OssAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OssAdapter.ViewHolder target;

  @UiThread
  public OssAdapter$ViewHolder_ViewBinding(OssAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
    target.ossName = Utils.findRequiredViewAsType(source, R.id.oss_name, "field 'ossName'", TextView.class);
    target.ossVersion = Utils.findRequiredViewAsType(source, R.id.oss_version, "field 'ossVersion'", TextView.class);
    target.ossLink = Utils.findRequiredViewAsType(source, R.id.oss_link, "field 'ossLink'", TextView.class);
    target.ossLicense = Utils.findRequiredViewAsType(source, R.id.oss_license, "field 'ossLicense'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OssAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ossName = null;
    target.ossVersion = null;
    target.ossLink = null;
    target.ossLicense = null;
  }
}
