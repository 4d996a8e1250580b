/*
 * Checks that JxClockImpl.get returns one shared system clock whose readings track system time. It
 * then checks that setInstance can swap in a JxClockMock whose instant and millis follow its
 * setters. Finally it checks that setInstance(null) brings back a fresh system clock.
 */
package com.landetia.wx.common.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landetia.jx.core.time.JxDateTime;
import com.landetia.jx.core.time.JxDateTimeBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JxClockImplTest {

  @AfterEach
  void restoreSystemClock() {
    // The clock instance is shared across tests, so resetting it after each test keeps a mock from
    // leaking into the next one.
    JxClockImpl.setInstance(null);
  }

  @Test
  void sharedSystemClockAndSettableMock() {
    JxClock clock = JxClockImpl.get();
    assertSame(clock, JxClockImpl.get());
    long before = System.currentTimeMillis();
    long instant = clock.instant().getMillis();
    long millis = clock.millis();
    // The two clock reads, taken between two system-time readings, must fall inside them and in
    // the order they were called.
    assertTrue(before <= instant && instant <= millis && millis <= System.currentTimeMillis());

    JxClockMock mock = new JxClockMock();
    mock.setMillis(1234L);
    JxClockImpl.setInstance(mock);
    assertEquals(1234L, JxClockImpl.get().instant().getMillis());
    assertEquals(1234L, JxClockImpl.get().millis());
    JxDateTime time = JxDateTimeBuilder.fromMillis(99L);
    mock.setInstant(time);
    // setInstant makes instant return that very object, and millis returns its value.
    assertSame(time, JxClockImpl.get().instant());
    assertEquals(99L, JxClockImpl.get().millis());

    JxClockImpl.setInstance(null);
    assertTrue(JxClockImpl.get() instanceof JxClockImpl);
    // After the reset a new JxClockImpl is made; the first one is not reused.
    assertNotSame(clock, JxClockImpl.get());
  }
}
