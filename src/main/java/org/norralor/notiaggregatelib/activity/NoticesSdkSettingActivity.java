/*
 * Shows the notification blocking settings screen: a master checkbox, a mask view, a settings
 * container and a list of blocked entries. onCreate registers this activity with the PackageFilter
 * singleton and binds the views. onResume and onStop ask the filter to refresh. Its onItemsLoaded
 * callback copies the entries into items and posts a message whose handler builds the list. The
 * checkbox writes NotificationSettings and turns the feature off only through a confirm dialog,
 * while refreshSwitchState pulls the stored value back into the checkbox, mask and container.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.norralor.notiaggregatelib.R;
import pro.fast.booster.view.WrapContentLinearLayoutManager;

import unnamed.ConfirmDialog;
import unnamed.EventTracker;
import unnamed.HistoryAdapter;
import unnamed.HistoryItem;
import unnamed.NotificationSettings;
import unnamed.PackageFilter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 通知屏蔽设置页面
 */
public class NoticesSdkSettingActivity extends SupoBaseActivity implements
		PackageFilter.Listener, View.OnClickListener {
	private LinearLayout appSettingContainer;

	private RecyclerView itemsContainer;

	private View maskView;
	private CheckBox toggleCheckBox;
	private ConfirmDialog dialog;

	/**
	 * 列表的布局管理器
	 */
	private WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(
			this, LinearLayoutManager.VERTICAL, false);

	/**
	 * Message code shared by sendEmptyMessage in onItemsLoaded and the switch in handleMessage; a
	 * final int set from a literal is a compile-time constant, so it can serve as a case label.
	 */
	private final int initialState = 0;
	/**
	 * Built with the field initializers on the thread that creates the activity, the main thread,
	 * so handleMessage and thus showList run there whatever thread delivers onItemsLoaded.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case initialState:
				// items is the field that onItemsLoaded just refilled, and this same list object
				// is handed to the new adapter.
				showList(itemsContainer, items);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * 存储的屏蔽列表数据
	 */
	private ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 统计启动设置页的次数 */
		EventTracker.track(
				"NotiCleanSettingShowCount", null, null);

		this.setContentView(R.layout.notiaggregatelib_setting_activity_layout);
		setupStatusBar();
		// registerListener comes before initViews, yet a load that finishes early only queues a
		// message on this thread, and that message cannot run until onCreate returns and
		// itemsContainer is set.
		registerListener();

		initViews();

	}

	/**
	 * 初始化透明状态栏
	 */
	private void setupStatusBar() {
		// Only on API levels above KITKAT (19), so KITKAT itself keeps the plain status bar; the
		// translucent flag lets content draw under the bar and the tint manager paints a colored
		// view behind it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// 开启半透明状态栏
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			SystemBarTintManager statusBarTinter = new SystemBarTintManager(this);
			statusBarTinter.setStatusBarTintEnabled(true);
			// 可以根据自己的需要,选择特定的颜色（白色背景深色字体/深色背景白色字体）
			statusBarTinter.setTintColor(getResources().getColor(R.color.notiaggregatelib_status_bar_theme_bg));
		}
	}

	public void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.base_top_contaier);
		setSupportActionBar(toolbar);
		// 返回键
		FrameLayout backContainer = (FrameLayout) findViewById(R.id.finish);
		backContainer.setOnClickListener(this);

		toggleCheckBox = (CheckBox) this
				.findViewById(R.id.setting_checkbox_toggle);
		toggleCheckBox.setOnClickListener(this);

		// 蒙板，在主开关关闭的时候，显示在低面，主要功能是增加次级设置关闭的时候的画面感
		maskView = this.findViewById(R.id.mask_view);
		maskView.setOnClickListener(this);

		itemsContainer = (RecyclerView) this
				.findViewById(R.id.setting_items_container);

		// 整体设置页面的根布局
		this.appSettingContainer = (LinearLayout) this
				.findViewById(R.id.app_setting_container);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each return to the screen asks the filter to reload, which leads to onItemsLoaded and a
		// rebuilt list.
		PackageFilter.getInstance().refresh(this.getApplicationContext());
		// 关闭仍在显示的确认对话框
		if (null != dialog && dialog.isShowing()) {
			dialog.cancel();
		}
		// Runs after any leftover dialog is cancelled so the checkbox, mask and container match
		// the stored setting again; for example, a box the user unticked is ticked again if the
		// setting is still enabled.
		refreshSwitchState(toggleCheckBox);
	}

	/**
	 * 实时地执行 开关的状态同步到控件上。
	 * 
	 * @param switchCompat
	 *            开关控件
	 */
	private void refreshSwitchState(CheckBox switchCompat) {
		boolean isSettingEnable = NotificationSettings
				.isEnabled(getApplicationContext());
		switchCompat.setChecked(isSettingEnable);
		// Enabled means the mask is hidden and the container is shown, and disabled means the
		// reverse; INVISIBLE rather than GONE keeps both views' space in the layout.
		if (isSettingEnable) {
			maskView.setVisibility(View.INVISIBLE);
		} else {
			maskView.setVisibility(View.VISIBLE);
		}
		if (isSettingEnable) {
			appSettingContainer.setVisibility(View.VISIBLE);
		} else {
			appSettingContainer.setVisibility(View.INVISIBLE);

		}
	}

	private void registerListener() {
		PackageFilter.getInstance().addListener(this);
	}

	/**
	 * 数据加载完成后的异步回调
	 */
	@Override
	public void onItemsLoaded(ArrayList<HistoryItem> listSoure) {
		// Clearing and refilling in place keeps the reference the handler reads; an empty loaded
		// list leaves items empty and still posts the message.
		this.items.clear();
		this.items.addAll(listSoure);
		handler.sendEmptyMessage(initialState);
	}

	private void showList(RecyclerView recyclerView,
			ArrayList<HistoryItem> listSource) {
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(new HistoryAdapter(this.getApplicationContext(),
				listSource));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mask_view) {
		}
		// A CheckBox flips its own checked state before onClick runs, so isChecked is the state
		// the user just chose.
		if (v.getId() == R.id.setting_checkbox_toggle) {
			boolean isChecked = toggleCheckBox.isChecked();

			// Unticking does not write the setting yet because the dialog decides; ticking enables
			// the feature at once, with no dialog.
			if (!isChecked) {
				showDisableDialog();

			} else {
				appSettingContainer.setVisibility(View.VISIBLE);
				maskView.setVisibility(View.INVISIBLE);
				NotificationSettings.setEnabled(getApplicationContext(),
						isChecked);
			}
		}
		if (v.getId() == R.id.finish) {
			finish();
		}

	}

	/**
	 * 弹出提示用户，关闭开关的对话框
	 */
	private void showDisableDialog() {
		dialog = new ConfirmDialog(NoticesSdkSettingActivity.this);
		// Not cancelable, so back presses and outside touches do not close it; only its two
		// callbacks or the cancel in onResume do.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setCallback(new ConfirmDialog.Callback() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				toggleCheckBox.setChecked(true);
				maskView.setVisibility(View.INVISIBLE);
				appSettingContainer.setVisibility(View.VISIBLE);
				NotificationSettings.setEnabled(getApplicationContext(), true);
				// 发送设置开关变更的广播
				LocalBroadcastManager.getInstance(getApplicationContext())
						.sendBroadcast(new Intent(
								"setting_switch_update"));

				EventTracker.track(
						"NotiCleanSettingEnableClick", null, null);

			}

			@Override
			public void onCancel() {
				EventTracker.track(
						"NotiCleanSettingDisEnableClick", null, null);
				dialog.dismiss();

				maskView.setVisibility(View.VISIBLE);
				appSettingContainer.setVisibility(View.INVISIBLE);
				NotificationSettings.setEnabled(getApplicationContext(), false);
				// 发送设置开关变更的广播
				LocalBroadcastManager.getInstance(getApplicationContext())
						.sendBroadcast(new Intent(
								"setting_switch_update"));
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Refreshes the filter again when the screen leaves the foreground.
		PackageFilter.getInstance().refresh(this.getApplicationContext());

	};

	@Override
	protected void onDestroy() {
		// Undoes the addListener from onCreate before the base teardown, so loads finishing later
		// are not sent to this activity.
		PackageFilter.getInstance().removeListener(this);
		super.onDestroy();
	}

	// 拦截返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果没有开启开关，则执行返回引导页逻辑
			if (!NotificationSettings.isEnabled(this.getApplicationContext())) {
				// CLEAR_TASK with NEW_TASK empties the current task and starts the guide as its
				// new root, so back from the guide does not return here.
				Intent i = new Intent(this, NoticesSdkGuideAvtivity.class);
				i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
						| android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();

			} else {
				finish();
			}
		}
		// Runs for every key, back included, after finish() has already been requested above.
		return super.onKeyDown(keyCode, event);
	}
}
