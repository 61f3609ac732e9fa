package ru.garrimex.guitarsongs.io.json;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * Streaming reader of a server answer: values are read in document order, one token at a time.
 * The tokenizing is done by the platform's android.util.JsonReader.
 */
public class JsonReader implements Closeable {
	private final android.util.JsonReader reader;

	public JsonReader(Reader in) {
		this.reader = new android.util.JsonReader(in);
	}

	public void beginObject() throws IOException {
		reader.beginObject();
	}

	public void endObject() throws IOException {
		reader.endObject();
	}

	public void beginArray() throws IOException {
		reader.beginArray();
	}

	public void endArray() throws IOException {
		reader.endArray();
	}

	/**
	 * True while the current object or array has another element.
	 */
	public boolean hasNext() throws IOException {
		return reader.hasNext();
	}

	public String nextName() throws IOException {
		return reader.nextName();
	}

	/**
	 * Numbers given as strings are read as well.
	 */
	public String nextString() throws IOException {
		return reader.nextString();
	}

	public int nextInt() throws IOException {
		return reader.nextInt();
	}

	public long nextLong() throws IOException {
		return reader.nextLong();
	}

	/**
	 * Skips the next value, with all it contains when it is an object or array.
	 */
	public void skipValue() throws IOException {
		reader.skipValue();
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}
}
