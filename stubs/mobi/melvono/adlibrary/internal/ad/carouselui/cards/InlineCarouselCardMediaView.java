// Stand-in for the AppLovin demo app's carousel sample (InlineCarouselCardMediaView, outside code
// copied into the library): the cover of a native ad whose video is precached. This stand-in shows
// the ad's image; the stand-in ads carry no video to play.
package mobi.melvono.adlibrary.internal.ad.carouselui.cards;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InlineCarouselCardMediaView extends FrameLayout {

    private AppLovinNativeAd ad;
    private InlineCarouselCardState cardState;
    private AppLovinSdk sdk;
    private Handler uiHandler;
    private ImageView imageView;

    public InlineCarouselCardMediaView(Context context) {
        super(context);
    }

    public InlineCarouselCardMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAd(AppLovinNativeAd ad) {
        this.ad = ad;
    }

    public void setCardState(InlineCarouselCardState cardState) {
        this.cardState = cardState;
    }

    public void setSdk(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void setUpView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (ad != null && ad.getImageUrl() != null) {
            ImageLoader.getInstance().displayImage(ad.getImageUrl(), imageView);
        }
    }

    public void autoplayVideo() {
        if (cardState != null && ad != null && ad.isVideoPrecached()) {
            cardState.videoStarted = true;
        }
    }
}
