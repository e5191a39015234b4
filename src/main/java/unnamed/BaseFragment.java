/*
 * Base fragment that logs its create and destroy callbacks and launches activities with plain
 * Intents. It also derives a single visibility callback from two sources. Resume and pause report
 * a change only while the user-visible hint is set. setUserVisibleHint reports one only while the
 * fragment is resumed. The second argument of onVisibilityChanged tells subclasses which source
 * fired.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{

    private static String TAG = "BaseFragment";

    /**
     * Stored by setPageName but not read anywhere in this class.
     */
    private String pageName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog2.logInfo(TAG, getClass().getSimpleName() + " onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog2.logInfo(TAG, getClass().getSimpleName() + " onDestroy()");
    }

    protected void startPage(Class clazz){
        Intent i = new Intent(getActivity(), clazz);
        startActivity(i);
    }

    protected void startPageWithExtras(Class clazz, Bundle extras){
        Intent i = new Intent(getActivity(), clazz);
        // Extras are copied into the Intent before launch, so the activity receives whatever the
        // bundle holds at this point.
        i.putExtras(extras);
        startActivity(i);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void logMessage(String info){
        DebugLog2.logDebug(getClass().getSimpleName(), info);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()){
            onVisibilityChanged(true,false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()){
            onVisibilityChanged(false,false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, a hint change is not reported here. onResume reports it instead if the
        // hint is true by then.
        if(isResumed()){
            onVisibilityChanged(isVisibleToUser,true);
        }
    }

    protected void onVisibilityChanged(boolean isVisibleToUser,boolean fromSetUserVisibleHint){
        DebugLog2.logInfo(TAG, "onVisibilityChangedToUser " + getClass().getSimpleName() + " " + isVisibleToUser);
    }
}
