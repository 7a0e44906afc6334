package com.dorvinia.subfm.util;

/** Told the sleep timer's time left (ms; 0 when off). */
public interface TimerListener {
    /**
     * The time left, rounded up to a whole second: 1 500 ms left is passed as 2000.
     */
    void renderRadioTimerView(long leftTime);
}
