package itsm.tata.com.itsm.utils;

import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIDService";

    /**
     * Runs when the token changes. Only the creation time is logged, never the token itself.
     */
    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String refreshedTokenTime=String.valueOf(FirebaseInstanceId.getInstance().getCreationTime());
        Log.e(TAG, "Inside MyFirebaseInstanceIDService");
        Log.e(TAG, "Refreshed token received");
        Log.e(TAG, " refreshedTokenTime: "+refreshedTokenTime);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Registers the new token for this device as sign-in does. Before sign-in there is no session
     * to send it with; sign-in registers the token then. Runs off the main thread, like
     * onTokenRefresh.
     */
    public void sendRegistrationToServer(String token) {
        SharedPrefUtil sharedPrefs = new SharedPrefUtil(this);
        sharedPrefs.saveString("FIREBASE_TOKEN", token);
        if (sharedPrefs.getString("X-Auth-Header", null) != null) {
            NetworkManager.getInstance().registerPhoneDetails(this, sharedPrefs.getString("Device-ID", null),
                    token, "ANDROID", Build.MANUFACTURER, Build.MODEL, "0", "1");
        }
    }

}
