/*
 * Scopes a session to the current execution context for the lifetime of a handle. The handle's
 * constructor attaches a context carrying the session and keeps the previous one. close restores
 * that context and ends the session only when ownsSession is true.
 */
package unnamed;

final class SessionFactory {
	private static final class SessionHandle implements Releasable2 {
		private final Session session;
		private final boolean ownsSession;
		private final ExecutionContext previous;

		@Override
		public void close() {
			ExecutionContext.current().detach(previous);
			if (ownsSession) {
				session.end();
			}
		}
	
		private SessionHandle(Session session, boolean ownsSession) {
			this.session = session;
			this.ownsSession = ownsSession;
			this.previous = SessionContexts.withSession(ExecutionContext.current(), session).attach();
		}
	}
	
	static Session createSession() {
		return SessionContexts.getSession(ExecutionContext.current());
	}
	
	static Releasable2 createHandle(Session s, boolean o) {
		return new SessionHandle(s, o);
	}
}
