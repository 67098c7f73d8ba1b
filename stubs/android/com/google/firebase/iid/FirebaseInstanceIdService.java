/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService, written for this app
 * because Google's push service cannot be reached here. It is not the Firebase library: a plain
 * service whose onTokenRefresh subclasses override; the stand-in token never changes, so nothing
 * calls it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
