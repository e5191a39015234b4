// Stand-in for the fan-menu library's manager (com.jeden.fanmenu, not served; the app's code names
// it in this package): a floating handle over other apps; a tap opens the menu with its banner strip
// (handed to the host to fill with an ad), a button that turns the menu off and one that closes it.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeden.fanmenu.view.FanMenuBannerView;

public class FanMenuManager {

    public interface AdLayoutListener {
        void onAdLayoutRequested(ViewGroup viewGroup);
    }

    public interface SwitchListener {
        boolean isSwitchOn();

        void onSwitchChanged(boolean on);
    }

    private static Context appContext;
    private static AdLayoutListener adLayoutListener;
    private static SwitchListener switchListener;
    private static View handle;
    private static View menu;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != appContext) {
            appContext = app;
            handle = null;
            menu = null;
        }
    }

    public static void setAdLayoutListener(Context context, AdLayoutListener listener) {
        init(context);
        adLayoutListener = listener;
    }

    public static void setSwitchListener(SwitchListener listener) {
        switchListener = listener;
    }

    public static void show(Context context) {
        init(context);
        if (handle != null) {
            return;
        }
        TextView view = label("Fan");
        view.setBackgroundColor(Color.parseColor("#FF9800"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
        handle = view;
        add(view, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        FanMenuLog.d("show");
    }

    public static void hide(Context context) {
        closeMenu();
        remove(handle);
        handle = null;
        FanMenuLog.d("hide");
    }

    static void openMenu() {
        if (menu != null) {
            return;
        }
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#EE263238"));
        FanMenuBannerView banner = new FanMenuBannerView(appContext);
        layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView off = label("Turn off");
        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(appContext);
                if (switchListener != null) {
                    switchListener.onSwitchChanged(false);
                }
            }
        });
        layout.addView(off);
        TextView close = label("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        layout.addView(close);
        menu = layout;
        add(layout, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        FanMenuLog.d("open menu");
        if (adLayoutListener != null) {
            adLayoutListener.onAdLayoutRequested(banner);
        }
    }

    static void closeMenu() {
        remove(menu);
        menu = null;
    }

    private static TextView label(String text) {
        TextView view = new TextView(appContext);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private static void add(View view, int width, int gravity) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        try {
            windowManager(view).addView(view, params);
        } catch (Exception e) {
            FanMenuLog.d("no overlay: " + e);
        }
    }

    private static void remove(View view) {
        if (view != null && view.getParent() != null) {
            windowManager(view).removeView(view);
        }
    }

    private static WindowManager windowManager(View view) {
        return (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
