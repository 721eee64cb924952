/*
 * Standard Base64 alphabet and pad character shared by the codec streams.
 */
package com.belnedex.tools.codec;

/**
 * 提供base64编码所要求的Base64基础字符和填充字符(PAD)
 *
 *
 */
class Base64Constants {
	static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static char PAD = '=';
}
