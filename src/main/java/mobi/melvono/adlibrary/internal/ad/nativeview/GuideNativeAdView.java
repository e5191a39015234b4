package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import mobi.melvono.adlibrary.R;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;

/**
 * Renders a guide ad (BottomNativeData) into a native ad layout: texts, images, stars; the whole
 * view is the click target (the guide's download) and the close view cancels.
 */
public class GuideNativeAdView {

    public View renderView(Context context, int layout, NativeAdData data, ViewGroup container) {
        if (data == null) {
            return null;
        }
        if (container == null) {
            container = new LinearLayout(context);
        }
        View view = LayoutInflater.from(context).inflate(layout, container, false);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ad_cover_back_new)
                .showImageForEmptyUri(R.drawable.ad_cover_back_new)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        setText(view, R.id.ad_title_text, data.getTitle(), data.mNode.mTilteColor);
        setText(view, R.id.ad_subtitle_Text, data.getSubtitle(), data.mNode.mSubTitleColor);
        View cta = view.findViewById(R.id.calltoaction_text);
        if (cta instanceof TextView) {
            setText(view, R.id.calltoaction_text, data.getCallToActionText(), data.mNode.mButtonColor);
            if (data.mNode.ctaBackground != 0) {
                cta.setBackgroundResource(data.mNode.ctaBackground);
            }
        }
        ImageView icon = (ImageView) view.findViewById(R.id.icon_image_native);
        if (icon != null) {
            ImageLoader.getInstance().displayImage(data.getIconImageUrl(), icon, options);
        }
        ImageView cover = (ImageView) view.findViewById(R.id.ad_cover_image);
        if (cover != null) {
            ImageLoader.getInstance().displayImage(data.getCoverImageUrl(), cover, options);
        }
        RatingBar stars = (RatingBar) view.findViewById(R.id.ad_ratingbar);
        if (stars != null) {
            stars.setRating((float) data.getStarRating());
        }
        View background = view.findViewById(R.id.rl_view_container);
        if (background != null) {
            background.setBackgroundColor(context.getResources().getColor(data.mNode.transparent ? R.color.transparent : R.color.white));
        }
        View close = view.findViewById(R.id.close_image);
        if (close != null) {
            data.setAdCancelListener(context, close);
        }
        data.registerViewForInteraction(view, cta);
        return view;
    }

    private static void setText(View parent, int id, String text, int colorRes) {
        TextView view = (TextView) parent.findViewById(id);
        if (view != null) {
            view.setText(text);
            if (colorRes != 0) {
                view.setTextColor(view.getResources().getColor(colorRes));
            }
        }
    }
}
