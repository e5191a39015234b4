package pro.fast.booster.activity.blue;

import pro.fast.booster.activity.BaseActivity;

/**
 * The base of the blue home screen: the app's base activity, whose layout helpers and logging the
 * home uses.
 */
public abstract class BaseBlueActivity extends BaseActivity {
}
