/*
 * Encrypts and decrypts with the JCE PBEWithMD5AndDES cipher, deriving the key from a password and
 * using the given salt with 100 iterations. The String overloads convert through the platform
 * default charset and Base64 without line breaks, and return null on any failure; the byte
 * overloads pass exceptions on. Decryption needs the same password and salt that were used to
 * encrypt.
 */
package com.belnedex.tools.codec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PbeDesUtil {

	public static String encrypt(String s, String password, byte[] salt) {

		String encrypt = null;

		try {
			encrypt = new String(Base64.encode(encrypt(s.getBytes(), password, salt)), "UTF-8");
		} catch (Throwable e) {
		}

		return encrypt;
	}

	private static Key deriveKey(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
		PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWITHMD5andDES");

		return keyFactory.generateSecret(keySpec);
	}

	/**
	 * Eight bytes matches the salt length this PBE scheme expects; the caller must keep the salt
	 * to decrypt later.
	 */
	public static byte[] randomSalt() {
		byte[] salt = new byte[8];
		SecureRandom random = new SecureRandom();

		random.nextBytes(salt);

		return salt;
	}

	public static byte[] encrypt(byte[] s, String password, byte[] salt) throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Key key = deriveKey(password);

		// The iteration count must equal the one in decrypt, or decryption yields a padding error
		// or wrong bytes.
		PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(salt, 100);
		Cipher pbeCipher = Cipher.getInstance("PBEWITHMD5andDES");

		pbeCipher.init(Cipher.ENCRYPT_MODE, key, pbeParameterSpec);

		return pbeCipher.doFinal(s);
	}

	public static String decrypt(String s, String password, byte[] salt) {
		String decryptStr = null;

		try {
			// Base64.decode rejects characters other than the alphabet, pad, CR and LF, and that
			// failure surfaces here as a null result.
			byte[] decrypt = decrypt(Base64.decode(s.getBytes()), password, salt);

			decryptStr = new String(decrypt);

		} catch (Throwable e) {
		}

		return decryptStr;
	}

	public static byte[] decrypt(byte[] s, String password, byte[] salt) throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Key key = deriveKey(password);

		PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(salt, 100);
		Cipher pbeCipher = Cipher.getInstance("PBEWITHMD5andDES");

		pbeCipher.init(Cipher.DECRYPT_MODE, key, pbeParameterSpec);

		return pbeCipher.doFinal(s);
	}
}
