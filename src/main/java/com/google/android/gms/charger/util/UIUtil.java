/*
 * Turns data objects into view updates. Each binder implements Binder.ViewBinder: the temperature
 * and memory binders turn their info object into a 0–100 style percentage and pass it to
 * updateProgress. updateProgress sets the bar's progress and picks both gradient colors by
 * comparing that value with a threshold. The torch binders choose one of two image or string
 * resources from the open flag. The remaining helpers convert pixels to dp and toggle the
 * keyguard-dismiss window flag.
 */
package com.google.android.gms.charger.util;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.charger.ui.view.CircleProgressBar;
import com.google.android.gms.charger.ui.view.TorchSurfaceView;
import com.google.android.gms.common.util.TemperatureUtil;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.bind.Binder;
import com.google.android.gms.common.util.bind.MemorySubject;
import com.google.android.gms.common.util.bind.TemperatureSubject;

public class UIUtil extends com.google.android.gms.common.util.UIUtil {
	public static class CpuTemperatureCircleProgressBarViewBinder implements Binder.ViewBinder<CircleProgressBar, TemperatureSubject.TemperatureInfo> {
		/**
		 * Values above threshold draw the bar in highColor and values at or below it use lowColor;
		 * the same three fields play the same role in the memory and battery binders.
		 */
		final int threshold;
		final int highColor;
		final int lowColor;

		public CpuTemperatureCircleProgressBarViewBinder(int threshold, int highColor, int lowColor) {
			this.threshold = threshold;
			this.highColor = highColor;
			this.lowColor = lowColor;
		}

		@Override
		public void bindView(CircleProgressBar view, TemperatureSubject.TemperatureInfo info) {
			updateProgress(view, TemperatureUtil.getCpuTemperaturePercent(info.temperature), threshold, highColor, lowColor);
		}
	}

	public static class MemoryPercentageCircleProgressBarViewBinder implements Binder.ViewBinder<CircleProgressBar, MemorySubject.MemoryInfo> {
		final int threshold;
		final int highColor;
		final int lowColor;

		public MemoryPercentageCircleProgressBarViewBinder(int threshold, int highColor, int lowColor) {
			this.threshold = threshold;
			this.highColor = highColor;
			this.lowColor = lowColor;
		}

		@Override
		public void bindView(CircleProgressBar view, MemorySubject.MemoryInfo info) {
			// Turns free memory into percent used; integer division truncates, e.g. 1500 available
			// of 4000 total gives 150000 / 4000 = 37, so 100 - 37 = 63.
			final int percentage = 100 - (int) (info.availableMemory * 100L / info.totalMemory);
			updateProgress(view, percentage, threshold, highColor, lowColor);
		}
	}

	public static class BatteryTemperatureCircleProgressBarViewBinder implements Binder.ViewBinder<CircleProgressBar, BatterySubject.BatteryInfo> {
		final int threshold;
		final int highColor;
		final int lowColor;

		public BatteryTemperatureCircleProgressBarViewBinder(int threshold, int highColor, int lowColor) {
			this.threshold = threshold;
			this.highColor = highColor;
			this.lowColor = lowColor;
		}

		@Override
		public void bindView(CircleProgressBar view, BatterySubject.BatteryInfo info) {
			// The battery temperature is cast to int before conversion, so any fractional part is
			// dropped.
			updateProgress(view, TemperatureUtil.getBatteryTemperaturePercent((int) info.temperature), threshold, highColor, lowColor);
		}
	}

	public static class TorchSurfaceViewOpenImageViewViewBinder<T extends ImageView> implements Binder.ViewBinder<T, TorchSurfaceView.TorchInfo> {
        final int imageOn;
        final int imageOff;

        public TorchSurfaceViewOpenImageViewViewBinder(int imageOn, int imageOff) {
            this.imageOn = imageOn;
            this.imageOff = imageOff;
        }

        @Override
        public void bindView(T view, TorchSurfaceView.TorchInfo info) {
            // A null info leaves the current image untouched instead of resetting it.
            if (info != null) {
                view.setImageResource(info.open ? imageOn : imageOff);
            }
        }
    }

    public static class TorchSurfaceViewOpenTextViewViewBinder<T extends TextView> implements Binder.ViewBinder<T, TorchSurfaceView.TorchInfo> {
        final int textOn;
        final int textOff;

        public TorchSurfaceViewOpenTextViewViewBinder(final int textOn, final int textOff) {
            this.textOn = textOn;
            this.textOff = textOff;
        }

        @Override
        public void bindView(T view, TorchSurfaceView.TorchInfo info) {
            if (info != null) {
                // setText(int) treats the value as a string resource id, so textOn and textOff
                // must be resource ids, not numbers to display.
                view.setText(info.open ? textOn : textOff);
            }
        }
    }

	/**
	 * Both ends use highColor only when progress > threshold, so a value equal to the threshold
	 * counts as low; with threshold 80, progress 80 gives lowColor at both ends and 81 gives
	 * highColor.
	 */
	public static void updateProgress(CircleProgressBar progressBar, int progress, int threshold, int highColor, int lowColor) {
		progressBar.setProgress(progress);
        progressBar.setProgressStartColor(progress > threshold ? highColor : lowColor);
        progressBar.setProgressEndColor(progress <= threshold ? lowColor : highColor);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to nearest, e.g. 31 px at
        // density 2.0 gives 15.5 + 0.5 = 16.
        return (int) (pxValue / scale + 0.5f);
    }

	/**
	 * Mutates and returns the same params object; the fullscreen argument only sets or clears
	 * FLAG_DISMISS_KEYGUARD and leaves every other flag bit as it was.
	 */
	public static WindowManager.LayoutParams setWindowFlag(WindowManager.LayoutParams layoutParams, boolean fullscreen) {
		if (fullscreen) {
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		} else {
			layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}

		return layoutParams;
	}
}
