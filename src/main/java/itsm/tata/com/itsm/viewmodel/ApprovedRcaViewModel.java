/*
 * Loads root cause analyses with the approved-by-user listing filter, one page at a time, and
 * publishes each page through a LiveData. fetchApprovedRcaListing builds the task, waits for
 * NetworkManager's token callback, and then stores and executes the task. The task shows a spinner
 * only when isPage is false. It fetches the page in the background and posts the list on the main
 * thread.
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

public class ApprovedRcaViewModel extends AndroidViewModel {
    String page;
    boolean isPage;
    Context context;
    private FetchApprovedRcaListing mFetchApprovedRcaListing;
    private MutableLiveData<List<RootCauseAnalysis>> approvedRcaMutableLiveData = new MutableLiveData<>();
    private Application application;

    public ApprovedRcaViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public void fetchApprovedRcaListing(String page, Context context, Boolean isPage) {
        // The task is built before the token is fetched, so its page, context and isPage are fixed
        // at call time rather than read from fields later. isPage must be non-null because the
        // task unboxes it.
        final FetchApprovedRcaListing task = new FetchApprovedRcaListing(page, context, isPage);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            mFetchApprovedRcaListing = task;
            invokeFetchApprovedRCA(accessToken, idToken, ex);
        });

    }

    private void invokeFetchApprovedRCA(String accessToken,
                                        String idToken,
                                        AuthorizationException ex) {
        // Runs the task stored by the callback that just fired. A fresh task is created for each
        // call because an AsyncTask can run only once.
        mFetchApprovedRcaListing.execute();

    }

    public MutableLiveData<List<RootCauseAnalysis>> getApprovedMutableLiveData() {

        return approvedRcaMutableLiveData;
    }

    public class FetchApprovedRcaListing extends AsyncTask<Void, Void, List<RootCauseAnalysis>> {

        ProgressDialog progressDialog;
        Context context;
        String page;
        Boolean isPage;

        public FetchApprovedRcaListing(String page, Context c, Boolean isPage) {
            this.page = page;
            this.context = c;
            this.isPage = isPage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Calls with isPage true skip the dialog. progressDialog then stays null, which is why
            // onPostExecute repeats the isPage check.
            if (!isPage) {
                    progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                AppUtils.getInstance().showUntilDestroyed(progressDialog);
            }
        }

        @Override
        protected List<RootCauseAnalysis> doInBackground(Void... voids) {
            List<RootCauseAnalysis> list = new ArrayList<>();
            // The literal "approvedbyuser" selects the listing kind passed to getRcaListing. The
            // returned list, null included, is what gets posted.
            return NetworkManager.getInstance().getRcaListing(context, page, "approvedbyuser");
        }

        @Override
        protected void onPostExecute(List<RootCauseAnalysis> list) {
            super.onPostExecute(list);

            if (!isPage) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } 
            approvedRcaMutableLiveData.setValue(list);

        }
    }
}
