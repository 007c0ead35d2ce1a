package com.tools.common;

import com.tools.md5.Md5;
import com.tools.sharepf.SharedHepler;

import java.util.Map;
import java.util.TreeMap;

public class StringUtil {

	/**
	 * null-tolerant empty check, whitespace-only counts as empty
	 * @param src
	 *            string
	 * @return true if the string is null or blank
	 */
	public static boolean isEmptyString(String src) {
		// trim() drops every character up to U+0020, so tabs and newlines alone also count as
		// empty.
		return src == null || src.trim().length() <= 0;
	}


	/**
	 * null-tolerant lowercase conversion
	 * @param src
	 *            string
	 * @return empty string ("")or return to the lowercase string
	 */
	public static String toLow(String src) {
		String result = "";
		if (!isEmptyString(src)) {
			// Blank input yields "" rather than the original whitespace; case mapping uses the
			// default locale.
			result = src.toLowerCase();
		}
		return result;
	}


	/**
	 * null-tolerant uppercase conversion
	 * @param src
	 *            string
	 * @return empty string ("")or return to uppercase
	 */
	public static String toUpper(String src) {
		String result = "";
		if (!isEmptyString(src)) {
			result = src.toUpperCase();
		}
		return result;
	}


	/**
	 * null-tolerant substring (end position not included)
	 * @param src
	 *            string
	 * @param start
	 *            start position
	 * @param end
	 *            end position
	 * @return empty string ("")or return to string cut
	 */
	public static String subString(String src, int start, int end) {
		String result = "";
		if (isEmptyString(src) || start < 0 || end < 0 || start >= end
				|| start > src.length()) {

		} else {
			// end must not exceed src.length(); that is not checked here, and substring throws
			// when it does.
			result = src.substring(start, end);
		}
		return result;
	}

	/**
	 * hex string to byte array
	 * @param hex
	 * @return
	 */
	public static byte[] hexStringToByte(String hex) {

		// A trailing odd character is ignored: "1aF0" gives {0x1A, (byte) 0xF0} and "1aF" gives
		// {0x1A}; a null hex throws.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0, a = 0; i < b.length; ++i) {
			b[i] = (byte) (parse(hex.charAt(a++)) << 4 | parse(hex.charAt(a++)));
		}
		return b;
	}

	private static int parse(char c) {
		return (c >= 'a') ? (c - 'a' + 10) & 0x0f : (c >= 'A') ? (c - 'A' + 10)
				& 0x0f : (c - '0') & 0x0f;
	}

	/**
	 * bytes to hex string
	 * @param src
	 * @return null if the array is null or empty
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking to 0..255 makes negative bytes print as two digits; output is lowercase, so
			// {0x0A, (byte) 0xFF} gives "0aff".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * converts an int to a hex string, padded to at least two digits
	 * @param num
	 * @return
	 */

	public static String Int2Hex(int num) {
		// Pads to two digits only when shorter: 10 gives "0a", 300 gives "12c", -1 gives
		// "ffffffff".
		String ssss = Integer.toHexString(num);
		if (ssss.length() < 2) {
			return new StringBuilder().append("0").append(ssss).toString();
		}
		return ssss;

	}

	/**
	 * get the signature
	 *
	 * @param params
	 * @return
	 */
	public static String getSign(Map<String, String> params, String timestamp) {
		String sign = "";
		if (params != null && params.size() > 0) {
			//TreeMap sort array by key from small to large
			Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
			sortMap.putAll(params);
			StringBuilder builder = new StringBuilder();
			for (Map.Entry<String, String> entry : sortMap.entrySet()) {
				// Pairs with blank values are left out together with their key; each kept pair
				// ends with "&", so the suffix attaches directly, as in "a=1&b=2&key=...".
				if (!StringUtil.isEmptyString(entry.getValue())) {
					builder.append(entry.getKey()).append("=")
							.append(entry.getValue()).append("&");
				}
			}
			sign = builder.toString();
		}

		// With no params, or only blank values, the suffix alone is hashed; both branches
		// uppercase the result.
		if (StringUtil.isEmptyString(sign)) {
			sign = "key=SIGN_KEY_PLACEHOLDER&token="
					+ SharedHepler.getString("token", "")
					+ "&timestamp=" + timestamp;
			sign = Md5.Md532(sign).toUpperCase();
		} else {
			sign += "key=SIGN_KEY_PLACEHOLDER&token="
					+ SharedHepler.getString("token", "")
					+ "&timestamp=" + timestamp;
			sign = Md5.Md532(sign).toUpperCase();
		}
		return sign;
	}
}
