/*
 * Media kind of transaction data: VIDEO, PHOTO or UNKONWN.
 */
package com.elridor.constant;

public enum TransactionDataType {

    VIDEO,

    PHOTO,

    UNKONWN,

}
