/*
 * Lets the user pick the app language from R.array.language. The saved choice comes from
 * NotificationUtil.getAppLanguage and is passed to LanguageAdapter, which ticks the matching row.
 * Tapping a row updates the adapter, saves the choice, applies the locale, calls
 * AppUtils.notifyLanguageChanged and posts a LanguageChangedEvent on the default EventBus.
 */
package pro.fast.booster.activity;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.fast.booster.R;

import unnamed.NotificationUtil;
import unnamed.AppUtils;
import unnamed.Events;

/**
 * The type Language setting activity.
 * 处理列表选择
 */
public class LanguageSettingActivity extends SupoBaseActivity {


    //语言设置列表视图
    private ListView listView;
    //语言适配器
    private LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置返回按钮， 在标题栏左侧
        setupBack();

        //绑定listview
        findViews();

        //设置语言列表
        initList();

        //绑定条目点击事件
        setupItemClick();
    }

    @Override
    public boolean isToolbarTinted() {
        return true;
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_title_language;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_language;
    }

    //设置条目点击事件
    private void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An exception in any step is caught and printed, and the steps after it do not
                // run; the screen stays open.
                try {
                    //语言ViewHolder
                    LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) view.getTag();
                    //行视图TextView
                    String click = holder.titleView.getText().toString();
                    //点击的数据
                    adapter.setCurrentLanguage(click);

                    //存入偏好文件
                    if (position == 0) {
                        // Row 0 is saved as the marker "AUTO" instead of its label, so the saved
                        // value does not depend on that row's localized text. bindItem maps "AUTO"
                        // back to row 0.
                        NotificationUtil.setAppLanguage(LanguageSettingActivity.this, "AUTO");
                    } else {
                        // Other rows save their displayed text, which bindItem later compares with
                        // equals.
                        NotificationUtil.setAppLanguage(LanguageSettingActivity.this, click);
                    }
                    //应用语言区域
                    AppUtils.applyLocale(LanguageSettingActivity.this);

                    //通知语言变化
                    AppUtils.notifyLanguageChanged(LanguageSettingActivity.this);

                    // Posted after the saved value and the locale are updated, so a subscriber
                    // that reads them gets the new choice.
                    EventBus.getDefault().post(new Events.LanguageChangedEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设置语言列表
    private void initList() {
        //偏好文件中的存储语言
        String appLanguage = NotificationUtil.getAppLanguage(this);
        //language adapter
        //语言适配起，上下文，语言列表，偏好文件中的存储语言
        adapter = new LanguageAdapter(this, getLanguages(), appLanguage);
        //为语言列表设置适配器
        listView.setAdapter(adapter);
        //分割线
        listView.setDivider(null);
    }

    //获取布局中的listView
    private void findViews() {
        //listview
        listView = (ListView) findViewById(R.id.listview);
    }

    private void setupBack() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //从内部资源的获取语言数组
    private String[] getLanguages() {
        //国际化数组——语言列表
        return getResources().getStringArray(R.array.language);
    }

    /**
     * The type Language adapter.
     */
    class LanguageAdapter extends BaseAdapter {

        /** Context. */
        private Context context;

        /** Inflater. */
        private LayoutInflater inflater;

        /** Items. */
        private List<String> items = new ArrayList<>();

        /** Current language. 偏好文件中的存储内容 */
        private String currentLanguage;

        /**
         * 构造方法
         *
         * @param context         上下文
         * @param languages       语言列表所对应的字符串数组
         * @param currentLanguage 偏好文件中的存储内容
         */
        public LanguageAdapter(Context context, String[] languages, String currentLanguage) {
            // Holds either a row's text or "AUTO". It starts as the saved value and changes only
            // through setCurrentLanguage.
            this.currentLanguage = currentLanguage;
            this.context = context;
            inflater = LayoutInflater.from(context);
            addItems(languages);
        }


        /**
         * Add items.
         *
         * @param languages languages
         */
        private void addItems(String[] languages) {
            //将字符串数据添加到集合中
            Collections.addAll(items, languages);
        }

        /**
         * Sets current language.
         * 修改选中内容，通知列表改变
         *
         * @param language the language
         */
        public void setCurrentLanguage(String language) {
            //存储内容
            this.currentLanguage = language;
            // Redraws every row, so the old tick clears and the new one shows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        public String getItemText(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            //position id 一样
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused, and each gets a LanguageViewHolder tag when first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_language, parent, false);
                //对应布局的ViewHolder
                convertView.setTag(new LanguageViewHolder(convertView));
            }

            //语言选择列表绑定选择项条目
            //标题、选择图标状态
            bindItem(position, getItemText(position), (LanguageViewHolder) convertView.getTag());
            bindItem(position, getItemText(position), (LanguageViewHolder) convertView.getTag());
            return convertView;
        }

        //绑定数据
        private void bindItem(int position, String text, LanguageViewHolder holder) {
            //标题
            holder.titleView.setText(text);
            //语言情况（偏好文件）
            if ("AUTO".equals(currentLanguage) && position == 0) {
                // A saved "AUTO" ticks row 0 only. After a tap on row 0 the adapter holds that
                // row's text instead, which still ticks row 0 through the equals branch.
                holder.checkBox.setChecked(true);
            } else {
                //选择的内容一样
                if (text.equals(currentLanguage)) {
                    holder.checkBox.setChecked(true);
                } else {
                    //非选择项
                    holder.checkBox.setChecked(false);
                }
            }
        }

        /**
         * Language view holder.
         */
        public class LanguageViewHolder {

            /** The Title. */
            private TextView titleView;

            /** Checkbox. */
            private CheckBox checkBox;

            /**
             * 构造
             *
             * @param view view
             */
            public LanguageViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.title_tv);
                checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                // The checkbox takes no focus or clicks, so taps reach the list's item click
                // listener and the tick comes only from currentLanguage.
                checkBox.setFocusable(false);
                checkBox.setClickable(false);
            }
        }
    }
}
