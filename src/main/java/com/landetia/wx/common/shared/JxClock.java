package com.landetia.wx.common.shared;

import com.landetia.jx.core.time.JxDateTime;

/**
 * A clock interface for getting the current time
 */
public interface JxClock {
  /**
   * The system clock reads the real time. The mock returns whatever instant was last set.
   */
  JxDateTime instant();
  long millis();
}
