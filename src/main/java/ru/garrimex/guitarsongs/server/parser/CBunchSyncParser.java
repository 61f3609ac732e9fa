/*
 * Streams a large sync reply from an InputStream with JsonReader rather than building a tree, and
 * hands authors, songs, connections, comments, nicknames and url lists to the observer as each
 * record is read. parse wraps the stream and maps failures to status codes, while readBunch walks
 * the top-level object and sends each known section to a read helper. Each helper returns 0xffff
 * to continue or the observer's non-0xffff reply to abort, and must consume exactly its own value
 * so the reader stays on the next key. parseComplete fires only when the whole top-level object
 * has been read without an abort.
 */
package ru.garrimex.guitarsongs.server.parser;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;
import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;
import ru.garrimex.guitarsongs.io.json.JsonReader;
import ru.garrimex.guitarsongs.server.IServerConsts;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToAuthor;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToNickname;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToUrl;

public class CBunchSyncParser implements IServerConsts
{
	/**
	 * Set by the "t" key and kept across parse calls, so a reply without "t" reports the previous
	 * value, or 0 on the first call.
	 */
	private int	mSyncTime;
	private final Context												mContext;
	private final IBunchSyncParserObserver			mObserver;

	public CBunchSyncParser(final Context context, final IBunchSyncParserObserver observer)
	{
		mContext = context;
		mObserver = observer;
	}

	/**
	 * The public entry point; the private helpers share the reader passed down from here and the
	 * mSyncTime field.
	 */
	public int parse(final InputStream is )
	{
		int status;
		if (is == null)
		{
			// A null stream returns 122 and the observer is not called.
			status = 122;
		}
		else
		{
			try
			{
				// InputStreamReader is built without a charset, so the bytes are decoded with the
				// platform default.
				final JsonReader reader = new JsonReader(new BufferedReader(new InputStreamReader(is)));
				status = readBunch(reader);
			}
			catch (final IOException e )
			{
				// Failures map to distinct codes, each logged to analytics under its own tag: 123
				// for I/O errors, 124 for CException, and 125 for anything else, such as a
				// malformed UUID.
				CAApplication.getInstance().getAnalytics().createErrorEvent("CBSP::parse1", e.toString());
				status = 123;
			}
			catch ( final CException e )
			{
				CAApplication.getInstance().getAnalytics().createErrorEvent("CBSP::parse2", e.toString());
				status = 124;
			}
			catch (final Exception e)
			{
				CAApplication.getInstance().getAnalytics().createErrorEvent("CBSP::parse3", e.toString());
				status = 125;
			}
		}
		return status;
	}

	private int readBunch(final JsonReader reader) throws Exception
	{
		reader.beginObject();
		// Starts empty, so a "code" key seen before "res" compares against "", which is not "ok",
		// and yields 117.
		String result = "";
		while (reader.hasNext())
		{
			final String name = reader.nextName();
			if (name.equals("t"))
			{
				mSyncTime = reader.nextInt();
			}
			else if (name.equals("v"))
			{
				// unsupported API version
				if (reader.nextInt() != 13) return 3;
			}
			else if (name.equals("res"))
			{
				result = reader.nextString();
			}
			else if (name.equals("code"))
			{
				// Checked only when "code" arrives. "res":"error" with code 5 returns 5,
				// "res":"ok" lets parsing go on whatever the code is, and any other pair, e.g.
				// "error" with 7, returns 117. Without a "code" key, "res" is never checked.
				final int error = reader.nextInt();
				if (result.equals("error") && error == 5)
				{
					return 5;
				}
				else if (!result.equals("ok")) { return 117;}
			}
			else if (name.equals("a"))
			{
				// An early return leaves the rest of the stream unread and skips parseComplete.
				final int status = readCommon(reader);
				if (status != 0xffff) { return status;}
			}
			else if (name.equals("m"))
			{
				final int status = readMain(reader);
				if (status != 0xffff) { return status;}
			}
			else if (name.equals("n"))
			{
				// The "n", "nn" and "u" sections are objects in which only one sub-key ("cm", "nl"
				// or "s") is read, and every other sub-key is skipped whole.
				reader.beginObject();
				while (reader.hasNext())
				{
					final String name2 = reader.nextName();
					if (name2.equals("cm"))
					{
						final int status = readComments(reader);
						if (status != 0xffff) { return status;}
					}
					else
					{
						reader.skipValue();
					}
				}
				reader.endObject();
			}
			else if (name.equals("nn"))
			{
				reader.beginObject();
				while (reader.hasNext())
				{
					final String name2 = reader.nextName();
					if (name2.equals("nl"))
					{
						final int status = readNicknames(reader);
						if (status != 0xffff) { return status;}
					}
					else
					{
						reader.skipValue();
					}
				}
				reader.endObject();
			}
			else if (name.equals("u"))
			{
				reader.beginObject();
				while (reader.hasNext())
				{
					final String name2 = reader.nextName();
					if (name2.equals("s"))
					{
						final int status = readUrls(reader);
						if (status != 0xffff) { return status;}
					}
					else
					{
						reader.skipValue();
					}
				}
				reader.endObject();
			}
			else
			{
				// Unknown top-level keys are skipped together with their full value, so extra
				// fields in the reply don't disturb the reader's position.
				reader.skipValue();
			}
		}
		reader.endObject();
		// Reached only after every key was consumed without an abort, and it reports whatever "t"
		// last set.
		mObserver.parseComplete(mSyncTime);
		return 0xffff;
	}

	private int readCommon(final JsonReader reader) throws Exception
	{
		// Inside "a", only the nested "a" array holds authors, and everything else is skipped.
		reader.beginObject();
		while (reader.hasNext())
		{
			final String name = reader.nextName();
			if (name.equals("a"))
			{
				final int status = readAuthors(reader);
				if (status != 0xffff) return status;
			}
			else
			{
				reader.skipValue();
			}
		}
		reader.endObject();
		return 0xffff;
	}

	private int readMain(final JsonReader reader) throws Exception
	{
		// Songs ("s") and connections ("c") are read in whatever order the reply sends them.
		reader.beginObject();
		while (reader.hasNext())
		{
			final String name = reader.nextName();
			if (name.equals("s"))
			{
				final int status = readSongs(reader);
				if (status != 0xffff) return status;
			}
			else if (name.equals("c"))
			{
				final int status = readConnections(reader);
				if (status != 0xffff) return status;
			}
			else
			{
				reader.skipValue();
			}
		}
		reader.endObject();
		return 0xffff;
	}

	private int readComments(final JsonReader reader) throws IOException, CException
	{
		reader.beginArray();
		while (reader.hasNext())
		{
			// A fresh comment is made for each array element, so fields absent from the object
			// keep the entity's defaults, while songGuid stays null and langId stays 0.
			final CCommentData comment = new CCommentData();
			String songGuid = null;
			int langId = 0;
			reader.beginObject();
			while (reader.hasNext())
			{
				final String name = reader.nextName();
				// The user name and text arrive Base64-encoded and are turned into a String with
				// the platform default charset, and "d" is a flag where any nonzero value means
				// deleted.
				if (name.equals("c")) comment.setCreated(reader.nextInt());
				else if (name.equals("m")) comment.setModified(reader.nextInt());
				else if (name.equals("u")) comment.setUserName(new String(Base64.decode(reader.nextString(), Base64.DEFAULT)));
				else if (name.equals("t")) comment.setText(new String(Base64.decode(reader.nextString(), Base64.DEFAULT)));
				else if (name.equals("d")) comment.setDeleted(reader.nextInt() == 0 ? false : true);
				else if (name.equals("g")) songGuid = reader.nextString();
				else if (name.equals("l")) langId = reader.nextInt();
				else reader.skipValue();
			}
			reader.endObject();
			// The observer is called once per comment, after its object is fully read, so the key
			// order inside the object doesn't matter.
			final int status = mObserver.commentParsed(songGuid, langId, comment);
			if (status != 0xffff) { return status;}
		}
		reader.endArray();
		return 0xffff;
	}

	private int readSongs(final JsonReader reader) throws IOException, CException
	{
		reader.beginArray();
		while (reader.hasNext())
		{
			final CSongData song = new CSongData();
			// Every song read from this stream is flagged as a system song before its fields are
			// filled.
			song.setSystem(true);
			int langId = 0;
			reader.beginObject();
			while (reader.hasNext())
			{
				final String name = reader.nextName();
				// Name, text, sender and the "s" comments are Base64 strings, and "a" and "h" are
				// flags where any nonzero value means true.
				if (name.equals("g")) song.setGuid(reader.nextString());
				else if (name.equals("n")) song.setName(new String(Base64.decode(reader.nextString(), Base64.DEFAULT)));
				else if (name.equals("t")) song.setText(new String(Base64.decode(reader.nextString(), Base64.DEFAULT)));
				else if (name.equals("u")) song.setSender(new String(Base64.decode(reader.nextString(), Base64.DEFAULT)));
				else if (name.equals("l")) langId = reader.nextInt();
				else if (name.equals("d")) song.setDuration(reader.nextInt());
				else if (name.equals("e")) song.setDelay(reader.nextInt());
				else if (name.equals("i")) song.setNotation(reader.nextInt());
				else if (name.equals("s")) song.setComments(new String(Base64.decode(reader.nextString(), Base64.DEFAULT)));
				else if (name.equals("a")) song.setAbusive(reader.nextInt() == 0 ? false : true);
				else if (name.equals("h")) song.setHidden(reader.nextInt() == 0 ? false : true);
				else if (name.equals("m")) song.setModified(reader.nextInt());
				else reader.skipValue();
			}
			reader.endObject();
			final int status = mObserver.songParsed(song, langId);
			if (status != 0xffff) { return status;}
		}
		reader.endArray();
		return 0xffff;
	}

	private int readUrls(final JsonReader reader ) throws IOException, CException
	{
		// One list is reused for every record and cleared at the start of each, so the observer
		// receives the same instance each time and its contents change once the next record
		// begins.
		final ArrayList<CUrlData> urlsList = new ArrayList<CUrlData>();
		reader.beginArray();
		// Declared outside the loop, so a record whose "g" comes after "u", or is missing, reports
		// the previous record's guid, or null for the first record.
		String songGuid = null;
		while ( reader.hasNext() )
		{
			urlsList.clear();
			reader.beginObject();
			while ( reader.hasNext() )
			{
				final String name = reader.nextName();
				if (name.equals("g")) songGuid = reader.nextString();
				else
					if (name.equals("u") )
					{
						reader.beginArray();
						while (reader.hasNext()) urlsList.add(CJsonToUrl.readUrl(reader));
						reader.endArray();
						// Called as soon as the "u" array ends, so the guid must already have been
						// read from this record.
						int status = mObserver.urlsParsed(songGuid, urlsList);
						if (status != 0xffff) return status;
					}
					else reader.skipValue();
			}
			reader.endObject();
		}
		reader.endArray();
		return 0xffff;
	}

	private int readNicknames( final JsonReader reader ) throws IOException, CException
	{
		reader.beginArray();
		while (reader.hasNext())
		{
			// CJsonToNickname.readNickname consumes one array element per call.
			final CNicknameData nickname = CJsonToNickname.readNickname(reader);
			final int status = mObserver.nicknameParsed(nickname);
			if (status != 0xffff) return status;
		}
		reader.endArray();
		return 0xffff;
	}

	private int readConnections(final JsonReader reader) throws IOException, CException
	{
		reader.beginArray();
		while (reader.hasNext())
		{
			final CSAConnection connection = new CSAConnection();
			int langId = 0;
			reader.beginObject();
			while (reader.hasNext())
			{
				final String name = reader.nextName();
				// UUID.fromString throws on a malformed guid, and the exception escapes to parse,
				// which returns 125.
				if (name.equals("a")) connection.setGuidAuthor(UUID.fromString(reader.nextString()));
				else if (name.equals("s"))
					connection.setGuidSong(UUID.fromString(reader.nextString()));
				else if (name.equals("r"))
					connection.setRating(reader.nextInt());
				else if (name.equals("m"))
					connection.setModified(reader.nextInt());
				else if (name.equals("d"))
					connection.setDeleted(reader.nextInt() == 0 ? false : true);
				else if (name.equals("l"))
					langId = reader.nextInt();
				else
					reader.skipValue();
			}
			reader.endObject();
			// The observer gets each connection together with its "l" language id, which is 0 when
			// the key is absent.
			final int status = mObserver.connectionParsed(connection, langId);
			if (status != 0xffff) return status;
		}
		reader.endArray();
		return 0xffff;
	}

	private int readAuthors( final JsonReader reader ) throws IOException, CException
	{
		reader.beginArray();
		while (reader.hasNext())
		{
			// CJsonToAuthor.readAuthor consumes one array element per call.
			final CAuthorData author = CJsonToAuthor.readAuthor(reader);
			final int status = mObserver.authorParsed(author);
			if (status != 0xffff) return status;
		}
		reader.endArray();
		return 0xffff;
	}
}
