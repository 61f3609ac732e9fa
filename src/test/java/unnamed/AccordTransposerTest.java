/*
 * Checks how chords are transposed by semitones, in German and English note names, in other user
 * notations and in the degree notation, and which tokens count as chords at all. Two shared
 * transposers serve most cases; each is built with the same language twice and a zero key char.
 * Other cases build their own transposer with two different languages or with a key letter. A
 * Chord holds a transposer, the written token and a shift, and renders the shifted result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Rules of the transposer the song text uses (AccordTransposer.kt through Chord.kt).
public class AccordTransposerTest {
  /**
   * (char) 0 passes no key; only the degree-notation case passes a real key letter, 'G'.
   */
  private final AccordTransposer german = new AccordTransposer(LanguageId.EGerman, LanguageId.EGerman, (char) 0);
  private final AccordTransposer english = new AccordTransposer(LanguageId.EDefault, LanguageId.EDefault, (char) 0);

  @Test public void transposesChordAndKeepsItsBrackets() {
    Chord am = new Chord(german, "Am", 2);
    assertEquals("Hm", am.render(false, false));
    // A shift of 11 is one semitone short of an octave, so G lands on F#. The parentheses are kept
    // unless the first render flag is set, which drops them.
    Chord bracketed = new Chord(german, "(G)", 11);
    assertEquals("(F#)", bracketed.render(false, false));
    assertEquals("F#", bracketed.render(true, false));
  }

  @Test public void upOneSemitoneAndBackRestores() {
    Chord c = new Chord(english, "C#m", 1);
    assertEquals("Dm", c.render(false, false));
    // setShift replaces the shift rather than adding to it, so 0 gives back C#m as written.
    c.setShift(0);
    assertEquals("C#m", c.render(false, false));
  }

  @Test public void englishBIsGermanH() {
    assertEquals("Bm", english.transposeAccord("Am", 2, false));
    assertEquals("C", english.transposeAccord("Bb", 2, false));
    // In German notation B is the note a semitone under H, so one step up gives H; in English, Bb
    // two steps up gives C.
    assertEquals("H", german.transposeAccord("B", 1, false));
    assertEquals("D/F#", english.transposeAccord("C/E", 2, false));
    // A token with two slashes is not a chord with a bass note, so the result is "??" instead of a
    // transposed chord.
    assertEquals("??", english.transposeAccord("C/E/G", 2, false));
  }

  @Test public void notationChangesTheNames() {
    Chord g = new Chord(english, "G", 2);
    assertEquals("A", g.render(false, false));
    // withUserNotation renders the same shifted chord in another notation: A becomes LA in
    // Spanish, and minor Am becomes lowercase a in Polish.
    assertEquals("LA", g.withUserNotation(LanguageId.ESpanish).render(false, false));
    assertEquals("a", new Chord(english, "Gm", 2).withUserNotation(LanguageId.EPolish).render(false, false));
    AccordTransposer polish = new AccordTransposer(LanguageId.EPolish, LanguageId.EPolish, (char) 0);
    assertEquals("Cmaj7", polish.transposeAccord("Cmaj7", 0, false));
    assertEquals("d", polish.transposeAccord("c", 2, false));
    // Reading Polish and writing the default notation leaves a chord with an add9 suffix unchanged
    // at shift 0.
    assertEquals("Cadd9", new AccordTransposer(LanguageId.EPolish, LanguageId.EDefault, (char) 0).transposeAccord("Cadd9", 0, false));
  }

  @Test public void proNotationCountsDegreesFromTheKey() {
    // The key is the third argument. The asserts show that the shift does not change a degree: D,
    // the fifth of G, reads 5 even with shift 3, and Em, the sixth, reads 6m.
    AccordTransposer inG = new AccordTransposer(LanguageId.EDefault, LanguageId.EPro, 'G');
    assertEquals("5", inG.transposeAccord("D", 3, false));
    assertEquals("6m", inG.transposeAccord("Em", 0, false));
    Chord d = new Chord(inG, "D", 3);
    // Leaving the degree notation resets the chord's shift to 0.
    assertEquals(0, d.withUserNotation(LanguageId.EDefault).getShift());
  }

  @Test public void notChordsStayAsWritten() {
    // A slash with no bass note after it is not a chord, while G/B and the suffixed Asus4 are.
    assertFalse(english.isValidAccord("Xyz"));
    assertFalse(english.isValidAccord("C/"));
    assertTrue(english.isValidAccord("G/B"));
    assertTrue(english.isValidAccord("Asus4"));
    Chord word = new Chord(english, "Intro", 3);
    assertFalse(word.isChord());
    assertEquals("Intro", word.render(false, false));
    // A token of "@pause" followed by a number is read as a pause of that length and renders as a
    // run of spaces, not as its text.
    Chord pause = new Chord(english, "@pause12", 0);
    assertEquals(12, pause.getPauseDuration());
    assertEquals("        ", pause.render(false, false));
  }
}
