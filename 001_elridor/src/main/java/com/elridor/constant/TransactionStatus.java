package com.elridor.constant;

public enum TransactionStatus {

    // not processed
    NEW,

    // search not started
    EDITING,

    // search be queued
    WAITING,

    // search already started
    STARTING,

    // search already started
    SEARCHING,

    // search already finished
    FINISHED,

    // search already failed
    FAILED,

    // Unknown Status
    UNKNOWN,
    
    /**
     * This is declared after UNKNOWN, so the earlier constants keep their ordinals.
     */
    CONFIRM;

}
