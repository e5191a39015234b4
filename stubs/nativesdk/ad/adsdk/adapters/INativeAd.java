// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.adapters.INativeAd (ad service).
package nativesdk.ad.adsdk.adapters;

import android.view.View;

public interface INativeAd {
    String getAdType();

    String getCoverImageUrl();

    String getIconImageUrl();

    String getTitle();

    String getBody();

    String getCallToActionText();

    Object getAdObject();

    void registerViewForInteraction(View view);

    String getPrivacyIconUrl();

    void registerPrivacyIconView(View view);

    String getPlacementId();
}
