/*
 * Transaction sort orders: by name or time either way, or descending by score.
 */
package com.elridor.constant;

public enum TransactionQueryOrder {

    ASC_BY_NAME,

    DESC_BY_NAME,

    ASC_BY_TIME,

    DESC_BY_TIME,
    
    DESC_BY_SCORE,

}
