/*
 * Decides which screen follows the splash screen. If a notification opened the app and a user type
 * is stored, it goes straight to the RCA or ticket detail screen. Otherwise, after a short delay,
 * it checks the server's version, may show an update prompt, then routes on the stored login
 * state. A returning user must pass the device lock-screen credential check, or an in-app PIN
 * dialog on pre-Lollipop devices, before reaching the Dashboard. The network check, the update
 * dialog and the auth result all end in navigate(), which reads isKeycloak and XAUTH.
 */
package itsm.tata.com.itsm.activities;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.view.activities.CusTicketDetailActivity;
import itsm.tata.com.itsm.view.activities.LoginActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the version check or navigation runs on the non-notification
     * path.
     */
    private static int SPLASH_TIME_OUT = 1500;
    private SharedPrefUtil sharedPrefs;
    private static String TAG = "SplashScreenActivity";
    private static String mForceUpdate;
    private static String mReleaseNotes;
    /**
     * Starts false and is only set to true, once the server reports a version newer than the one
     * compared in FetchVersion.
     */
    private Boolean mVersionMismatch = false;
    NetworkAvailability networkAvailability;
    Context context;
    static final int PLAY_STORE_REQUEST = 1;
    private Boolean isLocked;
    private Handler handler;
    private IntentIntegrator qrScan;
    private String activity;
    private String ticketId, notificationId;
    private Boolean isKeycloak;


    /**
     * Request code for the device credential confirmation; onActivityResult uses it to tell this
     * result apart from the store round trip.
     */
    private static final int SECURITY_CODE = 2;
    /**
     * Holds the stored auth header value, or null when none was saved; navigate() treats non-null
     * as an existing session.
     */
    private String XAUTH = "";

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so the output is twice the
     * input length. For example, byte 0xAB (-85) is sign-extended to 0xFFFFFFAB; shifting right by
     * 4 and masking with 0x0F gives 0xA, written 'a', and masking the low nibble gives 0xB,
     * written 'b'.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aByte : data) {
            int halfbyte = (aByte >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((halfbyte >= 0) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + halfbyte - 10));
                halfbyte = aByte & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static String SHA1(String text) throws NoSuchAlgorithmException {
        // Computes a SHA-256 digest, whatever the method name says. The 32-byte hash becomes a
        // 64-character hex string, which showDialog compares against the stored value.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // ISO-8859-1 maps each Latin-1 character to one byte, so a numeric PIN hashes as its ASCII
        // digits.
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        md.update(bytes, 0, bytes.length);
        byte[] shaHash = md.digest();
        return convertToHex(shaHash);
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        this.context = this;
        sharedPrefs = new SharedPrefUtil(this);
        networkAvailability = new NetworkAvailability(context);
        Constants.userType = sharedPrefs.getString("USERTYPE", "");
        XAUTH = sharedPrefs.getString("X-Auth-Header", null);
        // The notification path needs a stored user type plus both "body" and "activityCode"
        // extras. Otherwise it falls through to the delayed splash flow.
        if (!Constants.userType.equalsIgnoreCase("") && getIntent() != null &&
                getIntent().getExtras() != null && getIntent().getExtras().containsKey("body") && getIntent().getExtras().containsKey("activityCode")) {
            activity = getIntent().getStringExtra("activityCode");

            ticketId = getIntent().getStringExtra("articleId");
            notificationId = getIntent().getStringExtra("notificationId");
            Intent intent;
            // An RCA approval code wins over user type. Customer users opening a new-incident
            // notification get the customer detail screen. Every other code opens the general
            // ticket detail screen.
            if (activity.equalsIgnoreCase("PMS-APPROVE-RCA")) {
                intent = new Intent(SplashScreenActivity.this, RcaActivity.class);
                intent.putExtra("rcaId", ticketId);
            } else if (Constants.userType.equalsIgnoreCase("CUS") && activity.equalsIgnoreCase("INC-NEW")) {
                intent = new Intent(SplashScreenActivity.this, CusTicketDetailActivity.class);
                intent.putExtra("TICKET_ID", ticketId);
                intent.putExtra("Incident", true);
            } else {
                intent = new Intent(SplashScreenActivity.this, TicketDetailActivity.class);
                intent.putExtra("TICKET_ID", ticketId);
            }
            intent.putExtra("fromNotification", notificationId);
            intent.putExtra("fromNotificationTray", true);
            startActivity(intent);
            finish();
        } else {
            // The Handler is kept in a field so onBackPressed can cancel the pending runnable.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Beta builds skip the network version check and route directly.
                    if (!Constants.IS_BETA_RELEASE) {
                        new FetchVersion().execute();
                    } else
                        navigate();
                }
            }, SPLASH_TIME_OUT);
        }
    }

    private void keycheck()
    {
        // Below Lollipop the PIN dialog is used instead of the system credential screen.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showDialog();
        }else {
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // isKeyguardSecure is true only when a PIN, pattern or password is set. Without one,
            // the user is sent to AuthenticateActivity.
            isLocked = Objects.requireNonNull(myKM).isKeyguardSecure();
            if (isLocked)
            {
                Intent intent = myKM.createConfirmDeviceCredentialIntent("IZO™ Cloud Command needs System Pin", "Please authenticate yourself");
                // The outcome arrives in onActivityResult under SECURITY_CODE.
                startActivityForResult(intent, SECURITY_CODE);

            }
            else {

                startActivity(new Intent(SplashScreenActivity.this,AuthenticateActivity.class));
                finish();
            }

        }
    }


    /**
     * A wrong PIN shows a toast and a new dialog, since the button click closes the current one.
     * The dialog is not cancelable, so the user must pick one of the three buttons.
     */
    private void showDialog() {

        View view = LayoutInflater.from(SplashScreenActivity.this).inflate(R.layout.pin_dialog, new LinearLayout(context), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);

        builder.setView(view);
        final EditText pin = view.findViewById(R.id.pin);

        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPrefUtil sp = new SharedPrefUtil(SplashScreenActivity.this);

                String intpin = pin.getText().toString();
                try{
                    String shadata = SHA1(intpin);
                    // The stored "keygenAlias" value is expected to be the hex hash of the PIN. If
                    // it is absent, getString returns the null default and equals fails, so every
                    // entry is rejected.
                    if(shadata.equals(sp.getString("keygenAlias",null))) {
                        Intent intent = new Intent(SplashScreenActivity.this, Dashboard.class);
                        startActivity(intent);
                        finish();

                    }
                    else {
                        Toast.makeText(SplashScreenActivity.this, "Invalid Pin entered, please Try again" , Toast.LENGTH_SHORT).show();
                        showDialog();
                    }
                }
                catch(NoSuchAlgorithmException e){
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNeutralButton("Forgot PIN", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(SplashScreenActivity.this,"Please login again to set a New Pin",Toast.LENGTH_SHORT).show();
                // isKeycloak is set by navigate(), which always runs before keycheck() can open
                // this dialog.
                Intent intent = isKeycloak ? new Intent(SplashScreenActivity.this, LoginActivity.class) : new Intent(SplashScreenActivity.this, ScanQr.class);
                startActivity(intent);
                finish();
            }

        });
        AlertDialog pin_prompt = builder.create();
        // Raises the soft keyboard as soon as the PIN dialog shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(pin_prompt.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        pin_prompt.show();
    }


    private void navigate() {
        // Defaults to true when no value has been saved.
        isKeycloak = sharedPrefs.getBoolean("isKeycloak", true);
        Log.d("KEYCLOAK", String.valueOf(isKeycloak));
        if (XAUTH != null)
        {
            keycheck();
        }
        else {
            // Returning users without a session go to Login or QR scan, depending on isKeycloak.
            // First-time users, whose introduction flag is unset, go to the introduction screen.
            Intent intent = sharedPrefs.getBoolean("INTRODUCTION", false) ? (isKeycloak ? new Intent(SplashScreenActivity.this, LoginActivity.class) : new Intent(SplashScreenActivity.this, ScanQr.class)) : new Intent(SplashScreenActivity.this, IntroductionActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * onPreExecute shows a spinner, doInBackground fetches a version map, and onPostExecute
     * dismisses the spinner and chooses between the update dialog and navigate().
     */
    private class FetchVersion extends AsyncTask<Void, Void, HashMap<String, String>> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SplashScreenActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Showing a dialog on a finishing activity would fail to attach a window, so it is
            // skipped then.
            if (!isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        protected HashMap<String, String> doInBackground(Void... voids) {
            return NetworkManager.getInstance().getVersion(context);
        }

        @Override
        protected void onPostExecute(HashMap<String, String> output) {
            super.onPostExecute(output);

            if (!isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null result skips the update check and routes as normal.
            if (null != output) {
                Log.d("VERSION", output.get("version"));
                Log.d("FLAG", output.get("forcedUpdate"));
                mForceUpdate = output.get("forcedUpdate");
                mReleaseNotes = output.get("releaseNotes");
                String version = output.get("version");
                // isKeycloak is forced to true and the header key fixed whenever the server
                // answers, so navigate() then sends users without a session to LoginActivity.
                sharedPrefs.saveBoolean("isKeycloak", true);
                Constants.HEADER_KEY = "Authorization";
                // A negative result means the server version is newer than "1.6.1". For example,
                // "1.6.1" vs "1.10.0" compares 1=1, then 6<10, giving -1.
                int result = versionCompare("1.6.1", version);
                if (result < 0) {
                    mVersionMismatch = true;
                    Log.d("Version Comparison", "appVersionCode is smaller");
                }


                if (mVersionMismatch) {
                    Long reminderTime = sharedPrefs.getPersistentLong("updateReminderTime", 0L);
                    // Zero means "Remind me later" was never pressed, so the dialog shows right
                    // away.
                    if (reminderTime != 0L) {
                        // The millisecond difference is divided as a long by 86,400,000 before
                        // becoming a float, so whole days are counted. Eight days gives 8 and
                        // shows the dialog, while 6.9 days gives 6 and navigates on.
                        float timespan = ((new Date()).getTime() - reminderTime) / (1000 * 60 * 60 * 24);
                        if (timespan >= 7) {
                            showUpdateDialog();
                        } else {
                            navigate();
                        }
                    } else {
                        showUpdateDialog();
                    }
                } else {
                    navigate();
                }


            } else {
                navigate();
            }
        }
    }

    /**
     * The negative button exists only when forcedUpdate is exactly "false". Otherwise the only way
     * out is the Update button, which reopens this dialog on return.
     */
    private void showUpdateDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
        alertDialog.setMessage(mReleaseNotes);
        if (mForceUpdate.equals("false")) {
            alertDialog.setTitle("Update Available");
        } else {
            alertDialog.setTitle("Upgrade Required");
        }
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=itsm.tata.com.itsm"));
                        // Returning from the store triggers onActivityResult with
                        // PLAY_STORE_REQUEST, which shows this dialog again.
                        startActivityForResult(intent, PLAY_STORE_REQUEST);
                    }
                });
        if (mForceUpdate.equals("false")) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Remind me later",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Navigation starts first, and then the reminder time is saved so the
                            // next launch waits seven days.
                            navigate();
                            Date reminderDate = new Date();
                            sharedPrefs.savePersistentLong("updateReminderTime", reminderDate.getTime());
                            dialogInterface.dismiss();
                        }
                    });
        }
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the delayed version-check runnable so no navigation fires after the user leaves
        // the splash screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SECURITY_CODE)
        {
            // Any non-OK result, including the user backing out, closes the app flow without
            // opening the Dashboard.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(SplashScreenActivity.this, Dashboard.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        if (requestCode == PLAY_STORE_REQUEST) {
            showUpdateDialog();
        }

    }


    // Compares dotted version strings part by part; returns 1, -1 or 0.
    static int versionCompare(String v1, String v2) {
        int vnum1 = 0, vnum2 = 0;
        for (int i = 0, j = 0; (i < v1.length() || j < v2.length()); ) {
            while (i < v1.length() && v1.charAt(i) != '.') {
                vnum1 = vnum1 * 10 + (v1.charAt(i) - '0');
                i++;
            }
            while (j < v2.length() && v2.charAt(j) != '.') {
                vnum2 = vnum2 * 10 + (v2.charAt(j) - '0');
                j++;
            }
            if (vnum1 > vnum2)
                return 1;
            if (vnum2 > vnum1)
                return -1;
            vnum1 = vnum2 = 0;
            // Steps past the '.' separator, or past the end, which the loop condition then
            // catches.
            i++;
            j++;
        }
        return 0;
    }

}
