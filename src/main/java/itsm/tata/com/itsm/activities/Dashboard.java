/*
 * Main signed-in screen. onCreate reads the profile from shared preferences into the drawer header
 * and picks the root fragment by user type: "CUS" or "TAM" get CustomerDashboardFragment, and
 * "ENG" gets Summary. Bottom tabs swap fragments in one container, and drawer items open other
 * activities or start sign-out. Constants.userType is static state that onCreate writes and that
 * the tab listener and refresh read again. Sign-out asks for confirmation first. It then either
 * hands off to NetworkManager or runs LoginStatus, which clears preferences, cookies, the database
 * and the cache before restarting at ScanQr in a fresh task.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.fragments.HelpFragment;
import itsm.tata.com.itsm.fragments.Summary;
import itsm.tata.com.itsm.models.Group;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.CacheHelper;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.activities.RcaListingActivity;
import itsm.tata.com.itsm.view.fragments.CustomerDashboardFragment;
import itsm.tata.com.itsm.view.fragments.NotificationsFragment;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class Dashboard extends AppCompatActivity implements
        View.OnClickListener, CustomerDashboardFragment.OnFragmentInteractionListener,
        NotificationsFragment.OnFragmentInteractionListener,
        HelpFragment.OnFragmentInteractionListener,
        Summary.OnFragmentInteractionListener {

    /**
     * Request code checked in onActivityResult; any result delivered under this code triggers
     * refresh.
     */
    private static final int CUSTOMER_DASHBOARD_FRAGMENT_CODE = 4;
    private static final String TAG = "Dashboard";
    String mGroupId = "";
    String mUserName = "";
    private TextView dashboardHeading;
    private BottomNavigationView bottomNavigationView;
    private NavigationView navigationView;
    private FrameLayout fragmentContainer;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    TextView userNameTxt;
    TextView userEmailTxt;
    Toolbar toolbar;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later, so only a second
     * press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Written by fragments through setIsIncident and setCustomerId; this activity only stores
     * these values.
     */
    private boolean mIsIncident;

    private ArrayList<Group> mGroupList = new ArrayList<>();
    private SharedPrefUtil sharedPref;
    /**
     * Read in onCreate with a default of true, so a missing key selects the
     * NetworkManager.logout() path in the sign-out dialog.
     */
    private boolean isKeycloak;

    private String mCustomerId = "";

    @BindView(R.id.version_text)
    TextView versionText;

    SharedPrefUtil sharedPrefs;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // The version label is the R.string.v resource followed by the package versionName. If the
        // package lookup fails, the stack trace is printed and the label keeps its layout default.
        try {
            String versionName = getResources().getString(R.string.v) + getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        // Registering with the activity as the first argument scopes the listener to it, so the
        // callback is dropped once the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // The token itself is not logged
                Log.d("Firebase Token ID :", "received");
            }
        });


        bottomNavigationView = findViewById(R.id.bottom_navigation);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // An empty title keeps the action bar from showing the app label next to the drawer
        // toggle.
        setTitle("");

        sharedPref = new SharedPrefUtil(this);
        // initNavigationDrawer assigns userNameTxt and userEmailTxt from the drawer header. It
        // must run before the setText calls below, or they would dereference null fields.
        initNavigationDrawer(toolbar);
        isKeycloak = sharedPref.getBoolean("isKeycloak", true);
        mUserName = sharedPref.getString("USERNAME", null);
        userEmailTxt.setText(sharedPref.getString("email", ""));
        String firstName = sharedPref.getString("firstName", "");
        String lastName = sharedPref.getString("lastName", "");
        // When both names are missing, the header shows a single space, for example "" + " " + "".
        userNameTxt.setText(firstName + " " + lastName);

        // A missing USERTYPE yields "", which matches no branch below, so no root fragment is
        // placed until a tab is chosen.
        Constants.userType = sharedPref.getString("USERTYPE", "");
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            CustomerDashboardFragment customerDashboardFragment = new CustomerDashboardFragment();
            // commitAllowingStateLoss lets this commit succeed even if instance state has already
            // been saved, at the cost of the transaction not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, customerDashboardFragment).commitAllowingStateLoss();
        } else if (Constants.userType.equals("ENG")) {
            Summary summary = new Summary();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, summary).commitAllowingStateLoss();
        }
        // Each tab builds a new fragment instance and replaces the container contents. The
        // listener returns true for every id, so any tapped item is shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.navigation_tickets:
                        toolbar.setTitle("My Groups");
                        Fragment fragment = null;
                        // Same user-type rule as onCreate. For any other type the fragment stays
                        // null, so only the toolbar title changes.
                        if (Constants.userType.equals("CUS") ||
                                Constants.userType.equals("TAM")) {
                            fragment = new CustomerDashboardFragment();
                        } else if (Constants.userType.equals("ENG")) {
                            fragment = new Summary();
                        }
                        if (fragment != null) {
                            loadFragment(fragment);
                        }
                        return true;

                    case R.id.navigation_notifications:
                        toolbar.setTitle("Notifications");
                        NotificationsFragment notificationsFragment = new NotificationsFragment();
                        loadFragment(notificationsFragment);
                        return true;
                    case R.id.navigation_help:
                        toolbar.setTitle("Help & Support");
                        HelpFragment helpFragment = new HelpFragment();
                        loadFragment(helpFragment);
                        return true;

                }
                return true;
            }
        });
    }

    /**
     * Wires the drawer, its header views and the hamburger toggle that is anchored on the passed
     * toolbar.
     */
    public void initNavigationDrawer(Toolbar toolbar) {
        drawerLayout = findViewById(R.id.activity_container);
        navigationView = findViewById(R.id.navigation_view);
        fragmentContainer = findViewById(R.id.fragment_container);
        // The first header view, at index 0, holds the name and email fields that onCreate fills.
        View header = navigationView.getHeaderView(0);
        userNameTxt = header.findViewById(R.id.tv_name);
        userEmailTxt = header.findViewById(R.id.tv_email);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each entry opens an activity or asks to sign out, and the drawer is closed
                // afterwards in every case. TermsActivity receives fromMenu=true so it can tell it
                // was opened from here.
                switch (item.getItemId()) {
                    case R.id.nav_tnc:
                        Intent intent = new Intent(Dashboard.this, TermsActivity.class);
                        intent.putExtra("fromMenu", true);
                        startActivity(intent);
                        break;
                    case R.id.nav_account:
                        Intent accountIntent = new Intent(Dashboard.this, Settings.class);
                        startActivity(accountIntent);
                        break;
                    case R.id.nav_rca:
                        startActivity(new Intent(Dashboard.this, RcaListingActivity.class));
                        break;
                    case R.id.nav_feedback:
                        Intent feedBackIntent = new Intent(Dashboard.this, Feedback.class);
                        startActivity(feedBackIntent);
                        break;
                    case R.id.nav_logout:
                        logout(1);
                        break;
                }
                drawerLayout.closeDrawers();
                return true;
            }
        });

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // The toggle must be registered as a drawer listener so its icon follows drawer motion.
        // syncState then matches the icon to the drawer's current open or closed state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Uses commit(), unlike onCreate, so calling this after instance state has been saved throws
     * IllegalStateException.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }


    /**
     * With a known user type, detaching and re-attaching the current fragment in one transaction
     * rebuilds its view. For Summary the cache is reset first so the rebuild reloads its data.
     * With no user type, the activity restarts itself with the same intent.
     */
    public void refresh() {
        if (Constants.userType != null && !Constants.userType.equals("")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment instanceof Summary) {
                CacheHelper.getInstance().resetCache();
            }
            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                fragTransaction.detach(fragment);
                fragTransaction.attach(fragment);
                fragTransaction.commit();
            }
        } else {
            finish();
            startActivity(getIntent());

        }
    }

    /**
     * The first press shows a toast and arms the flag; a second press within 2000 ms reaches the
     * default back handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Press Back again to exit", Toast.LENGTH_SHORT).show();

        // A Handler built without a Looper uses the calling thread's looper, here the main thread,
        // so the flag reset runs on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Only from == 1, the value the drawer passes, shows the confirmation dialog; any other value
     * does nothing.
     */
    @Override
    public void logout(int from) {
        if (from == 1) { // 1 -logout Yes only
            new AlertDialog.Builder(Dashboard.this)
                    .setMessage("Are you sure you want to Sign Out?")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // The isKeycloak flag read in onCreate picks the path:
                                    // NetworkManager.logout() when true, otherwise the LoginStatus
                                    // task with its local cleanup.
                                    if (isKeycloak) {
                                        NetworkManager.getInstance().logout();
                                    } else {
                                        new LoginStatus().execute();
                                    }
                                }
                            })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @VisibleForTesting
    public void TestStatus(ResponseStatus status) {

    }


    /**
     * On API 22 and above, removeAllCookies runs asynchronously and flush then writes the cookie
     * store to disk. Older versions use CookieSyncManager around removeAllCookie and
     * removeSessionCookie, then sync to persist.
     */
    @SuppressWarnings("deprecation")
    private void removeAllCookies() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) { // Android-L or greater
            Log.d(TAG, "Using clearCookies code for API >=" + android.os.Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d(TAG, "Using clearCookies code for API <" + 22);
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network,
     * and true only when the active network reports connected.
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs the network call in doInBackground, off the main thread, between a non-cancelable
     * spinner shown in onPreExecute and the local cleanup in onPostExecute, which runs on the main
     * thread.
     */
    private class LoginStatus extends AsyncTask<Void, Void, ResponseStatus> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Dashboard.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Signing Out...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            ResponseStatus status;
            // Passes false to NetworkManager.logIn; the returned status goes only to the two hooks
            // in onPostExecute and does not change the cleanup that follows.
            status = NetworkManager.getInstance().logIn(Dashboard.this, false);
            return status;
        }

        @Override
        protected void onPostExecute(ResponseStatus status) {
            super.onPostExecute(status);
            TestStatus(status);
            testStatus(status);
            // If the activity is already finishing, nothing is cleared and no navigation happens.
            if (isFinishing())
                return;
            progressDialog.dismiss();
            if (!isFinishing()) {
                // The listed keys are overwritten with null or false before clear() empties the
                // whole preference store.
                SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(Dashboard.this);
                sharedPrefUtil.saveString("X-Auth-Header", null);
                sharedPrefUtil.saveString("customer_ids", null);
                sharedPrefUtil.saveString("USERTYPE", null);
                sharedPrefUtil.saveString("keygenAlias", null);
                sharedPrefUtil.saveString("Device-ID", null);
                sharedPrefUtil.saveBoolean("isUmUser", false);
                sharedPrefUtil.saveBoolean("isSpotlightAdmin", false);
                sharedPrefUtil.saveBoolean("isApprover", false);
                CacheHelper.getInstance().resetCache();
                sharedPrefUtil.clear();
                removeAllCookies();
                // Removes the app's local database named "Itsm".
                deleteDatabase("Itsm");
                CacheHelper.getInstance().resetCache();

                Intent intent = new Intent();
                intent.setClass(Dashboard.this, ScanQr.class);
                // NEW_TASK with CLEAR_TASK starts ScanQr as the root of a fresh task and removes
                // Dashboard and everything below it, so back cannot return to signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Dashboard.this.finish();
            }
        }
    }

    @Override
    public void setIsIncident(boolean mIsIncident) {
        this.mIsIncident = mIsIncident;
    }

    @Override
    public void setCustomerId(String id) {
        mCustomerId = id;
    }



    /**
     * Only CUSTOMER_DASHBOARD_FRAGMENT_CODE triggers refresh, whatever the resultCode; other
     * request codes are passed to super only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CUSTOMER_DASHBOARD_FRAGMENT_CODE:
                refresh();
                break;
        }
    }

    @VisibleForTesting
    public void testStatus(ResponseStatus status) {
    }


}
