// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.database.AdInfo (ad service): one app of the
// market.
package nativesdk.ad.adsdk.database;

public class AdInfo {

    public String campaignid;
    public String title;
    public String pkgname;

    public AdInfo(String campaignid, String title, String pkgname) {
        this.campaignid = campaignid;
        this.title = title;
        this.pkgname = pkgname;
    }
}
