/*
 * Decodes a sensor action frame into a SensorActionBean. handleData reads a layout whose payload
 * starts at index 11, and handleAppData reads the same layout starting at index 1, so every offset
 * there is ten lower. The first payload byte sets ON or OFF, and the next byte selects an action
 * kind that may override the type.
 */
package com.lorralix.easythings.utils;

import com.lorralix.easythings.bean.SensorActionBean;

public class SensorUtils {
	/**
	 * Type codes set here: 0 on, 1 off, 2 scene, 3 full light state, 4 brightness, 5 color, 6 or 7
	 * color temperature. The array must reach every index read, up to data[19] for kind 4, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public static SensorActionBean handleData(byte[] data,int childType) {
		SensorActionBean bean = new SensorActionBean();
		// If the byte is neither 0x41 nor 0x51, action and type are not set here.
		if ((data[11] & 0xFF) == 0x41) {
			bean.setAction("ON");
			bean.setType(0);
		} else if ((data[11] & 0xFF) == 0x51) {
			bean.setAction("OFF");
			bean.setType(1);
		}

		// Kind 0 keeps the type from the ON/OFF byte. Kind 1 replaces it: data[13] equal to zero
		// gives 1, any other value gives 0.
		switch (data[12] & 0xFF) {
		case 0:
			break;
		case 1:
			if ((data[13] & 0xFF) == 0) {
				bean.setType(1);
			} else {
				bean.setType(0);
			}
			break;
		case 2:
			bean.setType(2);
			bean.setSceneId(data[13] & 0xFF);
			break;
		case 4:
			bean.setType(3);
			int b = data[13]&0xFF;
			int r = data[14]&0xFF;
			int g = data[15]&0xFF;
			int b1 = data[16]&0xFF;
			int cctw = data[17]&0xFF;
			// The duration is little-endian: data[18] is the low byte. For example, 0x2C then 0x01
			// gives 300.
			int time = (data[19]&0xFF)<<8|(data[18] & 0xFF);
			bean.setBr(b);
			bean.setRed(r);
			bean.setGreen(g);
			bean.setBlue(b1);
			bean.setCctw(cctw);
			bean.setDuration(time);
			break;
		case 5:
			bean.setType(4);
			bean.setBr(data[13] & 0xFF);
			break;
		case 6:
			// Subcommands other than 4 and 5 leave the bean as the ON/OFF byte set it.
			switch (data[13] & 0xFF) {
			case 4:
				bean.setType(5);
				int r2 = data[14] & 0xFF;
				int g2 = data[15] & 0xFF;
				int b2 = data[16] & 0xFF;
				bean.setRed(r2);
				bean.setGreen(g2);
				bean.setBlue(b2);

				break;
			case 5:
				// Only childType 0x32 or 0x35 gives type 6; every other childType gives 7. Both
				// store the same byte as cctw.
				if(childType == 0x32 || childType == 0x35){
					bean.setType(6);
				}else{
					bean.setType(7);
				}
				// CCT推送
				bean.setCctw(data[14] & 0xFF);
				break;
			}

			break;

		default:

			break;
		}
		return bean;
	}

	/**
	 * Decodes the same way as handleData with every offset ten lower: data[1] is ON/OFF, data[2]
	 * is the kind, and the kind 4 duration is little-endian from data[8] and data[9].
	 */
	public static SensorActionBean handleAppData(byte[] data,int childType) {
		SensorActionBean bean = new SensorActionBean();
		if ((data[1] & 0xFF) == 0x41) {
			bean.setAction("ON");
			bean.setType(0);
		} else if ((data[1] & 0xFF) == 0x51) {
			bean.setAction("OFF");
			bean.setType(1);
		}

		switch (data[2] & 0xFF) {
		case 0:
			break;
		case 1:
			if ((data[3] & 0xFF) == 0) {
				bean.setType(1);
			} else {
				bean.setType(0);
			}
			break;
		case 2:
			bean.setType(2);
			bean.setSceneId(data[3] & 0xFF);
			break;
		case 4:
			bean.setType(3);
			int b = data[3]&0xFF;
			int r = data[4]&0xFF;
			int g = data[5]&0xFF;
			int b1 = data[6]&0xFF;
			int cctw = data[7]&0xFF;
			int time = (data[9]&0xFF)<<8|(data[8] & 0xFF);
			bean.setBr(b);
			bean.setRed(r);
			bean.setGreen(g);
			bean.setBlue(b1);
			bean.setCctw(cctw);
			bean.setDuration(time);
			break;
		case 5:
			bean.setType(4);
			bean.setBr(data[3] & 0xFF);
			break;
		case 6:
			switch (data[3] & 0xFF) {
			case 4:
				bean.setType(5);
				int r2 = data[4] & 0xFF;
				int g2 = data[5] & 0xFF;
				int b2 = data[6] & 0xFF;
				bean.setRed(r2);
				bean.setGreen(g2);
				bean.setBlue(b2);

				break;
			case 5:
				if(childType == 0x32 || childType == 0x35){
					bean.setType(6);
				}else{
					bean.setType(7);
				}
				// CCT推送
				bean.setCctw(data[4] & 0xFF);
				break;
			}

			break;

		default:

			break;
		}
		return bean;
	}
}
