// Stand-in for Firebase's app object (com.google.firebase:firebase-common): the Firebase services
// run on Google Play services and a Firebase project, neither of which can be had here. Only the
// member the app calls; it keeps the one app instance.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }
}
