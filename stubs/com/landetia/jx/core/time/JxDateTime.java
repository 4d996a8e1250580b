/*
 * A small working replacement of the maker's time library, which cannot be had here. It holds
 * only the members that this project calls.
 */
package com.landetia.jx.core.time;

/**
 * An instant, held in milliseconds since the epoch. Made by {@link JxDateTimeBuilder}.
 */
public class JxDateTime {

  private final long millis;

  JxDateTime(final long millis) {
    this.millis = millis;
  }

  /**
   * @return the instant in milliseconds since the epoch.
   */
  public long getMillis() {
    return this.millis;
  }
}
