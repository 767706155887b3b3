package com.elridor.constant;

/**
 * Collect face status
 * NOT_ENROLL: Not collected
 * ENROLLED: Acquired
 * FAILED: Collection failed
 * 
 *
 */
public enum EnrollStatus {
    /**
     * The default state before any face is collected.
     */
    NOT_ENROLL,
    ENROLLED, // Means enrolled
    FAILED
}
