/*
 * A stopwatch built on System.nanoTime. duration measures from creation. reset returns the
 * milliseconds since the previous reset, or since creation on the first call, and starts a new
 * lap. Laps never move beginTime, so duration keeps counting from creation.
 */
package com.elridor.utils;

public class ElriDorTime {
    private final long beginTime;
    private long lastTime;

    /**
     * Nanoseconds per millisecond; elapsed nanoseconds divided by this give whole milliseconds.
     */
    public static final long MILLI_TIME_UNIT = 1 * 1000 * 1000L;
    public static final long SECOND_TIME_UNIT = 1000L;

    protected ElriDorTime() {
        beginTime = System.nanoTime();
        lastTime = beginTime;
    }

    public static ElriDorTime getInstance() {
        return new ElriDorTime();
    }

    public long duration() {
        // Integer division truncates, so 2,999,999 ns elapsed reports 2 ms.
        return (System.nanoTime() - beginTime) / MILLI_TIME_UNIT;
    }

    /**
     * Divides the elapsed nanoseconds by the given divisor; a zero divisor throws
     * ArithmeticException.
     */
    public long duration(long unit) {
        return (System.nanoTime() - beginTime) / unit;
    }

    /**
     * Updates only lastTime, so the next reset measures from this call.
     */
    public long reset() {
        long currentTime = System.nanoTime();
        long retValue = (currentTime - lastTime) / MILLI_TIME_UNIT;
        lastTime = currentTime;
        return retValue;
    }
}
