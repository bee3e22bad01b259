/*
 * Receives Firebase Cloud Messaging messages and only passes each one on to the superclass
 * implementation.
 */
package seltetec.stack24;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
