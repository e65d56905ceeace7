package com.google.firebase.messaging;

import android.content.Intent;
import android.util.Log;

/** Stand-in for a shrunken Firebase internal that finishes the handling of an intent. */
public final class A_2 {
    public static void a(Intent intent) {
        Log.d("FirebaseMessaging", "Finished " + intent.getAction());
    }
}
