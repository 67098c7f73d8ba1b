/*
 * Collects a subject and a body from two text fields and sends them through NetworkManager as an
 * email request. A submit click checks connectivity and then calls NetworkManager.fetchToken. The
 * fetchToken callback checks the fields and starts an EmailSubmit task. That task shows a blocking
 * spinner, runs submitemail off the main thread, then reports the outcome with a toast and closes
 * the screen on success. The action bar's up arrow acts as back.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.util.Objects;

import net.openid.appauth.AuthorizationException;

public class SendEmailActivity extends AppCompatActivity {

    EditText emailText;
    EditText emailSubject;
    Button emailSubmit;
    NetworkAvailability networkAvailability;
    String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
        // Built before any click can reach invokeEmailSubmit, which relies on it for the
        // connectivity check.
        networkAvailability = new NetworkAvailability(SendEmailActivity.this);
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        emailText = findViewById(R.id.email_text);
        emailSubmit = findViewById(R.id.email_submit);
        emailSubject = findViewById(R.id.email_subject);
        setTitle("Send an Email");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        emailSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeEmailSubmit();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        }


    }

    /**
     * When offline, shows NetworkAvailability's no-network message and sends nothing. Otherwise
     * the send waits until fetchToken calls back, so field checks happen only after the token
     * step.
     */
    private void invokeEmailSubmit() {
        if (!networkAvailability.isNetworkAvailable()) {

            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(SendEmailActivity.this, (token, userInfoJson, ex) -> invokeEmailSubmitMethod(token, userInfoJson, ex));
        }
    }

    private void invokeEmailSubmitMethod(String token, String userInfoJson, AuthorizationException ex) {
        String text_email = emailText.getText().toString();
        String email_subject = emailSubject.getText().toString();
        // Subject and body must both be non-empty; a blank one shows a toast and starts no task.
        // The fields are read when the callback runs, so edits made while the token was being
        // fetched are included.
        if (!text_email.equals("") && !email_subject.equals("") && !email_subject.equals("")) {
            new EmailSubmit(text_email, email_subject).execute();
        } else {
            Toast.makeText(getBaseContext(), "Please Fill the Fields and Try again . . .", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives here as android.R.id.home and is handled as
            // a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends one email per instance. onPreExecute and onPostExecute run on the main thread, around
     * doInBackground, which runs on a worker thread.
     */
    private class EmailSubmit extends AsyncTask<Void, Void, ResponseStatus> {

        String emailText;
        String emailSubject;
        ProgressDialog progressDialog;

        EmailSubmit(String emailText, String emailSubject) {
            this.emailText = emailText;
            this.emailSubject = emailSubject;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(SendEmailActivity.this);
            // Not cancelable, so the user cannot dismiss the spinner and submit again while the
            // request is in flight.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {

            // Argument order matters: the subject is passed before the body text.
            return NetworkManager.getInstance().submitemail(SendEmailActivity.this, emailSubject, emailText);

        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            progressDialog.dismiss();
            // Success is judged only by a non-null message; the status is not read here. A null
            // response and a null message both show "Failed" and leave the screen open for another
            // try.
            if (responseStatus != null) {
                if (responseStatus.getMessage() != null) {
                    Toast.makeText(SendEmailActivity.this, "Email sent Successfully", Toast.LENGTH_SHORT).show();
                    SendEmailActivity.this.finish();
                } else {
                    Toast.makeText(SendEmailActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SendEmailActivity.this, "Failed", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
