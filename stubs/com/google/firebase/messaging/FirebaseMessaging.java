// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the registration token, made once
// (random) for this process, since no push server can be reached here.
package com.google.firebase.messaging;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.NamedThreadFactory;
import unnamed.FirebaseApp;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** Runs the token work off the caller's thread. */
    public final Executor executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Task"));

    private String token;

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized String blockingGetToken() {
        // A random token kept per process; Firebase fetches real tokens from FCM servers.
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}
