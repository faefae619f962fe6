// Stand-in for Firebase's FirebaseApp (Google's service: the real SDK needs a Firebase project's
// google-services values and Google's servers, neither of which this project has).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
