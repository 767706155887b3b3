package com.elridor.constant;

/**
 * The search kinds differ by what the trigger data stands for and by whether transactions exist
 * yet.
 */
public enum TransactionSearchType {
    
    /*
     * DataBase Search
     * Trigger data represent RealTimeData. ( means no transaction have been created )
     */
    DATABASE,

    /*
     * Photo Search or Import Photo
     * Trigger Data represent a profile image, usually is upload or import by user.
     */
    PHOTO,

    /*
     * History Search
     * Trigger Data represent AlarmData. (means One or More Transactions Have been created)
     */
    HISTORY,
    
    /*
     * Undefined
     * Used for default value, exception handling;
     */
    UNKNOWN,
    
}
