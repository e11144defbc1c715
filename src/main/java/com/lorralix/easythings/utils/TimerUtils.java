/*
 * Converts lamp timer records between raw bytes and TimerBean. Both parsers read the same record
 * layout. handleTimerData reads it from a longer frame that also carries the lamp's mesh address,
 * and handleAppTimerData reads it from a shorter one whose address is passed in. The two builders
 * write that layout into nine bytes. A mode byte holds the enable flag in its top bit, a repeat
 * flag in the next three bits and the action in the low four. A repeating timer stores a weekday
 * mask where a one-time timer stores month and day.
 */
package com.lorralix.easythings.utils;

import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.TimerBean;
import com.telink.util.Arrays;

public class TimerUtils {
	public static TimerBean handleTimerData(byte[] data) {
		TimerBean bean = new TimerBean();
		// Bytes 3 and 4 form the mesh address, low byte first.
		int lightMeshAddress = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
		DeviceBean db = Devices.getInstance().getByMeshAddress2(lightMeshAddress);
		byte ramdomSecond = data[11];
		// Mode byte example: 0x91 pads to "10010001", giving enabled, repeating (bits "001") and
		// action 0 (low bits "0001"). Low bits "0000" give action 1, and any other pattern gives
		// action 2.
		String param = Integer.toBinaryString(data[12] & 0xff);
		param = get(param);
		boolean isOpen = !param.substring(0, 1).equals("0") ? true : false;
		boolean isCycle = !param.substring(1, 4).equals("000");
		int type = 1;
		String bit = param.substring(4);
		if (bit.equals("0000")) {
			type = 1;
		} else if (bit.equals("0001")) {
			type = 0;
		} else {
			type = 2;
		}
		byte month = 0;
		byte day = 0;
		if (!isCycle) {
			month = data[13];
			day = data[14];
		} else {
			// Bit n of the weekday mask adds n to the list, lowest bit first, and the top bit is
			// ignored. For example, 0x05 becomes "00000101" and yields "0,2,".
			String week = Integer.toBinaryString(data[14] & 0xff);
			week = get(week);
			String weeks = "";
			char temp;
			for (int i = 7; i > 0; i--) {
				temp = week.charAt(i);
				if (temp == '1') {
					weeks = weeks + (7 - i) + ",";
				}
			}
			bean.setWeeks(weeks);
		}
		byte hour = data[15];
		byte min = data[16];
		byte sceneAddress = data[18];
		bean.setEnable(isOpen);
		bean.setTimerAddress(ramdomSecond);
		// Type 0 marks a repeating timer and 1 a one-time timer.
		bean.setType(isCycle ? 0 : 1);
		bean.setAction(type);
		bean.setHour(hour);
		bean.setMin(min);
		bean.setLight(db);
		bean.setLightAddress(lightMeshAddress);
		bean.setSceneAddress(sceneAddress);
		if (!isCycle) {
			bean.setMonth(month);
			bean.setDay(day);
		}
		return bean;
	}

	public static TimerBean handleAppTimerData(int lightMeshAddress, byte[] data) {
		TimerBean bean = new TimerBean();
		DeviceBean db = Devices.getInstance().getByMeshAddress2(lightMeshAddress);
		// Offsets here are ten less than in handleTimerData.
		byte ramdomSecond = data[1];
		String param = Integer.toBinaryString(data[2] & 0xff);
		param = get(param);
		boolean isOpen = !param.substring(0, 1).equals("0") ? true : false;
		boolean isCycle = !param.substring(1, 4).equals("000");
		int type = 1;
		String bit = param.substring(4);
		if (bit.equals("0000")) {
			type = 1;
		} else if (bit.equals("0001")) {
			type = 0;
		} else {
			type = 2;
		}
		byte month = 0;
		byte day = 0;
		if (!isCycle) {
			month = data[3];
			day = data[4];
		} else {
			String week = Integer.toBinaryString(data[4] & 0xff);
			week = get(week);
			String weeks = "";
			char temp;
			for (int i = 7; i > 0; i--) {
				temp = week.charAt(i);
				if (temp == '1') {
					weeks = weeks + (7 - i) + ",";
				}
			}
			bean.setWeeks(weeks);
		}
		byte hour = data[5];
		byte min = data[6];
		byte sceneAddress = data[8];
		bean.setEnable(isOpen);
		bean.setTimerAddress(ramdomSecond);
		bean.setType(isCycle ? 0 : 1);
		bean.setAction(type);
		bean.setHour(hour);
		bean.setMin(min);
		bean.setLight(db);
		bean.setLightAddress(lightMeshAddress);
		bean.setSceneAddress(sceneAddress);
		if (!isCycle) {
			bean.setMonth(month);
			bean.setDay(day);
		}
		return bean;
	}

	public static byte[] getAddSendTimer(TimerBean bean) {
		// data[0] and data[1] stay zero here; getChangeSendTimer sets them to 2 and the timer
		// address.
		byte[] data = new byte[9];
		String param = "";
		if (bean.isEnable()) {
			param = param + "1";
		} else {
			param = param + "0";
		}
		if (bean.getType() == 0) {
			param = param + "001";
			data[4] = getWeek(bean.getWeeks());
		} else {
			param = param + "000";
			data[3] = (byte) bean.getMonth();
			data[4] = (byte) bean.getDay();
		}
		int action = bean.getAction();
		switch (action) {
		case 0:
			param = param + "0001";
			break;
		case 1:
			param = param + "0000";
			break;
		case 2:
			param = param + "0011";
			// Only the scene action fills data[8]; other actions leave it zero.
			data[8] = (byte) bean.getSceneAddress();
			break;
		}
		// The eight-bit string is parsed as binary and cast to a byte, which keeps the bit
		// pattern: "10010001" is 145, stored as -111.
		data[2] = (byte) Integer.valueOf(param, 2).intValue();
		data[5] = (byte) bean.getHour();
		data[6] = (byte) bean.getMin();
		System.out.println("闹钟ADD 发送 = " + Arrays.bytesToHexString(data, ","));
		return data;
	}

	public static byte[] getChangeSendTimer(TimerBean bean) {
		byte[] data = new byte[9];
		data[0] = 2;
		data[1] = (byte) bean.getTimerAddress();
		String param = "";
		if (bean.isEnable()) {
			param = param + "1";
		} else {
			param = param + "0";
		}
		if (bean.getType() == 0) {
			param = param + "001";
			data[4] = getWeek(bean.getWeeks());
		} else {
			param = param + "000";
			data[3] = (byte) bean.getMonth();
			data[4] = (byte) bean.getDay();
		}
		int action = bean.getAction();
		switch (action) {
		case 0:
			param = param + "0001";
			break;
		case 1:
			param = param + "0000";
			break;
		case 2:
			param = param + "0011";
			data[8] = (byte) bean.getSceneAddress();
			break;
		}
		data[2] = (byte) Integer.valueOf(param, 2).intValue();
		data[5] = (byte) bean.getHour();
		data[6] = (byte) bean.getMin();
		System.out.println("闹钟update 发送 = " + Arrays.bytesToHexString(data, ","));
		return data;
	}

	/**
	 * 将字符串位数不足8位时用0补足8位
	 */
	private static String get(String param) {
		// Inputs here come from a byte masked with 0xff, so they have at most eight digits; "101"
		// becomes "00000101".
		int newlength = 8 - param.length();
		for (int i = 0; i < newlength; i++) {
			param = "0" + param;
		}
		return param;
	}

	/**
	 * 获取二进制值 以“,”分隔，如：1,2,3--->1110
	 */
	private static byte getWeek(String weeks) {
		byte b = 0;
		if (weeks.equals("")) {
			return b;
		}
		// split drops the trailing empty piece, so "0,2," sets bits 0 and 2 and returns 5. This is
		// the inverse of the weekday parsing above.
		String[] data = weeks.split(",");
		for (int i = 0; i < data.length; i++) {
			b |= (1 << Integer.valueOf(data[i]).intValue());
		}
		return b;
	}
}
