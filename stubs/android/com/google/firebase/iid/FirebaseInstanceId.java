/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, written for this app because
 * Google's push service cannot be reached here. It is not the Firebase library: the token is made on
 * the device (a random UUID) and kept in shared preferences, so it stays the same across restarts.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CREATION_TIME = "creationTime";

    private static FirebaseInstanceId instance;

    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(currentApplication());
        }
        return instance;
    }

    /**
     * A task that has already succeeded with the device's token.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(getToken()));
    }

    /**
     * The device's token, made on the first call.
     */
    public synchronized String getToken() {
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit()
                    .putString(KEY_TOKEN, token)
                    .putLong(KEY_CREATION_TIME, System.currentTimeMillis())
                    .apply();
        }
        return token;
    }

    /**
     * When the token was made, in milliseconds since the epoch.
     */
    public long getCreationTime() {
        getToken();
        return prefs.getLong(KEY_CREATION_TIME, 0L);
    }

    /**
     * getInstance() takes no context, like the library's, so the running application is looked
     * up.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
