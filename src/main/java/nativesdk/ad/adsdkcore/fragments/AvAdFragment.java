/*
 * Builds a tabbed market screen in code on the activity of a host support Fragment. onCreate
 * adjusts window flags. It then calls initViews, which makes a vertical root layout the activity's
 * content and fills it with a title bar, a row of three tab buttons and a thin indicator. A
 * ViewPager is appended last. Tab clicks and swipes both end at the pager's current item: swipe
 * offsets move the indicator, and each page selection reports a 1-based page number to
 * AnalyticsMgr and resumes that page. onResume and onBackPressed read viewPager and pagerAdapter,
 * so they need onCreate to have run with a non-null host activity first.
 */
package nativesdk.ad.adsdkcore.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import nativesdk.ad.adsdk.analytics.AnalyticsMgr;
import nativesdk.ad.adsdk.common.utils.Utils;
import nativesdk.ad.adsdk.modules.activityad.BaseAppFragment;
import nativesdk.ad.adsdk.modules.activityad.DexFragmentInterface;
import nativesdk.ad.adsdk.utils.PreferenceUtils;
import nativesdk.ad.adsdk.utils.ResourceUtils;
import nativesdk.ad.adsdkcore.widget.IndicatorView;
import nativesdk.ad.adsdkcore.widget.ViewIdGenerator;

/**
 * This class is the core class for this market which controls the behavior for
 * this market. Switching between featured, practical and apps pages is done in
 * this class and also setting up the environment of this market is done in
 * this class, for example adding the title bar, tabs and the page indicator.
 */
public class AvAdFragment implements OnClickListener,
		DexFragmentInterface {
	/**
	 * onClick compares a clicked view against these three buttons to choose pages 0, 1 and 2.
	 */
	private Button featuredTab;
	private Button practicalTab;
	private Button appsTab;
	/**
	 * Assigned only in onCreate, and only when the host activity is non-null.
	 */
	private ViewPager viewPager;
	private TabsPagerAdapter pagerAdapter;
	/**
	 * Moved by onPageScrolled, so it follows the finger during a swipe.
	 */
	private IndicatorView indicatorView;
	private LinearLayout tabLayout;
	/**
	 * Becomes the whole content view of the host activity. Its children are added in this order:
	 * title bar, tab container, indicator, pager.
	 */
	private LinearLayout rootLayout;

	private Fragment fragment;

	/**
	 * Asked again on each call, so it reflects whether the host fragment is currently attached to
	 * an activity.
	 */
	private Activity getHostActivity() {
		return this.fragment.getActivity();
	}

	/**
	 * Only stores the host fragment; no views exist until onCreate runs.
	 */
	public AvAdFragment(Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On Lollipop and later, a window must draw the system bar backgrounds and must not be
		// translucent, or the setStatusBarColor and setNavigationBarColor calls in initViews have
		// no visible effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getHostActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getHostActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getHostActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		if (getHostActivity() != null) {
			initViews(getHostActivity());
			pagerAdapter = new TabsPagerAdapter(this.fragment.getActivity()
					.getSupportFragmentManager());
			viewPager = new ViewPager(getHostActivity());
			// FragmentPagerAdapter needs its container to have an id for its fragment bookkeeping,
			// so the code-built pager gets a generated one.
			viewPager.setId(ViewIdGenerator.generate());
			// A limit of 3 is more than the two other pages, so all three pages stay alive once
			// created.
			viewPager.setOffscreenPageLimit(3);
			// Added after initViews, so the pager sits below the indicator in the vertical root.
			this.rootLayout.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
					indicatorView.updateScroll(position, positionOffset,
							positionOffsetPixels);
				}

				@Override
				public void onPageSelected(int position) {
					setCurrentPage(position);
					// The analytics page number is one more than the pager index, so the first tab
					// is reported as 1.
					AnalyticsMgr.getInstance().setCurPage(
							viewPager.getCurrentItem() + 1);
					// getItem returns the page cached in the adapter's array, creating it first if
					// needed, and its onResume is called directly on each selection.
					pagerAdapter.getItem(position).onResume();
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
	}

	/**
	 * Creates pages lazily by reflection and caches them per position, so repeated getItem calls
	 * return one instance. The class order must match the tab indices used in onClick.
	 */
	public class TabsPagerAdapter extends FragmentPagerAdapter {
		Class<?>[] fragmentClasses = {
				nativesdk.ad.adsdk.modules.activityad.FeatureFragment.class,
				nativesdk.ad.adsdk.modules.activityad.PracticalFragment.class,
				nativesdk.ad.adsdk.modules.activityad.AppFragment.class,};
		Fragment[] fragments = new Fragment[fragmentClasses.length];

		public TabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// If newInstance throws, the trace is printed and null is returned, and the slot stays
			// null, so the next call tries again.
			if (fragments[position] == null) {
				try {
					fragments[position] = (Fragment) fragmentClasses[position]
							.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragmentClasses.length;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns null because initViews installs the layout directly as the activity's content
		// view.
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

	}

	@TargetApi(9)
	@Override
	public void onResume() {
		// Reports the visible page again each time the host resumes, using the same 1-based
		// numbering as onPageSelected.
		AnalyticsMgr.getInstance().setCurPage(
				this.viewPager.getCurrentItem() + 1);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {

	}

	/** Initializing the whole setup */
	private void initViews(Context context) {
		// A null context builds nothing, and every view field stays null.
		if (context != null) {
			this.rootLayout = new LinearLayout(context);
			this.rootLayout.setBackgroundColor(Color.WHITE);
			this.rootLayout.setOrientation(LinearLayout.VERTICAL);
			fragment.getActivity().setContentView(this.rootLayout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// fitsSystemWindows pads the root, so the title bar starts below the colored
				// status bar.
				this.rootLayout.setFitsSystemWindows(true);
				this.rootLayout.setClipToPadding(true);
				int statusColor = PreferenceUtils.getMarketStyle(
						getHostActivity(), "wall_status_color");
				int navColor = PreferenceUtils.getMarketStyle(
						getHostActivity(), "wall_navigation_color");
				// A stored value of 0 means no color, and the system default bar color is kept.
				if (statusColor != 0) {
					getHostActivity().getWindow().setStatusBarColor(statusColor);
				}

				if (navColor != 0) {
					getHostActivity().getWindow().setNavigationBarColor(
							navColor);
				}
			}

			LinearLayout titleBarLayout = new LinearLayout(context);
			LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, PreferenceUtils.getMarketStyle(getHostActivity(),
							"title_bar_height"));
			titleBarLayout.setBackgroundColor(PreferenceUtils.getMarketStyle(
					getHostActivity(), "title_background_color"));
			this.rootLayout.addView(titleBarLayout, titleLayoutParams);

			SharedPreferences sharedPreferences = context
					.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE);
			// The title comes from the "sdk_preference" file and falls back to "Market" when the
			// "market" key is absent.
			String title = sharedPreferences.getString("market", "Market");
			// The title is a Button, so the text and its back icon together act as the back
			// control.
			Button titleTextView = new Button(context);
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textViewParams.leftMargin = Utils.dp2px(context, 0.0F);
			titleTextView.setLayoutParams(textViewParams);
			titleTextView.setGravity(Gravity.CENTER);
			titleTextView.setBackgroundColor(Color.TRANSPARENT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				titleTextView.setAllCaps(false);
			titleTextView.setText(title);
			int barHeight = PreferenceUtils.getMarketStyle(getHostActivity(),
					"title_bar_height");
			// WRAP_CONTENT gives no pixel height, so a fixed 18sp is used. Otherwise
			// the text is a third of the bar height: a 150px bar at scaled density 3 is 50sp,
			// giving 16.7sp.
			float textSize = barHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? 18.0F : Utils.px2sp(
					getHostActivity(), barHeight) / 3.0F;
			titleTextView.setTextSize(textSize);
			titleTextView.setTextColor(PreferenceUtils.getMarketStyle(
					getHostActivity(), "title_text_color"));
			int backDrawableId = PreferenceUtils.getMarketStyle(
					getHostActivity(), "back_button_drawable");
			// The "back_button_drawable" style value is used directly as a drawable resource id.
			Drawable backDrawable = getHostActivity().getResources()
					.getDrawable(backDrawableId);
			// Scale the back icon to the button's text height in pixels
			int backWidth = (int) ((titleTextView.getTextSize() / backDrawable
					.getIntrinsicHeight()) * backDrawable.getIntrinsicWidth());
			// setCompoundDrawables draws with these bounds, unlike the intrinsic-bounds variant.
			// For example, a 48px text size with a 96x64 icon gives a width of (48/64)*96 = 72, so
			// the bounds are 72x48.
			backDrawable
					.setBounds(0, 0, backWidth, (int) titleTextView.getTextSize());
			titleTextView.setCompoundDrawables(backDrawable, null, null, null);
			titleTextView.setCompoundDrawablePadding(Utils.dp2px(context, 20.0F));
			titleTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the title closes the whole host activity, not just the current page.
					fragment.getActivity().finish();
				}
			});
			titleBarLayout.addView(titleTextView);

			LinearLayout tabContainer = new LinearLayout(context);
			// The tab row's height comes from "table_bar_height". The inner tabLayout fills it.
			this.rootLayout.addView(tabContainer, ViewGroup.LayoutParams.MATCH_PARENT, PreferenceUtils
					.getMarketStyle(getHostActivity(), "table_bar_height"));
			tabContainer.setOrientation(LinearLayout.VERTICAL);
			tabContainer.setBackgroundColor(PreferenceUtils.getMarketStyle(
					getHostActivity(), "table_background_color"));
			this.tabLayout = new LinearLayout(context);
			this.tabLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tabParams.setMargins(0, 0, 0, 0);
			tabParams.gravity = Gravity.CENTER;
			this.tabLayout.setLayoutParams(tabParams);

			this.featuredTab = new Button(getHostActivity());
			this.styleTab(context, this.featuredTab);
			// The label is looked up as a string resource by name, so the host app can override
			// the text.
			this.featuredTab.setText(ResourceUtils.getStringId(context,
					"avazu_tab_featured"));
			this.featuredTab.setMaxLines(1);

			this.practicalTab = new Button(context);
			this.styleTab(context, this.practicalTab);
			this.practicalTab.setText(ResourceUtils.getStringId(context,
					"avazu_tab_practical"));
			this.practicalTab.setMaxLines(1);

			this.appsTab = new Button(context);
			this.styleTab(context, this.appsTab);
			this.appsTab.setText(ResourceUtils.getStringId(context,
					"avazu_tab_apps"));
			this.appsTab.setMaxLines(1);

			this.featuredTab.setTextColor(PreferenceUtils.getMarketStyle(
					getHostActivity(), "table_text_color"));
			this.practicalTab.setTextColor(PreferenceUtils.getMarketStyle(
					getHostActivity(), "table_text_color"));
			this.appsTab.setTextColor(PreferenceUtils.getMarketStyle(
					getHostActivity(), "table_text_color"));
			this.tabLayout.addView(this.featuredTab);
			this.tabLayout.addView(this.practicalTab);
			this.tabLayout.addView(this.appsTab);
			tabContainer.addView(this.tabLayout);
			// The 2dp indicator strip shares the tab bar's background color, so it looks like the
			// tab bar's lower edge.
			this.indicatorView = new IndicatorView(context);
			this.indicatorView.setBackgroundColor(PreferenceUtils
					.getMarketStyle(getHostActivity(), "table_background_color"));
			this.rootLayout.addView(this.indicatorView, ViewGroup.LayoutParams.MATCH_PARENT,
					Utils.dp2px(context, 2.0F));
		}
	}

	private void styleTab(Context context, Button btn) {
		// A width of 0 with weight 1 on each of the three buttons splits the tab row into equal
		// thirds.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1.0f;
		btn.setLayoutParams(params);
		// This white is later overridden by table_text_color in initViews.
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(14.0F);
		btn.setPadding(0, Utils.dp2px(context, 0.0F), 0,
				Utils.dp2px(context, 0.0F));
		btn.setBackgroundColor(Color.TRANSPARENT);
		// All three tabs share this object as their listener, and onClick tells them apart by
		// reference.
		btn.setOnClickListener(this);
	}

	/** Switching between tabs */
	@TargetApi(9)
	private void setCurrentPage(int pageNo) {
		// When the item changes, ViewPager calls onPageSelected, so a tab click also updates
		// analytics and resumes the page, as a swipe does.
		viewPager.setCurrentItem(pageNo);
	}

	@Override
	public void onClick(View v) {
		// Views other than the three tabs fall through every branch and are ignored.
		if (v.equals(this.featuredTab))
			setCurrentPage(0);
		else if (v.equals(this.practicalTab))
			setCurrentPage(1);
		else if (v.equals(this.appsTab))
			setCurrentPage(2);
	}

	@Override
	public void onDestroyView() {
	}

	@TargetApi(9)
	@Override
	public boolean onBackPressed() {
		// Passes the back press to the page currently shown, which must be a BaseAppFragment. Its
		// return value tells the caller whether the page consumed the press.
		BaseAppFragment fragment = (BaseAppFragment) this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
		return fragment.onBackPressed();
	}
}
