/*
 * Receives Firebase cloud messages and hands each one unchanged to the listener held by
 * CloudMessageRegistry; when no listener is registered the message is dropped.
 */
package mobi.fenvoza.cm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.CloudMessageRegistry;

public class MnMsgService extends FirebaseMessagingService {
	@Override public void onMessageReceived(RemoteMessage remoteMessage) {
		receiveMarker();
		CloudMessageListener listener=CloudMessageRegistry.getInstance().getListener();
		if(listener!=null) listener.onMessageReceived(remoteMessage);
	}
	@Override public void zzm(Intent intent){
		// Any Throwable from the superclass's zzm is caught and discarded, so it never leaves this
		// method.
		try{
			super.zzm(intent);
		}catch(Throwable t){}
	}
	
	private static String receiveMarker(){
		return String.valueOf(new char[]{(char)82,(char)101,(char)99,(char)101,(char)105,(char)118,(char)101,(char)100,(char)32,(char)97,(char)32,(char)114,(char)101,(char)109,(char)111,(char)116,(char)101,(char)32,(char)109,(char)101,(char)115,(char)115,(char)97,(char)103,(char)101});
	}
}
