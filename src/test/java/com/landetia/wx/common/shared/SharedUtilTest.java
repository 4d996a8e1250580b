/*
 * Checks the static helpers of SharedUtil against expected results. They cover the natural string
 * order and its comparator, text helpers, list and set helpers, tolerant double comparison,
 * rounding, enum parsing with a default, and null-safe equality.
 */
package com.landetia.wx.common.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class SharedUtilTest {

  /** Constants with their own bodies, so each has its own class. */
  private enum Level {
    /**
     * Constants with bodies are subclasses of Level, so the HIGH parsing check covers a default
     * whose getClass() is not the enum type itself.
     */
    LOW {},
    HIGH {}
  }

  private static List<String> sorted(final String... strings) {
    List<String> list = new ArrayList<>(Arrays.asList(strings));
    list.sort(new SharedUtil.ComparableStringComparator());
    return list;
  }

  @Test
  void naturalStringOrder() {
    // Letters are lower-cased and the digit run is padded with zeros to ten digits.
    assertEquals("ifr0000000021", SharedUtil.toComparableString("IFR21"));
    assertEquals(Arrays.asList("a", "B1"), sorted("B1", "a"));
    // Letters compare before numbers, so IRF100 follows IFR21 because ifr sorts before irf.
    assertEquals(Arrays.asList("IFR10", "IFR21", "IRF100"), sorted("IFR21", "IFR10", "IRF100"));
    // Null sorts first, a hyphen sorts before any digit, and the padding puts rm-2 before rm-123.
    assertEquals(Arrays.asList(null, "rm-2", "rm-123", "rm023"), sorted("rm-2", "rm023", null, "rm-123"));
    // Case and leading zeros both vanish, so A1 and a01 compare equal.
    assertEquals(0, new SharedUtil.ComparableStringComparator().compare("A1", "a01"));
  }

  @Test
  void textHelpers() {
    assertFalse(SharedUtil.isDefined(null));
    assertFalse(SharedUtil.isDefined(" "));
    assertTrue(SharedUtil.isDefined("x"));
    assertEquals("1,null,3", SharedUtil.join(Arrays.asList(1, null, 3), ","));
    assertEquals("", SharedUtil.join(Collections.emptyList(), ","));
    // An all-zero offset is removed, +0200 keeps only its hour part, and text without an offset is
    // left unchanged.
    assertEquals("10:00", SharedUtil.removeTimeZoneZeros("10:00+0000"));
    assertEquals("10:00+02", SharedUtil.removeTimeZoneZeros("10:00+0200"));
    assertEquals("10:00", SharedUtil.removeTimeZoneZeros("10:00"));
    assertEquals("b=2&c=3", SharedUtil.filterOutParameter("a=1&b=2&c=3", "a"));
    assertEquals("a=1&c=3", SharedUtil.filterOutParameter("a=1&b=2&c=3", "b"));
    assertEquals("a=1&b=2", SharedUtil.filterOutParameter("a=1&b=2&c=3", "c"));
    // Only a parameter named exactly a is removed, together with its ampersand; ba=2 stays.
    assertEquals("ba=2&c=3", SharedUtil.filterOutParameter("a=1&ba=2&c=3", "a"));
    assertNull(SharedUtil.filterOutParameter(null, "a"));
  }

  @Test
  void collectionHelpers() {
    List<Integer> list = Arrays.asList(1, 2, 3, 2, 1);
    // Bounds outside the list are clamped. A start after the end gives an empty list instead of an
    // exception.
    assertEquals(list, SharedUtil.subList(list, -2, 9));
    assertEquals(Collections.emptyList(), SharedUtil.subList(list, 3, 1));
    // The first occurrence of each value is kept, in its original order.
    assertEquals(Arrays.asList(1, 2, 3), SharedUtil.removeDuplicates(list));
    Set<Integer> s1 = new HashSet<>(Arrays.asList(1, 2, 3));
    Set<Integer> s2 = new HashSet<>(Arrays.asList(2, 4));
    assertEquals(new HashSet<>(Arrays.asList(1, 3)), SharedUtil.setMinus(s1, s2));
    // setMinus returns a new set and leaves both inputs unchanged.
    assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), s1);
    assertEquals(new HashSet<>(Arrays.asList(2, 4)), s2);
  }

  @Test
  void numberHelpers() {
    assertTrue(SharedUtil.equalsDouble(null, null));
    assertFalse(SharedUtil.equalsDouble(1.0, null));
    assertFalse(SharedUtil.equalsDouble(null, 1.0));
    // The default tolerance accepts a 0.00005 gap. A gap of exactly 0.5 fails a 0.5 tolerance, so
    // the bound is strict.
    assertTrue(SharedUtil.equalsDouble(1.0, 1.00005));
    assertFalse(SharedUtil.equalsDouble(1.0, 1.5, 0.5));
    // equalsDoubleFast accepts a 1e-7 gap but not a 1e-5 gap.
    assertTrue(SharedUtil.equalsDoubleFast(1.0, 1.0000001));
    assertFalse(SharedUtil.equalsDoubleFast(1.0, 1.00001));
    // 1e12 and 1e12 + 0.5 count as equal while 0.0 and 1e-300 do not, so the allowed gap grows
    // with size. NaN also equals NaN.
    assertTrue(SharedUtil.equalsDoublePrim(1e12, 1e12 + 0.5));
    assertFalse(SharedUtil.equalsDoublePrim(0.0, 1e-300));
    assertTrue(SharedUtil.equalsDoublePrim(Double.NaN, Double.NaN));
    assertEquals(3.14, SharedUtil.round(3.14159, 2));
    // Halves round up, so 2.5 becomes 3.0. Negative places round to the left of the point, so 1234
    // becomes 1200.
    assertEquals(3.0, SharedUtil.round(2.5, 0));
    assertEquals(1200.0, SharedUtil.round(1234.0, -2));
  }

  @Test
  void enumParsingAndNullSafeEquals() {
    assertEquals(DayOfWeek.MONDAY, SharedUtil.parseEnum("MONDAY", DayOfWeek.SUNDAY));
    // Names must match the case exactly; a miss or null gives the default.
    assertEquals(DayOfWeek.SUNDAY, SharedUtil.parseEnum("monday", DayOfWeek.SUNDAY));
    assertEquals(DayOfWeek.SUNDAY, SharedUtil.parseEnum(null, DayOfWeek.SUNDAY));
    assertEquals(Level.HIGH, SharedUtil.parseEnum("HIGH", Level.LOW));
    assertTrue(SharedUtil.equals(null, null));
    assertFalse(SharedUtil.equals(null, "a"));
    assertFalse(SharedUtil.equals("a", null));
    assertTrue(SharedUtil.equals("a", "a"));
  }
}
