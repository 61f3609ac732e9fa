package ru.garrimex.guitarsongs.activities.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.garrimex.guitarsongs.activities.views.formatter.CAccordDetector;
import ru.garrimex.guitarsongs.activities.views.formatter.IAccordDetectorObserver;

public class CChordProgression implements Parcelable {
	private static final String[][] mKeys = new String[7][];
	private static final Map<Character, List<Character>> mGamma = new HashMap<>();
	/**
	 * Scratch scores per key and degree, shared by every instance and cleared at the start of each
	 * automatic detection.
	 */
	private static final int[][] mKeysRating = new int[7][7];
	private char mDetectedKey;

	static {
		mKeys[0] = new String[]{"C", "Dm", "Em", "F", "G", "Am", "Hdim"};
		mKeys[1] = new String[]{"D", "Em", "F#m", "G", "A", "Hm", "C#dim"};
		mKeys[2] = new String[]{"E", "F#m", "G#m", "A", "H", "C#m", "D#dim"};
		mKeys[3] = new String[]{"F", "Gm", "Am", "B", "C", "Dm", "Edim"};
		mKeys[4] = new String[]{"G", "Am", "Hm", "C", "D", "Em", "F#dim"};
		mKeys[5] = new String[]{"A", "Hm", "C#m", "D", "E", "F#m", "G#dim"};
		mKeys[6] = new String[]{"H", "C#m", "D#m", "E", "F#", "G#m", "A#dim"};

		mGamma.put('C', Arrays.asList('C', 'D', 'E', 'F', 'G', 'A', 'H'));
		mGamma.put('D', Arrays.asList('D', 'E', 'F', 'G', 'A', 'H', 'C'));
		mGamma.put('E', Arrays.asList('E', 'F', 'G', 'A', 'H', 'C', 'D'));
		mGamma.put('F', Arrays.asList('F', 'G', 'A', 'B', 'C', 'D', 'E'));
		mGamma.put('G', Arrays.asList('G', 'A', 'H', 'C', 'D', 'E', 'F'));
		mGamma.put('A', Arrays.asList('A', 'H', 'C', 'D', 'E', 'F', 'G'));
		mGamma.put('H', Arrays.asList('H', 'C', 'D', 'E', 'F', 'G', 'A'));
	}

	CChordProgression() {
		mDetectedKey = 'C';
	}

	public void detectKey(List<String> text, int num) {
		if (num != 0) {
			// A nonzero num selects a key by 1-based position, wrapping every seven, e.g. 4 gives
			// F and 8 gives C.
			mDetectedKey = mKeys[(num - 1) % mKeys.length][0].charAt(0);
		} else {
			// rate every key by the chords found in the text: degrees I, IV, V weigh 10, the others 1
			for (int i = 0; i < mKeysRating.length; i++) {
				for (int j = 0; j < mKeysRating[0].length; j++) {
					mKeysRating[i][j] = 0;
				}
			}
			CAccordDetector accordDetector = new CAccordDetector(new IAccordDetectorObserver() {
				@Override
				public void textDetected(String line) {

				}

				@Override
				public void accordDetected(String accord) {
					if (accord.contains("/")) {
						String[] accs = accord.split("/");
						if (accs.length == 2) {
							check(accs[0]);
							check(accs[1]);
						}
					} else {
						check(accord);
					}

				}

				private void check(String accord) {
					for (int i = 0; i < mKeys.length; i++) {
						for (int j = 0; j < mKeys[i].length; j++) {
							String c = mKeys[i][j];
							if (c.length() == 1 || (c.length() == 2 && c.charAt(1) == '#')) {
								// a major chord must not match its minor or its sharp
								if (accord.startsWith(c) && !accord.startsWith(c + "m") && !accord.startsWith(c + "#")) {
									// Each cell is set, not added to, so a degree counts once
									// however often its chord appears.
									mKeysRating[i][j] = (j == 0 || j == 3 || j == 4) ? 10 : 1;
								}
							} else {
								if (accord.startsWith(c)) {
									mKeysRating[i][j] = (j == 0 || j == 3 || j == 4) ? 10 : 1;
								}
							}
						}
					}
				}

				@Override
				public void emptySpaceDetected(int count) {

				}

				@Override
				public void headingDetected(String heading) {

				}
			});
			for (String line : text) {
				accordDetector.parseLine(line);
			}

			// pick the key with the highest score
			int max = -1;
			for (int i = 0; i < mKeysRating.length; i++) {
				int sum = 0;
				for (int j = 0; j < mKeysRating[0].length; j++) {
					sum += mKeysRating[i][j];
				}
				// Strict comparison keeps the earliest key on ties, and with no chords found every
				// sum is 0, so C wins. For example, chords C, F, G and Am score C at 31, while F
				// and G score 21 each.
				if (sum > max) {
					max = sum;
					mDetectedKey = mKeys[i][0].charAt(0);
				}
			}
		}
	}

	/**
	 * Returns the row of the detected key, e.g. F gives 3, or 0 if the letter matches no row.
	 */
	public int getKey() {
		for (int i = 0; i < mKeys.length; i++) {
			if (mKeys[i][0].charAt(0) == mDetectedKey) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Labels each key with its I, IV and V chords in B naming, e.g. row 3 gives "F (I=F, IV=Bb,
	 * V=C)".
	 */
	public String[] generateAccordsForTranspose() {
		String[] arr = new String[mKeys.length];
		for (int i = 0; i < mKeys.length; i++) {
			String ch1 = CAccordTransposer.convertToNotationB(mKeys[i][0]);
			String ch4 = CAccordTransposer.convertToNotationB(mKeys[i][3]);
			String ch5 = CAccordTransposer.convertToNotationB(mKeys[i][4]);
			arr[i] = ch1 + " (I=" + ch1 + ", IV=" + ch4 + ", V=" + ch5 + ")";
		}
		return arr;
	}

	public List<Character> getCurrentGamma() {
		return mGamma.get(mDetectedKey);
	}

	public char getCurrentKey() {
		return mDetectedKey;
	}

	private CChordProgression(Parcel in) {
		// The key letter travels as one byte, which is enough for these ASCII letters.
		mDetectedKey = (char) in.readByte();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) mDetectedKey);
	}

	public static final Creator CREATOR = new Creator() {

		@Override
		public CChordProgression createFromParcel(Parcel source) {
			return new CChordProgression(source);
		}


		@Override
		public CChordProgression[] newArray(int size) {
			return new CChordProgression[size];
		}
	};
}
