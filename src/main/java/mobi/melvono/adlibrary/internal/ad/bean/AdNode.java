package mobi.melvono.adlibrary.internal.ad.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot of the ad config: its id, name and the flows tried in order. The colour and
 * background fields are resource ids that AdManager copies from the request's Ad (0 = the
 * layout's own).
 */
public class AdNode {

    public String slot_id;
    public String slot_name;
    public List<Flow> flow;

    public int mTilteColor;
    public int mSubTitleColor;
    public int mButtonColor;
    public int ctaBackground;
    public boolean transparent;

    public AdNode() {
    }

    /** A copy of the slot with its flow list; the display fields stay at their defaults. */
    public AdNode copy() {
        AdNode node = new AdNode();
        node.slot_id = slot_id;
        node.slot_name = slot_name;
        node.flow = flow != null ? new ArrayList<>(flow) : new ArrayList<Flow>();
        return node;
    }
}
