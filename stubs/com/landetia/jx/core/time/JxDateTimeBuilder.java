/*
 * A small working replacement of the maker's time library, which cannot be had here. It holds
 * only the members that this project calls.
 */
package com.landetia.jx.core.time;

/**
 * Makes {@link JxDateTime} instants.
 */
public final class JxDateTimeBuilder {

  private JxDateTimeBuilder() {
  }

  /**
   * @param millis milliseconds since the epoch.
   * @return the instant at {@code millis}.
   */
  public static JxDateTime fromMillis(final long millis) {
    return new JxDateTime(millis);
  }

  /**
   * @return the current instant, read from the system clock.
   */
  public static JxDateTime fromNow() {
    return fromMillis(System.currentTimeMillis());
  }
}
