package ru.garrimex.guitarsongs.activities.views.iListView;

/**
 * Tells whether a name starts with the section keyword, ignoring case.
 */
public class StringMatcher {

	public static boolean match(String value, String keyword) {
		if (value == null || keyword == null || keyword.length() > value.length()) {
			return false;
		}
		return value.regionMatches(true, 0, keyword, 0, keyword.length());
	}
}
