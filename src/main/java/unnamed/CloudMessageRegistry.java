package unnamed;

import mobi.fenvoza.cm.CloudMessageListener;

/**
 * Holds the one listener the cloud-message services tell of new messages and token refreshes.
 */
public class CloudMessageRegistry {
    private static final CloudMessageRegistry INSTANCE = new CloudMessageRegistry();
    private volatile CloudMessageListener listener;

    public static CloudMessageRegistry getInstance() {
        return INSTANCE;
    }

    public CloudMessageListener getListener() {
        return listener;
    }

    public void setListener(CloudMessageListener listener) {
        this.listener = listener;
    }
}
