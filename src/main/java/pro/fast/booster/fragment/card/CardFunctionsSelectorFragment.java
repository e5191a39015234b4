package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseCardFragment;
import unnamed.LaunchHelper;

/**
 * The result page's "more functions" card: junk clean, phone boost and CPU cooler, each started
 * with the ResultMoreFuncCard source.
 */
public class CardFunctionsSelectorFragment extends BaseCardFragment implements View.OnClickListener {

    private static final int SOURCE = 8;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.card_functions_selector, container, false);
        root.findViewById(R.id.func_junk_clean).setOnClickListener(this);
        root.findViewById(R.id.func_phone_boost).setOnClickListener(this);
        root.findViewById(R.id.func_cpu_cooler).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.func_junk_clean) {
            LaunchHelper.launchJunkClean(getActivity(), SOURCE);
        } else if (id == R.id.func_phone_boost) {
            LaunchHelper.launchPhoneBoost(getActivity(), SOURCE);
        } else if (id == R.id.func_cpu_cooler) {
            LaunchHelper.launchBraviNix(getActivity(), SOURCE);
        }
    }
}
