// A stand-in for the Firebase client, which cannot be reached here: only the members the app calls.
package com.google.firebase.iid;

/**
 * A class without getId, unlike the library's interface.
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
