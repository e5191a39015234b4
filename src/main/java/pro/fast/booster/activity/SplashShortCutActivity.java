/*
 * Main-app shortcut entry that counts a launch and opens either the guide or the main screen, then
 * finishes and logs a click. A stored guide_ok_click flag wins outright. Otherwise the guide opens
 * unless back or reject was clicked and guidance is not recommended.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.os.Bundle;

import pro.fast.booster.MyApp;

import unnamed.AppUsageTracker;
import unnamed.EventTracker2;
import unnamed.PrefsUtil;

public class SplashShortCutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shouldTintStatusBar();
		// finish() only schedules teardown, so the tracking call below still runs in this same
		// onCreate.
		finish();
		EventTracker2.trackEvent("ClickMainAPPShortCut", null, null);
	}

	private void shouldTintStatusBar() {
		AppUsageTracker.incrementAppLaunchCount();
		//如果是点击引导页的OK，就不再判断其他情况，直接进入
		boolean isGuideOKClicked = PrefsUtil.getBoolean(MyApp.getAppContext(), "guide_ok_click", false);

		if (isGuideOKClicked) {
			openMainActivity();
		} else {
			boolean shouldGuide = AppUsageTracker.shouldShowGuide();
			boolean isBackOrRejectClicked = AppUsageTracker.isBackOkRejectClicked();

			// Decision table: no back/reject click opens the guide. A click with shouldGuide true
			// also opens the guide. A click with shouldGuide false opens the main screen.
			if (!isBackOrRejectClicked) {
				openGuideActivity();
			} else {
				//true 表示系统推荐引导页
				if (shouldGuide) {
					openGuideActivity();
				} else {
					openMainActivity();
				}
			}
		}
	}

	private void openGuideActivity() {
		Intent intent = new Intent(SplashShortCutActivity.this, GuideActivity.class);
		// CLEAR_TOP plus SINGLE_TOP reuse an existing GuideActivity in the task instead of
		// stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void openMainActivity() {
		MyApp.startTime = System.currentTimeMillis();
		Intent intent = new Intent(SplashShortCutActivity.this, MainActivity.class);
		startActivity(intent);
	}
}
