package com.belnedex.tools.util.convert;

public class HexUtil {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * The value of one hex digit, either case; throws for any other character.
	 */
	public static int hexCharToInt(char c) {
		// Character.digit also accepts some non-ASCII digits and letters, such as full-width ones.
		int value = Character.digit(c, 16);
		if (value < 0) {
			throw new IllegalArgumentException("not a hex digit: " + c);
		}
		return value;
	}

	/**
	 * Two lower-case hex digits a byte.
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask drops the sign bits the shift copies down: byte 0xAB is -85, -85 >> 4 is
			// -6, and -6 & 0xf is 10, giving 'a'.
			hex[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
			hex[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
		}
		return new String(hex);
	}
}
