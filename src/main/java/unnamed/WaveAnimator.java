/*
 * Builds one AnimatorSet in the constructor that runs two endless animations on a WaveView at the
 * same time: the wave shift and the wave amplitude. startWave makes the wave visible before
 * starting the set, and stopWave ends it. The level and color setters pass straight through to the
 * view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import pro.fast.booster.view.WaveView;

// Drives the wave shift and amplitude animation of a WaveView
public class WaveAnimator {
    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        initAnimators();
    }

    public void startWave() {
        // The wave is made visible before the animation starts.
        waveView.setShowWave(true);

        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stopWave() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    public void setWaterLevel(float ratio) {
        if (waveView!=null) {
            waveView.setWaterLevelRatio(ratio);
        }
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        if (waveView!=null) {
            waveView.setWaveColor(behindWaveColor, frontWaveColor);
        }
    }

    private void initAnimators() {

        List<Animator> animators = new ArrayList<Animator>();

        // ObjectAnimator finds setWaveShiftRatio on WaveView by reflection, so renaming that
        // setter breaks the animation. The ratio runs from 1 to 0 every 2000 ms and restarts,
        // giving a steady shift.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 1.0f, 0.0f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView,
                "amplitudeRatio", 0.005f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the amplitude go up over 4000 ms and back down over the next 4000 ms, an
        // 8-second cycle.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(4000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        // playTogether starts both animators at once; because both repeat forever, the set runs
        // until stopWave ends it.
        animatorSet.playTogether(animators);
    }


}
