/*
 * Shows one app feature as a home-screen shortcut card and lets the user add that shortcut.
 * onCreate reads the "ShortcutType" extra once. Each onResume maps that type to an icon, title and
 * description and calls bindShortcutInfo, which also decides whether the add button shows. The
 * button runs addShortcut, which maps the same type to a splash activity, passes it to
 * AndroidUtil2.addShortcut and records the title and click time in preferences. isShortcutAdded
 * reads those same preference keys on later visits, so both sides must build the keys the same
 * way.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.AndroidUtil2;
import unnamed.AppUtils;
import unnamed.PrefsUtil;

/**
 * Create the shortcut of the application in the desktop where add to it.
 *
 * 活动获取了添加桌面快捷方式的意图分类及其对应的文本，在后台匹配到对应的分类给数据进行填充，比如图标、
 * 标题等信息，具体添加快捷方式使用AndroidUtil2的添加方法而且只针对某些页面具有添加快捷方式的功能
 */

public class CreateWidgetActivity extends SupoBaseActivity {

    //图标
    private ImageView iconView;
    //小标题描述
    private TextView descView;
    //标题
    private TextView nameView;
    //快捷方式描述
    private TextView iconDescView;
    //添加快捷
    private TextView shortcutButton;


    /** Type of the shortcut, read from the launching intent. */
    private String shortcutType;

    /**
     * Maps each feature type to the exact shortcut title that tryPinShortcut looks up. Power save
     * has two entries because its title can come from either of two strings.
     */
    private Map<String, String> shortcutLabels = new HashMap<>();

    /**
     * Filled at construction from the application context, before onCreate has run. The keys must
     * match the type strings used in onResume and addShortcut.
     */
    public CreateWidgetActivity() {
        shortcutLabels.put("PHONEBOOST", MyApp.getAppContext().getString(R.string.navigation_res_phone_boost));
        shortcutLabels.put("JUNKCLEAN", MyApp.getAppContext().getString(R.string.supo_junk_cleaner_title));
        shortcutLabels.put("POWERSAVE", MyApp.getAppContext().getString(R.string.func_save_power));
        shortcutLabels.put("POWERSAVE_ANOTHER", MyApp.getAppContext().getString(R.string.shortcut_save_power));
        shortcutLabels.put("CPUCOOLER", MyApp.getAppContext().getString(R.string.navigation_res_cpu_cooler));
        shortcutLabels.put("SECURITY", MyApp.getAppContext().getString(R.string.navigation_res_security));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackButton();
        initViews();
        // Only stores the type. The views are bound later, in onResume, which runs after onCreate.
        readShortcutType(getIntent());
    }

    private void initViews() {
        //图标
        iconView = (ImageView) findViewById(R.id.iv_icon_widget);
        //小标题描述
        descView = (TextView) findViewById(R.id.tv_create_widget_desc);
        //标题
        nameView = (TextView) findViewById(R.id.tv_create_widget_name);
        //快捷方式描述
        iconDescView = (TextView) findViewById(R.id.tv_icon_desc);
        //添加快捷按钮
        shortcutButton = (TextView) findViewById(R.id.tv_add_shortcut);
        shortcutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShortcut();
            }
        });
    }

    //获取intent中的快捷类型字段
    private void readShortcutType(Intent intent) {
        // With no intent the type stays null, so neither onResume nor addShortcut matches a branch
        // and the layout keeps its default content.
        if (intent == null) return;

        //快捷类型
        shortcutType = intent.getStringExtra("ShortcutType");

    }

    @Override
    public boolean isToolbarTinted() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so coming back from the home screen re-checks
        // the shortcut and can hide the button. A null or unknown type binds nothing.
        if ("PHONEBOOST".equals(shortcutType)) {
            //手机加速
            bindShortcutInfo(R.mipmap.phone_boost_shortcut, R.string.navigation_res_phone_boost,
                    R.string.phone_boost_shortcut_desc, "PHONEBOOST");
        } else if ("JUNKCLEAN".equals(shortcutType)) {
            //垃圾清理
            bindShortcutInfo(R.mipmap.clean_shortcut, R.string.supo_junk_cleaner_title,
                    R.string.junk_clean_shortcut_desc, "JUNKCLEAN");
        } else if ("POWERSAVE".equals(shortcutType)) {
            //省电
            bindShortcutInfo(R.mipmap.optimizer_shortcut,
                    AppUtils.shouldUseAltPowerLabel(this) ? R.string.shortcut_save_power : R.string.func_save_power,
                    R.string.power_save_shortcut_desc, "POWERSAVE");
        } else if ("CPUCOOLER".equals(shortcutType)) {
            //CPU冷却
            bindShortcutInfo(R.mipmap.cpu_cooler_shortcut, R.string.navigation_res_cpu_cooler,
                    R.string.cpu_cooler_shortcut_desc, "CPUCOOLER");
        } else if ("SECURITY".equals(shortcutType)) {
            //隐私安全
            bindShortcutInfo(R.mipmap.security_shortcut, R.string.navigation_res_security,
                    R.string.security_shortcut_desc, "SECURITY");
        }
    }

    //根据类型添加快捷方式
    private void addShortcut() {
        if ("PHONEBOOST".equals(shortcutType)) {
            //创建启动快捷方式目标Activity的快捷方式
            createShortcut(SplashPhShortCutActivity.class, R.mipmap.phone_boost_shortcut,
                    MyApp.getAppContext().getString(R.string.navigation_res_phone_boost), "PHONEBOOST");
        } else if ("JUNKCLEAN".equals(shortcutType)) {
            createShortcut(SplashCJShortCutActivity.class, R.mipmap.clean_shortcut,
                    MyApp.getAppContext().getString(R.string.supo_junk_cleaner_title), "JUNKCLEAN");
        } else if ("POWERSAVE".equals(shortcutType)) {
            // Makes the same choice as onResume, so the saved title matches the title the card
            // showed and the title later looked up by tryPinShortcut.
            int titletextid = AppUtils.shouldUseAltPowerLabel(this) ? R.string.shortcut_save_power : R.string.func_save_power;
            createShortcut(SplashPowerSaveShortCutActivity.class, R.mipmap.optimizer_shortcut,
                    MyApp.getAppContext().getString(titletextid), "POWERSAVE");
        } else if ("CPUCOOLER".equals(shortcutType)) {
            createShortcut(SplashCpuCoolerShortCutActivity.class, R.mipmap.cpu_cooler_shortcut,
                    MyApp.getAppContext().getString(R.string.navigation_res_cpu_cooler), "CPUCOOLER");
        } else if ("SECURITY".equals(shortcutType)) {
            createShortcut(SplashSecurityShortCutActivity.class, R.mipmap.security_shortcut,
                    MyApp.getAppContext().getString(R.string.navigation_res_security), "SECURITY");
        }
    }

    //制作新的快捷方式
    private void createShortcut(Class<?> cls, int iconId, String titleText, String type) {
        // Hides the button at once and writes two keys. For type JUNKCLEAN,
        // "ShortcutTypeJUNKCLEAN" holds the title and "ShortcutTypeJUNKCLEANclicked" holds the
        // click time in milliseconds; isShortcutAdded reads both.
        AndroidUtil2.addShortcut(MyApp.getAppContext(), cls, iconId, titleText);
        //隐藏添加快捷布局
        shortcutButton.setVisibility(View.GONE);
        //"ShortcutType"+type作为key，对应的值为titleText,添加了快捷方式
        PrefsUtil.putString(MyApp.getAppContext(), "ShortcutType" + type, titleText);
        //"ShortcutType"+type+"clicked"作为key，对应的值为具体时间戳
        PrefsUtil.putLong(MyApp.getAppContext(), "ShortcutType" + type + "clicked", System.currentTimeMillis());
    }

    //绑定快捷方式的图标、名称、描述
    private void bindShortcutInfo(int smallIconId, int titleTextId, int descId, String type) {
        String shortcutName = getString(titleTextId);
        // The description string has a format placeholder that takes the title, so one title fills
        // the description, the name and the icon caption.
        String shortcutDesc = String.format(getString(descId), shortcutName);
        iconView.setImageResource(smallIconId);
        descView.setText(shortcutDesc);
        nameView.setText(shortcutName);
        iconDescView.setText(shortcutName);

        //展示或者隐藏
        if (isShortcutAdded(type)) {
            //添加了快捷方式，隐藏按钮
            shortcutButton.setVisibility(View.GONE);
        } else {
            shortcutButton.setVisibility(View.VISIBLE);
        }
    }

    //该类型快捷方式是否被添加
    private boolean isShortcutAdded(String type) {
        //获取该类型对应的value
        String shortcutName = PrefsUtil.getString(MyApp.getAppContext(), "ShortcutType" + type, "");
        //该类型是否被添加
        Boolean isAdded = false;
        // No stored title means the button was never pressed here, so the label is checked
        // directly. POWERSAVE tries both of its possible titles and counts as added if either one
        // is found.
        if (TextUtils.isEmpty(shortcutName)) {
            if (type.equals("POWERSAVE"))
                return tryPinShortcut("POWERSAVE") || tryPinShortcut("POWERSAVE_ANOTHER");
            return tryPinShortcut(type);
        } else {
            //最近被点击
            if (wasRecentlyClicked(type)) {
                // A click within the last minute counts as added without asking AndroidUtil2, so a
                // resume right after adding keeps the button hidden.
                isAdded = true;
            } else {
                //桌面上已有该名称的快捷方式
                if (AndroidUtil2.hasShortcut(MyApp.getAppContext(), shortcutName)) {
                    isAdded = true;
                }
            }
            // Past that minute the stored title is passed to AndroidUtil2.hasShortcut. If it no
            // longer reports the title, the button shows again.
            return isAdded;
        }
    }

    //在shortcutLabels中存取快捷方式地key-value，并检验key是否被添加
    private Boolean tryPinShortcut(String key) {
        // A title found here is also written to preferences, so later calls take the stored-title
        // branch of isShortcutAdded.
        Boolean isAdded = false;
        String label = shortcutLabels.get(key);
        if (AndroidUtil2.hasShortcut(MyApp.getAppContext(), label)) {
            // Both power-save titles are saved under the POWERSAVE key, because onResume and
            // addShortcut only ever use POWERSAVE as the type.
            if (key.equals("POWERSAVE_ANOTHER")) {
                key = "POWERSAVE";
            }
            PrefsUtil.putString(MyApp.getAppContext(), "ShortcutType" + key, label);
            isAdded = true;
        }
        return isAdded;
    }

    //当前时间减去快捷启动快捷方式时间小于一分钟
    private boolean wasRecentlyClicked(String type) {
        // -1 means no click is recorded. A click at 1,000,000 ms checked at 1,045,000 ms gives
        // 45,000 ≤ 60,000, so true; checked at 1,070,000 ms it gives 70,000, so false.
        long time = PrefsUtil.getLong(MyApp.getAppContext(), "ShortcutType" + type + "clicked", -1L);
        if (time != -1) {
            //如果当前时间减去启动快捷方式时间小于一分钟
            if ((System.currentTimeMillis() - time) <= 1 * 60 * 1000) {
                //在一分钟之内
                return true;
            }
        }
        //未点击过或已超过一分钟
        return false;
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_item_create_widget;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_create_widget;
    }

    private void initBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
