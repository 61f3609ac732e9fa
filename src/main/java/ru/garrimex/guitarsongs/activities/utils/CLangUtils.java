/*
 * Holds the app's fixed list of interface languages as three parallel arrays of id, code and
 * display name, built on first use and sorted by display name. Lookups by id scan linearly and
 * return an empty string for an unknown id.
 */
package ru.garrimex.guitarsongs.activities.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CLangUtils {

	/**
	 * Indexes line up across the three arrays, and a null ids array means they are not yet built.
	 */
	private static String[] APP_LANG_IDS=null;
	private static String[] APP_LANG_SIGNS=null;
	private static String[] APP_LANG_NAMES=null;


	private static class Lang {
		private String id;
		private String sign;
		private String name;

		private Lang(String id, String sign, String name){
			this.id=id;
			this.sign=sign;
			this.name=name;
		}
	}

	/**
	 * String.compareTo orders by UTF-16 code units, so Latin-script names sort ahead of Cyrillic,
	 * Hebrew and Chinese ones.
	 */
	private final static Comparator<? super Lang> COMPARATOR = new Comparator<Lang>() {
		@Override
		public int compare(Lang lang1, Lang lang2) {
			return lang1.name.compareTo(lang2.name);
		}
	};

	/**
	 * Builds only once. The sorted list's order becomes the index shared by all three arrays,
	 * which keeps getAppLangIds and getAppLangNames aligned.
	 */
	private static void init() {
		if (APP_LANG_IDS==null) {
			List<Lang> langs = new ArrayList<>();
			langs.add(new Lang("1", "ru", "Русский"));
			langs.add(new Lang("2", "en", "English"));
			langs.add(new Lang("3", "cs", "Čeština"));
			langs.add(new Lang("4", "uk", "Українська"));
			langs.add(new Lang("5", "sk", "Slovenčina"));
			langs.add(new Lang("6", "it", "Italiano"));
			langs.add(new Lang("8", "hr", "Hrvatski"));
			langs.add(new Lang("10", "fi", "Suomi"));
			langs.add(new Lang("13", "fr", "Français"));
			langs.add(new Lang("15", "pl", "Polski"));
			langs.add(new Lang("16", "de", "Deutsch"));
			langs.add(new Lang("17", "es", "Español"));
			langs.add(new Lang("18", "sr", "Srpski"));
			langs.add(new Lang("19", "tl", "Tagalog"));
			langs.add(new Lang("20", "tr", "Türkçe"));
			langs.add(new Lang("22", "ba", "Башҡорт"));
			langs.add(new Lang("23", "iw", "עִבְרִית"));
			langs.add(new Lang("24", "pt", "Português"));
			langs.add(new Lang("26", "nl", "Dutch"));
			langs.add(new Lang("33", "ca", "Català"));
			langs.add(new Lang("37", "id", "Bahasa Indonesia"));
			langs.add(new Lang("40", "et", "Eesti keeles"));
			langs.add(new Lang("41", "ms", "Bahasa Melayu"));
			langs.add(new Lang("42", "nl", "Nederlands"));
			langs.add(new Lang("43", "ro", "Daco-Romanian"));
			langs.add(new Lang("49", "zh", "简化字"));
			Collections.sort(langs, COMPARATOR);
			APP_LANG_IDS = new String[langs.size()];
			APP_LANG_SIGNS = new String[langs.size()];
			APP_LANG_NAMES = new String[langs.size()];
			for (int i = 0; i < APP_LANG_NAMES.length; i++) {
				Lang lang = langs.get(i);
				APP_LANG_IDS[i] = lang.id;
				APP_LANG_SIGNS[i] = lang.sign;
				APP_LANG_NAMES[i] = lang.name;
			}
		}
	}

	/**
	 * Returns the cached array itself, so a caller's changes persist for later callers.
	 */
	public static String[] getAppLangIds() {
		init();
		return APP_LANG_IDS;
	}

	public static String[] getAppLangNames() {
		init();
		return APP_LANG_NAMES;
	}

	/**
	 * langId must be non-null, as equals is called on it.
	 */
	public static String getAppLangSignById(String langId) {
		init();
		for (int i = 0; i < APP_LANG_NAMES.length; i++) {
			if (langId.equals(APP_LANG_IDS[i])) {
				return APP_LANG_SIGNS[i];
			}
		}
		return "";
	}

	public static String getAppLangNameById(String langId) {
		init();
		for (int i = 0; i < APP_LANG_NAMES.length; i++) {
			if (langId.equals(APP_LANG_IDS[i])) {
				return APP_LANG_NAMES[i];
			}
		}
		return "";
	}

}
