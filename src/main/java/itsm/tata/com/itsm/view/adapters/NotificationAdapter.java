/*
 * Shows a paged list of notifications in a RecyclerView whose rows can be swiped open to reveal a
 * delete action, and whose last row becomes a progress row while another page loads.
 * onBindViewHolder fills each row's text, read or unread styling, and an icon letter and stroke
 * colour chosen by activity code. It then wires three handlers: opening a swipe records the row
 * position, tapping the surface opens a detail screen picked by activity code and user type and
 * marks the item seen, and the delete button asks for confirmation before passing the id and
 * position to the registered InterfaceListener. The list given to the constructor is held by
 * reference and changed in place by add, addAll and the loading-footer methods.
 * CustomInterfaceListener must be called before any delete is confirmed, because the confirm
 * handler calls listener directly.
 */
package itsm.tata.com.itsm.view.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.RcaActivity;
import itsm.tata.com.itsm.activities.TicketDetailActivity;
import itsm.tata.com.itsm.interfaces.NotificationInterface;
import itsm.tata.com.itsm.models.Notification;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.view.activities.CusTicketDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NotificationAdapter";
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Same list object the caller passed in, so changes made here are visible to the caller and
     * the reverse.
     */
    private List<Notification> notifications;
    Context context;
    /**
     * Position of the row most recently swiped open; starts at 0. A tap on a closed row uses it to
     * close that other row.
     */
    int oldposition;
    /**
     * Gets one entry on every bind of an item row, so a holder can appear more than once and
     * indices follow bind order, not adapter positions.
     */
    private ArrayList<ViewHolder> viewHolders;
    /**
     * True while a placeholder footer sits at the end of the list; getItemViewType then reports
     * the last position as LOADING.
     */
    private boolean isLoadingAdded = false;
    NotificationInterface notificationInterface;
    InterfaceListener listener;
    /**
     * Day-month-year with 24-hour time, formatted in the device's default time zone because no
     * zone is set.
     */
    SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    public NotificationAdapter(List<Notification> notifications, Context context, NotificationInterface notificationInterface) {
        this.notifications = notifications;
        this.context = context;
        this.notificationInterface = notificationInterface;
        viewHolders = new ArrayList<>();
    }

    /**
     * Stores the delete-confirmation callback, replacing any earlier one.
     */
    public void CustomInterfaceListener(InterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only ITEM rows get data; the LOADING footer keeps its inflated progress view as is.
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder itemHolder = (ViewHolder) holder;
                viewHolders.add(itemHolder);
                String notificationTitle = notifications.get(position).getTitle();
                String notificationBody = notifications.get(position).getContent();
                long notificationTime = notifications.get(position).getTimeStamp();
                // The timestamp is read as milliseconds since the epoch.
                Date date = new Date(notificationTime);
                final String activityCode =  notifications.get(position).getActivityCode();
                final String priority = notifications.get(position).getPriority();
                // A null title shows a single space and a null body an empty string, so the views
                // never keep text from a recycled row.
                itemHolder.notificationTitle.setText(notificationTitle == null ? " " : notificationTitle);
                itemHolder.notificationBody.setText(notificationBody == null ? "" : notificationBody);
                // A zero timestamp shows nothing rather than the formatted epoch.
                itemHolder.notificationTime.setText(notificationTime == 0 ? "" : inputFormat.format(date));

                // Both branches set background and icon, so a recycled view never keeps the
                // previous row's read state.
                if(!notifications.get(position).getSeen()) {
                    itemHolder.notificationContainer.setBackgroundColor(ContextCompat.getColor(context,R.color.unreadNotification));
                    itemHolder.readStatus.setImageResource(R.drawable.ic_mail_black_icon);
                } else {
                    itemHolder.notificationContainer.setBackgroundColor(ContextCompat.getColor(context,R.color.readNotification));
                    itemHolder.readStatus.setImageResource(R.drawable.ic_mail_open_black_icon);
                }

               // Check if activity code matches and set the icon color accordingly
                GradientDrawable background = (GradientDrawable) itemHolder.notificationIcon.getBackground();
                // The cast needs notification_icon's background to be a shape drawable; setStroke
                // draws a 2 px outline. Codes outside these five cases leave the icon text and
                // colours untouched.
                switch (activityCode) {
                    case "INC-NEW":
                        // New incidents with priority P1 get "!" in the P1 colour; any other
                        // priority gets "N" in the new-ticket colour.
                        if (priority.equalsIgnoreCase("P1")) {
                            itemHolder.notificationIcon.setText("!");
                            itemHolder.notificationIcon.setTextColor(context.getResources().getColor(R.color.p1Notification));
                            background.setStroke(2, context.getResources().getColor(R.color.p1Notification));
                        } else {
                            itemHolder.notificationIcon.setText("N");
                            itemHolder.notificationIcon.setTextColor(context.getResources().getColor(R.color.newTicketNotification));
                            background.setStroke(2, context.getResources().getColor(R.color.newTicketNotification));
                        }
                        break;
                    // Priority updates show "!" in the P1 colour whatever the stored priority is.
                    case "INC-UPDATE-PRIORITY":
                        itemHolder.notificationIcon.setText("!");
                        background.setStroke(2, context.getResources().getColor(R.color.p1Notification));
                        itemHolder.notificationIcon.setTextColor(context.getResources().getColor(R.color.p1Notification));
                        break;
                    case "INC-ASSIGN":
                        itemHolder.notificationIcon.setText("A");
                        background.setStroke(2, context.getResources().getColor(R.color.newTicketNotification));
                        itemHolder.notificationIcon.setTextColor(context.getResources().getColor(R.color.newTicketNotification));
                        break;
                    case "TICKET-APPROVAL":
                        itemHolder.notificationIcon.setText("W");
                        background.setStroke(2, context.getResources().getColor(R.color.waitingForApprovalNotification));
                        itemHolder.notificationIcon.setTextColor(context.getResources().getColor(R.color.waitingForApprovalNotification));
                        break;
                    case "PMS-APPROVE-RCA":
                        itemHolder.notificationIcon.setText("R");
                        background.setStroke(2, context.getResources().getColor(R.color.waitingForApprovalNotification));
                        itemHolder.notificationIcon.setTextColor(context.getResources().getColor(R.color.waitingForApprovalNotification));
                        break;
                    default:
                        break;
                }
                // Attaches the bottom_wraper panel to the right edge, so a sideways swipe reveals
                // the delete button.
                itemHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemHolder.swipeLayout.findViewById(R.id.bottom_wraper));
                itemHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                    }
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Only this callback does work; it saves the bind-time position for the
                        // next surface tap.
                        oldposition = position;
                    }
                    @Override
                    public void onStartClose(SwipeLayout layout) {
                    }
                    @Override
                    public void onClose(SwipeLayout layout) {
                    }
                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    }
                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    }
                });

                itemHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a closed row navigates; a tap on an open row only closes it, in
                        // the check below.
                        if (itemHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                            // Closes whichever row was opened last, found in viewHolders by
                            // oldposition.
                            getViewHolderSwipe(oldposition).swipeLayout.close(true);
                            // The activity code is read again from the list at click time, not
                            // taken from the bind.
                            String activityCode =  notifications.get(position).getActivityCode();
                            Intent i;
                            // Three targets: "PMS-APPROVE-RCA" opens RcaActivity with the ticket
                            // id as rcaId; a "CUS" user on "INC-NEW" opens CusTicketDetailActivity
                            // with Incident set; anything else opens TicketDetailActivity. For
                            // example, a seen "INC-ASSIGN" sends only TICKET_ID to
                            // TicketDetailActivity, while an unseen one also sends
                            // fromNotification with the notification id.
                            if(activityCode.equalsIgnoreCase("PMS-APPROVE-RCA")){
                                i = new Intent(context, RcaActivity.class);
                                i.putExtra("rcaId", notifications.get(position).getTicketId());
                                if(!notifications.get(position).getSeen())
                                    i.putExtra("fromNotification", notifications.get(position).getId());
                            } else if(Constants.userType.equalsIgnoreCase("CUS") && activityCode.equalsIgnoreCase("INC-NEW")){
                                i = new Intent(context, CusTicketDetailActivity.class);
                                i.putExtra("TICKET_ID", notifications.get(position).getTicketId());
                                i.putExtra("Incident", true);
                                if(!notifications.get(position).getSeen())
                                    i.putExtra("fromNotification", notifications.get(position).getId());
                            } else {
                                i = new Intent(context, TicketDetailActivity.class);
                                i.putExtra("TICKET_ID", notifications.get(position).getTicketId());
                                if(!notifications.get(position).getSeen())
                                    i.putExtra("fromNotification", notifications.get(position).getId());
                            }

                            // instanceof is false only for null here, so this acts as a null check
                            // before refreshFromNavigation(true) is called ahead of the launch.
                            if (notificationInterface instanceof NotificationInterface) {
                                notificationInterface.refreshFromNavigation(true);
                            }
                            context.startActivity(i);

                            // Marking seen happens after the extras were built, so the launched
                            // screen still receives fromNotification; the row is restyled directly
                            // instead of through notifyItemChanged.
                            if(!notifications.get(position).getSeen()) {
                                notifications.get(position).setSeen(true);
                                itemHolder.notificationContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.readNotification));
                                itemHolder.readStatus.setImageResource(R.drawable.ic_mail_open_black_icon);
                            }


                        }

                        // Since the block above runs only when the row is closed, each tap either
                        // navigates or closes, never both.
                        if (itemHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                            itemHolder.swipeLayout.close(true);
                        }


                    }
                });
                // Shows a confirm dialog; only Confirm reaches the listener.
                itemHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("Delete").setMessage("Are you sure you want to clear this notification?")
                                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Passes the notification id and the bind-time position;
                                        // the adapter itself does not remove the item, so the
                                        // listener must update the list and notify.
                                        listener.onDeleteConform(context, notifications.get(position).getId(), position);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel slides the row shut so the delete panel is hidden again.
                                itemHolder.swipeLayout.close(true);
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }
                });
                //itemManager - allow us to overcome the recycling problem
                mItemManger.bindView(itemHolder.itemView, position);
                break;
        }
    }

    /**
     * A view type other than ITEM or LOADING returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View viewHolderLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewHolderLoading);
                break;
        }
        return viewHolder;
    }

    /**
     * Inflates notification_layout without attaching it, as RecyclerView attaches rows itself.
     */
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.notification_layout, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    /**
     * The id is the position, so it changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * Appends and notifies the insert at the new last index, e.g. a list of 10 becomes 11 with an
     * insert at 10.
     */
    public void add(Notification mc) {
        notifications.add(mc);
        notifyItemInserted(notifications.size() - 1);
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is LOADING, and only while the footer flag is set; with 11
        // entries and the flag on, position 10 is LOADING and 0 to 9 are ITEM. It reads the list
        // size, so the list must not be null.
        return (position == notifications.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Holds the views of one notification row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView notificationTitle, notificationBody, delete, notificationTime, notificationIcon;
        SwipeLayout swipeLayout;
        ConstraintLayout notificationContainer;
        ImageButton readStatus;

        public ViewHolder(View view) {
            super(view);
            delete = (TextView) view.findViewById(R.id.delete);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            notificationTitle = (TextView) view.findViewById(R.id.notification_title);
            notificationBody = (TextView) view.findViewById(R.id.notfication_body);
            notificationTime = (TextView) view.findViewById(R.id.notification_time);
            notificationContainer = (ConstraintLayout) view.findViewById(R.id.notification_container);
            notificationIcon = (TextView) view.findViewById(R.id.notification_icon);
            readStatus = (ImageButton) view.findViewById(R.id.read_status);
        }
    }

    /**
     * Indexes the bind-order list of holders; an index at or past its size throws
     * IndexOutOfBoundsException.
     */
    public ViewHolder getViewHolderSwipe(int position) {
        return viewHolders.get(position);
    }

    /**
     * Called on delete confirmation with the notification id and bind-time position.
     */
    public interface InterfaceListener {
        void onDeleteConform(Context context, String id, int position);
    }


    /**
     * Holds the item_progress view and needs no fields, as footer rows are never bound.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds one item at a time, so each gets its own insert notification.
     */
    public void addAll(List<Notification> notifications) {
        for (Notification notification : notifications) {
            add(notification);
        }
    }

    /**
     * The flag is set before the blank Notification is appended, so the new last row is laid out
     * as LOADING and its empty fields are never bound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Notification());
    }

    /**
     * Clears the flag and removes whatever the last element is, assuming it is the footer; on an
     * empty list getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = notifications.size() - 1;
        Notification item = getItem(position);
        if (item != null) {
            notifications.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Notification getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Notification> getNotifications(){
        return notifications;
    }
}
