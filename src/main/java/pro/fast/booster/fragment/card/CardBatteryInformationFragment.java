/*
 * Shows a titled list of battery information from BatteryInformationAdapter in a RecyclerView.
 * createView makes the title invisible, and onViewCreated immediately shows it and all items
 * without animation. showTitle(true) instead fades the title in and then animates the items.
 */
package pro.fast.booster.fragment.card;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.fast.booster.R;

import pro.fast.booster.view.WrapContentLinearLayoutManager;

import unnamed.BaseCardFragment;
import unnamed.BatteryInformationAdapter;

public class CardBatteryInformationFragment extends BaseCardFragment {

    RecyclerView infoRecyclerView;
    BatteryInformationAdapter infoAdapter;
    RelativeLayout titleLayout;
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_battery_info, container, false);
        infoRecyclerView = view.findViewById(R.id.fragment_battery_info_recyclerview);
        infoRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        infoAdapter = new BatteryInformationAdapter(getContext());
        infoRecyclerView.setAdapter(infoAdapter);
        titleLayout = view.findViewById(R.id.fragment_battery_info_title);
        titleLayout.setVisibility(View.INVISIBLE);
        infoRecyclerView.invalidate();
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTitle(false);
    }

    /**
     * Requires createView to have run, since it uses titleLayout and infoAdapter. With animation,
     * the title fades from alpha 0 to 1 over 1000 ms, and the items start animating 500 ms in,
     * halfway through the fade.
     */
    public void showTitle(boolean withAnimation) {
        titleLayout.setVisibility(View.VISIBLE);
        if (withAnimation) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(titleLayout, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(1000);
            alphaAnimator.start();
            // new Handler() binds to the calling thread's Looper, so showTitle must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    infoAdapter.animateItemsIn();
                }
            }, 500);
        }else {
            infoAdapter.showAllItems();
            titleLayout.setAlpha(1.0f);
        }
    }
}
