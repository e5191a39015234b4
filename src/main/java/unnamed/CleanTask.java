/*
 * Base for a cleaning run over five junk categories. Each public clean method hands its list to
 * the matching subclass hook, then passes its int argument to checkIfFinish as a progress value. A
 * shared counter starting at five is decremented for each call whose value is at least 100, and
 * onAllFinished fires once the counter reaches zero.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.List;

/** 垃圾清理具体逻辑
 *
 */
public abstract class CleanTask {
    /**剩余任务计数*/
    private int count = 5;
    /**
     * 清理软件缓存
     */
    public void cleanAppCache(int type, List<JunkItem> listCache) {
        // Each clean method lets the subclass act, then counts the call toward completion.
        doCleanAppCache(type, listCache);
        checkIfFinish(type);
    }

    /**
     *清理软件残留
     */
    public void cleanResidual(int type, List<JunkItem> listResidual) {
        doCleanResidual(type, listResidual);
        checkIfFinish(type);
    }

    /**
     * 清理广告缓存
     */
    public void cleanAds(int type, List<JunkItem> listAd) {
        doCleanAds(type, listAd);
        checkIfFinish(type);
    }

    /**
     * 清理安装包
     */
    public void cleanApks(int type, List<JunkItem> listApk) {
        doCleanApks(type, listApk);
        checkIfFinish(type);
    }

    /**
     * 清理临时文件
     */
    public void cleanTemp(int type, List<JunkItem> listTemp) {
        doCleanTemp(type, listTemp);
        checkIfFinish(type);
    }

    protected abstract void doCleanAppCache(int type, List<JunkItem> listCache);

    protected abstract void doCleanResidual(int type, List<JunkItem> listResidual);

    protected abstract void doCleanAds(int type, List<JunkItem> listAd);

    protected abstract void doCleanApks(int type, List<JunkItem> listApk);

    protected abstract void doCleanTemp(int type, List<JunkItem> listTemp);

    //进度达到100时剩余计数减一，全部完成后回调onAllFinished
    protected void checkIfFinish(int progress) {
        JunkLog.debug("checkIfFinish==="+progress);
        // Calls below 100 are only logged, e.g. values 30 and then 100 for the same category count
        // once.
        if (progress >= 100) {
            count--;
            JunkLog.debug("checkIfFinish count==="+count);
            if (count <= 0) {
                onAllFinished();
            }
        }
    }

    protected abstract void onAllFinished();

    public abstract void onStatus(String status);

    //计算列表中各项大小之和
    protected long totalSize(List<JunkItem> list) {
        long sum = 0;
        try {
            for (JunkItem item : list) {
                sum += item.getSize();
            }
        } catch (ConcurrentModificationException e) {
        }
        return sum;
    }
}
