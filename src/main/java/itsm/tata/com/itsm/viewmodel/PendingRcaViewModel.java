/*
 * Loads the list of root cause analyses pending approval and publishes it through LiveData. A
 * caller invokes fetchPendingRcaListing, which builds a task, waits for NetworkManager to deliver
 * a token and then runs that task. The task fetches the list in the background and posts the
 * result to the LiveData that observers obtain from getPendingMutableLiveData. When isPage is
 * false, a non-cancelable spinner dialog covers the screen during the load.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.RootCauseAnalysis;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationException;

public class PendingRcaViewModel extends AndroidViewModel {

    Context context;
    boolean isPage;
    String page;
    private Application application;
    private MutableLiveData<List<RootCauseAnalysis>> pendingRcaMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the task most recently handed to a token callback; each callback assigns its own task
     * here just before executing it.
     */
    private FetchPendingRcaListing mFetchPendingRcaListing;

    public PendingRcaViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }
    public void fetchPendingRcaListing(String page, Context context, Boolean isPage) {

           // A fresh task is built on every call because an AsyncTask instance can be executed
           // only once.
           final FetchPendingRcaListing task = new FetchPendingRcaListing(page, context, isPage);
           NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> {
               mFetchPendingRcaListing = task;
               invokeFetchPendingRCA(accessToken,idToken, exception);
           });
    }


    private void invokeFetchPendingRCA(String accessToken, String idToken, AuthorizationException e)  {

        // The token callback ignores its tokens and exception and just starts the task that
        // the callback stored for its own fetchPendingRcaListing call.
        mFetchPendingRcaListing.execute();

    }
    public MutableLiveData<List<RootCauseAnalysis>> getPendingMutableLiveData() {
        return pendingRcaMutableLiveData;
    }
    /**
     * Being an inner, non-static class lets onPostExecute write directly to the enclosing view
     * model's LiveData.
     */
    public class FetchPendingRcaListing extends AsyncTask<Void, Void, List<RootCauseAnalysis>> {
        String page;
        Context context;
        Boolean isPage;
        ProgressDialog progressDialog;
        public FetchPendingRcaListing(String page, Context context, Boolean isPage) {
            this.page = page;
            this.context = context;
            this.isPage = isPage;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only a load with isPage false shows the spinner; paged loads run without blocking
            // the screen.
            if(isPage == false){
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                AppUtils.getInstance().showUntilDestroyed(progressDialog);
            }
        }

        @Override
        protected List<RootCauseAnalysis> doInBackground(Void... voids) {
            List<RootCauseAnalysis> pendingRcaList = new ArrayList<>();

            // Runs off the main thread, and the status string asks for the listing of items
            // pending approval for the given page.
            pendingRcaList = NetworkManager.getInstance().getRcaListing(context, page,"pendingforapproval");
            return pendingRcaList;
        }

        @Override
        protected void onPostExecute(List<RootCauseAnalysis> pendingRca) {
            super.onPostExecute(pendingRca);
            // Mirrors onPreExecute, since the dialog is created only when isPage is false.
            if(isPage == false){
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // setValue is permitted here because onPostExecute runs on the main thread.
            pendingRcaMutableLiveData.setValue(pendingRca);
        }
    }

}
