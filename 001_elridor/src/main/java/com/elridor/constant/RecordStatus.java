/*
 * Status of a record, either NORMAL or ALERT.
 */
package com.elridor.constant;

public enum RecordStatus {

    NORMAL,

    ALERT,

}
