/*
 * Unpacks a received byte array, which needs at least 14 bytes, into a TypeInfo holding mesh
 * address, device type and sub-type.
 */
package com.telink.util;

import com.telink.bluetooth.event.TypeInfo;

public class HandleCustom {
	public static TypeInfo handleType(byte[] params) {
		byte deviceType = params[12];
		byte data = params[13];
		byte str0 = params[3];
		byte str1 = params[4];
		TypeInfo t = new TypeInfo();
		// mesh address: low byte at index 3, high byte at index 4
		int address = ((str1&0xff)<<8)|(str0&0xff);
		t.setMeshAddress(address);
		
		System.out.println("deviceType ss = "+deviceType);
		// Masking makes signed bytes 0–255, so byte 0x81 gives 129, not -127.
		t.setType(deviceType & 0xFF);
		t.setChildType(data&0xFF);
		return t;
	}
}
