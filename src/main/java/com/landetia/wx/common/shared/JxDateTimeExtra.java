/*
 * Static helpers on JxDateTime that work through its epoch milliseconds: truncation, difference, a
 * definedness check and parsing of a millisecond string.
 */
package com.landetia.wx.common.shared;

import com.landetia.jx.core.time.JxDateTime;
import com.landetia.jx.core.time.JxDateTimeBuilder;

public final class JxDateTimeExtra {
    
    public static final JxDateTime EPOCH = JxDateTimeBuilder.fromMillis(0L);

    private JxDateTimeExtra() {
    }

    public static JxDateTime truncateToMinute(final JxDateTime time) {
        return truncateTo(time, 60000);
    }

    public static JxDateTime truncateToHour(final JxDateTime time) {
        return truncateTo(time, 1000 * 60 * 60);
    }
    
    public static JxDateTime truncateToDay(final JxDateTime time) {
        return truncateTo(time, 1000 * 60 * 60 * 24);
    }

    /**
     * Integer division floors only non-negative millis; for example 90000 with period 60000 gives
     * 60000, while times before EPOCH move up toward it. A zero period throws ArithmeticException.
     */
    public static JxDateTime truncateTo(final JxDateTime time, final long periodMillis) {
        return JxDateTimeBuilder.fromMillis(time.getMillis() / periodMillis * periodMillis);
    }
    
    public static long getDifference(final JxDateTime start, final JxDateTime end) {
        return end.getMillis() - start.getMillis();
    }
    
    public static boolean isDefined(final JxDateTime time) {
        // EPOCH itself and every earlier time count as undefined.
        return time != null && time.getMillis() > 0;
    }
    
    public static JxDateTime fromMillisString(final String timeInMillis) {
        if (timeInMillis == null) {
            return null;
        }
        try {
            return JxDateTimeBuilder.fromMillis(Long.parseLong(timeInMillis));
        }
        catch (NumberFormatException e) {
            // Text that is not a decimal long, or overflows one, gives null rather than an
            // exception.
            return null;
        }
    }
}
