package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.defender.DefenderSdk;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.BaseInfoFragment;
import unnamed.PrefsUtil;

public class CardBlackCleanFragment extends BaseInfoFragment implements View.OnClickListener {

    private TextView openText;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_swith_clean, container, false);
        button = root.findViewById(R.id.btn_ok);

        openText = root.findViewById(R.id.open_text_btn);
        button.setOnClickListener(this);

        // The header is hidden when CleanerSdk.isEnabled() is true, and shown when only DefenderSdk.isEnabled() is
        // true. With neither, the "isshowclean" flag (default true) alternates it: shown with the
        // flag cleared, then hidden with the flag set on the next creation.
        if (CleanerSdk.isEnabled()) {
            setHeaderVisibility(View.GONE);
        } else {
            if (DefenderSdk.isEnabled()) {
                setHeaderVisibility(View.VISIBLE);
            } else {
                if(PrefsUtil.getBoolean(MyApp.getAppContext(),"isshowclean",true)){
                    setHeaderVisibility(View.VISIBLE);
                    PrefsUtil.putBoolean(MyApp.getAppContext(),"isshowclean",false);
                }else {
                    setHeaderVisibility(View.GONE);
                    PrefsUtil.putBoolean(MyApp.getAppContext(),"isshowclean",true);
                }
            }
        }
        return root;
    }
    private LinearLayout button;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The button stays clickable, so each tap repeats this call and sets the label
                // again.
                CleanerSdk.setEnabled(true);

                openText.setText(R.string.card_result_switch_clean_btn_opened);
                break;
        }
    }
}
