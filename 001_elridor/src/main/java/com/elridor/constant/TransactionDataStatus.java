/*
 * States of transaction data: NEW, DELETED, MODIFIED, NOMARL or UNKONWN.
 */
package com.elridor.constant;

public enum TransactionDataStatus {

    NEW,

    DELETED,

    MODIFIED,

    NOMARL,

    UNKONWN,

}
