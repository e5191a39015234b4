package pro.fast.booster.activity.blue;

import android.os.Bundle;

import mobi.fast.booster.R;

import pro.fast.booster.activity.BaseActivity;

/**
 * The base of the blue home screen: the app's base activity, whose layout helpers and logging the
 * home uses, with the status bar tinted in the home's blue.
 */
public abstract class BaseBlueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity reads the colour in its onCreate.
        setStatusBarColorRes(R.color.main_blue_bg);
        super.onCreate(savedInstanceState);
    }
}
