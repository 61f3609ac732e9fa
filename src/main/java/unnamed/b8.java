package unnamed;

/**
 * Declares a method taking a context, a target and a callback that receives target, key and value.
 */
public abstract class b8 {
	public abstract <C> void a(o7 context, C target, a<C> callback);

	public abstract static class a<C> {
		public abstract void a(C target, String key, String value);
	}
}
