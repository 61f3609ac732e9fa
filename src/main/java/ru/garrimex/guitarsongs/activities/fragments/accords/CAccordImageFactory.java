/*
 * Draws a chord diagram onto a mutable copy of a stub bitmap from a compact fingering string.
 * getStrings turns the text before an optional dash into per-string frets, plus an optional barre
 * fret and barre start, and getLabels turns the text after the dash into finger numbers.
 * createAccordBitmap combines both with getMax to pick a four-fret window, then draws the barre,
 * the dots with their finger labels, the markers above each string and Roman fret numbers beside
 * the rows. All methods are static and keep no state between calls.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

//6 гитара
//4 укулеле
public class CAccordImageFactory {

    /**
     * Values 1 to 16 get a numeral; anything else, including 0 and negatives, matches no case and
     * yields an empty string.
     */
    public static String toRoman(int val) {
        String str = "";
        switch (val) {
            case 1:
                str = "I";
                break;
            case 2:
                str = "II";
                break;
            case 3:
                str = "III";
                break;
            case 4:
                str = "IV";
                break;
            case 5:
                str = "V";
                break;
            case 6:
                str = "VI";
                break;
            case 7:
                str = "VII";
                break;
            case 8:
                str = "VIII";
                break;
            case 9:
                str = "IX";
                break;
            case 10:
                str = "X";
                break;
            case 11:
                str = "XI";
                break;
            case 12:
                str = "XII";
                break;
            case 13:
                str = "XIII";
                break;
            case 14:
                str = "XIV";
                break;
            case 15:
                str = "XV";
                break;
            case 16:
                str = "XVI";
                break;
        }
        return str;
    }

    /**
     * Muted (-1) and open (0) strings never count, so {0, 1, 0, 2, 3, -1} gives 3, and an array
     * with no positive entry gives -1.
     */
    protected static int getMax(int[] strings) {
        int ret = -1;
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] <= 0) continue;
            if (strings[i] > ret) ret = strings[i];
        }
        Log.i("!!!", "getMax return " + ret);
        return ret;
    }

    /**
     * The text is cut at the first dash only when that dash is not the first character. The rest
     * must be sNum to sNum + 2 characters long, and any unknown character also returns null.
     */
    protected static int[] getStrings(int sNum, String accord) {
        if (accord.indexOf('-') > 0)
            accord = accord.split("-")[0];
        int len = accord.length();
        if ((len < sNum) || (len > sNum + 2)) return null;
        int[] res = new int[len];
        char ch;
        int i, k;
        // The first sNum characters are stored in reverse, so the last one becomes res[0]: with
        // sNum 6, "x32010" gives {0, 1, 0, 2, 3, -1}. x marks a muted string as -1, and the
        // letters A to G stand for frets 10 to 16.
        for (i = 0; i < sNum; i++) {
            ch = accord.charAt((sNum - 1) - i);
            switch (ch) {
                case 'x':
                case 'X':
                    res[i] = -1;
                    break;
                case 'A':
                    res[i] = 10;
                    break;
                case 'B':
                    res[i] = 11;
                    break;
                case 'C':
                    res[i] = 12;
                    break;
                case 'D':
                    res[i] = 13;
                    break;
                case 'E':
                    res[i] = 14;
                    break;
                case 'F':
                    res[i] = 15;
                    break;
                case 'G':
                    res[i] = 16;
                    break;
                default:
                    k = ch - '0';
                    if ((k < 0) || (k > 9)) return null;
                    res[i] = k;
                    break;
            }
        }
        // Up to two trailing digits are kept in reading order: res[sNum] is the barre fret and
        // res[sNum + 1], when present, is the barre start used by createAccordBitmap.
        for (i = sNum; i < len; i++) {
            ch = accord.charAt(i);
            k = ch - '0';
            if ((k < 0) || (k > 9)) return null;
            res[i] = k;
        }
        return res;
    }

    /**
     * Uses the same length rule and reversed order as getStrings, but only digits and x are
     * accepted, so a letter here returns null. No dash, or a dash at position 0, also returns
     * null.
     */
    protected static int[] getLabels(int sNum, String accord) {
        if (accord.indexOf('-') <= 0) return null;
        String[] parts = accord.split("-");
        if (parts.length < 2) return null;
        accord = parts[1];
        int len = accord.length();
        if ((len < sNum) || (len > sNum + 2)) return null;
        int[] res = new int[len];
        char ch;
        int i, k;
        for (i = 0; i < sNum; i++) {
            ch = accord.charAt((sNum - 1) - i);
            if (ch == 'x' || ch == 'X') {
                res[i] = -1;
                continue;
            }
            k = ch - '0';
            if ((k < 0) || (k > 9)) return null;
            res[i] = k;
        }
        for (i = sNum; i < len; i++) {
            ch = accord.charAt(i);
            k = ch - '0';
            if ((k < 0) || (k > 9)) return null;
            res[i] = k;
        }
        return res;
    }

    /**
     * Paint.getTextWidths writes one width per character into maxSizeArr, so the array needs a
     * slot for every character of text.
     */
    protected static int getTextWidth(Paint paint, String text, float[] maxSizeArr) {
        float zn = 0;
        int k = paint.getTextWidths(text, maxSizeArr);
        for (int j = 0; j < k; j++)
            zn += maxSizeArr[j];
        return (int)zn;
    }
    
    public static Bitmap createAccordBitmap(Bitmap stubBmp, String accord, int backgroundColor, int foregroundColor, int stringsCount){
        // The stub itself is never drawn on; if the fingering does not parse, the plain copy is
        // returned.
        Bitmap bmp = stubBmp.copy(Bitmap.Config.ARGB_8888, true);
        int[] strings = getStrings(stringsCount, accord);
        if (strings != null){
            Canvas canvas = new Canvas(bmp);

            Paint paint = new Paint();

            
            // Margins are width/14 on the left and width/6 on the right for the numerals; a
            // height/8 band on top holds the string markers and four equal fret rows fill the
            // rest.
            int xOffset = bmp.getWidth() / 14;
            int xOffset2 = bmp.getWidth() / 6;
            
            int fretOffset = bmp.getHeight() / 8;
            int fretSize = (bmp.getHeight() - fretOffset) / 4;
            
            int cy = fretOffset * 4 / 5;

            int radius = (bmp.getWidth() - xOffset - xOffset2) / 12;


            paint.setColor(foregroundColor);
            paint.setTextSize(fretSize / 2);

            int i;
            int[] labels = getLabels(stringsCount, accord);
            int lastFret = getMax(java.util.Arrays.copyOf(strings, Math.min(strings.length, stringsCount + 1)));
            int firstFret = Math.max(lastFret - 3, 1);
            int barrePos = -1;
            
            if (strings.length >= stringsCount + 1){
                barrePos = strings[stringsCount];
                int q = 0;
                // With no start value q is 0 and the barre begins at xOffset/3. With six strings
                // and a start of 4, q is 2 and the left edge moves to 2*fretSize - xOffset/3. The
                // bar is 2*radius tall and centered in its fret row.
                if (strings.length == stringsCount + 2) q = stringsCount - strings[stringsCount + 1];
                RectF rect =
                		new RectF(
                				q * fretSize + (1 - q) * xOffset / 3,
                				(barrePos - firstFret) * fretSize + fretOffset + fretSize/2 - radius,
                				bmp.getWidth() - xOffset2 + xOffset,
                				(barrePos - firstFret) * fretSize + fretOffset + fretSize/2 + radius);
                
                canvas.drawRoundRect(rect, radius, radius, paint);
                // Finger 1 is written on the barre in the background colour, but only when finger
                // labels were given.
                if (labels != null){
                        paint.setColor(backgroundColor);
                        canvas.drawText("1", (rect.centerX()), rect.bottom - (rect.height()/4),
                                paint);                   
                        paint.setColor(foregroundColor);
                }
            }
            int cx;
            for (i=0; i<stringsCount; i++){
                // Six strings use positions 0 to 5 across five gaps; any other count is shifted
                // one gap right, so four strings sit at positions 1 to 4.
                cx = xOffset + (bmp.getWidth() - xOffset - xOffset2) * (i +
                    ((stringsCount == 6)?0:1)
                ) / 5;
                if (strings[i] < 0){
                    canvas.drawText("X", cx - xOffset/3, cy, paint);
                } else if (strings[i] >= 0){
                	canvas.drawText(String.valueOf(strings[i]), cx - xOffset/3, cy, paint);
                    // No dot for open strings, for strings on the barre fret (the barre covers
                    // them) or for frets below the window.
                    if ((strings[i] != barrePos) && (strings[i] != 0) && (strings[i] >= firstFret)){
                        canvas.drawCircle(cx, (strings[i] - firstFret) * fretSize + fretOffset + fretSize/2, radius, paint);
                    }           		

                    // Labels go only on dotted strings whose fret differs from the barre fret;
                    // without a barre entry that comparison is skipped.
                    if ((labels != null)&&(labels[i] > 0)&&((strings.length <= stringsCount)||(strings[i] != strings[stringsCount]))){
                            paint.setColor(backgroundColor);
                            if ((strings[i] != barrePos) && (strings[i] != 0) && (strings[i] >= firstFret)){
                                    canvas.drawText(String.valueOf(labels[i]), cx - xOffset/3,
                                                    (strings[i] - firstFret) * fretSize + fretOffset + 2 * fretSize/3 , paint);
                            }
                            paint.setColor(foregroundColor);
                    }
                }
            }

            int maxSize, k;
            float[] maxSizeArr = new float[4];
            String text;
            
            // The widest of the four numerals sets the column, so each numeral is centered on
            // width - maxSize/2 and then moved left by xOffset times bbb: 2 for four strings, 4
            // for three, 0 otherwise.
            maxSize = 0;
            for (i = 0; i<4; i++){
            	text = toRoman(firstFret + i);
            	k = getTextWidth(paint, text, maxSizeArr);
            	maxSize = Math.max(maxSize, k);
            }
            

            int bbb = 0;
            switch (stringsCount) {
                case 4:
                    bbb = 2;
                    break;
                case 3:
                    bbb = 4;
                    break;
            }
            for (i = 0; i<4; i++){
            	text = toRoman(firstFret + i);
            	k = getTextWidth(paint, text, maxSizeArr);
                canvas.drawText(text, bmp.getWidth() - ((k + maxSize)/2) - (xOffset * bbb), fretOffset * 3 / 2 + (i + 1) * fretSize - fretSize / 2, paint);
            }
        }
        return bmp;
    }
    
}
