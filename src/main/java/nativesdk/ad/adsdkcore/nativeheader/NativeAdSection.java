/*
 * Builds the header area of an app-wall list: a native ad slot, a recommend grid, a popular grid
 * and a title row, all added as ListView headers when the object is built. setAdList splits the
 * campaigns into the two grids, picks a layout type from the list size and shows or hides blocks
 * to match. showNativeAd fills the ad slot with one of three view builders chosen by the ad's
 * network type. After layout, reportImpressions checks each block's position in the list and
 * records an exposure for each block that is far enough on screen.
 */
package nativesdk.ad.adsdkcore.nativeheader;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.adsdk.adapters.INativeAd;
import nativesdk.ad.adsdk.analytics.AnalyticsMgr;
import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.common.utils.Utils;
import nativesdk.ad.adsdk.database.AdInfo;
import nativesdk.ad.adsdk.modules.activityad.imageloader.widget.BasicLazyLoadImageView;
import nativesdk.ad.adsdk.utils.PreferenceUtils;
import nativesdk.ad.adsdk.utils.ResourceUtils;
import nativesdk.ad.adsdkcore.adapter.AppWallGridAdapter;
import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public class NativeAdSection {
    /**
     * Last list passed to setAdList; it stays null until the first call, which keeps the "like"
     * title hidden.
     */
    private List<AdInfo> adList;
    /**
     * The recommend adapter holds this same list object, so splitAdItems refills it in place
     * rather than replacing it, and notifyDataSetChanged then redraws the grid.
     */
    private List<AdInfo> recommendItems;
    /**
     * Shared with the popular adapter in the same way as recommendItems; it holds at most four
     * items, taken from positions 6 to 9 of adList.
     */
    private List<AdInfo> popularItems;
    // 1: native ad only, 2: adds the recommend grid, 3: adds the popular grid as well
    private int layoutType;
    private LinearLayout adContainer;
    private TextView recommendTitle;
    private TextView popularTitle;
    private TextView likeTitle;
    private GridView recommendGrid;
    private GridView popularGrid;
    private ListView listView;
    private AppWallGridAdapter recommendAdapter;
    private AppWallGridAdapter popularAdapter;
    private View recommendHeaderView;
    private View popularHeaderView;
    private Context context;
    private BaseAppWallFragment fragment;
    /**
     * Ad most recently passed to showNativeAd; reportImpressions reads its placement id and type
     * for the ad-slot exposure.
     */
    private INativeAd currentAd;

    public NativeAdSection(Context context, BaseAppWallFragment fragment, ListView listView) {
        this.context = context;
        this.fragment = fragment;
        this.listView = listView;
        recommendItems = new ArrayList<>();
        popularItems = new ArrayList<>();

        // Headers must be built before setAdList runs, because setAdList calls the adapters that
        // initViews creates.
        initViews();
    }

    /**
     * Order matters: splitAdItems sets layoutType and refills the shared lists before
     * updateVisibility reads them, and the adapters are notified last so the grids redraw with the
     * new items.
     */
    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
        splitAdItems();
        updateVisibility();
        recommendAdapter.notifyDataSetChanged();
        popularAdapter.notifyDataSetChanged();
    }

    /**
     * Ad types other than "fb", "vk", "ab_install" and "ab_content" add no view, but they are
     * still stored as currentAd and still trigger the impression check.
     */
    public void showNativeAd(INativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        if (adContainer == null) {
            return;
        }

        if (nativeAd.getAdType().equals("fb")
                || nativeAd.getAdType().equals("vk")) {
            addFbAdView(nativeAd);
        } else if (nativeAd.getAdType().equals("ab_install")) {
            addInstallAdView(nativeAd);
        } else if (nativeAd.getAdType().equals("ab_content")) {
            addContentAdView(nativeAd);
        }

        currentAd = nativeAd;

        // The listener removes itself on its first call, so impressions are reported once, after
        // the container and its siblings have real positions and heights.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                reportImpressions();
            }
        });
    }

    /**
     * Wraps the shared header layout in the Google install-ad view. Each child is registered with
     * the wrapper (image, icon, headline, body, call to action) so the SDK knows which view plays
     * which role.
     */
    private void addInstallAdView(INativeAd nativeAd) {
        NativeAppInstallAdView installAdView = new NativeAppInstallAdView(context);
        // Inflating against installAdView with attachToRoot false gives the view layout params
        // from that parent without attaching it. The wrapper's size is then copied from those
        // params before the view is added.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "avazu_header_native_ad"), installAdView, false);
        if (view != null) {
            BasicLazyLoadImageView cover = (BasicLazyLoadImageView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_cover_image"));
            cover.setDefaultResource(0);
            cover.requestDisplayURL(nativeAd.getCoverImageUrl());
            installAdView.setImageView(cover);

            BasicLazyLoadImageView icon = (BasicLazyLoadImageView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_icon_image"));
            icon.setDefaultResource(0);
            icon.requestDisplayURL(nativeAd.getIconImageUrl());
            installAdView.setIconView(icon);

            TextView title = (TextView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_title"));
            title.setText(nativeAd.getTitle());
            installAdView.setHeadlineView(title);

            TextView subTitle = (TextView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_subtitle_text"));
            subTitle.setText(nativeAd.getBody());
            installAdView.setBodyView(subTitle);

            TextView cta = (TextView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_cta_text"));
            // The button background is cast to GradientDrawable so its fill can be recoloured. The
            // layout must give the call-to-action view a gradient or shape background, or this
            // cast throws.
            GradientDrawable gd = (GradientDrawable) cta.getBackground();
            gd.setColor(PreferenceUtils.getMarketStyle(context, "dk_button_background_color"));
            cta.setTextColor(PreferenceUtils.getMarketStyle(context, "dk_button_text_color"));
            cta.setText(nativeAd.getCallToActionText());
            installAdView.setCallToActionView(cta);
        }
        installAdView.setLayoutParams(new FrameLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height));
        installAdView.addView(view);
        // The ad object is cast to the Google NativeAd type, so it only fits ads whose type is
        // "ab_install" or "ab_content".
        installAdView.setNativeAd((NativeAd) nativeAd.getAdObject());

        adContainer.addView(installAdView);
        nativeAd.registerViewForInteraction(adContainer);
    }

    /**
     * Same steps as addInstallAdView, but with the content-ad wrapper. The icon is registered as
     * the logo view, since the content wrapper sets it through setLogoView.
     */
    private void addContentAdView(INativeAd nativeAd) {
        NativeContentAdView contentAdView = new NativeContentAdView(context);
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "avazu_header_native_ad"), contentAdView, false);
        if (view != null) {
            BasicLazyLoadImageView cover = (BasicLazyLoadImageView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_cover_image"));
            cover.setDefaultResource(0);
            cover.requestDisplayURL(nativeAd.getCoverImageUrl());
            contentAdView.setImageView(cover);

            BasicLazyLoadImageView icon = (BasicLazyLoadImageView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_icon_image"));
            icon.setDefaultResource(0);
            icon.requestDisplayURL(nativeAd.getIconImageUrl());
            contentAdView.setLogoView(icon);

            TextView title = (TextView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_title"));
            title.setText(nativeAd.getTitle());
            contentAdView.setHeadlineView(title);

            TextView subTitle = (TextView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_subtitle_text"));
            subTitle.setText(nativeAd.getBody());
            contentAdView.setBodyView(subTitle);

            TextView cta = (TextView) view.findViewById(ResourceUtils.getId(context, "avazu_ad_cta_text"));
            GradientDrawable gd = (GradientDrawable) cta.getBackground();
            gd.setColor(PreferenceUtils.getMarketStyle(context, "dk_button_background_color"));
            cta.setTextColor(PreferenceUtils.getMarketStyle(context, "dk_button_text_color"));
            cta.setText(nativeAd.getCallToActionText());
            contentAdView.setCallToActionView(cta);
        }
        contentAdView.setLayoutParams(new FrameLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height));
        contentAdView.addView(view);
        contentAdView.setNativeAd((NativeAd) nativeAd.getAdObject());

        adContainer.addView(contentAdView);
        nativeAd.registerViewForInteraction(adContainer);
    }

    private void addFbAdView(INativeAd nativeAd) {
        // Inflated with no parent, so explicit MATCH_PARENT by WRAP_CONTENT params are set on the
        // next line. No SDK wrapper view is used for this branch.
        View fbNativeView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "avazu_header_native_ad"), null);
        fbNativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (nativeAd == null || fbNativeView == null) {
            return;
        }

        BasicLazyLoadImageView cover = (BasicLazyLoadImageView) fbNativeView.findViewById(ResourceUtils.getId(context, "avazu_ad_cover_image"));
        cover.setDefaultResource(0);
        cover.requestDisplayURL(nativeAd.getCoverImageUrl());

        BasicLazyLoadImageView icon = (BasicLazyLoadImageView) fbNativeView.findViewById(ResourceUtils.getId(context, "avazu_ad_icon_image"));
        icon.setDefaultResource(0);
        icon.requestDisplayURL(nativeAd.getIconImageUrl());

        TextView title = (TextView) fbNativeView.findViewById(ResourceUtils.getId(context, "avazu_ad_title"));
        title.setText(nativeAd.getTitle());

        TextView subTitle = (TextView) fbNativeView.findViewById(ResourceUtils.getId(context, "avazu_ad_subtitle_text"));
        subTitle.setText(nativeAd.getBody());

        TextView cta = (TextView) fbNativeView.findViewById(ResourceUtils.getId(context, "avazu_ad_cta_text"));
        GradientDrawable gd = (GradientDrawable) cta.getBackground();
        gd.setColor(PreferenceUtils.getMarketStyle(context, "dk_button_background_color"));
        cta.setTextColor(PreferenceUtils.getMarketStyle(context, "dk_button_text_color"));
        cta.setText(nativeAd.getCallToActionText());

        adContainer.addView(fbNativeView);

        // Registration targets the whole container, not just this view, so taps anywhere in the ad
        // slot are tied to the ad.
        nativeAd.registerViewForInteraction(adContainer);

        // The privacy icon is loaded and registered only when the ad supplies a URL. Otherwise the
        // choices image is left as the layout defines it.
        if (nativeAd.getPrivacyIconUrl() != null) {
            BasicLazyLoadImageView adChoices = (BasicLazyLoadImageView) fbNativeView.findViewById(ResourceUtils.getId(context, "avazu_ad_choices_image"));
            adChoices.setDefaultResource(0);

            adChoices.requestDisplayURL(nativeAd.getPrivacyIconUrl());
            nativeAd.registerPrivacyIconView(adChoices);
        }
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Number of grid ads the layout can show: 0 for type 1, 6 for recommend only, and 10 for
     * recommend plus popular. This matches the item ranges splitAdItems fills.
     */
    public int getAdCount() {
        int count = 0;
        switch (layoutType) {
            case 1:
                break;
            case 2:
                count = 6;
                break;
            case 3:
                count = 10;
                break;
            default:
                break;
        }
        return count;
    }

    private void initViews() {
        adContainer = new LinearLayout(context);
        // AbsListView params are needed because the container becomes a ListView header.
        AbsListView.LayoutParams adParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(adParams);

        // Both header layouts use the same child ids for the title and the grid, so each lookup
        // must run on its own inflated header.
        recommendHeaderView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "avazu_header_recommend"), null);
        recommendTitle = (TextView) recommendHeaderView.findViewById(ResourceUtils.getId(context, "avazu_tv_item_title"));
        recommendTitle.setText(ResourceUtils.getStringId(context, "avazu_content_recommend"));
        recommendTitle.setMaxLines(1);
        recommendTitle.setTextColor(PreferenceUtils.getMarketStyle(context, "subtitle_text_color"));

        recommendGrid = (GridView) recommendHeaderView.findViewById(ResourceUtils.getId(context, "avazu_recycler_view"));

        popularHeaderView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "avazu_header_popular"), null);
        popularTitle = (TextView) popularHeaderView.findViewById(ResourceUtils.getId(context, "avazu_tv_item_title"));
        popularTitle.setText(ResourceUtils.getStringId(context, "avazu_content_popular"));
        popularTitle.setMaxLines(1);
        popularTitle.setTextColor(PreferenceUtils.getMarketStyle(context, "subtitle_text_color"));

        popularGrid = (GridView) popularHeaderView.findViewById(ResourceUtils.getId(context, "avazu_recycler_view"));

        // The adapters get references to the shared item lists, which is why those lists must be
        // created in the constructor before initViews.
        recommendAdapter = new AppWallGridAdapter(context, fragment, recommendItems, 0);
        popularAdapter = new AppWallGridAdapter(context, fragment, popularItems, 1);

        recommendGrid.setAdapter(recommendAdapter);
        popularGrid.setAdapter(popularAdapter);

        likeTitle = (TextView) LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "avazu_item_title"), null);
        likeTitle.setText(ResourceUtils.getStringId(context, "avazu_content_like"));
        likeTitle.setMaxLines(1);
        likeTitle.setTextColor(PreferenceUtils.getMarketStyle(context, "subtitle_text_color"));

        // Headers appear in this order: ad slot, recommend, popular, then the "like" title, which
        // is added as not selectable.
        listView.addHeaderView(adContainer);
        listView.addHeaderView(recommendHeaderView);
        listView.addHeaderView(popularHeaderView);
        listView.addHeaderView(likeTitle, null, false);

        updateVisibility();
    }

    /**
     * Only titles and grids are toggled; the header views themselves stay in the list. For
     * example, with layout type 2 the popular header stays attached but its title and grid are
     * GONE.
     */
    private void updateVisibility() {
        switch (layoutType) {
            case 1:
                recommendTitle.setVisibility(View.GONE);
                recommendGrid.setVisibility(View.GONE);
                popularTitle.setVisibility(View.GONE);
                popularGrid.setVisibility(View.GONE);
                break;
            case 2:
                recommendTitle.setVisibility(View.VISIBLE);
                recommendGrid.setVisibility(View.VISIBLE);
                popularTitle.setVisibility(View.GONE);
                popularGrid.setVisibility(View.GONE);
                break;
            case 3:
                recommendTitle.setVisibility(View.VISIBLE);
                recommendGrid.setVisibility(View.VISIBLE);
                popularTitle.setVisibility(View.VISIBLE);
                popularGrid.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The "like" title shows whenever adList has at least one item, whatever the layout type.
        if (adList != null && adList.size() > 0) {
            likeTitle.setVisibility(View.VISIBLE);
        } else {
            likeTitle.setVisibility(View.GONE);
        }
    }

    /**
     * If adList is null, both lists are emptied and layoutType keeps its old value.
     */
    private void splitAdItems() {
        recommendItems.clear();
        popularItems.clear();

        if (adList != null) {
            // Example: 12 items give type 3, with items 0 to 5 in recommend, 6 to 9 in popular,
            // and 10 and 11 left out of both grids. 8 items give type 2, with 6 in recommend and 2
            // in popular (hidden). 4 items give type 1, with 4 recommend items (hidden).
            if (adList.size() > 10) {
                layoutType = 3;
            } else if (adList.size() > 6) {
                layoutType = 2;
            } else {
                layoutType = 1;
            }

            for (int i = 0; i < adList.size() && i < 10; i++) {
                if (i < 6) {
                    recommendItems.add(adList.get(i));
                }

                if (i >= 6 && i < 10) {
                    popularItems.add(adList.get(i));
                }
            }
        }
    }

    /**
     * Each call records again for every block that passes its check. Any exception is logged
     * through L.e and swallowed, so a failed check never reaches the caller.
     */
    public void reportImpressions() {
        try {
            int listViewHeight = listView.getHeight();
            // A height of zero or less means the list has not been laid out yet, so positions
            // would be meaningless.
            if (listViewHeight <= 0) {
                return;
            }
            // A block counts as seen unless more than 90% of the measured height is off screen.
            // The factor used below is 1 - 10/100.0 = 0.9.
            int displayimpressionsPercent = 10;

            if (layoutType == 1 || layoutType == 2 || layoutType == 3) {
                int top = adContainer.getTop();
                int ad_height = adContainer.getHeight();
                // Example: a 200 px ad slot is reported unless its top is at or above -180, i.e.
                // at least 20 px still shows below the list's top.
                if (!(top <= -ad_height * (1 - displayimpressionsPercent / 100.0))) {
                    AnalyticsMgr.getInstance().addExAdInfo(currentAd.getPlacementId(),currentAd.getAdType(), Utils.newInstanceAdPosition(1, layoutType, 0));
                }
            }
            if (layoutType == 2 || layoutType == 3) {
                int top = recommendHeaderView.getTop();
                int headerHeight = recommendHeaderView.getHeight();
                // A zero height returns at once, which also skips the popular check below.
                if (headerHeight == 0) {
                    return;
                }
                // The first row (items 0 to 2) uses half the header height, and headerHeight/2 is
                // integer division. Example: height 400 gives 200 * 0.9 = 180, so these items are
                // reported while top > -180.
                if (!(top <= -headerHeight/2 * (1 - displayimpressionsPercent / 100.0))) {
                    for (int i=0;i<3;i++) {
                        // Layout type 2 or 3 needs more than 6 items, so recommendItems holds six
                        // and indices 0 to 5 exist.
                        AdInfo adInfo = recommendItems.get(i);
                        AnalyticsMgr.getInstance().addExAdInfo(adInfo.campaignid, "apx", Utils.newInstanceAdPosition(AdPositionHelper.getPosition(fragment), layoutType, i+1));
                    }
                }
                // The second row (items 3 to 5) also needs the header's top to sit more than half
                // its height (times 0.9) above the list bottom. Example: list 1000, header 400,
                // top 850 gives 1000 - 850 = 150, which is at or under 180, so nothing is
                // reported.
                if (!(top <= -headerHeight * (1 - displayimpressionsPercent / 100.0)) && !(listViewHeight - top <= headerHeight/2 * (1 - displayimpressionsPercent / 100.0))) {
                    for (int i=3;i<6;i++) {
                        AdInfo adInfo = recommendItems.get(i);
                        AnalyticsMgr.getInstance().addExAdInfo(adInfo.campaignid, "apx", Utils.newInstanceAdPosition(AdPositionHelper.getPosition(fragment), layoutType, i+1));
                    }
                }
            }
            if (layoutType == 3) {
                int top = popularHeaderView.getTop();
                int headerHeight = popularHeaderView.getHeight();
                if (headerHeight == 0) {
                    return;
                }
                // The popular block is reported while top > -0.9 x height and top < 0.9 x list
                // height. Example: list 1000 means the header top must be under 900.
                if (!(top <= -headerHeight * (1 - displayimpressionsPercent / 100.0)) && !(top >= listViewHeight * (1 - displayimpressionsPercent / 100.0))) {
                    for (int i=0;i<4;i++) {
                        // Type 3 means more than 10 items, so popularItems always has four entries
                        // here. Their slots continue after the recommend grid as 7 to 10.
                        AdInfo adInfo = popularItems.get(i);
                        AnalyticsMgr.getInstance().addExAdInfo(adInfo.campaignid, "apx", Utils.newInstanceAdPosition(AdPositionHelper.getPosition(fragment), layoutType, i+1+6));
                    }
                }
            }
        } catch (Exception e) {
            L.e(e);
        }

    }
}
