// A stand-in for the Firebase client, which cannot be reached here: only the members the app calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    static Context context;

    /**
     * The library's initializeApp returns a FirebaseApp; this one returns nothing.
     */
    public static void initializeApp(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
