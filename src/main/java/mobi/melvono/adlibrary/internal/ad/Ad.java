package mobi.melvono.adlibrary.internal.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One ad request for a slot: its size (dp), colours and layout for the rendered view, the
 * container to put the view in, and whether it only fills the cache (preload).
 */
public class Ad {

    private final Context context;
    private final String slotId;
    private final int width;
    private final int height;
    private final int titleColor;
    private final int subTitleColor;
    private final boolean transparent;
    private final int ctaBackground;
    private final int ctaTextColor;
    private final int appSelfLayout;
    private final ViewGroup parentViewGroup;
    private final boolean preLoad;
    private final boolean notCacheNextAd;

    private Ad(Builder builder) {
        context = builder.context;
        slotId = builder.slotId;
        width = builder.width;
        height = builder.height;
        titleColor = builder.titleColor;
        subTitleColor = builder.subTitleColor;
        transparent = builder.transparent;
        ctaBackground = builder.ctaBackground;
        ctaTextColor = builder.ctaTextColor;
        appSelfLayout = builder.appSelfLayout;
        parentViewGroup = builder.parentViewGroup;
        preLoad = builder.preLoad;
        notCacheNextAd = builder.notCacheNextAd;
    }

    public Context getContext() {
        return context;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public int getCtaBackground() {
        return ctaBackground;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }

    public int getAppSelfLayout() {
        return appSelfLayout;
    }

    public ViewGroup getParentViewGroup() {
        return parentViewGroup;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    /** True when taking this ad from the cache starts no load of the next one. */
    public boolean isNotCacheNextAd() {
        return notCacheNextAd;
    }

    public static class Builder {
        private final Context context;
        private final String slotId;
        private int width;
        private int height;
        private int titleColor;
        private int subTitleColor;
        private boolean transparent;
        private int ctaBackground;
        private int ctaTextColor;
        private int appSelfLayout;
        private ViewGroup parentViewGroup;
        private boolean preLoad;
        private boolean notCacheNextAd;

        public Builder(Context context, String slotId) {
            this.context = context;
            this.slotId = slotId;
        }

        public Builder setWidth(int widthDp) {
            width = widthDp;
            return this;
        }

        public Builder setHight(int heightDp) {
            height = heightDp;
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            titleColor = colorRes;
            return this;
        }

        public Builder setSubTitleColor(int colorRes) {
            subTitleColor = colorRes;
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setCtaBackground(int drawableRes) {
            ctaBackground = drawableRes;
            return this;
        }

        public Builder setCtaTextColor(int colorRes) {
            ctaTextColor = colorRes;
            return this;
        }

        public Builder setAppSelfLayout(int layoutRes) {
            appSelfLayout = layoutRes;
            return this;
        }

        public Builder setParentViewGroup(ViewGroup parent) {
            parentViewGroup = parent;
            return this;
        }

        public Builder isPreLoad(boolean preLoad) {
            this.preLoad = preLoad;
            return this;
        }

        public Builder isNotCacheNextAd(boolean notCacheNextAd) {
            this.notCacheNextAd = notCacheNextAd;
            return this;
        }

        public Ad build() {
            return new Ad(this);
        }
    }
}
