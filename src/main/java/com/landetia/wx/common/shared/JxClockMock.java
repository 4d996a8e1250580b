package com.landetia.wx.common.shared;

import com.landetia.jx.core.time.JxDateTime;
import com.landetia.jx.core.time.JxDateTimeBuilder;

/**
 * A mock clock for testing.
 *
 * Instant value must be set before use.
 */
public class JxClockMock implements JxClock {

  private JxDateTime instant;

  @Override
  public JxDateTime instant() {
    // Returns null until setInstant or setMillis has been called.
    return this.instant;
  }

  @Override
  public long millis() {
    // Throws NullPointerException until an instant has been set.
    return this.instant.getMillis();
  }

  /**
   * Set the instant value
   * @param instant the desired instance
   */
  public void setInstant(final JxDateTime instant) {
    this.instant = instant;
  }

  /**
   * Set the instant value
   * @param millis the desired instant value in milliseconds
   */
  public void setMillis(final long millis) {
    instant = JxDateTimeBuilder.fromMillis(millis);
  }
}
