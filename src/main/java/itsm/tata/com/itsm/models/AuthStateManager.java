/*
 * Holds the app's single AuthState, loaded lazily and written through on every change. getCurrent
 * reads the stored JSON the first time it is called. Each update method applies an AppAuth
 * response to that cached object and then calls replace. replace commits the JSON synchronously
 * before updating the in-memory reference. Every public instance method is synchronized on the
 * instance, so the read, update and write steps of one call do not interleave with those of
 * another call.
 */
package itsm.tata.com.itsm.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

import itsm.tata.com.itsm.utils.Constants;

/**
 * Keeps the one AppAuth AuthState of the app, in memory and as JSON in its own shared preferences
 * file, so it outlives restarts. SharedPrefUtil.clear() does not touch it.
 */
public class AuthStateManager {

    /**
     * Created on the first getInstance call and reused after that, for the life of the process.
     */
    private static AuthStateManager instance;

    private final SharedPreferences prefs;
    private AuthState currentAuthState;

    public static synchronized AuthStateManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so no activity is held by
            // the singleton.
            instance = new AuthStateManager(context.getApplicationContext());
        }
        return instance;
    }

    private AuthStateManager(Context context) {
        prefs = context.getSharedPreferences(Constants.AuthState.AUTH_STATE, Context.MODE_PRIVATE);
    }

    /**
     * The stored state, or an empty one when nothing readable is stored.
     */
    public synchronized AuthState getCurrent() {
        if (currentAuthState == null) {
            // Reads from storage only once. Later calls return the cached object, including its
            // in-memory changes.
            currentAuthState = readState();
        }
        return currentAuthState;
    }

    public synchronized void replace(AuthState state) {
        // commit runs before the assignment, so if the write throws, the reference is not switched
        // to the new state.
        writeState(state);
        currentAuthState = state;
    }

    public synchronized void updateAfterAuthorization(AuthorizationResponse response, AuthorizationException ex) {
        AuthState current = getCurrent();
        // AppAuth records either the response or the error in the state.
        current.update(response, ex);
        replace(current);
    }

    public synchronized void updateAfterTokenResponse(TokenResponse response, AuthorizationException ex) {
        AuthState current = getCurrent();
        current.update(response, ex);
        replace(current);
    }

    /**
     * A failed registration leaves the state as it was.
     */
    public synchronized void updateAfterRegistration(RegistrationResponse response, AuthorizationException ex) {
        if (ex != null) {
            return;
        }
        AuthState current = getCurrent();
        current.update(response);
        replace(current);
    }

    private AuthState readState() {
        String json = prefs.getString(Constants.AuthState.STATE, null);
        if (json == null) {
            // No state has been stored yet, so a fresh, unauthorized state is returned.
            return new AuthState();
        }
        try {
            return AuthState.jsonDeserialize(json);
        } catch (JSONException ex) {
            Log.w(Constants.AUTH_STATE_MANAGER_TAG, Constants.AuthState.FAILED_TO_DESERIALIZE_STORED_AUTH_STATE);
            return new AuthState();
        }
    }

    private void writeState(AuthState state) {
        // commit writes synchronously and returns false if the write fails. In that case an
        // IllegalStateException is thrown instead of losing the state without notice.
        if (!prefs.edit().putString(Constants.AuthState.STATE, state.jsonSerializeString()).commit()) {
            throw new IllegalStateException(Constants.AuthState.FAILED_TO_WRITE_STATE_TO_SHARED_PREFS);
        }
    }
}
