/*
 * Loads pages of notifications and deletes single notifications, publishing each result through
 * LiveData. Each public call builds an AsyncTask right away, waits for NetworkManager.fetchToken,
 * then stores the task in a field and executes it from the token callback. The background step
 * calls NetworkManager, and the result is set or posted on the matching LiveData. Follow-on page
 * loads run without a dialog, while first loads and deletes show a non-cancelable progress dialog.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.Notification;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.List;

import net.openid.appauth.AuthorizationException;

public class NotificationViewModel extends AndroidViewModel {

    /**
     * Each load replaces the whole list with that page's result, null included.
     */
    private MutableLiveData<List<Notification>> notificationsLiveData = new MutableLiveData<>();
    /**
     * Null until getDeleteResponse is first called; a delete posts to whichever instance this
     * field holds when the task finishes.
     */
    private MutableLiveData<String> deleteResponse;
    private FetchNotificationsList mFetchNotificationsList;
    private DeleteNotification mDeleteNotification;
    private Application application;

    public NotificationViewModel(@NonNull Application application) {
        super(application);
        this.application = application;

    }

    public void fetchNotificationsList(String page, Context context, Boolean isPage) {

        // The task is built before the token fetch, so page, context and isPage are fixed at call
        // time.
        final FetchNotificationsList task = new FetchNotificationsList(page, context, isPage);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, e) -> {
                mFetchNotificationsList = task;
                invokeFetchNotifications(accessToken, idToken, e);
        });
    }

    private void invokeFetchNotifications(String accessToken, String idToken, AuthorizationException e) {
        // Executes the task most recently stored by the token callback.
        mFetchNotificationsList.execute();
    }


    public class FetchNotificationsList extends AsyncTask<Void, Void, List<Notification>>
    {
        String page;
        Context context;
        Boolean isPage;
        ProgressDialog progressDialog;

        public FetchNotificationsList(String page, Context context, Boolean isPage) {
            this.page = page;
            this.context = context;
            this.isPage = isPage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isPage false means a first load, shown with a dialog; true loads further pages
            // silently.
            if (!isPage) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//show a progress spinner
                AppUtils.getInstance().showUntilDestroyed(progressDialog);
            }
        }

        @Override
        protected List<Notification> doInBackground(Void... voids) {
            return NetworkManager.getInstance().getNotification(context, page);
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            super.onPostExecute(notifications);

            // The same isPage test as onPreExecute, so the dialog is dismissed only when one was
            // created.
            if(!isPage) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // setValue is valid here because onPostExecute runs on the main thread.
            notificationsLiveData.setValue(notifications);
        }
    }

    public MutableLiveData<List<Notification>> getNotificationsLiveData() {
        return notificationsLiveData;
    }


    public void deleteNotification(Context context, String notificationID) {

        // The notification ID and context are captured in the task now, before the token is
        // fetched.
        final DeleteNotification task = new DeleteNotification(context, notificationID);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, e)-> {
                mDeleteNotification = task;
                invokeDeleteNotification(accessToken, idToken, e);
        });

    }

    private void invokeDeleteNotification(String accessToken, String idToken, AuthorizationException e) {
        mDeleteNotification.execute();
    }

    public MutableLiveData<String> getDeleteResponse() {
        // Each call makes a new instance, so observers of an earlier one receive no further delete
        // results.
        deleteResponse = new MutableLiveData<>();
        return deleteResponse;
    }

    public class DeleteNotification extends AsyncTask<String,String,String> {

        Context context;
        String notificationId;
        ProgressDialog progressDialog;

        public DeleteNotification(Context context, String notificationID)
        {
            this.context = context;
            this.notificationId = notificationID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Deleting...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//show a progress spinner
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected String doInBackground(String... strings) {
            return NetworkManager.getInstance().getDeleteResponse(context, notificationId);

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            // postValue delivers the result to observers on the main thread.
            deleteResponse.postValue(response);

        }
    }
}
