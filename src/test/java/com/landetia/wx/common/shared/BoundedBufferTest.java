/*
 * Checks BoundedBuffer: which items it keeps and which it returns as items arrive, that its
 * contents view cannot be changed, the order of its constructor checks, the natural-order factory,
 * and findNth indexing.
 */
package com.landetia.wx.common.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

class BoundedBufferTest {

  @Test
  void keepsLargestInComparatorOrderAndReturnsDuplicatesAndDrained() {
    BoundedBuffer<Integer> buffer = new BoundedBuffer<>(3, Comparator.<Integer>reverseOrder());
    // Under reverse order the smallest numbers rank highest. So 9 and 7 are drained as smaller
    // numbers arrive, and the second 9 comes back too.
    assertEquals(Arrays.asList(9, 9, 7), buffer.push(Arrays.asList(5, 1, 9, 7, 3, 9)));
    assertEquals(Arrays.asList(5, 3, 1), new ArrayList<>(buffer.getContents()));
    // Contents run from the lowest-ranked item first, so pushing 0 drains 5.
    assertEquals(Arrays.asList(5), buffer.push(0));
    assertEquals(Arrays.asList(3, 1, 0), new ArrayList<>(buffer.getContents()));
    assertThrows(UnsupportedOperationException.class, () -> buffer.getContents().clear());
  }

  @Test
  void rulesOfConstructionOrderAndIndex() {
    // A limit of 0 with a null comparator reports the limit, which shows the limit is checked
    // first.
    assertEquals("Limit <= 0",
        assertThrows(IllegalArgumentException.class, () -> new BoundedBuffer<Integer>(0, null)).getMessage());
    assertEquals("Null comparator",
        assertThrows(IllegalArgumentException.class, () -> new BoundedBuffer<Integer>(1, null)).getMessage());

    BoundedBuffer<Integer> natural = BoundedBuffer.forComparable(2);
    assertEquals(Arrays.asList(1), natural.push(Arrays.asList(3, 1, 2)));
    assertEquals(Arrays.asList(2, 3), new ArrayList<>(natural.getContents()));

    TreeSet<Integer> set = new TreeSet<>(Arrays.asList(1, 2, 3));
    // findNth counts from zero: index 2 of {1, 2, 3} is 3, index 3 is past the end, and -1 is
    // rejected as an argument.
    assertEquals(3, BoundedBuffer.findNth(set, 2));
    assertThrows(NoSuchElementException.class, () -> BoundedBuffer.findNth(set, 3));
    assertThrows(IllegalArgumentException.class, () -> BoundedBuffer.findNth(set, -1));
  }
}
