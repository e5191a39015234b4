/*
 * Holds two string fields and a list of GuideAdBean entries.
 */
package mobi.melvono.adlibrary.internal.ad.bean.bottom;

import java.util.ArrayList;

public class BottomConfigAdBean  {

    public String file_ver;
    public String segment_id;
    public ArrayList<GuideAdBean> updateInfos;



}
