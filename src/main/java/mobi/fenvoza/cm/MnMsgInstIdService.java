/*
 * Handles a refreshed Firebase instance ID token: it reads the current token, saves it with the
 * application context, runs the upload and registration steps, and finally tells the listener held
 * by CloudMessageRegistry, if one is set. The platform calls onTokenRefresh.
 */
package mobi.fenvoza.cm;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.CloudMessageRegistry;
import unnamed.TokenRegistrar;
import unnamed.TokenStore;
import unnamed.TokenUploader;

public class MnMsgInstIdService extends FirebaseInstanceIdService {
	@Override public void onTokenRefresh() {
		String token=FirebaseInstanceId.a().c();
		if(!TextUtils.isEmpty(token)){
			String line=tokenPrefix()+token;
		}
		// The emptiness check above guards only the local string, so the save, upload and
		// registration run on every refresh whatever the token holds.
		Context context=getApplicationContext();
		TokenStore.save(context,token);
		TokenUploader.upload(context);
		TokenRegistrar.register(context);
		refreshMarker();
		CloudMessageListener listener=CloudMessageRegistry.getInstance().getListener();
		if(listener!=null) listener.onTokenRefresh();
	}
	private static String tokenPrefix(){
		return String.valueOf(new char[]{(char)114,(char)101,(char)99,(char)101,(char)105,(char)118,(char)101,(char)100,(char)32,(char)97,(char)32,(char)110,(char)101,(char)119,(char)32,(char)116,(char)111,(char)107,(char)101,(char)110,(char)58});
	}
	private static String refreshMarker(){
		return String.valueOf(new char[]{(char)111,(char)110,(char)32,(char)116,(char)111,(char)107,(char)101,(char)110,(char)32,(char)114,(char)101,(char)102,(char)114,(char)101,(char)115,(char)104});
	}
}
