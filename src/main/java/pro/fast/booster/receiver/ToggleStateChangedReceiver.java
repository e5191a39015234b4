/*
 * Keeps shortcut toggle items in step with device state. onReceive reads Bluetooth, ringer, or
 * app-defined brightness and lock-time broadcasts and updates the matching SettingItem in the map
 * given to setStateMap. notifyStates then hands every item to the ShortcutAdapter as a list.
 * Nothing happens until setStateMap has supplied a non-empty map. The two int fields keep the last
 * decoded brightness and lock-time values.
 */
package pro.fast.booster.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.fast.booster.R;

import unnamed.SettingItem;
import unnamed.ShortcutAdapter;

/**
 *
 * 用来监听 {@link SettingItem.ToggleType} 状态改变
 * 但是只能监听蓝牙，铃声状态改变和亮度状态改变，还有锁屏时间状态改变。
 *
 */
public class ToggleStateChangedReceiver extends BroadcastReceiver {
	/**
	 * Receives the rebuilt item list after each handled broadcast.
	 */
	private ShortcutAdapter callback;
	/**
	 * Keyed by ToggleType name; the caller's map is stored by reference and updated in place.
	 */
	private LinkedHashMap<String, SettingItem> stateMap;
	/**
	 * Codes set below: 1 for 20%, 2 for 50%, 3 for 100%, 4 for automatic; it starts at 1.
	 */
	int brightnessMode = 1;
	/**
	 * Last lock timeout in ms: 15000, 30000, 60000 or 300000; it starts at 60000.
	 */
	int lockTimeMillis = 60000;

	public ToggleStateChangedReceiver(ShortcutAdapter callback) {
		if (callback != null) {
			this.callback = callback;
		}
	}

	public void setStateMap(LinkedHashMap<String, SettingItem> stateMap) {
		// A null or empty map is ignored and the previous one kept, so the map cannot be cleared
		// through this method.
		if (stateMap != null && stateMap.size() > 0) {
			this.stateMap = stateMap;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (stateMap != null) {
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
				// A missing extra gives 0, which is neither on nor turning on, so it takes the off
				// branch.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
				// Returning here skips notifyStates, so the adapter is not refreshed when the map
				// has no Bluetooth item.
				if (stateMap.get(SettingItem.ToggleType.BLUETOOTH.name()) == null) return;

				if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON) {
					stateMap.get(SettingItem.ToggleType.BLUETOOTH.name()).setIconRes(R.mipmap.icon_bluetooth);
					// setOrder takes a string resource id for the state label; both branches set
					// the same icon and differ only in the label.
					stateMap.get(SettingItem.ToggleType.BLUETOOTH.name()).setOrder(R.string.state_on);
				} else {
					stateMap.get(SettingItem.ToggleType.BLUETOOTH.name()).setIconRes(R.mipmap.icon_bluetooth);
					stateMap.get(SettingItem.ToggleType.BLUETOOTH.name()).setOrder(R.string.state_off);
				}
			} else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
				// A missing extra counts as normal; a ringer value matching none of the three
				// branches leaves the item unchanged, but notifyStates still runs.
				int ringMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
				if (stateMap.get(SettingItem.ToggleType.SOUND.name()) == null) return;

				if (ringMode == AudioManager.RINGER_MODE_SILENT) {
					stateMap.get(SettingItem.ToggleType.SOUND.name()).setIconRes(R.mipmap.icon_silence);
					stateMap.get(SettingItem.ToggleType.SOUND.name()).setOrder(R.string.shortcut_sound_silent);
				} else if (ringMode == AudioManager.RINGER_MODE_NORMAL) {
					stateMap.get(SettingItem.ToggleType.SOUND.name()).setIconRes(R.mipmap.icon_sound);
					stateMap.get(SettingItem.ToggleType.SOUND.name()).setOrder(R.string.shortcut_sound);
				} else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
					stateMap.get(SettingItem.ToggleType.SOUND.name()).setIconRes(R.mipmap.icon_sound_vibrate);
					stateMap.get(SettingItem.ToggleType.SOUND.name()).setOrder(R.string.shortcut_sound_vibrate);
				}
			} else if ("battery.MODE_STATE_CHANGED".equals(intent.getAction())) {
				//获取锁屏时间&亮度
				int getLockTime = intent.getIntExtra("lockTime", 0);
				// Both extras default to 0. A brightness of 0 matches no branch, so the label and
				// brightnessMode stay as they were. A lock time of 0 reaches the final else and
				// counts as five minutes. A missing brightness item returns before the lock time
				// is handled.
				int getBrightness = intent.getIntExtra("SMART_SAVE_BRIGHTNESS", 0);
				//亮度状态
				if (stateMap.get(SettingItem.ToggleType.BRIGHTNESS.name()) == null) return;
				// -1 means automatic; 20, 50 and 100 are percentages; any other value changes
				// nothing.
				if (getBrightness == -1) {
					//自动亮度
					stateMap.get(SettingItem.ToggleType.BRIGHTNESS.name()).setOrder(R.string.bright_auto);
					brightnessMode = 4;
				} else if (getBrightness == 20) {
					//20%
					stateMap.get(SettingItem.ToggleType.BRIGHTNESS.name()).setOrder(R.string.bright_20);
					brightnessMode = 1;
				} else if (getBrightness == 50) {
					//50%
					stateMap.get(SettingItem.ToggleType.BRIGHTNESS.name()).setOrder(R.string.bright_50);
					brightnessMode = 2;
				} else if (getBrightness == 100) {
					//100%
					stateMap.get(SettingItem.ToggleType.BRIGHTNESS.name()).setOrder(R.string.bright_100);
					brightnessMode = 3;
				}

				//锁屏时间状态
				if (getLockTime == 15000) {
					//15s
					if (stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()) == null) return;
					stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()).setOrder(R.string.lock_time_fifteen_seconds);
					// Every lock-time branch checks the LOCKSCREEN item before touching
					// lockTimeMillis, so a missing item leaves the field unchanged and skips
					// notifyStates.
					lockTimeMillis = 15000;
				} else if (getLockTime == 30000) {
					//30s
					if (stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()) == null) return;
					lockTimeMillis = 30000;
					stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()).setOrder(R.string.lock_time_half_minute);
				} else if (getLockTime == 60000) {
					//60s
					if (stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()) == null) return;
					lockTimeMillis = 60000;
					stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()).setOrder(R.string.lock_time_minute);
				} else {
					//5min
					if (stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()) == null) return;
					// Any value other than 15000, 30000 or 60000, for example 120000, becomes
					// 300000 with the five-minute label.
					lockTimeMillis = 300000;
					stateMap.get(SettingItem.ToggleType.LOCKSCREEN.name()).setOrder(R.string.lock_time_five_minute);
				}
			}

			// Runs for any action that got this far, including unrecognised ones, so the adapter
			// is refreshed even when nothing changed.
			notifyStates(stateMap);
		}
	}

	/**
	 * Builds a new list in key order, which for a LinkedHashMap is insertion order, so items keep
	 * their original order. A null or empty map leaves the adapter untouched.
	 */
	public void notifyStates(LinkedHashMap<String, SettingItem> items) {
		List<SettingItem> itemList = new ArrayList<>();
		if (items != null && items.size() > 0) {
			itemList.clear();
			Iterator<String> iterator = items.keySet().iterator();
			while (iterator.hasNext()) {
				String next = iterator.next();
				itemList.add(items.get(next));
			}
			callback.setItems(itemList);
		}
	}
}
