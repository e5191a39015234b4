/*
 * Gson maps the JSON "native" and "list" arrays onto these two lists; a missing key leaves its
 * list null.
 */
package mobi.melvono.adlibrary.internal.ad.bean.baidu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaiduAdBean {


    @SerializedName("native")
    public ArrayList<BaiduNodeInNative> mBaiduNativeNodes;
    @SerializedName("list")
    public ArrayList<BaiduNodeInList> mBaiduListNodes;
}
