package com.elridor.constant;

/**
 * The type of attributes
 *
 *
 */
public enum PerformanceKeyClass {
    /**
     * Tells how the collector aggregates a key's values, for example FPS or max/avg/min.
     */
    SUMMARY,
    FPS,
    MAX_AVG_MIN,
    CONSTANT,
    STRING
}
