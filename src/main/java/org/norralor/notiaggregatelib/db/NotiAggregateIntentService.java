/*
 * Carries out writes to the notification history held by the HistoryLoader singleton. Callers
 * either use the static helpers or send an intent with one of the action strings, which
 * onHandleIntent matches and passes to a private helper. The insert and update helpers call
 * HistoryLoader on the caller's thread. Each delete helper and every intent-driven helper hands
 * its call to TaskRunner.execute, so that work ends after the method has returned.
 */
package org.norralor.notiaggregatelib.db;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.HistoryBean;
import unnamed.HistoryLoader;
import unnamed.TaskRunner;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class NotiAggregateIntentService extends IntentService {
	/**
	 * Matched one by one in onHandleIntent; an intent with any other action does nothing.
	 */
	private static final String ACTION_ADD_NOTI = "org.norralor.notiaggregatelib.db.action.ADD_NOTI";
	private static final String ACTION_UPDATE_NOTI = "org.norralor.notiaggregatelib.db.action.UPDATE_NOTI";
	private static final String ACTION_REMOVE_PACKAGE_DATA = "org.norralor.notiaggregatelib.db.action.REMOVE_PACKAGE_DATA";
	private static final String ACTION_CLEAN_DATA = "org.norralor.notiaggregatelib.db.action.CLEAN_DATA";
	private static final String ACTION_DELETE_ITEM = "org.norralor.notiaggregatelib.db.action.DELETE_ITEM";
	/**
	 * Extra keys read by onHandleIntent: the bean as a Serializable, the package name as a String
	 * and the id as an int.
	 */
	private static final String EXTRA_HISTORY_BEAN = "historyBean";
	private static final String EXTRA_PACKAGE_NAME = "packageName";

	private static final String EXTRA_ID = "id";
	/**
	 * Default constructor sub class
	 */
	public NotiAggregateIntentService() {
		// Names the worker thread that IntentService creates to run onHandleIntent.
		super("NotiAggregateIntentService");
	}

	/**
	 * 添加一条消息
	 * @param context
	 * @param item
	 */
	public static void insertHistoryBean(Context context, HistoryBean item) {
		// Runs on the caller's thread, unlike the delete helpers below.
		HistoryLoader.getInstance(context).add(item);
	}

	/**
	 * 更新消息的所有字段
	 * @param context
	 * @param item
	 */
	public static void updateHistoryBean(Context context, HistoryBean item) {
		HistoryLoader.getInstance(context).update(item);
	}

	/**
	 * 根据包名删除消息
	 * @param context
	 * @param packageName
	 */
	public static void deleteByPackageName(final Context context,
			final String packageName) {
		// Handed to TaskRunner, so the method returns before the package's entries are removed.
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(context).removePackage(packageName);
			}
		});
	}

	/**
	 * 清除消息list
	 * @param context
	 */
	public static void deleteAll(final Context context) {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(context).clean();
			}
		});
	}

	/**
	 * 根据消息的 id和包名，进行删除消息
	 * @param context
	 * @param packageName
	 * @param id
	 */
	public static void deleteById(final Context context,
			final String packageName, final int id) {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(context).delete(packageName, id);
			}
		});
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 服务的业务逻辑代码就写在这里，这里是在子线程中运行的
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_ADD_NOTI.equals(action)) {

				// Read back as a Serializable and cast; a missing extra gives null, which is
				// passed on to addNoti as is.
				final HistoryBean item = (HistoryBean) intent
						.getSerializableExtra(EXTRA_HISTORY_BEAN);
				addNoti(item);
			} else if (ACTION_UPDATE_NOTI.equals(action)) {
				final HistoryBean item = (HistoryBean) intent
						.getSerializableExtra(EXTRA_HISTORY_BEAN);
				updateNoti(item);
			} else if (ACTION_REMOVE_PACKAGE_DATA.equals(action)) {
				final String packageName = intent
						.getStringExtra(EXTRA_PACKAGE_NAME);
				removePackageData(packageName);
			} else if (ACTION_CLEAN_DATA.equals(action)) {
				cleanData();
			} else if (ACTION_DELETE_ITEM.equals(action)) {
				final String packageName = intent
						.getStringExtra(EXTRA_PACKAGE_NAME);
				// Defaults to 0 when the intent carries no id.
				final int id = intent.getIntExtra(EXTRA_ID, 0);

				deleteItem(packageName, id);
			}
		}
	}

	private void deleteItem(final String packageName, final int id) {
		// onHandleIntent already runs on the service's worker thread, yet each handler posts again
		// to TaskRunner, so the service can stop while the delete is still pending.
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(getApplicationContext()).delete(
						packageName, id);
			}
		});
	}

	private void cleanData() {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(getApplicationContext()).clean();
			}
		});
	}

	private void removePackageData(final String packageName) {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(getApplicationContext()).removePackage(
						packageName);
			}
		});
	}

	private void addNoti(final HistoryBean item) {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(getApplicationContext()).add(item);
			}
		});
	}

	private void updateNoti(final HistoryBean item) {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				HistoryLoader.getInstance(getApplicationContext()).update(item);
			}
		});
	}

}
