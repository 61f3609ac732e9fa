package ru.garrimex.common.billing.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The store that installed the app, sent with a sync.
 */
public class CInstallerInfo {

	/**
	 * The installer's package name as the package manager reports it, "" when unknown.
	 */
	public static String getInstallerId(Context context) {
		String installer = null;
		try {
			installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		} catch (Exception ignored) {
		}
		return installer == null ? "" : installer;
	}

	/**
	 * The same value read through the class and method that the server names (className, method
	 * taking the package name), so a patched package manager is not asked directly. Falls back to
	 * getInstallerId when the names are missing or the call fails.
	 */
	public static String getRealInstallerId(Context context, String className, String methodName) {
		if (className == null || methodName == null || className.isEmpty() || methodName.isEmpty()) {
			return getInstallerId(context);
		}
		try {
			Class<?> cls = Class.forName(className);
			Method method = cls.getMethod(methodName, String.class);
			Object result = method.invoke(context.getPackageManager(), context.getPackageName());
			return result == null ? "" : result.toString();
		} catch (Exception e) {
			return getInstallerId(context);
		}
	}
}
