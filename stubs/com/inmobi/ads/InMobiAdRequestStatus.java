// Stand-in for InMobi SDK 6.x com.inmobi.ads.InMobiAdRequestStatus (ad service, not served here).
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
