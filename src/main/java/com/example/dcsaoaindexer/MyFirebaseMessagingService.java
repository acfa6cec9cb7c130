/*
 * Logs incoming push messages and token refreshes under the tag ContentValues; nothing is shown to
 * the user or stored.
 */
package com.example.dcsaoaindexer;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("ContentValues", "From: " + remoteMessage.getFrom());
        // The sender is logged for every message, but the data map only when it has at least one
        // entry.
        if (remoteMessage.getData().size() > 0) {
            Log.d("ContentValues", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Log.d("ContentValues", "Message Notification Body: " + notification.getBody());
        }

    }

    @Override
    public void onNewToken(String token) {
        // Only the fact of a refresh is logged, not the token value.
        Log.d("ContentValues", "Refreshed token");
        super.onNewToken(token);
    }
}
