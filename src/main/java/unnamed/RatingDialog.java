/*
 * Rating prompt whose star bar cycles through values until the user touches it. Lifting the finger
 * reads the bar's rating and marks the user as having rated. A five-star rating opens the store
 * URL; any other rating shows a toast; either way the dialog is cancelled. The suggestion link
 * opens an email chooser instead. The static shouldShowRating gates display with remote config,
 * install age, the rated flag, a daily show limit and an hour gap, all kept in preferences. A true
 * return has already counted that showing, so a caller that gets true should show the dialog.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public class RatingDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener, RatingBar.OnRatingBarChangeListener {

    public static String TAG = "GpScoreDialog";

    private ImageView closeButton;
    private RatingBar ratingBar;
    private TextView suggestionView;
    private Context context;

    /**
     * Style 1 swaps the top background drawable in createContentView; any other value keeps the
     * layout default.
     */
    int style = 0;    //if style =1,then the view changed

    private ValueAnimator animator;

    public RatingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RatingDialog(Context context, int style) {
        super(context);
        this.style = style;
        this.context = context;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_googlescore2, null, false);
        bindViews(view);
        if (1 == style) {
            view.findViewById(R.id.layout_score).setBackground(getContext().getResources().getDrawable(R.drawable.shape_score_dialog_top_style2));
        }
        return view;
    }

    @Override
    public void show() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(MyApp.getAppContext())) {
            super.show();
            EventTracker2.trackEvent("FiveStarPopUpShow", null, null);
            startAnimator();
        }else{
            super.show();
            EventTracker2.trackEvent("FiveStarPopUpShow", null, null);
            startAnimator();
        }
    }

    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        suggestionView = (TextView) view.findViewById(R.id.tv_suggestion);

        closeButton.setOnClickListener(this);
        suggestionView.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        ratingBar.setOnTouchListener(this);
    }

    /**
     * Values run from 0 to 6 over 2000 ms, and the count of 1000 repeats keeps the bar cycling for
     * about 33 minutes. It stops only when the animator is cancelled, which a touch on the bar or
     * the dialog's dismissal does; show() starts it again.
     */
    private void startAnimator() {
        animator = ValueAnimator.ofInt(0, 6);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                // The animated int runs 0 through 6, and the modulo maps 6 back to 0, so the bar
                // shows 0 to 5 stars and then restarts empty.
                ratingBar.setRating(val%6);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.setDuration(2000);
        animator.setRepeatCount(1000);
        animator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.tv_suggestion:
                EventTracker2.trackEvent("FiveStarPopUpSugClick", null, null);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                // The message/rfc822 type limits the chooser to mail-capable apps. If none exists,
                // ActivityNotFoundException is caught and a toast is shown.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.subject_faceback));

                try {
                    getContext().startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not a mail app was started, so the dialog always closes after
                // this tap.
                cancel();
                break;

        }
    }

    /**
     * Whole days since first install, rounded down (3.9 days gives 3), and clamped to
     * Integer.MAX_VALUE. If the package lookup throws, it returns -1, which is below any
     * non-negative threshold and so counts as not an old user.
     */
    private static int getInstallDays() {
        PackageManager pm = MyApp.getAppContext().getPackageManager();
        long installTime = -1;
        try {
            PackageInfo pi = pm.getPackageInfo(MyApp.getAppContext().getPackageName(), 0);
            installTime = pi.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int installDays = -1;
        if (installTime != -1) {
            long current = System.currentTimeMillis();
            // 1000*24*60*60 is 86,400,000 and fits in an int, so the divisor does not overflow.
            long day = (current - installTime) / (1000 * 24 * 60 * 60);
            long max = Integer.MAX_VALUE;
            installDays = (int) (day < max ? day : max);

        }
        return installDays;
    }

    private void onRated(float rating) {
        DebugLog2.logInfo(TAG, "rating " + rating);

        // Set for any rating, not just five stars, and shouldShowRating then never returns true
        // again.
        PrefsUtil.putBoolean(context, "is_ratting", true);

        // Exact float comparison. The RatingBar reports whole or step values, so five stars
        // arrives as 5.0.
        if (rating == 5) {
            PrefsUtil.putBoolean(context, "is_five_star_ratting", true);
            String gpUrl = StoreUrls.getStoreUrl(getContext());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gpUrl));
            getContext().startActivity(intent);
        } else {
            ToastUtils.showLongToast(context, R.string.dialog_score_gp_toast);
        }
        EventTracker2.trackEvent("FiveStarPopUpStarClick", "" + rating, null);
        cancel();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the RatingBar handle the touch too, so it updates its own rating.
        // ACTION_DOWN stops the cycling so the user's choice isn't overwritten, and ACTION_UP then
        // reads the rating the user set.
        switch (v.getId()) {
            case R.id.ratingBar:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (animator != null) {
                        animator.cancel();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    onRated(ratingBar.getRating());
                }
                break;

            default:
                break;
        }
        return false;
    }

    public static boolean shouldShowRating(final Context context) {

        boolean showRating = false;

        boolean if_show = AppConfigManager.getConfig(context).getRatingConfig().isIfShow();
        int user_install_days = AppConfigManager.getConfig(context).getRatingConfig().getOldUserDays();
        int max_show_count_every_day = AppConfigManager.getConfig(context).getRatingConfig().getMaxShowCountEveryDay();
        int time_interval = AppConfigManager.getConfig(context).getRatingConfig().getTimeInterval();

        DebugLog2.logInfo(TAG, "开始判断是否可以弹评分窗 isIfShow "+ if_show);
        DebugLog2.logInfo(TAG, "开始判断是否可以弹评分窗 OldUserDays "+ user_install_days);
        DebugLog2.logInfo(TAG, "开始判断是否可以弹评分窗 MaxShowCountEveryDay "+ max_show_count_every_day);
        DebugLog2.logInfo(TAG, "开始判断是否可以弹评分窗 TimeInterval "+ time_interval);

        // When this returns false, nothing else is checked or written and the result stays false.
        if(AndroidUtil2.shouldShowShortcut()){
            if (!if_show) {
                DebugLog2.logInfo(TAG, "评分窗被关闭");
            } else {
                DebugLog2.logInfo(TAG, "安装天数 " + getInstallDays());
                // Install days are computed again here rather than reusing the value logged above.
                if (getInstallDays() < user_install_days) {
                    DebugLog2.logInfo(TAG, "不是老用户");
                } else if (PrefsUtil.getBoolean(context, "is_ratting")) {
                    DebugLog2.logInfo(TAG, "已经评分过了");
                } else {

                    // The calendar date is kept as yyyyMMdd. On the first check of a new day, the
                    // count is reset to 0 and the hour to -1, which means not shown yet today.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    Calendar calendar = Calendar.getInstance();
                    String currentDate = dateFormat.format(calendar.getTime());
                    String gp_dialog_date = PrefsUtil.getString(context, "gp_dialog_date");
                    if (gp_dialog_date == null || !currentDate.equals(gp_dialog_date)) {
                        DebugLog2.logInfo(TAG, "日期不同,清数据");
                        PrefsUtil.putString(context, "gp_dialog_date", currentDate);
                        PrefsUtil.putInt(context, "gp_dialog_show_conunt", 0);
                        PrefsUtil.putInt(context, "gp_dialog_show_hour", -1);
                    }

                    int gp_dialog_show_count = PrefsUtil.getInt(context, "gp_dialog_show_conunt", 0);
                    // A daily maximum of 0 means the dialog is never shown.
                    if (gp_dialog_show_count >= max_show_count_every_day
                            ) {
                        DebugLog2.logInfo(TAG, "达到今天的显示上限");
                    } else {
                        int gp_dialog_show_hour = PrefsUtil.getInt(context, "gp_dialog_show_hour", -1);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);

                        // The gap is the absolute difference of hours within the same day. If it
                        // was last shown at 9 with an interval of 2, hours 7 to 11 are blocked and
                        // 12 passes, since |12-9| = 3 > 2.
                        if (gp_dialog_show_hour != -1 && Math.abs(hour - gp_dialog_show_hour) <= time_interval
                                ) {
                            DebugLog2.logInfo(TAG, "没有达到时间间隔");
                        } else {
                            DebugLog2.logInfo(TAG, "达到时间间隔 显示");
                            // The hour and count are stored before returning true, so the next
                            // call sees this showing.
                            PrefsUtil.putInt(context, "gp_dialog_show_hour", hour);
                            PrefsUtil.putInt(context, "gp_dialog_show_conunt", gp_dialog_show_count + 1);
                            showRating = true;
                        }
                    }

                }
            }
        }
        return showRating;
    }

    public static boolean isFiveStarRated(Context context){
        return PrefsUtil.getBoolean(context, "is_five_star_ratting");
    }

}
