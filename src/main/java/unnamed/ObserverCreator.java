/*
 * Builds a Connection from six dependencies. It ignores the context, preferences, codec, cryptor
 * and analytics, and passes only the observer to ConnectionFactory.create.
 */
package unnamed;

final class ObserverCreator extends xb
		implements ib<GsContext, AppPreferences2, Base64Codec, ServResponseCryptor, ConnectionObserver, Analytics, Connection> {

	public static final ObserverCreator INSTANCE = new ObserverCreator();

	@Override
	public final Connection h(GsContext gsContext, AppPreferences2 appPreferences, Base64Codec codec, ServResponseCryptor cryptor, ConnectionObserver observer, Analytics analytics) {
		wb.e(gsContext, "$noName_0");
		wb.e(appPreferences, "$noName_1");
		wb.e(codec, "$noName_2");
		wb.e(cryptor, "$noName_3");
		wb.e(observer, "observer");
		wb.e(analytics, "$noName_5");
		return ConnectionFactory.create(observer);
	}

	ObserverCreator() {

		super(6);
	}
}
