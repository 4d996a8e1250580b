package com.landetia.wx.common.shared;

import com.landetia.jx.core.time.JxDateTime;
import com.landetia.jx.core.time.JxDateTimeBuilder;

/**
 * A JxClock implementation using the system clock.
 */
public class JxClockImpl implements JxClock {

  private static JxClock instance = null;

  /**
   * Get the clock singleton instance
   * @return a JxClock singleton instance
   */
  public static JxClock get() {
    // Creation runs under the class lock, so concurrent first callers share one instance.
    synchronized (JxClockImpl.class) {
      if (instance == null) {
        instance = new JxClockImpl();
      }
      return instance;
    }
  }

  /**
   * Set the clock instance
   * @param clock the clock instance to be used
   */
  public static void setInstance(final JxClock clock) {
    synchronized (JxClockImpl.class) {
      // This replaces the clock for every later get(), for example with a JxClockMock. Passing
      // null makes the next get() create a new system clock.
      instance = clock;
    }
  }

  @Override
  public JxDateTime instant() {
    return JxDateTimeBuilder.fromNow();
  }

  @Override
  public long millis() {
    return System.currentTimeMillis();
  }
}
