/*
 * Card that offers to turn on the standby feature backed by DefenderSdk. createView inflates the
 * switch layout, wires its button to this fragment and picks header visibility from the two SDK
 * states and the shared "isshowclean" preference. A tap enables DefenderSdk and relabels the
 * button.
 */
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

public class CardBlackStandbyFragment extends BaseInfoFragment implements View.OnClickListener {

    private LinearLayout button;
    private TextView openText;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_swith_standby, container, false);
        button = root.findViewById(R.id.btn_ok);
        openText = root.findViewById(R.id.open_text_btn);
        button.setOnClickListener(this);

        // The header is hidden once DefenderSdk is on, and shown when only CleanerSdk is on. With
        // neither, it follows "isshowclean", which this card only reads: it shows whenever the
        // flag is true (the default), while CardBlackCleanFragment flips the flag each time it is
        // created.
        if (DefenderSdk.isEnabled()) {
            setHeaderVisibility(View.GONE);
        } else {
            if (CleanerSdk.isEnabled()) {
                setHeaderVisibility(View.VISIBLE);
            } else {
                if(PrefsUtil.getBoolean(MyApp.getAppContext(),"isshowclean",true)){
                    setHeaderVisibility(View.VISIBLE);
                }else {
                    setHeaderVisibility(View.GONE);
                }
            }
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                DefenderSdk.setEnabledState(true);
                openText.setText(R.string.card_result_switch_standby_btn_opened);
                break;
        }
    }
}
