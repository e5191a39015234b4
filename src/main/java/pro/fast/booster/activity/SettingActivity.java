/*
 * Shows the settings screen as four RecyclerViews (notifications, whitelist, desktop shortcuts,
 * general), each filled by its own SettingAdapter that SettingAdapterFactory builds from an index
 * 0 to 3. Each adapter fills its fixed item list once, in its constructor. The adapter's type
 * picks both the row layout and the holder class. Every row click goes through the adapter's
 * single OnItemActionListener as the item's action id. The activity's listener for that section
 * then flips a checkbox and the matching stored setting or SDK state, or starts another activity.
 * Checkboxes are not clickable themselves, so the row click is the only path that changes them.
 */
package pro.fast.booster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.cover.CoverSdk;
import com.google.android.gms.defender.DefenderSdk;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.SettingActivity.SettingAdapterFactory.SettingAdapter;
import pro.fast.booster.view.WrapContentLinearLayoutManager;

import unnamed.EventTracker2;
import unnamed.NotiAccessUtil;
import unnamed.PrefUtils2;
import unnamed.PushNotificationManager;

/**
 * Screen that wires the four setting lists to their click handlers; layout, title and back icon
 * come from the resource overrides below.
 */
public class SettingActivity extends SupoBaseActivity {

    /**
     * One RecyclerView per section, filled by bindViews and used only after that call.
     */
    private RecyclerView notiRecycler;
    private RecyclerView whiteListRecycler;
    private RecyclerView deskEngineRecycler;
    private RecyclerView generalRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackButton();
        // bindViews must run before setupLists, which dereferences all four fields.
        bindViews();
        setupLists();
    }

    private void setupLists() {
        // Each list needs its own layout manager instance, since RecyclerView will not accept one
        // that is already attached to another RecyclerView.
        notiRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        whiteListRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        deskEngineRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        generalRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Indices 0 to 3 map to TYPE_NOTI, TYPE_WHITE_LIST, TYPE_DESK_ENGINE and TYPE_GENERAL, so
        // each list must get the index that matches its layout and the listener set on it below.
        SettingAdapter notiAdapter = SettingAdapterFactory.createAdapter(this, 0);
        SettingAdapter whiteListAdapter = SettingAdapterFactory.createAdapter(this, 1);
        SettingAdapter desktopEngineAdapter = SettingAdapterFactory.createAdapter(this, 2);
        SettingAdapter generalAdapter = SettingAdapterFactory.createAdapter(this, 3);
        notiRecycler.setAdapter(notiAdapter);
        whiteListRecycler.setAdapter(whiteListAdapter);
        deskEngineRecycler.setAdapter(desktopEngineAdapter);
        generalRecycler.setAdapter(generalAdapter);
        // The cast to NoticeHolder holds because a type 0 adapter only creates NoticeHolder rows.
        notiAdapter.setListener(new SettingAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(SettingAdapter.ItemHolder holder, int itemIndex, int action) {
                switch (action) {
                    // The box shows the current state, so its value is read first and the opposite
                    // is written to PushNotificationManager and then to the box; a checked box
                    // turns push off and unchecked. The item's checked field keeps the value read
                    // when the adapter was built.
                    case SettingAdapter.NoticeItem.ACTION_NOTICE:
                        CheckBox noticeBox = ((SettingAdapter.NoticeHolder) holder).checkBox;
                        boolean noticeChecked = noticeBox.isChecked();
                        if (noticeChecked) {
                            PushNotificationManager.getInstance().setPushEnabled(SettingActivity.this, false);
                            noticeBox.setChecked(false);
                        } else {
                            PushNotificationManager.getInstance().setPushEnabled(SettingActivity.this, true);
                            noticeBox.setChecked(true);
                        }
                        break;
                    // Same flip as the notice row, but for the resident setting; this row is only
                    // in the list built by TYPE_NOTI.
                    case SettingAdapter.NoticeItem.ACTION_RESIDENT:
                        CheckBox residentBox = ((SettingAdapter.NoticeHolder) holder).checkBox;
                        boolean residentChecked = residentBox.isChecked();
                        if (residentChecked) {
                            PushNotificationManager.getInstance().setResidentEnabled(SettingActivity.this, false);
                            residentBox.setChecked(false);
                        } else {
                            PushNotificationManager.getInstance().setResidentEnabled(SettingActivity.this, true);
                            residentBox.setChecked(true);
                        }
                        break;
                }
            }
        });
        // ACTION_NOTI rows exist only when notification access was granted at the time the adapter
        // was built, so this case opens the access settings only from that row.
        whiteListAdapter.setListener(new SettingAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(SettingAdapter.ItemHolder holder, int itemIndex, int action) {
                switch (action) {
                    case SettingAdapter.WhiteListItem.ACTION_SAVE:
                        EventTracker2.trackEvent("SettingWhiteListClick", "", null);
                        Intent intent = new Intent();
                        intent.setClass(SettingActivity.this, WhiteListSaveActivity.class);
                        startActivity(intent);
                        break;
                    case SettingAdapter.WhiteListItem.ACTION_NOTI:
                        NotiAccessUtil.openAccessSettings(SettingActivity.this);
                        break;
                }
            }
        });
        // Each desktop-engine row maps its action id to the shortcut type string that
        // CreateWidgetActivity receives.
        desktopEngineAdapter.setListener(new SettingAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(SettingAdapter.ItemHolder holder, int itemIndex, int action) {
                switch (action) {
                    case SettingAdapter.DeskEngineItem.ACTION_BOOST:
                        openCreateWidget("PHONEBOOST");
                        break;
                    case SettingAdapter.DeskEngineItem.ACTION_CPU_COOL:
                        openCreateWidget("CPUCOOLER");
                        break;
                    case SettingAdapter.DeskEngineItem.ACTION_JUNK_CLEAN:
                        openCreateWidget("JUNKCLEAN");
                        break;
                    case SettingAdapter.DeskEngineItem.ACTION_POWER_SAVE:
                        openCreateWidget("POWERSAVE");
                        break;
                }
            }
        });

        // All holders here are GeneralHolder, since a type 3 adapter builds no other kind.
        generalAdapter.setListener(new SettingAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(SettingAdapter.ItemHolder holder, int itemIndex, int action) {
                switch (action) {
                    case SettingAdapter.GeneralItem.ACTION_TEMPERATURE_TOGGLE:
                        // The new value is the box's opposite: an unchecked box becomes checked
                        // and true is saved. bindItemView reads the same key back with a default
                        // of false.
                        CheckBox unitBox = ((SettingAdapter.GeneralHolder) holder).unitCheckBox;
                        boolean isTemperatureFah = !unitBox.isChecked();
                        unitBox.setChecked(isTemperatureFah);
                        PrefUtils2.saveBoolean(MyApp.getAppContext(), "temperature_is_fahrenheit", isTemperatureFah);
                        break;
                    case SettingAdapter.GeneralItem.ACTION_LANGUAGE:
                        EventTracker2.trackEvent("SettingLanguageClick", "", null);
                        Intent languageIntent = new Intent(SettingActivity.this, LanguageSettingActivity.class);
                        startActivity(languageIntent);
                        break;
                    case SettingAdapter.GeneralItem.ACTION_DEVICE_INFO:
                        EventTracker2.trackEvent("SettingDeviceInfoClick", "", null);
                        Intent deviceInfoIntent = new Intent(SettingActivity.this, DeviceInfoActivity.class);
                        startActivity(deviceInfoIntent);
                        break;
                    case SettingAdapter.GeneralItem.ACTION_USER_AGREEMENT:
                        EventTracker2.trackEvent("SettingUserAgreementClick", "", null);
                        Intent userAgreementIntent = new Intent();
                        userAgreementIntent.setClass(SettingActivity.this, TermsAndPrivacyActivity.class);
                        startActivity(userAgreementIntent);
                        break;
                    case SettingAdapter.GeneralItem.ACTION_DEFENDER:
                        // bindItemView sets this box again from DefenderSdk.isEnabled() on every bind, so
                        // the box and the SDK have to be given the same value here.
                        CheckBox defenderBox = ((SettingAdapter.GeneralHolder) holder).switchCheckBox;
                        boolean defenderChecked = defenderBox.isChecked();
                        defenderBox.setChecked(!defenderChecked);
                        DefenderSdk.setEnabledState(!defenderChecked);
                        break;
                    // Same flip-then-apply order as the defender case; bindItemView reads this box
                    // back from ChargerSdk.isChargerEnabled() on each bind.
                    case SettingAdapter.GeneralItem.ACTION_CHARGE_PROTECT:
                        CheckBox chargerBox = ((SettingAdapter.GeneralHolder) holder).switchCheckBox;
                        boolean chargerChecked = chargerBox.isChecked();
                        chargerBox.setChecked(!chargerChecked);
                        ChargerSdk.setChargerEnabled(!chargerChecked);
                        break;
                    // CleanerSdk's state is what the row shows after a rebind, so it gets the same
                    // value as the box.
                    case SettingAdapter.GeneralItem.ACTION_AUTO_CALL_CLEAN:
                        CheckBox cleanerBox = ((SettingAdapter.GeneralHolder) holder).switchCheckBox;
                        boolean cleanerChecked = cleanerBox.isChecked();
                        cleanerBox.setChecked(!cleanerChecked);
                        CleanerSdk.setEnabled(!cleanerChecked);
                        break;
                    // CoverSdk's state is what the row shows after a rebind, so it gets the same
                    // value as the box.
                    case SettingAdapter.GeneralItem.ACTION_DESKTOP_LAUNCH_CLEAN:
                        CheckBox coverBox = ((SettingAdapter.GeneralHolder) holder).switchCheckBox;
                        boolean coverChecked = coverBox.isChecked();
                        coverBox.setChecked(!coverChecked);
                        CoverSdk.setEnabled(!coverChecked);
                        break;
                }
            }
        });
    }

    @Override
    public boolean isToolbarTinted() {
        return true;
    }

    /**
     * Starts CreateWidgetActivity with the chosen type under the "ShortcutType" extra.
     */
    private void openCreateWidget(String type) {
        Intent intent = new Intent(this, CreateWidgetActivity.class);
        intent.putExtra("ShortcutType", type);
        startActivity(intent);
    }

    /**
     * Looks up the four lists in the layout named by getLayoutRes; returns null fields if an id is
     * missing from it.
     */
    private void bindViews() {
        notiRecycler = (RecyclerView) findViewById(R.id.rv_noti);
        whiteListRecycler = (RecyclerView) findViewById(R.id.rv_white_list_setting);
        deskEngineRecycler = (RecyclerView) findViewById(R.id.rv_desktop_engine);
        generalRecycler = (RecyclerView) findViewById(R.id.rv_general);
    }

    /**
     * The toolbar's navigation icon closes this screen.
     */
    private void setupBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.navigation_setting;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }

    /**
     * Maps the activity's indices 0 to 3 to the adapter's private type constants.
     */
    static class SettingAdapterFactory {
		/**
		 * Any index outside 0 to 3 falls through the switch and returns null.
		 */
		public static SettingAdapter createAdapter(Context context, int type) {
			SettingAdapter adapter = null;
			switch (type) {
				case 0:
					adapter = new SettingAdapter(context, SettingAdapter.TYPE_NOTI);
					break;
				case 1:
					adapter = new SettingAdapter(context, SettingAdapter.TYPE_WHITE_LIST);
					break;
				case 2:
					adapter = new SettingAdapter(context, SettingAdapter.TYPE_DESK_ENGINE);
					break;
				case 3:
					adapter = new SettingAdapter(context, SettingAdapter.TYPE_GENERAL);
					break;
			}
			return adapter;
		}

        /**
         * One adapter class serves all four sections; the section is the constructor's type, not a
         * RecyclerView view type.
         */
        public static class SettingAdapter extends RecyclerView.Adapter {

			/**
			 * These values equal the factory indices and the literal cases 0 to 3 in
			 * createHolderForType.
			 */
			private static final int TYPE_NOTI = 0;
            private static final int TYPE_WHITE_LIST = 1;
            private static final int TYPE_DESK_ENGINE = 2;
            private static final int TYPE_GENERAL = 3;
            /**
             * Used for string lookups while building items and for colors in the touch highlight.
             */
            private Context context;
            /**
             * Fixed at construction; it selects the items, the holder class and the binding
             * branch.
             */
            private int type;
            /**
             * The action passed is the item's id within its own section, so the same number means
             * different things per adapter, e.g. 1 is ACTION_RESIDENT, ACTION_NOTI,
             * ACTION_JUNK_CLEAN or ACTION_LANGUAGE.
             */
            public interface OnItemActionListener {
                void onItemAction(SettingAdapter.ItemHolder holder, int itemIndex, int action);
            }

            /**
             * Null until setListener is called; clicks before then are dropped by the null checks
             * in the click handlers.
             */
            private OnItemActionListener listener;
            /**
             * Filled only by generateBeans; list order is display order.
             */
            private List<Item> items = new ArrayList<>();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((SettingAdapter.ItemHolder) holder, position);
            }

            /**
             * type and context must be set before generateBeans, which switches on type and
             * resolves titles through context.
             */
            public SettingAdapter(Context context, int viewType) {
                this.type = viewType;
                this.context = context;
                generateBeans(type);
            }

            public void setListener(OnItemActionListener listener) {
                this.listener = listener;
            }

            /**
             * Inflates the row layout for this adapter's section; a type outside 0 to 3 yields
             * null.
             */
            private ItemHolder createHolderForType(ViewGroup parent) {
                ItemHolder holder = null;
                switch (type) {
                    case 0:
                        View notiView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_noti, parent, false);
                        holder = new NoticeHolder(notiView);
                        break;
                    case 1:
                        View whiteListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_white_list, parent, false);
                        holder = new WhiteListHolder(whiteListView);
                        break;
                    case 2:
                        View desktopView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_desk_engine, parent, false);
                        holder = new DeskEngineHolder(desktopView);
                        break;
                    case 3:
                        View generalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_general, parent, false);
                        holder = new GeneralHolder(generalView);
                        break;
                }
                return holder;
            }

            /**
             * Builds the rows once; for example the general list shows the temperature unit first
             * and the user agreement last.
             */
            private void generateBeans(int type) {
                switch (type) {
                    case TYPE_NOTI:
                        items.add(new NoticeItem(NoticeItem.ACTION_NOTICE, context.getString(R.string.setting_title_notice)));
                        items.add(new NoticeItem(NoticeItem.ACTION_RESIDENT, context.getString(R.string.setting_title_status_bar)));
                        break;
                    case TYPE_WHITE_LIST:
                        items.add(new WhiteListItem(WhiteListItem.ACTION_SAVE, context.getString(R.string.setting_title_sub_save_whitelist)));
                        // Access is checked only here, so granting it later adds no row until a
                        // new adapter is built.
                        if (NotiAccessUtil.isAccessGranted(context)) {
                            items.add(new WhiteListItem(WhiteListItem.ACTION_NOTI, context.getString(R.string.setting_title_sub_noti_whitelist)));
                        }
                        break;
                    case TYPE_DESK_ENGINE:
                        // Added in the order boost, junk clean, power save, CPU cool, so the ids
                        // 0, 1, 2, 4 do not match positions 0 to 3.
                        items.add(new DeskEngineItem(DeskEngineItem.ACTION_BOOST, context.getString(R.string.setting_title_sub_phone_boost)));
                        items.add(new DeskEngineItem(DeskEngineItem.ACTION_JUNK_CLEAN, context.getString(R.string.setting_title_sub_junk_clean)));
                        items.add(new DeskEngineItem(DeskEngineItem.ACTION_POWER_SAVE, context.getString(R.string.setting_title_sub_one_tap_opt)));
                        items.add(new DeskEngineItem(DeskEngineItem.ACTION_CPU_COOL, context.getString(R.string.setting_title_sub_cpu_cool)));
                        break;
                    case TYPE_GENERAL:
                        items.add(new GeneralItem(GeneralItem.ACTION_TEMPERATURE_TOGGLE, context.getString(R.string.setting_title_sub_tem_unit)));
                        items.add(new GeneralItem(GeneralItem.ACTION_CHARGE_PROTECT, context.getString(R.string.setting_fast_charge_title)));
                        items.add(new GeneralItem(GeneralItem.ACTION_AUTO_CALL_CLEAN, context.getString(R.string.setting_auto_clean_title)));
                        items.add(new GeneralItem(GeneralItem.ACTION_DEFENDER, context.getString(R.string.defendersdk_defender)));
                        items.add(new GeneralItem(GeneralItem.ACTION_DESKTOP_LAUNCH_CLEAN, context.getString(R.string.launch_boosting)));
                        items.add(new GeneralItem(GeneralItem.ACTION_LANGUAGE, context.getString(R.string.setting_title_sub_language)));
                        items.add(new GeneralItem(GeneralItem.ACTION_DEVICE_INFO, context.getString(R.string.setting_title_sub_device_info)));
                        items.add(new GeneralItem(GeneralItem.ACTION_USER_AGREEMENT, context.getString(R.string.setting_title_sub_user_agreement)));
                        break;
                }
            }

            /**
             * Sets text, checkbox and divider state from the item, then sets new click and touch
             * listeners each bind, replacing those from the holder's previous item.
             */
            private void bindItemView(ItemHolder holder, int position) {
                final Item item = items.get(position);
                final ItemHolder h = holder;
                // Final copies let the anonymous listeners use the holder and position; p is the
                // position at bind time and is passed on as itemIndex.
                final int p = position;
                switch (type) {
                    case TYPE_NOTI:
                        ((NoticeHolder) holder).title.setText(((NoticeItem) item).text);
                        ((NoticeHolder) holder).checkBox.setChecked(((NoticeItem) item).checked);
                        ((NoticeHolder) holder).baseline.setVisibility(((NoticeItem) item).visible ? View.VISIBLE : View.GONE);
                        ((NoticeHolder) holder).content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no listener set, a tap only runs the touch highlight.
                                if (listener != null) {
                                    listener.onItemAction(h, p, ((NoticeItem) item).itemId);
                                }
                            }
                        });


                        ((NoticeHolder) holder).content.setOnTouchListener(new View.OnTouchListener() {
                            // Highlights the row while pressed: ACTION_DOWN and ACTION_MOVE use
                            // the line color, and any other action, such as UP or CANCEL, restores
                            // white.
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
								int touchActionId = event.getAction();
								int setBackgroundColor;
								switch(touchActionId){
									case MotionEvent.ACTION_DOWN:
									case MotionEvent.ACTION_MOVE:
										setBackgroundColor = context.getResources().getColor(R.color.clean_result_card_line);
										break;
									default:
										setBackgroundColor = context.getResources().getColor(R.color.white);
										break;
								}
								((NoticeHolder) holder).content.setBackgroundColor(setBackgroundColor);
                                // Returning false leaves the event unconsumed, so the click
                                // listener still receives the tap.
                                return false;
                            }
                        });
                        break;
                    // Whitelist rows have no checkbox; only title, divider and listeners are
                    // bound.
                    case TYPE_WHITE_LIST:
                        ((WhiteListHolder) holder).title.setText(((WhiteListItem) item).text);
                        ((WhiteListHolder) holder).baseline.setVisibility(((WhiteListItem) item).visible ? View.VISIBLE : View.GONE);
                        ((WhiteListHolder) holder).content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemAction(h, p, ((WhiteListItem) item).itemId);
                                }
                            }
                        });

                        ((WhiteListHolder) holder).content.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
								int touchActionId = event.getAction();
								int setBackgroundColor;
								switch(touchActionId){
									case MotionEvent.ACTION_DOWN:
									case MotionEvent.ACTION_MOVE:
										setBackgroundColor = context.getResources().getColor(R.color.clean_result_card_line);
										break;
									default:
										setBackgroundColor = context.getResources().getColor(R.color.white);
										break;
								}
								((WhiteListHolder) holder).content.setBackgroundColor(setBackgroundColor);
                                return false;
                            }
                        });
                        break;
                    // Desk engine rows bind the same way as whitelist rows.
                    case TYPE_DESK_ENGINE:
                        ((DeskEngineHolder) holder).title.setText(((DeskEngineItem) item).text);
                        ((DeskEngineHolder) holder).baseline.setVisibility(((DeskEngineItem) item).visible ? View.VISIBLE : View.GONE);
                        ((DeskEngineHolder) holder).content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemAction(h, p, ((DeskEngineItem) item).itemId);
                                }
                            }
                        });

                        ((DeskEngineHolder) holder).content.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
								int touchActionId = event.getAction();
								int setBackgroundColor;
								switch(touchActionId){
									case MotionEvent.ACTION_DOWN:
									case MotionEvent.ACTION_MOVE:
										setBackgroundColor = context.getResources().getColor(R.color.clean_result_card_line);
										break;
									default:
										setBackgroundColor = context.getResources().getColor(R.color.white);
										break;
								}
								((DeskEngineHolder) holder).content.setBackgroundColor(setBackgroundColor);
                                return false;
                            }
                        });
                        break;
                    // General rows show at most one of the two checkboxes, chosen by the item's
                    // flags.
                    case TYPE_GENERAL:
                        ((GeneralHolder) holder).title.setText(((GeneralItem) item).text);
						((GeneralHolder) holder).unitCheckBox.setVisibility(((GeneralItem) item).showUnitToggle ? View.VISIBLE : View.GONE);
						((GeneralHolder) holder).switchCheckBox.setVisibility(((GeneralItem) item).hasSwitch ? View.VISIBLE : View.GONE);
						// The literal cases 4 to 7 are ACTION_CHARGE_PROTECT,
						// ACTION_AUTO_CALL_CLEAN, ACTION_DEFENDER and ACTION_DESKTOP_LAUNCH_CLEAN.
						// Each bind reads the box from its SDK, so the SDK, not the item, holds
						// the state.
						if (((GeneralItem) item).hasSwitch) {
							switch (((GeneralItem) item).actionId) {
								case 4:
									boolean isChargeProtect = ChargerSdk.isChargerEnabled();
									((GeneralHolder) holder).switchCheckBox.setChecked(isChargeProtect);
									break;
								case 5:
									boolean isAutoClean = CleanerSdk.isEnabled();
									((GeneralHolder) holder).switchCheckBox.setChecked(isAutoClean);
									break;
								case 6:
									boolean isDefender = DefenderSdk.isEnabled();
									((GeneralHolder) holder).switchCheckBox.setChecked(isDefender);
									break;
								case 7:
									boolean isDeskTopLaunchClean = CoverSdk.isEnabled();
									((GeneralHolder) holder).switchCheckBox.setChecked(isDeskTopLaunchClean);
									break;
							}
						}
                        ((GeneralHolder) holder).desc.setVisibility(((GeneralItem) item).hasExplain ? View.VISIBLE : View.GONE);
						// The explanation text is the same resource string for all four switch
						// rows, wrapped in parentheses.
						if (((GeneralItem) item).hasExplain) {
							String s = "(" + context.getString(R.string.setting_item_explain) + ")";
							((GeneralHolder) holder).desc.setText(s);
						}
						// Only the temperature row reads the stored unit; with no stored value the
						// box starts unchecked.
						if (((GeneralItem) item).showUnitToggle) {
							boolean isFah = PrefUtils2.loadBoolean(MyApp.getAppContext(), "temperature_is_fahrenheit",
									false);
							((GeneralHolder) holder).unitCheckBox.setChecked(isFah);
						}
						((GeneralHolder) holder).baseline.setVisibility(((GeneralItem) item).visible ? View.VISIBLE : View.GONE);
						((GeneralHolder) holder).content.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onItemAction(h, p, ((GeneralItem) item).actionId);
								}
							}
						});

						((GeneralHolder) holder).content.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								int touchActionId = event.getAction();
								int setBackgroundColor;
								switch(touchActionId){
									case MotionEvent.ACTION_DOWN:
									case MotionEvent.ACTION_MOVE:
										setBackgroundColor = context.getResources().getColor(R.color.clean_result_card_line);
										break;
									default:
										setBackgroundColor = context.getResources().getColor(R.color.white);
										break;
								}
								((GeneralHolder) holder).content.setBackgroundColor(setBackgroundColor);
								return false;
							}
						});
                        break;
                }
            }

            /**
             * Public entry that onCreateViewHolder goes through; viewType is passed on but
             * ignored.
             */
            public ItemHolder createHolder(ViewGroup parent, int viewType) {
                return createHolderForType(parent);
            }

            /**
             * Public entry that onBindViewHolder goes through; holder must be of this adapter's
             * section class.
             */
            public void bindHolder(ItemHolder holder, int position) {
                bindItemView(holder, position);
            }


            @Override
            public int getItemCount() {
                return items.size();
            }

            /**
             * Base row model. visible only controls the row's baseline divider, not whether the
             * row is shown.
             */
            public static class Item {

                public String text;
                public boolean visible = true;

                public Item(String text) {
                    this.text = text;
                }
            }

			/**
			 * Notification row; checked is read from PushNotificationManager once, when the item
			 * is built.
			 */
			public static class NoticeItem extends Item {

				public static final int ACTION_NOTICE = 0;
				public static final int ACTION_RESIDENT = 1;
                /**
                 * Each item takes the manager's instance when it is created; it is used only in
                 * this constructor.
                 */
                private PushNotificationManager settings = PushNotificationManager.getInstance();
                public boolean checked = false;
                public int itemId;

                public NoticeItem(int id, String name) {
                    super(name);
                    this.itemId = id;

                    switch (itemId) {
                        case ACTION_NOTICE:
                            checked = settings.isPushEnabled();
                            break;
                        case ACTION_RESIDENT:
                            // The resident row is added last in its list, so its divider is
                            // hidden.
                            visible = false;
                            checked = settings.isResidentEnabled();
                            break;
                    }
                }
            }

            /**
             * Whitelist row; only the notification-access row hides its divider.
             */
            public static class WhiteListItem extends Item {

                public static final int ACTION_SAVE = 0;
                public static final int ACTION_NOTI = 1;
                public int itemId;

                public WhiteListItem(int id, String name) {
                    super(name);
                    this.itemId = id;

                    switch (itemId) {
                        case ACTION_NOTI:
                            // This row is added last in its list, but only when notification
                            // access is granted.
                            visible = false;
                            break;
                    }
                }
            }

            /**
             * Desktop shortcut row; ids are matched by the activity's switch, not by list
             * position.
             */
            public static class DeskEngineItem extends Item {

                public static final int ACTION_BOOST = 0;
                public static final int ACTION_JUNK_CLEAN = 1;
                public static final int ACTION_POWER_SAVE = 2;
                /**
                 * There is no id 3 here; the CPU cool row uses 4.
                 */
                public static final int ACTION_CPU_COOL = 4;
                public int itemId;

                public DeskEngineItem(int id, String name) {
                    super(name);
                    this.itemId = id;

                    switch (itemId) {
                        case ACTION_CPU_COOL:
                            // CPU cool is added last in its list, so its divider is hidden.
                            visible = false;
                            break;
                    }
                }
            }

            /**
             * General row; the id decides which extra widgets the row binds: unit checkbox, switch
             * checkbox or explanation text.
             */
            public static class GeneralItem extends Item {

                public static final int ACTION_TEMPERATURE_TOGGLE = 0;
                public static final int ACTION_LANGUAGE = 1;
                public static final int ACTION_DEVICE_INFO = 2;
                public static final int ACTION_USER_AGREEMENT = 3;
				public static final int ACTION_CHARGE_PROTECT = 4;
				public static final int ACTION_AUTO_CALL_CLEAN = 5;
				public static final int ACTION_DEFENDER = 6;
				public static final int ACTION_DESKTOP_LAUNCH_CLEAN = 7;
                /**
                 * Named actionId here, while the other item classes use itemId; click handlers
                 * pass this value as the action.
                 */
                public int actionId;
                public boolean showUnitToggle = false;
                public boolean hasSwitch = false;
				public boolean hasExplain = false;

                public GeneralItem(int id, String name) {
                    super(name);
                    this.actionId = id;

                    // ACTION_LANGUAGE and ACTION_DEVICE_INFO set no flag and show as plain rows
                    // that only open another screen.
                    switch (actionId) {
                        case ACTION_TEMPERATURE_TOGGLE:
                            showUnitToggle = true;
                            break;
                        case ACTION_USER_AGREEMENT:
                            // The user agreement row is added last in its list, so its divider is
                            // hidden.
                            visible = false;
                            break;
						case ACTION_CHARGE_PROTECT:
						case ACTION_AUTO_CALL_CLEAN:
						case ACTION_DEFENDER:
						case ACTION_DESKTOP_LAUNCH_CLEAN:
							// All four SDK switch rows also show the explanation text.
							hasSwitch = true;
							hasExplain = true;
                            break;
                    }
                }
            }

            /**
             * Common type the listener receives; inner, non-static classes, so they are created
             * only inside an adapter instance.
             */
            public class ItemHolder extends RecyclerView.ViewHolder {

                public ItemHolder(View itemView) {
                    super(itemView);
                }
            }

            public class DeskEngineHolder extends ItemHolder {

                public TextView title;
                public ImageView baseline;
                public ViewGroup content;

                public DeskEngineHolder(View itemView) {
                    super(itemView);
                    title = (TextView) itemView.findViewById(R.id.tv_title);
                    baseline = (ImageView) itemView.findViewById(R.id.baseline);
                    content = (ViewGroup) itemView.findViewById(R.id.layout_content);
                }
            }

            /**
             * Holds both checkboxes; the unit box uses the checkbox_notice id and the SDK switch
             * uses checkbox_2.
             */
            public class GeneralHolder extends ItemHolder {

                public TextView title;
                public CheckBox unitCheckBox;
                public CheckBox switchCheckBox;
                public ImageView baseline;
                public ViewGroup content;
				public TextView desc;

                public GeneralHolder(View itemView) {
                    super(itemView);
                    unitCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_notice);
                    switchCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_2);
                    title = (TextView) itemView.findViewById(R.id.tv_title);
                    baseline = (ImageView) itemView.findViewById(R.id.baseline);
                    desc = (TextView) itemView.findViewById(R.id.tv_desc);
                    content = (ViewGroup) itemView.findViewById(R.id.layout_content);
                    // With both boxes not clickable, a tap does not toggle them directly; the
                    // row's click listener makes the change.
                    unitCheckBox.setClickable(false);
                    switchCheckBox.setClickable(false);
                }
            }

            public class WhiteListHolder extends ItemHolder {

                public TextView title;
                public ImageView baseline;
                public ViewGroup content;

                public WhiteListHolder(View itemView) {
                    super(itemView);
                    title = (TextView) itemView.findViewById(R.id.tv_title);
                    baseline = (ImageView) itemView.findViewById(R.id.baseline);
                    content = (ViewGroup) itemView.findViewById(R.id.layout_content);
                }
            }

            public class NoticeHolder extends ItemHolder {

                public TextView title;
                public CheckBox checkBox;
                public ImageView baseline;
                public ViewGroup content;

                public NoticeHolder(View itemView) {
                    super(itemView);
                    title = (TextView) itemView.findViewById(R.id.tv_title);
                    checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_notice);
                    baseline = (ImageView) itemView.findViewById(R.id.baseline);
                    content = (ViewGroup) itemView.findViewById(R.id.layout_content);
                    // As in GeneralHolder, only the row listener changes this box.
                    checkBox.setClickable(false);
                }
				
            }
        }
    }
}
