package mobi.melvono.adlibrary.internal.ad.bean;

/**
 * One step of a slot: which network (platform: inmobi, applovin, admob, dotc, bottom_guide,
 * flow_guide), which format (type: native, banner, fullscreen, reward) and the network's
 * placement key.
 */
public class Flow {

    public String platform;
    public String type;
    public String key;

    @Override
    public String toString() {
        return platform + "/" + type + "/" + key;
    }
}
