/*
 * Acts as a pass-through screen: on creation it starts the activity class ActivityRouter returns,
 * if any, then finishes itself either way, so it never stays visible.
 */
package mobi.fenvoza.ih;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityRouter;

public class ActivityWrapper extends Activity {
	@Override public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Class target=ActivityRouter.getInstance().getTarget();
		if(target!=null){
			Intent intent=new Intent();
			intent.setClass(this,target);
			startActivity(intent);
		}
		finish();
	}
}
