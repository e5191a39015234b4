/*
 * Declares a screen that registers no receivers and adds no views.
 */
package org.norralor.notiaggregatelib.activity;

public class NoticesSdkResultActivity extends BaseActivity {

    @Override
    void registerReceiver() {
        
    }

    @Override
    void initViews() {

    }
}
