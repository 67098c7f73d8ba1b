/*
 * Binds LoginActivity's three view fields by id from a given root view, or from the window's decor
 * view, and sets them back to null on unbind.
 */
package itsm.tata.com.itsm.view.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType receives a field description that is used in its failure message when
    // the id is missing or the view has the wrong type.
    target.noInternerConnection = Utils.findRequiredViewAsType(source, R.id.lin_no_internet_connection, "field 'noInternerConnection'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.WebView, "field 'mWebView'", WebView.class);
    target.tryAgainButton = Utils.findRequiredViewAsType(source, R.id.try_again_btn, "field 'tryAgainButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing the target first makes a second unbind fail instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noInternerConnection = null;
    target.mWebView = null;
    target.tryAgainButton = null;
  }
}
