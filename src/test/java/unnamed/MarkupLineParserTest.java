/*
 * Feeds single lines to MarkupLineParser and records each observer callback as a token: "+n" for
 * an advance, "t:" for plain text, "c:" for a chord, "s:" for a segment. Each test then compares
 * the whole callback order as one string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

// Rules of the song-text markup: <chords> above words, `chord` inside words, >chord lines, &chord.
public class MarkupLineParserTest {
  private final List<String> got = new ArrayList<>();
  private final MarkupLineParser parser = new MarkupLineParser(new MarkupLineParser.ParserObserver() {
    @Override public void onAdvance(int count) { got.add("+" + count); }
    @Override public void onPlainText(String text) { got.add("t:" + text); }
    @Override public void onChord(String text) { got.add("c:" + text); }
    @Override public void onSegment(String value) { got.add("s:" + value); }
  });

  private String parse(String line) {
    // got is cleared on each call, so one parser and list serve every assertion.
    got.clear();
    parser.parseLine(line);
    return String.join(" ", got);
  }

  @Test public void angleBracketsHoldChordSegments() {
    assertEquals("+1 s:Am +1 t:text", parse("<Am>text"));
    // The space before <C> stays in the text token, so joining gives "t:la" followed by two
    // spaces.
    assertEquals("t:la  +1 s:C +1 +1 s:G +1", parse("la <C><G>"));
  }

  @Test public void backticksMarkChordsInsideWords() {
    assertEquals("t:la  +1 c:G +1 t: la", parse("la `G` la"));
    // A lone backtick, or an empty backtick pair, stays plain text.
    assertEquals("t:a`b", parse("a`b"));
    assertEquals("t:``", parse("``"));
  }

  @Test public void chordLinesSplitAtSeparators() {
    assertEquals("+1 s:Am t:" + "   " + " s:G", parse(">Am   G"));
    assertEquals("+1 c:Am", parse("&Am"));
    assertEquals("s:Am t:" + "  " + " s:F", parse("Am  F<"));
    assertEquals("", parse(""));
  }

  @Test public void emptyBracketsTurnClosersIntoDashes() {
    assertEquals("t:<-Am-", parse("<>Am>"));
  }
}
