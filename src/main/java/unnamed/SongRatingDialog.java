/*
 * Dialog fragment that shows a RatingBar for one song and reports the chosen value to an optional
 * RatingObserver. The song travels as a parcelable SongData argument under "SRDF.S", set by
 * Factory.newInstance, and the int rating is saved under "SRDF.R" across recreation. Values are
 * scaled by 10: the bar shows the stored value divided by 10, and OK sends the bar value times 10,
 * truncated, so 3.5 stars becomes 35. Any dismissal also notifies the observer.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SongRatingDialog extends DialogFragment implements SelectionListener2 {
	private RatingObserver observer;
	private int rating;

	@Override
    public Dialog onCreateDialog(final Bundle bundle) {
        final Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        if (bundle != null) {
            // On recreation the saved value takes precedence over the song's stored rating.
            this.rating = bundle.getInt("SRDF.R");
        } else {
			SedRecord sedRecord = getSong().getSed();
			// A song with no rating of its own starts at 0.
			this.rating = sedRecord.hasMyRating() ?  sedRecord.getMyRating() : 0;
		}

		// attachToRoot is false, so the inflated view joins the dialog only through setView below.
		final View view = LayoutInflater.from(context).inflate(R.layout.fragment_songratingbar, (ViewGroup)this.getView(), false);
		final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
		// Filled from the song's stored rating; a stored 1035 loses its offset, becomes 35 and
		// shows as 3.5.
		ratingBar.setRating(this.getRatingFromSong(this.getSong()) / 10.0f);
		// Only the positive button reports a value. Cancel has no listener and just closes the
		// dialog, which still leads to onDismiss.
		final AlertDialog create = new AlertDialog.Builder(context)
			.setView(view)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(final DialogInterface dialogInterface, final int which) {
					final RatingObserver observer = SongRatingDialog.this.getObserver();
					if (observer != null) {
						// Truncated to an int, so a bar at 2.5 sends 25.
						observer.setRating(SongRatingDialog.this, SongRatingDialog.this.getSong(), (int)(ratingBar.getRating() * 10.0f));
					}
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.create();
		Intrinsics.checkNotNullExpressionValue(create, "override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {\n\t\tval context = this.context!!\n\t\tsavedInstanceState?.let {\n\t\t\trating = it.getInt(ARG_RATING)\n\t\t} ?: run {\n\t\t\trating = song.sed.run { if (isMyRatingValid) myRating else 0 }\n\t\t}\n\n\t\tval inflater = LayoutInflater.from(context)\n\t\tval view = inflater.inflate(R.layout.fragment_songratingbar, view as ViewGroup?, false)\n\t\tval ratingBar = view.findViewById<RatingBar>(R.id.ratingBar)\n\t\tratingBar.rating = getRatingFromSong(song).toFloat() / 10\n\n\t\treturn AlertDialog.Builder(context)\n\t\t\t.setView(view)\n\t\t\t.setPositiveButton(R.string.ok) { _, _ ->\n\t\t\t\tobserver?.onRatingChange(this, song, (ratingBar.rating * 10).toInt())\n\t\t\t}\n\t\t\t.setNegativeButton(R.string.cancel, null)\n\t\t\t.create()\n\t}");
        return create;
    }
	
	@Override
    public void onDismiss(final DialogInterface dialogInterface) {
		Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
		// The parent's dismissal handling runs before the observer hears about it.
		super.onDismiss(dialogInterface);
		final RatingObserver observer = this.getObserver();
		if (observer != null) {
			observer.onRateDialogDismissed(this);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle bundle) {
		Intrinsics.checkNotNullParameter(bundle, "outState");
		super.onSaveInstanceState(bundle);
		// The key must match the one read in onCreateDialog.
		bundle.putInt("SRDF.R", this.rating);
	}

	public RatingObserver getObserver() {
		return observer;
	}

	/**
	 * The observer sits in a plain field rather than in the arguments, so it is not restored after
	 * recreation and must be set again.
	 */
	@Override
	public void setObserver(RatingObserver observer) {
		this.observer = observer;
	}

	// Ratings stored above 1000 are shown without that offset.
	private final int getRatingFromSong(final Song song) {
        SedRecord sedRecord = song.getSed();
        int myRating = sedRecord.hasMyRating() ? sedRecord.getMyRating() : 0;
        // Only values above 1000 are shifted: 1000 stays 1000, and a song without its own rating
        // gives 0.
        return myRating > 1000 ? myRating - 1000 : myRating;
    }
	
	private final Song getSong() {
		// Requires the arguments built by Factory.newInstance; the Song is unwrapped from SongData
		// on each call.
		return ((SongData)AndroidExtensionsKt.getParcelableArg(this, "SRDF.S")).getEntity();
	}

	public static final class Factory {

		private Factory() {
		}

        public final SongRatingDialog newInstance(final Song song) {
            Intrinsics.checkNotNullParameter(song, "song");
			SongRatingDialog dialog = new SongRatingDialog();
			Bundle bundle = new Bundle();
			// Wrapping the Song in SongData lets it travel as a Parcelable argument that survives
			// recreation.
			bundle.putParcelable("SRDF.S", new SongData(song));
			dialog.setArguments(bundle);
			return dialog;
        }
    }

	public static final Factory Companion = new Factory();

}
