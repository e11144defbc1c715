/*
 * Lookup tables link three scales: a send value (0 to 90), a color temperature in kelvin (2000 to
 * 6500) and a display RGB color. Three builders each produce 24 NaturalPointBean points, one per
 * hour. Each point holds a kelvin value, the send value derived from it by getSendValueByCctvalue,
 * the color derived from that by getCctColorByValue, and a brightness, so the tables must stay
 * consistent with each other.
 */
package com.lorralix.easythings.utils;

import android.graphics.Color;

import com.lorralix.easythings.bean.NaturalPointBean;

import java.util.ArrayList;

public class NaturalUtils {

	/**
	 * Send values 0, 10, 20, 30, 45, 60, 70, 80 and 90 each have a packed 0xRRGGBB entry. Any
	 * other input, including the 100 that getSendValueByCctvalue returns for unknown kelvins, gets
	 * 0xFF9500.
	 */
	public static int getCctColorByValue(int cctvalue) {
		int cctcolor;
		switch (cctvalue) {
		case 90:
			cctcolor = 0xFFBF66;
			break;
		case 80:
			cctcolor = 0xFFD69C;
			break;
		case 70:
			cctcolor = 0xFFE7C5;
			break;
		case 60:
			cctcolor = 0xFFFCF9;
			break;
		case 45:
			cctcolor = 0xEEF9FE;
			break;
		case 30:
			cctcolor = 0xD8F2FD;
			break;
		case 20:
			cctcolor = 0xBFE9FC;
			break;
		case 10:
			cctcolor = 0x9BDEFB;
			break;
		case 0:
			cctcolor = 0x64CBFA;
			break;

		default:
			cctcolor = 0xFF9500;
			break;
		}

		// Splits the 24-bit value into bytes and rebuilds it with Color.rgb, which sets alpha to
		// 0xFF. For example, 0xFFD69C gives r=255, g=214, b=156.
		return Color.rgb(0xff & (cctcolor >> 16), 0xff & (cctcolor >> 8),
				0xff & cctcolor);
	}
	
	
	/**
	 * The inverse of getSendValueByCctvalue for the nine listed send values; any other input maps
	 * to 2000 kelvin.
	 */
	public static int getCctByValue(int cctvalue) {
		int cct;
		switch (cctvalue) {
		case 90:
			cct = 2500;
			break;
		case 80:
			cct = 3000;
			break;
		case 70:
			cct = 3500;
			break;
		case 60:
			cct = 4000;
			break;
		case 45:
			cct = 4500;
			break;
		case 30:
			cct = 5000;
			break;
		case 20:
			cct = 5500;
			break;
		case 10:
			cct = 6000;
			break;
		case 0:
			cct = 6500;
			break;
		default:
			cct = 2000;
			break;
		}

		return cct;
	}
	
	/**
	 * Kelvins from 2500 to 6500 in steps of 500 map to send values. Everything else returns 100,
	 * including 2000, which getCctByValue produces for unknown input, so a round trip through 2000
	 * does not come back.
	 */
	public static  int getSendValueByCctvalue(int cctvalue) {
		int cct;
		switch (cctvalue) {
		case 2500:
			cct = 90;
			break;
		case 3000:
			cct = 80;
			break;
		case 3500:
			cct = 70;
			break;
		case 4000:
			cct = 60;
			break;
		case 4500:
			cct = 45;
			break;
		case 5000:
			cct = 30;
			break;
		case 5500:
			cct = 20;
			break;
		case 6000:
			cct = 10;
			break;
		case 6500:
			cct = 0;
			break;
		default:
			cct = 100;
			break;
		}

		return cct;
	}

	/**
	 * The curve is symmetric around hour 13: 2000 K at hours 0, 1, 22 and 23, rising to 6500 K at
	 * 13. Brightness goes from 5 at night to 100 at hours 11 to 15.
	 */
	public static ArrayList<NaturalPointBean> getStandard() {
		ArrayList<NaturalPointBean> list = new ArrayList<>();

		for (int i = 0; i < 24; i++) {
			NaturalPointBean bean = new NaturalPointBean();
			bean.setPosition(i);
			bean.setTime(i);
			// Every hour 0 to 23 has its own case in both switches, so these starting values are
			// always overwritten.
			int cctvalue = 2000;
			switch (i) {
			case 0:
			case 1:
			case 22:

			case 23:
				cctvalue = 2000;
				break;
			case 4:
			case 5:
			case 20:

				cctvalue = 3000;
				break;

			case 6:
			case 7:
			case 19:
				cctvalue = 3500;
				break;

			case 2:
			case 3:
			case 21:
				cctvalue = 2500;
				break;
			case 8:
			case 18:
				cctvalue = 4000;
				break;
			case 9:
			case 17:
				cctvalue = 4500;
				break;
			case 10:
			case 16:
				cctvalue = 5000;
				break;
			case 11:
			case 15:
				cctvalue = 5500;
				break;
			case 12:
			case 14:
				cctvalue = 6000;
				break;
			case 13:
				cctvalue = 6500;
				break;
			default:
				break;
			}
			bean.setCctValue(cctvalue);
			// For the 2000 K night hours this yields 100, and those points get the default color
			// 0xFF9500. Hour 8, for example, goes 4000 K to send value 60 to 0xFFFCF9.
			int cctvalue2 = getSendValueByCctvalue(cctvalue);
			bean.setCct(cctvalue2);
			int cctcolor = getCctColorByValue(cctvalue2);
			bean.setColor(cctcolor);
			int br = 50;
			switch (i) {
			case 0:
			case 1:
			case 22:
			case 23:
				br = 5;
				break;

			case 2:
			case 3:
			case 4:
			case 5:

			case 20:
			case 21:
				br = 10;
				break;

			case 6:
			case 7:
			case 8:

			case 18:
			case 19:
				br = 25;
				break;

			case 9:
			case 10:

			case 16:
			case 17:
				br = 75;
				break;

			case 11:
			case 12:
			case 13:
			case 14:

			case 15:
				br = 100;
				break;

			default:
				break;
			}
			bean.setBr(br);
			list.add(bean);
		}

		return list;
	}

	/**
	 * The office profile holds 4500 K outside hours 7 to 18 and peaks at 6000 K for hours 11 to
	 * 13. Brightness is 100 except 10 for hours 0 to 6 and 22 to 23.
	 */
	public static ArrayList<NaturalPointBean> getOfficeModel() {
		ArrayList<NaturalPointBean> list = new ArrayList<>();

		for (int i = 0; i < 24; i++) {
			NaturalPointBean bean = new NaturalPointBean();
			bean.setPosition(i);
			bean.setTime(i);
			// Hours without a case (0 to 6 and 19 to 23) keep 4500 K, which is send value 45.
			int cctvalue = 4500;
			switch (i) {

			case 9:
			case 10:
			case 14:
			case 15:
				cctvalue = 5500;
				break;
			case 11:
			case 12:
			case 13:
				cctvalue = 6000;
				break;
			case 7:
			case 8:
			case 16:
			case 17:
			case 18:
				cctvalue = 5000;
				break;

			default:
				break;
			}
			bean.setCctValue(cctvalue);
			int cctvalue2 = getSendValueByCctvalue(cctvalue);
			bean.setCct(cctvalue2);
			int cctcolor = getCctColorByValue(cctvalue2);
			bean.setColor(cctcolor);
			int br = 100;
			switch (i) {

			case 0:
			case 1:
			case 2:
			case 3:

			case 4:
			case 5:
			case 6:

			case 22:
			case 23:
				br = 10;
				break;

			default:
				break;
			}
			bean.setBr(br);
			list.add(bean);
		}

		return list;
	}
	/**
	 * The health-care profile stays at 2500 K for hours 0 to 8 and 21 to 23. It climbs to 5500 K
	 * at hours 13 and 14, then falls back through 4000 K at 19 and 3000 K at 20.
	 */
	public static ArrayList<NaturalPointBean> getHealthCareModel() {
		ArrayList<NaturalPointBean> list = new ArrayList<>();

		for (int i = 0; i < 24; i++) {
			NaturalPointBean bean = new NaturalPointBean();
			bean.setPosition(i);
			bean.setTime(i);
			int cctvalue = 2500;
			switch (i) {

			case 9:
				cctvalue = 3500;
				break;
			case 10:
			case 11:

			case 17:
			case 18:
				cctvalue = 4500;
				break;
			case 12:

			case 15:
			case 16:
				cctvalue = 5000;
				break;
			case 13:
			case 14:

				cctvalue = 5500;
				break;
			case 19:
				cctvalue = 4000;
				break;
			case 20:
				cctvalue = 3000;
				break;
			default:
				break;
			}
			bean.setCctValue(cctvalue);
			int cctvalue2 = getSendValueByCctvalue(cctvalue);
			bean.setCct(cctvalue2);
			int cctcolor = getCctColorByValue(cctvalue2);
			bean.setColor(cctcolor);
			// Hours 12, 13 and 14 have no case and keep brightness 100. Brightness tapers after
			// the peak: 80, 70, 60, 50 and 20 for hours 16 to 20.
			int br = 100;
			switch (i) {

			case 0:
			case 1:
			case 2:
			case 3:

			case 4:
			case 5:
			case 6:
			case 7:
			case 8:

			case 21:
			case 22:
			case 23:
				br = 10;
				break;
			case 20:
				br = 20;
				break;
			case 9:
			case 19:
				br = 50;
				break;
			case 10:
				br = 75;
				break;
			case 16:
				br = 80;
				break;
			case 17:
				br = 70;
				break;
			case 18:
				br = 60;
				break;
			case 15:
			case 11:
				br = 90;
				break;
			default:
				break;
			}
			bean.setBr(br);
			list.add(bean);
		}

		return list;
	}
	
}
