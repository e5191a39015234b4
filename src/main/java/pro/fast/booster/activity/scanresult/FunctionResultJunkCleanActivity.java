package pro.fast.booster.activity.scanresult;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import mobi.fast.booster.R;

import unnamed.SizeFormatter;

/**
 * Result of a junk clean: the freed size ("CleanSpace", bytes) and a title line. CleanActivity
 * sends the size; LaunchHelper, within five minutes of a clean, sends 0 and the title.
 */
public class FunctionResultJunkCleanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_result_junk_clean);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // CleanActivity puts a long, LaunchHelper an int.
        Object space = getIntent().getExtras() != null ? getIntent().getExtras().get("CleanSpace") : null;
        long cleanSpace = space instanceof Number ? ((Number) space).longValue() : 0;
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = cleanSpace > 0 ? SizeFormatter.format(cleanSpace) + " " + getString(R.string.safe_head_clean)
                    : getString(R.string.safe_state_no_junks);
        }
        ((TextView) findViewById(R.id.tv_result_value)).setText(SizeFormatter.formatValue(cleanSpace));
        ((TextView) findViewById(R.id.tv_result_unit)).setText(SizeFormatter.formatUnit(cleanSpace));
        ((TextView) findViewById(R.id.tv_result_title)).setText(title);
    }
}
