/*
 * Static preference accessors for the last optimization time, an improve time split into hours and
 * minutes, and a power-available value. Each getter supplies its own default when nothing was
 * stored: 0, 0 hours, 5 minutes and 0.
 */
package unnamed;

import android.content.Context;

import pro.fast.booster.MyApp;

public class PowerPrefs {

	public static void recordOptimizationTime(Context ctx){
		// Stores the current epoch time in milliseconds.
		PrefsUtil.put(ctx, "power_optimization_executed_lasttime", System.currentTimeMillis());
	}
	
	public static long getLastOptimizationTime(Context ctx){
		// Returns 0 until recordOptimizationTime has run once.
		return PrefsUtil.get(ctx, "power_optimization_executed_lasttime", 0l);
	}
	
	/**
	 * Hours and minutes are stored under separate keys, and each getter reads its own key.
	 */
	public static void setImproveTime(Context ctx, int hour, int minute){
		PrefsUtil.put(ctx, "power_consuming_imrove_time_hours", hour);
		PrefsUtil.put(ctx, "power_consuming_imrove_time_min", minute);
	}
	
	public static int getImproveHours(Context ctx){
		return PrefsUtil.get(ctx, "power_consuming_imrove_time_hours", 0);
	}
	
	public static int getImproveMinutes(Context ctx){
		// Because of this default, an unset pair reads as 0 hours and 5 minutes.
		return PrefsUtil.get(ctx, "power_consuming_imrove_time_min", 5);
	}
	
	public static void setPowerAvailable(int available) {
        PrefsUtil.put(MyApp.getAppContext(), "power_available", available);
    }

    public static int getPowerAvailable() {
        return PrefsUtil.get(MyApp.getAppContext(), "power_available", 0);
    }
}
