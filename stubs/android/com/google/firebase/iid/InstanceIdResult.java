/*
 * Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult, written for this app because
 * Google's push service cannot be reached here. It is not the Firebase library.
 */
package com.google.firebase.iid;

/**
 * The result of FirebaseInstanceId.getInstanceId(): the device's token.
 */
public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
