// Stand-in for the AppLovin SDK (pre-9.x native API) com.applovin.nativeAds.AppLovinNativeAd (ad
// service): the fields of one native ad.
package com.applovin.nativeAds;

public class AppLovinNativeAd {

    private final long adId;
    private final String title;
    private final String descriptionText;
    private final String captionText;
    private final String ctaText;
    private final String iconUrl;
    private final String imageUrl;
    private final String clickUrl;
    private final String impressionTrackingUrl;

    public AppLovinNativeAd(long adId, String title, String descriptionText, String captionText, String ctaText,
                            String iconUrl, String imageUrl, String clickUrl, String impressionTrackingUrl) {
        this.adId = adId;
        this.title = title;
        this.descriptionText = descriptionText;
        this.captionText = captionText;
        this.ctaText = ctaText;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        this.impressionTrackingUrl = impressionTrackingUrl;
    }

    public long getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCaptionText() {
        return captionText;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpressionTrackingUrl() {
        return impressionTrackingUrl;
    }

    public float getStarRating() {
        return 5f;
    }

    /** The stand-in ads carry no video. */
    public boolean isVideoPrecached() {
        return false;
    }
}
