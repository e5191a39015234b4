package org.norralor.notiaggregatelib.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import org.norralor.notiaggregatelib.R;

/**
 * The aggregator's screens with a top bar and a body: a subclass fills topContainer and
 * middleContainer in initViews and registers its receivers in registerReceiver.
 */
public abstract class BaseActivity extends SupoBaseActivity {
    ViewGroup topContainer;
    ViewGroup middleContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notiaggregatelib_base_activity);
        topContainer = (ViewGroup) findViewById(R.id.notiaggregatelib_top_container);
        middleContainer = (ViewGroup) findViewById(R.id.notiaggregatelib_middle_container);
        initViews();
        registerReceiver();
    }

    abstract void registerReceiver();

    abstract void initViews();
}
