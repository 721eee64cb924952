package com.belnedex.tools.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 提供Base64加密和解密工具操作
 *
 *
 */
public class Base64 {

	/**
	 * 将Base64编码了的字节数据流解码后加入输出流
	 *
	 * @param inputStream
	 *            Base64编码后的数据输入流
	 * @param outputStream
	 *            解码后数据输出流
	 * @throws java.io.IOException
	 *             IO发生错误
	 */
	public static void decodeStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		// The decoder skips CR and LF and throws IOException on any other character outside the
		// alphabet, or on input that ends inside a 4-character group.
		InputStream base64Stream = new Base64InputStream(inputStream);
		copy(base64Stream, outputStream);
	}

	/**
	 * 将字节数据流编码为Base64格式的数据流写入输出流
	 *
	 * @param inputStream
	 *            输入的字节数据
	 * @param outputStream
	 *            输出的Base64编码后的数据
	 * @param lineLength
	 *            编码时，每多少个字符换行，如果不需要换行，设置为0即可。
	 * @throws java.io.IOException
	 *             如果IO发生错误
	 */
	public static void encodeStream(InputStream inputStream, OutputStream outputStream, int lineLength) throws IOException {
		Base64OutputStream base64Stream = new Base64OutputStream(outputStream, lineLength);
		copy(inputStream, base64Stream);
		// Writes the last 1 or 2 leftover bytes as a padded group; without this call the tail of
		// the data is lost. The caller's output stream is left open.
		base64Stream.flushBlock();
	}

	/**
	 * 将base64格式的字符串解码
	 *
	 * @param input
	 *            需要解码的由base64格式编码的字符串使用的编码必须是UTF-8
	 * @return 解码后的字节数组
	 */
	public static byte[] decodeString(String input) {
		byte[] tbyte = null;

		try {
			// Only the ASCII characters of the alphabet, '=' and line breaks pass the decoder, so
			// UTF-8 here affects nothing else.
			tbyte = input.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 is not supported!", e);
		}

		return decode(tbyte);
	}

	/**
	 * 将字节数组进行base64格式编码
	 *
	 * @param input
	 *            需要编码的字节数组
	 * @return 编码后的结果
	 */
	public static byte[] encode(byte[] input) {
		// Line length 0 means the output has no line breaks.
		return encode(input, 0);
	}

	/**
	 * 将字节数组通过base64格式进行编码
	 *
	 * @param input
	 *            需要编码的字节数组
	 * @param lineLength
	 *            编码时，每多少个字符换行，如果不需要换行，设置为0即可。
	 * @return 编码后的结果
	 */
	public static byte[] encode(byte[] input, int lineLength) {
		InputStream is = new ByteArrayInputStream(input);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			encodeStream(is, baos, lineLength);
		} catch (IOException e) {
			throw new RuntimeException("Unexpected I/O error", e);
		} finally {
			try {
				is.close();
			} catch (Throwable e) {
			}

			try {
				baos.close();
			} catch (Throwable e) {
			}
		}

		// Reading a ByteArrayOutputStream after close is allowed because close has no effect on
		// it.
		return baos.toByteArray();
	}

	/**
	 * 将字节从一个数据流拷贝到另一个数据流
	 *
	 * @param in
	 *            源数据输入流
	 * @param out
	 *            目的数据输出流
	 * @throws java.io.IOException
	 *             IO发生错误
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] tbyte = new byte[1024];
		int read = 0;

		// Copies until end of stream and closes neither stream.
		while ((read = in.read(tbyte)) != -1) {
			out.write(tbyte, 0, read);
		}
	}

	/**
	 * 将base64格式的字节数组解码
	 *
	 * @param input
	 *            需要解码的字节数组
	 * @return 解码后的字节数组
	 */
	public static byte[] decode(byte[] input) {
		InputStream is = new ByteArrayInputStream(input);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			decodeStream(is, baos);
		} catch (IOException e) {
			// Malformed Base64 input reaches the caller as this RuntimeException, wrapping the
			// "Bad base64 stream" IOException.
			throw new RuntimeException("Unexpected I/O error", e);
		} finally {
			try {
				is.close();
			} catch (Throwable e) {
			}

			try {
				baos.close();
			} catch (Throwable e) {
			}
		}

		return baos.toByteArray();
	}
}
