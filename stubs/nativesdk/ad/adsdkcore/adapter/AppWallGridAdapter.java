// Stand-in for the app-wall SDK core's AppWallGridAdapter (ad service): one cell per app; a tap
// opens the app's store page.
package nativesdk.ad.adsdkcore.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nativesdk.ad.adsdk.common.utils.Utils;
import nativesdk.ad.adsdk.database.AdInfo;
import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public class AppWallGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<AdInfo> items;
    /** 0 recommend grid, 1 popular grid, 2 list rows. */
    private final int style;

    public AppWallGridAdapter(Context context, BaseAppWallFragment fragment, List<AdInfo> items, int style) {
        this.context = context;
        this.items = items;
        this.style = style;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final AdInfo info = getItem(position);
        int pad = Utils.dp2px(context, style == 2 ? 16 : 8);
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(style == 2 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        cell.setText(info.title);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.pkgname));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return cell;
    }
}
