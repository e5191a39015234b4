package mobi.fenvoza.cm;

import com.google.firebase.messaging.RemoteMessage;

/**
 * What the app hears from the cloud-message services (MnMsgService, MnMsgInstIdService) through
 * CloudMessageRegistry. Both are called off the main thread.
 */
public interface CloudMessageListener {
    void onTokenRefresh();

    void onMessageReceived(RemoteMessage remoteMessage);
}
