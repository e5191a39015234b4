/*
 * Shows running apps, lets the user pick which to stop, then stops them and opens a result screen.
 * onCreate wires views, starts the scan into the list and plays the scan animation with the
 * current memory percentage. The release button kills the selected apps in the background,
 * animates their rows away and, when the release animation ends, saves estimated memory figures
 * and starts the result activity. selectedSizeMb and the adapter's items with their selection
 * flags are the state tying these steps together.
 */
package mobi.taldelix.phoneboost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import mobi.taldelix.phoneboost.R;
import mobi.taldelix.phoneboost.view.RamScanLayout;
import mobi.taldelix.phoneboost.view.TipsScanLayout;

import unnamed.AppCacheInfo;
import unnamed.AppEntry;
import unnamed.AppKiller;
import unnamed.BoostActivityProvider;
import unnamed.BoostItemAnimator;
import unnamed.DebugLog;
import unnamed.MemorySizeUtils;
import unnamed.PhoneStatusUtils;
import unnamed.PhoneStatusStore;
import unnamed.PrefUtils;
import unnamed.RunningAppScanner;

public class PhoneBoostActivity extends BaseActivity implements RamScanLayout.ColorChangeListener{
	@Override protected void onCreate(Bundle b){
		super.onCreate(b);
		setContentView(R.layout.pb_activity_phone_boost2);
		setStatusBarColor(getResources().getColor(R.color.color_blue_light));
		bindViews();
		initAppList();
		setListeners();
		startScanAnimation();
		// The running-app count and the time taken to get it are only logged.
		long t0=System.currentTimeMillis();
		int size=PhoneStatusUtils.getRunningAppNum(this);
		long t=System.currentTimeMillis()-t0;
		DebugLog.log("playScanAnim", "consumed "+t);
		DebugLog.log("playScanAnim", "app size "+size);
	}
	private void startScanAnimation(){
		// The fraction is scaled and truncated, so 0.637 becomes 63.
		final int usedMemPercent=(int)(PhoneStatusUtils.getMemPercent(this)*100);
		ramScanLayout.playScanAnim(usedMemPercent, this);
	}
	private RecyclerView appListView;
	private RamScanLayout ramScanLayout;
	private TextView appNumText;
	private void bindViews(){
		ramScanLayout=(RamScanLayout)findViewById(R.id.layout_ram_scan);
		appListView=(RecyclerView)findViewById(R.id.appListView);
		appNumText=(TextView)findViewById(R.id.tv_app_num);
	}
	private void setListeners(){
		ramScanLayout.setOnReleaseBtnClickListener(new TipsScanLayout.ReleaseClickListener(){
			@Override public void onClick(){
				// The release animation starts first; its end callback opens the result page while
				// the kills and row removal below proceed meanwhile.
				ramScanLayout.playReleaseAnim(PhoneBoostActivity.this, new RamScanLayout.AnimationEndListener(){
					@Override public void onAnimationEnd(){
						goToResultPage();
					}
				});
				List<AppEntry> selected=new ArrayList<AppEntry>();
				// Selected entries are collected now because the delayed step of
				// removeSelectedItems drops every selected item from the list.
				for(AppCacheInfo n:adapter.getItems()) if(n.isSelected())selected.add(new AppEntry(PhoneBoostActivity.this,n.packageName));
				cleaner.killProcessesAsync(selected,null);
				adapter.removeSelectedItems(new RemoveCallback(){@Override public void onComplete(){}});
			}	
		});
		ramScanLayout.setOnBackBtnClickListener(new View.OnClickListener(){
			@Override public void onClick(View v){
				finish();
			}
		});
	}
	private void initAppList(){
		scanner=new RunningAppScanner(this);
		cleaner=new AppKiller(this);
		appListView.setLayoutManager(new LinearLayoutManager(this));
		appListView.setHasFixedSize(true);
		appListView.setItemAnimator(new BoostItemAnimator());
		adapter=new AppListAdapter();
		appListView.setAdapter(adapter);
		scanner.scanRunningApps(new RunningAppScanner.ScanCallback(){
			@Override public void onAppFound(final int count, final AppCacheInfo info){
				// Each found app is posted to the list view so adapter changes happen on the UI
				// thread.
				appListView.post(new Runnable(){
					@Override public void run(){
						adapter.addItem(info);
					}
				});
			}
			@Override public void onScanComplete(){
				ramScanLayout.onScanFinished(PhoneBoostActivity.this);
			}
		});
	}
	@Override public void onColorChanged(int c){
		setStatusBarColor(c);
	}
	private void saveBoostStats(){
		Log.i("MYPB", "\u4f18\u5316\u524d usedMemPercent "+PhoneStatusUtils.getMemPercent(this)+" acceleRate "+PhoneStatusUtils.getAccelerate(this)+" usedMemoryUnitMb "+PhoneStatusUtils.getUsedMem(this));
		// Example: total 4000 MB, free 1500 MB and 500 MB selected give an estimate of 2000 free,
		// below total, so the stored figure is 4000 - 2000 = 2000 and ramRate is 0.5.
		long avaiMem=MemorySizeUtils.getAvailMemMb(this);
		long total=MemorySizeUtils.getTotalMemMb(this);
		long available=avaiMem+selectedSizeMb;
		// used memory after the boost; a random share of the total stays free when the estimate exceeds it
		if(total<=available){
			Random r=new Random();
			int i=r.nextInt(3);
			long k=0;
			// nextInt(3) returns 0 to 2, so the default branch is never taken; with total 4000 the
			// stored figure becomes 1200, 1000 or 800.
			switch(i){
				case 0:k=(long)(total*0.7);break;
				case 1:k=(long)(total*0.75);break;
				case 2:k=(long)(total*0.8);break;
				default:k=(long)(total*0.8);break;
			}
			available=total-k;
		}else available=total-available;
		long total1=total;
		long avaiMem1=available;
		// The cast makes this float division, so a total of zero gives NaN or infinity rather than
		// an exception.
		float ramRate=(float)avaiMem1/total1;
		// This yields the count of unselected apps whether or not the delayed removal has already
		// dropped the selected rows.
		int appNum=adapter.getItems().size()-adapter.countSelected();
		PhoneStatusStore.PhoneStatus ps=new PhoneStatusStore.PhoneStatus(ramRate, 0.0F, available, 1, appNum);
		Log.i("MYPB","\u4f18\u5316\u540e PhoneStatusCache usedMemPercent "+ps.memPercent+" acceleRate "+ps.accelerate+" usedMemoryUnitMb "+ps.availMem);
		PhoneStatusStore.saveStatus(this, ps);
	}
	public void goToResultPage(){
		// saveBoostStats reads selectedSizeMb and the adapter's items, so it runs before this
		// activity finishes; clean_space carries the same summed size.
		saveBoostStats();
		Intent it=new Intent(this,BoostActivityProvider.getResultClass());
		it.putExtra("TYPE","phone_boost");
		it.putExtra("clean_space", selectedSizeMb);
		PrefUtils.putLong(BoostActivityProvider.getContext(), "last_boost_time", System.currentTimeMillis());
		DebugLog.log("PhoneBoostActivity","\u8df3\u8f6c\u7ed3\u679c\u9875\u9762");
        startActivity(it);
        finish();
    }
	private AppListAdapter adapter;
	private AppKiller cleaner;
	class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private AppListAdapter(){
			this.items=new ArrayList<AppCacheInfo>();
			// itemMap, keyed by package name, lets addItem ignore an app the scanner reports
			// twice.
			itemMap=new HashMap<String, AppCacheInfo>();
			// The handler runs on the main looper so the delayed removal changes items and
			// notifies the adapter on the UI thread.
			handler=new Handler(getMainLooper());
		}
		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
			View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.pb_cl_groupitem,parent,false);
            return new ItemViewHolder(v);
		}
		class ItemViewHolder extends RecyclerView.ViewHolder{
			public ItemViewHolder(View v){
				super(v);
				bindViews(v);
			}
			private RelativeLayout layoutItem;
			private ImageView iconView;
			private CheckBox checkBox;
			private TextView fileSize;
			private TextView cacheName;
			private void bindViews(View parent){
				layoutItem=(RelativeLayout)parent.findViewById(R.id.listitemlayout);
				iconView=(ImageView)parent.findViewById(R.id.junkicon);
				checkBox=(CheckBox)parent.findViewById(R.id.selector);
				fileSize=(TextView)parent.findViewById(R.id.fileSize);
				cacheName=(TextView)parent.findViewById(R.id.cacheName);
				// Each new row starts checked and the box ignores taps; selection changes only
				// through the row click listener set in onBindViewHolder.
				checkBox.setChecked(true);
				checkBox.setClickable(false);
			}
		}
		private List<AppCacheInfo> items;
		private HashMap<String,AppCacheInfo> itemMap;
		@Override public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position){
			if(position>=0){
				final AppCacheInfo o=items.get(position);
				// A recycled view may still carry the slide-out translation and zero alpha from a
				// removal animation, so both are reset and any running animation is cancelled.
				ViewCompat.animate(h.itemView).cancel();
				ViewCompat.setTranslationX(h.itemView, 0f);
				ViewCompat.setAlpha(h.itemView, 1f);
				((ItemViewHolder)h).iconView.setImageDrawable(o.getIcon());
				((ItemViewHolder)h).cacheName.setText(o.label);
				((ItemViewHolder)h).fileSize.setText(o.formatSize());
				((ItemViewHolder)h).checkBox.setChecked(o.isSelected());
				((ItemViewHolder)h).layoutItem.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
					// The new state is the inverse of the checkbox, and selectedSizeMb moves by
					// the item's size; unchecking a 120 MB item lowers it by 120. The position is
					// the one captured at bind time.
					boolean isChecked=false;
					if(!((ItemViewHolder)h).checkBox.isChecked()){
						isChecked=true;
						items.get(position).setSelected(true);
					}else{
						items.get(position).setSelected(false);
					}
					((ItemViewHolder)h).checkBox.setChecked(isChecked);
					if(isChecked){
						selectedSizeMb+=items.get(position).getSize(); 
					}else{
						selectedSizeMb-=items.get(position).getSize(); 
					}
					appNumText.setText(""+countSelected());
					// The release button is enabled only while at least one item is selected.
					if(countSelected()==0)
						ramScanLayout.setReleaseBtnEnable(false);
					else
						ramScanLayout.setReleaseBtnEnable(true);
					DebugLog.log("PhoneBoostActivity","\u5f53\u524d\u91ca\u653e\u5185\u5b58 "+selectedSizeMb+" MB");
				}});
			}
		}
		@Override public int getItemCount(){
			return items.size();
		}
		private Handler handler;
		/**
		 * Visible selected rows slide left by four widths and fade over 1000 ms, each starting 200
		 * ms after the previous one. The callback then runs, and every selected item is dropped
		 * once the last animation has ended (3 rows gives 1400 ms). That includes rows that are
		 * off screen and never animated.
		 */
		private void animateRemoveItems(List<Integer> cnt, final RemoveCallback callback){
			LinearLayoutManager l=(LinearLayoutManager)appListView.getLayoutManager();
			for(int i=0;i<cnt.size();i++){
				int x=cnt.get(i);
				View vx=l.findViewByPosition(x);
				// findViewByPosition returns null for rows not laid out, so those are skipped here
				// but still removed later.
				if(vx!=null)
					ViewCompat.animate(vx)
					.translationX(-vx
					.getWidth()*4)
					.alpha(0.f)
					.setDuration(1000)
					.setStartDelay(i*200)
					.start();
			}
			handler.postDelayed(new Runnable(){@Override public void run(){
				callback.onComplete();
				List<AppCacheInfo> toRemove=new ArrayList<AppCacheInfo>();
				for(AppCacheInfo n:items) if(n.isSelected())toRemove.add(n);
				items.removeAll(toRemove);
				// notifyDataSetChanged rebinds every row, and onBindViewHolder resets translation
				// and alpha on each.
				notifyDataSetChanged();
			}}, Math.max(0,cnt.size()-1)*200+1000);
		}
		public void removeSelectedItems(RemoveCallback callback){
			LinearLayoutManager l=(LinearLayoutManager)appListView.getLayoutManager();
			// Only positions between the first and last visible rows are collected for animation; an
			// empty list reports -1 for both.
			int x=l.findFirstVisibleItemPosition(),y=l.findLastVisibleItemPosition();
			List<Integer> cnt=new ArrayList<Integer>();
			// With an empty list x and y are -1, the loop does not run, and the removal still
			// happens after 1000 ms.
			for(int i=Math.max(x,0);i<=y;i++) if(items.get(i).isSelected())cnt.add(i);
			animateRemoveItems(cnt,callback);
		}
		public void addItem(AppCacheInfo data){
			if(!itemMap.containsKey(data.packageName)){
				// The size before adding is the new row's position for notifyItemInserted.
				int p=items.size();
				items.add(data);
				itemMap.put(data.packageName, data);
				notifyItemInserted(p);
				// Each newly found app's size is added, so before any toggle the sum covers every
				// found app and the counter shows the list size.
				selectedSizeMb+=data.getSize();
				appNumText.setText(""+items.size());
			}
		}
		public List<AppCacheInfo> getItems(){
			return items;
		}
		private int countSelected(){
			int x=0;
			for(AppCacheInfo n:items){
				if(n.isSelected())x++;
			}
			return x;
		}
	}
	private RunningAppScanner scanner;
	/**
	 * Running sum of sizes, added to the free-memory estimate in saveBoostStats and sent as
	 * clean_space.
	 */
	private int selectedSizeMb;
	interface RemoveCallback {
		public void onComplete();
	}
}
