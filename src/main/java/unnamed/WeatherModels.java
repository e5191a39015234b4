/*
 * Data holders for weather readings and addresses, with @SerializedName keys for Gson. Both
 * classes implement Serializable with fixed serialVersionUID values; changing one makes Java
 * serialization reject objects written under the old value.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 天气App模型
 */
public class WeatherModels {

    /**
     * One reading: isCurrent is true for the current observation and false for a forecast day from
     * parseForecast. Fields keep -99 and empty strings until a parser sets them; the parsers use
     * optInt, so a missing temperature becomes 0 rather than -99.
     */
    public static class WeatherInfo implements Serializable {
        private static final long serialVersionUID = 8896510999890837108L;

        /**
         * 是否是当前天气
         */
        @SerializedName("datetype")
        public boolean isCurrent = true;

        /**
         * 地点
         */
        @SerializedName("location")
        public String location = "";

        /**
         * 摄氏度天气温度
         */
        @SerializedName("tempC")
        public int tempC = -99;

        /**
         * 摄氏度 最低气温
         */
        @SerializedName("tempLow")
        public int tempLow = -99;

        /**
         * 摄氏度 最高气温
         */
        @SerializedName("tempHigh")
        public int tempHigh = -99;

        /**
         * 华氏度天气温度
         */
        @SerializedName("tempF")
        public int tempF = -99;

        /**
         * 华氏度 最低气温
         */
        @SerializedName("tempLowF")
        public int tempLowF = -99;

        /**
         * 华氏度  最高气温
         */
        @SerializedName("tempHighF")
        public int tempHighF = -99;

        /**
         * 湿度
         */
        @SerializedName("humidity")
        public String humidity = "";

        /**
         * 风速
         */
        @SerializedName("windSpeed")
        public String windSpeed = "";

        /**
         * 天气图标
         */
        @SerializedName("iconPng")
        public String iconPng = "";

        /**
         * 天气描述
         */
        @SerializedName("weatherCondition")
        public String weatherCondition = "";

        @SerializedName("city")
        public String city = "";

        @SerializedName("visibility")
        public String visibility = "";
    }

    /**
     * LocationLoader counts an address as valid only when city and locationCode are non-empty;
     * country, state and city also form the weather-time preference key.
     */
    public static class LocationInfo implements Serializable {
        /**
         * Parsed and stored but not used in the URLs.
         */
        @SerializedName("CityInfoId")
        public String cityInfoId = "";
        @SerializedName("country")
        public String country = "";

        @SerializedName("state")
        public String state = "";

        /**
         * 城市名
         */
        @SerializedName("city")
        public String city = "";

        /**
         * 地区id
         */
        @SerializedName("l")
        public String locationCode = "";

        private static final long serialVersionUID = -7560108034619768343L;
    }
}
