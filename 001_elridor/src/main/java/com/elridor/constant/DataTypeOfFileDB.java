package com.elridor.constant;

/**
 * Type of data in FileService
 * 
 *
 */
public enum DataTypeOfFileDB {
    /**
     * Tells FileService which kind of stored data a file belongs to.
     */
    HISTORY,
    BASEDB,
    VIDEO,
    TRANSACTION,
    MISC
}
