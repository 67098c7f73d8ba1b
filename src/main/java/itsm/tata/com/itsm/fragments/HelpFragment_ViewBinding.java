/*
 * Connects the help screen's layout to its fragment. The constructor finds the email button, five
 * regional buttons and the FAQ text by id and writes them into the fragment's fields. Clicks on
 * all six buttons go to one onViewClicked, which tells them apart by the view it receives. The FAQ
 * text gets no listener. Each clickable view is also kept here so unbind can remove its listener
 * before clearing the references; unbind runs only once, and both steps belong on the UI thread.
 */
package itsm.tata.com.itsm.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class HelpFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; once null, any further unbind throws
   * instead of touching views twice.
   */
  private HelpFragment target;

  /**
   * Held only so unbind can remove this view's listener; the five view fields below serve the same
   * purpose.
   */
  private View emailButtonView;

  private View globalButtonView;

  private View indiaButtonView;

  private View singaporeButtonView;

  private View ukButtonView;

  private View usButtonView;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here at once; the message names both the field
    // and the click method, so the layout error points at each.
    view = Utils.findRequiredView(source, R.id.email_button, "field 'emailButton' and method 'onViewClicked'");
    target.emailButton = Utils.castView(view, R.id.email_button, "field 'emailButton'", TextView.class);
    emailButtonView = view;
    // Debounced, so a click arriving before the main thread has handled the previous one is
    // dropped and a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_button, "field 'globalButton' and method 'onViewClicked'");
    target.globalButton = Utils.castView(view, R.id.global_button, "field 'globalButton'", TextView.class);
    globalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.india_button, "field 'indiaButton' and method 'onViewClicked'");
    target.indiaButton = Utils.castView(view, R.id.india_button, "field 'indiaButton'", TextView.class);
    indiaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.singapore_button, "field 'singaporeButton' and method 'onViewClicked'");
    target.singaporeButton = Utils.castView(view, R.id.singapore_button, "field 'singaporeButton'", TextView.class);
    singaporeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uk_button, "field 'ukButton' and method 'onViewClicked'");
    target.ukButton = Utils.castView(view, R.id.uk_button, "field 'ukButton'", TextView.class);
    ukButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.us_button, "field 'usButton' and method 'onViewClicked'");
    target.usButton = Utils.castView(view, R.id.us_button, "field 'usButton'", TextView.class);
    usButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain typed lookup with no listener, so unbind nulls openFaq without touching any listener.
    target.openFaq = Utils.findRequiredViewAsType(source, R.id.open_faq, "field 'openFaq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.emailButton = null;
    target.globalButton = null;
    target.indiaButton = null;
    target.singaporeButton = null;
    target.ukButton = null;
    target.usButton = null;
    target.openFaq = null;

    // Removing the listeners ends each anonymous listener's hold on the fragment, so the views
    // stop calling into it after unbind.
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
    globalButtonView.setOnClickListener(null);
    globalButtonView = null;
    indiaButtonView.setOnClickListener(null);
    indiaButtonView = null;
    singaporeButtonView.setOnClickListener(null);
    singaporeButtonView = null;
    ukButtonView.setOnClickListener(null);
    ukButtonView = null;
    usButtonView.setOnClickListener(null);
    usButtonView = null;
  }
}
