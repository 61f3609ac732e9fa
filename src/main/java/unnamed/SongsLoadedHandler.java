/*
 * Shared success callback for UserSongsPresenter's user-songs stream. It receives a pair of song
 * list and string, checks the pair is non-null and discards it, so the subscription alone keeps
 * the stream active.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class SongsLoadedHandler extends Lambda implements Function1<Pair<? extends List<? extends SongRecord>, ? extends String>, Unit> {
	public static final SongsLoadedHandler instance = new SongsLoadedHandler();

	SongsLoadedHandler() {
		super(1);
	}

	@Override
	public Unit invoke(Pair<? extends List<? extends SongRecord>, ? extends String> pair) {
		handleSongs((Pair<? extends List<SongRecord>, String>) pair);
		return Unit.INSTANCE;
	}

	public final void handleSongs(Pair<? extends List<SongRecord>, String> it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}
}
