package pro.fast.booster.activity.scanresult;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import mobi.fast.booster.R;

import unnamed.PrefsUtil;
import unnamed.TemperatureUtils;

/**
 * The CPU cooler's result: the message BraviNixActivity hands on ("CPUDropedTempRature"), or,
 * when opened again within five minutes of a cooling, the drop that cooling saved.
 */
public class FunctionResultBraviNixActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.result_toolbar);
        toolbar.setTitle(R.string.bravinix_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String message = getIntent().getStringExtra("CPUDropedTempRature");
        if (message == null) {
            int dropped = PrefsUtil.getInt(this, "CPU_DROPED_Tem", 0);
            message = dropped > 0 ? getString(R.string.safe_head_cpu_dropped) + " " + dropped + TemperatureUtils.getTemperatureUnit(this) : getString(R.string.safe_head_cpu_temp);
        }
        ((TextView) findViewById(R.id.tv_result_title)).setText(message);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
