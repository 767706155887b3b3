package com.elridor.constant;

/**
 * Final identification status values. Sorted in the order of alert severity
 * 
 *
 */
public enum HitLevel {
    /**
     * Constants are declared from least to most severe, so comparing ordinals ranks severity: HIT
     * is highest and NONE is lowest.
     */
    NONE, // Not tracked
    UNKNOWN, // No hit result.
    MAYBE, // There is maybe result.
    POSSIBLE,   // There is possible result.
    HIT, // There is hit result.
}
