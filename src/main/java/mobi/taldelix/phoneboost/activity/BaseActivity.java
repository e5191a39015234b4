/*
 * Base activity that records the most recent lifecycle callback in a private field and offers two
 * helpers: tinting the status bar and forcing left-to-right layout.
 */
package mobi.taldelix.phoneboost.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Each callback below stores one of these after calling super, so the field reflects the last
	 * callback that completed.
	 */
	public static int STATE_NONE=-1;
	public static int STATE_CREATED=0;
	public static int STATE_DESTROYED=1;
	public static int STATE_RESUMED=2;
	public static int STATE_PAUSED=3;
	public static int STATE_STARTED=4;
	public static int STATE_STOPPED=5;
	private int lifecycleState=STATE_NONE;

	@Override protected void onResume(){
		super.onResume();
		lifecycleState=STATE_RESUMED;
	}
	@Override protected void onPause(){
		super.onPause();
		lifecycleState=STATE_PAUSED;
	}
	@Override protected void onDestroy(){
		super.onDestroy();
		lifecycleState=STATE_DESTROYED;
	}
	@Override protected void onStart(){
		super.onStart();
		lifecycleState=STATE_STARTED;
	}
	@Override protected void onStop(){
		super.onStop();
		lifecycleState=STATE_STOPPED;
	}
	@Override protected void onCreate(Bundle b){
		super.onCreate(b);
		lifecycleState=STATE_CREATED;
	}
	public void setStatusBarColor(int color){
		// On KitKat and later the status bar is made translucent and a new SystemBarTintManager
		// paints it with the color; on older releases the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(color);
		}
	}
	public void adjustLayout(View v){
		// setLayoutDirection exists from API 17, so earlier releases leave the view unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
	}
}
