/*
 * Shows the white list screen: a list of entries plus a mask and container whose visibility this
 * class never changes. onCreate registers with the PackageFilter singleton and binds the views.
 * onResume and onStop ask the filter to refresh. onItemsLoaded refills items and posts a message
 * whose main-thread handler rebuilds the list. A back press leads to the guide screen when
 * NotificationSettings is off.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * 消息盒子，白名单列表页面
 */
public class NoticesSdkWhiteListActivity extends SupoBaseActivity implements
		PackageFilter.Listener, View.OnClickListener {

	private LinearLayout appSettingContainer;

	private RecyclerView itemsContainer;

	// 半透明的蒙板，放在整体设置下面
	private View maskView;

	private ConfirmDialog dialog;

	private final int initialState = 0;
	/**
	 * Created on the activity's main thread, so showList always touches the views there, whatever
	 * thread calls onItemsLoaded.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case initialState:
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

		this.setContentView(R.layout.notiaggregatelib_white_activity_layout);
		setupStatusBar();
		// The listener is added before the views are bound; a result that arrives early only
		// queues a message, which cannot run until onCreate returns.
		registerListener();

		initViews();

	}

	/**
	 * 初始化透明状态栏
	 */
	private void setupStatusBar() {
		// Only above KITKAT (API 19); the translucent flag lets content draw under the status bar,
		// and the tint manager colors the area behind it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// 开启半透明状态栏
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			SystemBarTintManager statusBarTinter = new SystemBarTintManager(this);
			statusBarTinter.setStatusBarTintEnabled(true);
			// 可以根据自己的需要,选择特定的颜色（白色背景深色字体/深色背景白色字体）
			statusBarTinter
					.setTintColor(getResources().getColor(R.color.notiaggregatelib_status_bar_theme_bg));
		}
	}

	public void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.base_top_contaier);
		setSupportActionBar(toolbar);
		// 返回键
		FrameLayout backContainer = (FrameLayout) findViewById(R.id.finish);
		backContainer.setOnClickListener(this);

		// 蒙板，在主开关关闭的时候，显示在低面，主要功能是增加次级设置关闭的时候的画面感
		maskView = this.findViewById(R.id.mask_view);
		maskView.setOnClickListener(this);

		itemsContainer = (RecyclerView) this.findViewById(R.id.setting_items_container);

		// 整体设置页面的根布局
		this.appSettingContainer = (LinearLayout) this
				.findViewById(R.id.app_setting_container);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume triggers a reload that ends in onItemsLoaded and a new adapter.
		PackageFilter.getInstance().refresh(this.getApplicationContext());
		// 关闭仍在显示的对话框
		if (null != dialog && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void registerListener() {
		PackageFilter.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		PackageFilter.getInstance().removeListener(this);
		// Drops a list message that is still queued, so showList does not run on an activity that
		// is being destroyed.
		handler.removeMessages(initialState);
		super.onDestroy();
	}

	/**
	 * 数据加载完成后的异步回调
	 */
	@Override
	public void onItemsLoaded(ArrayList<HistoryItem> listSoure) {
		// Refilled in place so the handler reads the same list; an empty result still posts the
		// message and shows an empty list.
		this.items.clear();
		this.items.addAll(listSoure);
		handler.sendEmptyMessage(initialState);
	}

	private void showList(RecyclerView recyclerView,
			ArrayList<HistoryItem> listSource) {
		// Each message builds a fresh layout manager and adapter, so every load replaces the whole
		// list.
		recyclerView
				.setLayoutManager(new WrapContentLinearLayoutManager(this,
						LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(new HistoryAdapter(this.getApplicationContext(),
				listSource));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mask_view) {
		}
		if (v.getId() == R.id.finish) {
			finish();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		PackageFilter.getInstance().refresh(this.getApplicationContext());

	};

	/**
	 * 响应返回键
	 */
	// 拦截返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果没有开启开关，则执行返回引导页逻辑
			if (!NotificationSettings.isEnabled(this.getApplicationContext())) {
				Intent i = new Intent(this, NoticesSdkGuideAvtivity.class);
				i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
						| android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();

			} else {
				finish();
			}
		}
		// Reached for every key, including back after finish() was already called.
		return super.onKeyDown(keyCode, event);
	}
}
