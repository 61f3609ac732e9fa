/*
 * Dialog view that can also show a song's dialog under a tag.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface SongDialogView extends DialogView {

    void showSongDialog(@NonNull String tag, @NonNull Song song);

}
