package unnamed;

/**
 * BannerPagerAdapter passes position modulo 3, so values run 0 to 2.
 */
public interface PageSelectListener {
    /**
     * 页面滚动到指定页码
     * @param pageNumber 从0开始
     */
    void onPageSelected(int pageNumber);
}
