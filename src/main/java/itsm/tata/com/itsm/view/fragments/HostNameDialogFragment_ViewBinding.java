/*
 * Binds a HostNameDialogFragment to its dialog layout: the constructor finds the list, search box,
 * search icon, empty-state text and close text by id in source and stores them in the fragment's
 * fields, and unbind nulls them again. A binding can be unbound once; a second call throws.
 */
package itsm.tata.com.itsm.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class HostNameDialogFragment_ViewBinding implements Unbinder {
  private HostNameDialogFragment target;

  @UiThread
  public HostNameDialogFragment_ViewBinding(HostNameDialogFragment target, View source) {
    this.target = target;

    // A missing or mistyped view fails here, naming the field, rather than leaving it null for
    // later use.
    target.hostNameRecyclerView = Utils.findRequiredViewAsType(source, R.id.host_name_rv, "field 'hostNameRecyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_box_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchImageView'", ImageView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostNameDialogFragment target = this.target;
    // Since target is nulled right after this check, a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostNameRecyclerView = null;
    target.searchEditText = null;
    target.searchImageView = null;
    target.noDataFound = null;
    target.close = null;
  }
}
