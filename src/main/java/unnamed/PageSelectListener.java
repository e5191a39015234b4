package unnamed;

/**
 * BannerPagerAdapter passes position modulo the number of views, so values run 0 to that number less one.
 */
public interface PageSelectListener {
    /**
     * 页面滚动到指定页码
     * @param pageNumber 从0开始
     */
    void onPageSelected(int pageNumber);
}
