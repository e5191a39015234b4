package unnamed;

/**
 * Contract every config must meet so ConfigLoader can report its version and reject invalid
 * downloads.
 */
public interface Config2 {
    /**
     * 配置版本号
     * @return 版本号字符串
     */
    String getVersion();

    /**
     * 配置是否有效
     * @return true表示配置有效
     */
    boolean isValid();
}
