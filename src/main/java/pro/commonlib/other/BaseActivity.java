/*
 * Records which lifecycle callback ran last in state, set right after each super call and using
 * the STATE_ constants, with -1 before onCreate; adjustLayout forces a view to lay out left to
 * right.
 */
package pro.commonlib.other;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseActivity extends AppCompatActivity {

    public static int STATE_NONE = -1;
    public static int STATE_CREATE = 0;
    public static int STATE_DESTROY = 1;
    public static int STATE_RESUME = 2;
    public static int STATE_PAUSE = 3;
    public static int STATE_START = 4;
    public static int STATE_STOP = 5;
    /**
     * Starts at STATE_NONE and then holds the stage of the latest callback, e.g. STATE_PAUSE after
     * onPause until onStop or onResume.
     */
    private int state = STATE_NONE;

    @Override
    protected void onResume() {
        super.onResume();
        state = STATE_RESUME;
    }

    @Override
    protected void onPause() {
        super.onPause();
        state = STATE_PAUSE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        state = STATE_DESTROY;
    }

    @Override
    protected void onStart() {
        super.onStart();
        state = STATE_START;
    }

    @Override
    protected void onStop() {
        super.onStop();
        state = STATE_STOP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = STATE_CREATE;
    }

    public void adjustLayout(View view) {
        // setLayoutDirection exists only from API 17, so older versions leave the view's direction
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

}
