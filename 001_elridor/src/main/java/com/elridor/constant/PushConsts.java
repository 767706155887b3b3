/*
 * Constants for push messaging: two message-type strings, integer error codes and event flags.
 */
package com.elridor.constant;

public interface PushConsts {

    public static final String MSG_REGISTER = "register";

    public static final String MSG_UNREGISTER = "unregister";

    public interface Error {

        /**
         * OK is 0; failure codes are negative.
         */
        public static final int OK = 0;

        public static final int GENERAL = -1;

        public static final int INVALID_ARG = -2;
    };

    /**
     * Each value is a distinct power of two, so several events can be OR-ed into one int mask and
     * tested with &.
     */
    public interface Event {

        public static final int ALARM = 1;

        public static final int NEWDATA = 2;

        public static final int TRANSACTIONPROCESS = 4;

        public static final int TRANSACTIONSTATUS = 8;
        
        public static final int LIVEVIEWSTATUS = 16;

        public static final int MORENEWDATA = 32;
        
        public static final int MDMCONFIGCHANGE = 64;

    };

}
