/*
 * Gson binds one "native" entry; unlike the list variant, "fbids" must be a JSON array of strings.
 */
package mobi.melvono.adlibrary.internal.ad.bean.baidu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaiduNodeInNative {
    @SerializedName("pid")
    public String mPid;
    @SerializedName("fbids")
    public ArrayList<String> mFbIds;
}
