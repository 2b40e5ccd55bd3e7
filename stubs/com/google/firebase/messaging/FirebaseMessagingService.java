// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: takes FCM's intents and hands
// on new tokens and push messages. No push server can be reached here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PushMessage;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handles the intent at once on this thread; Firebase's service uses a background
        // executor.
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else {
            onMessageReceived(new PushMessage(intent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    /** A push message arrived. */
    public abstract void onMessageReceived(PushMessage message);

    /** A new registration token. */
    public abstract void onNewToken(String token);
}
