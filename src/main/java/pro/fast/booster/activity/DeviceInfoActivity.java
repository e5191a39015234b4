/*
 * Lists device facts as label/value rows in a RecyclerView. onCreate builds the rows once through
 * loadDeviceInfo, from Build fields and HardwareInfo, and DeviceInfoAdapter displays them. The
 * back arrow finishes the activity.
 */
package pro.fast.booster.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

import unnamed.DeviceInfoAdapter;
import unnamed.HardwareInfo;

/**
 * Device facts: model, system, CPU, GPU and cameras as key/value rows (HardwareInfo), under the
 * battery status card of the layout; a back arrow finishes it.
 */
public class DeviceInfoActivity extends SupoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackButton();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_device_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DeviceInfoAdapter(this, loadDeviceInfo()));
    }

    /**
     * Rows appear in the order they are added here. cpu[0] fills the cores row and cpu[1] the
     * hardware row. When cpu[1] is null, Build.HARDWARE is shown instead; otherwise its
     * surrounding whitespace is trimmed.
     */
    private List<DeviceInfoAdapter.KeyValuePair> loadDeviceInfo() {
        List<DeviceInfoAdapter.KeyValuePair> rows = new ArrayList<>();
        String[] cpu = HardwareInfo.getCpuInfo();
        String yes = getString(R.string.device_info_yes), no = getString(R.string.device_info_no);
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_model), Build.MANUFACTURER + " " + Build.MODEL));
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_android), Build.VERSION.RELEASE));
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_cpu_cores), cpu[0]));
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_cpu_hardware), cpu[1] == null ? Build.HARDWARE : cpu[1].trim()));
        // The values are joined as text with no unit conversion, so a min of 300 and a max of 2000
        // show as "300 - 2000 MHz".
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_cpu_freq), HardwareInfo.getCpuMinFreq() + " - " + HardwareInfo.getCpuMaxFreq() + " MHz"));
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_gpu_freq), HardwareInfo.getGpuMaxFreq() + " MHz"));
        // The camera rows show the localized yes/no strings fetched once above.
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_back_camera), HardwareInfo.hasBackCamera() ? yes : no));
        rows.add(new DeviceInfoAdapter.KeyValuePair(getString(R.string.device_info_front_camera), HardwareInfo.hasFrontCamera() ? yes : no));
        return rows;
    }

    @Override
    public boolean isToolbarTinted() {
        return true;
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_title_sub_device_info;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_device_info;
    }

    private void initBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
