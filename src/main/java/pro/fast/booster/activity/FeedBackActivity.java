/*
 * Collects user feedback: a list of fixed reasons with checkboxes, a message and an email.
 * onCreate finds the views, creates the FeedbackSender and fills FeedBackAdapter from reasonRes;
 * the adapter's ticked array follows that order index for index. Submit runs submitFeedback, which
 * refuses when no reason is ticked. Otherwise it joins the ticked reasons and the message into one
 * content string and sends it with the email. It returns without waiting for the send, so the
 * thank-you toast and finish do not depend on the result.
 */
package pro.fast.booster.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.fast.booster.R;

import unnamed.DebugLog2;
import unnamed.FeedBackBean;
import unnamed.FeedbackSender;
import unnamed.ToastUtils;

/**
 * 反馈页面：在列表中选择反馈原因，填写问题和邮箱，点击提交后通过FeedbackSender发送
 */
public class FeedBackActivity extends SupoBaseActivity implements View.OnClickListener {
    //反馈布局
    private ListView listView;
    //反馈列表适配器
    private FeedBackAdapter adapter;
    //反馈的问题
    private EditText messageEdit;
    //反馈的邮箱
    private EditText emailEdit;
    //提交按钮
    private Button submitButton;
    //反馈发送器
    private FeedbackSender feedbackClient;

    //反馈原因，在具体布局中为check box控件的对应列表项文本内容
    private int[] reasonRes = new int[]{
            R.string.hangs_freezes_crashes,
            R.string.too_many_advertisements,
            R.string.not_enough_boosting_effects,
            R.string.not_enough_cleaning_effects,
            R.string.too_many_popups,
            R.string.too_many_cleaning_notifications,
            R.string.the_app_runs_too_slow,
            R.string.dont_like_the_interface_graphic,
            R.string.others
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //返回键监听
        setupBack();

        //获取控件
        findViews();

        //创建反馈发送器
        initFeedbackClient();

        //添加反馈列表数据
        setupList();

        //按钮点击事件
        bindSubmit();
    }

    @Override
    public boolean isToolbarTinted() {
        return true;
    }

    //创建反馈发送器，为反馈请求做初始化
    private void initFeedbackClient() {
        feedbackClient = new FeedbackSender(this);
    }

    //提交按钮事件绑定
    private void bindSubmit() {
        submitButton.setOnClickListener(this);
    }

    //给反馈列表设置数据，没有分割线，并设置适配器
    private void setupList() {
        //声明字符串列表
        List<String> reasonTexts = new ArrayList<>();
        //遍历具体选项数据所对应的字符串资源ID，并装入字符串列表
        for (int i = 0; i < reasonRes.length; i++) {
            // Strings are resolved in reasonRes order, so list row i is reason i and
            // collectReasons can use the same index into ticked.
            reasonTexts.add(getString(reasonRes[i]));
        }
        //声明 选择原因的字符串数组
        String[] reasons = new String[reasonTexts.size()];
        //将字符串列表转换成数组
        reasons = reasonTexts.toArray(reasons);
        //反馈适配器
        adapter = new FeedBackAdapter(this, reasons);
        //给反馈列表设置适配器
        listView.setAdapter(adapter);
        //分割线
        listView.setDivider(null);
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.feedback_title;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feed_back;
    }

    //返回键监听
    private void setupBack() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //获取控件
    private void findViews() {
        listView = (ListView) findViewById(R.id.listview);
        submitButton = (Button) findViewById(R.id.btn_submit);
        messageEdit = (EditText) findViewById(R.id.ev_message);
        emailEdit = (EditText) findViewById(R.id.ev_email);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.btn_submit:
                // true only means a reason was ticked and the request was handed off. A failed
                // send is only logged, and the user still sees the thanks.
                if (submitFeedback()) {
                    //提交成功
                    ToastUtils.showToast(this, getString(R.string.feedback_thank_you_toast));
                    finish();
                } else {
                    //至少需要选择一条
                    ToastUtils.showToast(this, R.string.feedback_tips_select_reason);
                }
                break;
        }
    }

    //收集用户选择的反馈原因
    private String collectReasons() {

        StringBuilder builder = new StringBuilder();
        // The adapter keeps each reason's tick, so rows scrolled out of view count too. Each ticked
        // reason ends with ";", for example "A;B;". An empty result means nothing was ticked.
        for (int i = 0; i < reasonRes.length; i++) {
            if (adapter.ticked[i]) {
                builder.append(getString(reasonRes[i]) + ";");
            }
        }
        //将String Builder转换成String构造的返回
        return builder.toString();
    }

    //提交反馈请求
    private boolean submitFeedback() {
        //反馈的问题
        String reasons = collectReasons();
        // Message and email may be empty; the only requirement is at least one ticked reason.
        if (TextUtils.isEmpty(reasons)) {
            return false;
        }
        //信息内容
        String message = messageEdit.getText().toString();
        //邮箱地址
        String email = emailEdit.getText().toString();

        DebugLog2.logInfo("FeedBackActivity", reasons + " " + message + " " + email);

        //创建反馈实体，并设置详情内容及邮箱地址
        FeedBackBean.FeedBack feedBack = new FeedBackBean.FeedBack();
        // With reasons A and B ticked and the message "slow", the content is "A;B;\nslow".
        feedBack.setContent(reasons + "\n" + message);
        feedBack.setEmail(email);
        FeedBackBean feedback = new FeedBackBean(feedBack);

        //发送反馈请求
        feedbackClient.sendFeedback(feedback, new FeedbackSender.FeedbackCallback() {
            @Override
            public void onSuccess() {
                DebugLog2.logInfo("FeedBackActivity", "success");
            }

            @Override
            public void onError(String error) {
                DebugLog2.logInfo("FeedBackActivity", error);
            }
        });

        // Returns before either callback fires. The activity finishes right after, so the
        // callbacks only log.
        return true;
    }

    /**
     * 反馈数据适配器
     */
    class FeedBackAdapter extends BaseAdapter {

        /** Inflater. */
        private LayoutInflater inflater;

        /** Items. */
        private List<String> items = new ArrayList<>();

        /** Whether each item is ticked. */
        private boolean[] ticked;

        /**
         * 构造方法
         *
         * @param context   context
         * @param languages languages
         */
        public FeedBackAdapter(Context context, String[] languages) {
            // ticked is sized after the items are added, so it has one slot per reason and starts
            // all false.
            inflater = LayoutInflater.from(context);
            addItems(languages);
            ticked = new boolean[items.size()];
        }


        /**
         * Add items.
         *
         * @param languages languages
         */
        private void addItems(String[] languages) {
            Collections.addAll(items, languages);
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A row is inflated and tagged with its holder only when no old
            // view is passed in.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_language, parent, false);
                //对应布局的ViewHolder
                convertView.setTag(new FeedBackViewHolder(convertView));
            }

            String text = getItemText(position);

            FeedBackViewHolder holder = (FeedBackViewHolder) convertView.getTag();

            //绑定标题
            bindTitle(text, holder);
            // A recycled row shows this item's tick, not the one of the item it showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(ticked[position]);
            // The listener keeps this row's position. Clearing the old listener before setChecked
            // stops that listener from writing this tick into the previous item's slot.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the array changes here. getView reads it back when the row is shown
                    // again, and collectReasons reads it on submit.
                    ticked[position] = isChecked;
                }
            });
            return convertView;
        }

        //绑定文本数据
        private void bindTitle(String text, FeedBackViewHolder holder) {
            holder.titleView.setText(text);
        }

        /**
         * Feedback view holder.
         */
        public class FeedBackViewHolder {

            /** The Title. */
            private TextView titleView;

            /** Checkbox. */
            private CheckBox checkBox;

            /**
             * 构造
             *
             * @param view view
             */
            public FeedBackViewHolder(View view) {
                // Looked up once per inflated row, so getView can rebind a recycled row without
                // searching again.
                titleView = (TextView) view.findViewById(R.id.title_tv);
                checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            }
        }
    }
}
