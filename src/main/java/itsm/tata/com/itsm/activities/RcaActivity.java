/*
 * Shows the detail view of one RCA once its incident id is known, placing an RcaDetailFragment in
 * rca_container. The RCA id and optional ticket id come from the launching intent. With no ticket
 * id, the incident id is looked up from the RCA id. When the screen was opened from a
 * notification, that notification is first marked as seen and the lookup follows. Each network
 * step runs after a token fetch, inside an AsyncTask. The activity also holds the state its three
 * fragments share: RCA id, incident id and incident statement, read and written through the
 * listener methods.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.fragments.RcaApprovalsFragment;
import itsm.tata.com.itsm.fragments.RcaDetailFragment;
import itsm.tata.com.itsm.fragments.RcaInfoFragment;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class RcaActivity extends AppCompatActivity implements RcaInfoFragment.OnFragmentInteractionListener, RcaApprovalsFragment.OnFragmentInteractionListener, RcaDetailFragment.OnFragmentInteractionListener{
    /**
     * Both come from intent extras; mIncidentId can instead be filled by FetchIncidentId, and
     * mRcaId can be set later through setRcaId only while it is still null.
     */
    String mRcaId, mIncidentId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    NetworkAvailability networkAvailability;
    private MarkNotificationAsSeen markNotificationAsSeen;
    /**
     * Request codes matched in onRequestPermissionsResult, where each one selects the toast that
     * is shown.
     */
    private static final int GALLERY_PERMISSION_CODE = 5;
    private String mIncidentStatement;
    /**
     * Becomes true only on the notification path when the fromNotificationTray extra is true; it
     * makes back navigation open the Dashboard instead of leaving normally.
     */
    private Boolean mFromNotificationTray = false;
    private static final int PERMISSIONS_CAMERA_CODE = 9;
    private static final int MY_PERMISSIONS_REQUEST_DOWNLOAD = 2;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rca);
        ButterKnife.bind(this);
        // The toolbar must be installed as the action bar here, before the Up button is enabled
        // below, so getSupportActionBar has a bar to hand to requireNonNull.
        setSupportActionBar(toolbar);
        networkAvailability = new NetworkAvailability(this);
        // Show the Up button in the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
        // With no extras at all nothing is loaded and the container stays empty.
        if (getIntent().getExtras() != null) {
            mIncidentId = getIntent().getExtras().getString("TICKET_ID");
            mRcaId = getIntent().getExtras().getString("rcaId",null);
            setTitle("#"+mRcaId);
            // No ticket id: the incident id must be resolved from the RCA id before the detail
            // fragment can be shown. The notification path reaches that same lookup once the seen
            // mark completes.
            if(mIncidentId==null){
                if(getIntent().getStringExtra("fromNotification")!=null){
                    invokeMarkNotificationAsSeen();
                    if(getIntent().getBooleanExtra("fromNotificationTray",false)){
                        mFromNotificationTray = true;
                    }
                }
                else {
                    invokeIncidentId();
                }
            }
            else {
                // A ticket id was supplied, so the detail fragment is shown at once without a
                // server lookup.
                Fragment fragment = new RcaDetailFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.rca_container, fragment).commit();
            }
        }

    }

    private void invokeMarkNotificationAsSeen() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            // The seen mark is sent only after a token has been fetched; the network check runs
            // first and shows the no-network notice instead.
            NetworkManager.getInstance().fetchToken(this,
                    (accessToken, idToken, ex) ->
                    {
                        MarkNotificationAsSeenMethod(accessToken, idToken, ex);
                    });
        }
    }

    /**
     * The task is given only the notification id, read again from the fromNotification extra.
     */
    private void MarkNotificationAsSeenMethod(String accessToken, String idToken, AuthorizationException ex) {
        String notificationId = getIntent().getStringExtra("fromNotification");
        markNotificationAsSeen = new MarkNotificationAsSeen(notificationId);
        markNotificationAsSeen.execute();
    }

    private void invokeIncidentId() {
        if (!networkAvailability.isNetworkAvailable())
            networkAvailability.displayNoNetwork();
        else
            NetworkManager.getInstance().fetchToken(this,
                    (accessToken, idToken, ex) ->
                            fetchIncidentIdMethod(accessToken, idToken, ex));
    }

    private void fetchIncidentIdMethod(String accessToken, String idToken, AuthorizationException ex) {
        FetchIncidentId fetchIncidentId = new FetchIncidentId();
        fetchIncidentId.execute();
    }

    @Override
    public String getIncidentStatement() {
        return mIncidentStatement;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public String getRcaId() {
        return mRcaId;
    }

    /**
     * Keeps the first non-null value: once mRcaId is set, from the intent or an earlier call,
     * later calls leave it unchanged.
     */
    @Override
    public void setRcaId(String rcaId) {
        if (mRcaId==null)
        mRcaId = rcaId;
    }

    @Override
    public String getIncidentId() {
        return mIncidentId;
    }

    @Override
    public void setIncidentStatement(String incidentStatement) {
        mIncidentStatement = incidentStatement;
    }

    /**
     * Restarts the screen with its original intent, so onCreate runs the whole load sequence again
     * from the same extras.
     */
    @Override
    public void refresh(){
        finish();
        startActivity(getIntent());
    }

    /**
     * Resolves mIncidentId from mRcaId on a background thread. On success it shows the detail
     * fragment; a null result only shows a toast and leaves the container as it was.
     */
    private class FetchIncidentId extends AsyncTask<Void, Void, String>{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RcaActivity.this);
            progressDialog.setMessage("Fetching Tools. . .");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog is shown only while the activity is not finishing, so no window is
            // attached to a closing activity.
            if(!RcaActivity.this.isFinishing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return NetworkManager.getInstance().fetchIncidentIdFromRcaId(RcaActivity.this, mRcaId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Returns before touching the dialog or the fragment manager when the activity is
            // closing.
            if(RcaActivity.this.isFinishing())
                return;
            progressDialog.dismiss();
                if (s!=null){
                    // Stored before the fragment is committed, so getIncidentId already returns it
                    // when the new fragment asks.
                    mIncidentId = s;
                    getSupportFragmentManager().beginTransaction().replace(R.id.rca_container, new RcaDetailFragment()).commit();
                }
                else {
                    Toast.makeText(RcaActivity.this, "Some Problem occurred...", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Normal launch: pop a fragment if one is on the back stack, else leave the activity.
        // Launch from the notification tray: go to the Dashboard instead.
        if(!mFromNotificationTray){
            if(getSupportFragmentManager().getBackStackEntryCount()==0)
                super.onBackPressed();
            else getSupportFragmentManager().popBackStack();
        }
        else {
            // CLEAR_TOP removes any activities above an existing Dashboard in the task, and finish
            // then closes this screen as well.
            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }  @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each case only shows a toast and retries nothing, so the user must repeat the action
        // after granting.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_CALENDAR: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted, please press again to select", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Please allow storage permission to select and uploa images", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_DOWNLOAD: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted, please press again to download", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Please allow storage permission to Download and store images", Toast.LENGTH_LONG).show();
                }
                return;
            }


            case GALLERY_PERMISSION_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission granted, please press again to select", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Please allow storage permission to access your gallery", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case PERMISSIONS_CAMERA_CODE: {
                // This request expects two results, and both must be granted for the success
                // message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted, please press again to select", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Please allow storage permission and camera permission to capture image", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button behaves exactly like back, so the notification-tray redirect applies to it
        // too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends the seen mark for one notification. onPostExecute then starts the incident-id lookup
     * whatever the response, so the RCA is still loaded after a failed mark.
     */
    private class MarkNotificationAsSeen extends AsyncTask<Void, Void, ResponseStatus> {
        String notificationId;
        ProgressDialog progressDialog;

        MarkNotificationAsSeen(String notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RcaActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            return NetworkManager.getInstance().markNotificationAsSeen(RcaActivity.this, notificationId);
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            progressDialog.dismiss();
            invokeIncidentId();
        }

    }

}
