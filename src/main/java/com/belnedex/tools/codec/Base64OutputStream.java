/*
 * Encodes written bytes as Base64 on a wrapped stream, packing up to three bytes into bits and
 * emitting four characters per group from flushBlock; a final partial group appears only once
 * flushBlock or close is called.
 */
package com.belnedex.tools.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 将字节数据流变为base64编码格式数据输出流
 *
 *
 */
class Base64OutputStream extends OutputStream {
	private int bits = 0;
	private int count = 0;
	private OutputStream out = null;
	private int lineCount = 0;
	private int lineLength = 0;

	/**
	 * 构造base64格式输出流
	 *
	 * @param out
	 *            输出流
	 * @param lineLength
	 *            编码时，每多少个字符换行，如果不需要换行，设置为0即可。
	 */
	public Base64OutputStream(OutputStream out, int lineLength) {
		this.out = out;
		this.lineLength = lineLength;
	}

	protected void flushBlock() throws IOException {
		if (count > 0) {
			// The break is written before a group, so output never ends with CR LF; lineCount
			// grows by four, so a lineLength of 10 gives 12-character lines.
			if (lineLength > 0 && lineCount >= lineLength) {
				byte[] end = "\r\n".getBytes();

				out.write(end);

				lineCount = 0;
			}

			char first = Base64Constants.ALPHABET.charAt((bits << 8) >>> 26);
			char second = Base64Constants.ALPHABET.charAt((bits << 14) >>> 26);
			char third = (count < 2) ? Base64Constants.PAD : Base64Constants.ALPHABET.charAt((bits << 20) >>> 26);
			char forth = (count < 3) ? Base64Constants.PAD : Base64Constants.ALPHABET.charAt((bits << 26) >>> 26);

			out.write(first);
			out.write(second);
			out.write(third);
			out.write(forth);

			lineCount += 4;

			count = 0;
			bits = 0;
		}
	}

	@Override
	public void close() throws IOException {
		flushBlock();
		out.close();
	}

	@Override
	public void write(int byteBuf) throws IOException {
		// Byte n (0 to 2) lands at bit 16 - 8n, so three bytes fill one 24-bit group.
		bits = (((byteBuf & 0xff) << (16 - count * 8)) | bits);
		count++;

		if (count == 3) {
			flushBlock();
		}
	}
}
