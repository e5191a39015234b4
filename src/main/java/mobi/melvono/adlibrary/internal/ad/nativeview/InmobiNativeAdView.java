/*
 * Builds and fills a native ad view from a NativeAdData whose ad object, when present, is an
 * InMobiNative. renderView inflates the given layout, and initView looks up child views by id; any
 * of them may be null, so each later step checks before using one. initData then loads the cover
 * and icon images through ImageLoader and sets text, colors, the rating, the close action and
 * click handlers. It finishes by binding the container view to the InMobi ad. Cover, title,
 * subtitle, CTA and icon all share one click behaviour that reports to InMobi and sends a tracking
 * event. The instance keeps the last rendered data and views, so it serves one rendered ad at a
 * time.
 */
package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.inmobi.ads.InMobiNative;

import mobi.melvono.adlibrary.R;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class InmobiNativeAdView {

    private View vParentView;
    private View vContainerView;
    /**
     * 广告关闭按钮
     */
    private ImageView vCloseImage;
    /**
     * 广告封面图片
     */
    private ImageView vCoverImage;
    /**
     * 广告标题
     */
    private TextView vTitleText;
    /**
     * 应用图标
     */
    private ImageView vIconImage;
    /**
     * 副标题
     */
    private TextView vSubTitleText;
    /**
     * 广告描述
     */
    private TextView vDescriptionText;
    /**
     * 行动指示按钮
     */
    private View vCallToActionText;
    /**
     * 广告的来源图标
     */
    private ImageView vAdIconImage;
    /**
     * 广告评价星星
     */
    private RatingBar vAppraiseStar;
    /**
     * 第二张封面图片
     */
    private ImageView vCoverImageNext;
    /**
     * AdChoices 图标
     */
    private ImageView vAdChocesImage;
    /**
     * Rebuilt on every initData call and shared by the cover and icon loads.
     */
    private DisplayImageOptions options;
    private NativeAdData mNativeAd;
    private Context context;

    /**
     * Returns null and changes no state when data is null. Otherwise it returns the inflated view,
     * which is not attached to container; container only supplies layout params.
     */
    public View renderView(Context context,int layout,NativeAdData data, ViewGroup container) {
        if (data == null) {
            return null;
        }
        this.context = context;
        this.mNativeAd = data;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (container == null) {
            container = new LinearLayout(context);
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        vParentView = inflater.inflate(layout, container, false);
        // initView must run before initData, because initData reads the view fields that initView
        // fills.
        initView(vParentView);
        initData(data, layout, container);
        return vParentView;
    }

    /**
     * findViewById returns null for ids the layout lacks, so each field is non-null only when the
     * chosen layout has that id.
     */
    public void initView(View parent) {
        /**
         * 初始化各view控件
         */
        vContainerView = parent.findViewById(R.id.rl_view_container);
        vIconImage = (ImageView) parent.findViewById(R.id.icon_image_native);
        vAdIconImage = (ImageView) parent.findViewById(R.id.ad_icon_image);
        vAdChocesImage = (ImageView) parent.findViewById(R.id.native_ad_choices_image);
        vCoverImage = (ImageView) parent.findViewById(R.id.ad_cover_image);
        vCloseImage = (ImageView) parent.findViewById(R.id.close_image);
        vTitleText = (TextView) parent.findViewById(R.id.ad_title_text);
        vSubTitleText = (TextView) parent.findViewById(R.id.ad_subtitle_Text);
        vDescriptionText = (TextView) parent.findViewById(R.id.ad_description_Text);
        vCallToActionText = parent.findViewById(R.id.calltoaction_text);
        vAppraiseStar = (RatingBar) parent.findViewById(R.id.ad_ratingbar);
        vCoverImageNext = (ImageView) parent.findViewById(R.id.ad_cover_image_next);
    }

    /**
     * Requires data.mNode to be non-null, since the color and background steps read its fields,
     * and expects initView to have run on the same layout.
     */
    public void initData(NativeAdData data, final int layout, ViewGroup container) {
        /**
         * Set up  ImageLoader config
         */
         options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.ad_cover_back_new)
                .showImageForEmptyUri(R.drawable.ad_cover_back_new)
                .cacheInMemory(false)
                .showImageOnFail(0)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return bitmap;
                    }
                })
                .handler(new Handler())
                .build();
        if (data != null) {
            /**
             * Render view
             */
            if (vCoverImage != null) {
                // A null or empty cover URL is turned into an empty string before loading, so the
                // empty-URI placeholder applies.
                String url = !StringUtil.isEmpty(data.getCoverImageUrl()) ? data.getCoverImageUrl():"";
                setOnClickListener(vCoverImage);
                vCoverImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, vCoverImage, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The callback sets the bitmap itself and switches to CENTER_CROP. With
                        // layout_ad_view_model_twentytwo, the same bitmap also fills the second
                        // cover image when that view exists.
                        if (bitmap != null) {
                            vCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            vCoverImage.setImageBitmap(bitmap);
                            if (layout == R.layout.layout_ad_view_model_twentytwo && vCoverImageNext != null) {
                                vCoverImageNext.setImageBitmap(bitmap);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                },new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String s, View view, int i, int i1) {

                    }
                });
            }

            // Colors are resource ids, and 0 means unset, which keeps the layout's color. Text
            // colors change only when the layout also has the rl_view_container view.
            if (data.mNode.mTilteColor!=0 && vTitleText !=null && vContainerView !=null && data != null && data.mNode != null)
            {
                vTitleText.setTextColor(context.getResources().getColor(data.mNode.mTilteColor));
            }

            if (data.mNode.mSubTitleColor!=0 && vSubTitleText !=null && vContainerView !=null && data != null && data.mNode != null)
            {
                vSubTitleText.setTextColor(context.getResources().getColor(data.mNode.mSubTitleColor));
            }

            if(vContainerView !=null)
            {
                // The container background follows the node's transparent flag: the transparent
                // color resource when the flag is set, the white one otherwise.
                if(data.mNode.transparent)
                {
                    vContainerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
                else
                {
                    vContainerView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

            }

            /**
             * Render ad title
             */
            if (vTitleText != null) {
                vTitleText.setText(data.getTitle());
                setOnClickListener(vTitleText);
            }
            /**
             * Render ad subtitle
             */
            if (vSubTitleText != null) {
                vSubTitleText.setText(data.getSubtitle());
                setOnClickListener(vSubTitleText);
            }

            /**
             * Render call to action.
             */
            if (vCallToActionText != null && vCallToActionText instanceof TextView) {
                ((TextView) vCallToActionText).setText(data.getCallToActionText());
                // The button text color and background resource also apply only when the container
                // view exists. A value of 0 leaves the layout's own value.
                if (vContainerView !=null && data != null && data.mNode != null)
                {
                    if (data.mNode.mButtonColor!=0)
                    {
                        ((TextView) vCallToActionText).setTextColor(context.getResources().getColor(data.mNode.mButtonColor));
                    }
                    if (data.mNode.ctaBackground!=0)
                    {
                        vCallToActionText.setBackgroundResource(data.mNode.ctaBackground);
                    }
                }

                setOnClickListener(vCallToActionText);
            }
            if (vAppraiseStar != null) {
                // setRating snaps the value to the bar's step size, so 4.5 shows as four and a
                // half stars only if the step allows halves.
                float rating = (float) data.getStarRating();
                vAppraiseStar.setRating(rating);
                // The cast needs the progress drawable to be a LayerDrawable with at least three
                // layers. In the standard RatingBar layer list, layer 2 is the filled progress and
                // gets one tint, while layers 0 and 1 (background and secondary progress) share
                // another. SRC_ATOP keeps each layer's shape.
                LayerDrawable stars = (LayerDrawable) vAppraiseStar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD738"),
                        PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(Color.parseColor("#B7B7B7"),
                        PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(Color.parseColor("#B7B7B7"),
                        PorterDuff.Mode.SRC_ATOP);
            }

            if (vCloseImage != null)
            {
                // The data object installs the close view's click handling, which calls its cancel
                // listener.
                mNativeAd.setAdCancelListener(context,vCloseImage);
            }

            if (vIconImage != null)
            {
                setOnClickListener(vIconImage);
                // Unlike the cover, the icon URL is passed as it is, with no normalization of
                // null.
                ImageLoader.getInstance().displayImage(data.getIconImageUrl(), vIconImage, options,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                if (bitmap != null) {
                                    vIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    vIconImage.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String s, View view, int i, int i1) {

                            }
                        });
            }
            // The cast assumes getAdObject returns an InMobiNative or null; any other type throws
            // ClassCastException.
            InMobiNative adObject = (InMobiNative) mNativeAd.getAdObject();
            if (vContainerView != null && adObject != null) {
                // Registers the container with the InMobi SDK for this ad, and only when both
                // exist.
                InMobiNative.bind(vContainerView, adObject);

            }
        }
    }

    /**
     * A click does nothing while the click URL is empty. Otherwise it opens the URL itself only
     * when there is no InMobi ad object, else it reports the click to InMobi, which opens the
     * landing page; then it sends an event. If no app handles the URI, nothing is opened.
     */
    public void setOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdClickUrl())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK lets startActivity work from a non-Activity context such as the
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(mNativeAd.getAdClickUrl()));
                    if (mNativeAd.getAdObject() == null) {
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles this URI.
                        }
                    }
                    InMobiNative adObject = (InMobiNative) mNativeAd.getAdObject();
                    if (adObject !=null)
                    {
                        // Passes no extra parameters with the click report.
                        adObject.reportAdClickAndOpenLandingPage(null);
                    }

                    // The event is sent only when there is both a title and a session ID. Its name
                    // is the node's slot_id followed by the suffix, so a slot_id of 7 gives
                    // "7_AD_INMOBI_NATIVE_CLICK".
                    if (!TextUtils.isEmpty(mNativeAd.getTitle()) && !TextUtils.isEmpty(mNativeAd.getSessionID())) {
                        DotAdEventsManager.getInstance(context).sendEvent(mNativeAd.getmNode().slot_id + "_AD_INMOBI_NATIVE_CLICK", "Ad title:" + mNativeAd.getTitle() + "  SesseionId:" + mNativeAd.getSessionID());
                    }
                }
            }
        });
    }

    /**
     *
     * @return 返回立即下载按钮控件
     */
    public View getActionAdElementView() {
        // Null when the layout has no calltoaction_text view, or before renderView has run.
        return vCallToActionText != null ? vCallToActionText : null;
    }

    /**
     *
     * @return 返回广告的父容器
     */
    public View getAdParentView() {
        // Null until renderView has inflated a layout; after that it holds the most recently
        // inflated view.
        return vParentView != null ? vParentView : null;
    }
}
