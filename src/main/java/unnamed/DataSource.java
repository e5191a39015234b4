/*
 * Contract for a loader: its request URL and whether to fetch now.
 */
package unnamed;

/**
 * 数据源抽象
 */
public interface DataSource<T> {

    String getUrl();

    boolean needsUpdate();

}
