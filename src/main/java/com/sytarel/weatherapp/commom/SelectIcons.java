/*
 * Maps numeric weather condition codes and hour values to drawable resource ids for a condition
 * icon, a background image and a clock face. All three methods are stateless switches that return
 * 0 for any number they do not list, so callers must treat 0 as "no drawable". Many codes share
 * one drawable. For several codes the background also depends on the current time, read through
 * ConvertDate, to choose between a day image and a night image. The icon and background tables
 * list different codes, so a code can have an icon and still get 0 as its background.
 */
package com.sytarel.weatherapp.commom;

import com.sytarel.weatherapp.R;

public class SelectIcons {

	/**
	 * Listed codes are 1 to 8, 11 to 26 and 29 to 44; 9, 10, 27, 28 and anything outside 1 to 44
	 * fall through and return 0.
	 */
	public static int getWeatherIcon(int icon_num) {
		// Android never gives a real resource the id 0, so callers can test the result against 0
		// to detect an unlisted code.
		int icon_name = 0;
		switch (icon_num) {
		case 1:
			icon_name = R.drawable.icon_1_sun;
			break;
		case 2:
			icon_name = R.drawable.icon_2_mostly_sunny;
			break;
		case 3:
			icon_name = R.drawable.icon_3_partly_sunny;
			break;
			// Codes 3 and 4 share the icon_3_partly_sunny drawable.
			case 4:
				icon_name = R.drawable.icon_3_partly_sunny;
				break;
		case 5:
			icon_name = R.drawable.icon_5_hazy_sunshine;
			break;
		// 6 and 7 both use icon_7_cloud.
		case 6:
			icon_name = R.drawable.icon_7_cloud;
			break;
		case 7:
			icon_name = R.drawable.icon_7_cloud;
			break;
		case 8:
			icon_name = R.drawable.icon_8_overcast;
			break;
		case 11:
			icon_name = R.drawable.icon_11_fog;
			break;
		// 12, 13 and 14 all map to icon_14_partly_sunny_with_shower.
		case 12:
			icon_name = R.drawable.icon_14_partly_sunny_with_shower;
			break;
            case 13:
                icon_name = R.drawable.icon_14_partly_sunny_with_shower;
                break;
            case 14:
                icon_name = R.drawable.icon_14_partly_sunny_with_shower;
                break;
            case 15:
                icon_name = R.drawable.icon_15_storm;
                break;
            case 16:
                icon_name = R.drawable.icon_16_mostly_cloudy_with_storm;
                break;
            case 17:
                icon_name = R.drawable.icon_17_partly_sunny_with_storm;
                break;
            case 18:
                icon_name = R.drawable.icon_18_rain;
                break;
            case 19:
                icon_name = R.drawable.icon_19_flurries;
                break;
            case 20:
                icon_name = R.drawable.icon_20_mostly_cloudy_with_flurries;
                break;
            case 21:
                icon_name = R.drawable.icon_21_partly_sunny_with_flurries;
                break;
            case 22:
                icon_name = R.drawable.icon_22_snow;
                break;
            case 23:
                icon_name = R.drawable.icon_23_mostly_cloudly_with_snow;
                break;
            case 24:
                icon_name = R.drawable.icon_24_ice;
                break;
            // 26, 25 and 29 share icon_29_rain_and_snow; the cases are out of numeric order, but a
            // switch matches by value, so the order has no effect.
            case 26:
                icon_name = R.drawable.icon_29_rain_and_snow;
                break;
            case 25:
                icon_name = R.drawable.icon_29_rain_and_snow;
                break;
            case 29:
                icon_name = R.drawable.icon_29_rain_and_snow;
                break;
            case 30:
                icon_name = R.drawable.icon_30_hot;
                break;
            case 31:
                icon_name = R.drawable.icon_31_cold;
                break;
            case 32:
                icon_name = R.drawable.icon_32_windy;
                break;
            // 33 and 34 share icon_33_clear.
            case 33:
                icon_name = R.drawable.icon_33_clear;
                break;
            case 34:
                icon_name = R.drawable.icon_33_clear;
                break;
            // 35 through 38 all map to icon_35_partly_cloudly.
            case 35:
                icon_name = R.drawable.icon_35_partly_cloudly;
                break;
            case 36:
                icon_name = R.drawable.icon_35_partly_cloudly;
                break;
            case 37:
                icon_name = R.drawable.icon_35_partly_cloudly;
                break;
            case 38:
                icon_name = R.drawable.icon_35_partly_cloudly;
                break;
            // 39 and 40 share one shower icon, and 41 and 42 share one storm icon.
            case 39:
                icon_name = R.drawable.icon_39_partly_cloudy_w_shower;
                break;
            case 40:
                icon_name = R.drawable.icon_39_partly_cloudy_w_shower;
                break;
            case 41:
                icon_name = R.drawable.icon_41_partly_cloudy_with_storm;
                break;
            case 42:
                icon_name = R.drawable.icon_41_partly_cloudy_with_storm;
                break;
            case 43:
                icon_name = R.drawable.icon_43_mostly_cloudy_with_flurries;
                break;
            case 44:
                icon_name = R.drawable.icon_44_mostly_cloudy_with_snow;
                break;

		}
		// Example: 4 returns icon_3_partly_sunny, 40 returns icon_39_partly_cloudy_w_shower, and 9
		// returns 0.
		return icon_name;
	}

	/**
	 * Fixed images: 1 to 5 and 30 give sun, 6, 7, 8 and 11 give cloudy, 33 to 36 give clear_night,
	 * 37 to 39 give cloudy_night, and 43 and 44 give snow_night. Codes 12, 15 and 18 choose
	 * rainy_night or rainy_day by time. Codes 19, 22, 24, 25, 26, 29, 31 and 32 choose snow_night
	 * or snow_day. The codes 9, 10, 27, 28 and 40 to 42 return 0, as does any code outside 1 to
	 * 44.
	 */
	public static int getBackground(int icon_num) {
		// Stays 0 for codes 40 to 42 as well, even though getWeatherIcon gives them icons.
		int icon_name = 0;
		switch (icon_num) {
		case 1:
			icon_name = R.drawable.sun;
			break;
		case 2:
			icon_name = R.drawable.sun;
			break;
		case 3:
			icon_name = R.drawable.sun;
			break;
		case 4:
			icon_name = R.drawable.sun;
			break;
		case 5:
			icon_name = R.drawable.sun;
			break;
		// 30 is grouped with the sunny codes, while its icon is icon_30_hot.
		case 30:
			icon_name = R.drawable.sun;
			break;
            // 11 shares the cloudy background with 6 to 8.
            case 6:
                icon_name = R.drawable.cloudy;
                break;
            case 7:
                icon_name = R.drawable.cloudy;
                break;
            case 8:
                icon_name = R.drawable.cloudy;
                break;
            case 11:
                icon_name = R.drawable.cloudy;
                break;
            // Each time-dependent case reads the current time again on every call, so the same
            // code can return different images at different times of day.
            case 12:
            {
                // The string from getCurrentTime goes through Integer.parseInt, which throws
                // NumberFormatException unless it is a plain integer string; nothing here catches
                // it.
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                // Below 5, or 17 and above, picks the night image, and 5 to 16 picks the day
                // image: 4 and 17 give rainy_night, while 5 and 16 give rainy_day.
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.rainy_night;
                }
                else
                {
                    icon_name = R.drawable.rainy_day;
                }
            }
                break;
            // 13 and 16 always give rainy_day, with no time check.
            case 13:
                icon_name = R.drawable.rainy_day;
                break;
            // 14 and 17 always give sun_w_rain.
            case 14:
                icon_name = R.drawable.sun_w_rain;
                break;
            // Same day/night rule and same two rain images as case 12.
            case 15:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.rainy_night;
                }
                else
                {
                    icon_name = R.drawable.rainy_day;
                }
            }
            break;
            case 16:
                icon_name = R.drawable.rainy_day;
                break;
            case 17:
                icon_name = R.drawable.sun_w_rain;
                break;
            case 18:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.rainy_night;
                }
                else
                {
                    icon_name = R.drawable.rainy_day;
                }
            }
            break;
            // From here the time-dependent cases choose between snow_night and snow_day, using the
            // same limits of 5 and 17.
            case 19:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            // 20, 21 and 23 always give snow_day, whatever the time.
            case 20:
                icon_name = R.drawable.snow_day;
                break;
            case 21:
                icon_name = R.drawable.snow_day;
                break;
            case 22:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            case 23:
                icon_name = R.drawable.snow_day;
                break;
            case 24:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            case 26:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            case 25:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            case 29:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            // 31 and 32 use the snow day/night choice too, although their icons are icon_31_cold
            // and icon_32_windy.
            case 31:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            case 32:
            {
                String current_time = ConvertDate.getCurrentTime();
                int currenttime = Integer.parseInt(current_time);
                if (currenttime < 5 || currenttime >= 17) {
                    icon_name = R.drawable.snow_night;
                }
                else
                {
                    icon_name = R.drawable.snow_day;
                }
            }
            break;
            // 33 to 36 give clear_night at any time, since no time check is made for them.
            case 33:
                icon_name = R.drawable.clear_night;
                break;
            case 34:
                icon_name = R.drawable.clear_night;
                break;
            case 35:
                icon_name = R.drawable.clear_night;
                break;
            case 36:
                icon_name = R.drawable.clear_night;
                break;
            // 37 to 39 give cloudy_night with no time check.
            case 37:
                icon_name = R.drawable.cloudy_night;
                break;
            case 38:
                icon_name = R.drawable.cloudy_night;
                break;
            case 39:
                icon_name = R.drawable.cloudy_night;
                break;
            // 43 and 44 give snow_night at any time.
            case 43:
                icon_name = R.drawable.snow_night;
                break;
            case 44:
                icon_name = R.drawable.snow_night;
                break;
		}
		// Example: 18 with a parsed time of 20 returns rainy_night, 18 at 10 returns rainy_day,
		// and 41 returns 0.
		return icon_name;
	}

	/**
	 * Folds an hour value from 0 to 24 onto twelve clock faces: 0, 12 and 24 give clock_12, and
	 * any other hour h gives clock_N with N equal to h mod 12. Numbers outside 0 to 24, including
	 * negatives, return 0.
	 */
	public static int getClockIcon(int icon_num) {
		// Stays 0 for anything outside 0 to 24.
		int icon_name = 0;
		switch (icon_num) {
		// 0, 12 and 24 all map to the same clock_12 face.
		case 0:
			icon_name = R.drawable.clock_12;
			break;
		case 12:
			icon_name = R.drawable.clock_12;
			break;
		case 24:
			icon_name = R.drawable.clock_12;
			break;
		case 1:
			icon_name = R.drawable.clock_1;
			break;
		case 13:
			icon_name = R.drawable.clock_1;
			break;
		case 2:
			icon_name = R.drawable.clock_2;
			break;
		case 14:
			icon_name = R.drawable.clock_2;
			break;
		case 3:
			icon_name = R.drawable.clock_3;
			break;
		case 15:
			icon_name = R.drawable.clock_3;
			break;
		case 4:
			icon_name = R.drawable.clock_4;
			break;
		case 16:
			icon_name = R.drawable.clock_4;
			break;
		case 5:
			icon_name = R.drawable.clock_5;
			break;
            case 17:
                icon_name = R.drawable.clock_5;
                break;
            case 6:
                    icon_name = R.drawable.clock_6;
                    break;
            case 18:
                icon_name = R.drawable.clock_6;
                break;
            case 7:
                    icon_name = R.drawable.clock_7;
                    break;
            case 19:
                icon_name = R.drawable.clock_7;
                break;
            case 8:
                    icon_name = R.drawable.clock_8;
                    break;
            case 20:
                    icon_name = R.drawable.clock_8;
                    break;
            case 9:
                    icon_name = R.drawable.clock_9;
                    break;
            case 21:
                icon_name = R.drawable.clock_9;
                break;
            case 10:
                    icon_name = R.drawable.clock_10;
                    break;
            case 22:
                icon_name = R.drawable.clock_10;
                break;
            case 11:
                    icon_name = R.drawable.clock_11;
                    break;
            case 23:
                icon_name = R.drawable.clock_11;
                break;
		}
		// Example: 13 returns clock_1, 23 returns clock_11, and 25 returns 0.
		return icon_name;
	}

}
