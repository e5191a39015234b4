/*
 * Keeps an ordered list of shown notifications and mirrors its head into a preference string so it
 * survives restarts. init rebuilds the list from that string, which holds comma-separated
 * "id_showTime" tokens, creating the matching PushN class for ids 1 to 13. The overridden add and
 * remove rewrite the preference after every change. Only the first two entries are saved when a
 * resident notification is allowed, and three otherwise, so any later entries are gone after the
 * next init.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import pro.fast.booster.MyApp;

import unnamed.NotificationUtil;
import unnamed.DebugLog2;
import unnamed.PrefsUtil;

public class ShowManagerList extends ArrayList<NotificationParent>{
    private static final long serialVersionUID = -5925739181782356870L;

    public void init() {
        // The empty default means a first run restores nothing.
        String s = PrefsUtil.getString(MyApp.getAppContext(), "notification_last_noti", "");
        DebugLog2.logDebug("NotificationShowManager", "初始化数据:" + s);
        if(!TextUtils.isEmpty(s)){
            //根据逗号读取
            String[] split = s.split(",");
            try {
                // Example: "8_500,3_200" restores a Push8Notification with show time 500 and then
                // a Push3Notification with show time 200, in that order.
                for(String str : split){
                    //根据下划线区分类型和时间戳
                    String[] temp = str.split("_");
                    int type = Integer.parseInt(temp[0]);
                    long time = Long.parseLong(temp[1]);
                    // Ids outside 1 to 13 match no case and are dropped without notice.
                    switch (type) {
                        case 1:
                            // super.add skips the overriding add, so the preference is not
                            // rewritten while it is still being parsed.
                            super.add(new Push1Notification().setShowTime(time));
                            break;
                        case 2:
                            super.add(new Push2Notification().setShowTime(time));
                            break;
                        case 3:
                            super.add(new Push3Notification().setShowTime(time));
                            break;
                        case 4:
                            super.add(new Push4Notification().setShowTime(time));
                            break;
                        case 5:
                            super.add(new Push5Notification().setShowTime(time));
                            break;
                        case 6:
                            super.add(new Push6Notification().setShowTime(time));
                            break;
                        case 7:
                            super.add(new Push7Notification().setShowTime(time));
                            break;
                        case 8:
                            super.add(new Push8Notification().setShowTime(time));
                            break;
                        case 9:
                            super.add(new Push9Notification().setShowTime(time));
                            break;
                        case 10:
                            super.add(new Push10Notification().setShowTime(time));
                            break;
                        case 11:
                            super.add(new Push11Notification().setShowTime(time));
                            break;
                        case 12:
                            super.add(new Push12Notification().setShowTime(time));
                            break;
                        case 13:
                            super.add(new Push13Notification().setShowTime(time));
                            break;
                    }
                }
            } catch (Exception e) {
                // A token without "_" (index out of bounds) or with a non-numeric part
                // (NumberFormatException) ends restoring at that token; entries added before it
                // stay in the list.
                DebugLog2.logDebug("NotificationShowManager", "解析异常");
                PrefsUtil.getString(MyApp.getAppContext(), "notification_last_noti", "");
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean add(NotificationParent parent) {
       boolean add = super.add(parent);
       // Saves after the change so the stored string always matches the current head of the list.
       savePre();
       return  add;
    }

    @Override
    public boolean remove(Object o) {
        boolean remove = super.remove(o);
        // Saves even when the object was not present; the rewritten string is then unchanged.
        savePre();
        return remove;
    }

    /**
     * 顺序存储前2个（或3个）
     */
    public void savePre() {
        DebugLog2.logDebug("NotificationShowManager", "savePre缓存中的内容:" + Arrays.toString(toArray()));

        // Upper bound on how many entries get persisted.
        int temp;
        if(NotificationUtil.isResidentNotificationAllowed(MyApp.getAppContext())){
            temp = 2;
        } else {
            temp = 3;
        }
        String str = "";
        // Example: with a bound of 3 and the list [8 at 500, 3 at 200], the loop runs twice and
        // the last index gets no trailing comma, giving "8_500,3_200". An empty list saves "",
        // which init treats as nothing to restore.
        for(int i = 0; i < Math.min(temp, size()); i++){
            NotificationParent notificationParent = get(i);
            if(i == Math.min(temp, size()) - 1) {
                str += notificationParent.getId() + "_" + notificationParent.getShowTime();
            } else {
                str += notificationParent.getId() + "_" + notificationParent.getShowTime() + ",";
            }
        }
        DebugLog2.logDebug("NotificationShowManager", "savePre:" + str);
        // Overwrites the previous string entirely rather than appending to it.
        PrefsUtil.putString(MyApp.getAppContext(), "notification_last_noti", str);
    }
}
