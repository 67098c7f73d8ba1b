/*
 * Offers shared helpers through one lazily created instance. It can show a progress dialog tied to
 * its screen's lifecycle, turn raw incident and request statuses into four display labels, and
 * count pages for a paged list. It also formats the first and last second of the day as times. No
 * helper keeps state between calls, so the instance only gives callers a single access point.
 */
package itsm.tata.com.itsm.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppUtils {

    /**
     * Private Constructor reason being that it should follow singleton pattern
     */
    private AppUtils() {

    }

    private static AppUtils instance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static AppUtils getInstance() {

        if (instance == null) {

            synchronized (AppUtils.class) {

                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Shows a task's progress dialog and dismisses it when the screen that owns it is destroyed. A
     * rotation destroys the screen while the task goes on, and the dialog's window goes with the
     * screen, so the task's own dismiss would come too late.
     */
    public void showUntilDestroyed(final ProgressDialog progressDialog) {
        progressDialog.show();
        Context screen = progressDialog.getContext();
        // Dialog contexts may wrap the activity, so base contexts are unwrapped until one owns a
        // lifecycle; if none does, the dialog is shown but never dismissed automatically.
        while (!(screen instanceof LifecycleOwner) && screen instanceof ContextWrapper) {
            screen = ((ContextWrapper) screen).getBaseContext();
        }
        if (screen instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) screen).getLifecycle();
            final LifecycleEventObserver observer = (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) progressDialog.dismiss();
            };
            lifecycle.addObserver(observer);
            // The screen lets go of the dialog once it has closed.
            progressDialog.setOnDismissListener(dialog -> lifecycle.removeObserver(observer));
        }
    }

    /**
     * Matches the whole status case-insensitively, so "new" gives "Open"; null or any unlisted
     * status gives an empty string.
     */
    public String getIncidentStatus(String status) {
        if (status != null) {

            if (status.equalsIgnoreCase("New")) {
                return "Open";
            } else if (status.equalsIgnoreCase("Work in Progress,Suspended")) {
                return "In Progress";
            } else if (status.equalsIgnoreCase("Resolved")) {
                return "Resolved";
            } else if (status.equalsIgnoreCase("Pending with customer")) {
                return "Pending";
            }
        }
        return "";
    }

    public String getRequestStatus(String status) {
        if (status != null) {

            if (status.equalsIgnoreCase("Open")) {
                return "Open";
            } else if (status.equalsIgnoreCase("Work in Progress")) {
                return "In Progress";
            } else if (status.equalsIgnoreCase("Closed Complete,Closed Skipped")) {
                return "Resolved";
            } else if (status.equalsIgnoreCase("On Hold")) {
                return "Pending";
            }
        }
        return "";
    }

    /**
     * Ceiling division with a floor of one page: 51 items at 25 per page gives 51/25 = 2 plus 1
     * for the remainder, so 3. Any count up to itemsPerPage, zero included, gives 1, and null
     * arguments throw on unboxing.
     */
    public Integer getTotalPagesFromTotalItemCount(Integer totalItemCount, Integer itemsPerPage) {

        Integer defaultPages = 1;

        if (totalItemCount > itemsPerPage) {

            if (totalItemCount % itemsPerPage == 0) {
                return totalItemCount / itemsPerPage;
            } else {
                return (totalItemCount / itemsPerPage) + 1;
            }

        } else {
            return defaultPages;
        }
    }

    public String getEndTimeOfDay() {

        // Only hour, minute and second move to their maximums; the format drops the date and
        // milliseconds, so the result is "23:59:59".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
        return new SimpleDateFormat("HH:mm:ss").format(calendar.getTime());
    }

    public String getStartTimeOfDay() {

        // Same approach with minimums, giving "00:00:00".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        return new SimpleDateFormat("HH:mm:ss").format(calendar.getTime());
    }

}
