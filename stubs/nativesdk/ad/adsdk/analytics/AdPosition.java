// Stand-in for the app-wall SDK's ad position (ad service): page, layout type and slot of an ad.
package nativesdk.ad.adsdk.analytics;

public class AdPosition {

    public final int page;
    public final int layoutType;
    public final int index;

    public AdPosition(int page, int layoutType, int index) {
        this.page = page;
        this.layoutType = layoutType;
        this.index = index;
    }

    @Override
    public String toString() {
        return page + "/" + layoutType + "/" + index;
    }
}
