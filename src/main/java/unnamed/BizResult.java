/*
 * Holds the code, message and data text read from an API response.
 */
package unnamed;

/**
 * <p>描述：接口解析结果-基本类
 */
public class BizResult {
    public int code;
    public String msg;
    public String data;
}
