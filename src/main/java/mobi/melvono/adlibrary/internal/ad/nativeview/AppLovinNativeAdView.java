/*
 * Binds an AppLovin native ad into an inflated layout and reports its impression. renderView
 * inflates the given layout and passes the view to initView. initView builds the image options,
 * then posts a runnable to the main looper. That runnable fills in whichever known views the
 * layout contains and gives each the same click handler. The impression postback is sent as soon
 * as the runnable is posted, before binding runs. Each initView call replaces the view and options
 * fields, which the image-loading callbacks read when they fire later.
 */
package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;

import mobi.melvono.adlibrary.R;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.carouselui.cards.InlineCarouselCardMediaView;
import mobi.melvono.adlibrary.internal.ad.carouselui.cards.InlineCarouselCardState;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.MyLog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class AppLovinNativeAdView {

    private String mRenderViewTime;
    private TextView vAppTitleTextView;
    private TextView vAppDescriptionTextView;
    private ImageView vAppCoverImageView;
    private ImageView vAppIcon;
    private RatingBar vAppRating;
    private TextView vAppDownloadButton;
    private TextView vAppsubTitleTextView;
    private ImageView vCoverImageNext;

    /**
     * Built by initView and read by loadImageBitmap, so initView must run before any image is
     * loaded.
     */
    private DisplayImageOptions options;
    /**
     * Tags passed to loadImageBitmap that pick which branch of onLoadingComplete applies to the
     * loaded bitmap.
     */
    private static final int COVER_IMAGEVIEW = 1;
    private static final int ICON_IMAGEVIEW = 2;

    /**
     * Returns null when the ad is null. Otherwise it returns the inflated view, which is not
     * attached to the parent because attachToRoot is false.
     */
    public View renderView(Context context, int layout, NativeAdData mNativeAdData, AppLovinNativeAd mAppLovinNativeAd, ViewGroup parent) {
        View adView = null;
        if (mAppLovinNativeAd == null) {
            return adView;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent given, a temporary MATCH_PARENT LinearLayout is made so inflate can still
        // resolve the layout's root layout_ attributes. It is not kept or returned.
        if (parent == null) {
            parent = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(params);
        }
        adView = inflater.inflate(layout, parent, false);
        initView(context, adView, mAppLovinNativeAd, mNativeAdData, layout);

        return adView;
    }

    public void initView(final Context context, final View view, final AppLovinNativeAd appLovinNativeAd, final NativeAdData mNativeAdData, final int layout) {

        // No memory or disk caching, so every render downloads its images again. Power-of-two
        // sampling and ARGB_4444 lower bitmap memory. The no-argument Handler binds to the calling
        // thread's looper, so the calling thread needs one.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .showImageOnLoading(0)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();

        // View lookups and setters run on the main thread. Any id missing from the layout is
        // skipped, so one method serves layouts with different subsets of views.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                vAppIcon = (ImageView) view.findViewById(R.id.icon_image_native);
                if (vAppIcon != null) {
                    loadImageBitmap(appLovinNativeAd.getIconUrl(), vAppIcon, layout, ICON_IMAGEVIEW);
                    setOnClickListener(vAppIcon, context, appLovinNativeAd, mNativeAdData);
                }
                vAppTitleTextView = (TextView) view.findViewById(R.id.ad_title_text);
                if (vAppTitleTextView != null) {
                    vAppTitleTextView.setText(appLovinNativeAd.getTitle());
                    setOnClickListener(vAppTitleTextView, context, appLovinNativeAd, mNativeAdData);
                }
                vAppRating = (RatingBar) view.findViewById(R.id.ad_ratingbar);
                if (vAppRating != null) {
                    // The rating is fixed at five stars and takes no value from the ad.
                    vAppRating.setRating(5);
                    setOnClickListener(vAppRating, context, appLovinNativeAd, mNativeAdData);
                }
                vAppDescriptionTextView = (TextView) view.findViewById(R.id.ad_description_Text);
                if (vAppDescriptionTextView != null) {
                    vAppDescriptionTextView.setText(appLovinNativeAd.getCaptionText());
                    setOnClickListener(vAppDescriptionTextView, context, appLovinNativeAd, mNativeAdData);
                }
                vAppDownloadButton = (TextView) view.findViewById(R.id.calltoaction_text);
                if (vAppDownloadButton != null) {
                    vAppDownloadButton.setText(appLovinNativeAd.getCtaText());
                    setOnClickListener(vAppDownloadButton, context, appLovinNativeAd, mNativeAdData);
                }

                vCoverImageNext = (ImageView) view.findViewById(R.id.ad_cover_image_next);
                vAppCoverImageView = (ImageView) view.findViewById(R.id.ad_cover_image);
                RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.rl_fl_imageLayout);
                // The cover is bound only when its view exists and the ad has an image URL. The
                // video branch also needs rl_fl_imageLayout, and then expects the layout to
                // contain ad_applovin_cover_image as an InlineCarouselCardMediaView.
                if (vAppCoverImageView != null && appLovinNativeAd.getImageUrl() != null) {
                    // A precached video plays in the media view; otherwise the cover image is loaded
                    if (imageLayout != null && appLovinNativeAd.isVideoPrecached()) {
                        InlineCarouselCardMediaView mView = (InlineCarouselCardMediaView) view.findViewById(R.id.ad_applovin_cover_image);
                        mView.setVisibility(View.VISIBLE);
                        mView.setAd(appLovinNativeAd);
                        mView.setCardState(new InlineCarouselCardState());
                        mView.setSdk(AppLovinSdk.getInstance(context.getApplicationContext()));
                        mView.setUiHandler(new Handler(Looper.getMainLooper()));
                        mView.setUpView();
                        mView.autoplayVideo();

                    } else {
                        // Only the image branch puts a click listener on the cover view.
                        loadImageBitmap(appLovinNativeAd.getImageUrl(), vAppCoverImageView, layout, COVER_IMAGEVIEW);
                        setOnClickListener(vAppCoverImageView, context, appLovinNativeAd, mNativeAdData);
                    }
                }
                vAppsubTitleTextView = (TextView) view.findViewById(R.id.ad_subtitle_Text);
                if (vAppsubTitleTextView != null) {
                    vAppsubTitleTextView.setText(appLovinNativeAd.getDescriptionText());
                    setOnClickListener(vAppsubTitleTextView, context, appLovinNativeAd, mNativeAdData);
                }
            }
        });
        // Runs right away on the calling thread, before the posted binding has happened.
        trackImpression(appLovinNativeAd, context);
    }

    /**
     * The loader shows the image in vImage, then the listener sets the bitmap again with
     * CENTER_CROP. Start, failure, cancellation and progress are ignored, so a failed load leaves
     * the view unchanged.
     */
    private void loadImageBitmap(String imageUrl, final ImageView vImage, final int layout, final int imageType) {
        ImageLoader.getInstance().displayImage(imageUrl, vImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {

            }
            @Override
            public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                if (imageType == COVER_IMAGEVIEW && loadedImage != null) {
                    vImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    vImage.setImageBitmap(loadedImage);

                    // For the twentytwo layout the cover bitmap is copied into vCoverImageNext.
                    // That field is read when the callback fires, so it holds the view from the
                    // latest initView call.
                    if (layout == R.layout.layout_ad_view_model_twentytwo && vCoverImageNext != null) {
                        vCoverImageNext.setImageBitmap(loadedImage);
                    }
                } else if (imageType == ICON_IMAGEVIEW && loadedImage != null) {
                    vImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    vImage.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUrl, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUrl, View view, int current, int total) {

            }
        });
    }

    /**
     * A click opens the ad's click URL, then sends a click event, then calls the ad data's click
     * listener, in that order. If the ad or its click URL is null, nothing happens and no event or
     * callback fires.
     */
    public void setOnClickListener(View view, final Context context, final AppLovinNativeAd appLovinNativeAd, final NativeAdData mNativeAdData) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appLovinNativeAd == null || appLovinNativeAd.getClickUrl() == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // NEW_TASK allows starting the activity from a context that need not be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(appLovinNativeAd.getClickUrl()));
                // The exception is swallowed, so the event and the listener callback still run
                // when no app can open the URL.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this URI.
                }


                // The event name is the slot id plus a suffix. For example, slot id "home" gives
                // "home_APPLOVIN_NATIVE_CLICK". No event is sent when the ad has no title.
                if (appLovinNativeAd.getTitle() != null) {
                    DotAdEventsManager.getInstance(context).sendEvent(mNativeAdData.getmNode().slot_id + "_APPLOVIN_NATIVE_CLICK", "    Ad id:"
                            + mNativeAdData.getmNode().slot_id + "Ad title:" + appLovinNativeAd.getTitle() + "  SesseionId:" + mNativeAdData.getSessionID());

                }


                if (mNativeAdData != null && mNativeAdData.onAdClickListener != null) {
                    mNativeAdData.onAdClickListener.onAdClicked();
                }

            }

        });

    }

    /**
     * The impression URL is posted asynchronously. Success or failure is only logged, with the
     * failure code included, and nothing in this code retries it.
     */
    private void trackImpression(AppLovinNativeAd appLovinNativeAd, Context mContext) {
        AppLovinSdk applovinSdk = AppLovinSdk.getInstance(mContext.getApplicationContext());
        String url = appLovinNativeAd.getImpressionTrackingUrl();
        applovinSdk.getPostbackService().dispatchPostbackAsync(url, new AppLovinPostbackListener() {

            @Override
            public void onPostbackSuccess(String s) {
                MyLog.i( MyLog.TAG, "applovin AD is trackImpression success");
            }

            @Override
            public void onPostbackFailure(String s, int i) {
                MyLog.i( MyLog.TAG, "applovin AD is trackImpression failed:" + i);
            }
        });

    }




}
