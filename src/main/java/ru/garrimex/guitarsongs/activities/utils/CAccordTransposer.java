/*
 * Transposes and renders guitar chord names between notations chosen by numeric codes: the input
 * code picks how names in the song are read, and the user code picks how they are shown. Each name
 * is first brought to a canonical form where B is B-flat and H is B natural, then stepped up one
 * semitone at a time through a transition table, then converted for display. User notation 9
 * instead keeps the pitch and shows each chord as a scale degree of a key held by the owned
 * CChordProgression; until detectKey runs, degrees count from C. The object is Parcelable so it
 * can be passed between components.
 */
package ru.garrimex.guitarsongs.activities.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CAccordTransposer implements Parcelable {
	private final int mInputNotation;
	private final int mUserNotation;
	private final CChordProgression mChordProgression;

	private static final String[] mAccordTypesH = new String[]{"C", "C# / Db", "D", "D# / Eb", "E", "F", "F# / Gb", "G", "G# / Ab", "A", "A# / B", "H"};
	private static final String[] mAccordTypesB = new String[]{"C", "C# / Db", "D", "D# / Eb", "E", "F", "F# / Gb", "G", "G# / Ab", "A", "A# / Bb", "B"};
	private static final String[] mAccordTypesSI = new String[]{"DO", "DO# / REb", "RE", "RE# / MIb", "MI", "FA", "FA# / SOLb", "SOL", "SOL# / LAb", "LA", "LA# / SIb", "SI"};
	/**
	 * Maps each known root spelling to the root one semitone higher in canonical form, with flats
	 * going straight to the next natural, e.g. "Db" to "D". Its keys also serve isAccord as the
	 * set of valid root prefixes.
	 */
	protected static final Map<String, String> mAccordTransition = new HashMap<>();

	static {
		mAccordTransition.put("A", "B");
		mAccordTransition.put("A#", "H");
		mAccordTransition.put("B", "H");
		mAccordTransition.put("H", "C");
		mAccordTransition.put("C", "C#");
		mAccordTransition.put("C#", "D");
		mAccordTransition.put("Db", "D");
		mAccordTransition.put("D", "D#");
		mAccordTransition.put("D#", "E");
		mAccordTransition.put("Eb", "E");
		mAccordTransition.put("E", "F");
		mAccordTransition.put("F", "F#");
		mAccordTransition.put("F#", "G");
		mAccordTransition.put("Gb", "G");
		mAccordTransition.put("G", "G#");
		mAccordTransition.put("G#", "A");
		mAccordTransition.put("Ab", "A");
	}

	public CAccordTransposer(int inputNotation, int userNotation) {
		mInputNotation = inputNotation;
		mUserNotation = userNotation;
		// notation 9 shows chords as degrees of the detected key
		mChordProgression = (mUserNotation == 9) ? new CChordProgression() : null;
	}

	public int getInputNotation() {
		return mInputNotation;
	}

	public int getUserNotation() {
		return mUserNotation;
	}

	/**
	 * Returns twelve pitch-class labels from C upward, indexed by semitone: code 1 gets H naming,
	 * code 3 gets solfège, and any other code gets B/Bb naming.
	 */
	public String[] getAccordsTypes() {
		String[] mAccords;
		switch (mUserNotation) {
			case 1:
				mAccords = mAccordTypesH;
				break;
			case 3:
				mAccords = mAccordTypesSI;
				break;
			default:
				mAccords = mAccordTypesB;
				break;
		}

		return mAccords;
	}

	public Chord newChord(String name) {
		return new Chord(this, name, 0);
	}

	/**
	 * A slash chord is transposed on both sides, e.g. "Am/G" up 2 gives "Hm/A" in canonical form.
	 * Any split that does not yield exactly two parts gives "??".
	 */
	String transpose(final String accordName, int k, boolean needCanonical) {
		String s;
		if (accordName.contains("/")) {
			String[] accs = accordName.split("/");
			if (accs.length == 2) {
				s = transposeSimple(accs[0], k, needCanonical) + "/" + transposeSimple(accs[1], k, needCanonical);
			} else {
				s = "??";
			}
		} else {
			s = transposeSimple(accordName, k, needCanonical);
		}

		return s;
	}

	private String transposeSimple(final String accordName, int k, boolean needCanonical) {
		String result = getCanonicalName(accordName);
		// In degree notation the pitch is never shifted, only relabelled.
		if (mUserNotation != 9) {
			result = moveAccord(result, k);
		}
		// needCanonical skips the display conversion and returns the canonical H-based name.
		if (!needCanonical) {
			if (mUserNotation == 2) {
				result = convertToNotationB(result);
			} else if (mUserNotation == 3) {
				result = convertToNotationSi(result);
			} else if (mUserNotation == 9) {
				result = convertToNotationPro(result);
			}
		}
		return result;
	}

	/**
	 * Codes 2 and 0 are read as B/Bb names and code 3 as solfège; any other code is taken as
	 * already canonical.
	 */
	private String getCanonicalName(String accordName) {
		if (mInputNotation == 3) {
			accordName = convertNotationSiToNotationH(accordName);
		} else if ((mInputNotation == 2) || (mInputNotation == 0)) {
			accordName = convertToNotationH(accordName);
		}
		return accordName;
	}

	/**
	 * True when the canonical name starts with a known root, e.g. "Am7". For a slash chord, the
	 * left side must be a chord and the right side either a chord or digits with optional minus
	 * signs, e.g. "C/5". Empty input gives false.
	 */
	public boolean isAccord(String accordName) {
		boolean z = false;
		String canonicalName = getCanonicalName(accordName);
		if (!TextUtils.isEmpty(canonicalName)) {
			if (canonicalName.indexOf('/') > 0) {
				String[] halfs = canonicalName.split("/");
				if (halfs.length == 2) {
					z = isAccord(halfs[0]);
					if (z && (isAccord(halfs[1]) || TextUtils.isDigitsOnly(halfs[1].replace("-", "")))) {
						z = true;
					} else {
						z = false;
					}
				}
			} else {
				for (String accord : mAccordTransition.keySet()) {
					if (canonicalName.startsWith(accord)) {
						z = true;
						break;
					}
				}
			}
		}
		return z;
	}

	/**
	 * Only one replacement runs, so a name with "Bb" becomes "B" and is not rescanned; it stays
	 * B-flat rather than becoming H.
	 */
	public String convertToNotationH(String accordName) {
		if (accordName.contains("Bb")) {
			accordName = accordName.replaceAll("Bb", "B");
		} else if (accordName.contains("B")) {
			accordName = accordName.replaceAll("B", "H");
		}
		return accordName;
	}

	/**
	 * Upper-case syllables are tried before capitalised ones. "SIb"/"Sib" are checked before
	 * "SI"/"Si" so a flat B is not read as "Hb". Only the first matching syllable is replaced.
	 */
	public String convertNotationSiToNotationH(String accordName) {
		if (accordName.contains("DO")) {
			accordName = accordName.replaceAll("DO", "C");
		} else if (accordName.contains("RE")) {
			accordName = accordName.replaceAll("RE", "D");
		} else if (accordName.contains("MI")) {
			accordName = accordName.replaceAll("MI", "E");
		} else if (accordName.contains("FA")) {
			accordName = accordName.replaceAll("FA", "F");
		} else if (accordName.contains("SOL")) {
			accordName = accordName.replaceAll("SOL", "G");
		} else if (accordName.contains("LA")) {
			accordName = accordName.replaceAll("LA", "A");
		} else if (accordName.contains("SIb")) {
			accordName = accordName.replaceAll("SIb", "B");
		} else if (accordName.contains("SI")) {
			accordName = accordName.replaceAll("SI", "H");
		} else if (accordName.contains("Do")) {
			accordName = accordName.replaceAll("Do", "C");
		} else if (accordName.contains("Re")) {
			accordName = accordName.replaceAll("Re", "D");
		} else if (accordName.contains("Mi")) {
			accordName = accordName.replaceAll("Mi", "E");
		} else if (accordName.contains("Fa")) {
			accordName = accordName.replaceAll("Fa", "F");
		} else if (accordName.contains("Sol")) {
			accordName = accordName.replaceAll("Sol", "G");
		} else if (accordName.contains("La")) {
			accordName = accordName.replaceAll("La", "A");
		} else if (accordName.contains("Sib")) {
			accordName = accordName.replaceAll("Sib", "B");
		} else if (accordName.contains("Si")) {
			accordName = accordName.replaceAll("Si", "H");
		}
		return accordName;
	}

	/**
	 * Canonical "B" becomes "Bb" and canonical "H" becomes "B". The checks are exclusive, so the B
	 * produced from H is not turned into Bb.
	 */
	public static String convertToNotationB(String accordName) {
		if (accordName.contains("B")) {
			accordName = accordName.replaceAll("B", "Bb");
		} else if (accordName.contains("H")) {
			accordName = accordName.replaceAll("H", "B");
		}
		return accordName;
	}

	/**
	 * Replaces only the first matching letter, tried in C to H order, e.g. "C#m" gives "DO#m" and
	 * canonical "B" gives "SIb".
	 */
	public String convertToNotationSi(String accordName) {
		if (accordName.contains("C")) {
			accordName = accordName.replaceAll("C", "DO");
		} else if (accordName.contains("D")) {
			accordName = accordName.replaceAll("D", "RE");
		} else if (accordName.contains("E")) {
			accordName = accordName.replaceAll("E", "MI");
		} else if (accordName.contains("F")) {
			accordName = accordName.replaceAll("F", "FA");
		} else if (accordName.contains("G")) {
			accordName = accordName.replaceAll("G", "SOL");
		} else if (accordName.contains("A")) {
			accordName = accordName.replaceAll("A", "LA");
		} else if (accordName.contains("B")) {
			accordName = accordName.replaceAll("B", "SIb");
		} else if (accordName.contains("H")) {
			accordName = accordName.replaceAll("H", "SI");
		}
		return accordName;
	}

	/**
	 * Numbers the chord by the position of its first letter in the current key's scale, counted
	 * from the key, keeping the rest of the name. For example, in key G (G A H C D E F) "Em" gives
	 * "6m", and in key D "F#m" gives "3#m". A letter outside the scale, such as B in key C, gives
	 * "X" plus the rest. It needs the chord progression, which exists only for user notation 9.
	 */
	public String convertToNotationPro(String accordName) {
		char key = mChordProgression.getCurrentKey();
		List<Character> gamma = mChordProgression.getCurrentGamma();
		String s = null;
		char firstLetter = accordName.charAt(0);
		int index = gamma.indexOf(firstLetter);
		if (index < 0) {
			s = "X" + accordName.substring(1);
		} else {
			index = index - gamma.indexOf(key);
			if (index < 0) {
				index += gamma.size();
			}
			index++;
			s = String.valueOf(index) + accordName.substring(1);
		}
		return s;
	}

	/**
	 * Applies num single semitone steps, so a zero or negative num leaves the name unchanged. An
	 * unknown root stops the loop at "??".
	 */
	private String moveAccord(String accordName, int num) {
		String result = accordName;
		for (int i = 0; i < num; i++) {
			result = transposeSingle(result);
			if ("??".equals(result)) {
				break;
			}
		}
		return result;
	}

	String transposeSingle(String acc) {
		String result = "??";
		String tail = null;

		// the longest known prefix decides the next semitone
		int k = 1;
		// Every prefix is tried and the last match wins. For "C#m", "C" matches first, then "C#"
		// gives "D" with tail "m", so the result is "Dm". With no match the result stays "??" and
		// the tail is dropped.
		while (k <= acc.length()) {
			String letter = acc.substring(0, k++);
			String newAccord = mAccordTransition.get(letter);
			if (newAccord != null) {
				result = newAccord;
				tail = acc.substring(k - 1);
			}
		}
		if (!TextUtils.isEmpty(tail)) {
			result += tail;
		}
		return result;
	}

	/**
	 * Builds twelve menu labels for shifts -5 to +6, each showing firstAccord at that shift. For
	 * example, i=4 is labelled "-1" and uses (4+7)%12 = 11 steps up, so "Am" shows "G#m". Item 5
	 * gets a leading space so it lines up with the signed labels. In degree notation the seven key
	 * labels come from the chord progression instead.
	 */
	public String[] generateAccordsForTranspose(String firstAccord) {
		String[] arr;
		if (mUserNotation == 9) {
			arr = mChordProgression.generateAccordsForTranspose();
		} else {
			arr = new String[12];
			for (int i = 0; i < arr.length; i++) {
				String prefix;
				if (i < 5) {
					prefix = "";
				} else if (i == 5) {
					prefix = " ";
				} else {
					prefix = "+";
				}
				arr[i] = prefix + String.valueOf(i - 5) + "   (" + transposeSimple(firstAccord, (i + 7) % 12, false) + ")";
			}
		}
		return arr;
	}

	/**
	 * Only degree notation keeps a key; other notations ignore the call.
	 */
	public void detectKey(List<String> text, int num) {
		if (mUserNotation == 9) {
			mChordProgression.detectKey(text, num);
		}
	}

	/**
	 * Requires user notation 9; otherwise there is no chord progression to ask.
	 */
	public int getKey() {
		return mChordProgression.getKey();
	}

	/**
	 * Reads fields in the order writeToParcel writes them, and the progression is present only for
	 * notation 9.
	 */
	private CAccordTransposer(Parcel in) {
		mInputNotation = in.readInt();
		mUserNotation = in.readInt();
		mChordProgression = (mUserNotation == 9) ? (CChordProgression) in.readParcelable(CChordProgression.class.getClassLoader()) : null;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mInputNotation);
		dest.writeInt(mUserNotation);
		if (mUserNotation == 9) {
			dest.writeParcelable(mChordProgression, 1);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator CREATOR = new Creator() {

		@Override
		public CAccordTransposer createFromParcel(Parcel source) {
			return new CAccordTransposer(source);
		}


		@Override
		public CAccordTransposer[] newArray(int size) {
			return new CAccordTransposer[size];
		}
	};

}
