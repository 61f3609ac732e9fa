/*
 * Maps "pro", "vint" or "rus" to a fixed hex-digit string and any other type to null. A null type
 * makes the string switch throw NullPointerException.
 */
package ru.garrimex.common.ads;

public class CBuildHelper {
public static String getFirstPartOfFakeKeyByType(String type) {
	String result = null;
	switch (type) {
	case "pro":
		result = "71d85464755935446db71fb6a445594f74465777ee683b4b48eb386152c968314dd46";
		break;
		
	case "vint":
		result = "75cd47777741643847ea7dea9c6e55316b365777ee683b4b48eb386152c968314dd46";
		break;
		
	case "rus":
		result = "71d85464755935446db71fb6a445594f7442534db46e55544adb465e45cc487b6d957";
		break;

	default:
		break;
	}
	return result;
}
}
