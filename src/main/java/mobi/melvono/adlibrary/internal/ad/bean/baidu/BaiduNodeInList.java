/*
 * Gson binds one "list" entry, reading both "pid" and "fbids" as plain strings.
 */
package mobi.melvono.adlibrary.internal.ad.bean.baidu;

import com.google.gson.annotations.SerializedName;

public class BaiduNodeInList {
    @SerializedName("pid")
    public String mPidInList;
    @SerializedName("fbids")
    public String mFbIdsInList;
}
