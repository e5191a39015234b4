package nativesdk.ad.adsdkcore.fragments;

import android.support.v4.app.Fragment;

/**
 * This class represents the apps page.
 */
public class AppFragment extends BaseAppWallFragment {

	/**
	 * Same value as the apps tab's page position in AvAdFragment.
	 */
	public AppFragment(Fragment fragment) {
		super(fragment);
		this.self = this;
		this.tabIndex = 2;
	}
}
