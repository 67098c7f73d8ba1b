package itsm.tata.com.itsm.utils;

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

    public void sendRegistrationToServer(String token) {
    }

}
