package unnamed;

import android.content.Context;
import android.widget.Toast;
import ru.garrimex.guitarsongs.R;

/**
 * Helpers shared by the screens.
 */
public final class CommonUtilsKt {
    private CommonUtilsKt() {
    }

    /**
     * Tells the user that the audio player failed, with the player's error code.
     */
    public static void onPlayerError(Context context, int what) {
        Toast.makeText(context, context.getString(R.string.errorHappened, what), Toast.LENGTH_LONG).show();
    }
}
