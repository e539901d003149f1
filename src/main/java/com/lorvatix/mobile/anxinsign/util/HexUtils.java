/*
 * Converts between byte arrays and hexadecimal text using lookup tables built once when the class
 * loads. Encoding indexes two 256-entry tables by the unsigned byte value. Decoding maps each
 * character through a table covering '0' to 'f'. Output is always uppercase, and input may use
 * either case.
 */
package com.lorvatix.mobile.anxinsign.util;

import java.util.Arrays;

/**
 * 16进制工具类
 */
public class HexUtils {
	private static final char[] HEX_CHARS = {
			'0', '1', '2', '3',
			'4', '5', '6', '7',
			'8', '9', 'A', 'B',
			'C', 'D', 'E', 'F'
	};
	private static final char[] HIGH_NIBBLE_CHARS = new char[256];
	private static final char[] LOW_NIBBLE_CHARS = new char[256];

	static {
		for (int i = 0; i < 256; i++) {
			HIGH_NIBBLE_CHARS[i] = HEX_CHARS[0xF & (i >> 4)];
			LOW_NIBBLE_CHARS[i] = HEX_CHARS[i & 0xF];
		}
	}

	/**
	 * 将byte编码为16进制String
	 *
	 * @param bytes       需要编码的byte
	 * @param trimZeroEnd 遇到0字节时是否截断
	 * @return 编码后的字符串
	 */
	public static String encodeHex(byte[] bytes, boolean trimZeroEnd) {
		char[] hexChars = new char[2 * bytes.length];
		int j = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Masking gives 0 to 255, so byte -1 becomes 255 and encodes as FF. 0xAB gives 'A'
			// from 171>>4=10 and 'B' from 171&15=11.
			int c = bytes[i] & 0xFF;
			// With trimming, output stops at the first zero byte, so {0x12,0x00,0x34} gives "12".
			if (c == 0 && trimZeroEnd) {
				break;
			}
			hexChars[j++] = HIGH_NIBBLE_CHARS[c];
			hexChars[j++] = LOW_NIBBLE_CHARS[c];
		}
		return new String(hexChars, 0, j);
	}

	/**
	 * 编码为16进制String
	 *
	 * @param bytes 需要编码的数据
	 * @return 编码为16进制的后的数据
	 */
	public static String encodeHex(byte[] bytes) {
		return encodeHex(bytes, false);
	}

	private static final byte[] HEX_VALUES = new byte['f' + 1];

	static {
		// -1 marks every character in range that is not a hex digit.
		Arrays.fill(HEX_VALUES, (byte) -1);
		for (byte b = '0'; b <= '9'; b++) {
			HEX_VALUES[b] = (byte) (b - '0');
		}
		for (byte b = 'A'; b <= 'F'; b++) {
			HEX_VALUES[b] = HEX_VALUES[b + ('a' - 'A')] = (byte) (10 + (b - 'A'));
		}
	}

	/**
	 * 解码16进制字符串
	 *
	 * @param hex 需要解码的16进制字符串
	 * @return 解码后的
	 */
	public static byte[] decodeHex(String hex) {
		int len = hex.length();
		if ((len & 1) != 0) {
			throw new IllegalArgumentException("Odd number of characters.");
		}

		byte[] out = new byte[len >> 1];

		// two characters form the hex value.
		for (int i = 0, j = 0; j < len; i++) {
			// The high digit is shifted four bits and OR'd with the low digit, so "1a" gives 1<<4
			// | 10 = 26.
			int f = toDigit(hex, j, hex.charAt(j)) << 4;
			j++;
			f = f | toDigit(hex, j, hex.charAt(j));
			j++;
			out[i] = (byte) (f & 0xFF);
		}

		return out;
	}

	private static int toDigit(String hexString, int index, char c) {
		// The bound check must come first because the table only reaches 'f'. The message names
		// the whole string, not the index.
		if (c > 'f' || HEX_VALUES[c] == -1) {
			throw new IllegalArgumentException("Invalid hexadecimal digit: " + hexString);
		}
		return HEX_VALUES[c];
	}
}
