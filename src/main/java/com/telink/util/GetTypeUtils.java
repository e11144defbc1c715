/*
 * Maps numeric device and sub-type codes to a DeviceType, keeping no state. getType branches first
 * on the device code: 0x01 selects a light table keyed by the sub-type, 0x07 picks a curtain kind,
 * and any other code falls back to RGBCCT. getLightType applies the same light table directly to
 * one code, so both give equal answers for light sub-types.
 */
package com.telink.util;

public class GetTypeUtils {

	public static DeviceType getType(int deviceType,int dataType){
		switch (deviceType) {
		// Example: getType(0x01, 0x33) returns RGB.
		case 0x01:
			switch (dataType) {
			case 0x12:
			case 0x14:
				return DeviceType.ONOFF;
			case 0x11:
			case 0x13:
				return DeviceType.DIM;
			case 0x08:
				return DeviceType.CCT;
			case 0x31:
			case 0x36:
			case 0x38:
				return DeviceType.DIM;
			case 0x30:
				return DeviceType.ONOFF;
			case 0x32:
			case 0x37:
			case 0x39:
				return DeviceType.CCT;
			case 0x33:
				return DeviceType.RGB;
			case 0x34:
				return DeviceType.RGBW;
			case 0x35:
				return DeviceType.RGBCCT;
			case 0x3C:
			case 0x3D:
			case 0x3E:
			case 0x3F:
				return DeviceType.DIM;
			case 0x60:
				return DeviceType.ONOFF;
			case 0x61:
				return DeviceType.DIM;
			case 0x62:
				return DeviceType.CCT;
			case 0x63:
				return DeviceType.RGB;
			case 0x64:
				return DeviceType.RGBW;
			case 0x65:
				return DeviceType.RGBCCT;
			case 0x66:
				return DeviceType.DIM;
			// Unlisted light sub-types print a marker and yield RGBCCT, so the caller never gets
			// null.
			default:
				System.out.println("defailt111");
				return DeviceType.RGBCCT;
			}
		// Sub-type 2 gives SHUTTER, 3 gives DOOYA, and every other value, including 0, gives
		// NORMAL.
		case 0x07:
			if(dataType==2){
				return DeviceType.CURTAIN_SHUTTER;
			}else if(dataType==3){
				return DeviceType.CURTAIN_DOOYA;
			}else{
				return DeviceType.CURTAIN_NORMAL;
			}
		default:
			System.out.println("defailt2222");
			return DeviceType.RGBCCT;
		}
	}

	/**
	 * Example: getLightType(0x61) returns DIM, matching getType(0x01, 0x61).
	 */
	public static DeviceType getLightType(int i) {
		switch (i) {
		case 0x31:
		case 0x36:
		case 0x38:
			return DeviceType.DIM;
		case 0x30:
			return DeviceType.ONOFF;
		case 0x32:
		case 0x37:
		case 0x39:
			return DeviceType.CCT;
		case 0x33:
			return DeviceType.RGB;
		case 0x34:
			return DeviceType.RGBW;
		case 0x35:
			return DeviceType.RGBCCT;
		case 0x3C:
		case 0x3D:
		case 0x3E:
		case 0x3F:
			return DeviceType.DIM;
		case 0x60:
			return DeviceType.ONOFF;
		case 0x61:
		case 0x66:
			return DeviceType.DIM;
		case 0x62:
			return DeviceType.CCT;
		case 0x63:
			return DeviceType.RGB;
		case 0x64:
			return DeviceType.RGBW;
		case 0x65:
			return DeviceType.RGBCCT;
		case 0x12:
		case 0x14:
			return DeviceType.ONOFF;
		case 0x11:
		case 0x13:
			return DeviceType.DIM;
		case 0x08:
			return DeviceType.CCT;

		default:
			System.out.println("defailt111");
			return DeviceType.RGBCCT;
		}
	}
}
