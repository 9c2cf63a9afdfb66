/*
 * Calls DateChecker.checkStatus with spans counted in days from the current time. It expects 1, 5,
 * 4 and 3 for the refused cases and 0 for the valid one.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ID card's validity dates: each of DateChecker's rules refuses, a valid span passes. */
public class DateCheckerTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long NOW = System.currentTimeMillis();

    @Test
    public void eachRuleRefuses() {
        assertEquals("start in the future", 1, DateChecker.INSTANCE.checkStatus(NOW + DAY, NOW + 4000 * DAY));
        assertEquals("start not before end", 5, DateChecker.INSTANCE.checkStatus(NOW - DAY, NOW - DAY));
        // 365 days is below the five-year span this case names, while 1900 days, about 5.2 years,
        // is accepted.
        assertEquals("under 5 years", 4, DateChecker.INSTANCE.checkStatus(NOW - DAY, NOW + 365 * DAY));
        assertEquals("expired", 3, DateChecker.INSTANCE.checkStatus(NOW - 4000 * DAY, NOW - DAY));
        assertEquals("valid", 0, DateChecker.INSTANCE.checkStatus(NOW - DAY, NOW + 1900 * DAY));
    }
}
