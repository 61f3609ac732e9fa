package ru.garrimex.guitarsongs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.activities.utils.Chord;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransposeTest {
  @Test public void transposesChordAndKeepsItsBrackets() {
    CAccordTransposer t = new CAccordTransposer(1, 1);
    Chord am = t.newChord("Am");
    am.setTransposeNum(2);
    assertEquals("Hm", am.getTransposedName(false, false));
    Chord bracketed = t.newChord("(G)");
    bracketed.setTransposeNum(11);
    assertEquals("(F#)", bracketed.getTransposedName(false, false));
  }
}
