package pro.fast.booster.activity.scanresult;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import mobi.fast.booster.R;

import unnamed.PhoneStatusUtils;

/**
 * The phone boost's result: the memory the release freed ("clean_space", MB; absent when the boost
 * ran less than two minutes ago) and the share of RAM in use that PhoneStatusStore keeps.
 */
public class FunctionResultPhoneBoostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.result_toolbar);
        toolbar.setTitle(R.string.pb_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int freed = getIntent().getIntExtra("clean_space", 0);
        ((TextView) findViewById(R.id.tv_result_title)).setText(freed > 0 ? getString(R.string.pb_result_freed, freed) : getString(R.string.pb_result_done));
        int usedPercent = Math.round(PhoneStatusUtils.getMemPercent(this) * 100);
        ((TextView) findViewById(R.id.tv_result_desc)).setText(getString(R.string.pb_result_ram, usedPercent));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
