package com.g6677.spread.util;

import java.util.Locale;

public class LanguageUtil {
	private static final String[][] WORDS = {
		// key, English, Chinese
		{ "ok", "OK", "确定" },
		{ "cancel", "Cancel", "取消" },
		{ "update", "Update", "更新" },
	};

	// The word for key in the device's language: Chinese for a zh locale, English for any other.
	public static String getStringByKey(String key) {
		// Column in WORDS: 2 for Chinese, 1 for English. A key not in the table is returned
		// unchanged.
		int language = "zh".equals(Locale.getDefault().getLanguage()) ? 2 : 1;
		for (String[] word : WORDS) {
			if (word[0].equals(key)) {
				return word[language];
			}
		}
		return key;
	}
}
