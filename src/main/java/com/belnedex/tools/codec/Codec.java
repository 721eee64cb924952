/*
 * Scrambles strings by XORing their UTF-8 bytes with a 64-byte key stream derived from the given
 * key through chained MD5 hex digests, and writes the result as two lowercase hex digits per byte;
 * xorDecrypt parses those pairs and applies the same XOR. Both trim the input first. Any failure
 * inside the loop is swallowed, so encryption returns what was built so far and decryption returns
 * null.
 */
package com.belnedex.tools.codec;

import java.io.ByteArrayOutputStream;

import com.belnedex.tools.util.convert.HexUtil;

/**
 * 提供字符串的常用加密和解密工具
 *
 *
 */
public class Codec {
	/**
	 * 将字符串用给定的密钥加密
	 *
	 * @param s
	 *            需要加密的原始字符串
	 * @param key
	 *            密钥
	 * @return 加密后的十六进制字符串。如果原始字符串或密钥为空，返回空字符串
	 */
	public static String xorEncrypt(String s, String key) {
		String encrypt = null;

		if (s == null) {
			encrypt = "";

			return encrypt;
		}

		try {
			s = s.trim();

			if (s.length() == 0) {
				return "";
			}
		} catch (Throwable e) {
		}

		if (key == null) {
			encrypt = "";

			return encrypt;
		}

		if (key.length() == 0) {
			encrypt = "";

			return encrypt;
		}

		StringBuilder strBuilder = new StringBuilder();

		try {
			byte[] bKey = null;
			byte[] bytes = null;
			key = HashUtil.md5String(key);
			// md5String yields 32 hex characters; the last 20 and the first 20 are each hashed
			// again and joined, giving 64 ASCII characters and so 64 key bytes.
			String keySource = HashUtil.md5String(key.substring(12)) + HashUtil.md5String(key.substring(0, 20));

			bKey = keySource.getBytes("UTF-8");
			bytes = s.getBytes("UTF-8");

			int keyLength = bKey.length;
			int bLength = bytes.length;
			int keyIndex = 0;

			for (int i = 0; i < bLength; i++) {
				int targetByte = bytes[i];
				int keyByte = bKey[keyIndex];

				targetByte = targetByte ^ keyByte;

				// Masking with 0xFF turns a negative XOR result such as -1 into "ff"; single-digit
				// results are padded to two digits.
				String hexByte = Integer.toHexString(targetByte & 0xFF);

				if (hexByte == null) {
					strBuilder.append("00");
				} else {
					String realHexByte = hexByte.trim();

					if (realHexByte.length() == 1) {
						strBuilder.append("0");
						strBuilder.append(realHexByte);
					} else if (realHexByte.length() == 0) {
						strBuilder.append("00");
					} else {
						strBuilder.append(realHexByte);
					}
				}

				// Key bytes cycle, so byte 64 of the text reuses key byte 0.
				keyIndex = (keyIndex + 1) % keyLength;
			}
		} catch (Throwable e) {
		}

		encrypt = strBuilder.toString();

		return encrypt;
	}

	/**
	 * 对字符串进行解密，使用与加密相同的算法
	 *
	 * @param s
	 *            需要解密的加密后字符串
	 * @param key
	 *            密钥
	 * @return 解密后的结果字符串，使用UTF-8字符集。如果解密失败，返回null
	 */
	public static String xorDecrypt(String s, String key) {
		String decrypt = null;

		if (s == null) {
			return decrypt;
		}

		try {
			s = s.trim();

			if (s.length() == 0) {
				return decrypt;
			}
		} catch (Throwable e) {
		}

		if (key == null) {
			return decrypt;
		}

		if (key.length() == 0) {
			return decrypt;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			byte[] bKey = null;
			key = HashUtil.md5String(key);
			String keySource = HashUtil.md5String(key.substring(12)) + HashUtil.md5String(key.substring(0, 20));

			bKey = keySource.getBytes("UTF-8");

			int keyLength = bKey.length;
			int bLength = s.length();
			int keyIndex = 0;

			// Two hex digits make one byte; an odd-length input makes charAt fail, and the catch
			// leaves the result null.
			for (int i = 0; i < bLength; i = i + 2) {
				char char1 = s.charAt(i);
				char char2 = s.charAt(i + 1);

				byte targetByte = (byte) (HexUtil.hexCharToInt(char1) << 4
						| HexUtil.hexCharToInt(char2));

				targetByte = (byte) (targetByte ^ bKey[keyIndex]);

				baos.write(targetByte);

				keyIndex = (keyIndex + 1) % keyLength;
			}

			decrypt = new String(baos.toByteArray(), "UTF-8");
		} catch (Throwable e) {
		}

		return decrypt;
	}
}
