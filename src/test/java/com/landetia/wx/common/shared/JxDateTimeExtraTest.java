/*
 * Checks the JxDateTimeExtra helpers on an instant 90,061,001 ms after the epoch. The tests cover
 * truncation to fixed units, the signed difference, which instants count as defined, and parsing
 * milliseconds from text.
 */
package com.landetia.wx.common.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landetia.jx.core.time.JxDateTime;
import com.landetia.jx.core.time.JxDateTimeBuilder;
import org.junit.jupiter.api.Test;

class JxDateTimeExtraTest {

  /** One day, one hour, one minute and one millisecond after the epoch. */
  private static final JxDateTime TIME = JxDateTimeBuilder.fromMillis(90_061_001L);

  @Test
  void truncatesFromTheEpoch() {
    assertEquals(90_060_000L, JxDateTimeExtra.truncateToMinute(TIME).getMillis());
    assertEquals(90_000_000L, JxDateTimeExtra.truncateToHour(TIME).getMillis());
    assertEquals(86_400_000L, JxDateTimeExtra.truncateToDay(TIME).getMillis());
    // Truncation floors to a multiple of the unit, counted from the epoch: 90,061,001 / 7,000
    // gives 12,865 whole steps, and 12,865 × 7,000 = 90,055,000.
    assertEquals(90_055_000L, JxDateTimeExtra.truncateTo(TIME, 7_000L).getMillis());
  }

  @Test
  void differenceDefinedAndParsing() {
    // The difference is the second argument minus the first: 0 − 90,061,001.
    assertEquals(-90_061_001L, JxDateTimeExtra.getDifference(TIME, JxDateTimeExtra.EPOCH));
    assertFalse(JxDateTimeExtra.isDefined(null));
    // The epoch and -1 count as undefined, like null; of the instants tested, only the positive
    // one is defined.
    assertFalse(JxDateTimeExtra.isDefined(JxDateTimeExtra.EPOCH));
    assertFalse(JxDateTimeExtra.isDefined(JxDateTimeBuilder.fromMillis(-1L)));
    assertTrue(JxDateTimeExtra.isDefined(TIME));
    assertEquals(42L, JxDateTimeExtra.fromMillisString("42").getMillis());
    assertNull(JxDateTimeExtra.fromMillisString(null));
    // Text that is not a whole number gives null rather than an exception.
    assertNull(JxDateTimeExtra.fromMillisString("4x"));
  }
}
