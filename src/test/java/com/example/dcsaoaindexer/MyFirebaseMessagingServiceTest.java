/*
 * Builds a RemoteMessage from a Bundle, hands it to the service, then passes it a new token. It
 * compares the lines the service logged under the tag ContentValues, in order.
 */
package com.example.dcsaoaindexer;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Firebase's servers are not rebuilt: the test itself delivers the message. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every android.util.Log call; only the msg of each item under the tag is
        // collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ContentValues")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void logsSenderPayloadBodyAndNewToken() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-1");
        bundle.putString("module", "F-16C_50");
        // The two gcm.n keys give the message a notification whose body the service logs; from
        // becomes the sender, and module is the only data entry.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Script updated");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage(bundle));
        service.onNewToken("token");
        // The token value itself is never logged, only the fact that it was refreshed.
        assertEquals(List.of("From: sender-1", "Message data payload: {module=F-16C_50}",
                "Message Notification Body: Script updated", "Refreshed token"), logged());
    }
}
