/*
 * Runs a CPU cooling animation screen. It reads the CPU temperature, tints the background from
 * blue toward red or yellow, and slides the cooling panel in. It then spins the blower while
 * ripples pulse, snowflakes fly outward and the shown temperature counts down, and finally stores
 * the drop and opens the result screen. Every timed step is posted to uiHandler, coolingActive
 * gates the snowflake loops, and frameCount, velocity and rotation carry the blower's motion
 * between frames. The order is onCreate, playEntryAnimation, startCoolAnimation, the frame loop
 * started by runCoolingCountdown, then showResultPage.
 */
package pro.bravinix.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pro.bravinix.view.ProgressButton;
import pro.function.bravinix.R;

import unnamed.CpuTemperature;
import unnamed.CoolResultTarget;
import unnamed.CoolingTask;
import unnamed.TemperatureUtils;
import unnamed.ExecutorCache;
import unnamed.PrefUtils2;

/**
 * Handles clicks on the clean button through onClick; the back button gets its own listener in
 * bindViews.
 */
public class BraviNixActivity extends AppCompatActivity implements View.OnClickListener {

    public AnimatorSet rippleSet;
    ObjectAnimator blowerAnimator;
    /**
     * Squared pixel radius of the circle snowflakes start on; initData replaces the 300 default,
     * e.g. 80 dp at density 2 is 160 px, giving 25600.
     */
    float radiusSquared = 300F;
    final int snowflakeCount = 8;
    private int randomOffset;
    private int temperature;
    private float idleOffset = 0;
    private float tempBase = 0;
    private float baseOffset = 0;
    private float extraOffset = 0;
    private TextView dotText;
    float rotation = 0;
    float velocity = 0;
    int frameCount = 1;
    /**
     * Scales both the blower's acceleration and its deceleration; with 1 the top speed is 33
     * degrees per 20 ms frame.
     */
    float speedFactor = 1F;
    boolean spinning = true;
    private float pendingOffset = 0;
    float dropThreshold = 50F;
    private boolean dotsRunning = false;
    private int dotPhase = 1;
    private float progressValue = 0f;
    // Spins the blower: accelerate, hold speed, then decelerate until stopped and show the result
    Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            // Frames 1 to 33 accelerate uniformly: velocity is speedFactor times the frame and
            // rotation follows speedFactor·f²/2. With speedFactor 1, frame 33 leaves velocity at
            // 33 and rotation at 544.5 degrees.
            if (frameCount < 34) {
                velocity = speedFactor * frameCount;
                rotation = speedFactor * frameCount * frameCount / 2.0F;
            } else if (frameCount < 135) {
                // Frames 34 to 134 keep the velocity left by frame 33 and add it each frame,
                // giving 101 frames at constant speed.
                rotation += velocity;
                spinning = false;
            } else {
                // From frame 135 the speed drops by speedFactor/2 per frame, so 33 reaches exactly
                // 0 after 66 frames. The first frame that sees velocity at or below zero stops
                // cooling, schedules the result page and returns without reposting, which ends the
                // loop.
                if (velocity <= 0.0F) {
                    stopCooling();
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showResultPage();
                        }
                    }, 20);
                    return;
                }
                rotation += velocity;
                velocity -= speedFactor / 2;
            }
            frameCount++;
            // Each frame redraws the blower and reposts itself 20 ms later, so a run with
            // speedFactor 1 takes about 201 frames, roughly four seconds.
            blowerImage.setRotation(rotation);
            uiHandler.postDelayed(rotateTask, 20);
        }
    };
    private View backButton = null;
    List<ImageView> snowflakes = new ArrayList<ImageView>();
    /**
     * Cycles the dot text through one, two and three dots every 300 ms while dotsRunning is true;
     * once it is false the runnable stops reposting itself.
     */
    Runnable dotRunnable = new Runnable() {
        @Override
        public void run() {
            if (dotsRunning) {
                if (dotPhase == 1) {
                    dotText.setText(".");
                    dotPhase = 2;
                } else if (dotPhase == 2) {
                    dotText.setText("..");
                    dotPhase = 3;
                } else if (dotPhase == 3) {
                    dotText.setText("...");
                    dotPhase = 1;
                }
                uiHandler.postDelayed(dotRunnable, 300);
            }
        }
    };
    private RelativeLayout coolView;
    private View resultView;
    private RecyclerView scanRecycler;
    private View recyclerContainer;
    private ProgressButton cleanButton;
    private View cleanBtnView;
    private TextView tempText;
    private TextView coolTempText;
    private TextView coolUnitText;
    private TextView unitText;
    private ImageView blowerImage;
    private View barView;
    private TextView scanTipsText;
    private View headView;
    private View scanMainView;
    private View titleLine;
    private Toolbar toolbar;
    private List<Object> cachedObjects;
    private View batteryScanView = null;
    private View dialogView1;
    private View dialogView2;
    private boolean userExit = false;
    private boolean coolingActive = false;
    long lastClickTime = 0;
    boolean exiting = false;
    private boolean destroyed;
    /**
     * Shared queue for every delayed step: blower frames, dots, temperature steps, snowflake
     * loops, the background fade and the result page.
     */
    final Handler uiHandler = new Handler() {
        double value = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0 && msg.what != 1 && msg.what != 4659 && msg.what == 4660) {
            }
        }

    };
    float snowRadiusDp = 80F;
    private View scanAnimView;
    SpringSystem springSystem = SpringSystem.create();
    Random random = new Random(System.currentTimeMillis());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cool);
        // Views must be bound before initData, which writes the temperature text and animates the
        // bound views' backgrounds; the entry animation then starts the cooling sequence.
        bindViews();
        initData();
        playEntryAnimation();
    }

    private void initData() {
        // Storing the squared radius lets computeSnowVector derive one coordinate from the other.
        radiusSquared = (float) Math.pow(dpToPx(this, snowRadiusDp), 2);
        temperature = CpuTemperature.getTemperature();
        colorStart = (getResources().getColor(R.color.blue_main));
        // Above 50 the background animates from blue to red, otherwise to yellow;
        // runCoolingCountdown later animates back from this end colour to blue.
        if (temperature > 50) {
            colorEnd =(getResources().getColor(R.color.red_main));
        } else {
            colorEnd =(getResources().getColor(R.color.yellow_main));
        }
        animateBackground(colorStart, colorEnd);
        tempText.setText("" + TemperatureUtils.toDisplayTemperature(temperature, this));
        unitText.setText(TemperatureUtils.getTemperatureUnit(this));
    }

    private void bindViews() {
        exiting = false;
        barView = findViewById(R.id.bar);
        toolbar = (Toolbar) findViewById(R.id.battery_scan_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
        }
        headView = findViewById(R.id.rl_head);
        // coolingActive is still false here, so this call returns at once without animating the
        // toolbar.
        animateSnowflake(toolbar);
        dotText = (TextView) findViewById(R.id.battery_dot);
        scanTipsText = (TextView) findViewById(R.id.tv_scan_result_tips);
        tempText = (TextView) findViewById(R.id.tv_temprature);
        unitText = (TextView) findViewById(R.id.tv_unit);
        scanRecycler = (RecyclerView) findViewById(R.id.recycler_scan_cpu);
        recyclerContainer = findViewById(R.id.view_recycler);
        cleanButton = (ProgressButton) findViewById(R.id.clean_btn);
        cleanButton.setBtnTitle(getResources().getString(R.string.do_cool_down));
        cleanBtnView = findViewById(R.id.clean_btn_view);
        scanMainView = findViewById(R.id.scan_main_result);
        titleLine = findViewById(R.id.title_line);
        scanAnimView = findViewById(R.id.scan_ani_view);
        coolView = (RelativeLayout) findViewById(R.id.rl_cool_view);
        blowerImage = (ImageView) findViewById(R.id.img_blower);
        cleanButton.setOnClickListener(this);
        cleanBtnView.setVisibility(View.GONE);
        resultView = findViewById(R.id.rl_result);
        coolTempText = (TextView) findViewById(R.id.tv_cool_temprature);
        coolUnitText = (TextView) findViewById(R.id.tv_cool_unit);
        scanTipsText.setVisibility(View.INVISIBLE);
        backButton = findViewById(R.id.battery_scan_back);
        batteryScanView = findViewById(R.id.battery_scan);
        dialogView1 = findViewById(R.id.battery_dialog_view_1);
        dialogView2 = findViewById(R.id.battery_dialog_view_2);
        // The screen's own back button marks a user exit, calls releaseResources and closes the
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userExit = true;
                releaseResources();
                finish();
            }
        });
    }

    private void startCoolAnimation() {
        // Cooling views are shown before startCooling, which places snowflakes relative to the
        // blower and restarts the ripples.
        showViews();
        startCooling();
    }

    private void releaseResources() {
    }

    void exitCooling() {
        // Shuts down the executor registered as "cooler cpu", then stops the snowflakes and
        // ripples and cancels the blower animator if it is running, before closing.
        ExecutorCache.getExecutor("cooler cpu").shutdownExecutor();
        exiting = true;
        stopCooling();
        if (blowerAnimator != null && blowerAnimator.isRunning()) {
            blowerAnimator.cancel();
        }
        userExit = true;
        finish();
    }

    Integer colorStart;
    Integer colorEnd;

    private void animateBackground(Integer start, Integer end) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
        // Negating both values keeps int equality, so equal start and end colours return without
        // starting the animator; otherwise the three backgrounds fade together over 500 ms.
        if (-start == -end) {
            return;
        }
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                scanAnimView.setBackgroundColor((Integer) animator.getAnimatedValue());
                barView.setBackgroundColor((Integer) animator.getAnimatedValue());
                coolView.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.setDuration(500);
        colorAnimation.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item ends cooling and closes the screen.
        exitCooling();
        return true;
    }

    private void hideViews() {
        dialogView1.setVisibility(View.GONE);
        dialogView2.setVisibility(View.GONE);
        coolTempText.setVisibility(View.GONE);
        coolUnitText.setVisibility(View.GONE);
        findViewById(R.id.rl_cool).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        blowerImage.setVisibility(View.GONE);
        getRipple1().setVisibility(View.GONE);
        getRipple2().setVisibility(View.GONE);
        getRipple3().setVisibility(View.GONE);
    }

    private void showViews() {
        coolTempText.setVisibility(View.VISIBLE);
        coolUnitText.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_cool).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
        blowerImage.setVisibility(View.VISIBLE);
        getRipple1().setVisibility(View.VISIBLE);
        getRipple2().setVisibility(View.VISIBLE);
        getRipple3().setVisibility(View.VISIBLE);
    }

    private void showResultPage() {
        hideViews();
        // randomOffset is the 0 to 99 drop chosen in runCoolingCountdown; it is converted to the
        // user's unit before being stored and shown.
        int converted = TemperatureUtils.convertTemperature(randomOffset, this);
        PrefUtils2.saveInt(getApplicationContext(), "CPU_DROPED_Tem", converted);
        // A positive drop reads as the dropped text plus number and unit; zero or less falls back
        // to the plain temperature text.
        String message = converted > 0 ? getResources().getString(R.string.safe_head_cpu_dropped) + " " + converted + TemperatureUtils.getTemperatureUnit(this) : getResources().getString(R.string.safe_head_cpu_temp);
        // onDestroy sets destroyed, so a result page posted shortly before the activity was
        // destroyed does not launch a new screen.
        if (destroyed) {
        } else {
            PrefUtils2.saveLong(this, "LAST_TIME_CPU_COOL_FUNCTION", System.currentTimeMillis());
            Intent intent = new Intent(BraviNixActivity.this, CoolResultTarget.activityClass);
            intent.putExtra("CPUDropedTempRature", message);
            startActivity(intent);
            // Zero animations make the switch to the result screen instant.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    public void playEntryAnimation() {
        hideViews();
        // The panel slides down from 70% of its own height above its place while fading in, both
        // over 600 ms; AnimationSet(true) makes the parts share one interpolator.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.7f, Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(600);
        AnimationSet entrySet = new AnimationSet(true);
        entrySet.addAnimation(alpha);
        entrySet.addAnimation(translate);
        TranslateAnimation downAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        downAnim.setDuration(400);
        translate.setDuration(600);
        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCoolAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        // When the slide-in ends the cooling sequence starts, so each accepted clean-button click
        // replays both entry and cooling.
        entrySet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCoolAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The panel is made visible before the animation starts so that its first frame is drawn.
        coolView.setVisibility(View.VISIBLE);
        coolView.startAnimation(entrySet);
    }

    void startCooling() {
        coolTempText.setText("" + TemperatureUtils.toDisplayTemperature(temperature, this));
        coolUnitText.setText(TemperatureUtils.getTemperatureUnit(this));
        // coolingActive must be set before initSnowflakes, because each snowflake loop returns at
        // once while it is false.
        coolingActive = true;
        coolView.setVisibility(View.VISIBLE);
        initSnowflakes();
        startRipples();
        // 4000 ms is the span over which the temperature steps are spread.
        runCoolingCountdown(4000, 3600);
    }

    private void scheduleTempText(int delay, final int temp) {
        // Each step is its own delayed post, so all steps are queued at once and fire apart from
        // the blower frames.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                coolTempText.setText("" + temp);
                coolUnitText.setText(TemperatureUtils.getTemperatureUnit(BraviNixActivity.this));
            }
        }, delay);
    }

    void runCoolingCountdown(int delay, int at) {
        // Starts the blower loop at once; it ends by itself when the blower stops.
        uiHandler.post(rotateTask);
        // A fresh drop in 0 to 99 is drawn each run and kept in randomOffset for the result page.
        randomOffset = new Random().nextInt(100);
        int reduceCount = TemperatureUtils.convertTemperature(randomOffset, this);
        int displayTemp = TemperatureUtils.toDisplayTemperature(temperature, this);
        int offset = 600;
        // This spaces reduceCount+1 updates across the span after 600 ms. For example, reduceCount
        // 9 gives 340 ms steps at 600, 940 … 3660 ms, showing displayTemp down to displayTemp-9.
        int stepMs = (delay - 600) / (reduceCount + 1);
        for (int i = 0; i <= reduceCount; i++) {
            scheduleTempText(offset, displayTemp - i);
            offset += stepMs;
        }
        // Two seconds in, the background fades back from the end colour to blue.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateBackground(colorEnd,colorStart);
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 2000 ms of the last accepted one are ignored, and only an accepted
        // clean-button click resets the timer.
        if (System.currentTimeMillis() - lastClickTime < 2000) {

        } else {
            if (v.getId() == R.id.clean_btn) {
                playEntryAnimation();
                lastClickTime = System.currentTimeMillis();
            }
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: density 1.5 and 5 dp give 7.5 +
     * 0.5 = 8 px.
     */
    public int dpToPx(Context act, float dp) {
        return (int) (act.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private void initSnowflakes() {
        // The eight snowflake views are created only on the first run and reused afterwards, while
        // every run restarts their loops.
        if (!(snowflakes != null && snowflakes.size() > 0)) {
            for (int i = 0; i < snowflakeCount; i++) {
                ImageView flake = new ImageView(this);
                flake.setImageResource(R.drawable.snow);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Each flake is centred horizontally, with a left margin at the blower's
                // horizontal centre and a top margin of 320 dp, and stays hidden until its flight
                // begins.
                lp.setMargins(blowerImage.getLeft() + blowerImage.getWidth() / 2, dpToPx(this, 320), 0,
                        0);
                flake.setVisibility(View.INVISIBLE);
                coolView.addView(flake, lp);
                snowflakes.add(flake);
            }
        }
        startSnowflakes();
    }

    // Returns start x, end x, start y, end y and the duration for one snowflake flight
    float[] computeSnowVector() {
        // first is a random pixel in [0, r) and second is √(r² − first²), so the start lies on the
        // circle of radius r and the doubled end lies on radius 2r along the same ray. With r =
        // 160 px and first = 96, second is 128, giving a flight from (96, 128) to (192, 256).
        float[] vector = new float[5];
        float first = this.random.nextInt(dpToPx(this, snowRadiusDp));
        float second = (float) Math.pow(radiusSquared - (float) Math.pow(first, 2), 0.5);
        float endX = first * 2;
        float endY = second * 2;
        vector[4] = 800;
        // Each axis gets its sign from its own coin flip, so any of the four quadrants can be
        // picked.
        if (this.random.nextInt(2) >= 1) {
            vector[0] = first * -1.0F;
            vector[1] = -1.0F * endX;
        } else {
            vector[0] = first;
            vector[1] = endX;
        }
        if (this.random.nextInt(2) >= 1) {
            vector[2] = -1.0F * second;
            vector[3] = -1.0F * endY;
            return vector;
        }
        vector[2] = second;
        vector[3] = endY;
        return vector;
    }

    void animateSnowflake(final View view) {
        // Once stopCooling clears coolingActive, each loop ends at its next turn instead of
        // rescheduling.
        if (!coolingActive) {
            return;
        }
        // Scale ends in [0.2, 0.6): values below 0.2 gain 0.2 and values from 0.6 lose 0.4, e.g.
        // 0.9 becomes 0.5.
        float scale = this.random.nextFloat();
        if (scale < 0.2F) {
            scale += 0.2F;
        }
        if (scale >= 0.6F) {
            scale -= 0.4F;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        float alpha = this.random.nextFloat();
        // Alpha ends in [0.5, 1): values below 0.5 gain 0.5.
        if (!(alpha >= 0.5F)) {
            alpha += 0.5F;
        }
        view.setAlpha(alpha);
        float[] vector = computeSnowVector();
        int duration = (int) vector[4];
        animateSnowfall(vector[0], vector[1], vector[2], vector[3], duration, view);
        // Rescheduling after the flight's 800 ms makes each flake fly again right after its
        // previous flight.
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSnowflake(view);
            }
        }, duration);
    }

    void startSnowflakes() {
        // Flights start 100 ms apart, from 0 to 700 ms for eight flakes, so they do not move in
        // step.
        for (int i = 0; i < snowflakeCount; i++) {
            final View view = this.snowflakes.get(i);
            this.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSnowflake(view);
                }
            }, i * 100);
        }
    }

    private void animateSnowfall(float from_y, float to_y, float from_x, float to_x, int duretion, final View view) {
        AnimatorSet set = new AnimatorSet();
        // from_y and to_y drive translationX and from_x and to_x drive translationY, which matches
        // the order computeSnowVector returns; opacity fades from 1 to 0 over the same time.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "translationX", new float[]{from_y, to_y});
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "translationY", new float[]{from_x, to_x});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 0});
        y.setDuration(duretion);
        x.setDuration(duretion);
        alpha.setDuration(duretion);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A flake added invisible becomes visible when its first flight starts, and every
                // other callback keeps it visible.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

        });
        set.play(y).with(x).with(alpha);
        set.start();
    }

    void stopCooling() {
        // Snowflake loops see the cleared flag and stop after their current flight; the blower
        // loop stops itself.
        coolingActive = false;
        if (rippleSet != null && rippleSet.isRunning()) {
            rippleSet.cancel();
        }
    }

    private void startRipples() {
        // Only the first ripple pulses; the other two, made visible by showViews, are hidden
        // again.
        getRipple2().setVisibility(View.GONE);
        getRipple3().setVisibility(View.GONE);
        // The animator is built once and reused, and a running one is cancelled so that start
        // begins a fresh pulse.
        if (rippleSet == null) {
            rippleSet = createRippleAnimator(600, 1, getRipple1());
        } else if (rippleSet.isRunning()) {
            rippleSet.cancel();
        }
        rippleSet.start();
    }

    private ImageView ripple1;
    private ImageView ripple2;
    private ImageView ripple3;

    private View getRipple1() {
        // Looks the view up on first use and caches it for later calls.
        if (ripple1 == null) {
            ripple1 = (ImageView) findViewById(R.id.img_ripple_1);
        }
        return ripple1;
    }

    private View getRipple2() {
        if (ripple2 == null) {
            ripple2 = (ImageView) findViewById(R.id.img_ripple_2);
        }
        return ripple2;
    }

    private View getRipple3() {
        if (ripple3 == null) {
            ripple3 = (ImageView) findViewById(R.id.img_ripple_3);
        }
        return ripple3;
    }

    /**
     * delay is used as the pulse length: the view grows from scale to 1.8 times its size while
     * fading from opaque to clear. Because every part repeats, the set does not end by itself and
     * stopCooling cancels it.
     */
    private AnimatorSet createRippleAnimator(int delay, float scale, View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", new float[]{scale, 1.8F});
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", new float[]{scale, 1.8F});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 0});
        x.setDuration(delay);
        y.setDuration(delay);
        alpha.setDuration(delay);
        // The pulse repeats until it is cancelled.
        y.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatMode(ValueAnimator.RESTART);
        x.setRepeatCount(ValueAnimator.INFINITE);
        x.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        set.play(x).with(y).with(alpha);
        return set;
    }

    @Override
    protected void onDestroy() {
        // Releases the cooling task and clears the cached objects when they are present.
        if (coolingTask != null) {
            coolingTask.release();
        }
        if (cachedObjects != null) {
            cachedObjects.clear();
        }
        destroyed = true;
        super.onDestroy();
    }

    private CoolingTask coolingTask = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back marks a user exit and finishes the activity.
            case KeyEvent.KEYCODE_BACK: {
                userExit = true;
                finish();
                break;
            }
        }
        // Back is consumed here, and other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
