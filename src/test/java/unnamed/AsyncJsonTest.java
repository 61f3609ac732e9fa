/*
 * Checks a lazy single-value chain built over an asynchronous task result, and reads a JSON server
 * answer twice: once with a streaming parser fed by a character reader, and once as a tree object.
 * The chain cases share the got list. The subscribe callbacks fill it with values or errors, and
 * each case clears it before reuse. The JSON case collects a few fields of the answer into a
 * string and then checks lookups on the tree form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncJsonTest {
  /**
   * Both the value callback and the error callback add to this list, so its size shows how many
   * outcomes arrived.
   */
  private final List<Object> got = new ArrayList<>();

  // The chain SongTaskService builds over its task results: first result as a Single, then mapped.
  private Flaggable countOf(AsyncResult<String> results) {
    // mapLazy parses the first string delivered. A string that is not a number makes the parse
    // fail and takes the error path.
    Single<Integer> count = SequenceExtensionsKt.mapLazy(SequenceExtensionsKt.toLazySequence(results), Integer::parseInt);
    return count.subscribe(n -> { got.add(n); return Unit.INSTANCE; }, e -> { got.add(e); return Unit.INSTANCE; });
  }

  @Test public void singleChainDeliversOneValueOrOneError() {
    // All three cases build the result with the same arguments; only how it is completed differs.
    AsyncResult<String> ok = new AsyncResult<>("t", null, 2, null);
    Flaggable s = countOf(ok);
    ok.complete("12");
    // A second completion must not reach the subscriber, so only 12 is recorded, and the
    // subscription ends up flagged.
    ok.complete("13");
    assertEquals(List.of(12), got);
    assertTrue(s.isFlagged());

    got.clear();
    AsyncResult<String> failing = new AsyncResult<>("t", null, 2, null);
    countOf(failing);
    // "x" makes Integer.parseInt throw, so exactly one entry is recorded, and it is the
    // NumberFormatException.
    failing.complete("x");
    assertEquals(1, got.size());
    assertTrue(got.get(0) instanceof NumberFormatException);

    got.clear();
    AsyncResult<String> dropped = new AsyncResult<>("t", null, 2, null);
    // reset on the returned Flaggable, called before completion, detaches the subscriber, so the
    // later "5" is never recorded.
    countOf(dropped).reset();
    dropped.complete("5");
    assertTrue(got.isEmpty());
  }

  @Test public void readsServerAnswer() {
    // Only the objects of array "a" are read: their g, l and m fields are collected, and the
    // nested array x is skipped.
    String answer = "{\"res\":\"ok\",\"v\":15,\"a\":[{\"g\":\"0a1b\",\"x\":[1,{\"y\":2}],\"l\":2,\"m\":1700000000000}],\"s\":[{\"l\":3}]}";
    StringBuilder seen = new StringBuilder();
    char[] text = answer.toCharArray();
    int[] pos = {0};
    // The reader copies up to length chars from the current position into the buffer, moves the
    // position on and returns the count, or -1 once all text is used. The one-element array lets
    // the lambda change the position. For example, with 10 chars left and a length of 8192 it
    // copies 10, and the next call returns -1.
    ie0 parser = new ie0((buffer, offset, length) -> {
      if (pos[0] == text.length) return -1;
      int n = Math.min(length, text.length - pos[0]);
      System.arraycopy(text, pos[0], buffer, offset, n);
      pos[0] += n;
      return n;
    });
    parser.c();
    while (parser.n()) {
      String name = parser.t();
      if (!name.equals("a")) { parser.K(); continue; }
      parser.b();
      while (parser.n()) {
        parser.c();
        while (parser.n()) {
          switch (parser.t()) {
            case "g": seen.append(parser.v()); break;
            case "l": seen.append('/').append(parser.q()); break;
            case "m": seen.append('/').append(parser.s()); break;
            default: parser.K();
          }
        }
        parser.h();
      }
      parser.g();
    }
    parser.h();
    assertEquals("0a1b/2/1700000000000", seen.toString());

    JsonObject json = new JsonObject(answer);
    assertEquals(3, json.getArray("s").getObject(0).getInt("l"));
    // A missing key gives the default through getIntOrDefault, but through getString it throws
    // JsonException.
    assertEquals(-1, json.getIntOrDefault("missing", -1));
    assertFalse(json.has("missing"));
    try {
      json.getString("missing");
      throw new AssertionError("no JsonException");
    } catch (JsonException expected) {
    }
  }
}
