package itsm.tata.com.itsm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.utils.SharedPrefUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * The app PIN, for devices without a secure lock screen. ScanQr starts it for a result to set a
 * PIN: entered twice, at least 4 digits, stored as ScanQr.SHA1(pin) under "keygenAlias".
 * SplashScreenActivity starts it plainly to check the PIN before opening Dashboard.
 */
public class AuthenticateActivity extends AppCompatActivity {

    private EditText pin;
    private TextView pinTitle;
    private SharedPrefUtil sharedPrefs;
    /**
     * The first entry of a new PIN while it waits for its confirmation, otherwise null.
     */
    private String firstPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        sharedPrefs = new SharedPrefUtil(this);
        pin = findViewById(R.id.pin);
        pinTitle = findViewById(R.id.pin_title);
        // Only a caller waiting for a result (ScanQr) has a calling activity.
        final boolean settingPin = getCallingActivity() != null;
        if (settingPin)
            pinTitle.setText(getResources().getString(R.string.Select_a_PIN_for_ITSM));
        findViewById(R.id.authenticate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entered = pin.getText().toString();
                pin.setText("");
                if (settingPin)
                    setPin(entered);
                else
                    checkPin(entered);
            }
        });
    }

    private void setPin(String entered) {
        if (firstPin == null) {
            if (entered.length() >= 4) {
                firstPin = entered;
                pinTitle.setText(getResources().getString(R.string.Confirm_pin));
            } else {
                Toast.makeText(this, "Please Input atleast 4 numbers", Toast.LENGTH_SHORT).show();
            }
        } else if (firstPin.equals(entered)) {
            sharedPrefs.saveString("keygenAlias", hash(entered));
            Toast.makeText(this, "Pin set Successfully", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch starts again from the first entry.
            firstPin = null;
            pinTitle.setText(getResources().getString(R.string.Select_a_PIN_for_ITSM));
            Toast.makeText(this, "Incorrect pin try again", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkPin(String entered) {
        if (hash(entered).equals(sharedPrefs.getString("keygenAlias", null))) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        } else {
            Toast.makeText(this, "Invalid Pin entered, please Try again", Toast.LENGTH_SHORT).show();
        }
    }

    private static String hash(String text) {
        try {
            return ScanQr.SHA1(text);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // SHA-256 and ISO-8859-1 are present on every Android device.
            throw new IllegalStateException(e);
        }
    }
}
