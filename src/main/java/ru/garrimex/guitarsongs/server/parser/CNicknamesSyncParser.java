/*
 * Parses a string JSON reply that lists nicknames under "nl", converts each with CJsonToNickname
 * and passes it to the observer in order. Parsing stops at the first observer reply other than
 * 0xffff, which becomes the result.
 */
package ru.garrimex.guitarsongs.server.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;
import ru.garrimex.guitarsongs.server.CBaseServletResultParser;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToNickname;

public class CNicknamesSyncParser extends CBaseServletResultParser {
	private final INicknamesSyncParserObserver mObserver;

	public CNicknamesSyncParser(final INicknamesSyncParserObserver observer) {
		mObserver = observer;
	}

	public int parse(final String jsonInput) {
		int error;
		if (jsonInput == null) {
			// Null input returns -1 with no observer calls.
			error = -1;
		} else {
			try {
				final JSONObject jsonResult = new JSONObject(jsonInput);
				error = checkResult(jsonResult);
				if (error == 0xffff) {
					final JSONArray jsonList = jsonResult
							.getJSONArray("nl");
					final int len = jsonList.length();
					for (int i = 0; i < len; ++i) {
						final JSONObject object = jsonList.getJSONObject(i);
						final CNicknameData nickname = CJsonToNickname.parse(object);
						final int res = mObserver.nicknameParsed(nickname);
						if (res != 0xffff) {
							error = res;
							break;
						}
					}
				}
			} catch (final Exception e) {
				// Any parse or observer exception yields 160.
				error = 160;
			}
		}
		return error;
	}

}
