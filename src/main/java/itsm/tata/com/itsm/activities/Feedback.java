/*
 * Shows a form with subject and body fields and sends them as feedback. On submit it checks that
 * both fields are filled and that the network is up, then asks NetworkManager for a token. When
 * the token arrives, it runs the FeedbackSubmit background task with the text copied at the click.
 * The task covers the screen with a spinner while the request runs, and it closes the activity
 * only when the response carries a message.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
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

public class Feedback extends AppCompatActivity {

    private NetworkAvailability networkAvailability;
    private Context context;
    private EditText feedbackText;
    private EditText feedbackSubject;
    private String text;
    private String textSubject;
    private Button feedbackSubmit;
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);


        context = this;
        networkAvailability = new NetworkAvailability(context);

        // The version name is read from this app's own package info; if the lookup throws
        // NameNotFoundException the trace is printed and version stays null.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        feedbackText = findViewById(R.id.feedback_text);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubject = findViewById(R.id.feedback_subject);

        setTitle("Send a Feedback");
        feedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy both fields at click time, because invokeFeedbackSubmit reads these fields
                // later, when the token callback fires, not when the button is pressed.
                text = feedbackText.getText().toString();
                textSubject = feedbackSubject.getText().toString();
                // An empty string in either field shows a toast and sends nothing; text made only
                // of spaces is not empty and passes this check.
                if (text.equals("") || textSubject.equals("") || textSubject.equals("")) {
                    Toast.makeText(getBaseContext(), "Please Fill the Fields and Try again . . .", Toast.LENGTH_SHORT).show();
                } else {
                    if (!networkAvailability.isNetworkAvailable()) {
                        networkAvailability.displayNoNetwork();
                    } else {
                        // Sending waits for the token callback; invokeFeedbackSubmit then starts
                        // the task with the text and subject copied above.
                        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, exception) -> invokeFeedbackSubmit(accessToken, idToken, exception));
                    }
                }
            }
        });

        // requireNonNull throws if the theme gives this activity no action bar; the up arrow it
        // enables is handled in onOptionsItemSelected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A new FeedbackSubmit is built for every submit, because an AsyncTask instance can be
     * executed only once.
     */
    private void invokeFeedbackSubmit(String accessToken, String idToken, AuthorizationException exception) {
        new FeedbackSubmit(text, textSubject).execute();
    }

    /**
     * The home (up) button behaves like back; any other item falls through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Sends the subject and body off the main thread and reports the outcome with a toast.
     */
    private class FeedbackSubmit extends AsyncTask<Void, Void, ResponseStatus> {


        ProgressDialog progressDialog;
        String feedbackText;
        String feedbackSubject;

        /**
         * The task keeps its own references to the strings, so the request uses the values given
         * here even if the activity fields are reassigned later.
         */
        FeedbackSubmit(String text, String textSubject) {
            this.feedbackText = text;
            this.feedbackSubject = textSubject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Feedback.this);
            progressDialog.setCancelable(false); // set cancelable to false
            progressDialog.setMessage("Please wait..."); // set message
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            // Runs on a worker thread; a null return is handled in onPostExecute as a failure.
            return NetworkManager.getInstance().submitFeedback(Feedback.this, feedbackSubject, feedbackText);
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Success needs a non-null result whose message is also non-null, and only then does
            // the activity finish. A null result or a null message both show Failed and leave the
            // form filled so the user can try again.
            if (result != null) {
                if (result.getMessage() != null) {
                    Toast.makeText(Feedback.this, "Feedback sent Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Feedback.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Feedback.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
