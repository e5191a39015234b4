/*
 * Base activity for the notification screens: each subclass onCreate reports the system
 * notification status and the current switch state to EventTracker as strings, before the subclass
 * builds its views.
 */
package org.norralor.notiaggregatelib.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.EventTracker;
import unnamed.NotificationSettings;
import unnamed.SystemChecker;

/**
 * 公用的功能：统计系统通知状态和当前开关状态
 */
public class SupoBaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventTracker.track(this, "NotiCleanSystemStatus",
				String.valueOf(SystemChecker.checkSystemStatus(this)), null);

		EventTracker.track(this,
				"NotiCleanSettingSwitchStatus",
				String.valueOf(NotificationSettings.isEnabled(this)), null);
	}

}
