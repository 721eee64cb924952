package com.belnedex.tools.util.convert;

public class HexUtil {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * The value of one hex digit, either case; -1 for any other character.
	 */
	public static int hexCharToInt(char c) {
		return Character.digit(c, 16);
	}

	/**
	 * Two lower-case hex digits a byte.
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			hex[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
			hex[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
		}
		return new String(hex);
	}
}
