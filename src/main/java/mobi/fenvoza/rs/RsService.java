/*
 * Lets other packages bind and call rouse through the RouseProtocol binder, reporting at most one
 * rouse event per process through RouseManager; started commands are accepted but onHandleIntent
 * does nothing. Two static flags are shared by all instances: started records that the service was
 * started or bound before, and bindCalled records that rouse may no longer fire.
 */
package mobi.fenvoza.rs;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import unnamed.RouseManager;
import unnamed.RouseParamsBuilder;
import unnamed.RouseProtocol;

public class RsService extends IntentService {
	@Override public IBinder onBind(Intent intent){
		bindMarker();
		// Copying started before setting it means bindCalled stays false only on the process's
		// first bind with no earlier start; after that, rouse on a new binder returns false.
		bindCalled=started;
		started=true;
		// The caller's package comes from a string extra and is null when the extra is absent; it
		// is only passed on in the event parameters.
		String callerPackage=intent.getStringExtra(callerExtraKey());
		return new RouseBinder(callerPackage);
	}
	@Override public int onStartCommand(Intent intent,int flags,int startId){
		startMarker();
		started=true;
		return super.onStartCommand(intent,flags,startId);
	}
	@Override public void onCreate(){
		super.onCreate();
	}
	public RsService(){
		// IntentService uses this name for its worker thread.
		super(serviceName());
	}
	@Override protected void onHandleIntent(Intent intent){}
	private volatile static boolean started=false,bindCalled=false;
	private static String serviceName(){
		return String.valueOf(new char[]{(char)114,(char)111,(char)117,(char)115,(char)101,(char)114});
	}
	private static String callerExtraKey(){
		return String.valueOf(new char[]{(char)112,(char)97,(char)99,(char)107,(char)97,(char)103,(char)101,(char)95,(char)110,(char)97,(char)109,(char)101});
	}
	private static String startMarker(){
		return String.valueOf(new char[]{(char)111,(char)110,(char)83,(char)116,(char)97,(char)114,(char)116,(char)67,(char)111,(char)109,(char)109,(char)97,(char)110,(char)100,(char)40,(char)41});
	}
	private static String bindMarker(){
		return String.valueOf(new char[]{(char)111,(char)110,(char)66,(char)105,(char)110,(char)100,(char)40,(char)41});
	}
	public class RouseBinder extends RouseProtocol.Stub {
		private RouseBinder(String callerPackage){
			this.callerPackage=callerPackage;
		}
		@Override public boolean rouse(String telekinesysAction) {
			boolean roused;
			// The test-and-set runs under the class lock so two concurrent rouse calls cannot both
			// see false; a fresh process with one bind gets true on the first call and false on
			// every later one.
			synchronized(RsService.class){
				roused=!bindCalled;
				bindCalled=true;
			}
			getApplicationContext();
			String message=messagePrefix()+roused+callerSeparator()+callerPackage;
			if(roused){
				RouseParamsBuilder params=new RouseParamsBuilder();
				RouseManager
				.getInstance()
				.rouse(
					eventTag(), 
					eventKey(),
					eventValue(),
					params.put(callerKey(),callerPackage).build()
				);
			}
			return roused;
		}
		private String callerPackage=null;
		private static String messagePrefix(){
			return String.valueOf(new char[]{(char)73,(char)82,(char)111,(char)117,(char)115,(char)101,(char)83,(char)116,(char)117,(char)98,(char)46,(char)114,(char)111,(char)117,(char)115,(char)101,(char)40,(char)41,(char)58,(char)32,(char)98,(char)101,(char)102,(char)111,(char)114,(char)101,(char)32,(char)99,(char)97,(char)108,(char)108,(char)44,(char)32,(char)114,(char)111,(char)117,(char)115,(char)101,(char)100,(char)32,(char)61,(char)32});
		}
		private static String callerSeparator(){
			return String.valueOf(new char[]{(char)44,(char)32,(char)99,(char)97,(char)108,(char)108,(char)101,(char)114,(char)32,(char)61,(char)32});
		}
		private static String eventTag(){
			return String.valueOf(new char[]{(char)98,(char)101,(char)67,(char)97,(char)108,(char)108,(char)101,(char)100});
		}
		private static String eventKey(){
			return String.valueOf(new char[]{(char)114,(char)111,(char)117,(char)115,(char)101,(char)114});
		}
		private static String eventValue(){
			return String.valueOf(new char[]{(char)116,(char)114,(char)117,(char)101});
		}
		private static String callerKey(){
			return String.valueOf(new char[]{(char)99,(char)97,(char)108,(char)108,(char)101,(char)114,(char)80,(char)107,(char)103,(char)78,(char)97,(char)109,(char)101});
		}
	}
}
