package com.elridor.constant;

public enum TopoType {
    
    /**
     * Says which source created the item; NONE when no source below applies.
     */
    NONE,
    
    // Created from the ElriDor composite software
    ELRIDOR,

    // Created from the original face matching software
    SEARCH,
    
    // Created from our web face matching page
    EXTRACT,
    
    // Created from TransactionSrv inferface or Transaction UI
    TRANSACTION,

}
