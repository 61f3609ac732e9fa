/*
 * Declares hooks into OkHttp internals: lenient header adding, applying a TLS connection spec,
 * reading a response code, and pooled connection lookup, storage, idling and route tracking. A
 * concrete subclass supplies them through the public static instance field. Callers reach the
 * hooks only through that field.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.connection.StreamAllocation;

public abstract class InternalBridge {
	/**
	 * Holds the shared implementation. It is null until assigned, so it must be set before any
	 * hook is called.
	 */
	public static InternalBridge instance;

	public abstract void addLenient(Headers.Builder builder, String line);

	public abstract void addLenient(Headers.Builder builder, String name, String value);

	public abstract void applySpec(ConnectionSpec spec, SSLSocket sslSocket, boolean fallback);

	public abstract int code(Response.Builder responseBuilder);

	public abstract boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection);

	/**
	 * Takes the pool, the target address and the stream allocation that is asking.
	 */
	public abstract Socket getSocket(ConnectionPool pool, Address address, StreamAllocation streamAllocation);

	public abstract boolean equalsNonHost(Address first, Address second);

	public abstract RealConnection getConnection(ConnectionPool pool, Address address, StreamAllocation streamAllocation, Route route);

	public abstract void putConnection(ConnectionPool pool, RealConnection connection);

	public abstract RouteDatabase getRouteDatabase(ConnectionPool pool);

	public abstract IOException withFailure(Call request, IOException exception);
}
