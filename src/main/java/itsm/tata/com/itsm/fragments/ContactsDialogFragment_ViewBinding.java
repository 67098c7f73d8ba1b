/*
 * Connects the contacts dialog's layout to its fragment. The constructor finds each view by id and
 * stores it in the fragment's fields. Clicks on the external checkbox and on the search, done and
 * cancel buttons all go to the fragment's single onViewClicked, which must tell them apart by the
 * view it receives. The clickable views are also kept here so unbind can detach their listeners.
 * The constructor needs an inflated layout, unbind may run only once, and both touch views on the
 * UI thread.
 */
package itsm.tata.com.itsm.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class ContactsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as
   * released, so a second unbind throws.
   */
  private ContactsDialogFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View includeExternalView;

  private View contactsSearchButtonView;

  private View contactsDoneView;

  private View contactsCancelView;

  @UiThread
  public ContactsDialogFragment_ViewBinding(final ContactsDialogFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once with a message naming the field if the id is missing from the
    // layout or the view has another type, so the fragment never gets a silent null field.
    target.contactsSearchEdit = Utils.findRequiredViewAsType(source, R.id.contacts_search_edit, "field 'contactsSearchEdit'", EditText.class);
    target.contactsServiceType = Utils.findRequiredViewAsType(source, R.id.contacts_service_type, "field 'contactsServiceType'", Spinner.class);
    target.contactsService = Utils.findRequiredViewAsType(source, R.id.contacts_service, "field 'contactsService'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.include_external, "field 'includeExternal' and method 'onViewClicked'");
    target.includeExternal = Utils.castView(view, R.id.include_external, "field 'includeExternal'", CheckBox.class);
    includeExternalView = view;
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_search_button, "field 'contactsSearchButton' and method 'onViewClicked'");
    target.contactsSearchButton = Utils.castView(view, R.id.contacts_search_button, "field 'contactsSearchButton'", Button.class);
    contactsSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contactsListRecycler = Utils.findRequiredViewAsType(source, R.id.contacts_list_recycler, "field 'contactsListRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contacts_done, "field 'contactsDone' and method 'onViewClicked'");
    target.contactsDone = Utils.castView(view, R.id.contacts_done, "field 'contactsDone'", Button.class);
    contactsDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_cancel, "field 'contactsCancel' and method 'onViewClicked'");
    target.contactsCancel = Utils.castView(view, R.id.contacts_cancel, "field 'contactsCancel'", Button.class);
    contactsCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so any later unbind call hits the exception above.
    this.target = null;

    target.contactsSearchEdit = null;
    target.contactsServiceType = null;
    target.contactsService = null;
    target.includeExternal = null;
    target.contactsSearchButton = null;
    target.contactsListRecycler = null;
    target.contactsDone = null;
    target.contactsCancel = null;

    // Removing each listener ends the anonymous listener's hold on the fragment, so these views no
    // longer call back into it after unbind.
    includeExternalView.setOnClickListener(null);
    includeExternalView = null;
    contactsSearchButtonView.setOnClickListener(null);
    contactsSearchButtonView = null;
    contactsDoneView.setOnClickListener(null);
    contactsDoneView = null;
    contactsCancelView.setOnClickListener(null);
    contactsCancelView = null;
  }
}
