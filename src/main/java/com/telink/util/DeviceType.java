/*
 * Lists the light and curtain kinds the type lookup methods return.
 */
package com.telink.util;

public enum DeviceType {
	ONOFF,
	DIM,
	CCT,
	RGB,
	RGBW,
	RGBCCT,
	CURTAIN_NORMAL,
	CURTAIN_SHUTTER,
	CURTAIN_DOOYA,
}
