/*
 * Shows the signed-in user's account screen: name, email and role from SharedPrefUtil, an
 * app-notifications switch, a change-password dialog and, for some roles, a link to mail
 * notification settings. Each server action follows the same chain: check connectivity, call
 * NetworkManager.fetchToken, then start an AsyncTask from its callback, with a spinner shown in
 * onPreExecute. The notification task writes the confirmed value to preferences and then resets
 * the switch from them. While it does so, the resettingSwitch flag stops that change from starting
 * another request. Both tasks are kept in fields so onDestroy can cancel them.
 */
package itsm.tata.com.itsm.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.ResponseStatus;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.openid.appauth.AuthorizationException;

public class Settings extends AppCompatActivity {

    /**
     * Holds every value shown on screen and the stored enableAppNotifications flag. It is created
     * in onCreate, so nothing that reads it may run before that.
     */
    private SharedPrefUtil sharedPrefUtil;
    private Switch appNotificationsSwitch;
    @BindView(R.id.settings_usertype)
    TextView settingsUsertype;
    @BindView(R.id.change_password)
    TextView changePasswordText;

    @BindView(R.id.settings_name)
    TextView settingsName;
    @BindView(R.id.settings_email)
    TextView settingsMail;
    @BindView(R.id.mail_notifications)
    TextView mailNotifications;
    EditText oldPassword;
    EditText newPassword;
    EditText confirmPassword;
    NetworkAvailability networkAvailability;

    Context context;
    /**
     * Last value chosen on the switch; toggleNotificationMethod reads it once the token callback
     * arrives.
     */
    boolean isChecked = false;

    private ToggleMobileNotifications toggleMobileNotifications;
    private UpdatePassword updatePasswordTask;
    private AlertDialog changePasswordDialog;
    /**
     * True only while onPostExecute sets the switch itself; the change listener returns early
     * while it is set.
     */
    private boolean resettingSwitch = false;

    /**
     * Wired up by Settings_ViewBinding. The switch id is listed but has no case here, so its
     * clicks do nothing in this method; the checked-change listener set in onCreate handles the
     * switch.
     */
    @OnClick({R.id.change_password, R.id.app_notification_switch, R.id.mail_notifications})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password:
                changePassword();
                break;
            case R.id.mail_notifications:
                Intent intent = new Intent(Settings.this, MailNotificationActivity.class);
                startActivity(intent);
        }
    }

    /**
     * Builds a new dialog on each call and points the three password fields at it, so
     * fetchUpdatePasswordMethod always reads the dialog shown most recently.
     */
    private void changePassword() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.layout_change_password, new LinearLayout(context), false);
        builder.setView(view);
        oldPassword = view.findViewById(R.id.old_password);
        newPassword = view.findViewById(R.id.new_password);
        confirmPassword = view.findViewById(R.id.confirm_password);
        final TextView min8 = view.findViewById(R.id.min8);
        TextView containSpecial = view.findViewById(R.id.containspecial);
        TextView max = view.findViewById(R.id.max20);
        final TextView passwordMatch = view.findViewById(R.id.password_match);


        TextWatcher textWatcherNewPassword = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input changes nothing, so the hints left by the previous text stay as they
                // were.
                if (s.length() > 0) {
                    // Three length bands pick the visible hint: under 8 shows min8, 8 to 20 checks
                    // the content, over 20 shows max20. For example, "Abcdef1" has length 7 and
                    // shows only min8.
                    if (s.length() < 8) {
                        min8.setVisibility(View.VISIBLE);
                        containSpecial.setVisibility(View.GONE);
                        max.setVisibility(View.GONE);
                    } else if (s.length() <= 20) {
                        min8.setVisibility(View.GONE);
                        max.setVisibility(View.GONE);
                        Pattern pattern = Pattern.compile("[@#$%^&+-]");
                        Matcher matcher = pattern.matcher(s);
                        // The complexity hint shows unless the text has a character from @#$%^&+-,
                        // a digit, and at least one uppercase and one lowercase letter. The letter
                        // test works by checking that the text differs from both its lowercased
                        // and uppercased forms. "Abcdefg1" has no symbol and shows the hint;
                        // "Abcdef@1" passes and hides it.
                        if (!matcher.find() || s.toString().equals(s.toString().toLowerCase()) || s.toString().equals(s.toString().toUpperCase()) || !s.toString().matches(".*\\d+.*")) {
                            containSpecial.setVisibility(View.VISIBLE);
                        } else {
                            containSpecial.setVisibility(View.GONE);
                        }
                    } else {
                        max.setVisibility(View.VISIBLE);
                        min8.setVisibility(View.GONE);
                        containSpecial.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        TextWatcher textWatcherConfirmPassword = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit of the confirm field only; later edits to the new-password
                // field do not refresh this hint.
                if (!s.toString().equals(newPassword.getText().toString())) {
                    passwordMatch.setVisibility(View.VISIBLE);
                } else
                    passwordMatch.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };


        newPassword.addTextChangedListener(textWatcherNewPassword);
        confirmPassword.addTextChangedListener(textWatcherConfirmPassword);

        builder.setTitle("Change Password").
                setCancelable(false).
                setPositiveButton("Ok", null).
                setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alertDialog = builder.create();
        changePasswordDialog = alertDialog;
        // getButton returns the button only once the dialog is shown, which is why the listener is
        // attached in OnShowListener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        invokeUpdatePassword();
                    }
                });
            }
        });

        alertDialog.show();
    }

    private void invokeUpdatePassword() {
        if (!networkAvailability.isNetworkAvailable()) {

            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(Settings.this, (token, userInfoJson, ex) -> fetchUpdatePasswordMethod(token, userInfoJson, ex));
        }
    }

    private void fetchUpdatePasswordMethod(String token, String userInfoJson, AuthorizationException ex) {
        String updateNewPassword = newPassword.getText().toString();
        Pattern pattern = Pattern.compile("[@#$%^&+-]");
        Matcher matcher = pattern.matcher(updateNewPassword);
        // Requires the new password to match the confirm field, be at least 8 long, contain a
        // symbol from the same set and contain an uppercase letter. This test has no upper length
        // limit and no digit check. For example, "abcdef@1" fails for lacking an uppercase letter.
        // If any test fails, or the old password is empty, the method returns with no message and
        // the dialog stays open.
        if (updateNewPassword.equals(confirmPassword.getText().toString()) && updateNewPassword.length() >= 8 && matcher.find() && !updateNewPassword.equals(updateNewPassword.toLowerCase())) {
            if (!oldPassword.getText().toString().isEmpty()) {
                updatePasswordTask = new UpdatePassword(updateNewPassword, oldPassword.getText().toString());
                updatePasswordTask.execute();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setTitle("My Account");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        // Set before changePassword can run, since that method inflates into a LinearLayout built
        // from this context.
        context = this;

        networkAvailability = new NetworkAvailability(context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appNotificationsSwitch = findViewById(R.id.app_notification_switch);

        sharedPrefUtil = new SharedPrefUtil(this);

        settingsName.setText(sharedPrefUtil.getString("USERNAME", "-"));
        settingsMail.setText(sharedPrefUtil.getString("email", "-"));

        // A missing preference counts as enabled. The initial setChecked runs before the listener
        // is attached, so opening the screen sends no request.
        if (sharedPrefUtil.getBoolean("enableAppNotifications", true)) {
            appNotificationsSwitch.setChecked(true);
        } else {
            appNotificationsSwitch.setChecked(false);
        }
        appNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheckedNotification) {
                if (resettingSwitch) {
                    return;
                }
                isChecked = isCheckedNotification;
                invokeToggleNotification();
            }
        });


        // Only TAM, ENG and CUS are handled. Any other value, or a missing one, leaves the role
        // text and mail-notifications visibility as the layout defines them.
        String usertype = sharedPrefUtil.getString("USERTYPE", "");
        switch (usertype) {
            case "TAM":
                settingsUsertype.setText(getResources().getString(R.string.TAM));

                break;
            case "ENG":
                settingsUsertype.setText(getResources().getString(R.string.ENGINEER));
                mailNotifications.setVisibility(View.GONE);

                break;
            case "CUS":
                settingsUsertype.setText(getResources().getString(R.string.CUSTOMER));
                // A local SharedPrefUtil that shadows the field for the rest of this case. Mail
                // notifications show only when both isSpotlightAdmin and isUmUser are true.
                SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(Settings.this);
                if (sharedPrefUtil.getBoolean("isSpotlightAdmin", false) && sharedPrefUtil.getBoolean("isUmUser", false)) {
                    mailNotifications.setVisibility(View.VISIBLE);
                } else {
                    mailNotifications.setVisibility(View.GONE);

                }

                break;

        }
    }

    private void invokeToggleNotification() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(Settings.this,
                    (token, userInfoJson, ex) -> toggleNotificationMethod(token, userInfoJson, ex));
        }
    }

    /**
     * Reads isChecked when the callback runs, so a later flip of the switch starts a separate task
     * with its own value.
     */
    private void toggleNotificationMethod(String token, String userInfoJson, AuthorizationException ex) {
        toggleMobileNotifications = new ToggleMobileNotifications(isChecked);
        toggleMobileNotifications.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * cancel(true) on an AsyncTask makes it skip onPostExecute. As a result, neither task touches
     * the destroyed activity's views or dialogs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toggleMobileNotifications != null)
            toggleMobileNotifications.cancel(true);
        if (updatePasswordTask != null)
            updatePasswordTask.cancel(true);

    }

    /**
     * Sends the chosen notification state for the stored username and saves it locally only after
     * the server confirms it.
     */
    class ToggleMobileNotifications extends AsyncTask<Void, Void, ResponseStatus> {

        boolean isEnabled;
        ProgressDialog progressDialog;

        ToggleMobileNotifications(boolean isChecked) {
            isEnabled = isChecked;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Settings.this);
            progressDialog.setMessage("Updating Notification Settings ... ");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            return NetworkManager.getInstance().toggleMobileNotifications(Settings.this, isEnabled, sharedPrefUtil.getString("USERNAME", ""));
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            // Dismissing the spinner is skipped while the activity is finishing.
            if (!Settings.this.isFinishing()) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (responseStatus != null) {
                // Only status "0" with a non-null message counts as success and saves the flag. A
                // response with a null status or a null message shows no toast and saves nothing.
                if (responseStatus.getStatus() != null && responseStatus.getMessage() != null) {
                    if (responseStatus.getStatus().equals("0")) {
                        Toast.makeText(Settings.this, "Successfully changed. . .", Toast.LENGTH_SHORT).show();
                        sharedPrefUtil.saveBoolean("enableAppNotifications", isEnabled);
                    } else {
                        Toast.makeText(Settings.this, "Error Changing . . .", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {

                Toast.makeText(Settings.this, "Error Occurred, Try again. . .", Toast.LENGTH_SHORT).show();
            }
            // The switch is reset from the saved flag in every outcome, so a rejected or failed
            // change snaps back. Example: the flag is true, the user turns the switch off and the
            // server replies with status "1". The flag stays true and the switch returns to on,
            // with resettingSwitch keeping the listener from sending a new request.
            resettingSwitch = true;
            if (sharedPrefUtil.getBoolean("enableAppNotifications", true)) {
                appNotificationsSwitch.setChecked(true);
            } else {
                appNotificationsSwitch.setChecked(false);
            }
            resettingSwitch = false;

        }
    }

    /**
     * Sends the old and new password. Inside this class, its String fields shadow the activity's
     * EditText fields of the same names.
     */
    private class UpdatePassword extends AsyncTask<Void, Void, ResponseStatus> {
        ProgressDialog progressDialog;
        String newPassword;
        String oldPassword;

        /**
         * The second parameter holds the old password despite its name.
         */
        public UpdatePassword(String updateNewPassword, String toString) {
            newPassword = updateNewPassword;
            oldPassword = toString;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Settings.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Updating Password...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            return NetworkManager.getInstance().updatePassword(Settings.this, oldPassword, newPassword);
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {
            super.onPostExecute(responseStatus);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (responseStatus != null) {
                // Shows the server's message whatever the status, and only status "0" closes the
                // change-password dialog. Any other status leaves the dialog up for another
                // attempt. A null response shows nothing.
                Toast.makeText(Settings.this, responseStatus.getMessage(), Toast.LENGTH_SHORT).show();
                if ("0".equals(responseStatus.getStatus()) && changePasswordDialog != null) {
                    changePasswordDialog.dismiss();
                }
            }
        }
    }
}
