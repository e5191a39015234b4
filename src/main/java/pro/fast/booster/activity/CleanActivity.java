/*
 * Runs a junk scan, shows its progress, then plays a cleaning animation and hands off to a result
 * screen. onCreate loads the user whitelist, binds views, starts the scan through JunkCleanManager
 * and attaches an expandable list to the manager's categories. While the scan runs, two handler
 * runnables step the progress bar and the displayed size; the scan-finished callback stops them
 * and animates progress to 100, which triggers startClean. startClean starts a chain of view
 * animations: the clean panel slides in, the broom rises, then junk views fall, lines sweep and
 * the size counts down. The end of the second line animation calls gotoResult, which opens
 * FunctionResultJunkCleanActivity unless the user backed out or the activity was destroyed.
 */
package pro.fast.booster.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import mobi.fast.booster.R;
import pro.fast.booster.MyApp;
import pro.fast.booster.activity.scanresult.FunctionResultJunkCleanActivity;
import pro.fast.booster.view.JunkView;
import pro.fast.booster.view.PinnedHeaderExpandableListView;

import unnamed.AppContextHolder;
import unnamed.AdPreloader;
import unnamed.CleanExpandableAdapter;
import unnamed.EventTracker2;
import unnamed.JunkCleanManager;
import unnamed.JunkFilter;
import unnamed.JunkItem;
import unnamed.PrefsUtil;
import unnamed.ProcessGroup;
import unnamed.ScanTransferDialog;
import unnamed.ScanTypes;
import unnamed.SizeFormatter;
import unnamed.StorageUtil;
import unnamed.WhiteListStore;

public class CleanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Side of the junk-view grid: layoutJunkViews builds 4 by 4 = 16 views keyed row * 4 + column,
     * and animateJunkViews walks the same keys.
     */
    private static final int JUNK_TOTAL_COUNT = 4;
    /**
     * Intent extra key under which gotoResult passes the scan type.
     */
    private static final String ProcessType = "ProcessType";
    /**
     * Duration in milliseconds of each of the four line sweeps in startLineAnimations.
     */
    private static final int LINE_EXPAND_TIME = 1500;
    private static final String TRACKING_ACTION_CLEAN_CLICK = "CleanJunkLoadingCleanClick";
    private static final String TRACKING_ACTION_CLEAN_SHOW = "CleanJunkLoadingShow";
    /**
     * Intent extra key read from the incoming intent and forwarded both to the result activity and
     * to the clean-click event.
     */
    private static final String TRACKING_LABEL = "label";

    private JunkCleanManager junkScanner;

    private TextView cleanButtonText;
    private TextView sizeText;
    private TextView sizeValue;
    private TextView pathText;
    private TextView unitText;
    private TextView sizeThreeText;
    private TextView cleanValue;
    private TextView cleanUnit;
    private RelativeLayout headLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout cleanContentLayout;
    private RelativeLayout junkMapLayout;
    private RelativeLayout cleanLayout;
    private ImageView broomImage;
    private ImageView lineImage1;
    private ImageView lineImage2;
    private ImageView lineImage3;
    private ImageView lineImage4;
    private Toolbar toolbar;

    private PinnedHeaderExpandableListView junkListView;
    private CleanExpandableAdapter junkAdapter;

    private ProgressBar progressBar;
    private int progress;
    /**
     * Set once animateProgress reaches 100, so startClean is triggered from there only once.
     */
    private boolean progressDone;

    private AnimatorSet broomAnimator;
    /**
     * Filled by layoutJunkViews and read by animateJunkViews; both use the key row *
     * JUNK_TOTAL_COUNT + column.
     */
    private SparseArray<JunkView> junkViews = new SparseArray<JunkView>();
    private RelativeLayout cleanButton;

    private int lastGroup = -1;
    private ScanTransferDialog cleaner;

    Handler handler = new Handler();
    /**
     * totalSize is the scanner's running total, shownSize the value sizeUpdater has counted up to,
     * and sizeStep its last increment.
     */
    private long totalSize = 0;
    private long shownSize = 0;
    private long sizeStep = 0;
    /**
     * Bytes shown to the user: set from the scan total, replaced by the checked-item sum in
     * recalcSelectedSize, and shrunk toward zero by animateSizeCountdown.
     */
    private long junkSize = 0;
    /**
     * Copy of junkSize taken when the countdown starts, reported to the result screen as the freed
     * space.
     */
    private long cleanedSize = 0;

    private int mode = 1;
    /**
     * Set by back navigation so gotoResult does not open the result screen after the user left.
     */
    private boolean exitRequested = false;
    private long startTime = 0;
    private CleanStats stats;
    
    /**
     * Set in onDestroy; gotoResult checks it because animation callbacks can still fire after
     * teardown.
     */
    private boolean destroyed;
    /**
     * Makes the stats record only the first scan finish.
     */
    private boolean statsRecorded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColorRes(R.color.blue_main);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        // The whitelist is stored before the scan starts in the steps below.
        loadWhitelist();
        // Views must be bound before the scan starts, since its callbacks write to pathText,
        // sizeText and the size labels.
        bindViews();
        try {
            // Starts the scan and creates junkScanner; setupJunkList below reads junkScanner's
            // categories, so it has to run after this.
            shouldTintStatusBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupJunkList();
        // Records the time the junk clean screen was last opened.
        PrefsUtil.putLong(MyApp.getAppContext(), "notification_last_use_junk_clean_time", System.currentTimeMillis());
    }

    /**
     * Reads the comma-separated whitelist from preferences and hands it to WhiteListStore as a
     * set, so duplicate entries collapse to one.
     */
    private void loadWhitelist() {
        Set<String> whiteList = new HashSet<>();
        String item = PrefsUtil.getString(AppContextHolder.get(), "pre_key_user_whitelist", "");
        Log.d("白名单", item);
        String[] split = item.split(",");
        for(String s:split){
            whiteList.add(s);
        }
        WhiteListStore.saveWhiteList(whiteList);
    }

    /**
     * Creates the stats record, starts the scan over five junk filters and schedules the two UI
     * updaters. The scan listener changes views only inside runOnUiThread.
     */
    public void shouldTintStatusBar() {
        stats = new CleanStats();
        // IS_FIRST_CLEAN defaults to true, so the first run records "1"; the scan-finished
        // callback then stores false.
        if (PrefsUtil.getBoolean(this, "IS_FIRST_CLEAN", true)) {
            stats.setFirstClean("1");
        } else {
            stats.setFirstClean("0");
        }
        stats.setSource("1");
        startTime = System.currentTimeMillis();

        junkScanner = new JunkCleanManager();
        EventTracker2.trackEvent(TRACKING_ACTION_CLEAN_SHOW, null, null);
        junkScanner.startScan(getApplicationContext(), new JunkCleanManager.CleanListener() {
            @Override
            public void onPathScanned(final String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathText.setText(getResources().getString(R.string.clean_title_search) + path);
                    }
                });
            }

            @Override
            public void onScanFinished() {
                // Stops the step updaters first, so they do not overwrite the final size and
                // progress written below.
                handler.removeCallbacks(sizeUpdater);
                handler.removeCallbacks(progressUpdater);
                // Its runnable is queued ahead of the one below, so junkSize already holds the
                // final total when it is shown.
                refreshJunkSize();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sizeText.setVisibility(View.VISIBLE);
                        long total = StorageUtil.getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());
                        long free = StorageUtil.getFreeSize(Environment.getExternalStorageDirectory().getAbsolutePath());
                        String brief = SizeFormatter.format(free) + "/" + SizeFormatter.format(total);
                        sizeText.setText(brief);
                        pathText.setText("");
                        // Finishes the bar from where progressUpdater stopped; reaching 100 there
                        // starts the clean.
                        animateProgress();
                        sizeValue.setText("" + SizeFormatter.formatValue(junkSize));
                        unitText.setText(SizeFormatter.formatUnit(junkSize));
                        junkListView.setFadingEnabled(false);
                        // Only the first finish is recorded; the duration is measured from
                        // startTime, set when the scan began.
                        if(!statsRecorded){
                            stats.setCleanSize(SizeFormatter.format(junkSize));
                            stats.setDuration("" + (System.currentTimeMillis() - startTime));
                            PrefsUtil.putBoolean(CleanActivity.this, "IS_FIRST_CLEAN", false);
                            statsRecorded = true;
                        }
                    }
                });
            }

            @Override
            public void onScanUpdated() {
                refreshJunkSize();
            }
        }, JunkFilter.ADCACHE, JunkFilter.APPCACHE, JunkFilter.RESIDUALJUNK, JunkFilter.OBSOLUTEAPK, JunkFilter.MEMORYJUNK);
        // progressUpdater first runs after 400 ms and sizeUpdater after 100 ms.
        progress = 0;
        handler.postDelayed(progressUpdater, 400);
        handler.postDelayed(sizeUpdater, 100);
    }

    /**
     * Animates the progress from its current value to 100, then starts cleaning.
     */
    public void animateProgress() {
        // Example: if progressUpdater stopped at 99, the animator runs 99 to 100 over 200 ms,
        // updating both the label and the bar.
        ValueAnimator animator = ValueAnimator.ofInt(progress, 100);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                int val = (Integer) a.getAnimatedValue();
                cleanButtonText.setText(val + "%");
                progressBar.setProgress(val);
                if (val == 100 && !progressDone) {
                    progressDone = true;
                    startClean();
                }
            }
        });
        animator.start();
    }

    /**
     * Sums getTimestamp of every category into junkSize and totalSize on the UI thread, after
     * telling the adapter its data changed. totalSize feeds sizeUpdater; junkSize is what the
     * finish callback shows.
     */
    public void refreshJunkSize() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                junkAdapter.notifyDataSetChanged();
                long size = 0;
                for (ProcessGroup g : junkScanner.getCategories()) {
                    size += g.getTimestamp();
                }
                junkSize = size;
                totalSize = size;
            }
        });
    }
    /**
     * While scanning, runs every 10 ms and moves shownSize a hundredth of the remaining gap toward
     * totalSize. Example: totalSize 200,000,000 and shownSize 0 give a step of 2,000,000, then
     * 1,980,000. Once the gap is under 100 bytes the step is 0 and the value holds. At or below
     * 1,024,000 bytes it shows 0.00 MB. When scanning stops it sets the clean label and does not
     * reschedule.
     */
    Runnable sizeUpdater = new Runnable() {
        @Override
        public void run() {
            if (junkScanner.isScanning()) {
                if (totalSize > 1024000) {
                    if (shownSize < totalSize) {
                        sizeStep = (totalSize - shownSize) / 100;
                        shownSize = shownSize + sizeStep;
                        sizeValue.setText("" + SizeFormatter.formatValue(shownSize));
                        unitText.setText(SizeFormatter.formatUnit(shownSize));
                    } else {
                        sizeValue.setText("" + SizeFormatter.formatValue(totalSize));
                        unitText.setText(SizeFormatter.formatUnit(totalSize));
                    }
                } else {
                    shownSize = totalSize;
                    sizeValue.setText("0.00");
                    unitText.setText("MB");
                }
                handler.postDelayed(sizeUpdater, 10);
            } else {
                cleanButtonText.setText(getResources().getString(R.string.clean_button_clean));
            }
        }
    };
    /**
     * Adds one percent every 300 ms while scanning. It reschedules only while progress is 98 or
     * less, so it stops with the bar at 99 and the text at 98%, about 30 s after the scan starts.
     * If the scan ends sooner, the finish callback removes it.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (junkScanner.isScanning()) {
                progress++;
                progressBar.setProgress(progress);
                if (progress <= 98) {
                    cleanButtonText.setText(progress + "%");
                    handler.postDelayed(progressUpdater, 300);
                }
            }
        }
    };

    /**
     * Looks up every view the animations and callbacks use; the back button is the only click
     * target registered here.
     */
    public void bindViews() {
        sizeValue = (TextView) findViewById(R.id.tv_value);
        pathText = (TextView) findViewById(R.id.tv_path);
        sizeText = (TextView) findViewById(R.id.tv_size);
        unitText = (TextView) findViewById(R.id.tv_unit);
        sizeThreeText = (TextView) findViewById(R.id.tv_size_three);
        cleanValue = (TextView) findViewById(R.id.tv_value_clean);
        cleanUnit = (TextView) findViewById(R.id.tv_unit_clean);
        cleanLayout = (RelativeLayout) findViewById(R.id.rl_clean);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        cleanContentLayout = (RelativeLayout) findViewById(R.id.rl_clean_content);
        junkMapLayout = (RelativeLayout) findViewById(R.id.rl_junk_map);
        broomImage = (ImageView) findViewById(R.id.img_broom);
        cleanButton = (RelativeLayout) findViewById(R.id.bt_clean);
        cleanButtonText = (TextView) findViewById(R.id.tv_clean);
        junkListView = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lineImage1 = (ImageView) findViewById(R.id.img_line1);
        lineImage2 = (ImageView) findViewById(R.id.img_line2);
        lineImage3 = (ImageView) findViewById(R.id.img_line3);
        lineImage4 = (ImageView) findViewById(R.id.img_line4);
        progressBar = (ProgressBar) findViewById(R.id.pb_btn);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    /**
     * Pins a group header over the list and builds the adapter on the scanner's category list, so
     * refreshJunkSize only has to notify it. Adapter data changes call recalcSelectedSize through
     * the listener.
     */
    private void setupJunkList() {
        View headView = getLayoutInflater().inflate(R.layout.clean_item_group_head, junkListView,
                false);
        junkListView.setHeaderView(headView);
        junkAdapter = new CleanExpandableAdapter(junkScanner.getCategories(),
                getApplicationContext(), junkListView);
        junkAdapter.setListener(new CleanExpandableAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                recalcSelectedSize();
            }
        });
        junkListView.setAdapter(junkAdapter);
        junkAdapter.notifyDataSetChanged();
        junkListView.setOnGroupClickListener(new GroupClickListener());

    }

    /**
     * Sums the sizes of checked items across all categories and shows the sum; if an exception
     * occurs midway, the partial sum found so far is kept. Example: checked items of 3 MB and 5 MB
     * in two categories give 8 MB.
     */
    public void recalcSelectedSize() {
        long total = 0;
        try {
            for (ProcessGroup cat : junkScanner.getCategories()) {
                for (JunkItem junk : cat.processes) {
                    if (junk.isChecked()) {
                        total += junk.getSize();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        junkSize = total;
        sizeValue.setText("" + SizeFormatter.formatValue(total));
        unitText.setText(SizeFormatter.formatUnit(total));
    }
    
    /**
     * Writes the final size and storage figures to the clean panel, then fades cleanLayout in
     * while sliding it down from 70% of its height above. When that set ends, mainLayout is
     * hidden, cleanContentLayout fades in over 400 ms, and the broom rises from one broom-height
     * below over 400 ms; the broom's end starts runResultAnimations.
     */
    public void showResultAnimation() {
        final Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(600);
        cleanValue.setText("" + SizeFormatter.formatValue(junkSize));
        cleanUnit.setText(SizeFormatter.formatUnit(junkSize));
        long total = StorageUtil.getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());
        long free = StorageUtil.getFreeSize(Environment.getExternalStorageDirectory().getAbsolutePath());
        String brief = SizeFormatter.format(free) + "/" + SizeFormatter.format(total);
        sizeThreeText.setText(brief);
        // Kept invisible until the slide-in ends, when the ObjectAnimator in the listener fades it
        // in.
        cleanContentLayout.setAlpha(0);
        final TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.7f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(in);
        animationSet.addAnimation(anim);

        final TranslateAnimation broomAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        broomAnimation.setDuration(400);
        // anim and in both last 600 ms, so the set ends as a whole after 600 ms.
        anim.setDuration(600);
        broomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                runResultAnimations();
            }
        });
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mainLayout.setVisibility(View.GONE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cleanContentLayout, "alpha",
                        0, 1);
                objectAnimator.setDuration(400);
                objectAnimator.start();
                broomImage.startAnimation(broomAnimation);
            }
        });
        cleanLayout.setVisibility(View.VISIBLE);
        cleanLayout.startAnimation(animationSet);
        cleanLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Over 1500 ms with 10 ms ticks, each tick removes one fifteenth of junkSize. Example:
     * 15,000,000 bytes becomes 14,000,000, then 13,066,667. Once the value is at or below
     * 1,048,576 bytes the label shows 0.0 KB, and onFinish sets the same. cleanedSize keeps the
     * starting value for gotoResult.
     */
    public void animateSizeCountdown() {
        cleanedSize = junkSize;
        CountDownTimer countDownTimer = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                junkSize = junkSize - junkSize / 15;
                if (junkSize > 1048576) {
                    cleanValue.setText("" + SizeFormatter.formatMbValue(junkSize));
                    cleanUnit.setText(SizeFormatter.formatUnit(junkSize));
                } else {
                    cleanValue.setText("0.0");
                    cleanUnit.setText("KB");
                }
            }

            @Override
            public void onFinish() {
                cleanValue.setText("0.0");
                cleanUnit.setText("KB");
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts the post-clean effects together; the second line sweep in startLineAnimations ends
     * last and opens the result screen.
     */
    public void runResultAnimations() {
        layoutJunkViews();
        startBroomAnimation();
        animateJunkViews();
        startLineAnimations();
        animateSizeCountdown();
    }

    // Drops the junk views row by row, starting from the bottom row, in shuffled column order.
    private void animateJunkViews() {
        for (int i = 0; i < JUNK_TOTAL_COUNT; i++) {
            Integer[] positions = shuffledIndices(JUNK_TOTAL_COUNT);
            if (positions != null) {
                for (int j = 0; j < positions.length; j++) {
                    // Row JUNK_TOTAL_COUNT - 1 - i, column positions[j]; example: i = 1, j = 2
                    // with positions[2] = 3 gives key 2 * 4 + 3 = 11, delayed 1 * 250 + 2 * 100 =
                    // 450 ms.
                    JunkView junkView = junkViews.get((((JUNK_TOTAL_COUNT - 1 - i) * JUNK_TOTAL_COUNT))
                            + positions[j]);
                    animateJunkView(junkView, i * 250 + j * 100, 450);
                }
            }
        }
    }

    /**
     * Waits delay ms, then moves the view down by distance pixels over 500 ms.
     */
    public void animateJunkView(final JunkView view, int delay, final int distance) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator downAnim = ObjectAnimator.ofFloat(view, "translationY", 0, distance);
                downAnim.setDuration(500);
                downAnim.start();
            }
        }, delay);
    }

    /**
     * Places 16 junk views on a grid covering junkMapLayout less a 20 dp margin per side. Each
     * view is a random square from 10 dp up to one pixel under 20 dp, offset randomly within its
     * cell. It reads the layout's current width and height; negative cell sizes are clamped to 0,
     * which puts every view at the padding position. Example: density 2 gives padding 20 px,
     * margin 40 px, sizes 20 to 39 px, and a 440 px wide layout gives 90 px columns.
     */
    public void layoutJunkViews() {
        int padding = dpToPx(getApplicationContext(), 10);
        int actualMargin = dpToPx(getApplicationContext(), 20);
        int columnWidth = (junkMapLayout.getWidth() - actualMargin * 2) / JUNK_TOTAL_COUNT;
        int rowHeight = (junkMapLayout.getHeight() - actualMargin * 2) / JUNK_TOTAL_COUNT;
        if (columnWidth < 0) {
            columnWidth = 0;
        }
        if (rowHeight < 0) {
            rowHeight = 0;
        }
        int size = 0;
        for (int row = 0; row < JUNK_TOTAL_COUNT; row++) {
            for (int column = 0; column < JUNK_TOTAL_COUNT; column++) {
                size = random.nextInt(actualMargin - padding) + padding;
                JunkView junkView = new JunkView(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        size, size);
                int top = rowHeight * row + padding;
                top += randomOffset(rowHeight);
                int left = column * columnWidth + padding;
                left += randomOffset(columnWidth);
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                junkView.setLayoutParams(layoutParams);
                junkMapLayout.addView(junkView);
                junkViews.put(row * JUNK_TOTAL_COUNT + column, junkView);
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels; example: 10 dp at density 2.625 gives
     * (int)(26.25 + 0.5) = 26.
     */
    public int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) (dpValue * density + 0.5f); // 4舍5入取整
        return pxValue;
    }

    Random random = new Random();

    /**
     * Random.nextInt throws for a bound of zero or less, so an empty cell size yields offset 0
     * instead.
     */
    private int randomOffset(int max) {
        if (max <= 0) {
            return 0;
        }
        int value = random.nextInt(max);
        return value;
    }

    /**
     * Builds an array of range indices by repeatedly taking a randomly chosen entry from a list of
     * 0 to range - 1 and removing it; the final slot takes the one entry left, so each index
     * appears once. Returns null when range is 0 or negative, which animateJunkViews skips.
     */
    private Integer[] shuffledIndices(int range) {
        if (range > 0) {
            Integer[] numbers = new Integer[range];
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < range; i++) {
                list.add(i);
            }
            Random random = new Random();
            for (int i = 0; i < range; i++) {
                if (i == range - 1) {
                    numbers[i] = list.get(0);
                } else {
                    int value = random.nextInt(range - i - 1);
                    numbers[i] = list.get(value);
                    list.remove(value);
                }
            }
            return numbers;
        }
        return null;
    }

    public void gotoResult() {
    	// Back navigation or destruction can happen while animations still run; either flag stops
    	// the navigation.
    	if (exitRequested || destroyed) {
			return;
		}
		cleanContentLayout.setVisibility(View.GONE);
		toolbar.setVisibility(View.GONE);
		Intent intent = new Intent(CleanActivity.this,
				FunctionResultJunkCleanActivity.class);
		// CleanSpace carries the freed bytes; the dialog message shows that amount, or the no-junk
		// text when it is 0.
		intent.putExtra(ProcessType, ScanTypes.ScanType.CLEAN);
		intent.putExtra("CleanSpace", cleanedSize);
		String toastMsg;
		
		if (cleanedSize > 0) {
			toastMsg = SizeFormatter.format(cleanedSize) + " "
					+ getString(R.string.safe_head_clean);
		} else {
			toastMsg = getResources()
					.getString(R.string.safe_state_no_junks);
		}
		// Forwards the tracking label the activity was started with.
		if (getIntent() != null) {
			intent.putExtra(TRACKING_LABEL, getIntent().getStringExtra(TRACKING_LABEL));
		}
		// The dialog is kept in a field so onDestroy can call cancelDismiss on it.
		cleaner = new ScanTransferDialog(this, 1, toastMsg);
		cleaner.show();
		startActivity(intent);
		PrefsUtil.putLong(this, "LAST_TIME", System.currentTimeMillis());
		PrefsUtil.putLong(this, "JUNK_CLEAN_SPACE", cleanedSize);
		// Zero animations for both directions, so the switch happens without a transition.
		overridePendingTransition(0, 0);
		finish();
    }

    /**
     * Wiggles the broom in a loop: each second it moves right 25, back, left 25 and back while
     * bobbing up 18 twice. Both animators repeat forever, so onDestroy cancels broomAnimator.
     */
    public void startBroomAnimation() {
        ObjectAnimator leftRightAnimator = ObjectAnimator.ofFloat(broomImage, "translationX", 0,
                25, 0, -25, 0);
        ObjectAnimator upDownAnimator = ObjectAnimator.ofFloat(broomImage, "translationY", 0, -18,
                0, -18, 0);
        leftRightAnimator.setDuration(1000);
        upDownAnimator.setDuration(1000);
        leftRightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        leftRightAnimator.setRepeatMode(ObjectAnimator.RESTART);
        upDownAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        upDownAnimator.setRepeatMode(ObjectAnimator.RESTART);
        leftRightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        upDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        broomAnimator = new AnimatorSet();
        broomAnimator.play(leftRightAnimator).with(upDownAnimator);
        broomAnimator.start();
    }

    public void startLineAnimations() {
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(lineImage1, "translationY", -200,
                400);
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(lineImage2, "translationY", -200,
                400);
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(lineImage3, "translationY", -200,
                400);
        final ObjectAnimator animator4 = ObjectAnimator.ofFloat(lineImage4, "translationY", -200,
                400);
        animator1.setDuration(LINE_EXPAND_TIME);
        animator2.setDuration(LINE_EXPAND_TIME);
        animator3.setDuration(LINE_EXPAND_TIME);
        animator4.setDuration(LINE_EXPAND_TIME);
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                gotoResult();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineImage1.setVisibility(View.VISIBLE);
                animator1.start();
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineImage2.setVisibility(View.VISIBLE);
                animator2.start();
            }
        }, 400);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineImage3.setVisibility(View.VISIBLE);
                animator3.start();
            }
        }, 0);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineImage4.setVisibility(View.VISIBLE);
                animator4.start();
            }
        }, 300);
    }

    /**
     * Returning true marks the click as handled, so groups cannot be expanded or collapsed while
     * the scan runs; afterwards the list does its default handling.
     */
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return junkScanner.isScanning();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Set before finishing so pending animation callbacks skip gotoResult.
                exitRequested = true;
                if (junkScanner.isScanning()) {
                    junkScanner.cancelScan();
                }
                finish();
                return true;
        }
        // Only back is consumed; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                exitRequested = true;
                if (junkScanner.isScanning()) {
                    junkScanner.cancelScan();
                }
                finish();
                break;
        }
    }

    /**
     * Acts only when the scan is no longer running: preloads the reward ad, clears the scanner's
     * results, logs the click with the incoming label or an empty string, and starts the animation
     * chain.
     */
    public void startClean() {
        if (!junkScanner.isScanning()) {
            AdPreloader.preloadReward();
            junkScanner.clearResults();
            EventTracker2.trackEvent(TRACKING_ACTION_CLEAN_CLICK, getIntent() != null ? getIntent().getStringExtra(TRACKING_LABEL) : "", null);
            showResultAnimation();
        }
    }


    @Override
    protected void onDestroy() {
        // Only set once gotoResult has run.
        if(cleaner != null){
            cleaner.cancelDismiss();
        }
        // The broom loop repeats forever, so it is stopped here.
        if (broomAnimator != null) {
            broomAnimator.cancel();
        }
        destroyed = true;
        super.onDestroy();
    }
    
    /**
     * Holds the scan statistics as strings: duration in milliseconds, source, first-clean flag "1"
     * or "0", and the formatted size.
     */
    class CleanStats{
        public String duration;
        public String source;
        public String firstClean;
        public String cleanSize;
        public void setDuration(String s){
            duration = s;
        }

        public void setSource(String s){
            source = s;
        }

        public void setFirstClean(String s){
            firstClean = s;
        }

        public void setCleanSize(String s){
            cleanSize = s;
        }
    }
}
