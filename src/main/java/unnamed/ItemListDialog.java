/*
 * Dialog whose onCreate runs initView after the base setup. initView obtains a LayoutInflater for
 * the dialog's context and branches on whether the ChargeRecord list holds exactly one item.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.ArrayList;

public class ItemListDialog extends Dialog {
    private ArrayList<ChargeRecord> items = new ArrayList<>();
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext());

        if (items.size() == 1) {//如果只有一个

        }
    }

    protected ItemListDialog(Context context) {
        super(context);
    }
}
