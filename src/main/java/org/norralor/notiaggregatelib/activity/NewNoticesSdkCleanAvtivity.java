/*
 * Shows the stored notification history as a list under one header row and runs a clean-up
 * sequence that ends on another screen. onResume reloads the list from HistoryBeanStore and builds
 * a new adapter over it. When nothing is stored, it goes straight to the result animation. A clean
 * click slides each visible row off screen on a 100 ms timer, then plays the tick animation and
 * broadcasts "notification_clean". When that animation ends, a delayed runnable opens the
 * configured target class in this package and finishes. Local broadcasts connect this screen to
 * the rest of the library: one inbound refresh action, plus outbound clean and cancel-by-id
 * actions.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norralor.notiaggregatelib.R;
import pro.fast.booster.view.WrapContentLinearLayoutManager;

import unnamed.HistoryBean;
import unnamed.NotificationSettings;
import unnamed.EventTracker;
import unnamed.HistoryBeanStore;
import unnamed.LogSwitch;

public class NewNoticesSdkCleanAvtivity extends BaseActivity {
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    private int screenWidth;
    private RelativeLayout cleanAnimationContainer;
    private ImageView resultTick;
    private TextView resultNote;
    private RelativeLayout settingContainer;
    private RelativeLayout historyContainer;
    private LinearLayout noDataContainer;
    private AnimatorSet resultAnimatorSet;
    /**
     * Loaded from HistoryBeanStore in onResume. The adapter reads this field directly, so list
     * index 0 is adapter position 1.
     */
    private List<unnamed.HistoryBean> notices = new ArrayList<unnamed.HistoryBean>();
    /**
     * Index of the next visible row to slide out. Once the result is shown it is pushed one past
     * the row count, so later timer ticks do nothing.
     */
    int cleanedCount = 0;

    /**
     * Analytics label from the launching intent's "label" extra. It is null when absent and is
     * forwarded to the target screen.
     */
    String label = null;

    /**
     * List size captured at the last onResume (0 when empty), passed to the target screen as
     * "listSize".
     */
    int noticeCount;

    // While the clean animation runs, touches on the list are swallowed
    private boolean touchBlocked = false;

    /**
     * Reads the launch extras before tracking, so the show event carries the label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        unnamed.EventTracker.track("NotiCleanMainShowCount", label, null);


    }

    /**
     * Stores the "label" extra, which is null if missing. A notification-bar click is counted only
     * when "fromNoti" is true; the default is false.
     */
    private void handleIntent(Intent intent) {
        label = intent.getStringExtra("label");
        boolean fromNoti = intent.getBooleanExtra("fromNoti", false);

        if (fromNoti) {
            unnamed.EventTracker.track("NotiCleanNotiBarCleanClick", null, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // A re-delivered intent replaces the label, but this show event is tracked without it.
        unnamed.EventTracker.track("NotiCleanMainShowCount", null, null);

    }

    /**
     * Repaints the list on "notificition.come". It does not re-read the store, so it only shows
     * what the current notices list holds.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAdapter();
        }
    };

    /**
     * Registered on the app-local broadcast bus; onDestroy unregisters the same receiver.
     */
    @Override
    void registerReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver, new IntentFilter("notificition.come"));
    }

    /**
     * Resets the screen on every resume: touches are re-enabled, the settings entry comes back,
     * the history is reloaded and a fresh adapter is built over it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        touchBlocked = false;

        settingContainer.setVisibility(View.VISIBLE);
        notices = HistoryBeanStore.getAll();
        noticeCount = notices != null ? notices.size() : 0;
        // An empty history hides the list area, and the result animation below then takes over the
        // screen.
        if (notices.size() == 0) {
            historyContainer.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
        }
        setupList(recyclerView);

        if (notices != null && notices.size() == 0) {
            showNoNoticesResult();
        }
    }

    /**
     * Entry to the result sequence, used both for an empty history and at the end of the clean
     * animation.
     */
    private void showNoNoticesResult() {
        playResultAnimation();
    }

    /**
     * Main-looper handler used only to post the delayed navigation runnable; no messages are sent
     * to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };


    /**
     * Plays the tick scale-up, the overshoot settle and the note fade, then schedules a jump to
     * the target class 1000 ms later. The target class name is read once, before the animation
     * starts.
     */
    private void playResultAnimation() {
        final String className = NotificationSettings.getTargetClassName(getApplicationContext());

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(resultTick, "scaleX", 0.7f, 1.2f).setDuration(300);
        animator1.setInterpolator(new LinearInterpolator());

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(resultTick, "scaleY", 0.7f, 1.2f).setDuration(300);
        animator2.setInterpolator(new LinearInterpolator());

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(resultTick, "scaleX", 1.2f, 0.8f).setDuration(500);
        animator3.setInterpolator(new OvershootInterpolator());

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(resultTick, "scaleY", 1.2f, 0.8f).setDuration(500);
        animator4.setInterpolator(new OvershootInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(resultNote, "alpha", 0, 1).setDuration(100);

        resultAnimatorSet = new AnimatorSet();
        // Order: animator1 and animator2 (300 ms) run together, animator3 and animator4 (500 ms)
        // start after both, and the note fade (100 ms) follows those. The set therefore lasts
        // about 900 ms before onAnimationEnd.
        resultAnimatorSet.play(animator3).with(animator4).after(animator1).after(animator2).before(alphaAnimator);
        resultAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Skipped when the screen is already closing, for example after Back, which
                // cancels the set and so also reaches this callback.
                if (!isFinishing()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Back or the close button during the wait leaves the screen; the
                            // target is not opened then.
                            if (isFinishing()) {
                                return;
                            }
                            try {
                                Intent i = new Intent();
                                // The component pairs this app's own package name with the
                                // configured class name. If starting it throws, the screen still
                                // finishes.
                                ComponentName componentName = new ComponentName(NewNoticesSdkCleanAvtivity.this.getPackageName(), className);
                                i.setComponent(componentName);
                                logMessage("result packageName:" + componentName.getPackageName() + "--result className:" + componentName.getClassName());
                                // listSize is the count captured in onResume; label may be null.
                                i.putExtra("listSize", noticeCount);
                                i.putExtra("label", label);

                                NewNoticesSdkCleanAvtivity.this.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }

                            finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Shows the result overlay and resets the tick scale and the note alpha, so every
                // run starts from the same frame.
                cleanAnimationContainer.setVisibility(View.VISIBLE);
                resultNote.setAlpha(0);

                resultTick.setScaleX(0.7f);
                resultTick.setScaleY(0.7f);
            }
        });

        resultAnimatorSet.start();

        // Hides the settings entry while the result is shown; onResume brings it back.
        settingContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Back always closes the screen and is consumed. finish() runs before cancel() because
     * cancelling an AnimatorSet still calls onAnimationEnd, and that listener's isFinishing()
     * check then skips the delayed launch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (resultAnimatorSet != null && resultAnimatorSet.isRunning()) {
                resultAnimatorSet.cancel();
                resultAnimatorSet = null;
            }
            handled = true;
        }

        if (!handled) handled = super.onKeyDown(keyCode, event);

        return handled;
    }


    /**
     * Replaces the top and middle slots with this screen's layouts and wires the close, clean and
     * settings clicks.
     */
    @Override
    void initViews() {
        // Emptied first, so a repeated call replaces the layouts instead of stacking them.
        topContainer.removeAllViews();
        middleContainer.removeAllViews();
        RelativeLayout top = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.notiaggregatelib_clean_activity_top, topContainer, false);
        RelativeLayout middle = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.notiaggregatelib_new_clean_activity_middle, middleContainer, false);
        FrameLayout bottom = (FrameLayout) middle.findViewById(R.id.clean_activity_bottom_container);

        topContainer.addView(top);
        middleContainer.addView(middle);

        ((FrameLayout) top.findViewById(R.id.finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) middle.findViewById(R.id.clean_activity_data_container);
        // Returning true consumes the touch, so the list cannot be scrolled or tapped while
        // touchBlocked is set.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchBlocked;
            }
        });

        ((Button) bottom.findViewById(R.id.clean_activity_clean)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClick();
            }
        });

        settingContainer = (RelativeLayout) top.findViewById(R.id.go_setting);
        settingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });

        cleanAnimationContainer = (RelativeLayout) middle.findViewById(R.id.clean_result_animation_container);
        resultTick = (ImageView) middle.findViewById(R.id.clean_activity_result_tick);
        resultNote = (TextView) middle.findViewById(R.id.clean_activity_result_note);

        // Looked up through the activity rather than the inflated views, so these calls rely on
        // the layouts having been added above.
        historyContainer = (RelativeLayout) findViewById(R.id.history_data_container);
        noDataContainer = (LinearLayout) findViewById(R.id.no_data_container);


    }

    /**
     * Called on each resume. The cached layout manager is reused, while the adapter is replaced
     * with one bound to the freshly loaded list.
     */
    private void setupList(RecyclerView rv) {
        rv.setLayoutManager(getLayoutManager());
        adapter = new NoticeAdapter(getApplicationContext(), notices);
        rv.setAdapter(adapter);
    }

    /**
     * Created on first use and cached for the activity's lifetime.
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        }
        return layoutManager;
    }

    private void openSettings() {
        startActivity(new Intent(NewNoticesSdkCleanAvtivity.this, NoticesSdkSettingActivity.class));
    }

    /**
     * Tracks the click with the label. An empty list jumps straight to the result instead of
     * animating rows.
     */
    private void onCleanClick() {
        unnamed.EventTracker.track("NotiCleanMainClick", label, null);

        if (notices.size() != 0) {
            startCleanAnimation();
        } else {
            showNoNoticesResult();
        }
    }

    /**
     * Pairs with registerReceiver, so the local receiver does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Animates only the rows currently laid out in the RecyclerView, taken as its RelativeLayout
     * children. Notices scrolled off screen are not animated.
     */
    private void startCleanAnimation() {
        settingContainer.setVisibility(View.INVISIBLE);

        // Blocks list touches for the rest of the sequence; onResume clears the flag.
        touchBlocked = true;

        int childCount = recyclerView.getChildCount();

        final ArrayList<RelativeLayout> items = new ArrayList<>();

        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof RelativeLayout) {
                items.add((RelativeLayout) view);
            }
        }

        // Each row slides left by the full screen width, from 0 to -widthPixels.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Reset so that a second clean click starts again at the first row.
        cleanedCount = 0;

        // Slide one visible row off screen per tick, then show the result
        CountDownTimer cdt = new CountDownTimer((items.size() + 2) * 100, 100) {

            // The timer runs for (rows + 2) × 100 ms with a 100 ms interval, which leaves spare
            // ticks after the last row. With 3 rows it runs 500 ms: ticks one to three slide rows
            // 0 to 2. The fourth tick sees cleanedCount == 3, bumps it to 4 and shows the result,
            // and any later tick does nothing.
            @Override
            public void onTick(long millisUntilFinished) {
                if (cleanedCount < items.size()) {
                    try {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(items.get(cleanedCount), "translationX", 0, -screenWidth);
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.start();
                        cleanedCount++;
                    } catch (Exception e) {
                        showNoNoticesResult();
                        sendCleanBroadcast();
                    }
                } else if (cleanedCount == items.size()) {
                    // Incremented before showing the result, so the result and the broadcast
                    // happen once.
                    cleanedCount++;
                    showNoNoticesResult();

                    sendCleanBroadcast();
                }
            }

            @Override
            public void onFinish() {

            }
        };

        cdt.start();

    }

    /**
     * Announces the clean on the local broadcast bus, sent together with the result animation.
     */
    private void sendCleanBroadcast() {
        LocalBroadcastManager.getInstance(NewNoticesSdkCleanAvtivity.this).sendBroadcast(new Intent("notification_clean"));
    }


    /**
     * Does nothing until the first onResume has created an adapter.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One header row sits at position 0, followed by one row per notice. The item count is
     * therefore notices + 1, and notice i sits at position i + 1.
     */
    class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        class HeaderHolder extends RecyclerView.ViewHolder {

            public HeaderHolder(View inflate) {
                super(inflate);
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemContainer;
            ImageView icon;
            TextView titleView;
            TextView contentView;
            TextView timeView;

            public ItemHolder(View inflate) {
                super(inflate);
                itemContainer = (RelativeLayout) inflate.findViewById(R.id.clean_item_container);
                icon = (ImageView) inflate.findViewById(R.id.show_icon);
                titleView = (TextView) inflate.findViewById(R.id.show_title);
                contentView = (TextView) inflate.findViewById(R.id.show_context);
                timeView = (TextView) inflate.findViewById(R.id.show_data);
            }
        }

        private Context context;
        private LayoutInflater inflater;

        /**
         * Number of leading header positions; any position below it maps to view type 0.
         */
        private int headerCount = 1;

        public NoticeAdapter(Context context, List<unnamed.HistoryBean> notices) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Reads the activity's notices field rather than a list held by the adapter.
         */
        public int getNoticeCount() {
            return notices.size();
        }

        /**
         * With headerCount 1, position 0 gives type 0 (header) and every other position gives type
         * 1 (notice row).
         */
        @Override
        public int getItemViewType(int position) {
            int noticeCount = getNoticeCount();

            int viewType;

            if (headerCount != 0 && position < headerCount) {
                viewType = 0;
            } else {
                viewType = 1;
            }
            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            if (viewType == 0) {
                holder = new HeaderHolder(inflater.inflate(R.layout.notiaggregatelib_new_clean_head, parent, false));
            } else if (viewType == 1) {
                holder = new ItemHolder(inflater.inflate(R.layout.notiaggregatelib_clean_activity_data_container, parent, false));
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof HeaderHolder) && holder instanceof ItemHolder) {
                unnamed.HistoryBean bean = notices.get(position - 1);//这里减1，
                if (bean == null)
                    return;
                final String title = bean.title;
                final String content = bean.text;
                Drawable icon = bean.getIcon(NewNoticesSdkCleanAvtivity.this);
                long time = bean.postTime;
                final unnamed.HistoryBean historyBean = bean;
                String data = null;

                // The post time is shown as 24-hour hours and minutes in the default locale. A
                // post made at 14:05 local time shows "14:05", with no date.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                data = format.format(new Date(time));

                ((ItemHolder) holder).timeView.setText(data);
                // With both fields, the text goes to the content view under the title. With only
                // text, that text moves into the title view and the content view is hidden. With
                // only a title, the content view is hidden.
                if (title != null && content != null) {
                    ((ItemHolder) holder).contentView.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).contentView.setText(Html.fromHtml(content));
                    ((ItemHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).titleView.setText(Html.fromHtml(title));
                } else if (title == null && content != null) {
                    ((ItemHolder) holder).contentView.setVisibility(View.GONE);
                    ((ItemHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).titleView.setText(Html.fromHtml(content));
                } else if (title != null && content == null) {
                    ((ItemHolder) holder).contentView.setVisibility(View.GONE);
                    ((ItemHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).titleView.setText(Html.fromHtml(title));
                }

                ((ItemHolder) holder).icon.setImageDrawable(icon);
                ((ItemHolder) holder).itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the notice's saved content intent, or the app's launch activity
                        // when there is none. It then broadcasts "notification_cancle_by_id" with
                        // the package name and notification id.
                        PendingIntent pendingIntent = historyBean.contentIntent;

                        if (pendingIntent != null) {
                            try {
                                pendingIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                PackageManager packageManager = NewNoticesSdkCleanAvtivity.this.getApplicationContext().getPackageManager();
                                // getLaunchIntentForPackage returns null for a package without a
                                // launcher entry. The failed start is then swallowed, and the
                                // broadcast below still goes out.
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(historyBean.packageName);
                                NewNoticesSdkCleanAvtivity.this.startActivity(launchIntent);
                            } catch (Exception e) {
                            }
                        }


                        // Sent whether or not the open succeeded, with is_add_historybean set to
                        // false.
                        Intent intent = new Intent("notification_cancle_by_id");
                        intent.putExtra("is_add_historybean", false);
                        intent.putExtra("update_pack_name", historyBean.packageName);
                        intent.putExtra("notification_id", historyBean.notificationId);
                        LocalBroadcastManager.getInstance(NewNoticesSdkCleanAvtivity.this).sendBroadcast(intent);
                    }
                });
            }
        }

        /**
         * Header plus notices, so an empty history still yields one row.
         */
        @Override
        public int getItemCount() {
            return headerCount + getNoticeCount();
        }
    }


    /**
     * Sends debug output through LogSwitch under this class's tag.
     */
    private void logMessage(String message) {
        LogSwitch.log("NewNoticesSdkCleanAvtivity", message);
    }
    
}
