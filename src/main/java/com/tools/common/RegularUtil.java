package com.tools.common;

import java.io.File;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * regular expression utility<br>
 * 
 */
public class RegularUtil {
	/** file: */
	public static final String SCHEME_FILE = "file:";

	/** http:// */
	public static final String SCHEME_HTTP = "http://";

	/** https:// */
	public static final String SCHEME_HTTPS = "https://";

	/** mms:// */
	public static final String SCHEME_MMS = "mms://";

	/** rtsp:// */
	public static final String SCHEME_RTSP = "rtsp://";

	/** ftp:// */
	public static final String SCHEME_FTP = "ftp://";

	/** mailto: */
	public static final String SCHEME_EMAIL = "mailto:";

	/** file:///android_asset/ */
	public static final String ASSET_BASE = "file:///android_asset/";

	/** file:///android_res/ */
	public static final String RESOURCE_BASE = "file:///android_res/";

	/** file:///cookieless_proxy/ */
	public static final String PROXY_BASE = "file:///cookieless_proxy/";

	/** about: */
	public static final String SCHEME_ABOUT = "about:";

	/** data: */
	public static final String SCHEME_DATA = "data:";

	/** content: */
	public static final String SCHEME_CONTENT = "content:";

	/** javascript: */
	public static final String SCHEME_JAVASCRIPT = "JavaScript:";

	/**
	 * determine whether the lowercased string starts with the given prefix
	 * 
	 * @param str
	 *            string to check
	 * @param str2
	 *            prefix to match
	 * @return whether it starts with the prefix
	 */
	private static boolean startWithLowerCase(String str, String str2) {
		// Only str is lowercased, so the prefix must already be lowercase to ever match; null and
		// whitespace-only input return false before toLowerCase is reached.
		return !(StringUtil.isEmptyString(str)) && str.toLowerCase().startsWith(str2);
	}

	/**
	 * determine whether it's the native file address
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isFileURL(URL path) {
		// A null URL is false; otherwise its external form goes through the same prefix check as
		// the String overload.
		return path == null ? false : isFileURL(path.toExternalForm());
	}

	/**
	 * determine whether it's the native file address
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isFileURL(String path) {

		return startWithLowerCase(path, SCHEME_FILE);
	}

	/**
	 * determine whether it's HTTP link address
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isHttpURL(String url) {

		return startWithLowerCase(url, SCHEME_HTTP);
	}

	/**
	 * determine whether it is HTTPS links address
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isHttpsURL(String url) {

		return startWithLowerCase(url, SCHEME_HTTPS);
	}

	/**
	 * determine whether it is a address link MMS
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isMmsURL(String url) {

		return startWithLowerCase(url, SCHEME_MMS);
	}

	/**
	 * determine whether it is rtsp:// address link
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isRtspURL(String url) {

		return startWithLowerCase(url, SCHEME_RTSP);
	}

	/**
	 * determine whether it is FTP link address
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isFtpURL(String url) {

		return startWithLowerCase(url, SCHEME_FTP);
	}

	/**
	 * determine whether it is email address links
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isEmailURL(String url) {

		return startWithLowerCase(url, SCHEME_EMAIL);
	}

	/**
	 * determine whether it is JavaScript: address link
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isJavaScriptURL(String url) {

		return startWithLowerCase(url, SCHEME_JAVASCRIPT.toLowerCase());
	}

	/**
	 * determine whether it is file:///android_asset/ link address
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isAssetURL(String url) {

		return startWithLowerCase(url, ASSET_BASE);
	}

	/**
	 * determine whether it is file:///android_res/ link address
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isResourceURL(String url) {

		return startWithLowerCase(url, RESOURCE_BASE);
	}

	/**
	 * determine whether it is file:///cookieless_proxy/ link address
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isCookielessProxyURL(String url) {

		return startWithLowerCase(url, PROXY_BASE);
	}

	/**
	 * determine whether it is about: address link
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isAboutURL(String url) {

		return startWithLowerCase(url, SCHEME_ABOUT);
	}

	/**
	 * determine whether it is data: address link
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isDataURL(String url) {

		return startWithLowerCase(url, SCHEME_DATA);
	}

	/**
	 * determine whether it is content: address link
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isContentURL(String url) {

		return startWithLowerCase(url, SCHEME_CONTENT);
	}

	/**
	 * determine whether it is a network on the address links
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isNetworkURL(String url) {
		if (StringUtil.isEmptyString(url)) {
			return false;
		}

		// Only these five schemes count as network addresses; file, content, data and the other
		// prefixes are excluded.
		return isFtpURL(url) || isHttpURL(url) || isHttpsURL(url)
				|| isMmsURL(url) || isRtspURL(url);
	}

	/**
	 * determine whether the address can be parsed as a URL
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isValidURL(String url) {
		boolean result = false;
		try{
			if(StringUtil.isEmptyString(url))
				return result;
			// The constructor throws for malformed text and for schemes with no registered
			// handler, so relative paths and unknown schemes give false.
			new URL(url);
			result = true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * determine whether the file exists
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isValidFile(String path) {
		boolean result = StringUtil.isEmptyString(path) ? false : true;
		if (result) {
			File file = new File(path);
			// exists() is also true for directories, so a directory path passes.
			result = file.exists();
		}
		return result;
	}

	/**
	 * determine whether the file exists
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isValidFile(File file) {
		return file == null ? false : file.exists();
	}

	/**
	 * determines whether the length is within the specified range; an empty
	 * string counts as length 0
	 * 
	 * @param str
	 *            needs to check the string
	 * @param min
	 *            minimum length requirements
	 * @param max
	 *            requires the maximum length
	 * @return within the regular range returns true, or false
	 */
	public static boolean isLengthRange(String str, int min, int max) {
		boolean isOk = false;
		// A negative min or max always gives false, and so does min greater than max.
		if (min >= 0 && max >= 0) {
			// Whitespace-only text counts as length 0, e.g. "   " with min 1 is rejected.
			int len = StringUtil.isEmptyString(str) ? 0 : str.length();
			isOk = len >= min && len <= max;
		}

		return isOk;
	}

	/**
	 * verify string is a regular email format, at most 320 characters
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmail(String str) {
		boolean isOk = true;
		// The 320 cap is applied before the regex runs.
		if (StringUtil.isEmptyString(str) || str.length() > 320) {
			isOk = false;
		} else {
			String regular = "\\w{2,15}[@][a-z0-9]{2,}[.]\\p{Lower}{2,}";
			isOk = str.matches(regular);
		}

		return isOk;
	}

	/**
	 * verifies whether the string is a regular phone number format, at most
	 * 18 characters; plain digit strings are accepted too
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNumber(String str) {
		boolean isOk = true;
		if (StringUtil.isEmptyString(str) || str.length() > 18) {
			isOk = false;
		} else {
			// Must match the whole string: either a 400/800 number with optional dashes such as
			// "400-123-4567", or at least seven digits with an optional "0ddd-" or "(0ddd)" prefix
			// and an optional extension after one word character.
			String regular = "^((400|800)(\\-){0,1}\\d{3,4}(\\-){0,1}\\d{3,4})|(((0\\d{3}\\-)|(\\(0\\d{3}\\)))?\\d{7,}(\\w\\d{1,})?)?";
			isOk = str.matches(regular);
			if (!isOk) {
				// Any digit-only string within the 18-character cap is accepted even when the
				// pattern rejects it.
				isOk = isNumber(str);
			}
		}

		return isOk;
	}

	/**
	 * @param input
	 * @return false : mobile phone number invalid
	 */
	public static boolean isMobileExact(CharSequence input) {
		// Exactly 11 digits, starting with 1.
		String REGEX_MOBILE_EXACT = "^1\\d{10}$";
		return isMatch(REGEX_MOBILE_EXACT, input);
	}

	/**
	 * regular matching password
	 *
	 * @param input
	 * @return
	 */
	public static boolean isPwdExact(CharSequence input) {
		String REGEX_MOBILE_EXACT = "^[A-Za-z0-9]{4,40}$";
		return isMatch(REGEX_MOBILE_EXACT, input);
	}

	/**
	 * regular matching mailbox
	 *
	 * @param input
	 * @return
	 */
	public static boolean isEmail(CharSequence input) {
		String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		return isMatch(REGEX_EMAIL, input);
	}

	/**
	 * matching a HeKai camera id
	 *
	 * @param text
	 * @return
	 */
	public static boolean isHeKaiCamera(CharSequence text) {
		// "HK" followed by exactly 11 uppercase letters or digits, 13 characters in all.
		String REGX_HEKAI = "^([H][K][0-9A-Z]{11})$";
		return isMatch(REGX_HEKAI, text);
	}

	/**
	 * matching the EZ
	 *
	 * @param text
	 * @return
	 */
	public static boolean isEZCamera(CharSequence text) {
		String REGX_HEKAI = "^([0-9]{9})$";
		return isMatch(REGX_HEKAI, text);
	}

	/**
	 * @param regex
	 * @param input
	 * @return false : input invalid
	 * @Description: checks the content against the regular expression
	 */
	public static boolean isMatch(String regex, CharSequence input) {
		// Null or empty input is false without compiling the pattern; otherwise the pattern is
		// compiled on every call and must match the whole input.
		return (input != null && input.length() > 0) && Pattern.matches(regex, input);
	}

	/**
	 * verify string is a regular mobile phone format
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isMobilePhoneNumber(String str) {
		boolean isOk = true;
		if (StringUtil.isEmptyString(str) || str.length() > 17) {
			isOk = false;
		} else {
			// An optional prefix of "+", "00" and "86", then 1 and ten digits; "+008613000000000"
			// is 16 characters, within the 17 cap.
			String regular = "^((\\+{0,1}(00){0,1}(86)){0,1})1[0-9]{10}";
			isOk = str.matches(regular);
		}

		return isOk;
	}

	/**
	 * verifies whether the string consists of digits only
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumber(String str) {
		boolean isOk = true;
		if (StringUtil.isEmptyString(str)) {
			isOk = false;
		} else {
			// ASCII digits only; the empty match that * allows never occurs because blank input is
			// rejected first.
			String regular = "^[0-9]*$";
			isOk = str.matches(regular);
		}

		return isOk;
	}

	/**
	 * account check, 1 to 44 characters: a mobile number, an email, a phone
	 * number, or a string without Chinese made of word characters and -@.
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isAccountStandard(String str) {
		// Order matters: a string accepted by an earlier check skips the later ones, and the
		// String overload of isEmail is the one chosen here, not the CharSequence one.
		if (str == null || str.length() < 1 || str.length() > 44) {
			return false;
		}

		boolean result = false;
		if (isMobilePhoneNumber(str)) {
			result = true;
		} else if (isEmail(str)) {
			result = true;
		} else if (isPhoneNumber(str)) {
			result = true;
		} else if (!isContainChinese(str)) {
			String regular = "(-?+\\w*+-?@?\\.?+\\w*){1,44}+";
			result = str.matches(regular);
		}

		return result;
	}

	/**
	 * password regular, does not contain Chinese, 6 to 20 word characters
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isPasswordStandard(String str) {
		boolean isOk = true;
		// A null str throws here, because Pattern.matcher does not accept null.
		if (hasChinese(str)) {
			isOk = false;
		} else {
			String regular = "\\w{6,20}+";
			isOk = str.matches(regular);
		}

		return isOk;
	}

	/**
	 * wifi account character check
	 * 
	 * @param str
	 *            account to check
	 * @return <b>false</b> when the string has no Chinese and consists only of
	 *         the allowed characters
	 */
	public static boolean isWifiAccountStandard(String str) {
		boolean isContainsEng = true;
		// true means rejected: Chinese text is rejected before the character check runs.
		isContainsEng = !hasChinese(str);
		if (!isContainsEng) {
			return true;
		}
		String regex = "^[a-z0-9A-Z `~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~!-_]+$";
		isContainsEng = str.matches(regex);
		if (isContainsEng) {
			return false;
		}
		return true;
	}

	/**
	 * detect chinese
	 *
	 * @param source
	 * @return
	 */
	public static boolean hasChinese(String source) {
		boolean result = false;
		// U+4E00 to U+9FA5, the same range as [一-龥] in isContainChinese and isCompanyName; a null
		// source throws.
		String reg_charset = "([\\u4E00-\\u9FA5]*+)";
		Pattern p = Pattern.compile(reg_charset);
		Matcher m = p.matcher(source);
		while (m.find()) {
			String str = m.group(1);
			// The pattern also yields zero-length matches at every position; skipping them means
			// only a run of at least one character sets the result.
			if (str == null || "".equals(str)) {
				continue;
			}
			result = true;
		}
		return result;
	}

	/**
	 * detect the company's name
	 *
	 * @param companyname
	 * @return
	 */
	public static boolean isCompanyName(String companyname) {
		boolean result = false;
		if(companyname!=null){
			// At least one character; no spaces and no punctuation other than underscore.
			String reg_charset = "^[一-龥_a-zA-Z0-9]+$";
			if(companyname.matches(reg_charset)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * detect chinese
	 * 
	 * @param userName
	 * @return
	 */
	public static boolean isContainChinese(String userName) {
		boolean result = false;
		if (userName != null) {
			Pattern p = Pattern.compile("[一-龥]");
			Matcher m = p.matcher(userName);
			if (m.find()) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isSim(String str) {
		boolean isOk = true;
		boolean isContainsEng = true;
		// A null str throws in hasChinese; otherwise only non-empty ASCII letters and digits pass.
		isContainsEng = !hasChinese(str);
		if (!isContainsEng) {
			return false;
		}
		String regular = "^[a-zA-Z0-9]+$";
		isOk = str.matches(regular);
		return isOk;
	}

	/**
	 * check boxid format
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBoxid(String str) {
		boolean isOk = false;
		if (str != null) {
			// Exactly ten uppercase letters or digits.
			String regular = "^[A-Z0-9]{10}+$";
			isOk = str.matches(regular);
		}
		return isOk;
	}

	/**
	 * compliant with the APP boxid
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isAppBoxid(String str) {
		boolean isOk = false;
		if (str != null) {
			// Ten characters with fixed positions: '5' first, '2' fourth, '8' sixth, e.g.
			// "5AB2C80000".
			String regular = "^([5][0-9A-G][A-Z][2][0-9A-Z][8][0-9A-Z]{4})$";
			isOk = str.matches(regular);
		}
		return isOk;
	}


	/**
	 * decide whether the boxid belongs to the U147 module series
	 * @param box_id
	 * @return
	 */
	public static boolean isU147Module(String box_id) {
		// Requires at least three characters, or charAt(2) throws; whitespace-only input returns
		// false first.
		return StringUtil.isEmptyString(box_id) ? false : (box_id.charAt(2) == 'J');
	}
}
