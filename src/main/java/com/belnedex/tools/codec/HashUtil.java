/*
 * Computes MD5 digests of files, strings and byte arrays as hex text, returning null rather than
 * throwing when input is missing or hashing fails; verifyFile compares a file's digest with an
 * expected one.
 */
package com.belnedex.tools.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import com.belnedex.tools.util.convert.HexUtil;

/**
 * 提供文件或者字符串的摘要工具
 *
 *
 */
public class HashUtil {
	/**
	 * 计算文件的摘要
	 *
	 * @param file
	 *            要计算摘要的文件
	 * @return 计算得到的摘要信息
	 */
	public static String md5File(File file) {
		String md5 = null;

		try {
			if (file == null || !file.exists()) {
				return md5;
			}
		} catch (Throwable e) {
			// 无法判断文件是否存在时仍尝试读取
		}

		InputStream is = null;
		byte[] tbyte = new byte[1024];
		MessageDigest digest = null;
		int read = 0;

		try {
			is = new FileInputStream(file);
			digest = MessageDigest.getInstance("MD5");

			// Reads in 1 KB blocks until read reports no bytes; any I/O error leaves md5 null, and
			// the stream is closed in finally.
			while ((read = is.read(tbyte)) > 0) {
				digest.update(tbyte, 0, read);
			}

			tbyte = digest.digest();

			md5 = HexUtil.bytesToHex(tbyte);
		} catch (Throwable e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Throwable e) {
				}
			}
		}

		return md5;
	}

	/**
	 * 计算字符串的MD5摘要
	 *
	 * @param input
	 *            需要计算摘要的字符串
	 * @return 计算得到的摘要
	 */
	public static String md5String(String input) {
		String md5 = null;

		try {
			// Null or empty input yields null instead of the digest of nothing.
			if (input == null || input.length() <= 0) {
				return md5;
			}
		} catch (Throwable e) {
			return "";
		}

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");

			// getBytes uses the platform default charset, so non-ASCII text can hash differently
			// on other hosts.
			byte[] bytes = input.getBytes();

			digest.update(bytes, 0, bytes.length);
			bytes = digest.digest();

			// The positive BigInteger drops leading zero bytes, and %032x pads the result back to
			// 32 digits.
			md5 = String.format("%032x", new BigInteger(1, bytes));
		} catch (Throwable e) {
		}

		return md5;
	}

	/**
	 * 计算字节数组的MD5摘要
	 *
	 * @param data
	 *            需要计算摘要的字节数组
	 * @return 计算得到的摘要
	 */
	public static String md5Hex(byte[] data) {
		String md5codestr = null;
		final char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		try {
			MessageDigest m = MessageDigest.getInstance("MD5");

			m.update(data);

			byte[] md5code = m.digest();
			char md5codetemp[] = new char[16 * 2];
			int k = 0;

			for (int i = 0; i < 16; i++) {
				byte byte0 = md5code[i];

				// byte0 is sign-extended to int, but masking after the shift still picks the high
				// nibble; 0xA7 gives 'a' then '7'.
				md5codetemp[k++] = hexDigits[byte0 >>> 4 & 0xf];
				md5codetemp[k++] = hexDigits[byte0 & 0xf];
			}

			md5codestr = new String(md5codetemp);
		} catch (Throwable e) {
		}

		return md5codestr;
	}

	/**
	 * 计算文件的摘要，并且与给定的摘要进行匹配
	 *
	 * @param file
	 *            需要计算摘要的文件
	 * @param md5
	 *            提供的摘要信息
	 * @return 提供的摘要与实际计算得到的摘要是否一致
	 */
	public static boolean verifyFile(File file, String md5) {
		boolean check = false;

		try {
			String realMd5 = md5File(file);

			if (realMd5 != null) {
				realMd5 = realMd5.toLowerCase();

				if (md5 != null) {
					// Both sides are lowercased, so the match ignores hex case; a null expected
					// digest never matches.
					check = realMd5.equals(md5.toLowerCase());
				}
			}
		} catch (Throwable e) {
		}

		return check;
	}
}
