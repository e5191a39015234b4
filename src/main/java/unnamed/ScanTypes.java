package unnamed;

import java.io.Serializable;

public class ScanTypes {
    /**
     * Enum constants serialize by name, so renaming one breaks any stored value.
     */
    public enum ScanType implements Serializable {
        SECURITY_SCAN,//安全
        CLEAN,// 垃圾
        BATTERY,// 电池
        DEEP_SCAN,// 深度扫描
        PRIVACY_CLEAN,// 隐私清理
        PHONE_BOOST,// 手机加速
        NOTIFY // 通知栏
    }
}
