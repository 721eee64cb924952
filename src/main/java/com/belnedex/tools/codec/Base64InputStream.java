/*
 * Decodes Base64 text pulled byte by byte from a wrapped stream. read serves bytes from a small
 * buffer and calls readChunk whenever that buffer is used up. readChunk turns one four-character
 * group into one to three bytes, sets eof at a clean end or after a padded group, and throws
 * IOException on malformed input.
 */
package com.belnedex.tools.codec;

import java.io.IOException;
import java.io.InputStream;

/**
 * 将base64格式数据输入流变为字节数据流
 *
 *
 */
class Base64InputStream extends InputStream {
	private int position = 0;
	private int[] buffer;
	private boolean eof = false;
	private InputStream source;

	public Base64InputStream(InputStream source) {
		this.source = source;
	}

	/**
	 * Gathers four alphabet or pad characters, skipping CR and LF; a stream that ends mid-group is
	 * an error, while one that ends before any character yields an empty buffer.
	 */
	private void readChunk() throws IOException {
		char[] buf = new char[4];
		int len = 0;
		int byteBuf = -1;

		while (len != 4) {
			byteBuf = source.read();

			if (byteBuf == -1) {
				if (len != 0) {
					throw new IOException("Bad base64 stream");
				} else {
					buffer = new int[0];
					eof = true;

					return;
				}
			} else {
				char ch = (char) byteBuf;

				if (Base64Constants.ALPHABET.indexOf(ch) != -1 || ch == Base64Constants.PAD) {
					buf[len++] = ch;
				} else if (ch == '\r' || ch == '\n') {
					// 忽略回车和换行符
				} else {
					throw new IOException("Bad base64 stream");
				}
			}
		}

		boolean padded = false;

		for (int i = 0; i < 4; i++) {
			if (buf[i] != Base64Constants.PAD) {
				if (padded) {
					// If a non-PAD after a PAD found, throw IOException
					throw new IOException("Bad base64 stream");
				}
			} else if (!padded) {
				// Found a PAD first time
				padded = true;
			}
		}

		int size = 3;

		// A pad in the last slot must be the final group, so only line breaks may follow it; two
		// pads leave one byte, one pad leaves two.
		if (buf[3] == Base64Constants.PAD) {
			// Trying to read more if any? Line breaks after the padding are skipped.
			do {
				byteBuf = source.read();
			} while (byteBuf == '\r' || byteBuf == '\n');

			if (byteBuf != -1) {
				throw new IOException("Bad base64 stream");
			} else {
				eof = true;
			}

			if (buf[2] == Base64Constants.PAD) {
				size = 1;
			} else {
				size = 2;
			}
		}

		int tbuf = 0;

		for (int i = 0; i < 4; i++) {
			if (buf[i] != Base64Constants.PAD) {
				// Each character adds its 6-bit index to a 24-bit value; for "QQ==", Q is index 16
				// at shifts 18 and 12, giving 0x410000 and the single byte 0x41.
				tbuf |= Base64Constants.ALPHABET.indexOf(buf[i]) << ((3 - i) * 6);
			}
		}

		buffer = new int[size];

		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = (tbuf >>> ((2 - i) * 8)) & 0xff;
		}
	}

	@Override
	public void close() throws IOException {
		source.close();
	}

	@Override
	public int read() throws IOException {
		int result = -1;

		if ((buffer == null) || (position == buffer.length)) {
			if (eof) {
				return result;
			} else {
				readChunk();

				if (buffer.length == 0) {
					buffer = null;
					return result;
				} else {
					position = 0;
				}
			}
		}

		result = buffer[position++];

		return result;
	}
}
