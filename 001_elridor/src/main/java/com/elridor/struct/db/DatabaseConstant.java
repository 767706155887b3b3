/*
 * String constants naming persistence units, one per store, such as "basedb", "historydb" and
 * "auditdb". Callers can refer to a unit by constant instead of repeating the literal.
 */
package com.elridor.struct.db;

/**
 * Holds only static constants, yet it declares no constructor, so Java supplies a public
 * no-argument one.
 */
public class DatabaseConstant {
    public static final String BASEDB_PERSISTENCE_UNIT_NAME = "basedb";
    public static final String HISTORY_PERSISTENCE_UNIT_NAME = "historydb";
    public static final String HISTORY_SOURCE_HOUR_COUNT_PERSISTENCE_UNIT_NAME = "hissrchourcountdb";
    public static final String HISTORY_SOURCE_MINUTE_COUNT_PERSISTENCE_UNIT_NAME = "hissrcminutecountdb";
    public static final String FILE_PERSISTENCE_UNIT_NAME = "filedb";
    public static final String AUDIT_PERSISTENCE_UNIT_NAME = "auditdb";
    public static final String AUTHENTICATION_PERSISTENCE_UNIT_NAME = "userdb";
    public static final String MAGIC_PERSISTENCE_UNIT_NAME = "magicdb";
    public static final String TRANSACTION_PERSISTENCE_UNIT_NAME = "transactiondb";
    public static final String PRODUCTKEY_PERSISTENCE_UNIT_NAME = "productkeydb";
    public static final String MDM_PERSISTENCE_UNIT_NAME = "mdmdb";
}
