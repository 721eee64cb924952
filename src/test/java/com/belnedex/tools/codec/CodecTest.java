/*
 * Unit tests for the codec helpers: Base64 on bytes, strings and streams with line wrapping, XOR
 * encryption to hex, MD5 of strings, bytes and files, and salted password-based DES. Each case is
 * checked against known output or its own round trip.
 */
package com.belnedex.tools.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CodecTest {
	/**
	 * The MD5 hex digest of the bytes "abc", as the first assertion of md5OfStringsBytesAndFiles
	 * checks.
	 */
	private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void encodesAndDecodesBase64BytesAndStreams() throws Exception {
		assertEquals("TWFuTWE=", new String(Base64.encode("ManMa".getBytes())));
		// A line length of 8 puts a CRLF after every 8 output characters, and decoding skips those
		// breaks, even a trailing one.
		assertEquals("TWFuTWFu\r\nTWE=", new String(Base64.encode("ManManMa".getBytes(), 8)));
		assertArrayEquals("ManManMa".getBytes(), Base64.decodeString("TWFuTWFu\r\nTWE="));
		assertArrayEquals("Ma".getBytes(), Base64.decodeString("TWE=\r\n"));

		// 1000 bytes cycle through every byte value, and since 1000 is not a multiple of 3 the
		// stream trip also ends on a padded group.
		byte[] data = new byte[1000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		Base64.encodeStream(new ByteArrayInputStream(data), encoded, 76);
		ByteArrayOutputStream decoded = new ByteArrayOutputStream();
		Base64.decodeStream(new ByteArrayInputStream(encoded.toByteArray()), decoded);
		assertArrayEquals(data, decoded.toByteArray());
	}

	@Test
	public void badBase64IsRefused() {
		// Refused for a character outside the alphabet, a length not a multiple of 4, data after
		// padding, and a group after a padded one.
		for (String bad : new String[] { "TW@u", "TWF", "TW=u", "TWE=TWFu" }) {
			try {
				Base64.decodeString(bad);
				fail(bad);
			} catch (RuntimeException expected) {
			}
		}
	}

	@Test
	public void xorEncryptsToHexAndDecryptsWithTheSameKey() {
		String encrypted = Codec.xorEncrypt(" 积分 points ", "key");
		assertTrue(encrypted.matches("[0-9a-f]+"));
		// The text comes back without its outer spaces and with its non-ASCII characters intact.
		assertEquals("积分 points", Codec.xorDecrypt(encrypted, "key"));
		assertNotEquals("积分 points", Codec.xorDecrypt(encrypted, "other"));
		// An empty key gives an empty string, and a null key or non-hex input decrypts to null.
		assertEquals("", Codec.xorEncrypt("text", ""));
		assertNull(Codec.xorDecrypt(encrypted, null));
		assertNull(Codec.xorDecrypt("zz", "key"));
	}

	@Test
	public void md5OfStringsBytesAndFiles() throws Exception {
		assertEquals(ABC_MD5, HashUtil.md5String("abc"));
		assertEquals(ABC_MD5, HashUtil.md5Hex("abc".getBytes()));
		File file = folder.newFile("abc.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("abc".getBytes());
		out.close();
		assertEquals(ABC_MD5, HashUtil.md5File(file));
		assertTrue(HashUtil.verifyFile(file, ABC_MD5.toUpperCase()));
		assertFalse(HashUtil.verifyFile(file, HashUtil.md5String("abd")));
		assertNull(HashUtil.md5File(new File(folder.getRoot(), "missing")));
	}

	@Test
	public void pbeDesDecryptsWhatItEncrypted() {
		byte[] salt = PbeDesUtil.randomSalt();
		String encrypted = PbeDesUtil.encrypt("balance=100", "secret", salt);
		assertEquals("balance=100", PbeDesUtil.decrypt(encrypted, "secret", salt));
		// A different salt must not give back the plaintext.
		assertNotEquals("balance=100", PbeDesUtil.decrypt(encrypted, "secret", new byte[8]));
	}
}
