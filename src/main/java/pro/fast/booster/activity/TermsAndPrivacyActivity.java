/*
 * Shows the privacy page in a WebView. Its address is the configured server host plus a fixed
 * path. Returning false from shouldOverrideUrlLoading keeps clicked links loading inside the same
 * WebView.
 */
package pro.fast.booster.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import mobi.fast.booster.R;

import unnamed.AppConfigManager;

public class TermsAndPrivacyActivity extends BaseActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_termsandprivacy);

		String countryCode = Locale.getDefault().getCountry();
		String lang = Locale.getDefault().getLanguage();

		WebView webView = (WebView) findViewById(R.id.wvUserAgreement);
		assert webView != null;
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		webView.setHorizontalScrollBarEnabled(false);
		String serverUrl = AppConfigManager.getConfig(this).getServerConfig().getConfigHost();
		// Example: with host X the page loaded is X/statics/phonemanager/privacy/privacy_en.html,
		// whatever the device locale.
		String agreementUrl = serverUrl + "/statics/phonemanager/privacy/privacy_" + "en" + ".html";
		webView.loadUrl(agreementUrl);
	}
}
