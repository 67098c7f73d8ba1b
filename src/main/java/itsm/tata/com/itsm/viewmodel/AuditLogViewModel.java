/*
 * Fetches the audit log of a ticket through NetworkManager and hands the list to observers of
 * auditLogLiveData. fetchAuditLogs builds a FetchAuditLogs task and requests a token. The token
 * callback stores that task in mFetchAuditLogs, and invokeFetchAuditLogs executes it. The task
 * shows a non-cancelable spinner unless isPage is true, calls getAuditLogs off the main thread,
 * then closes the spinner and posts the result.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.AuditLog;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;

import net.openid.appauth.AuthorizationException;

public class AuditLogViewModel extends AndroidViewModel {

    Application application;
    private MutableLiveData<ArrayList<AuditLog>> auditLogLiveData = new MutableLiveData<>();
    /**
     * Handoff slot for invokeFetchAuditLogs, which takes no task argument; the callback writes it
     * just before that call, so each execute gets the task built for its own request.
     */
    private FetchAuditLogs mFetchAuditLogs;

    public AuditLogViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public MutableLiveData<ArrayList<AuditLog>> getAuditLog() {
        return auditLogLiveData;
    }

    /**
     * The task is built before the token request, and each callback starts the task built for its
     * own call. It starts that task whatever tokens or exception the callback receives.
     */
    public void fetchAuditLogs(Context context, String ticketId, Boolean mIsIncident, String page, Boolean isPage) {
        FetchAuditLogs fetchAuditLogs = new FetchAuditLogs(context, ticketId, mIsIncident, page, isPage);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
            mFetchAuditLogs = fetchAuditLogs;
            invokeFetchAuditLogs(accessToken, idToken, exception);
        });
    }

    /**
     * Reads only mFetchAuditLogs, so the field must be set before this runs; an AsyncTask instance
     * can execute once, which is why every fetch builds its own.
     */
    private void invokeFetchAuditLogs(String accessToken, String idToken, AuthorizationException exception) {
        mFetchAuditLogs.execute();
    }

    private class FetchAuditLogs extends AsyncTask<Void, Void, ArrayList<AuditLog>> {

        String ticketId;
        Boolean mIsIncident;
        String page;
        Boolean isPage;
        Context context;
        ProgressDialog progressDialog;

        public FetchAuditLogs(Context context, String ticketId, Boolean mIsIncident, String page, Boolean isPage) {
            this.ticketId = ticketId;
            this.mIsIncident = mIsIncident;
            this.page = page;
            this.isPage = isPage;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isPage is unboxed here, so it must not be null. On paging loads (true) no dialog is
            // made and progressDialog stays null.
            if (!isPage) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching Logs...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                AppUtils.getInstance().showUntilDestroyed(progressDialog);
            }
        }

        @Override
        protected ArrayList<AuditLog> doInBackground(Void... voids) {
            return NetworkManager.getInstance().getAuditLogs(context, ticketId, mIsIncident, page, isPage);
        }

        @Override
        protected void onPostExecute(ArrayList<AuditLog> auditLogs) {
            super.onPostExecute(auditLogs);
            // Mirrors the check in onPreExecute; when isPage is true progressDialog is null and
            // calling isShowing on it would throw.
            if (!isPage)
                if (progressDialog.isShowing()) progressDialog.dismiss();
            // postValue hands the list to the main thread for later delivery rather than setting
            // it at once; a null result is posted too.
            auditLogLiveData.postValue(auditLogs);
        }
    }
}
