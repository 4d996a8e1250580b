/*
 * Checks KeyedBoundedBuffer, which keeps at most one item per key within its limit. One comparator
 * decides the winner when a key repeats, and another ranks items across keys on overflow. The
 * tests trace pushes through both comparators and check what each push returns. They also show
 * that drained or refused items hold no key, and the order of constructor checks.
 */
package com.landetia.wx.common.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import org.junit.jupiter.api.Test;

/** Items are strings: the first character is the key. */
class KeyedBoundedBufferTest {

  /** The second character decides which item of a key wins, the third the buffer order. */
  private static KeyedBoundedBuffer<Character, String> twoComparatorBuffer() {
    return new KeyedBoundedBuffer<>(s -> s.charAt(0), 2,
        Comparator.comparing((String s) -> s.charAt(1)), Comparator.comparing((String s) -> s.charAt(2)));
  }

  @Test
  void keepsOneWinningItemPerKey() {
    KeyedBoundedBuffer<Character, String> buffer =
        new KeyedBoundedBuffer<>(s -> s.charAt(0), 2, Comparator.<String>naturalOrder());
    assertEquals(Collections.emptyList(), buffer.push(Arrays.asList("a1", "b1")));
    // a2 beats a1, so a1 is returned. Pushing a2 again returns one a2, and a0 loses to the stored
    // a2 and is returned itself.
    assertEquals(Arrays.asList("a1"), buffer.push("a2"));
    assertEquals(Arrays.asList("a2"), buffer.push("a2"));
    assertEquals(Arrays.asList("a0"), buffer.push("a0"));
    assertEquals(Arrays.asList("a2", "b1"), new ArrayList<>(buffer.getContents()));
  }

  @Test
  void overflowDrainsByOverflowComparator() {
    KeyedBoundedBuffer<Character, String> buffer = twoComparatorBuffer();
    buffer.push(Arrays.asList("a1z", "b1y"));
    assertEquals(Arrays.asList("a1z"), buffer.push("a2z"));
    // Both slots are taken by other keys, and c1x ranks below b1y and a2z on its third character
    // (x before y before z). So c1x itself is returned and nothing is drained.
    assertEquals(Arrays.asList("c1x"), buffer.push("c1x"));
    // Contents follow the overflow order: y before z.
    assertEquals(Arrays.asList("b1y", "a2z"), new ArrayList<>(buffer.getContents()));
  }

  @Test
  void drainedOrRefusedItemsKeepNoKey() {
    KeyedBoundedBuffer<Character, String> buffer = twoComparatorBuffer();
    buffer.push(Arrays.asList("a5m", "b5n"));
    assertEquals(Arrays.asList("c5a"), buffer.push("c5a"));
    // The drained c5a no longer holds key c, so the lower-ranked c1z is stored.
    assertEquals(Arrays.asList("a5m"), buffer.push("c1z"));
    // Items that tie another key's item in the buffer order are refused and returned.
    assertEquals(Arrays.asList("d1n"), buffer.push("d1n"));
    // b6z beats the stored b5n for key b, yet its z ties c1z, so it is refused as well and b5n
    // stays.
    assertEquals(Arrays.asList("b6z"), buffer.push("b6z"));
    assertEquals(Arrays.asList("b5n", "c1z"), new ArrayList<>(buffer.getContents()));
  }

  @Test
  void constructorChecksInOrder() {
    Comparator<String> natural = Comparator.naturalOrder();
    // The checks run in this order: limit, overwrite comparator, overflow comparator, then key
    // function. Each call fails on the first bad argument, and the three-argument form reaches the
    // key check with its one comparator given.
    assertEquals("Limit <= 0", assertThrows(IllegalArgumentException.class,
        () -> new KeyedBoundedBuffer<Character, String>(null, 0, null, null)).getMessage());
    assertEquals("Null overwriteComparator", assertThrows(IllegalArgumentException.class,
        () -> new KeyedBoundedBuffer<Character, String>(null, 1, null, null)).getMessage());
    assertEquals("Null overflowComparator", assertThrows(IllegalArgumentException.class,
        () -> new KeyedBoundedBuffer<Character, String>(null, 1, natural, null)).getMessage());
    assertEquals("Null key function", assertThrows(IllegalArgumentException.class,
        () -> new KeyedBoundedBuffer<Character, String>(null, 1, natural)).getMessage());
  }
}
