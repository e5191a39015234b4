/*
 * Weather card fragment. After the view is created it binds its widgets, then fills them from the
 * first entry of the stored weather list, and later replaces them when an EventBus
 * WeatherUpdateEvent arrives on the main thread while the fragment is started. The header starts
 * hidden and only bindWeather shows it, so a card with no weather data stays without a header.
 * applyColors switches the card to a light palette and reloads so the condition icon uses the
 * tinted variant. Each show is counted under one of two event names, depending on whether the host
 * is the power optimization screen.
 */
package pro.fast.booster.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.fast.booster.activity.PowerOptimizationActivity;

import unnamed.BaseCardFragment;
import unnamed.EventTracker2;
import unnamed.Events;
import unnamed.AndroidUtil2;
import unnamed.WeatherModels.WeatherInfo;
import unnamed.TemperatureUtils;
import unnamed.WeatherUtils;

public class CardWeatherFragment extends BaseCardFragment implements View.OnClickListener {
    private TextView locationText;
    private ImageView conditionIcon;
    private TextView conditionText;
    private TextView tempText;
    private TextView feelLikeText;
    private TextView highLowText;
    private TextView humidityText;
    private TextView windText;
    private TextView visibilityText;
    private View rootView;
    private ImageView highLowIcon;
    private ImageView humidityIcon;
    private ImageView windIcon;
    private ImageView visibilityIcon;
    private TextView dividerLine;
    private LinearLayout contentLayout;
    /**
     * Set by applyColors and never cleared; it is passed to getWeatherIcon so later binds keep the
     * tinted icon.
     */
    private boolean isTinted;
    /**
     * Last list given to loadWeather or showWeather; only index 0 is displayed.
     */
    private List<WeatherInfo> weatherList;
    private WeatherInfo currentWeather;
    private TextView dataButton;

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so updates posted while the fragment is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_weather, container, false);
        // Stays hidden until bindWeather runs with at least one entry.
        setHeaderVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadWeather, because bindWeather writes straight into these
        // fields.
        bindViews(view);
        loadWeather();
    }

    private void bindViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_weather_fragment);
        conditionIcon = (ImageView) view.findViewById(R.id.iv_icon_weather_condition);
        conditionText = (TextView) view.findViewById(R.id.tv_weather_condition);
        tempText = (TextView) view.findViewById(R.id.tv_weather_temp);
        feelLikeText = (TextView) view.findViewById(R.id.tv_temp_feel_like);
        highLowText = (TextView) view.findViewById(R.id.tv_tem_high_low);
        humidityText = (TextView) view.findViewById(R.id.tv_weather_hum);
        windText = (TextView) view.findViewById(R.id.tv_weather_wind);
        visibilityText = (TextView) view.findViewById(R.id.tv_weather_visibility);
        locationText = (TextView) view.findViewById(R.id.tv_weather_location);
        highLowIcon = (ImageView) view.findViewById(R.id.iv_tem_high_low);
        humidityIcon = (ImageView) view.findViewById(R.id.iv_weather_hum);
        windIcon = (ImageView) view.findViewById(R.id.iv_weather_wind);
        visibilityIcon = (ImageView) view.findViewById(R.id.iv_weather_visibility);
        dividerLine = (TextView) view.findViewById(R.id.tv_line);
        dataButton = (TextView) view.findViewById(R.id.tv_weather_data);
        dataButton.setOnClickListener(this);
    }

    public void applyColors() {
        // getResources needs an attached fragment, so nothing changes before attach.
        if(isAdded()){
            locationText.setTextColor(getResources().getColor(R.color.clean_result_card_title));
            dataButton.setTextColor(getResources().getColor(R.color.clean_result_card_title));
            contentLayout.setBackgroundResource(R.color.white);
            conditionText.setTextColor(getResources().getColor(R.color.clean_result_card_sub_title));
            tempText.setTextColor(getResources().getColor(R.color.clean_result_card_sub_title));
            feelLikeText.setTextColor(getResources().getColor(R.color.clean_result_card_sub_title));
            highLowText.setTextColor(getResources().getColor(R.color.clean_result_card_sub_title));
            humidityText.setTextColor(getResources().getColor(R.color.clean_result_card_sub_title));
            windText.setTextColor(getResources().getColor(R.color.clean_result_card_sub_title));
            visibilityText.setTextColor(getResources().getColor(R.color.clean_result_card_sub_title));
            highLowIcon.setImageResource(R.mipmap.icon_weather_fragment_temp_c);
            humidityIcon.setImageResource(R.mipmap.icon_weather_fragment_humidity_c);
            windIcon.setImageResource(R.mipmap.icon_weather_fragment_wind_c);
            visibilityIcon.setImageResource(R.mipmap.icon_weather_fragment_visibility_c);
            dividerLine.setBackgroundResource(R.color.clean_result_card_line);
            // Must be set before loadWeather below so the rebind picks the tinted condition icon.
            isTinted = true;
            refreshContent();
            // reload weather with tinted icons
            loadWeather();
        }
    }


    public void loadWeather() {
        weatherList = WeatherUtils.getWeatherList(getContext());
        if (weatherList == null || weatherList.size() == 0)
            return;
        // The host activity decides which show counter is incremented: result screen or main
        // screen.
        if (getActivity() instanceof PowerOptimizationActivity) {
            EventTracker2.trackEvent("ResultWeatherShowCount", null, null);
        } else {
            EventTracker2.trackEvent("MainWeatherShowCount", null, null);
        }
        currentWeather = weatherList.get(0);
        bindWeather(currentWeather);
    }

    /**
     * Unlike loadWeather, this path records no show event.
     */
    public void showWeather(List<WeatherInfo> weatherList) {
        if (weatherList == null || weatherList.size() == 0)
            return;
        this.weatherList = weatherList;
        currentWeather = this.weatherList.get(0);
        bindWeather(currentWeather);
    }

    private void bindWeather(WeatherInfo weatherInfo) {
        // The condition code drives both the text and the icon; isTinted chooses between the icon
        // variants.
        conditionText.setText(WeatherUtils.getWeatherConditionText(weatherInfo.weatherCondition));
        conditionIcon.setImageResource(WeatherUtils.getWeatherIcon(weatherInfo.weatherCondition, isTinted));
        locationText.setText(weatherInfo.city);
        String temp = AndroidUtil2.formatTemperature(weatherInfo.tempC);
        tempText.setText(temp);
        // The feels-like line is built from tempC, the same value as the main temperature.
        feelLikeText.setText(
                getString(R.string.fragment_card_weather_feel_like_tem,
                        AndroidUtil2.formatTemperature(weatherInfo.tempC)));
        String highLow = "";
        // Imperial: each value gets the unit prefix and an integer format, as unit + high + "/" +
        // unit + low. Otherwise both use formatTemperature, the same formatter as the main
        // temperature.
        if (isImperialUnit()) {
            highLow = TemperatureUtils.getTemperatureUnit(getContext())
                    + AndroidUtil2.formatTemperatureInt(weatherInfo.tempHigh)
                    + "/"
                    + TemperatureUtils.getTemperatureUnit(getContext())
                    + AndroidUtil2.formatTemperatureInt(weatherInfo.tempLow);
        } else {
            highLow = AndroidUtil2.formatTemperature(weatherInfo.tempHigh) + "/"
                    + AndroidUtil2.formatTemperature(weatherInfo.tempLow);
        }
        highLowText.setText(highLow);
        humidityText.setText(weatherInfo.humidity);
        windText.setText(WeatherUtils.formatWindSpeed(weatherInfo.windSpeed));
        visibilityText.setText(WeatherUtils.formatVisibility(weatherInfo.visibility));
        // The header appears only after every field has been written.
        setHeaderVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateWeather(Events.WeatherUpdateEvent event) {
        List<WeatherInfo> results = event.results;
        // Only the first result is null-checked before the whole list is handed to showWeather.
        WeatherInfo weatherInfo = results.get(0);
        if (weatherInfo != null) {
            showWeather(results);
        }
    }

    @Override
    public void onClick(final View view) {
        view.getId();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
