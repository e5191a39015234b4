/*
 * Shows a four-column grid of quick-setting tiles for screen brightness, screen-off timeout,
 * Bluetooth and ringer mode, and lets a tap open a picker dialog that changes the system setting.
 * onCreate builds the adapter, the broadcast receiver that wraps it and the tile map, then
 * registers the receiver through the application context; onDestroy unregisters it through that
 * same context. refreshShortcuts reads the current system values into SettingItem objects kept in
 * an insertion-ordered map keyed by toggle type name, and updateShortcutList copies that map into
 * the list the adapter displays. Taps come back through onShortcutClicked, which dispatches on the
 * item's title; the brightness and timeout dialogs rewrite their tile's label in the shared map
 * and republish the list.
 */
package pro.fast.booster.fragment.card;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.receiver.ToggleStateChangedReceiver;

import unnamed.BaseCardFragment;
import unnamed.BrightnessHelper;
import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.SettingItem;
import unnamed.ShortcutAdapter;
import unnamed.ShortcutDialog;
import unnamed.SystemSettingsUtils;

import static unnamed.SettingItem.ItemKind.SHORTCUT;
import static unnamed.SettingItem.ToggleType.BLUETOOTH;
import static unnamed.SettingItem.ToggleType.BRIGHTNESS;
import static unnamed.SettingItem.ToggleType.FLOW;
import static unnamed.SettingItem.ToggleType.LOCKSCREEN;
import static unnamed.SettingItem.ToggleType.SETUP;
import static unnamed.SettingItem.ToggleType.SOUND;
import static unnamed.SettingItem.ToggleType.WIFI;

/**
 * @ClassName: CardShortcutsFragment
 * @Description: 快捷开关碎片
 */
public class CardShortcutsFragment extends BaseCardFragment {

    //控件
    private RecyclerView recyclerView;
    //adapter
    private ShortcutAdapter adapter;
    //item对象映射
    private LinkedHashMap<String, SettingItem> shortcutMap;
    //item对象列表
    private List<SettingItem> shortcutList;
    //接收广播
    private ToggleStateChangedReceiver stateReceiver;
    /**
     * Activity captured in onCreate; the refresh and dialog code read system settings and services
     * through it, so it is null until onCreate has run.
     */
    private Context context;

    /**
     * Unregistering here pairs with the registration done in onCreate; both go through
     * MyApp.getAppContext(), so the receiver is removed from the context it was added to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //注销广播
        unregisterStateReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews runs here so recyclerView is already set when onViewCreated configures it.
        View view = inflater.inflate(R.layout.card_fragment_shortcut, container, false);
        bindViews(view);
        return view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // No view is built through this base hook; onCreateView inflates the layout instead.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored before refreshShortcuts below, which reads brightness, timeout and ringer
        // settings through this field.
        context=getActivity();

        //初始化item对象列表
        shortcutList = new ArrayList<>();

        //初始化toggle对象的映射
        shortcutMap = new LinkedHashMap<>();

        //初始化adapter
        adapter = new ShortcutAdapter(getContext(), new ShortcutAdapter.ShortcutClickListener() {
            @Override
            public void onShortcutSelected(SettingItem shortcut) {
                // Every tile tap is routed to onShortcutClicked with the tapped item.
                onShortcutClicked(shortcut);
            }
        });

        //创建广播接收器
        stateReceiver = new ToggleStateChangedReceiver(adapter);

        // The receiver has to exist before this call because refreshShortcuts ends by handing it
        // the map; the adapter is not attached to the RecyclerView yet, so this only fills the
        // map.
        refreshShortcuts();
        // Registering after the map is handed over means the receiver already holds it when the
        // first matching broadcast arrives.
        registerStateReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化列表
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            // Four columns, with horizontal scrolling turned off for the grid.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        //设置adapter和列表
        updateShortcutList(shortcutMap);
        // The list is filled from the map just before attaching, so the first layout pass already
        // has every tile.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 注销开关状态变化广播
     */
    private void unregisterStateReceiver() {
        // Unregistering a receiver that was never registered makes Android throw
        // IllegalArgumentException, so this depends on registerStateReceiver having run in
        // onCreate.
        MyApp.getAppContext().unregisterReceiver(stateReceiver);
    }

    /**
     * 注册开关状态变化广播
     */
    private void registerStateReceiver() {
        // Listens for Wi-Fi, Bluetooth, location provider, airplane mode and ringer mode changes
        // plus one app-defined action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction("battery.MODE_STATE_CHANGED");
        MyApp.getAppContext().registerReceiver(stateReceiver, filter);
    }

    /**
     * 绑定View
     *
     * @param parentView
     */
    private void bindViews(View parentView) {
        // The grid view inside the inflated card layout.
        recyclerView = parentView.findViewById(R.id.rv_shortcuts);
    }



    /**
     * 开始时刷新shortcuts
     */
    public void refreshShortcuts() {

        //清空列表
        shortcutMap.clear();

        //1亮度
        SettingItem bright = new SettingItem();
        // Mode 0 is treated as a fixed level and labelled by percentage band; any other mode gets
        // the auto label.
        if(BrightnessHelper.getBrightnessMode(context)==0){
            //双精度浮点型
            double brightness = BrightnessHelper.getBrightness(getContext())/255.0;
            // Dividing by 255.0 keeps the ratio fractional, where integer division would give 0
            // for every level below 255; for example a level of 100 gives about 0.39, which falls
            // in the 0.3 to 0.5 band and shows bright_50. A ratio above 1 matches no branch and
            // leaves the order unset.
            if (brightness<=0.05){
                bright.setOrder(R.string.bright_5);
            }else if (brightness>0.05&&brightness<=0.1){
                bright.setOrder(R.string.bright_10);
            }else if (brightness>0.1&&brightness<=0.2){
                bright.setOrder(R.string.bright_20);
            }else if (brightness>0.2&&brightness<=0.3){
                bright.setOrder(R.string.bright_30);
            }else if (brightness>0.3&&brightness<=0.5){
                bright.setOrder(R.string.bright_50);
            }else if (brightness>0.5&&brightness<=0.8){
                bright.setOrder(R.string.bright_80);
            }else if (brightness>0.8&&brightness<=1){
                bright.setOrder(R.string.bright_100);
            }
        }else{
            bright.setOrder(R.string.bright_auto);
        }

        bright.setIconRes(R.mipmap.icon_light);
        bright.setKind(SHORTCUT);
        // The title doubles as the dispatch key in onShortcutClicked and as the map key, so both
        // use the same enum name.
        bright.setTitle(BRIGHTNESS.name());
        shortcutMap.put(BRIGHTNESS.name(), bright);

        //2自动锁屏
        SettingItem lock = new SettingItem();
        // Timeout in milliseconds; only the seven values the dialog can set get a label, and any
        // other timeout leaves the order unset. Each case picks the RTL string variant when
        // isLayoutRtl is true.
        switch (SystemSettingsUtils.getScreenOffTimeout(context)) {
            case 15000:
                if (isLayoutRtl()) {
                    lock.setOrder(R.string.lock_time_fifteen_seconds_rtl);
                } else {
                    lock.setOrder(R.string.lock_time_fifteen_seconds);
                }

                break;
            case 30000:
                if (isLayoutRtl()) {
                    lock.setOrder(R.string.lock_time_half_minute_rtl);
                } else {
                    lock.setOrder(R.string.lock_time_half_minute);
                }

                break;
            case 60000:
                if (isLayoutRtl()) {
                    lock.setOrder(R.string.lock_time_minute_rtl);
                } else {
                    lock.setOrder(R.string.lock_time_minute);
                }
                break;
            case 120000:
                if (isLayoutRtl()) {
                    lock.setOrder(R.string.lock_time_two_minute_rtl);
                } else {
                    lock.setOrder(R.string.lock_time_two_minute);
                }
                break;
            case 300000:
                if (isLayoutRtl()) {
                    lock.setOrder(R.string.lock_time_five_minute_rtl);
                } else {
                    lock.setOrder(R.string.lock_time_five_minute);
                }
                break;
            case 600000:
                if (isLayoutRtl()) {
                    lock.setOrder(R.string.lock_time_ten_minute_rtl);
                } else {
                    lock.setOrder(R.string.lock_time_ten_minute);
                }
                break;
            case 1800000:
                if (isLayoutRtl()) {
                    lock.setOrder(R.string.lock_time_30_minute_rtl);
                } else {
                    lock.setOrder(R.string.lock_time_30_minute);
                }

                break;
        }
        lock.setIconRes(R.mipmap.icon_lock);
        lock.setTitle(LOCKSCREEN.name());
        lock.setKind(SHORTCUT);
        shortcutMap.put(LOCKSCREEN.name(), lock);

        // 蓝牙
        SettingItem bluetooth = new SettingItem();
        // With no Bluetooth adapter the state stays STATE_TURNING_OFF, so the tile reads as off.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        int state = BluetoothAdapter.STATE_TURNING_OFF;
        if (mAdapter != null) {
            state = mAdapter.getState();
        }
        // Transitional states are shown as their target state: turning on reads on and turning off
        // reads off.
        switch (state) {
            case BluetoothAdapter.STATE_OFF: // b关闭
                bluetooth.setIconRes(R.mipmap.icon_bluetooth);
                bluetooth.setOrder(R.string.state_off);
                break;
            case BluetoothAdapter.STATE_ON: // b开启
                bluetooth.setIconRes(R.mipmap.icon_bluetooth);
                bluetooth.setOrder(R.string.state_on);
                break;
            case BluetoothAdapter.STATE_TURNING_ON: //正在开启
                bluetooth.setIconRes(R.mipmap.icon_bluetooth);
                bluetooth.setOrder(R.string.state_on);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF: //正在关闭
                bluetooth.setIconRes(R.mipmap.icon_bluetooth);
                bluetooth.setOrder(R.string.state_off);
                break;
        }
        bluetooth.setKind(SHORTCUT);
        bluetooth.setTitle(BLUETOOTH.name());
        shortcutMap.put(BLUETOOTH.name(), bluetooth);

        //声音
        SettingItem sound = new SettingItem();
        // Ringer modes 0, 1 and 2 map to silent, vibrate and normal icons and labels; any other
        // value leaves both unset.
        switch (SystemSettingsUtils.getRingerMode2(context)) {
            case 0: // 静音
                sound.setIconRes(R.mipmap.icon_silence);
                sound.setOrder(R.string.shortcut_sound_silent);
                break;
            case 1: //震动
                sound.setIconRes(R.mipmap.icon_sound_vibrate);
                sound.setOrder(R.string.shortcut_sound_vibrate);
                break;
            case 2: // 声音
                sound.setIconRes(R.mipmap.icon_sound);
                sound.setOrder(R.string.shortcut_sound);
                break;
        }
        sound.setKind(SHORTCUT);
        sound.setTitle(SOUND.name());
        shortcutMap.put(SOUND.name(), sound);

        // Hands the rebuilt map to the receiver once all four items are in it.
        stateReceiver.setStateMap(shortcutMap);
    }



    /**
     * 点击开关
     */
    public void onShortcutClicked(SettingItem toggle) {

        // Dispatch compares the title with enum names, so a title must equal a ToggleType name to
        // be recognised; an unmatched title only reaches the list refresh at the end. Wi-Fi simply
        // flips its current enabled state.
        if (toggle.title.equals(WIFI.name())) { //wifi
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            } else {
                wifiManager.setWifiEnabled(false);
            }

        } else if (toggle.title.equals(FLOW.name())) { //手机流量，跳转到相关设置页面
            // Opens the data roaming settings screen by action string instead of changing anything
            // directly.
            context.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));

        } else if (toggle.title.equals(BRIGHTNESS.name())) {//亮度调节
                showBrightnessDialog();

        } else if (toggle.title.equals(LOCKSCREEN.name())) {//锁屏时间
            showLockTimeDialog();

        } else if (toggle.title.equals(BLUETOOTH.name())) {//蓝牙
            showBluetoothDialog();

        } else if (toggle.title.equals(SOUND.name())) {//声音
            showSoundDialog();

        } else if (toggle. title.equals(SETUP.name())) {
            // 跳转到系统设置
            Intent tetherSettings = new Intent(Settings.ACTION_SETTINGS);
            // Opens the top-level system settings screen.
            context.startActivity(tetherSettings);
        }
        // Dialogs return as soon as they are shown, so this refresh runs before the user picks
        // anything; the brightness and timeout listeners refresh again after changing the map.
        updateShortcutList(shortcutMap);
    }

    /**
     * 刷新快捷开关列表
     *
     * @param shortcutMap
     */
    public void updateShortcutList(LinkedHashMap<String, SettingItem> shortcutMap) {
        // A null or empty map is ignored and the adapter keeps its current items. Otherwise the
        // list is cleared and refilled in the map's insertion order, so the grid shows brightness,
        // lock, Bluetooth and sound in the order refreshShortcuts added them. The parameter
        // shadows the field of the same name.
        if (shortcutMap != null && shortcutMap.size() > 0) {
            shortcutList.clear();
            Set<String> keys = shortcutMap.keySet();
            //toggle对象列表
            for (String key : keys) {
                SettingItem shortcut = shortcutMap.get(key);
                shortcutList.add(shortcut);
            }
            // The same list object is passed on every call rather than a new one.
            adapter.setItems(shortcutList);
        }
    }
    /**
     * Offers on and off, preselecting off (index 1) when Bluetooth is off, turning off or absent,
     * and on (index 0) otherwise.
     */
    private void showBluetoothDialog() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.state_on));
        list.add(getString(R.string.state_off));
        ShortcutDialog.ShortcutItem shortcutItem = new ShortcutDialog.ShortcutItem(getString(R.string.supo_short_cut_dialog_title_bluetooth), list);
        //先找到对应的选项
        int index = 0;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        int state = BluetoothAdapter.STATE_TURNING_OFF;
        if (mAdapter != null) {
            state = mAdapter.getState();
        }
        switch (state) {

            case BluetoothAdapter.STATE_OFF: // b关闭
                index=1;
                break;
            case BluetoothAdapter.STATE_TURNING_OFF: //正在关闭
                index=1;
                break;
            default:
                break;
        }
        ShortcutDialog dialog = new ShortcutDialog(getActivity(), index, shortcutItem, new ShortcutDialog.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The adapter is fetched again when the user picks, and nothing happens if the
                // device has none; position 0 enables and 1 disables, each followed by an
                // analytics event.
                BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mAdapter != null) {
                    switch (position) {
                        case 0:
                            mAdapter.enable();
                            EventTracker2.trackEvent("MainShortcutBlueTooth", "on", null);
                            break;
                        case 1:
                            mAdapter.disable();
                            EventTracker2.trackEvent("MainShortcutBlueTooth", "off", null);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示亮度设置弹窗
     */
    private void showBrightnessDialog() {
        // Option positions 0 to 6 are auto, 10, 20, 30, 50, 80 and 100 percent; the click handler
        // below relies on this order.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.bright_auto));
        list.add("10%");
        list.add("20%");
        list.add("30%");
        list.add("50%");
        list.add("80%");
        list.add("100%");

        // Raw level on the same 0 to 255 scale that refreshShortcuts divides by.
        int materialValue = BrightnessHelper.getBrightness(getContext());
        int currentMode = BrightnessHelper.getBrightnessMode(context);
        // 默认选中自动
        int currentIndex = 0;
        // Only mode 0 selects a percentage option; a ratio at or below 0.05 has no matching option
        // and keeps the auto preselection, as does any other mode. For example a level of 51 gives
        // 0.2 and preselects index 2.
        if (currentMode == 0) {
            double brightness = materialValue / 255.0;
            if (brightness > 0.05 && brightness <= 0.1) {
                currentIndex = 1;
            } else if (brightness > 0.1 && brightness <= 0.2) {
                currentIndex = 2;
            } else if (brightness > 0.2 && brightness <= 0.3) {
                currentIndex = 3;
            } else if (brightness > 0.3 && brightness <= 0.5) {
                currentIndex = 4;
            } else if (brightness > 0.5 && brightness <= 0.8) {
                currentIndex = 5;
            } else if (brightness > 0.8 && brightness <= 1) {
                currentIndex = 6;
            }
        }

        ShortcutDialog.ShortcutItem shortcutItem = new ShortcutDialog.ShortcutItem(getString(R.string.supo_short_cut_dialog_title_brightness_level), list);

        ShortcutDialog dialog = new ShortcutDialog(getActivity(), currentIndex, shortcutItem, new ShortcutDialog.ItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Each level lands in the matching band when refreshShortcuts later reads it back:
                // 255 / 10 is 25 by integer division, about 0.098; 255 / 5 is 51, which is 0.2; 76
                // is about 0.298; 255 / 2 is 127, about 0.498; 204 is 0.8; 255 is 1.0.
                switch (position) {
                    case 0:
                        BrightnessHelper.setAutoBrightness(context);
                        // The entry exists because onCreate ran refreshShortcuts; only the tile
                        // label changes here, and the grid is republished after the switch.
                        shortcutMap.get(BRIGHTNESS.name()).setOrder(R.string.bright_auto);
                        EventTracker2.trackEvent("MainShortcutBrightness", "auto", null);
                        break;
                    case 1:
                        BrightnessHelper.setBrightness(context, 255 / 10);
                        shortcutMap.get(BRIGHTNESS.name()).setOrder(R.string.bright_10);
                        EventTracker2.trackEvent("MainShortcutBrightness", "10%", null);
                        break;
                    case 2:
                        BrightnessHelper.setBrightness(context, 255 / 5);
                        shortcutMap.get(BRIGHTNESS.name()).setOrder(R.string.bright_20);
                        EventTracker2.trackEvent("MainShortcutBrightness", "20%", null);
                        break;
                    case 3:
                        BrightnessHelper.setBrightness(context, 76);
                        shortcutMap.get(BRIGHTNESS.name()).setOrder(R.string.bright_30);
                        EventTracker2.trackEvent("MainShortcutBrightness", "30%", null);
                        break;
                    case 4:
                        BrightnessHelper.setBrightness(context, 255 / 2);
                        shortcutMap.get(BRIGHTNESS.name()).setOrder(R.string.bright_50);
                        EventTracker2.trackEvent("MainShortcutBrightness", "50%", null);
                        break;
                    case 5:
                        BrightnessHelper.setBrightness(context, 204);
                        shortcutMap.get(BRIGHTNESS.name()).setOrder(R.string.bright_80);
                        EventTracker2.trackEvent("MainShortcutBrightness", "80%", null);
                        break;
                    case 6:
                        BrightnessHelper.setBrightness(context, 255);
                        shortcutMap.get(BRIGHTNESS.name()).setOrder(R.string.bright_100);
                        EventTracker2.trackEvent("MainShortcutBrightness", "100%", null);
                        break;
                    default:
                        break;
                }
                updateShortcutList(shortcutMap);
            }
        });
        dialog.show();
    }

    private void showLockTimeDialog() {
        List<String> list = new ArrayList<>();
        // Labels are fixed Arabic or English strings rather than resources; their order, 15
        // seconds up to 30 minutes, must match the position cases in the listener.
        if (isArabicLocale()) {
            list.add("15" + "ثانية");
            list.add("30" + "ثانية");
            list.add("1" + "د");
            list.add("2" + "د");
            list.add("5" + "د");
            list.add("10" + "د");
            list.add("30" + "د");
        } else {
            list.add("15 seconds");
            list.add("30 seconds");
            list.add("1 minute");
            list.add("2 minutes");
            list.add("5 minutes");
            list.add("10 minutes");
            list.add("30 minutes");
        }
        // Index 0 (15 seconds) is preselected both for a 15 second timeout and for any timeout not
        // in the list.
        int currentTime = 0;
        //得到现在睡眠时间毫秒数
        switch (SystemSettingsUtils.getScreenOffTimeout(context)) {
            case 15000: // 15秒
                break;
            case 30000: // 半分钟
                currentTime = 1;
                break;
            case 60000: // 1分钟
                currentTime = 2;
                break;
            case 120000: // 2分钟
                currentTime = 3;
                break;
            case 300000: // 5分钟
                currentTime = 4;
                break;
            case 600000: // 10分钟
                currentTime = 5;
                break;
            case 1800000: // 30分钟
                currentTime = 6;
                break;
        }

        ShortcutDialog.ShortcutItem shortcutItem = new ShortcutDialog.ShortcutItem(getString(R.string.supo_short_cut_dialog_title_sleep), list);

        ShortcutDialog dialog = new ShortcutDialog(getActivity(), currentTime, shortcutItem, new ShortcutDialog.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions map to 15 s, 30 s, 1, 2, 5, 10 and 30 minutes in milliseconds; 30 * 60
                // * 1000 is 1800000, the value refreshShortcuts matches. The RTL label variant is
                // chosen here by isArabicLocale.
                switch (position) {
                    case 0: // 15秒
                        SystemSettingsUtils.setScreenOffTimeout(context, 15 * 1000);
                        if (isArabicLocale()) {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_fifteen_seconds_rtl);
                        } else {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_fifteen_seconds);
                        }
                        EventTracker2.trackEvent("MainShortcutAutoLock", "15s", null);
                        break;
                    case 1: // 半分钟
                        SystemSettingsUtils.setScreenOffTimeout(context, 30 * 1000);
                        if (isArabicLocale()) {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_half_minute_rtl);
                        } else {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_half_minute);
                        }
                        EventTracker2.trackEvent("MainShortcutAutoLock", "30s", null);
                        break;
                    case 2: // 1分钟
                        SystemSettingsUtils.setScreenOffTimeout(context, 60 * 1000);
                        if (isArabicLocale()) {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_minute_rtl);
                        } else {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_minute);
                        }
                        EventTracker2.trackEvent("MainShortcutAutoLock", "1min", null);
                        break;
                    case 3: // 2分钟
                        SystemSettingsUtils.setScreenOffTimeout(context, 120 * 1000);
                        if (isArabicLocale()) {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_two_minute_rtl);
                        } else {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_two_minute);
                        }
                        EventTracker2.trackEvent("MainShortcutAutoLock", "2min", null);
                        break;
                    case 4: // 5分钟
                        SystemSettingsUtils.setScreenOffTimeout(context, 300 * 1000);
                        if (isArabicLocale()) {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_five_minute_rtl);
                        } else {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_five_minute);
                        }

                        EventTracker2.trackEvent("MainShortcutAutoLock", "5min", null);
                        break;
                    case 5:
                        SystemSettingsUtils.setScreenOffTimeout(context, 600 * 1000);
                        if (isArabicLocale()) {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_ten_minute_rtl);
                        } else {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_ten_minute);
                        }
                        EventTracker2.trackEvent("MainShortcutAutoLock", "10min", null);
                        break;
                    case 6: // 30分钟
                        SystemSettingsUtils.setScreenOffTimeout(context, 30 * 60 * 1000);
                        if (isArabicLocale()) {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_30_minute_rtl);
                        } else {
                            shortcutMap.get(LOCKSCREEN.name()).setOrder(R.string.lock_time_30_minute);
                        }
                        EventTracker2.trackEvent("MainShortcutAutoLock", "30min", null);
                        break;
                    default:
                        break;
                }
                // Republishes the map so the lock tile shows the new label.
                updateShortcutList(shortcutMap);
            }
        });
        dialog.show();
    }

    private void showSoundDialog() {
        List<String> list = new ArrayList<>();
        // Option order is silent, normal, vibrate, which differs from the ringer mode numbering (0
        // silent, 1 vibrate, 2 normal), so the switch below swaps 1 and 2 when preselecting.
        list.add(getString(R.string.shortcut_sound_silent));
        list.add(getString(R.string.shortcut_sound));
        list.add(getString(R.string.shortcut_sound_vibrate));
        // 得到所处的状态
        int currentMode = SystemSettingsUtils.getRingerMode2(context);
        int index = 0;
        switch (currentMode) {
            case 0: // 静音
                // Silent keeps index 0; the call only logs an empty message.
                DebugLog2.logInfo("CardShortcutsFragment", "");
                break;
            case 1: //震动
                index = 2;
                break;
            case 2: // 声音
                index = 1;
                break;
        }

        ShortcutDialog.ShortcutItem shortcutItem = new ShortcutDialog.ShortcutItem(getString(R.string.shortcut_sound), list);

        ShortcutDialog dialog = new ShortcutDialog(getActivity(), index, shortcutItem, new ShortcutDialog.ItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // 声音
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Positions are mapped back to AudioManager ringer constants in the option order,
                // not in the ringer mode numbering used above.
                switch (position) {
                    case 0: //静音
                        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        EventTracker2.trackEvent("MainShortcutSound", "sound", null);
                        break;
                    case 1: //声音
                        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        EventTracker2.trackEvent("MainShortcutSound", "normal", null);
                        break;
                    case 2: // 震动
                        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        EventTracker2.trackEvent("MainShortcutSound", "vibrate", null);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

}
