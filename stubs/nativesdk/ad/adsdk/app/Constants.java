// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.app.Constants (ad service).
package nativesdk.ad.adsdk.app;

public class Constants {

    public static boolean DEBUG_LOG = false;
}
