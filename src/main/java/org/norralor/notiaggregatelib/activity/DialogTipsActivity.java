package org.norralor.notiaggregatelib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

/**
 * A see-through tip over the system's notification access screen: which switch to turn on.
 * A tap closes it.
 */
public class DialogTipsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notiaggregatelib_dialog_tips);
        TextView tip = (TextView) findViewById(R.id.notiaggregatelib_tips_text);
        tip.setText(getString(R.string.notiaggregatelib_guide_tip, getApplicationInfo().loadLabel(getPackageManager())));
        findViewById(R.id.notiaggregatelib_tips_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
