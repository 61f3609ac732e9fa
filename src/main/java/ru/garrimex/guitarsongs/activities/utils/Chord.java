/*
 * Classifies one token of song text as a plain chord, a chord in round or square brackets, a
 * separator, a pause or plain text, and cleans up its spelling. It then renders the token either
 * as written or transposed through the CAccordTransposer it holds. Classification happens once, in
 * the public constructor. Only the transpose count can change afterwards, through setTransposeNum,
 * and getTransposedName reads it at call time. The class is Parcelable, so the write and read
 * orders must match.
 */
package ru.garrimex.guitarsongs.activities.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Chord implements Parcelable {
	/**
	 * The int codes are the parcel form of the type. fromInt maps any unknown code, 0 included, to
	 * EStandart, so all five values survive a round trip.
	 */
	private enum ChordType {
		EStandart, EWithRoundedBrackets, EWithSquareBrackets, ENotAChord, EPauseChord;
		static ChordType fromInt(int n) {
			switch (n) {
			case 1: return EWithRoundedBrackets;
			case 2: return EWithSquareBrackets;
			case 3: return ENotAChord;
			case 4: return EPauseChord;
			}
			return EStandart;
		}
		int toInt() {
			switch (this) {
			case EWithRoundedBrackets: return 1;
			case EWithSquareBrackets: return 2;
			case ENotAChord: return 3;
			case EPauseChord: return 4;
			}
			return 0;
		}
	}

	/**
	 * Stays 0 for separators and pauses, because only the full-chord branch of the constructor
	 * sets it.
	 */
	private int mTransposeNum;
	private final ChordType mType;
	private final String mName;
	private final CAccordTransposer mTransposer;

	/**
	 * One-character separators that are kept as text and never transposed.
	 */
	private final static Set<String> mNotAccords = new HashSet<String>();
	static {
		mNotAccords.add("(");
		mNotAccords.add(")");
		mNotAccords.add("/");
		mNotAccords.add("\\");
		mNotAccords.add("|");
	}

	public Chord(CAccordTransposer transposer, String value, int transposeNum) {
		mTransposer = transposer;
		// This check runs first, so a lone "(" is a separator rather than a bracketed chord.
		if (mNotAccords.contains(value)) { // Separate chords
			mType = ChordType.ENotAChord;
			mName = value;
		} else if (value.length() > 1 && value.startsWith("@")) {
			// A pause needs "@" plus at least one more character, as in "@4". A bare "@" goes on
			// to the chord path.
			mType = ChordType.EPauseChord;
			mName = value;
		} else { // Full chord
			mTransposeNum = transposeNum;

			ChordType type;
			String accord;
			if (isAccordWrapped(value, '(', ')')) { // Rounded
				type = ChordType.EWithRoundedBrackets;
				accord = removeBrackets(value);
			} else if (isAccordWrapped(value, '[', ']')) { // Squared
				type = ChordType.EWithSquareBrackets;
				accord = removeBrackets(value);
			} else {
				type = ChordType.EStandart;
				accord = value;
			}

			// The order matters: backslashes become slashes, Cyrillic look-alikes become Latin
			// letters, and then sharps are moved. So "Аm#" becomes "Am#" and then "A#m".
			accord = fixDiezs(fixRussianLetters(fixBackslash(accord)));
			this.mName = accord;

			// Names the transposer rejects keep their cleaned text but are typed ENotAChord. A
			// bracketed unknown such as "(intro)" therefore prints as "intro".
			if (transposer.isAccord(accord)) {
				mType = type;
			} else {
				mType = ChordType.ENotAChord;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mTransposeNum);
		dest.writeInt(mType.toInt());
		dest.writeString(mName);
		dest.writeParcelable(mTransposer, 1);
	}

	public Chord(Parcel in) {
		this.mTransposeNum = in.readInt();
		mType = ChordType.fromInt(in.readInt());
		mName = in.readString();
		mTransposer = in.readParcelable(CAccordTransposer.class.getClassLoader());
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Chord createFromParcel(Parcel in) {
			return new Chord(in);
		}

		public Object[] newArray(int size) {
			return new Chord[size];
		}
	};

	/**
	 * Makes a copy whose transposer keeps the input notation but targets the given notation. The
	 * transpose count resets to 0 when moving from user notation 9 to any other notation;
	 * otherwise it is kept.
	 */
	public Chord clone(int notation) {
		CAccordTransposer t = new CAccordTransposer(mTransposer.getInputNotation(), notation);
		int nNum = (mTransposer.getUserNotation() == 9) && (notation != 9) ? 0 : this.mTransposeNum;
		return new Chord(t, nNum, this.mType, this.mName);
	}

	private Chord(CAccordTransposer transposer, int transposeNum, ChordType type, String name) {
		mTransposeNum = transposeNum;
		mType = type;
		mName = name;
		mTransposer = transposer;
	}

	public void setTransposeNum(int transposeNum) {
		this.mTransposeNum = transposeNum;
	}

	public String getOriginalName() {
		String ret;
		switch (mType) {
		case EWithRoundedBrackets:
		case EWithSquareBrackets:
		case EStandart:
			ret = mName;
			break;
		case EPauseChord:
			// A pause renders as blanks of the token's width, so "@4" gives two spaces and the
			// columns stay aligned.
			ret = String.format("%" + mName.length() + "s", "");
			break;
		default:
			ret = mName;
		}
		return ret;
	}

	/**
	 * Pauses come out blank and non-chords verbatim. All other types are transposed by
	 * mTransposeNum, and the brackets stripped in the constructor are put back only when doWrap is
	 * false.
	 */
	public String getTransposedName(boolean doWrap, boolean alwaysCanonical) {
		String ret;
		if (mType == ChordType.EPauseChord) {
			ret = String.format("%" + mName.length() + "s", "");
		} else if (mType == ChordType.ENotAChord) {
			ret = mName;
		} else {
			ret = mTransposer.transpose(mName, mTransposeNum, alwaysCanonical);
			if (mType == ChordType.EWithRoundedBrackets && !doWrap) {
				ret = "(" + ret + ")";
			} else if (mType == ChordType.EWithSquareBrackets && !doWrap) {
				ret = "[" + ret + "]";
			}
		}
		return ret;
	}

	public boolean isKnown() {
		return (mType != ChordType.ENotAChord && mType != ChordType.EPauseChord);
	}

	public int getPauseValue() {
		int ret = 0;
		if (mType == ChordType.EPauseChord) {
			ret = -1;
			try {
				ret = Integer.parseInt(mName.substring(1));
			} catch (Exception e) {
			}
		}
		return ret;
	}

	private static boolean isAccordWrapped(String content, char first, char last) {
		// Both ends must match, so "(" alone fails because its last character is also "(". Null or
		// empty input gives false.
		return !TextUtils.isEmpty(content) && content.charAt(0) == first && content.charAt(content.length() - 1) == last;
	}

	private static String fixBackslash(String content) {
		return content.replace("\\", "/");
	}

	private static String fixRussianLetters(String content) {
		return content.replaceAll("А", "A")
				.replaceAll("В", "B")
				.replaceAll("С", "C")
				.replaceAll("Е", "E")
				.replaceAll("Н", "H")
				.replaceAll("а", "a");
	}

	/**
	 * Moves a sharp written after "m" or before the letter to just after the letter: "Fm#" becomes
	 * "F#m" and "#C" becomes "C#". The patterns contain no regex metacharacters, so replaceAll
	 * acts as a plain replace.
	 */
	private static String fixDiezs(String content) {
		return content.replaceAll("Am#", "A#m")
				.replaceAll("Cm#", "C#m")
				.replaceAll("Dm#", "D#m")
				.replaceAll("Em#", "E#m")
				.replaceAll("Fm#", "F#m")
				.replaceAll("Gm#", "G#m")
				.replaceAll("#A", "A#")
				.replaceAll("#B", "B#")
				.replaceAll("#C", "C#")
				.replaceAll("#D", "D#")
				.replaceAll("#E", "E#")
				.replaceAll("#F", "F#")
				.replaceAll("#G", "G#");
	}

	private static String removeBrackets(String content) {
		// Drops the first and last characters: "(Am)" gives "Am", and "()" gives an empty string.
		String ret = content.substring(1, content.length() - 1);
		return ret;
	}
}
