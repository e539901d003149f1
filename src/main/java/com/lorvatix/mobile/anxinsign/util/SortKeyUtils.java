/*
 * Derives contact grouping keys. Text becomes pinyin with no separator, and the pinyin's first
 * letter, uppercased, becomes the key, with "#" for anything else.
 */
package com.lorvatix.mobile.anxinsign.util;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;

import java.util.List;

public class SortKeyUtils {
	/**
	 * 获取拼音
	 */
	public static String toPinyin(String text) {
		return com.github.promeg.pinyinhelper.Pinyin.toPinyin(text, "");
	}

	/**
	 * 将拼音转换为排序所需的key，以便分类时使用
	 *
	 * @param pinyin 已经转换为拼音的字符串
	 * @return 排序key
	 */
	public static String firstLetterKey(String pinyin) {
		if (StringUtils.isEmpty(pinyin)) {
			return "#";
		}

		String first = pinyin.substring(0, 1).toUpperCase();
		// Digits, symbols and empty input all fall into "#", while "alice" gives "A".
		if (!first.matches("[A-Z]")) {
			return "#";
		}
		return first;
	}

	public static ContactInfo3 fillSortKey(ContactInfo3 contactInfo) {
		// An existing localPath is kept as the pinyin, so it is computed only once, but the key in
		// localName is recomputed on every call. The contact is changed in place.
		if (StringUtils.isEmpty(contactInfo.localPath)) {
			contactInfo.localPath = toPinyin(StringUtils.nullToEmpty(contactInfo.userName));
		}
		contactInfo.localName = firstLetterKey(contactInfo.localPath);
		return contactInfo;
	}

	public static List<ContactInfo3> fillSortKeys(List<ContactInfo3> contactInfo) {
		for (ContactInfo3 info : contactInfo) {
			fillSortKey(info);
		}
		return contactInfo;
	}
}
