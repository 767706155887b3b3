/*
 * Intended use of transaction data: FOR_SEARCH, FOR_BASEDB or UNKONWN.
 */
package com.elridor.constant;

public enum TransactionDataIntentionType {

    FOR_SEARCH,

    FOR_BASEDB,

    UNKONWN,

}
