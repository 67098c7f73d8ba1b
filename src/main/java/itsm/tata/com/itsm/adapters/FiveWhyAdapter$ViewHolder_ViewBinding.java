/*
 * Binds the five view references of a five-why row holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor must run once per holder before any field is
 * used. Unbind nulls the target before the fields, so a second call finds nothing and throws.
 */
package itsm.tata.com.itsm.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class FiveWhyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FiveWhyAdapter.ViewHolder target;

  @UiThread
  public FiveWhyAdapter$ViewHolder_ViewBinding(FiveWhyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type, so a layout change fails as soon as the holder is built instead of leaving a null
    // field.
    target.fiveWhyNo = Utils.findRequiredViewAsType(source, R.id.five_why_no, "field 'fiveWhyNo'", TextView.class);
    target.fiveWhyText = Utils.findRequiredViewAsType(source, R.id.five_why_text, "field 'fiveWhyText'", EditText.class);
    target.fiveWhyRemove = Utils.findRequiredViewAsType(source, R.id.five_why_remove, "field 'fiveWhyRemove'", ImageButton.class);
    target.fiveWhyNext = Utils.findRequiredViewAsType(source, R.id.five_why_next, "field 'fiveWhyNext'", ImageButton.class);
    target.fiveWhySkeleton = Utils.findRequiredViewAsType(source, R.id.five_why_skeleton, "field 'fiveWhySkeleton'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiveWhyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fiveWhyNo = null;
    target.fiveWhyText = null;
    target.fiveWhyRemove = null;
    target.fiveWhyNext = null;
    target.fiveWhySkeleton = null;
  }
}
