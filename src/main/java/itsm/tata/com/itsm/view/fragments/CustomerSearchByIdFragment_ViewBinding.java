/*
 * Connects a CustomerSearchByIdFragment to the views of its inflated layout. The constructor looks
 * up each view by id in source, casts it to the field's type and stores it in the fragment, and
 * unbind later clears the same fields. The constructor must run on the UI thread before the
 * fragment touches those fields, and unbind may run only once per binding.
 */
package itsm.tata.com.itsm.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.utils.GifImageView;

public class CustomerSearchByIdFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as cleared.
   */
  private CustomerSearchByIdFragment target;

  @UiThread
  public CustomerSearchByIdFragment_ViewBinding(CustomerSearchByIdFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the lookup fail,
    // naming the quoted field, instead of leaving the field null.
    target.searchTicketText = Utils.findRequiredViewAsType(source, R.id.search_ticket_text, "field 'searchTicketText'", EditText.class);
    target.listeningToVoice = Utils.findRequiredViewAsType(source, R.id.im_listening, "field 'listeningToVoice'", GifImageView.class);
    target.searchTicketButton = Utils.findRequiredViewAsType(source, R.id.search_ticket_button, "field 'searchTicketButton'", Button.class);
    target.searchNoTickets = Utils.findRequiredViewAsType(source, R.id.search_no_tickets, "field 'searchNoTickets'", TextView.class);
    target.voiceSearchButton = Utils.findRequiredViewAsType(source, R.id.voice_search_button, "field 'voiceSearchButton'", Button.class);
      target.incident = Utils.findRequiredViewAsType(source, R.id.incident, "field 'incident'", Switch.class);
      target.request = Utils.findRequiredViewAsType(source, R.id.request, "field 'request'", Switch.class);
      target.ticketTypeLayout = Utils.findRequiredViewAsType(source, R.id.ticket_type_layout, "field 'ticketTypeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchByIdFragment target = this.target;
    // target is nulled right after this check, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding views of a layout that is being
    // torn down.
    target.searchTicketText = null;
    target.listeningToVoice = null;
    target.searchTicketButton = null;
    target.searchNoTickets = null;
    target.voiceSearchButton = null;
      target.incident = null;
      target.request = null;
      target.ticketTypeLayout = null;
  }
}
