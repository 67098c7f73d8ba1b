/*
 * Runs the first-time sign-in of the app: the user proves who they are on the device, scans a QR
 * code that carries an auth token and, optionally, server URLs, and the device is then registered
 * and the user signed in. The scan button leads to keycheck. keycheck goes through the system
 * credential screen, AuthenticateActivity or the PIN dialog, and then to scan(). The scan result
 * reaches onActivityResult, which stores the token and URLs and calls registerDevice. From there a
 * chain of AsyncTasks runs, each started from the previous one's onPostExecute, and ends on
 * Dashboard. Every failure branch of the chain resets the stored "X-Auth-Header" to null, so a new
 * scan is needed.
 */
package itsm.tata.com.itsm.activities;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.models.UserDetails;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.MyApplication;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanQr extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult routes on SECURITY_CODE and
     * SET_PIN_REQUEST.
     */
    private static final String TAG = "ScanQr";
    private static final int SETTINGS_CODE = 1;
    private static final int SECURITY_CODE = 2;
    private static final int SET_PIN_REQUEST = 3;

    /**
     * Device manufacturer and model, sent as-is by RegisterPhoneDetails.
     */
    String deviceMake = Build.MANUFACTURER;
    String model = Build.MODEL;

    /**
     * Settings for getRaw and encrypt: the AES key is derived with PBKDF2 from plainText and
     * AESSalt, using pswdIterations rounds and keySize bits, and the bytes of initializationVector
     * serve as the CBC IV.
     */
    private static final String cypherInstance = "AES/CBC/PKCS5Padding";
    private static final String secretKeyInstance = "PBKDF2WithHmacSHA1";
    private static final String plainText = "sampleText";
    private static final String AESSalt = "exampleSalt";
    private static final String initializationVector = "8119745113154120";
    private static final int pswdIterations = 10;
    private static final int keySize = 128;
    private static final String osDetail = "ANDROID";

    SharedPrefUtil sharedPrefs;
    /**
     * deviceId is filled by saveDeviceId before RegisterPhoneDetails reads it; authEnabled and
     * isActive are sent unchanged during registration.
     */
    String deviceId, authEnabled = "0", isActive = "1";
    @BindView(R.id.scan_url)
    TextView scanUrl;
    @BindView(R.id.scan_three)
    TextView scanThree;

    /**
     * Task handles kept only so onDestroy can cancel them.
     */
    FetchUserEmail fetchUserEmail;
    FetchUserLoginDetails fetchUserLoginDetails;
    RegisterPhoneDetails registerPhoneDetails;
    FetchApproverRole fetchApproverRole;
    String fcmRegistrationToken, mCustomerId = "";
    Context context;
    NetworkAvailability networkAvailability;

    MyInterface myInterface;
    /**
     * Auth token taken from the QR code; registerDevice stores it under "X-Auth-Header".
     */
    private String mXauth;

    private interface MyInterface {
        void SaveUrl(String domainURL, String baseUrl, String cmdbUrl);
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so n bytes give 2n
     * characters. The do-while runs twice per byte: after the first append, halfByte is switched
     * to the low nibble. Example: byte 0xA3 (-93) gives high nibble 0xA, so 'a', then low nibble
     * 3, so '3'. The result is "a3". The & 0x0F keeps sign extension out of the nibble.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            int halfByte = (aData >>> 4) & 0x0F;
            int twoHalves = 0;
            do {
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = aData & 0x0F;
            } while (twoHalves++ < 1);
        }
        return buf.toString();
    }

    /**
     * Hashes the ISO-8859-1 bytes of text with SHA-256 and returns the 32-byte digest as 64 hex
     * characters. showDialog stores this value as "keygenAlias".
     */
    public static String SHA1(String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] textBytes = text.getBytes(StandardCharsets.ISO_8859_1);
        md.update(textBytes, 0, textBytes.length);
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    /**
     * Derives 128 bits (16 bytes) of key material with PBKDF2-HMAC-SHA1. If the algorithm or key
     * spec fails, it logs the error and returns an empty array. encrypt would then fail, because
     * SecretKeySpec rejects an empty key.
     */
    private static byte[] getRaw(String plainText, String salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(secretKeyInstance);
            KeySpec spec = new PBEKeySpec(plainText.toCharArray(), salt.getBytes(), pswdIterations, keySize);
            return factory.generateSecret(spec).getEncoded();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Encrypts the message bytes (platform default charset) with AES/CBC/PKCS5 padding under the
     * derived key and fixed IV. The result is Base64 with Android's DEFAULT flags, which add line
     * breaks. Any crypto failure propagates to the caller.
     */
    public static String encrypt(String message) throws Exception {
        final SecretKey key = new SecretKeySpec(getRaw(plainText, AESSalt), "AES");
        Cipher cipher = Cipher.getInstance(cypherInstance);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(initializationVector.getBytes()));
        return Base64.encodeToString(cipher.doFinal(message.getBytes()), Base64.DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        context = this;
        ButterKnife.bind(this);
        sharedPrefs = new SharedPrefUtil(this);
        // Resets the dynamic-URL and Keycloak flags on each launch; onActivityResult sets
        // IS-DYNAMIC-URL again once a QR code is read.
        sharedPrefs.saveBoolean("IS-DYNAMIC-URL", false);
        sharedPrefs.saveBoolean("isKeycloak", false);
        Constants.HEADER_KEY = "X-Auth-Header";
        Button scanButton = findViewById(R.id.scan_button);

        SpannableStringBuilder str = new SpannableStringBuilder("Once opened, click on GENERATE under the MOBILE TOKEN section");
        // Bolds characters 22 to 29, "GENERATE", and characters 41 to 52, "MOBILE TOKEN", of the
        // instruction text.
        str.setSpan(new StyleSpan(Typeface.BOLD), 22, 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), 41, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        scanThree.setText(str);

        SpannableStringBuilder link = new SpannableStringBuilder("[URL: https://portal.provider.example]");
        // Starts at index 5, the space after "URL:", and stops before the closing bracket, so the
        // address is bold but the brackets are not.
        link.setSpan(new StyleSpan(Typeface.BOLD), 5, link.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        scanUrl.setText(link);
        // A "loggedOut" extra means an earlier session ended with a 401; the user is told to scan
        // again. The dialog is skipped if the activity is already finishing.
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getExtras().getBoolean("loggedOut")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Session Expired")
                    .setMessage("401 Unauthorized access, Please scan QR again.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            if (!isFinishing()) {
                alert.show();
            }
        }
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                keycheck();

            }
        });

    }

    /**
     * Reads the platform ANDROID_ID into both the field and preferences. It must run before
     * RegisterPhoneDetails starts, since that task sends the field.
     */
    private void saveDeviceId() {
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        sharedPrefs.saveString("Device-ID", deviceId);
    }

    /**
     * Opens the ZXing scanner with rotation allowed; the result comes back to onActivityResult
     * under IntentIntegrator.REQUEST_CODE.
     */
    private void scan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        integrator.setPrompt("Please  Scan  the  QR  Code  in  Your  account  to  get  Started");
        integrator.initiateScan();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the return from the identity check. A confirmed device credential or PIN leads
        // to scan(). A cancelled credential check closes this screen, while a cancelled PIN setup
        // leaves the user here.
        switch (requestCode) {
            case SECURITY_CODE:
                if (resultCode == RESULT_OK) {
                    scan();
                } else {
                    finish();
                }
                break;

            case SET_PIN_REQUEST:
                if (resultCode == RESULT_OK) {
                    scan();
                }
                break;

        }

        IntentResult result = null;

        // The switch above does not return, so the scanner result is checked on its own after it.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            Log.d(TAG, "QR CODE RESULT CODE: " + requestCode + ":" + resultCode + ":" + data);

            if (result != null) {
                // Null contents mean the scan was cancelled; nothing is stored.
                if (result.getContents() == null) {
                    Toast.makeText(this, "Scan QR to continue", Toast.LENGTH_LONG).show();
                } else {

                    try {
                        Log.d("Scan Qr Results", "QR contents received");
                        boolean isValid = isJSONValid(result.getContents());
                        // A JSON code must hold token, domainURL, baseItsm, cmdb and um. A missing
                        // key gives a null from json.get, and the resulting exception falls into
                        // the catch below, which shows a toast and returns before registration.
                        // The ITSM and user-management bases get "api" and "user" appended, so
                        // baseItsm "itsmv1/" becomes "itsmv1/api". The version URL is domainURL +
                        // baseUrl + the versions path.
                        if (isValid) {
                            JsonObject json = new Gson().fromJson(result.getContents(), JsonObject.class);
                            mXauth = json.get("token").getAsString();
                            sharedPrefs.saveBoolean("IS-DYNAMIC-URL", true);

                            String domainURL = json.get("domainURL").getAsString();
                            String baseUrl = json.get("baseItsm").getAsString() + "api";
                            String cmdbUrl = json.get("cmdb").getAsString();
                            String userManagementUrl = json.get("um").getAsString() + "user";

                            ((MyApplication) getApplication()).saveUrl(domainURL, baseUrl, cmdbUrl, userManagementUrl);
                            sharedPrefs.savePersistentString(Constants.VERSION_URL, domainURL + baseUrl
                                    + "/ui/v1/mobile/versions?platform=ANDROID");
                        } else {
                            // Any non-JSON content is used as the raw token, together with the
                            // fixed default server URLs.
                            mXauth = result.getContents();
                            sharedPrefs.saveBoolean("IS-DYNAMIC-URL", false);
                            ((MyApplication) getApplication()).saveUrl("https://portal.provider.example/",
                                    "itsmv1/api", "cmdb/", "user-management/user");

                            sharedPrefs.savePersistentString(Constants.VERSION_URL,
                                    "https://portal.provider.example/itsmv1/api/ui/v1/mobile/versions?platform=ANDROID");
                        }

                    } catch (Exception e) {
                        Toast.makeText(this, "Some error occurred", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Registration starts only when a token was obtained.
                    if (mXauth != null) {
                        registerDevice();
                    } else {
                        Toast.makeText(this, "Some error occurred", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns true if the text parses as either a JSON object or a JSON array. Only an object gets
     * through the Gson parse above.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chooses how the user proves identity before scanning. Below Lollipop, the app's own PIN
     * dialog is used. With a secure lock screen, the system credential prompt is shown
     * (SECURITY_CODE). Otherwise AuthenticateActivity is started (SET_PIN_REQUEST). Each path ends
     * in scan() only on success.
     */
    private void keycheck() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showDialog(null);
            return;
        }

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        Boolean isSecured = keyguardManager.isKeyguardSecure();
        if (isSecured) {
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("Input System Pin", "Please authenticate yourself");
            startActivityForResult(intent, SECURITY_CODE);
            return;

        }

        startActivityForResult(new Intent(this, AuthenticateActivity.class), SET_PIN_REQUEST);


    }

    /**
     * Gets the Firebase instance token asynchronously. On failure, it only shows the no-network
     * notice when there is no connection, and it stops there. On success, it saves the FCM token
     * (if non-null), the device ID and the auth token, in that order, before RegisterPhoneDetails
     * starts, since that task reads the token and device ID.
     */
    private void registerDevice() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {

                        if (!task.isSuccessful()) {
                            Log.d(TAG, "getInstanceId failed", task.getException());
                            networkAvailability = new NetworkAvailability(ScanQr.this);
                            if (!networkAvailability.isNetworkAvailable()) {
                                networkAvailability.displayNoNetwork();

                            }
                            return;
                        }

                        fcmRegistrationToken = task.getResult().getToken();
                        Log.d("Fcm Registration Token:", fcmRegistrationToken != null ? "received" : "null");

                        if (fcmRegistrationToken != null) {
                            sharedPrefs.saveString("FIREBASE_TOKEN", fcmRegistrationToken);
                        }

                        saveDeviceId();
                        sharedPrefs.saveString("X-Auth-Header", mXauth);
                        registerPhoneDetails = new RegisterPhoneDetails();
                        registerPhoneDetails.execute();

                    }
                });
    }

    /**
     * Two-stage PIN entry that reopens itself for each step. With confirmPin null, the user picks
     * a PIN of at least 4 characters; a shorter one shows a toast and the pick stage again. With
     * confirmPin set, the entry must match: for example "1234" then "1234" stores SHA1("1234") as
     * "keygenAlias" and calls scan(), while "1234" then "1235" asks for confirmation again. The
     * "New Pin" button goes back to the pick stage. The dialog can't be cancelled, so a button
     * press is the only way out.
     */
    void showDialog(final String confirmPin) {
        View view = LayoutInflater.from(this).inflate(R.layout.pin_dialog, new LinearLayout(context), false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setView(view);

        final EditText pin = view.findViewById(R.id.pin);
        TextView title = view.findViewById(R.id.pin_title);

        if (confirmPin == null)
            title.setText(getResources().getString(R.string.Select_a_PIN_for_ITSM));
        else
            title.setText(getResources().getString(R.string.Confirm_pin));


        builder.setCancelable(false)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String tempPin = pin.getText().toString();

                        if (confirmPin == null) {

                            if (tempPin.length() >= 4 && !tempPin.isEmpty()) {
                                showDialog(tempPin);
                            } else {
                                Toast.makeText(ScanQr.this, "Please Input atleast 4 numbers", Toast.LENGTH_SHORT).show();
                                showDialog(null);
                            }
                        } else {
                            if (confirmPin.equals(tempPin)) {

                                try {
                                    sharedPrefs.saveString("keygenAlias", SHA1(confirmPin));
                                } catch (NoSuchAlgorithmException e1) {
                                    e1.printStackTrace();
                                    Toast.makeText(ScanQr.this, "Failed,Please try again", Toast.LENGTH_SHORT).show();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ScanQr.this, "Failed,Please try again", Toast.LENGTH_SHORT).show();
                                }

                                Toast.makeText(ScanQr.this, "Pin set Successfully", Toast.LENGTH_SHORT).show();
                                scan();
                            } else {
                                Toast.makeText(ScanQr.this, "Incorrect pin try again", Toast.LENGTH_SHORT).show();
                                showDialog(confirmPin);
                            }

                        }

                    }
                });

        if (confirmPin != null) {
            builder.setNeutralButton("New Pin", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDialog(null);
                }
            });
        }

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Finishes this screen after opening Dashboard, so Back does not return to the scanner.
     */
    void nextActivity() {
        startActivity(new Intent(ScanQr.this, Dashboard.class));
        finish();
    }

    /**
     * Fetches the user's email for the given username off the UI thread behind a non-cancellable
     * spinner. On success, it saves the email and continues to FetchApproverRole for user types
     * "CUS" and "TAM", or straight to LoginStatus for any other type. On null, it clears the
     * stored auth token.
     */
    private class FetchUserEmail extends AsyncTask<Void, Void, String> {

        ProgressDialog progressDialog;
        String userName;

        public FetchUserEmail(String username) {
            this.userName = username;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ScanQr.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching Details...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {

            return NetworkManager.getInstance().fetchUserEmail(ScanQr.this, userName);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (result != null) {
                sharedPrefs.saveString("email", result);

                // Constants.userType must already be set by FetchUserLoginDetails, which starts
                // this task.
                if (Constants.userType.equals("CUS")
                        || Constants.userType.equals("TAM")) {
                    fetchApproverRole = new FetchApproverRole();
                    fetchApproverRole.execute();
                } else {
                    new LoginStatus().execute();
                }
            } else {
                sharedPrefs.saveString("X-Auth-Header", null);
                Toast.makeText(ScanQr.this, "Error. . .", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Final sign-in call. Only a response with status "0" leads to Dashboard; a null result or any
     * other status just shows a toast, and the stored token is kept.
     */
    private class LoginStatus extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ScanQr.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Signing In...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {

            return NetworkManager.getInstance().logIn(ScanQr.this, true);
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {
            super.onPostExecute(result);
            // The dialog is not touched once the activity is finishing.
            if (!isFinishing()) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            if (result != null && "0".equals(result.getStatus())) {
                nextActivity();
            } else {
                Toast.makeText(ScanQr.this, "Something went wrong...",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the approver flag. "0" stores isApprover false and any other non-null value stores
     * true, and both continue to LoginStatus. Null clears the auth token and stops.
     */
    private class FetchApproverRole extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ScanQr.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Finalizing...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {

            return NetworkManager.getInstance().fetchApproverRole(ScanQr.this);
        }

        @Override
        protected void onPostExecute(String approverFlag) {
            super.onPostExecute(approverFlag);

            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (approverFlag != null) {

                if (approverFlag.equals("0")) {
                    sharedPrefs.saveBoolean("isApprover", false);
                } else {
                    sharedPrefs.saveBoolean("isApprover", true);
                }

                new LoginStatus().execute();

            } else {
                sharedPrefs.saveString("X-Auth-Header", null);
                Toast.makeText(ScanQr.this, "Error . . .", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancels the tasks held in fields so they do not keep running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fetchUserEmail != null)
            fetchUserEmail.cancel(true);
        if (fetchUserLoginDetails != null)
            fetchUserLoginDetails.cancel(true);
        if (registerPhoneDetails != null)
            registerPhoneDetails.cancel(true);
        if (fetchApproverRole != null)
            fetchApproverRole.cancel(true);
    }

    /**
     * Loads the signed-in user's details. When a username is present, it sets Constants.userType
     * (needed by FetchUserEmail), saves USERNAME and USERTYPE, and then fetches the email with the
     * full username. A user with a null username ends the chain without a message. A null user
     * clears the auth token.
     */
    private class FetchUserLoginDetails extends AsyncTask<Void, Void, UserDetails> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ScanQr.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching User Details...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }

        @Override
        protected UserDetails doInBackground(Void... params) {

            return NetworkManager.getInstance().fetchUserDetails(ScanQr.this);
        }

        @Override
        protected void onPostExecute(UserDetails user) {
            super.onPostExecute(user);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (user != null) {
                if (user.getUserName() != null) {

                    Constants.userType = user.getUserType();
                    String username = user.getUserName();
                    sharedPrefs.saveString("USERNAME", username);
                    sharedPrefs.saveString("USERTYPE", Constants.userType);
                    // For names with the domain suffix checked here, only the part before "@" is
                    // kept as USERNAME, so "x@" plus that suffix is saved as "x".
                    if (username.contains("@provider.example")) {
                        String[] tempName = username.split("@");
                        sharedPrefs.saveString("USERNAME", tempName[0]);
                    } else {
                        sharedPrefs.saveString("USERNAME", username);
                    }

                    fetchUserEmail = new FetchUserEmail(username);
                    fetchUserEmail.execute();
                }
            } else {
                sharedPrefs.saveString("X-Auth-Header", null);
                Toast.makeText(ScanQr.this, "Error. . .", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Registers this device with the backend. It sends the ANDROID_ID, the FCM token, the OS
     * label, the manufacturer, the model and the two fixed flags. Status "0" sets "fcmflag" and
     * continues to FetchUserLoginDetails. A null result, a null status or any other status clears
     * the auth token and asks for a new QR code.
     */
    private class RegisterPhoneDetails extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ScanQr.this);
            progressDialog.setMessage("Registering User's Phone");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {

            // Reads the token back from preferences; it is null if Firebase gave no token, because
            // registerDevice only saves non-null values.
            fcmRegistrationToken = sharedPrefs.getString("FIREBASE_TOKEN", null);

            return NetworkManager.getInstance().registerPhoneDetails(ScanQr.this, deviceId,
                    fcmRegistrationToken, osDetail, deviceMake, model, authEnabled, isActive);
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (!isFinishing()) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            if (result != null) {

                if (result.getStatus() != null) {
                    if (result.getStatus().equals("0")) {

                        sharedPrefs.saveBoolean("fcmflag", true);

                        fetchUserLoginDetails = new FetchUserLoginDetails();
                        fetchUserLoginDetails.execute();
                    } else {
                        sharedPrefs.saveString("X-Auth-Header", null);
                        Toast.makeText(ScanQr.this,
                                "Failed to Register Device, please " +
                                        "regenerate new QR and Try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    sharedPrefs.saveString("X-Auth-Header", null);
                    Toast.makeText(ScanQr.this,
                            "Failed to Register Device, please "
                                    + "regenerate new QR and Try again", Toast.LENGTH_LONG).show();
                }

            } else {
                sharedPrefs.saveString("X-Auth-Header", null);
                Toast.makeText(ScanQr.this,
                        "Failed to Register Device, please regenerate new QR and Try again",
                        Toast.LENGTH_LONG).show();
            }
        }

    }
}
