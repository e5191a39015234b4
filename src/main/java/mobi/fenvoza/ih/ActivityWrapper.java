package mobi.fenvoza.ih;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityRouter;

public class ActivityWrapper extends Activity {
	/**
	 * This activity only passes through: it opens the router's target if there is one, and it
	 * always finishes itself.
	 */
	@Override public void onCreate(Bundle b){
		super.onCreate(b);
		Class ca=ActivityRouter.getInstance().getTarget();
		if(ca!=null){
			Intent ia=new Intent();
			ia.setClass(this,ca);
			startActivity(ia);
		}
		finish();
	}
}
