/*
 * Enrollment state of a record: NONE or ENROLLED.
 */
package com.elridor.constant;

public enum RecordEnrollStatus {

    NONE,

    ENROLLED,

}
